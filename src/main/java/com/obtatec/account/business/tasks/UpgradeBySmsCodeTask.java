package com.obtatec.account.business.tasks;

import android.os.Message;

import com.obtatec.account.constants.LogTags;
import com.obtatec.account.data.AccountCache;
import com.obtatec.account.task.AccountTask;
import com.obtatec.account.vo.commandvo.UpgradeBySmsCodeVo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Visitor upgrade by SMS code. 2014: upgraded (no "s"; the account is stored and "login_result"
 * carried) or a password is still needed (session "s"). 2015: the server refused the upgrade
 * (upst 4). 2013: refused with "r". 2003: no answer.
 */
public class UpgradeBySmsCodeTask extends AccountTask {
    public UpgradeBySmsCodeTask(UpgradeBySmsCodeVo vo) {
        super(vo, LogTags.UPGRADE_BY_SMS_CODE_URL, 2014, 2013, 2003);
    }

    @Override
    protected void onSuccess(JSONObject content, Message msg) throws JSONException {
        if (content.optInt("upst") == 4) {
            msg.what = 2015;
        } else if (!content.has("s")) {
            AccountCache.getInstance().saveLogin(((UpgradeBySmsCodeVo) vo).getA(), content);
        }
    }
}
