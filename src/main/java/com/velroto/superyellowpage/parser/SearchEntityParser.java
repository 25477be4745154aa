/*
 * Parses a search response into a SearchEntity and returns null for null or empty input. The
 * status is always copied onto the entity. Only a status of exactly "0" goes on to fill the totals
 * and lists; any other status returns an entity that carries just that code. The item, group,
 * custom and promotion arrays are taken as raw JSON text and passed to JSONMappingUtil for
 * mapping.
 */
package com.velroto.superyellowpage.parser;

import android.text.TextUtils;

import com.pelnerix.android.common.parser.BaseParser;
import com.velroto.superyellowpage.modelbean.SearchEntity;
import com.velroto.superyellowpage.utils.JSONMappingUtil;

import org.json.JSONException;
import org.json.JSONObject;

/** 查询处理Parser，将查询服务返回的JSON格式的数据，处理成{@link SearchEntity}对象。 不处理{@link SearchEntity}中status != 0的情况 */
public class SearchEntityParser extends BaseParser<SearchEntity> {

    @Override
    public SearchEntity parseJSON(String json) throws JSONException {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        SearchEntity entity = new SearchEntity();

        JSONObject jobj = new JSONObject(json);
        // "status" is required. It is read once as a string, and that one value feeds both the
        // numeric copy and the exact "0" comparison.
        String status = jobj.getString("status");
        entity.status = Integer.parseInt(status);
        if (status == null || !status.equals("0")) {
            return entity;
        }

        // The totals come from the "nums" object, which gives the shop and enterprise counts, when
        // it is present. Otherwise "numitms" supplies only the merchant total.
        if (jobj.has("nums")) {
            JSONObject subJobj = jobj.getJSONObject("nums");
            entity.merchantTotalNum = subJobj.getInt("shop");
            entity.enterpriseTotalNum = subJobj.getInt("ent");
        } else if (jobj.has("numitms")) {
            if (entity.merchantTotalNum == 0) {
                entity.merchantTotalNum = jobj.getInt("numitms");
            }
        }

        if (status == null || !status.equals("0")) {
            return entity;
        }

        if (jobj.has("itms")) {
            // getString returns the array's JSON text for the mapping util. An empty string leaves
            // the list unset, and the same applies to the three lists below.
            String _itms = jobj.getString("itms");
            if (!TextUtils.isEmpty(_itms)) {
                entity.merchantList = JSONMappingUtil.json2ShopItem(_itms);
            }
        }

        if (jobj.has("dispgrp")) {
            String dispgrp = jobj.getString("dispgrp");
            if (!TextUtils.isEmpty(dispgrp)) {
                entity.dispgrpList = JSONMappingUtil.json2Cat(dispgrp);
            }
        }

        if (jobj.has("customs")) {
            String customs = jobj.getString("customs");
            if (!TextUtils.isEmpty(customs)) {
                entity.customList = JSONMappingUtil.json2Customs(customs);
            }
        }

        if (jobj.has("promotions")) {
            String promotions = jobj.getString("promotions");
            if (!TextUtils.isEmpty(promotions)) {
                entity.promotionList = JSONMappingUtil.json2Promotion(promotions);
            }
        }

        return entity;
    }

}
