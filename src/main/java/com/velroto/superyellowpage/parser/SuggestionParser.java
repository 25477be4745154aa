/*
 * Parses a keyword-suggestion response into a Suggestion that holds the echoed keyword and the
 * suggestion strings in response order. Null or empty input and any status other than exactly "0"
 * all return null, so callers must check for null. Once the status is "0", both "keyword" and
 * "suggestions" are required, and a missing one throws JSONException.
 */
package com.velroto.superyellowpage.parser;

import android.text.TextUtils;

import com.pelnerix.android.common.parser.BaseParser;
import com.velroto.superyellowpage.modelbean.Suggestion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 对关键字进行suggest时返回JSON数据的处理类 */
public class SuggestionParser extends BaseParser<Suggestion> {

    @Override
    public Suggestion parseJSON(String json) throws JSONException {

        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject jobj = new JSONObject(json);
        String status = jobj.getString("status");
        if (status == null || !status.equals("0")) {
            return null;
        }

        Suggestion suggestion = new Suggestion();
        suggestion.setKeyword(jobj.getString("keyword"));

        List<String> allSuggestions = new ArrayList<String>();
        JSONArray suggestions = jobj.getJSONArray("suggestions");
        for (int i = 0; i < suggestions.length(); i++) {
            allSuggestions.add(suggestions.getString(i));
        }
        suggestion.setSuggestionList(allSuggestions);

        return suggestion;
    }

}
