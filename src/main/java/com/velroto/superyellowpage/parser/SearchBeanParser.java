/*
 * Turns a search response JSON string into a SearchBean: parseJSON delegates to stringToJson,
 * which reads the top-level paging values and hands the "customs" and "itms" arrays to json2Custom
 * and json2SearchItems. Each item is built field by field, and isHot, isTuan, json2TelsNumber,
 * json2SearchItemAct and setSearchItemExtend fill in its flags and nested parts. Most keys are
 * guarded by has() and skipped when absent. Some nested keys are read without a guard, so a
 * missing one raises JSONException and aborts the whole parse.
 */
package com.velroto.superyellowpage.parser;

import android.util.Log;

import com.pelnerix.android.common.parser.BaseParser;
import com.velroto.superyellowpage.modelbean.Custom;
import com.velroto.superyellowpage.modelbean.SearchBean;
import com.velroto.superyellowpage.modelbean.SearchItem;
import com.velroto.superyellowpage.modelbean.SearchItemAct;
import com.velroto.superyellowpage.modelbean.TelsNumber;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询处理Parser，将查询服务返回的JSON格式的数据，处理成{@link SearchBean}对象。
 */
public class SearchBeanParser extends BaseParser<SearchBean> {
    @Override
    public SearchBean parseJSON(String json) throws JSONException {
        return stringToJson(json);
    }
    
    /**
     * Every top-level key is optional, and an absent key leaves the matching SearchBean property
     * untouched. Malformed JSON makes the JSONObject constructor throw before any field is read.
     */
    public SearchBean stringToJson(String json) throws JSONException {
        SearchBean entity = new SearchBean();
        JSONObject jobj = new JSONObject(json);
        if (jobj.has("start")) {
            entity.setStart(jobj.getInt("start"));
        }
        
        if (jobj.has("end")) {
            // The "end" value is stored through setSize.
            entity.setSize(jobj.getInt("end"));
        }
        
        if (jobj.has("customs")) {
            entity.setCustoms(json2Custom(jobj.getJSONArray("customs")));
        }

        if (jobj.has("itms")) {
            entity.setItems(json2SearchItems(jobj.getJSONArray("itms")));
        }
        return entity;
    }
    
    /**
     * Shared by items and customs to build the click action; each of action, data and type is
     * copied as a string only when its key is present.
     */
    public SearchItemAct json2SearchItemAct(JSONObject jobj) throws JSONException {
        SearchItemAct act = new SearchItemAct();
        if (jobj.has("action")) {
            act.setAction(jobj.getString("action"));
        }
        if (jobj.has("data")) {
            act.setData(jobj.getString("data"));
        }
        if (jobj.has("type")) {
            act.setType(jobj.getString("type"));
        }
        return act;
    }
    
    /**
     * Builds one SearchItem per array element, in array order. An empty array yields an empty,
     * non-null list, the same result the loop would give.
     */
    public List<SearchItem> json2SearchItems(JSONArray jsonArray) throws JSONException {
        Log.d("HJQ", "json2SearchItems");
        List<SearchItem> items = new ArrayList<SearchItem>();
        if (jsonArray.length() == 0) {
            return items;
        }

        for (int i = 0; i < jsonArray.length(); i++) {
            
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            SearchItem searchItem = new SearchItem();
            if (jsonObject.has("id")) {
                searchItem.setId(jsonObject.getString("id"));
            }
            
            if (jsonObject.has("name")) {
                searchItem.setName(jsonObject.getString("name"));
            }
                        
            if (jsonObject.has("cat_id")) {
                // The item is flagged as hot only when the "cat_id" array contains 4. If "cat_id"
                // is missing, the hot flag keeps the item's initial value.
                searchItem.setHot(isHot(jsonObject.getJSONArray("cat_id")));
            }
            
            // Phone numbers are parsed only for hot items, and for those "tels" must exist,
            // because getJSONArray throws when it is absent.
            if (searchItem.isHot()) {
                searchItem.setTels(json2TelsNumber(jsonObject.getJSONArray("tels")));
            }
                        
            if (jsonObject.has("logo")) {
                searchItem.setLogo(jsonObject.getString("logo"));
            }
                       
            if (jsonObject.has("image")) {
                searchItem.setImage(jsonObject.getString("image"));
            }
                        
            if (jsonObject.has("address")) {
                searchItem.setAddress(jsonObject.getString("address"));
            }
            
            if (jsonObject.has("website")) {
                searchItem.setWebsite(jsonObject.getString("website"));
            }
                        
            if (jsonObject.has("slogan")) {
                searchItem.setSlogan(jsonObject.getString("slogan"));
            }
                        
            if (jsonObject.has("slogan_img")) {
                searchItem.setSloganImg(jsonObject.getString("slogan_img"));
            }
                     
            if (jsonObject.has("dist")) {
                searchItem.setDist(jsonObject.getInt("dist"));
            }
            
            // Every item must carry an "act" object and an "svcs" array, since neither read is
            // guarded by has(). One item without them fails the whole response instead of being
            // skipped.
            searchItem.setAct(json2SearchItemAct(jsonObject.getJSONObject("act")));
                        
            searchItem.setTuan(isTuan(jsonObject.getJSONArray("svcs")));
                       
            // Extension fields are applied last, after the item's core fields are set.
            setSearchItemExtend(searchItem, jsonObject);
            items.add(searchItem);
        }
        
        return items;
    }
    
