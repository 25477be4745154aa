/*
 * Turns the server's JSON answers into model beans. Each public method parses one answer shape: a
 * location, a shop's custom services, a resolved number, or arrays of services, categories,
 * promotions, shops and custom menus. Private helpers build the shared nested parts: phone
 * numbers, actions, groupons and reviews. A missing key does not throw: strings fall back to null,
 * numbers to 0 or a stated default, and optional lists to empty or null as each method notes. Text
 * that is not the expected object or array, or an array element that is not an object, throws
 * JSONException to the caller.
 */
package com.velroto.superyellowpage.utils;

import android.net.Uri;

import com.velroto.superyellowpage.modelbean.ActionMenu;
import com.velroto.superyellowpage.modelbean.Category;
import com.velroto.superyellowpage.modelbean.Comments;
import com.velroto.superyellowpage.modelbean.CustomMenu;
import com.velroto.superyellowpage.modelbean.CustomService;
import com.velroto.superyellowpage.modelbean.Groupon;
import com.velroto.superyellowpage.modelbean.PkgInfo;
import com.velroto.superyellowpage.modelbean.Promotion;
import com.velroto.superyellowpage.modelbean.RecognitionTelephone;
import com.velroto.superyellowpage.modelbean.ServiceItem;
import com.velroto.superyellowpage.modelbean.ShopItem;
import com.velroto.superyellowpage.modelbean.TelephoneFlag;
import com.velroto.superyellowpage.modelbean.TelephoneNum;
import com.velroto.superyellowpage.modelbean.VelrotoLocation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the JSON of the yellow-page server's answers to beans. Keys follow the list answer
 * (id, name, logo, cat_id, tels[tel_des, tel_num, tel_type, tel_rank], act{action, data, type},
 * svcs, extend{score, price}) and, elsewhere, the column names of the local tables.
 */
public final class JSONMappingUtil {

    /**
     * Static helpers only; no instances are made.
     */
    private JSONMappingUtil() {
    }

    /** location/: address, province, city, city_id, district, street, street_num, pkg{id, name, ver, size, url}. */
    public static VelrotoLocation json2Address(String json) throws JSONException {
        // Throws JSONException if the text is not a JSON object.
        JSONObject o = new JSONObject(json);
        VelrotoLocation location = new VelrotoLocation();
        location.setAddress(o.optString("address", null));
        location.setProvince(o.optString("province", null));
        location.setCityName(o.optString("city", null));
        location.setCityId(o.optString("city_id", null));
        location.setDistrict(o.optString("district", null));
        location.setStreetName(o.optString("street", null));
        location.setStreetNum(o.optString("street_num", null));
        // The package block is optional, and pkgInfo stays null without it. Inside it, id, ver and
        // size default to 0 through optInt, and name and url default to null.
        JSONObject pkg = o.optJSONObject("pkg");
        if (pkg != null) {
            PkgInfo info = new PkgInfo();
            info.setId(pkg.optInt("id"));
            info.setName(pkg.optString("name", null));
            info.setVer(pkg.optInt("ver"));
            info.setPkgSize(pkg.optInt("size"));
            info.setPkgUrl(pkg.optString("url", null));
            location.setPkgInfo(info);
        }
        return location;
    }

    /** services/ customs: {menus[custom menu], groupons[groupon], dianping{review}}, all for the given shop. */
    public static CustomService json2CustomService(String customsJson, String shopId) throws JSONException {
        JSONObject o = new JSONObject(customsJson);
        CustomService service = new CustomService();
        // optString turns the menus array back into text so json2Customs can parse it. A missing
        // key falls back to "[]" and gives an empty list. A menus value that is not an array makes
        // json2Customs throw.
        List<CustomMenu> menus = json2Customs(o.optString("menus", "[]"));
        // json2Customs sets no shop id, so each menu is stamped with the caller's shopId here.
        for (CustomMenu menu : menus) {
            menu.setShopId(shopId);
        }
        service.setCustomList(menus);
        List<Groupon> groupons = new ArrayList<Groupon>();
        JSONArray array = o.optJSONArray("groupons");
        // The null check in the loop condition makes a missing groupons key give an empty list
        // instead of an exception.
        for (int i = 0; array != null && i < array.length(); i++) {
            groupons.add(groupon(array.getJSONObject(i), shopId));
        }
        service.setGrouponList(groupons);
        JSONObject review = o.optJSONObject("dianping");
        // comments stays unset when there is no dianping object.
        if (review != null) {
            service.setComments(comments(review, shopId));
        }
        return service;
    }

