package com.obtatec.account.business.tasks;

import android.os.Message;

import com.obtatec.account.constants.LogTags;
import com.obtatec.account.data.AccountCache;
import com.obtatec.account.task.AccountTask;
import com.obtatec.account.utils.AccountValidator;
import com.obtatec.account.vo.commandvo.AutoLoginVo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Login with a stored account (task 8): u and pk go as the Basic authorization. SIGNED_IN stores
 * the answer (with the token when needGetToken) and carries "login_result"; REFUSED carries "r".
 */
public class AutoLoginBusiness extends AccountTask {
    public static final int SIGNED_IN = 2042;
    public static final int REFUSED = 2043;

    public AutoLoginBusiness(AutoLoginVo vo) {
        super(vo, LogTags.AUTO_LOGIN_URL, SIGNED_IN, REFUSED, REFUSED);
    }

    @Override
    protected void addHeaders(Map<String, String> headers) {
        AutoLoginVo login = (AutoLoginVo) vo;
        headers.put("Authorization", AccountValidator.basicAuth(login.gatU(), login.gatPk()));
    }

    @Override
    protected void onSuccess(JSONObject content, Message msg) throws JSONException {
        AccountCache.getInstance().saveLogin(((AutoLoginVo) vo).getA(), content);
    }
}
