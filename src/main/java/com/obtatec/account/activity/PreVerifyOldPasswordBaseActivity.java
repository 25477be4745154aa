/*
 * Abstract base for screens that ask for the current password, plus an image auth code when its
 * row is shown, before a security change. A subclass supplies the tag, layout, request type and
 * next screen. Tapping next checks for rapid clicks, validates the password and then the visible
 * auth code, and checks the network. It then enters the busy state through showLoading and, for
 * request type 46, submits an EnterOldSecurityForChangeMobileHttpParVo through
 * AccountBusinessFactory. While isBusy is set, the back key and the toolbar home button do
 * nothing.
 */
package com.obtatec.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.account.business.AccountBusinessFactory;
import com.obtatec.account.utils.AccountValidator;
import com.obtatec.account.utils.LogUtils;
import com.obtatec.account.vo.BaseCallback;
import com.obtatec.account.vo.commandvo.RefreshGVCHttpParVo;
import com.obtatec.account.vo.commandvo.base64Verify.EnterOldSecurityForChangeMobileHttpParVo;
import com.obtatec.wallet.R;
import com.obtatec.wallet.constants.AccountKeys;

import java.util.Timer;

public abstract class PreVerifyOldPasswordBaseActivity extends BaseActivity {
    protected EditText passwordInput;
    protected Button nextStepBtn;
    protected ProgressBar mProgressBar;
    /**
     * Set by showLoading and cleared by hideLoading; handleBack ignores back presses while it is
     * true.
     */
    protected boolean isBusy;
    protected String lastPassword;
    protected RelativeLayout authCodeLayout;
    protected ImageView authCodeImage;
    protected EditText authCodeInput;
    protected TextView authCodeChangeView;
    /**
     * authCodeType and sessionId both start null; onClick sends "vtext" in place of a null
     * authCodeType and passes sessionId through as it is.
     */
    protected String authCodeType = null;
    protected String sessionId = null;
    protected CheckBox hidePasswordCheckBox;
    /**
     * Created lazily by showPasswordHintDelayed and cancelled in onDestroy.
     */
    protected Timer hintTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The handler and tag are assigned before performCreate, so they are already set when it
        // runs.
        mHandler = new VerifyOldPasswordHandler(this);
        tag = this.getTag();
        super.performCreate(savedInstanceState);
        this.setTitleResId(R.string.account_change_mobile_number);
    }

    @Override
    protected void initView() {
        this.passwordInput = (EditText) this.findViewById(R.id.password_et);
        passwordInput.setHint(R.string.input_your_old_password);
        this.nextStepBtn = (Button) this.findViewById(R.id.next_step_btn);
        this.nextStepBtn.setOnClickListener(this);
        this.authCodeLayout = (RelativeLayout) this.findViewById(R.id.auth_code_layout);
        this.authCodeImage = (ImageView) this.authCodeLayout.findViewById(R.id.auth_code_iv);
        this.authCodeInput = (EditText) this.authCodeLayout.findViewById(R.id.auth_code_input_et);
        this.authCodeChangeView = (TextView) findViewById(R.id.auth_code_change_tv);
        this.authCodeChangeView.setOnClickListener(this);
        this.mProgressBar = (ProgressBar) this.findViewById(R.id.wait_pb);
        hidePasswordCheckBox = (CheckBox) this.findViewById(R.id.hide_password_checkbox);
        hidePasswordCheckBox.setOnCheckedChangeListener(new HidePasswordCheckedChangeListener(this));

        // After the input filter is attached, the cursor moves to the end of any existing text.
        AccountValidator.setPasswordInputFilter(passwordInput);
        int passwordLen = passwordInput.getText().length();
        passwordInput.setSelection(passwordLen);
    }

    /**
     * Schedules PasswordHintTimerTask once, 1500 ms later, on a single reused Timer; Timer tasks
     * run on the timer's background thread, not the UI thread.
     */
    protected void showPasswordHintDelayed() {
        if (hintTimer == null) {
            this.hintTimer = new Timer();
        }

        PasswordHintTimerTask hintTask = new PasswordHintTimerTask(this);
        hintTimer.schedule(hintTask, 1500L);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!this.isBusy) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer discards pending hint tasks, so none fires after the activity is
        // destroyed.
        if (hintTimer != null) {
            hintTimer.cancel();
            hintTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (this.checkNotRapidClick()) {
            switch (v.getId()) {
            case R.id.next_step_btn:
                String password = this.passwordInput.getText().toString();
                LogUtils.i(getTag(), "on click TIME=" + System.currentTimeMillis());
                // The && short-circuits, so the auth code is only checked and flagged once the
                // password is non-empty.
                if (this.checkPassword(password) && this.checkAuthCode(activity, authCodeLayout, authCodeInput)) {
                    if (AccountValidator.isNetworkAvailable()) {
                        showLoading();
                        String authCode = null;
                        // The auth code is sent only when its row is visible; otherwise null is
                        // passed.
                        if (authCodeLayout.getVisibility() == View.VISIBLE) {
                            authCode = authCodeInput.getText().toString();
                        }
                        if (this.getRequestType() == 46) {
                            EnterOldSecurityForChangeMobileHttpParVo enterOldSecurityVo = new EnterOldSecurityForChangeMobileHttpParVo(sessionId, authCodeType == null ? "vtext" : authCodeType, authCode, password, AccountKeys.APP_ID);
                            this.submitOldSecurity(enterOldSecurityVo);
                        } else {
                            LogUtils.e("error");
                        }
                        // Recorded only after a submission attempt made with the network
                        // available.
                        this.lastPassword = password;
                    } else {
                        AccountValidator.showNetworkUnavailable();
                    }
                }
                break;
            case R.id.auth_code_change_tv:
                if (AccountValidator.isNetworkAvailable()) {
                    refreshAuthCode("vtext");
                } else {
                    AccountValidator.showNetworkUnavailable();
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * Requests a new code of the given type with a BaseCallback built from this tag and the codes
     * 180 and 80; the parameter shadows the field, which stays unchanged.
     */
    final void refreshAuthCode(String authCodeType) {
        BaseCallback callback = new BaseCallback(this.tag, 180, 80);
        AccountBusinessFactory.getInstance(activity).refreshGvc(new RefreshGVCHttpParVo(authCodeType), callback);
    }

    private void submitOldSecurity(EnterOldSecurityForChangeMobileHttpParVo enterOldSecurityVo) {
        // The same callback object goes to both the action and the factory call.
        BaseCallback callback = new BaseCallback(this.tag, 152, 52);
        EnterOldSecurityAction action = new EnterOldSecurityAction(this, callback);
        AccountBusinessFactory.getInstance(activity).enterOldSecurityForChangeMobile(enterOldSecurityVo, callback, action);
    }

    /**
     * Only emptiness is checked: an empty password gets an error, hides the show-password
     * checkbox, takes focus and schedules the delayed hint.
     */
    protected boolean checkPassword(String password) {
        boolean isPasswordValid = true;
        if (TextUtils.isEmpty(password)) {
            this.passwordInput.setError(this.getString(R.string.login_password_not_null));
            hidePasswordCheckBox.setVisibility(View.GONE);
            this.passwordInput.requestFocus();
            isPasswordValid = false;
            showPasswordHintDelayed();
        }
        return isPasswordValid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handleActivityResultCode(resultCode);
    }

    protected void handleActivityResultCode(int resultCode) {
        // Default handling of a returned code: 40 hides the auth code row and clears the password,
        // 140 closes this screen, and anything else hides the row and is logged. Subclasses may
        // override this.
        switch (resultCode) {
        case 40:
            this.authCodeLayout.setVisibility(View.GONE);
            passwordInput.setText("");
            break;
        case 140:
            this.finish();
            break;
        default:
            this.authCodeLayout.setVisibility(View.GONE);
            LogUtils.i(getTag(), "onActivityResult() resultCode=" + resultCode);
            break;
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            handleBack();
            break;
        default:
            break;
        }
        // The superclass is still called for every item, home included.
        return super.onMenuItemSelected(featureId, item);
    }

    /**
     * showLoading and hideLoading toggle the same controls in opposite directions and set isBusy
     * to match, so the two must stay in step.
     */
    protected void showLoading() {
        this.isBusy = true;
        this.nextStepBtn.setEnabled(false);
        this.passwordInput.setEnabled(false);
        this.authCodeInput.setEnabled(false);
        this.authCodeChangeView.setEnabled(false);
        this.mProgressBar.setVisibility(View.VISIBLE);
        this.hidePasswordCheckBox.setClickable(false);
    }

    protected void hideLoading() {
        this.isBusy = false;
        this.nextStepBtn.setEnabled(true);
        this.passwordInput.setEnabled(true);
        this.authCodeInput.setEnabled(true);
        this.authCodeChangeView.setEnabled(true);
        this.mProgressBar.setVisibility(View.GONE);
        this.hidePasswordCheckBox.setClickable(true);
    }

    public void handleBack() {
        LogUtils.i(getTag(), "onBack");
        if (!this.isBusy) {
            super.onBackPressed();
        }
    }

    /**
     * Fails only when the auth code row is visible and its input is empty; a hidden row always
     * passes.
     */
    public boolean checkAuthCode(Context context, RelativeLayout authLayout, EditText authCodeInput) {
        boolean isInputValid = true;
        if (TextUtils.isEmpty(authCodeInput.getText().toString()) && authLayout.getVisibility() == View.VISIBLE) {
            authCodeInput.requestFocus();
            authCodeInput.setError(context.getString(R.string.gvCode_null));
            isInputValid = false;
        }
        return isInputValid;
    }

    /**
     * PreChangeMobleActivity reads "session" from the bundle it receives here.
     */
    protected abstract void startNextActivity(Bundle bundle);

    @Override
    protected abstract String getTag();

    /**
     * onClick submits the change-mobile request only when this returns 46.
     */
    protected abstract int getRequestType();
}
