/*
 * Collects the password for a registration session that arrives in the launch extras "s" and "tn".
 * A tap on submit, once the rapid-click and network checks pass, builds a RegisterByPassVo from
 * the session, the app id and the trimmed password, and runs it through RegisterByPassBusiness.
 * startRegisterSucceed opens RegisterSucceedActivity with a given result bundle. Result codes 1004
 * and 1006 from a launched screen are passed up unchanged, and this screen then closes.
 */
package com.obtatec.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtatec.account.business.tasks.RegisterByPassBusiness;
import com.obtatec.account.utils.AccountValidator;
import com.obtatec.account.vo.commandvo.RegisterByPassVo;
import com.obtatec.wallet.R;

/**
 * Sign up: set the password for the session.
 */
public class RegistOnlyByPassActivity extends BaseActivity {

	/**
	 * Registration session from the "s" extra; it is sent as the S field of the request.
	 */
	protected String session;
	/**
	 * Set from the "tn" launch extra; no method of this class reads it.
	 */
	protected String tn;
	protected EditText passwordEdit;
	protected ProgressBar waitProgressBar;
	protected Button submitButton;
	private CheckBox hidePasswordCheckBox;

	public String getSession() {
		return session;
	}

	public void setSession(String s) {
		session = s;
	}

	public void setTn(String tn) {
		this.tn = tn;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.account_layout_regist_by_password;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.performCreate(savedInstanceState);
		setTitleResId(R.string.register_title);
		hideSymbol();
		mHandler = new PasswordHandler(this);

		tag = getTag();
		// getStringExtra returns null when an extra is absent, and a null session is then sent as
		// it is.
		setSession(getIntent().getStringExtra("s"));
		setTn(getIntent().getStringExtra("tn"));
	}

	@Override
	public String getAppId() {
		return appId;
	}

	@Override
	protected void initView() {
		super.initView();

		// Both views are looked up inside the password_ll container, so the same ids can appear in
		// other containers of the layout.
		passwordEdit = (EditText) findViewById(R.id.password_ll).findViewById(R.id.password_edittext);
		TextView passwordInputLabel = (TextView) findViewById(R.id.password_ll).findViewById(R.id.password_tv);
		passwordInputLabel.setText(R.string.set_password);
		passwordEdit.setHint(R.string.password_edittext);

		submitButton = (Button) findViewById(R.id.submit_btn);

		waitProgressBar = (ProgressBar) findViewById(R.id.wait_pb);
		// Must run after waitProgressBar and submitButton are assigned, because setLoading
		// dereferences both.
		setLoading(false);

		hidePasswordCheckBox = (CheckBox) findViewById(R.id.hide_password_checkbox);
		hidePasswordCheckBox.setOnCheckedChangeListener(new HidePasswordListener(this));
		AccountValidator.setInputFilter(passwordEdit);

		passwordEdit.addTextChangedListener(new PasswordWatcher(this));
	}

	@Override
	protected void setListeners() {
		super.setListeners();
		findViewById(R.id.submit_btn).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// If the network check fails, only an error is shown and no request is built.
				if (checkNotRapidClick()) {
					if (AccountValidator.isSubmitAllowed()) {
						submitRegister();
					} else {
						AccountValidator.showNetworkError();
					}
				}
			}
		});
	}

	/**
	 * While loading, the spinner shows and the submit button ignores taps, which blocks duplicate
	 * requests.
	 */
	protected void setLoading(boolean flag) {
		if (flag) {
			waitProgressBar.setVisibility(View.VISIBLE);
			submitButton.setClickable(false);
		} else {
			waitProgressBar.setVisibility(View.GONE);
			submitButton.setClickable(true);
		}
	}

	protected void submitRegister() {
		RegisterByPassVo vo = new RegisterByPassVo();
		vo.satActivityName(getTag());
		vo.setS(getSession());
		vo.setA(getAppId());
		// Trimmed, so leading and trailing spaces never become part of the password.
		vo.setP(passwordEdit.getText().toString().trim());
		new RegisterByPassBusiness(vo).execute();
	}

	protected void startRegisterSucceed(Bundle data) {
		Intent intent = new Intent(this, RegisterSucceedActivity.class);
		intent.putExtras(data);
		startActivityWithAppId(intent);
	}

	/**
	 * Only the result code is inspected and the request code is ignored; any code other than 1004
	 * or 1006 leaves this screen open.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case 1004:
			setResult(1004);
			finish();
			break;
		case 1006:
			setResult(1006);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected String getActivityName() {
		return "src.com.gionee.account.activity.RegistByPassWordActivity";
	}
}
