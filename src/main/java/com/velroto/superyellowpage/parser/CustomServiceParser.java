/*
 * Parses a combined string made of parts separated by "|||". The first part is a status JSON; when
 * the status is "0" and it has "customs", that value and the second part are both passed to
 * JSONMappingUtil.json2CustomService.
 */
package com.velroto.superyellowpage.parser;

import android.text.TextUtils;

import com.pelnerix.android.common.parser.BaseParser;
import com.velroto.superyellowpage.modelbean.CustomService;
import com.velroto.superyellowpage.utils.JSONMappingUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定制服务解析<br>
 */
public class CustomServiceParser extends BaseParser<CustomService> {

    @Override
    public CustomService parseJSON(String json) throws JSONException {
        CustomService customService = null;
        if (!TextUtils.isEmpty(json)) {
            // split takes a regular expression, so each pipe is escaped. For example,
            // "{...}|||extra" gives jsons[0] "{...}" and jsons[1] "extra".
            String jsons[] = json.split("\\|\\|\\|"); // 以 "|||" 分隔：第一段为响应json，第二段一并交给 json2CustomService
            JSONObject jsonObj = new JSONObject(jsons[0]);
            String status = jsonObj.getString("status");
            // The result stays null unless the status is "0" and a customs key exists.
            if ((status != null) && status.equals("0")) {
                if (jsonObj.has("customs")) {
                    customService = JSONMappingUtil.json2CustomService(jsonObj.getString("customs"), jsons[1]);
                }
            }

        }

        return customService;
    }

}
