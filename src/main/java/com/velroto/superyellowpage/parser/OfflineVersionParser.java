/*
 * Extracts the offline package version, offline.pkg_ver, from a response. It returns -1 for empty
 * input or for any status other than "0".
 */
package com.velroto.superyellowpage.parser;

import android.text.TextUtils;

import com.pelnerix.android.common.parser.BaseParser;
import com.pelnerix.android.common.log.LogUtil2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 离线版本号解析<br>
 */
public class OfflineVersionParser extends BaseParser<Integer> {

    private static final String TAG = null;

    @Override
    public Integer parseJSON(String json) throws JSONException {
        if (TextUtils.isEmpty(json)) {
            return -1;
        }
        JSONObject obj = new JSONObject(json);
        String status = obj.getString("status");
        // -1 serves as the "no version" result that callers must check for. A missing offline
        // object or pkg_ver key throws JSONException instead of yielding -1.
        if (TextUtils.isEmpty(status) || !"0".equals(status))
            return -1;

        JSONObject offline = obj.getJSONObject("offline");
        if (offline != null) {
            int version = offline.getInt("pkg_ver");
            LogUtil2.I(TAG, "version = " + version);
            return version;
        }
        return -1;
    }

}
