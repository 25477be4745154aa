/*
 * Turns a JSON response string into a VelrotoLocation when its status is "0"; any other status
 * gives null.
 */
package com.velroto.superyellowpage.parser;

import android.text.TextUtils;

import com.pelnerix.android.common.parser.BaseParser;
import com.velroto.superyellowpage.modelbean.VelrotoLocation;
import com.velroto.superyellowpage.utils.JSONMappingUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址解析工具
 */
public class AddressParser extends BaseParser<VelrotoLocation> {
    @Override
    public VelrotoLocation parseJSON(String json) throws JSONException {
        VelrotoLocation velrotoLocation = null;
        // Empty or null input returns null without parsing. Malformed JSON or a missing status key
        // makes JSONException propagate to the caller.
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObj = new JSONObject(json);
            String status = jsonObj.getString("status");
            if ((status != null) && status.equals("0")) {
                // The whole raw string goes to the mapper, and the same string is also kept on the
                // result through setResponseJson.
                velrotoLocation = JSONMappingUtil.json2Address(json);
                velrotoLocation.setResponseJson(json);
            }
        }
        return velrotoLocation;
    }
}
