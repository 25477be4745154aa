package com.obtatec.account.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Checks on server answers: the content type, the JSON content and its result code "r".
 */
public class ContentUtils {

    public static boolean isWrongContentType(String contentType) {
        return !AccountValidator.isValidContentType(contentType);
    }

    /** False for empty or unparsable content. */
    public static boolean hasKey(String json, String key) {
        try {
            return !isTextEmpty(json) && new JSONObject(json).has(key);
        } catch (JSONException e) {
            return false;
        }
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isTextEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /** The result code "r", or -1 when there is none. */
    public static int getResultCode(JSONObject content) {
        return content.optInt("r", -1);
    }

    /** The picture code image that a captcha answer carries base64-encoded under "vda". */
    public static Bitmap getPicture(Bundle data) {
        byte[] png = Base64.decode(data.getString("vda", ""), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }
}
