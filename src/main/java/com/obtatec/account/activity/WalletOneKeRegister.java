/*
 * Shows the one-key registration screen and routes the results of the screens started from it. A
 * click on the register button goes to WalletOneKeRegisterClickListener. Results with request code
 * 10000 do one of four things: close this screen, open the set-password step, log in with the
 * account cached in AccountInfoStore, or fall back to SMS-code registration. A result for request
 * 1017 carries a new username and password into a local login, after which this screen closes.
 */
package com.obtatec.account.activity;

import android.content.Intent;
import android.os.Bundle;

import com.obtatec.account.business.tasks.AutoLoginBusiness;
import com.obtatec.account.cache.AccountInfoStore;
import com.obtatec.account.vo.commandvo.AutoLoginVo;
import com.obtatec.account.vo.storedvo.GioneeAccountInfo;
import com.obtatec.wallet.R;
import com.obtatec.wallet.constants.AccountKeys;
import com.obtatec.wallet.constants.ActionCode;
import com.obtatec.wallet.util.CommonUtil;

import java.util.UUID;

/**
 * 一键注册界面类
 * 
 */
public class WalletOneKeRegister extends BaseActivity {

    /**
     * Also returned by getActivityName, so the base activity and the auto-login command identify
     * this screen by the same string.
     */
    public static final String TAG = CommonUtil.getTag(WalletOneKeRegister.class);

    // 打开一键注册页面的请求码
    int requestCode = 10000;

    // 应用ID
    private String appKey = AccountKeys.WALLET_APP_ID;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.performCreate(savedInstanceState);
        setTitleResId(R.string.wallet_acount_onekey_register_title);
        hideSymbol();
        findViewById(R.id.register_button).setOnClickListener(new WalletOneKeRegisterClickListener(this));
        showFirstMessage(ActionCode.ONE_KEY_REGISTER_PAGE);
    }

    @Override
    protected String getActivityName() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wallet_oneke_register;
    }

    @Override
    protected void onActivityResult(final int request, final int resultCode, final Intent data) {
        // Each matched result code returns early. Any other code, including RESULT_OK (-1) and
        // RESULT_CANCELED (0), falls through to SMS-code registration.
        if (request == requestCode) {
            if (resultCode == 1014) {
                activity.finish();
                return;
            }
            if (resultCode == 1013) {
                LoginActivity.startSetPasswordActivity(activity, data);
                return;
            }
            if (resultCode == 1005) {
                // finish() only schedules the close, so the stored-account login below still runs
                // on this instance.
                activity.finish();
                loginWithStoredAccount();
                return;
            }
            Intent intent = new Intent(activity, RegisterBySmsCodeActivity.class);
            // The returned extras are forwarded only when hasR equals 1100. A missing extra reads
            // as 0, so a null or plain result starts SMS registration without extras.
            if (CommonUtil.isNotNull(data) && 1100 == data.getIntExtra("hasR", 0)) {
                intent.putExtras(data.getExtras());
            }
            startActivityWithAppId(intent);
            activity.finish();
        }
        // Checked separately from the block above; with requestCode at 10000 the two never both
        // match. When data is null there are no credentials, so the result is ignored.
        if (request == 1017 && CommonUtil.isNotNull(data)) {
            // 注册完成，需要自动登录
            Intent value = new Intent();
            value.putExtra("one_key_register_success_auto_login", true);
            value.putExtra("username", data.getStringExtra("username"));
            value.putExtra("password", data.getStringExtra("password"));
            mAccountForLocal.startLogin(activity, value, getAppId(), -1);
            activity.finish();
        }

    }

    // 使用已存在的账户进行登录
    private void loginWithStoredAccount() {
        // Reads the account cached under the current app id and puts the same object under appKey
        // as well, so lookups by either key find it.
        GioneeAccountInfo info = AccountInfoStore.accountInfoMap.get(getAppId());
        AccountInfoStore.accountInfoMap.put(appKey, info);
        autoLogin(info.getPk(), info.getU(), false);
    }

    protected void autoLogin(final String pk, final String u, final boolean isLoginAccount) {
        AutoLoginVo autoLoginVo = new AutoLoginVo();
        // A random UUID gives each auto-login command its own id, and the tag records which screen
        // issued it.
        autoLoginVo.satCommandID(UUID.randomUUID().toString());
        autoLoginVo.satActivityName(getTag());
        autoLoginVo.satPk(pk);
        autoLoginVo.satU(u);
        autoLoginVo.setA(appKey);
        // Only controls whether a token is requested; loginWithStoredAccount passes false.
        autoLoginVo.setNeedGetToken(isLoginAccount);
        new AutoLoginBusiness(autoLoginVo).execute();
    }
}
