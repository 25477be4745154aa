/*
 * Prompts for a new password after login, showing in its label the original password from the
 * "password" extra. On submit, empty input acts like back and returns RESULT_CANCELED with the
 * launch intent. Other input must pass AccountValidator and differ from the original; then the
 * form is locked and a SubmitThread runs with the "userId" extra. Each failed check marks the
 * field and schedules an ErrorResetTask after 1.5 s on one shared Timer, which onDestroy cancels.
 */
package com.obtatec.account.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtatec.account.utils.AccountValidator;
import com.obtatec.wallet.R;
import com.obtatec.wallet.util.CommonUtil;

import java.util.Timer;

/**
 * 登录成功之后设置新密码
 */
public class SetPasswordActivity extends BaseActivity implements View.OnClickListener {
	protected String session;
	protected String tn;
	protected Button submitButton;
	EditText newPasswordEdit;
	String newPassword;
	/**
	 * From the "password" extra; checkNotSame compares the new password to it.
	 */
	String originalPassword;
	private ProgressBar mProgressBar;
	CheckBox hidePasswordCheckBox;// 查看新密码
	/**
	 * True from lockForm until unlockForm.
	 */
	private boolean isSubmitting;
	/**
	 * Created on the first failed check and reused for every later error reset.
	 */
	private Timer errorResetTimer;

	public void setSession(String session) {
		this.session = session;
	}

	public String getTn() {
		return tn;
	}

	public void setTn(String tn) {
		this.tn = tn;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.account_layout_set_password_by_mac;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.performCreate(savedInstanceState);
		setTitleResId(R.string.wallet_acount_security_settings_title);
		hideSymbol();
		mHandler = new SetPasswordHandler(this);

		tag = getTag();
		setSession(getIntent().getStringExtra("s"));
		setTn(getIntent().getStringExtra("username"));
	}

	@Override
	public void onBackPressed() {
		// Returns the launch intent unchanged as the result data.
		setResult(RESULT_CANCELED, getIntent());
		super.onBackPressed();
	}

	@Override
	public String getAppId() {
		return appId;
	}

	@Override
	protected String getActivityName() {
		return "com.obtatec.account.activity.SetPasswordMacActivity";
	}

	@Override
	protected void initView() {
		originalPassword = getIntent().getStringExtra("password");
		newPasswordEdit = (EditText) findViewById(R.id.new_password_et);
		TextView tv = (TextView) findViewById(R.id.set_new_password);
		tv.setText(getString(R.string.set_new_password, originalPassword));

		submitButton = (Button) findViewById(R.id.submit_btn);
		submitButton.setOnClickListener(this);
		hidePasswordCheckBox = (CheckBox) findViewById(R.id.hide_password_checkbox);
		hidePasswordCheckBox.setOnCheckedChangeListener(new NewPasswordHideListener(this));

		AccountValidator.setInputFilter(newPasswordEdit);

		// Puts the cursor after any text already in the field.
		newPasswordEdit.setSelection(newPasswordEdit.getText().length());

		mProgressBar = (ProgressBar) findViewById(R.id.wait_pb);
		newPasswordEdit.addTextChangedListener(new NewPasswordWatcher(SetPasswordActivity.this));
	}

	@Override
	public void onClick(View v) {
		if (checkNotRapidClick()) {
			switch (v.getId()) {
			case R.id.submit_btn:
				showAlert("2_clikLoginBtn");
				submitNewPassword();
				break;
			}
		}
	}

	private void submitNewPassword() {
		// Not trimmed, so surrounding spaces count in validation and in the comparison with the
		// original.
		newPassword = newPasswordEdit.getText().toString();
		if (CommonUtil.isNull(newPassword)) {
			this.onBackPressed();
		} else if (validateNewPassword(newPassword) && checkNotSame(newPassword, originalPassword)) {
			if (AccountValidator.isSubmitAllowed()) {
				// Locking before the thread starts disables the submit button, so a second tap
				// can't start a second thread.
				lockForm();
			    String userId=getIntent().getStringExtra("userId");
				SubmitThread st = new SubmitThread(this,userId);
				st.start();
			} else {
				AccountValidator.showNetworkError();

			}

		}

	}

	/**
	 * Empty input is checked before format; either failure sets the error, hides the show-password
	 * checkbox, focuses the field and schedules a reset.
	 */
	private boolean validateNewPassword(String newPassword) {
		if (TextUtils.isEmpty(newPassword)) {
			newPasswordEdit.setError(getString(R.string.login_password_not_null));
			hidePasswordCheckBox.setVisibility(View.GONE);
			newPasswordEdit.requestFocus();
			scheduleErrorReset();
			return false;
		} else if (!AccountValidator.isPasswordValid(newPassword)) {
			AccountValidator.showPasswordError(this, newPasswordEdit, newPassword);
			hidePasswordCheckBox.setVisibility(View.GONE);
			newPasswordEdit.requestFocus();
			scheduleErrorReset();
			return false;
		}
		return true;
	}

	private void scheduleErrorReset() {
		if (errorResetTimer == null) {
			errorResetTimer = new Timer();
		}
		ErrorResetTask errorResetTask = new ErrorResetTask(this);
		// Each failure adds its own 1500 ms task to the shared timer, so quick repeated failures
		// queue several resets.
		errorResetTimer.schedule(errorResetTask, 1500L);
	}

	
	private boolean checkNotSame(String newPassword, String originalPassword) {
		// equals is exact and case-sensitive, so a password that differs only in case counts as
		// new.
		if (originalPassword.equals(newPassword)) {
			newPasswordEdit.setError(getString(R.string.new_password_not_same));
			hidePasswordCheckBox.setVisibility(View.GONE);
			newPasswordEdit.requestFocus();
			scheduleErrorReset();
			return false;
		}
		return true;
	}

	private void lockForm() {
		this.isSubmitting = true;
		newPasswordEdit.setEnabled(false);
		submitButton.setEnabled(false);
		mProgressBar.setVisibility(View.VISIBLE);
		hidePasswordCheckBox.setClickable(false);
	}

	/**
	 * Package-visible and final: the reverse of lockForm, clearing isSubmitting and enabling the
	 * controls again.
	 */
	final void unlockForm() {
		this.isSubmitting = false;
		newPasswordEdit.setEnabled(true);
		submitButton.setEnabled(true);
		mProgressBar.setVisibility(View.GONE);
		hidePasswordCheckBox.setClickable(true);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (errorResetTimer != null) {
			// Cancelling drops any pending reset tasks, so none runs after destroy; nulling the
			// field lets a later call create a new timer.
			errorResetTimer.cancel();
			errorResetTimer = null;
		}
		super.onDestroy();
	}

}
