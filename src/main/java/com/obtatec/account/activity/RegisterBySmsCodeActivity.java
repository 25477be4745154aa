/*
 * First registration screen: the user enters a phone number, asks for an SMS code, then submits
 * the code. requestSmsCode validates the number, locks the field, starts a 60-second countdown and
 * sends a SendSmsForRegisterVo. submitSmsCode checks both fields and sends a RegisterBySmsCodeVo.
 * handleResultMessage dispatches on the message code. 2004 opens RegistOnlyByPassActivity with the
 * new session. Error 1118 opens RegisterByGvcActivity, whose RESULT_OK supplies a fresh session
 * and triggers another SMS request. session, tn, repeatTn and countDownTimer are shared across
 * these steps.
 */
package com.obtatec.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.obtatec.account.business.tasks.RegisterBySmsCodeBusiness;
import com.obtatec.account.business.tasks.SendSmsForRegisterBusiness;
import com.obtatec.account.dialogs.ConfirmDialog;
import com.obtatec.account.events.ActivityNames;
import com.obtatec.account.utils.AccountValidator;
import com.obtatec.account.utils.LogUtils;
import com.obtatec.account.utils.MessageUtils;
import com.obtatec.account.vo.commandvo.RegisterBySmsCodeVo;
import com.obtatec.account.vo.commandvo.SendSmsForRegisterVo;
import com.obtatec.wallet.R;

/**
 * Sign up with SMS code.
 */
public class RegisterBySmsCodeActivity extends BaseActivity {

	protected EditText telephoneEdit;
	protected EditText smsCodeEdit;
	protected Button getSmsCodeButton;
	protected Button submitButton;
	protected ProgressBar waitProgressBar;

	protected CountDownTimer countDownTimer;
	/**
	 * Set true on every request attempt, even one whose validation then fails; cleared by
	 * resetSmsForm.
	 */
	protected boolean codeRequested = false;

	protected String session;
	protected String tn;
	/**
	 * Holds the typed number when an error result is 1100 or 1251, and is cleared at the start of
	 * every handled message; returnRepeatTn passes it to the login flow.
	 */
	protected String repeatTn;

	@Override
	protected int getLayoutId() {
		return R.layout.account_layout_regist_main;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.performCreate(savedInstanceState);
		setTitleResId(R.string.register_title);
		hideSymbol();
		setSession(getIntent().getStringExtra("s"));
		mHandler = new SmsCodeHandler(this);
		showAlert("3_noSimCard_enterPage");
	}

	public String getTn() {
		return tn;
	}

	public void setTn(String tn) {
		this.tn = tn;
	}

	@Override
	protected void initView() {
		super.initView();

		telephoneEdit = (EditText) findViewById(R.id.tn_edittext);
		telephoneEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		smsCodeEdit = (EditText) findViewById(R.id.sms_auth_code_edittext);

		getSmsCodeButton = (Button) findViewById(R.id.get_sms_auth_code_btn);
		getSmsCodeButton.setText(R.string.get);

		telephoneEdit.setText(getIntent().getStringExtra("username"));
		submitButton = (Button) findViewById(R.id.submit_btn);

		waitProgressBar = (ProgressBar) findViewById(R.id.wait_pb);
		showBackNextDialog();
		setLoading(false);
		// The "hasR" extra defaults to 0; only the value 1100 reports that code through
		// MessageUtils right away and shows the two-button layout.
		int hasRegistered = getIntent().getIntExtra("hasR", 0);
		if (1100 == hasRegistered) {
			MessageUtils.handleCode(1100, 0);
			showTwoButtonLayout();
		}
		smsCodeEdit.addTextChangedListener(new SmsCodeWatcher(this));
	}

	protected void showBackNextDialog() {
		new ConfirmDialog(this, R.string.back2login, R.string.next_step, 
				new BackListener(this), new NextListener(this));
	}

	/**
	 * Sends repeatTn to the login screen under the "repeat_tn" key, then closes this screen.
	 */
	protected void returnRepeatTn() {
		Intent intent = new Intent();
		intent.putExtra("repeat_tn", repeatTn);
		mAccountForLocal.startLogin(activity, intent, getAppId(), -1);
		finish();
	}

	@Override
	protected void setListeners() {
		super.setListeners();
		submitButton.setOnClickListener(new SubmitClickListener(this));
		getSmsCodeButton.setOnClickListener(new GetSmsCodeClickListener(this));
	}

