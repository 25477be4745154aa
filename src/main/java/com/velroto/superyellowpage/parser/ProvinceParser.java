/*
 * Converts a JSON array of province objects into a list of Province beans holding an id and a
 * name.
 */
package com.velroto.superyellowpage.parser;

import com.pelnerix.android.common.parser.BaseParser;
import com.velroto.superyellowpage.modelbean.Province;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 省名称信息<br>
 */
public class ProvinceParser extends BaseParser<List<Province>> {

    @Override
    public List<Province> parseJSON(String json) throws JSONException {
        return json2City(json);
    }

    /**
     * Returns null for an empty array or for any caught exception, including malformed JSON, so
     * parseJSON does not throw on bad content. An element missing id or name keeps that field's
     * default, and the list follows the array's order.
     */
    private List<Province> json2City(String json) {
        try {
            JSONArray array = new JSONArray(json);
            if ((array == null) || (array.length() <= 0)) {
                return null;
            }

            List<Province> province = new ArrayList<Province>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                Province pro = new Province();
                if (object.has("id")) {
                    pro.setId(object.getInt("id"));
                }
                if (object.has("name")) {
                    pro.setName(object.getString("name"));
                }

                province.add(pro);
            }
            return province;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
