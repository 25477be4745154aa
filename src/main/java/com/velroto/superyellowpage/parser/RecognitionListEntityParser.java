/*
 * Converts a response whose "results" value is a JSON array into a list of RecognitionTelephone.
 * parseJSON checks for status "0" first, and json2List then maps each array element separately
 * through JSONMappingUtil.
 */
package com.velroto.superyellowpage.parser;

import android.text.TextUtils;

import com.pelnerix.android.common.parser.BaseParser;
import com.velroto.superyellowpage.modelbean.RecognitionTelephone;
import com.velroto.superyellowpage.utils.JSONMappingUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 识别信息列表解析<br>
 */
public class RecognitionListEntityParser extends BaseParser<List<RecognitionTelephone>> {

    @Override
    public List<RecognitionTelephone> parseJSON(String json) throws JSONException {
        List<RecognitionTelephone> recognitionList = null;
        if (!TextUtils.isEmpty(json)) {
            JSONObject obj = new JSONObject(json);
            String status = obj.getString("status");
            if ((status != null) && status.equals("0")) {
                // getString returns the array as JSON text, which json2List parses again; a
                // missing results key throws JSONException.
                recognitionList = json2List(obj.getString("results"));
            }
        }
        return recognitionList;
    }

    /**
     * Null or empty text gives null. If the text is not a valid array, the result is an empty
     * list. A JSONException while reading an element stops the loop and returns the entries added
     * before it: a failure at index 2 yields two entries.
     */
    private List<RecognitionTelephone> json2List(String results) {
        List<RecognitionTelephone> list = null;
        if ((results == null) || ("".equals(results))) {
            return null;
        } else {
            list = new ArrayList<RecognitionTelephone>();
            try {
                JSONArray jsonArray;
                jsonArray = new JSONArray(results);
                for (int i = 0; i < jsonArray.length(); i++) {
                    list.add(JSONMappingUtil.json2RecognitionTelephone(jsonArray.getString(i)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

}
