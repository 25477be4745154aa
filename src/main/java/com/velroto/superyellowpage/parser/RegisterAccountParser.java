/*
 * Parses an account-registration response into a RegisterBean. The status is always set from the
 * response, and timestamp and sig are added only when the status is "0".
 */
package com.velroto.superyellowpage.parser;

import android.text.TextUtils;

import com.pelnerix.android.common.parser.BaseParser;
import com.velroto.superyellowpage.modelbean.RegisterBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc 账号注册<br/>
 */
public class RegisterAccountParser extends BaseParser<RegisterBean> {

    @Override
    public RegisterBean parseJSON(String json) throws JSONException {
        RegisterBean bean = null;
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject obj = new JSONObject(json);
        String status = obj.getString("status");
        bean = new RegisterBean();
        if (status != null) {
            // A non-numeric status throws NumberFormatException, and a missing status key makes
            // getString throw JSONException; empty input returns null before any bean is created.
            bean.setStatus(Integer.parseInt(status));
        }
        if ("0".equals(status)) // json 有数据 则解析其它字段
        {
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
