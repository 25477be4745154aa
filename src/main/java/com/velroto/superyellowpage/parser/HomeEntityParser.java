/*
 * Builds the home screen model from one response JSON. Non-empty input always yields a HomeEntity.
 * When the status is "0", each section that is present (services, category, localsvcs, promotions)
 * is mapped by JSONMappingUtil into its own list, and an absent section leaves its field
 * untouched. The hot category list is derived from the full category list only after that list is
 * parsed, so the two statements must stay in this order.
 */
package com.velroto.superyellowpage.parser;

import android.text.TextUtils;

import com.pelnerix.android.common.parser.BaseParser;
import com.velroto.superyellowpage.modelbean.Category;
import com.velroto.superyellowpage.modelbean.HomeEntity;
import com.velroto.superyellowpage.utils.JSONMappingUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页数据解析<br>
 */
public class HomeEntityParser extends BaseParser<HomeEntity> {
    @Override
    public HomeEntity parseJSON(String json) throws JSONException {
        HomeEntity homeEntity = null;
        if (TextUtils.isEmpty(json)) {
            return homeEntity;
        }
        JSONObject obj = new JSONObject(json);
        String status = obj.getString("status");

        // The entity is created before the status check, so a non-"0" status returns an empty
        // entity rather than null.
        homeEntity = new HomeEntity();
        if ((status != null) && status.equals("0")) {
            if (obj.has("services")) {
                // 首页服务
                homeEntity.serviceList = JSONMappingUtil.json2ServiceItem(obj.getString("services"));
            }
            if (obj.has("category")) {
                // 所有的分类(包含hot)
                homeEntity.allCatList = JSONMappingUtil.json2Category(obj.getString("category"));

                // 热门分类
                homeEntity.hotCatList = getHotCatList(homeEntity.allCatList);
            }
            if (obj.has("localsvcs")) {
                // 本地服务
                homeEntity.localsvcsList = JSONMappingUtil.json2ServiceItem(obj.getString("localsvcs"));
            }

            if (obj.has("promotions")) {
                homeEntity.promotionList = JSONMappingUtil.json2Promotion(obj.getString("promotions"));
            }

        }

        return homeEntity;
    }

    /**
     * Keeps, in their original order, the categories whose hot flag equals 1; null input gives an
     * empty list, never null. For hot values [1, 0, 1], the first and third categories are
     * returned.
     */
    private List<Category> getHotCatList(List<Category> allCatLists) {
        List<Category> hotCatLists = new ArrayList<Category>();
        if (allCatLists != null) {
            for (Category category : allCatLists) {
                if (category.getHot() == 1) {
                    hotCatLists.add(category);
                }
            }
            return hotCatLists;
        }
        return hotCatLists;
    }
}