	protected void requestSmsCode() {
		if (checkNotRapidClick()) {
			codeRequested = true;
			if (AccountValidator.validateField(this, telephoneEdit.getText().toString().trim(), telephoneEdit)) {
				if (AccountValidator.isNetworkAvailable()) {
					// Passing true disables the phone field, so the number can't change while a
					// code is pending; every handled message re-enables it.
					setTnEditable(true);
					// 60 seconds becomes 60000 ms with 1000 ms ticks in startCountdown.
					startCountdown(60);
					String tn = telephoneEdit.getText().toString().trim();
					// Stored so later steps use the number the code was sent to: the 2000 toast,
					// the 2004 "tn" extra and the captcha screen's username.
					this.setTn(tn);
					sendSmsCode(tn);
				} else {
					AccountValidator.showNetworkRetry();
				}
			}
		}
	}

	protected void submitSmsCode() {
		if (checkNotRapidClick()) {
			if (AccountValidator.validateField(this, telephoneEdit.getText().toString().trim(), telephoneEdit)) {
				// This emptiness check uses trimmed text, matching the code that is sent.
				if (TextUtils.isEmpty(smsCodeEdit.getText().toString().trim())) {
					smsCodeEdit.requestFocus();
					smsCodeEdit.setError(getString(R.string.gvCode_null));
				} else if (AccountValidator.isNetworkAvailable()) {
					setLoading(true);
					submitRegister();
				} else {
					AccountValidator.showNetworkError();
				}
			}
		}
	}

	/**
	 * Besides the spinner and submit button, loading also disables the phone field, and
	 * setLoading(false) enables it again.
	 */
	protected void setLoading(boolean flag) {
		if (flag) {
			waitProgressBar.setVisibility(View.VISIBLE);
			submitButton.setClickable(false);
			telephoneEdit.setEnabled(false);
		} else {
			waitProgressBar.setVisibility(View.GONE);
			telephoneEdit.setEnabled(true);
			submitButton.setClickable(true);
		}
	}

	protected void setTnEditable(boolean flag) {
		if (flag) {
			telephoneEdit.setEnabled(false);
		} else {
			telephoneEdit.setEnabled(true);
		}
	}

	protected void sendSmsCode(String username) {
		SendSmsForRegisterVo sendVo = new SendSmsForRegisterVo(username, getSession(), getTag(), System
				.currentTimeMillis());
		new SendSmsForRegisterBusiness(sendVo).execute();
	}

	protected void submitRegister() {
		submitRegisterBySmsCode();
	}

	protected void submitRegisterBySmsCode() {
		// tn is refreshed from the field before the request, so it matches the number the code is
		// submitted for.
		setTn(telephoneEdit.getText().toString().trim());

		RegisterBySmsCodeVo vo = new RegisterBySmsCodeVo();
		vo.satActivityName(getTag());
		vo.setS(getSession());
		vo.setSc(smsCodeEdit.getText().toString().trim());
		vo.setTn(telephoneEdit.getText().toString().trim());
		new RegisterBySmsCodeBusiness(vo).execute();
	}

	public String getSession() {
		return session;
	}

	public void setSession(String s) {
		session = s;
	}

	/**
	 * If no countdown was ever started, countDownTimer is null and cancel throws; the catch logs
	 * it, and the button text and enabled state are still restored because they are set first.
	 */
	protected void resetSmsCodeButton() {
		try {
			getSmsCodeButton.setText(R.string.get);
			getSmsCodeButton.setEnabled(true);
			countDownTimer.cancel();
		} catch (Exception e) {
			LogUtils.e(e);
		}
	}

	private void startCountdown(int duration) {
		if (getSmsCodeButton != null) {
			getSmsCodeButton.setEnabled(false);
		}
		// duration * 1000 with ticks of 1000 ms; for example, 60 gives a 60000 ms countdown of 60
		// ticks.
		countDownTimer = new SmsCountDownTimer(this, duration * 1000, 1000L);
		countDownTimer.start();
	}