    /**
     * Same pattern as the items: one Custom per element in order, an empty list for an empty
     * array, and each field set only if present. The subtitle comes from the key "sutitle" exactly
     * as spelled.
     */
    public List<Custom> json2Custom(JSONArray jsonArray) throws JSONException {
        List<Custom> cList = new ArrayList<Custom>();
        if (jsonArray.length() == 0) {
            return cList;
        }
        
        for (int i = 0; i < jsonArray.length(); i++) {
            Log.d("HJQ", "json2Custom : I :" + i);
            Custom custom = new Custom();
            JSONObject jobj = jsonArray.getJSONObject(i);
            if (jobj.has("icon")) {
                custom.setIcon(jobj.getString("icon"));
            }
            
            if (jobj.has("title")) {
                custom.setTitle(jobj.getString("title"));
            }
            
            if (jobj.has("sutitle")) {
                custom.setSubtitle(jobj.getString("sutitle"));
            }
            
            if (jobj.has("act")) {
                Log.d("HJQ", "json2Custom : has act");
                jobj.getJSONObject("act");
                custom.setAct(json2SearchItemAct(jobj.getJSONObject("act")));
            }
            cList.add(custom);
        }
        
        return cList;
    }
    
    /**
     * Unlike the item fields, all four keys are required in every entry, so a missing one throws
     * and discards the whole response.
     */
    public List<TelsNumber> json2TelsNumber(JSONArray jsonArray) throws JSONException {
        List<TelsNumber> tList = new ArrayList<TelsNumber>();
        if (jsonArray.length() == 0) {
            return tList;
        }
        
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jobj = jsonArray.getJSONObject(i);
            TelsNumber tNumber = new TelsNumber();
            tNumber.setTel_des(jobj.getString("tel_des"));
            tNumber.setTel_num(jobj.getString("tel_num"));
            tNumber.setTel_type(jobj.getInt("tel_type"));
            tNumber.setTel_rank(jobj.getInt("tel_rank"));
            tList.add(tNumber);
        }
        
        return tList;
    }
 
    /**
     * Returns 1 if any element equals 4, otherwise 0. For example, [2, 4, 7] gives 1, while [] or
     * [3] give 0. The loop keeps scanning after a match, so position does not matter, but every
     * element must be readable as an int.
     */
    public int isHot(JSONArray jsonArray) throws JSONException {
        if (jsonArray.length() == 0) {
            return 0;
        }
        int value = 0;
        for (int i = 0; i < jsonArray.length(); i++) {
            if (jsonArray.getInt(i) == 4) {
                value = 1;
            }
        }
        return value;
    }
    
    /**
     * Only the first element is checked, with an exact, case-sensitive comparison. For example,
     * ["tuan", "x"] gives 1, while ["x", "tuan"] and [] give 0.
     */
    public int isTuan(JSONArray jsonArray) throws JSONException {
        if (jsonArray.length() == 0) {
            return 0;
        }
        return jsonArray.getString(0).equals("tuan") == true ? 1 : 0;
    }
    
    
    /**
     * Reads score as a double and price as an int from the optional nested "extend" object.
     * Without that object, or without either key, the matching item value is left as it was.
     */
    public void setSearchItemExtend(SearchItem searchItem, JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("extend")) {
            JSONObject jobj = jsonObject.getJSONObject("extend");
            if (jobj.has("score")) {
                searchItem.setScore(jobj.getDouble("score"));
            }
            
            if (jobj.has("price")) {
                searchItem.setPrice(jobj.getInt("price"));
            }
        }
    }
}
