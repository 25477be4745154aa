/*
 * Converts a JSON array of city objects into a list of City beans. parseJSON rejects empty input
 * and hands the rest to json2City, which copies each known key into a new City and appends it in
 * array order. Any exception inside json2City, such as malformed JSON or a non-object element, is
 * caught, so the caller gets null rather than an exception.
 */
package com.velroto.superyellowpage.parser;

import android.text.TextUtils;

import com.pelnerix.android.common.parser.BaseParser;
import com.velroto.superyellowpage.modelbean.City;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市信息解析<br>
 */
public class CityParser extends BaseParser<List<City>> {

    @Override
    public List<City> parseJSON(String json) throws JSONException {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return json2City(json);
    }

    /**
     * Returns null for an empty array or any caught exception, and otherwise one City per element.
     * A key missing from an element leaves that City's field at its default.
     */
    private List<City> json2City(String json) {
        try {
            JSONArray array = new JSONArray(json);
            if ((array == null) || (array.length() <= 0)) {
                return null;
            }

            List<City> cities = new ArrayList<City>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                City city = new City();
                if (object.has("id")) {
                    city.setId(object.getInt("id"));
                }
                if (object.has("name")) {
                    city.setName(object.getString("name"));
                }
                if (object.has("pid")) {
                    city.setPid(object.getInt("pid"));
                }
                if (object.has("areacode")) {
                    city.setAreaCode(object.getString("areacode"));
                }
                if (object.has("hot")) {
                    city.setHot(object.getInt("hot"));
                }
                if (object.has("pys")) {
                    city.setPys(object.getString("pys"));
                }
                if (object.has("pyf")) {
                    city.setPyf(object.getString("pyf"));
                }
                // The server keys pkg and size map to pkgUrl and pkgSize; the other keys map to
                // setters of the same name.
                if (object.has("pkg")) {
                    city.setPkgUrl(object.getString("pkg"));
                }

                if (object.has("ver")) {
                    city.setVer(object.getInt("ver"));
                }

                if (object.has("size")) {
                    city.setPkgSize(object.getInt("size"));
                }

                cities.add(city);
            }
            return cities;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