	/**
	 * 处理消息：根据不同的消息显示不同的结果
	 * 
	 * @param msg
	 */
	protected void handleResultMessage(Message msg) {
		LogUtils.i(getTag(), "handleMessage() msg.what=" + msg.what);
		int what = msg.what;
		Bundle data = msg.getData();
		data.getInt("upst");

		// Stays -1 when the message has no "r" entry, and that value is still passed to
		// MessageUtils.handleCode at the end.
		int resultCode = -1;
		if (data.containsKey("r")) {
			resultCode = (Integer) data.get("r");
		}
		// Every message first clears repeatTn, ends loading and unlocks the phone field;
		// handleErrorCode may then set repeatTn again.
		repeatTn = null;
		setLoading(false);
		setTnEditable(false);

		switch (what) {
		case 2000: {
			showOneButtonLayout();
			ActivityNames.addActivityName(getTag());
			MessageUtils.showToast(getString(R.string.sms_sended_text) + getTn());
			break;
		}
		// The code was accepted: the next screen gets the session returned in the message plus the
		// stored tn, and the countdown is stopped.
		case 2004: {
			setLoading(false);
			Intent intent = new Intent(this, RegistOnlyByPassActivity.class);
			intent.putExtra("s", data.getString("s"));
			intent.putExtra("tn", getTn());
			startActivityWithAppId(intent);
			resetSmsCodeButton();
			break;
		}
		case 2005: {
			setLoading(false);
			break;
		}
		case 2001: {
			handleErrorCode(resultCode);
			break;
		}
		case 2003: {
			resetSmsCodeButton();
			break;
		}
		case 252: {
			LogUtils.e("FILL_IDENTIFY_CODE");
			// Fills the field only when the message carries "identifyCode": the cursor goes to the
			// end, any error is cleared, and the countdown stops so a new code can be requested at
			// once.
			if (data.containsKey("identifyCode")) {
				String authCode = data.getString("identifyCode");
				LogUtils.i("src.com.gionee.account.activity.RegistMainActivity", "set authCode=" + authCode);
				smsCodeEdit.setText(authCode);
				smsCodeEdit.setError(null);
				smsCodeEdit.setSelection(authCode.length());
				getSmsCodeButton.setEnabled(true);
				getSmsCodeButton.setText(getString(R.string.get));
				try {
					countDownTimer.cancel();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}
		default:
			break;
		}
		// Runs for every message code, including those handled above.
		MessageUtils.handleCode(resultCode, 0);
	}

	protected void handleErrorCode(int resultCode) {
		resetSmsCodeButton();
		// 1100 and 1251 switch to the two-button layout and keep the typed number; every other
		// code restores the one-button layout, and 1118 also opens the captcha screen.
		if (resultCode == 1100 || resultCode == 1251) {
			repeatTn = getTnText();
			showTwoButtonLayout();
		} else {
			showOneButtonLayout();
		}
		switch (resultCode) {
		case 1118:
			openRegisterByGvc();
			break;
		default:
			break;
		}
	}

	protected void openRegisterByGvc() {
		Intent intent = new Intent(this, RegisterByGvcActivity.class);
		intent.putExtra("username", getTn());
		// onActivityResult ignores this request code and dispatches only on the result code.
		startActivityForResult(intent, 100);
	}

	protected void showTwoButtonLayout() {
		findViewById(R.id.two_button_horizontal_ll).setVisibility(View.VISIBLE);
		findViewById(R.id.one_button_horizontal_ll).setVisibility(View.GONE);
	}

	protected void showOneButtonLayout() {
		findViewById(R.id.two_button_horizontal_ll).setVisibility(View.GONE);
		findViewById(R.id.one_button_horizontal_ll).setVisibility(View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case RESULT_OK:
			// A RESULT_OK from the captcha screen replaces the session and repeats the SMS
			// request, which still passes the rapid-click and validation checks.
			setSession(data.getStringExtra("s"));
			requestSmsCode();
			break;
		case 1004:
			// Results 1004 and 1006 are both reported upward as 1005, 1007 is passed on with its
			// data, and 1008 is passed on without data.
			setResult(1005);
			finish();
			break;
		case 1006:
			setResult(1005);
			finish();
			break;
		case 1007:
			setResult(1007, data);
			finish();
			break;
		case 1008:
			setResult(1008);
			finish();
			break;
		case 1011:
			finish();
		default:
			resetSmsForm();
			break;
		}
	}

	/**
	 * Clears the typed code and ends loading, for example after the captcha screen is left with
	 * back.
	 */
	protected void resetSmsForm() {
		smsCodeEdit.setText("");
		codeRequested = false;
		setLoading(false);
	}

	protected String getTnText() {
		return telephoneEdit.getText().toString().trim();
	}

	@Override
	protected String getActivityName() {
		return "src.com.gionee.account.activity.RegistMainActivity";
	}
}
