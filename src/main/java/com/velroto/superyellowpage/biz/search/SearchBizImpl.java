/*
 * Answers yellow-page merchant searches by choosing between the remote list API, cached copies of
 * earlier list responses and a bundled offline data package. queryMerchants turns a
 * "yulorepage-list:" URL into a parameter map, fills defaults in checkParamsIntegrity, then picks
 * an online fetch, the cache or offline decoding from the network state, the refresh flag and
 * which of cat_id, q or mn is set. loadOnlineFile and externalSearch sign the same parameter set
 * with slices of Constant.API_SECRET and an MD5 digest, fetch the list, and parse the text into
 * SearchEntity or SearchBean. externalSearchNative converts offline ShopItem matches into
 * SearchItem objects. search and requestSuggestions only submit request objects to a shared
 * executor, and the instance keeps the last raw response, lazily created decoders and a preference
 * store between calls.
 */
package com.velroto.superyellowpage.biz.search;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.pelnerix.android.common.engine.RequestEngine;
import com.pelnerix.android.common.event.EventListener;
import com.pelnerix.android.common.net.NetRequest;
import com.pelnerix.android.common.net.NetUtil;
import com.pelnerix.android.common.log.LogUtil;
import com.pelnerix.android.common.util.PreferenceHelper;
import com.velroto.superyellowpage.biz.LogicBizFactory;
import com.velroto.superyellowpage.business.CategoryDatDecoder;
import com.velroto.superyellowpage.business.SearchDatDecoder;
import com.velroto.superyellowpage.impl.VelrotoApiFactory;
import com.velroto.superyellowpage.modelbean.Category;
import com.velroto.superyellowpage.modelbean.SearchBean;
import com.velroto.superyellowpage.modelbean.SearchEntity;
import com.velroto.superyellowpage.modelbean.SearchItem;
import com.velroto.superyellowpage.modelbean.SearchItemAct;
import com.velroto.superyellowpage.modelbean.ShopItem;
import com.velroto.superyellowpage.modelbean.TelephoneNum;
import com.velroto.superyellowpage.modelbean.TelsNumber;
import com.velroto.superyellowpage.parser.SearchBeanParser;
import com.velroto.superyellowpage.parser.SearchEntityParser;
import com.velroto.superyellowpage.req.LoadHotlineDataReq;
import com.velroto.superyellowpage.req.SearchReq;
import com.velroto.superyellowpage.req.SuggestionReq;
import com.velroto.superyellowpage.utils.CipherUtil;
import com.velroto.superyellowpage.utils.Constant;
import com.velroto.superyellowpage.utils.FileUtil;
import com.velroto.superyellowpage.utils.Utils;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchBizImpl implements SearchBiz {

    private static final String TAG = SearchBizImpl.class.getSimpleName();
    private SearchEntityParser searchParser;
    /**
     * Created on first use by decodeDataByKeyword and then reused for later keyword lookups.
     */
    private SearchDatDecoder searchDecoder;
    /**
     * Created on first use by decodeDataById and then reused for later category lookups.
     */
    private CategoryDatDecoder categoryDecoder;
    /**
     * Raw text of the most recent network response; loadOnlineFile and externalSearch both
     * overwrite it before parsing.
     */
    private String searchStr;
    /**
     * Records the last list URL and, in externalSearch, supplies the current city id and
     * coordinates.
     */
    private PreferenceHelper sp;
    private Context context;
    private SearchBeanParser mSearchBeanParser;

    public SearchBizImpl(Context context) {
        // Only the application context is kept, so the instance holds no Activity; the preference
        // helper below is built from the context passed in.
        this.context = context.getApplicationContext();
        searchParser = new SearchEntityParser();
        mSearchBeanParser = new SearchBeanParser();
        sp = LogicBizFactory.createSharedPreferencesUtility(context);
    }

    @Override
    public SearchReq search(EventListener listener, String displayKeyword, int categoryId, int start, int n,
            double lat, double lng, boolean isrefresh, String dbPath) {
        SearchReq request = new SearchReq(displayKeyword, categoryId, start, n, lat, lng, isrefresh, dbPath,
                context);
        request.addListener(listener);
        request.setContext(context);
        // Runs on the shared engine executor, so the method returns without waiting; the returned
        // request is the caller's handle to it.
        RequestEngine.getInstance().getExecutor().execute(request);
        return request;
    }

    @Override
    public SuggestionReq requestSuggestions(EventListener listener, int cityId, String q) {
        SuggestionReq request = new SuggestionReq(cityId, q);
        request.addListener(listener);
        LogUtil.d("sug","===>>"+context);
        request.setContext(context);
        // Submitted the same way as search: the request is queued on the shared executor and
        // returned at once.
        RequestEngine.getInstance().getExecutor().execute(request);
        return request;
    }

    /**
     * 搜索
     *
     * @param url         yulorepage-list:...&q=关键字
     * @param isrefresh   true表示刷新，按分类读取缓存
     * @param dbPath      离线数据目录
     */
    @Override
    public SearchEntity queryMerchants(EventListener listener, String url, int cityId, int start, int n, double lat,
            double lng, boolean isrefresh, String dbPath) throws JSONException, SocketTimeoutException,
            ClientProtocolException, IOException {
        // Throws IllegalArgumentException before any parsing or network work if the key or secret
        // is empty.
        checkAKValidity();

        if (url == null) {
            throw new IllegalArgumentException("The url should not be null.");
        }

        SearchEntity searchEntity = null;

        LogUtil.info(TAG, "start");

        // Example: "yulorepage-list:q=pizza&o=2" yields {q=pizza, o=2}; checkParamsIntegrity then
        // adds city, paging, coordinates and empty defaults, so the .get(...).length() calls below
        // never meet null for cat_id, q or mn.
        Map<String, String> requestMap = getParamsByUrl(url);
        requestMap = checkParamsIntegrity(requestMap, cityId, start, n, lat, lng);// 需要补充的参数
        LogUtil.print("requestMap", requestMap.toString());
        // Online only with a network and the user's consent; otherwise the offline package answers.
        if (NetUtil.isNetworkAvailable(context) && NetUtil.isNetAccessAllowed(context)) {
            LogUtil.info(TAG, "online");
            // Refresh returns stored data at once: the background request is only submitted, and
            // the answer comes from dbPath/cache/list_<cat_id>.dat or, if that file is absent,
            // from the bundled category data.
            if (isrefresh && requestMap.get("cat_id").length() > 0 && dbPath != null) {
                // 刷新的时候，先在后台加载数据，再读取缓存
                LogUtil.info(TAG, "cacheFile");
                loadDataSilently(listener, requestMap, dbPath);
                return loadCacheFile(requestMap.get("cat_id"), dbPath);
            } else {
                // 非刷新时加载在线数据
                LogUtil.info(TAG, "onlineFile");
                searchEntity = loadOnlineFile(requestMap, false, null, null);
                // 在线结果为空时，按关键字加载离线数据
                if (null != searchEntity && start == 0
                        && (searchEntity.merchantList == null || searchEntity.merchantList.size() == 0)) {
                    // q is tried before mn; after checkParamsIntegrity at most one of them is
                    // non-empty.
                    if (requestMap.get("q").length() > 0) {
                        SearchEntity offlineEntity = loadOfflineFileByKeyword(requestMap.get("q"), dbPath);
                        if (null != offlineEntity) {
                            return offlineEntity;
                        }
                    } else if (requestMap.get("mn").length() > 0) {
                        SearchEntity offlineEntity = loadOfflineFileByKeyword(requestMap.get("mn"), dbPath);
                        if (null != offlineEntity) {
                            return offlineEntity;
                        }
                    }

                }
            }
        } else {
            LogUtil.info(TAG, "offlineFile");
            // Offline order: a category id with a data path reads the cache when refreshing or the
            // bundled category index otherwise; else keyword q; else brand mn; with none of these
            // the method returns null.
            if (requestMap.get("cat_id").length() > 0 && dbPath != null) {
                if (isrefresh) {
                    searchEntity = loadCacheFile(requestMap.get("cat_id"), dbPath);
                } else {
                    searchEntity = loadOfflineFileByCatId(requestMap.get("cat_id"), dbPath);
                }
            } else if (requestMap.get("q").length() > 0) {
                searchEntity = loadOfflineFileByKeyword(requestMap.get("q"), dbPath);
            } else if (requestMap.get("mn").length() > 0) {
                searchEntity = loadOfflineFileByKeyword(requestMap.get("mn"), dbPath);
            }
        }
        return searchEntity;
    }

    /**
     * Queues a LoadHotlineDataReq for the same parameters, category and data path, reusing the
     * caller's listener; it does not wait, so queryMerchants goes straight on to the cache read.
     */
    private void loadDataSilently(EventListener oldListener, final Map<String, String> requestMap, String dbPath) {
        LoadHotlineDataReq request;
        request = new LoadHotlineDataReq(context, requestMap, true, requestMap.get("cat_id"), dbPath);
        request.addListener(oldListener);
        RequestEngine.getInstance().getExecutor().execute(request);
    }

    /**
     * 联网获取数据
     */
    @Override
    public SearchEntity loadOnlineFile(Map<String, String> requestMap, boolean shouldSaveHotLineDataFlag, String cat_id,
            String dbPath) throws SocketTimeoutException, ClientProtocolException, JSONException, IOException {

        // Builds a signed GET request to the list endpoint; the cache file name, when saving, is
        // taken from requestMap's cat_id and dbPath.
        NetRequest request = new NetRequest();
        request.context = context;
        // This 30000 ms value is replaced by the 25000 ms assignment just before the fetch, so
        // 25000 ms is the timeout in effect.
        request.connectionTimeout = 30000;
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Cookie", Utils.setCookie(context));
        request.headers = headers;
        StringBuffer query = new StringBuffer();
        // Takes characters 53 to 88 of the secret, 36 in all; substring throws
        // StringIndexOutOfBoundsException if the secret is shorter than 89 characters, and the
        // slices below stay within these 36.
        String mSig = Constant.API_SECRET.substring(53, 89);
        if (requestMap.get("q") != null && requestMap.get("q").length() > 0) {
            if (TextUtils.isEmpty(requestMap.get("q"))) {
                throw new IllegalArgumentException("keyword is null");
            }
        } else if (requestMap.get("mn") != null && requestMap.get("mn").length() > 0) {
            if (TextUtils.isEmpty(requestMap.get("mn"))) {
                throw new IllegalArgumentException("keyword is null");
            }
        }

        // Interleaves fixed slices of mSig with the values of city_id, o, lng, s, cat_id, q, lat,
        // n, dis_id, the device id, t and mn in that order; q and mn go in raw while the query
        // string encodes them, and a missing key is appended as the text "null", so a parameter
        // change must be made in both places.
        StringBuffer sigBuffer = new StringBuffer();
        sigBuffer.append(mSig.substring(0, 6)).append(requestMap.get("city_id")).append(mSig.substring(6, 9))
                .append(requestMap.get("o")).append(mSig.substring(9, 10)).append(requestMap.get("lng"))
                .append(mSig.substring(10, 13)).append(requestMap.get("s")).append(mSig.substring(13, 16))
                .append(requestMap.get("cat_id")).append(mSig.substring(16, 18)).append(requestMap.get("q"))
                .append(mSig.substring(18, 21)).append(requestMap.get("lat")).append(mSig.substring(21, 24))
                .append(requestMap.get("n")).append(mSig.substring(24, 27)).append(requestMap.get("dis_id"))
                .append(mSig.substring(27, 30)).append(Constant.GLOBLE_DEVICE_ID).append(requestMap.get("t"))
                .append(mSig.substring(30, 33)).append(requestMap.get("mn")).append(mSig.substring(33, mSig.length()));

        // Only 32 characters of the digest, starting at index 1, are sent as sig, so the digest
        // string needs at least 33 characters or substring throws.
        String sig = CipherUtil.md5(sigBuffer.toString());

        query.append("?city_id=").append(requestMap.get("city_id")).append("&cat_id=").append(requestMap.get("cat_id"))
                .append("&s=").append(requestMap.get("s")).append("&n=").append(requestMap.get("n")).append("&q=")
                .append(Uri.encode(requestMap.get("q"))).append("&o=").append(requestMap.get("o")).append("&lng=")
                .append(requestMap.get("lng")).append("&lat=").append(requestMap.get("lat")).append("&t=")
                .append(requestMap.get("t")).append("&mn=").append(Uri.encode(requestMap.get("mn"))).append("&dis_id=")
                .append(requestMap.get("dis_id")).append("&uid=").append(Constant.GLOBLE_DEVICE_ID).append("&apikey=")
                .append(Constant.API_KEY).append("&sig=").append(sig.substring(1, 33)).append("&coord=")
                .append(requestMap.get("coord"));

        request.url = "https://api.example/".concat("list/").concat(query.toString());
        request.connectionTimeout = 25000;
        // Saves the full URL, including apikey and sig, under list_url in preferences; each call
        // overwrites it.
        sp.putString("list_url", request.url);
        searchStr = NetUtil.fetch(request);

        // 如果是标志meta需要缓存且网络数据读取成功，则缓存到文件中
        if (shouldSaveHotLineDataFlag && !TextUtils.isEmpty(searchStr)) {
            // Caches only when status parses to 0; a non-numeric status throws
            // NumberFormatException and a missing one JSONException before anything is written.
            // The file is dbPath + "cache/list_<cat_id>.dat", e.g. cat_id 12 gives list_12.dat,
            // the same name loadCacheFile reads.
            if (Integer.parseInt(new JSONObject(searchStr).getString("status")) == 0) {
                String filePath = dbPath + "cache/";
                LogUtil.info(dbPath, "cache Path = " + dbPath);
                String fileName = "list_" + requestMap.get("cat_id") + ".dat";
                FileUtil.writeJsonStrToDisk(searchStr, filePath, fileName);
            }
        }

        SearchEntity searchEntity = null;
        // An empty or null response yields null rather than an empty entity.
        if (!TextUtils.isEmpty(searchStr)) {
            searchEntity = searchParser.parseJSON(searchStr);
        }
        return searchEntity;
    }

    /**
     * 按关键字加载离线数据
     */
    private SearchEntity loadOfflineFileByKeyword(String searchKey, String dbPath) {
        // Keyword lookups use the d0_id.dat index over the shared d0.dat data file; category
        // lookups use d0_ic.dat over the same data.
        String mdbIndexName = "d0_id.dat";
        String mdbDataName = "d0.dat";
        SearchEntity searchEntity = null;
        List<ShopItem> list = null;

        if (Utils.checkOffData(dbPath, mdbIndexName, mdbDataName)) {
            list = decodeDataByKeyword(0, dbPath, mdbIndexName, mdbDataName, searchKey);
            // No match returns null, not an empty entity, which lets queryMerchants keep the
            // online result and lets callers test for null.
            if (list != null && list.size() > 0) {
                LogUtil.print(TAG, "load offline data success");
                searchEntity = new SearchEntity();
                searchEntity.status = 0;
                searchEntity.merchantList = list;
            }
        } else {
            Log.i(TAG, "offline data is not exists");
        }

        return searchEntity;
    }

    /**
     * Creates the category decoder on first use and reuses it; the callers here always pass index
     * 0.
     */
    private List<ShopItem> decodeDataById(int index, String dbFile, String indexFile, String dataFile, String TagId) {
        if (null == categoryDecoder) {
            categoryDecoder = new CategoryDatDecoder();
        }
        return categoryDecoder.decodeDataById(index, dbFile, indexFile, dataFile, TagId);
    }

    private List<ShopItem> decodeDataByKeyword(int index, String dbFile, String indexFile, String dataFile,
            String Tag) {
        // Same lazy creation as decodeDataById, for the keyword decoder.
        if (null == searchDecoder) {
            searchDecoder = new SearchDatDecoder();
        }
        return searchDecoder.decodeDataByKeyword(index, dbFile, indexFile, dataFile, Tag);
    }

    /**
     * 打开本地文件，按分类读取内容
     */
    private SearchEntity loadOfflineFileByCatId(String searchKey, String dbPath) {
        String mdbIndexName = "d0_ic.dat";
        String mdbDataName = "d0.dat";
        SearchEntity searchEntity = null;
        List<ShopItem> list = null;

        LogUtil.info(TAG, "path = " + dbPath);
        if (Utils.checkOffData(dbPath, mdbIndexName, mdbDataName)) {
            // Matches items by category id instead of keyword, then attaches a single display
            // group built by getCategoryList.
            list = decodeDataById(0, dbPath, mdbIndexName, mdbDataName, searchKey);
            if (list != null && list.size() > 0) {
                LogUtil.print(TAG, "load offline data success");
                searchEntity = new SearchEntity();
                searchEntity.status = 0;
                searchEntity.merchantList = list;
                searchEntity.dispgrpList = getCategoryList(list);
            }
        } else {
            Log.i(TAG, "offline data is not exists");
        }

        return searchEntity;
    }

    /**
     * 构建专属分类列表 - > 常用号码
     */
    private List<Category> getCategoryList(List<ShopItem> list) {

        List<Category> result = new ArrayList<Category>();
        Category category = new Category();
        category.setName("常用号码");
        // Uses the second category id of the first item, so the list must be non-empty, which
        // loadOfflineFileByCatId checks, and getCatIds() must hold at least two entries.
        category.setId(list.get(0).getCatIds()[1]);
        result.add(category);
        return result;
    }

    private SearchEntity loadCacheFile(String searchKey, String dbPath) throws JSONException {
        // 1、如果缓存文件存在，则加载缓存内容
        // 2、如果缓存文件不存在，则加载预置数据
        String mFileName = "list_" + searchKey + ".dat";
        // The name list_<cat_id>.dat matches what loadOnlineFile writes; an empty cache file gives
        // null, while a missing one falls back to the bundled category data.
        if (Utils.checkFileExists(dbPath + "cache/", mFileName)) {
            LogUtil.print(TAG, "load cache category data");
            String json = FileUtil.readJsonStrContent(dbPath + "cache/", mFileName);
            SearchEntity searchEntity = null;
            if (!TextUtils.isEmpty(json)) {
                searchEntity = searchParser.parseJSON(json);
            }
            return searchEntity;
        } else {
            LogUtil.print(TAG, "load prebuild data");
            return loadOfflineFileByCatId(searchKey, dbPath);
        }
    }


    /**
     * 检测请求参数合法性
     */
    private Map<String, String> checkParamsIntegrity(Map<String, String> requestMap, int cityId, int start, int n,
            double lat, double lng) {
        // 城市及经纬度
        requestMap.put("city_id", String.valueOf(cityId));
        requestMap.put("lat", String.valueOf(lat));
        requestMap.put("lng", String.valueOf(lng));

        requestMap.put("s", String.valueOf(start));
        requestMap.put("n", String.valueOf(n));

        // Labels the coordinates as wgs-84 in YULORELOCATION mode and gcj-02 otherwise; the value
        // is sent as coord.
        if (Constant.locationmode == VelrotoApiFactory.LocationMode.YULORELOCATION) {
            requestMap.put("coord", "wgs-84");
        } else {
            requestMap.put("coord", "gcj-02");
        }

        // o and t keep any value from the URL; defaults are filled only when the key is absent.
        if (requestMap.get("o") == null) {
            // 获取其它无效参数:按默认方式排序
            requestMap.put("o", "0");
        }
        if (requestMap.get("t") == null) {
            // 获取其它无效参数：返回简易信息
            requestMap.put("t", "1");
        }

        // When both q and mn arrive in the URL, q wins and mn is blanked; afterwards both keys
        // exist and at most one is non-empty.
        if (requestMap.get("q") != null) {
            requestMap.put("mn", "");// 关键字查询
        } else if (requestMap.get("mn") != null) {
            requestMap.put("q", "");// 品牌
        } else {
            requestMap.put("mn", "");
            requestMap.put("q", "");// 关键字
        }

        // Empty strings rather than absent keys keep the signature and query string from
        // containing the text "null".
        if (requestMap.get("cat_id") == null) {

            requestMap.put("cat_id", "");
        }

        if (requestMap.get("dis_id") == null) {
            // 区域ID
            requestMap.put("dis_id", "");
        }

        return requestMap;
    }

    /**
     * 从url中获取请求的参数
     */
    private Map<String, String> getParamsByUrl(String url) {

        // Removes the prefix, then splits on & and =; e.g. "q=pizza&cat_id=&o=2" gives {q=pizza,
        // cat_id="", o=2}. A segment without a value maps to "", and only the text between the
        // first and second = is kept.
        url = url.replace("yulorepage-list:", "");
        String[] splits = url.split("&");

        Map<String, String> requestMap = new HashMap<String, String>();

        for (int i = 0; i < splits.length; i++) {

            String[] keyValue = splits[i].split("=");
            if (keyValue.length == 1) {
                requestMap.put(keyValue[0], "");
                continue;
            }
            // Only q and mn are URL-decoded; a repeated key keeps its last value because put
            // overwrites.
            if ("q".equals(keyValue[0]) || "mn".equals(keyValue[0])) {
                requestMap.put(keyValue[0], Uri.decode(keyValue[1]));
            } else {
                requestMap.put(keyValue[0], keyValue[1]);
            }

        }

        return requestMap;
    }

    /**
     * Called at the start of queryMerchants; throws when either Constant.API_KEY or
     * Constant.API_SECRET is empty.
     */
    protected void checkAKValidity() {
        if (TextUtils.isEmpty(Constant.API_KEY) || TextUtils.isEmpty(Constant.API_SECRET)) {
            Log.e(TAG, "API_KEY or API_SECRET is null,please check your code");
            throw new IllegalArgumentException(
                    "API_KEY or API_SECRET must not be null,have you called VelrotoApiFactory's registerAK method ?");
        }
    }

    @Override
    public SearchBean externalSearch(String displayKeyword, int start, int n) throws SocketTimeoutException,
            ClientProtocolException, JSONException, IOException {

        // Parameters come from the URL built by getUrl, so the keyword is always sent as q with
        // o=2, and city and coordinates come from preferences instead of arguments.
        Map<String, String> requestMap = externalCheckParamsIntegrity(displayKeyword, start, n);// 需要补充的参数

        NetRequest request = new NetRequest();
        request.context = context;
        request.connectionTimeout = 30000;
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Cookie", Utils.setCookie(context));
        request.headers = headers;
        StringBuffer query = new StringBuffer();
        // Signing and the query string follow the same steps as loadOnlineFile; here no response
        // is cached, and the text is parsed into a SearchBean.
        String mSig = Constant.API_SECRET.substring(53, 89);
        if (requestMap.get("q") != null && requestMap.get("q").length() > 0) {
            if (TextUtils.isEmpty(requestMap.get("q"))) {
                throw new IllegalArgumentException("keyword is null");
            }
        } else if (requestMap.get("mn") != null && requestMap.get("mn").length() > 0) {
            if (TextUtils.isEmpty(requestMap.get("mn"))) {
                throw new IllegalArgumentException("keyword is null");
            }
        }

        StringBuffer sigBuffer = new StringBuffer();
        sigBuffer.append(mSig.substring(0, 6)).append(requestMap.get("city_id")).append(mSig.substring(6, 9))
                .append(requestMap.get("o")).append(mSig.substring(9, 10)).append(requestMap.get("lng"))
                .append(mSig.substring(10, 13)).append(requestMap.get("s")).append(mSig.substring(13, 16))
                .append(requestMap.get("cat_id")).append(mSig.substring(16, 18)).append(requestMap.get("q"))
                .append(mSig.substring(18, 21)).append(requestMap.get("lat")).append(mSig.substring(21, 24))
                .append(requestMap.get("n")).append(mSig.substring(24, 27)).append(requestMap.get("dis_id"))
                .append(mSig.substring(27, 30)).append(Constant.GLOBLE_DEVICE_ID).append(requestMap.get("t"))
                .append(mSig.substring(30, 33)).append(requestMap.get("mn")).append(mSig.substring(33, mSig.length()));

        String sig = CipherUtil.md5(sigBuffer.toString());

        query.append("?city_id=").append(requestMap.get("city_id")).append("&cat_id=").append(requestMap.get("cat_id"))
                .append("&s=").append(requestMap.get("s")).append("&n=").append(requestMap.get("n")).append("&q=")
                .append(Uri.encode(requestMap.get("q"))).append("&o=").append(requestMap.get("o")).append("&lng=")
                .append(requestMap.get("lng")).append("&lat=").append(requestMap.get("lat")).append("&t=")
                .append(requestMap.get("t")).append("&mn=").append(Uri.encode(requestMap.get("mn"))).append("&dis_id=")
                .append(requestMap.get("dis_id")).append("&uid=").append(Constant.GLOBLE_DEVICE_ID).append("&apikey=")
                .append(Constant.API_KEY).append("&sig=").append(sig.substring(1, 33)).append("&coord=")
                .append(requestMap.get("coord"));

        request.url = "https://api.example/".concat("list/").concat(query.toString());
        Log.d("DBG", "requestUrl : " + request.url);
        // As in loadOnlineFile, this 25000 ms value replaces the earlier 30000 ms before the
        // fetch.
        request.connectionTimeout = 25000;
        sp.putString("list_url", request.url);
        searchStr = NetUtil.fetch(request);

        SearchBean searchEntity = null;
        if (!TextUtils.isEmpty(searchStr)) {
            Log.d("DBG", "searchStr" + searchStr);
            searchEntity = mSearchBeanParser.parseJSON(searchStr);
        } else {
            Log.d("DBG", "null");
        }

        return searchEntity;
    }

    /**
     * getUrl("pizza") returns "yulorepage-list:q=pizza&o=2"; the keyword is encoded here and
     * decoded again by getParamsByUrl.
     */
    public String getUrl(String searchKey) {
        String url = "yulorepage-list:";
        StringBuffer param = new StringBuffer();
        param.append("q=").append(Uri.encode(searchKey));
        param.append("&").append("o=").append(2);
        url += param.toString();
        return url;
    }

    private Map<String, String> externalCheckParamsIntegrity(String displayKeyword, int start, int n) {

        Map<String, String> requestMap = getParamsByUrl(getUrl(displayKeyword));
        // Missing preferences give city 0 and coordinates 0.0; floats are formatted by
        // String.valueOf, e.g. 31.5F becomes "31.5".
        requestMap.put("city_id", String.valueOf(sp.getInt("currentCityId", 0)));
        // 经纬度
        requestMap.put("lat", String.valueOf(sp.getFloat("lat", 0.0F)));
        requestMap.put("lng", String.valueOf(sp.getFloat("lng", 0.0F)));

        requestMap.put("s", String.valueOf(start));
        requestMap.put("n", String.valueOf(n));

        if (Constant.locationmode == VelrotoApiFactory.LocationMode.YULORELOCATION) {
            requestMap.put("coord", "wgs-84");
        } else {
            requestMap.put("coord", "gcj-02");
        }

        if (requestMap.get("o") == null) {
            // 获取其它无效参数:按默认方式排序
            requestMap.put("o", "0");
        }
        if (requestMap.get("t") == null) {
            // 获取其它无效参数：返回简易信息
            requestMap.put("t", "1");
        }

        // getUrl always supplies q, so this branch blanks mn on every call from externalSearch.
        if (requestMap.get("q") != null) {
            requestMap.put("mn", "");// 关键字查询
        } else if (requestMap.get("mn") != null) {
            requestMap.put("q", "");// 品牌
        } else {
            requestMap.put("mn", "");
            requestMap.put("q", "");// 关键字
        }

        if (requestMap.get("cat_id") == null) {

            requestMap.put("cat_id", "");
        }

        if (requestMap.get("dis_id") == null) {
            // 区域ID
            requestMap.put("dis_id", "");
        }

        return requestMap;
    }

    /*
     * 按关键字加载离线数据
     */
    @Override
    public SearchBean externalSearchNative(String searchKey) throws SocketTimeoutException, ClientProtocolException,
            JSONException, IOException {

        String mdbIndexName = "d0_id.dat";
        String mdbDataName = "d0.dat";
        List<ShopItem> list = null;
        SearchBean searchEntity = null;
        // Uses the app-wide data path instead of a caller-supplied one, with the keyword index as
        // in loadOfflineFileByKeyword.
        String dbPath = Constant.APP_DB_PATH;

        if (Utils.checkOffData(dbPath, mdbIndexName, mdbDataName)) {
            list = decodeDataByKeyword(0, dbPath, mdbIndexName, mdbDataName, searchKey);
            if (list != null && list.size() > 0) {
                Log.e("search", "load offline data success");
                searchEntity = new SearchBean();
                searchEntity.setStart(0);
                // The bean gets start 0 and the converted list; no match leaves the method
                // returning null.
                searchEntity.setItems(shop2list(list));

            } else {
                Log.e("search", "load offline data false");
            }
        } else {
            Log.i("search", "offline data is not exists");
        }
        return searchEntity;
    }

    private List<SearchItem> shop2list(List<ShopItem> shopList) {

        // Returns null, not an empty list, for empty input; externalSearchNative only calls it
        // with a non-empty list.
        if (shopList == null || shopList.size() == 0) {
            return null;
        }
        List<SearchItem> items = new ArrayList<SearchItem>();

        for (ShopItem shopItem : shopList) {

            SearchItem item = new SearchItem();

            item.setAddress(shopItem.getAddress());
            item.setId(shopItem.getId());
            item.setLogo(shopItem.getLogo());
            item.setName(shopItem.getName());
            item.setWebsite(shopItem.getWebsite());

            // Phone numbers and the click action are filled only when the shop has at least one
            // number; otherwise the item has neither tels nor act.
            TelephoneNum[] telsNumber = shopItem.getTels();

            if (telsNumber != null && telsNumber.length > 0) {

                List<TelsNumber> tnums = new ArrayList<TelsNumber>();

                for (int i = 0; i < telsNumber.length; i++) {
                    TelsNumber telsNumberTemp = new TelsNumber();

                    telsNumberTemp.setTel_num(telsNumber[i].getTelNum());
                    telsNumberTemp.setTel_des(telsNumber[i].getTelDesc());
                    // Each TelephoneNum field is copied into the TelsNumber form used by
                    // SearchItem, keeping the original order of numbers.
                    telsNumberTemp.setTel_rank(telsNumber[i].getTelRanking());
                    telsNumberTemp.setTel_type(telsNumber[i].getTelType());
                    tnums.add(telsNumberTemp);
                }

                item.setTels(tnums);// 封装电话列表

                SearchItemAct searchItemAct = new SearchItemAct();

                searchItemAct.setAction("velroto.view");
                searchItemAct.setType("velroto/detail");
                searchItemAct.setData("velroto://viewDetail?sid=" + shopItem.getId() + "&tel="
                        + telsNumber[0].getTelNum());
                item.setAct(searchItemAct);

            }

            items.add(item);

        }

        return items;
    }

}
