package com.obtatec.account.business.tasks;

import android.os.Message;

import com.obtatec.account.constants.LogTags;
import com.obtatec.account.data.AccountCache;
import com.obtatec.account.task.AccountTask;
import com.obtatec.account.vo.commandvo.RegisterByPassVo;
import com.obtatec.account.vo.commandvo.UpgradeByPassVo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets the password of a registration, or of a visitor upgrade (task 57, whose app id is
 * UpgradeByPassVo.gatA()). SUCCEEDED stores the new account and carries "userId" and
 * "login_result"; FAILED carries "r" when the server gave one.
 */
public class RegisterByPassBusiness extends AccountTask {
    public static final int SUCCEEDED = 2008;
    public static final int FAILED = 2009;

    public RegisterByPassBusiness(RegisterByPassVo vo) {
        super(vo, LogTags.REGISTER_BY_PASS_URL, SUCCEEDED, FAILED, FAILED);
    }

    private boolean isUpgrade() {
        return vo instanceof UpgradeByPassVo;
    }

    @Override
    protected String getUrl() {
        return isUpgrade() ? LogTags.UPGRADE_BY_PASS_URL : super.getUrl();
    }

    @Override
    protected void onSuccess(JSONObject content, Message msg) throws JSONException {
        String appId = isUpgrade() ? ((UpgradeByPassVo) vo).gatA() : ((RegisterByPassVo) vo).getA();
        AccountCache.getInstance().saveLogin(appId, content);
        msg.getData().putString("userId", content.getString("u"));
    }
}