    /**
     * resolvetel/ (and each batch result): id, name, tel{tel_num, tel_des, tel_type, tel_rank,
     * tel_flag, tel_source}, other_tels[tel], flag{type, num}, location, logo, image, website,
     * address, weibo, city_name, city_id, district_name, district_id, intro, url, auth, highrisk,
     * slogan, slogan_img, lat, lng, price, score.
     */
    public static RecognitionTelephone json2RecognitionTelephone(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        RecognitionTelephone rt = new RecognitionTelephone();
        rt.setId(o.optString("id", null));
        rt.setName(o.optString("name", null));
        // has() is checked before getJSONObject. A missing tel leaves tel null, but a tel that is
        // present and not an object throws JSONException.
        if (o.has("tel")) {
            rt.setTel(tel(o.getJSONObject("tel")));
        }
        // otherTels stays null when the key is missing, unlike ShopItem's tels, which becomes an
        // empty array.
        JSONArray others = o.optJSONArray("other_tels");
        if (others != null) {
            TelephoneNum[] tels = new TelephoneNum[others.length()];
            for (int i = 0; i < tels.length; i++) {
                tels[i] = tel(others.getJSONObject(i));
            }
            rt.setOtherTels(tels);
        }
        JSONObject flag = o.optJSONObject("flag");
        // A flag is built only when the answer has a flag object; its type defaults to the string
        // "0" and num to 0. With no flag object, flag stays null, which writeToParcel encodes as a
        // null type and -1.
        if (flag != null) {
            TelephoneFlag telephoneFlag = new TelephoneFlag();
            telephoneFlag.setType(flag.optString("type", "0"));
            telephoneFlag.setNum(flag.optInt("num"));
            rt.setFlag(telephoneFlag);
        }
        rt.setLocation(o.optString("location", null));
        rt.setLogo(o.optString("logo", null));
        rt.setLargeImage(o.optString("image", null));
        rt.setWebsite(o.optString("website", null));
        rt.setAddress(o.optString("address", null));
        rt.setWeibo(o.optString("weibo", null));
        rt.setCityName(o.optString("city_name", null));
        rt.setCityId(o.optString("city_id", null));
        rt.setDistrictName(o.optString("district_name", null));
        rt.setDistrictId(o.optString("district_id", null));
        rt.setIntro(o.optString("intro", null));
        rt.setUrl(o.optString("url", null));
        // auth and highrisk default to 0 when missing.
        rt.setAuth(o.optInt("auth"));
        rt.setHighRisk(o.optInt("highrisk"));
        rt.setSlogan(o.optString("slogan", null));
        rt.setSloganImg(o.optString("slogan_img", null));
        // Missing coordinates become 0 rather than NaN.
        rt.setLat(o.optDouble("lat", 0));
        rt.setLng(o.optDouble("lng", 0));
        rt.setPrice(o.optString("price", null));
        // The JSON double is narrowed to float, which keeps about seven significant digits.
        rt.setScore((float) o.optDouble("score", 0));
        return rt;
    }

