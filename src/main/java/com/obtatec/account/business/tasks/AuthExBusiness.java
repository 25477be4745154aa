package com.obtatec.account.business.tasks;

import android.os.Message;

import com.obtatec.account.constants.LogTags;
import com.obtatec.account.data.AccountCache;
import com.obtatec.account.task.AccountTask;
import com.obtatec.account.vo.commandvo.AuthExVo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login with number and password (task 42): SIGNED_IN stores the account and carries
 * "login_result"; REFUSED carries "r", and "vty" when the next try needs a picture code.
 */
public class AuthExBusiness extends AccountTask {
    public static final int SIGNED_IN = 2040;
    public static final int REFUSED = 2041;

    public AuthExBusiness(AuthExVo vo) {
        super(vo, LogTags.LOGIN_URL, SIGNED_IN, REFUSED, REFUSED);
    }

    @Override
    protected void onSuccess(JSONObject content, Message msg) throws JSONException {
        AccountCache.getInstance().saveLogin(((AuthExVo) vo).getA(), content);
    }
}
