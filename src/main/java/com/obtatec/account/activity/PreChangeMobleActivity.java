/*
 * Password check screen shown before changing the account's mobile number. It returns 46 as its
 * request type, so the shared next-button flow in PreVerifyOldPasswordBaseActivity submits the
 * change-mobile verification, and afterwards it opens ChangeMobilePhoneNumActivity.
 */
package com.obtatec.account.activity;

import android.content.Intent;
import android.os.Bundle;

import com.obtatec.wallet.R;
import com.obtatec.wallet.util.CommonUtil;

public class PreChangeMobleActivity extends PreVerifyOldPasswordBaseActivity {
    protected static final String TAG = CommonUtil.getTag(PreChangeMobleActivity.class);

    @Override
    protected void initView() {
        super.initView();
        this.passwordInput.setHint(R.string.input_password_hint);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected int getRequestType() {
        return 46;
    }

    @Override
    protected void startNextActivity(Bundle bundle) {
        Intent intent = new Intent(this, ChangeMobilePhoneNumActivity.class);
        // The verified session and a "from" marker are forwarded; this screen finishes right after
        // the launch, so it does not stay on the back stack.
        intent.putExtra("session", bundle.getString("session"));
        intent.putExtra("from", "accountManager");
        PreChangeMobleActivity.this.startActivityForResult(intent, 17);
        PreChangeMobleActivity.this.finish();
    }

    @Override
    protected void handleActivityResultCode(int resultCode) {
        // Replaces the base class switch entirely: any returned result code only clears the
        // password field.
        passwordInput.setText((CharSequence) null);
    }

    @Override
    protected String getActivityName() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_pre_security_setting;
    }
}
