/*
 * Parses an account-authentication response into an AuthenticationBean. Non-empty input always
 * yields a bean carrying the numeric status, while auth_id, timestamp and sig are filled only when
 * the status is "0".
 */
package com.velroto.superyellowpage.parser;

import android.text.TextUtils;

import com.pelnerix.android.common.parser.BaseParser;
import com.velroto.superyellowpage.modelbean.AuthenticationBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc 账号认证<br/>
 */
public class AuthenticationAccountParser extends BaseParser<AuthenticationBean> {

    @Override
    public AuthenticationBean parseJSON(String json) throws JSONException {
        AuthenticationBean bean = null;
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject obj = new JSONObject(json);
        String status = obj.getString("status");
        bean = new AuthenticationBean();
        if (status != null) {
            // The status is stored for every response, so callers can read failure codes too. A
            // non-numeric status makes Integer.parseInt throw NumberFormatException.
            bean.setStatus(Integer.parseInt(status));
        }
        if ("0".equals(status)) // json 有数据 则解析其它字段
        {
            // Each field is set only if its key is present; otherwise the bean keeps its default.
            if (obj.has("auth_id")) {
                bean.setAuthId(obj.getString("auth_id"));
            }

            if (obj.has("timestamp")) {
                bean.setTimeStamp(obj.getLong("timestamp"));
            }

            if (obj.has("sig")) {
                bean.setSig(obj.getString("sig"));
            }
        }

        return bean;
    }

}
