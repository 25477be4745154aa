/*
 * Returns the raw status string from a mark-result response, or null for empty input, leaving it
 * to the caller to interpret the code.
 */
package com.velroto.superyellowpage.parser;

import android.text.TextUtils;

import com.pelnerix.android.common.parser.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标记结果解析，返回状态码<br>
 */
public class MarkResultParser extends BaseParser<String> {

    @Override
    public String parseJSON(String json) throws JSONException {
        String status = null;

        if (!TextUtils.isEmpty(json)) {
            JSONObject obj = new JSONObject(json);
            status = obj.getString("status");
        }
        return status;
    }

}