    /** [{id, title, link, icon, act}] */
    public static List<ServiceItem> json2ServiceItem(String json) throws JSONException {
        // The whole text must be a JSON array, and each element must be an object or getJSONObject
        // throws.
        JSONArray array = new JSONArray(json);
        List<ServiceItem> items = new ArrayList<ServiceItem>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            ServiceItem item = new ServiceItem();
            item.setId(o.optString("id", null));
            item.setTitle(o.optString("title", null));
            item.setLink(o.optString("link", null));
            item.setIcon(o.optString("icon", null));
            // act returns null for a missing act, so actionMenu may be null.
            item.setActionMenu(act(o.optJSONObject("act")));
            items.add(item);
        }
        return items;
    }

    /** [{id, name, icon, link, hot, new}] */
    public static List<Category> json2Category(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        List<Category> categories = new ArrayList<Category>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            Category category = new Category();
            category.setId(o.optString("id", null));
            category.setName(o.optString("name", null));
            category.setIcon(o.optString("icon", null));
            category.setLink(o.optString("link", null));
            // hot and new default to 0 when missing.
            category.setHot(o.optInt("hot"));
            category.setNew(o.optInt("new"));
            categories.add(category);
        }
        return categories;
    }

    /** The display groups of a list answer, shaped as categories. */
    public static List<Category> json2Cat(String json) throws JSONException {
        // The display groups have the same shape as categories, so this delegates unchanged.
        return json2Category(json);
    }

    /** [{title, image, images[url], link_type, link_to, clickable, act}] */
    public static List<Promotion> json2Promotion(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        List<Promotion> promotions = new ArrayList<Promotion>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            Promotion promotion = new Promotion();
            promotion.setTitle(o.optString("title", null));
            promotion.setImage(o.optString("image", null));
            // Always a list, never null: empty when images is missing. Each entry goes through
            // Uri.parse, which accepts any text without validating it.
            ArrayList<Uri> images = new ArrayList<Uri>();
            JSONArray urls = o.optJSONArray("images");
            for (int j = 0; urls != null && j < urls.length(); j++) {
                images.add(Uri.parse(urls.getString(j)));
            }
            promotion.setImages(images);
            promotion.setLinkType(o.optString("link_type", null));
            promotion.setLinkTo(o.optString("link_to", null));
            // Only the int 1 means clickable; 0, 2 or a missing key give false.
            promotion.setClickable(o.optInt("clickable") == 1);
            promotion.setActionMenu(act(o.optJSONObject("act")));
            promotions.add(promotion);
        }
        return promotions;
    }

    /**
     * list/ itms: [{id, name, logo, image, address, website, slogan, slogan_img, cat_id[], tels[],
     * lat, lng, dist, dial_num, highlight, svcs[] ("tuan" first means a group buy), extend{score, price}}]
     */
    public static List<ShopItem> json2ShopItem(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        List<ShopItem> shops = new ArrayList<ShopItem>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            ShopItem shop = new ShopItem();
            shop.setId(o.optString("id", null));
            shop.setName(o.optString("name", null));
            shop.setLogo(o.optString("logo", null));
            shop.setLargeImage(o.optString("image", null));
            shop.setAddress(o.optString("address", null));
            shop.setWebsite(o.optString("website", null));
            shop.setSlogan(o.optString("slogan", null));
            shop.setSloganImg(o.optString("slogan_img", null));
            JSONArray catIds = o.optJSONArray("cat_id");
            // The length is 0 when cat_id is missing, so the loop never reads the null catIds.
            String[] ids = new String[catIds == null ? 0 : catIds.length()];
            for (int j = 0; j < ids.length; j++) {
                ids[j] = catIds.getString(j);
            }
            shop.setCatIds(ids);
            JSONArray tels = o.optJSONArray("tels");
            // Same guard for tels: a missing key gives an empty array and the loop body never
            // runs.
            TelephoneNum[] numbers = new TelephoneNum[tels == null ? 0 : tels.length()];
            for (int j = 0; j < numbers.length; j++) {
                numbers[j] = tel(tels.getJSONObject(j));
            }
            shop.setTels(numbers);
            shop.setLat(o.optDouble("lat", 0));
            shop.setLng(o.optDouble("lng", 0));
            // -1 when dist is missing, so a missing distance stays distinct from 0.
            shop.setDist(o.optInt("dist", -1));
            shop.setDialNum(o.optInt("dial_num"));
            shop.setHightLight(o.optInt("highlight") == 1);
            JSONArray svcs = o.optJSONArray("svcs");
            // Only the first svcs entry is checked. ["tuan", "x"] gives 1, ["x", "tuan"] gives 0,
            // and a missing or empty array gives 0.
            shop.setTuan(svcs != null && svcs.length() > 0 && "tuan".equals(svcs.getString(0)) ? 1 : 0);
            JSONObject extend = o.optJSONObject("extend");
            // Without extend, score stays 0 and price stays null.
            if (extend != null) {
                shop.setScore((float) extend.optDouble("score", 0));
                shop.setPrice(extend.optString("price", null));
            }
            shops.add(shop);
        }
        return shops;
    }

    /** [{title, sutitle, icon, icon_right, url, gid, highlight, act}] */
    public static List<CustomMenu> json2Customs(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        List<CustomMenu> menus = new ArrayList<CustomMenu>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            CustomMenu menu = new CustomMenu();
            menu.setTitle(o.optString("title", null));
            menu.setSubTitle(o.optString("sutitle", null));
            menu.setIcon(o.optString("icon", null));
            menu.setIconRight(o.optString("icon_right", null));
            menu.setUrl(o.optString("url", null));
            menu.setGid(o.optString("gid", null));
            // highlight must be exactly 1 to be true.
            menu.setHightLight(o.optInt("highlight") == 1);
            // Null when the menu has no act object.
            menu.setActionMenu(act(o.optJSONObject("act")));
            menus.add(menu);
        }
        return menus;
    }

    /**
     * Builds one number from a JSON object; strings default to null, and tel_type and tel_rank
     * default to 0. Used for the main number, the other numbers and each shop's tels.
     */
    private static TelephoneNum tel(JSONObject o) {
        TelephoneNum tel = new TelephoneNum();
        tel.setTelNum(o.optString("tel_num", null));
        tel.setTelDesc(o.optString("tel_des", null));
        tel.setTelType(o.optInt("tel_type"));
        tel.setTelRanking(o.optInt("tel_rank"));
        tel.setTelFlag(o.optString("tel_flag", null));
        tel.setTelSource(o.optString("tel_source", null));
        return tel;
    }

    /** act{action, category, data, type, package}; null when absent. */
    private static ActionMenu act(JSONObject o) {
        // Callers pass optJSONObject results straight in, so a missing act, or one that is not an
        // object, arrives here as null and returns null.
        if (o == null) {
            return null;
        }
        ActionMenu menu = new ActionMenu();
        menu.setAction(o.optString("action", null));
        menu.setCategory(o.optString("category", null));
        menu.setData(o.optString("data", null));
        menu.setType(o.optString("type", null));
        menu.setPackageName(o.optString("package", null));
        return menu;
    }

    /** Keys as the groupon table's columns, with id for the groupon id and 0/1 flags. */
    private static Groupon groupon(JSONObject o, String shopId) {
        Groupon groupon = new Groupon();
        // The shop id comes from the caller, not from the JSON.
        groupon.setShopId(shopId);
        groupon.setId(o.optString("id", null));
        groupon.setTitle(o.optString("title", null));
        groupon.setShortTitle(o.optString("short_title", null));
        groupon.setUrl(o.optString("url", null));
        groupon.setWapUrl(o.optString("wap_url", null));
        groupon.setDetail(o.optString("detail", null));
        groupon.setCity(o.optString("city", null));
        groupon.setSource(o.optString("source", null));
        groupon.setCategory(o.optString("category", null));
        groupon.setSubCategory(o.optString("subcategory", null));
        groupon.setLogo(o.optString("logo", null));
        // sold_out, refund and reservation are true only when their value is exactly 1.
        groupon.setSoldOut(o.optInt("sold_out") == 1);
        groupon.setRefund(o.optInt("refund") == 1);
        groupon.setReservation(o.optInt("reservation") == 1);
        // rebate, price and value default to 0 when missing.
        groupon.setRebate(o.optDouble("rebate", 0));
        groupon.setPrice(o.optDouble("price", 0));
        groupon.setValue(o.optDouble("value", 0));
        // start_time and end_time default to 0 and keep whatever unit the server sends.
        groupon.setStartTime(o.optLong("start_time"));
        groupon.setEndTime(o.optLong("end_time"));
        groupon.setBought(o.optInt("bought"));
        return groupon;
    }

    /** Keys as the dianping table's columns. */
    private static Comments comments(JSONObject o, String shopId) {
        Comments comments = new Comments();
        // The shop id comes from the caller, not from the JSON.
        comments.setShopId(shopId);
        comments.setCount(o.optInt("count"));
        comments.setReview_id(o.optInt("review_id"));
        comments.setMore_reviews_url(o.optString("more_reviews_url", null));
        comments.setUser_nickname(o.optString("user_nickname", null));
        comments.setCreated_time(o.optLong("created_time"));
        comments.setText_excerpt(o.optString("text_excerpt", null));
        // review_rating is read as a double; the product, decoration and service ratings are ints.
        // All of them default to 0 when missing.
        comments.setReview_rating(o.optDouble("review_rating", 0));
        comments.setProduct_rating(o.optInt("product_rating"));
        comments.setDecoration_rating(o.optInt("decoration_rating"));
        comments.setService_rating(o.optInt("service_rating"));
        comments.setReview_url(o.optString("review_url", null));
        comments.setSource(o.optString("source", null));
        comments.setSource_logo(o.optString("source_logo", null));
        return comments;
    }
}
