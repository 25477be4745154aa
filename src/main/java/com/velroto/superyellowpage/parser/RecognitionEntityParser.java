/*
 * Converts a recognition response into one RecognitionTelephone when its status is "0"; empty
 * input or any other status gives null.
 */
package com.velroto.superyellowpage.parser;

import android.text.TextUtils;

import com.pelnerix.android.common.parser.BaseParser;
import com.velroto.superyellowpage.modelbean.RecognitionTelephone;
import com.velroto.superyellowpage.utils.JSONMappingUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 识别信息解析<br>
 */
public class RecognitionEntityParser extends BaseParser<RecognitionTelephone> {

    @Override
    public RecognitionTelephone parseJSON(String json) throws JSONException {
        RecognitionTelephone recognitionTelephone = null;
        if (!TextUtils.isEmpty(json)) {
            JSONObject obj = new JSONObject(json);
            String status = obj.getString("status");
            if ((status != null) && status.equals("0")) {
                // The mapper receives the whole response string, status included, not just a
                // nested value.
                recognitionTelephone = JSONMappingUtil.json2RecognitionTelephone(json);
            }
        }
        return recognitionTelephone;
    }

}
