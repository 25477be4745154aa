/*
 * Sends HTTP GET and form-encoded POST requests with the Apache HttpClient and returns the body of
 * a 200 response, either as a string or as a JSONObject. It also parses JSON arrays of component
 * and dependency config into maps keyed by each entry's id. The Context-taking overloads run a
 * connectivity check and then delegate to the context-free ones, which build an HttpGet or
 * HttpPost and pass it to getRespose. Each request creates its own DefaultHttpClient and shuts its
 * connection manager down afterwards, so calls share no client state. Component parsing also reads
 * version assets through getSdkVersionName and writes the chosen version into
 * GnCommonConfig.sGSPVersion.
 */
package com.obtatec.gsp.util;

import android.content.Context;
import android.util.Log;

import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.data.GnComponentConfigData;
import com.obtatec.gsp.data.GnDependConfigData;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GnJsonUtil {

    private static final String TAG = "JsonUtil";

    /**
     * get请求接口
     * 
     * @param urlPath
     * @param context
     * @return
     */
    public static String getResponseForGet(String urlPath, Context context) {

        // When the connectivity check fails, no request is made and null is returned, the same
        // value a failed or non-200 request gives.
        if (GnCommonUtil.isConnnected(context)) {
            return getResponseForGet(urlPath);
        }

        return null;
    }

    /**
     * get请求接口
     * 
     * @param urlPath
     * @return
     */
    public static String getResponseForGet(String urlPath) {
        HttpGet httpRequest = new HttpGet(urlPath);
        // The HttpGet is built before getRespose's try block, so an exception from parsing a
        // malformed URL reaches the caller instead of becoming null.
        return getRespose(httpRequest);
    }

    /**
     * post请求接口
     * 
     * @param urlPath
     * @param params
     * @param context
     * @return
     */
    public static String getResponseForPost(String urlPath, List<NameValuePair> params, Context context) {

        if (GnCommonUtil.isConnnected(context)) {
            return getResponseForPost(urlPath, params);
        }
        return null;
    }

    /**
     * post请求接口
     * 
     * @param urlPath
     * @param params
     * @return
     */
    public static String getResponseForPost(String urlPath, List<NameValuePair> params) {
        String results = null;
        // A null URL returns null without building a request.
        if (urlPath == null || urlPath == "") {
            return results;
        }
        HttpPost httpRequest = new HttpPost(urlPath);

        try {

            // Any exception from encoding the form or from the request is logged below, and
            // results stays null.
            httpRequest.setEntity(new UrlEncodedFormEntity(params));
            results = getRespose(httpRequest);

        } catch (Exception e) {
            GnCommonUtil.printStackTrace(e);
        }
        return results;

    }

    /**
     * 请求返回Json格式字符串
     * 
     * @param httpRequest
     * @return
     */
    public static JSONObject getRespose2(HttpUriRequest httpRequest) {
        // Only a 200 status yields a JSONObject. Other statuses, network errors and a body that is
        // not a JSON object all end in the catch or the fall-through and return null.
        HttpClient httpclient = new DefaultHttpClient();
        try {
            HttpResponse httpResponse = httpclient.execute(httpRequest);

            if (HttpStatus.SC_OK == httpResponse.getStatusLine().getStatusCode()) {

                // EntityUtils.toString reads the whole body into memory, using the charset from
                // the Content-Type header.
                String results = EntityUtils.toString(httpResponse.getEntity());
                Log.i(TAG, "results=" + results);
                return new JSONObject(results);

            }
        } catch (Exception e) {
            GnCommonUtil.printStackTrace(e);
        } finally {
            // Runs on every path, including the early return inside try, so the per-call client's
            // connections are always released.
            httpclient.getConnectionManager().shutdown();
        }
        return null;
    }

    /**
     * 请求返回String字符串
     * 
     * @param httpRequest
     * @return
     */
    public static String getRespose(HttpUriRequest httpRequest) {
        // Works like getRespose2 but returns the raw body text. It returns null for any non-200
        // status or exception.
        String results = null;
        HttpClient httpclient = new DefaultHttpClient();
        try {
            HttpResponse httpResponse = httpclient.execute(httpRequest);

            if (HttpStatus.SC_OK == httpResponse.getStatusLine().getStatusCode()) {

                results = EntityUtils.toString(httpResponse.getEntity());
                // Logs the full body through Log.i directly, so this output does not depend on the
                // GnCommonConfig.LOG switch.
                Log.i(TAG, "results=" + results);
            }
        } catch (Exception e) {
            GnCommonUtil.printStackTrace(e);
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
        return results;
    }

    /**
     * 读取本地assets下的config文件（component，depend）
     * 
     * @param jsonString
     * @return
     */

    public static Map<Integer, GnComponentConfigData> parserComponentConfig(Context context, String jsonString) {
        // 返回构建的Map
        Map<Integer, GnComponentConfigData> mMap = new HashMap<Integer, GnComponentConfigData>();

        JSONArray jsonArray = null;
        try {

            // A string that fails to parse as a JSON array gives an empty map rather than an
            // exception.
            jsonArray = new JSONArray(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
            return mMap;
        }
        // 集合的总长度(根据json的值长度来的)
        int length = 0;
        if (!GnCommonUtil.isNull(jsonArray)) {
            length = jsonArray.length();
        }

        GnLogUtil.i("读取本地assets下的config文件，解析得到的长度是：" + length);

        // Each element is parsed on its own. A missing or mistyped key throws JSONException, which
        // drops only that entry, and the loop carries on.
        for (int i = 0; i < length; i++) {

            GnComponentConfigData mAssetsDownloadEntity = new GnComponentConfigData();
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                mAssetsDownloadEntity.id = jsonObject.getInt("id");
                mAssetsDownloadEntity.name = jsonObject.getString("name");
                mAssetsDownloadEntity.packageName = jsonObject.getString("packageName");
                mAssetsDownloadEntity.path = jsonObject.getString("path");
                mAssetsDownloadEntity.currentVersion = jsonObject.getString("currentVersion");

                GnLogUtil.i("默认配置版本：" + mAssetsDownloadEntity.currentVersion);

                // Version precedence: the config value first, then the first line of the
                // com.obtatec.gsp.version asset, then GioneeGameSdk.version. The last non-blank one
                // wins. Example: config "1.0", gsp asset "1.2", no game asset gives "1.2".
                String gspVersionName = getSdkVersionName(context, "com.obtatec.gsp");

                if (GnCommonUtil.isNotNull(gspVersionName)) {
                    mAssetsDownloadEntity.currentVersion = gspVersionName;
                    GnLogUtil.i("com.obtatec.gsp配置版本：" + mAssetsDownloadEntity.currentVersion);
                }

                String gameVersionName = getSdkVersionName(context, "GioneeGameSdk");
                if (GnCommonUtil.isNotNull(gameVersionName)) {
                    mAssetsDownloadEntity.currentVersion = gameVersionName;
                    GnLogUtil.i("GioneeGameSdk配置版本：" + mAssetsDownloadEntity.currentVersion);
                }

                // This is overwritten for every entry, so after the loop it holds the version
                // chosen for the last entry that reached this line. Example: two entries with
                // config versions "1.0" then "2.0" and no version assets leave "2.0".
                GnCommonConfig.sGSPVersion = mAssetsDownloadEntity.currentVersion;
                GnLogUtil.i("最后加载配置版本：" + mAssetsDownloadEntity.currentVersion);

                // These keys are also required. If one fails here, the entry is dropped, but
                // sGSPVersion has already been updated from it.
                mAssetsDownloadEntity.product = jsonObject.getString("product");
                mAssetsDownloadEntity.minVersion = jsonObject.getString("minVersion");
                mAssetsDownloadEntity.rom = jsonObject.getString("rom");
                mAssetsDownloadEntity.model = jsonObject.getString("model");
                mAssetsDownloadEntity.platform = jsonObject.getString("platform");
                mAssetsDownloadEntity.md5 = jsonObject.getString("md5");
                mAssetsDownloadEntity.test = jsonObject.getBoolean("test");

                // 测试模式下，test 标记强制为 true
                if (GnCheckWorkMode.getInstance().mIsTestMode) {
                    mAssetsDownloadEntity.test = true;
                }

                // An entry with a duplicate id replaces the earlier one in the map.
                mMap.put(mAssetsDownloadEntity.id, mAssetsDownloadEntity);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return mMap;
    }

    /**
     * 读取本地assets下的config文件（component，depend）
     * 
     * @param jsonString
     * @return
     */
    public static Map<Integer, GnDependConfigData> parserDependConfig(String jsonString) {
        // 返回构建的Map
        Map<Integer, GnDependConfigData> mMap = new HashMap<Integer, GnDependConfigData>();
        JSONArray jsonArray = null;
        try {

            // As in parserComponentConfig, a string that does not parse returns the empty map.
            jsonArray = new JSONArray(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
            return mMap;
        }
        // 集合的总长度(根据json的值长度来的)
        int length = 0;
        if (!GnCommonUtil.isNull(jsonArray)) {
            length = jsonArray.length();
        }

        GnLogUtil.i("读取本地assets下的config文件，解析得到的长度是：" + length);

        for (int i = 0; i < length; i++) {

            GnDependConfigData mAssetsDownloadEntity = new GnDependConfigData();
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                mAssetsDownloadEntity.id = jsonObject.getInt("id");

                // getJSONArray throws if "depend" is missing or not an array, and that discards
                // the whole entry.
                JSONArray dependJsonArray = jsonObject.getJSONArray("depend");
                if (dependJsonArray != null) {
                    // An empty depend array leaves the depend field unassigned by this method.
                    if (dependJsonArray.length() > 0) {
                        mAssetsDownloadEntity.depend = new int[dependJsonArray.length()];
                        for (int j = 0; j < dependJsonArray.length(); j++) {
                            // A non-integer element throws and drops the entry, including the
                            // values already copied.
                            mAssetsDownloadEntity.depend[j] = dependJsonArray.getInt(j);
                        }
                    }
                }
                mMap.put(mAssetsDownloadEntity.id, mAssetsDownloadEntity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mMap;
    }

    /**
     * Reads the asset file named packageName plus ".version" and returns its first line, without
     * the line terminator. A missing or unreadable asset returns the empty string, and an empty
     * asset returns null, because readLine gives null at end of stream. Example: the asset text
     * "1.2\nnotes" returns "1.2".
     */
    public static final String getSdkVersionName(Context context, String packageName) {

        String result = "";

        InputStream is = null;
        BufferedReader in = null;

        try {

            is = context.getResources().getAssets().open(packageName + ".version");

            in = new BufferedReader(new InputStreamReader(is));

            result = in.readLine();

        } catch (Exception e) {
            // 文件不存在或读取失败时返回空字符串
        } finally {

            // closeIOStream skips null arguments, so this is also correct when open or the reader
            // constructor failed.
            GnUtils.closeIOStream(is);
            GnUtils.closeIOStream(in);

        }
        return result;

    }

}
