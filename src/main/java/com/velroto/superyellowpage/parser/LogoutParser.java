/*
 * Parses a logout response into a LogoutBean. Non-empty input always yields a bean carrying the
 * numeric status, and timestamp and sig are copied only when the status is "0" and the keys exist.
 */
package com.velroto.superyellowpage.parser;

import android.text.TextUtils;

import com.pelnerix.android.common.parser.BaseParser;
import com.velroto.superyellowpage.modelbean.LogoutBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc 账号登出<br/>
 */
public class LogoutParser extends BaseParser<LogoutBean> {

    @Override
    public LogoutBean parseJSON(String json) throws JSONException {
        LogoutBean bean = null;
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject obj = new JSONObject(json);
        String status = obj.getString("status");
        bean = new LogoutBean();
        if (status != null) {
            // A non-numeric status throws NumberFormatException, and a missing status key makes
            // getString throw JSONException; empty input returns null before either can happen.
            bean.setStatus(Integer.parseInt(status));
        }

        if ("0".equals(status)) {
            if (obj.has("timestamp")) {
                bean.setTimestamp(obj.getLong("timestamp"));
            }
            if (obj.has("sig")) {
                bean.setSig(obj.getString("sig"));
            }
        }

        return bean;
    }

}
