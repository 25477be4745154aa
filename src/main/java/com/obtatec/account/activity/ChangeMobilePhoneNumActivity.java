/*
 * Lets the user change the account's mobile number in two steps: request an SMS code for the new
 * number, then submit that code with the session taken from the launching intent. Both requests go
 * through AccountBusinessFactory, each with a BaseCallback carrying this screen's tag and two
 * message codes. A pending-request flag, set when inputs are disabled for submission and cleared
 * when they are re-enabled, decides whether onResume schedules the one-shot refresh task.
 */
package com.obtatec.account.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.obtatec.account.business.AccountBusinessFactory;
import com.obtatec.account.events.ActivityMessageHub;
import com.obtatec.account.events.ActivityNames;
import com.obtatec.account.receiver.SmsReceiver;
import com.obtatec.account.utils.AccountValidator;
import com.obtatec.account.utils.LogUtils;
import com.obtatec.account.vo.BaseCallback;
import com.obtatec.account.vo.commandvo.ChangeMobileNoCodeHttpParVo;
import com.obtatec.account.vo.commandvo.ChangeMobileNoRefreshHttpParVo;
import com.obtatec.wallet.GlobalApp;
import com.obtatec.wallet.R;
import com.obtatec.wallet.util.CommonUtil;

import java.util.Timer;
import java.util.TimerTask;

public class ChangeMobilePhoneNumActivity extends BaseActivity implements
		View.OnClickListener {

	protected static final String TAG = CommonUtil
			.getTag(ChangeMobilePhoneNumActivity.class);

	EditText mobileNumEdit;
	EditText authCodeEdit;
	Button getCodeButton;
	CountDownTimer countDownTimer;
	GlobalApp globalApp;
	String mobileNumber;

	private Button submitButton;
	private ProgressBar progressBar;
	private String session;
	private Timer refreshTimer;
	private TimerTask refreshTask;
	private boolean codeRequestPending;

	public void onCreate(Bundle savedInstanceState) {
		// The handler must exist before onResume registers it under the tag.
		mHandler = new ChangeMobileHandler(this);
		globalApp = ActivityNames.getGlobalApp();
		// Runs performCreate directly, skipping BaseActivity.onCreate and its no-title request;
		// performCreate already calls initView once before the call below.
		super.performCreate(savedInstanceState);
		LogUtils.i("onCreate");
		setTitleResId(R.string.account_change_mobile_number);
		setSession(getSession());
		SmsReceiver.setPendingActivity(TAG);
		initView();
	}

	/**
	 * Returning the class tag instead of app id plus name keeps the tag the same for every app id,
	 * matching the TAG cleared in onDestroy.
	 */
	protected String getTag() {
		return TAG;
	}

	@Override
	protected String getActivityName() {
		return TAG;
	}

	@Override
	protected void initView() {
		mobileNumEdit = (EditText) findViewById(R.id.set_mobile_num_et);
		mobileNumEdit.requestFocus();
		authCodeEdit = (EditText) findViewById(R.id.auth_code_edittext);
		submitButton = (Button) findViewById(R.id.submit_btn);
		submitButton.setOnClickListener(this);
		getCodeButton = (Button) findViewById(R.id.get_Auth_code_btn);
		getCodeButton.setText(R.string.get_identify_code);
		getCodeButton.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.wait_pb);
	}

	private void setSession(String session) {
		this.session = session;
	}

	private String getSession() {
		return getIntent().getStringExtra("session");
	}

	@Override
	protected int getLayoutId() {
		return R.layout.account_changemobile_phonenum;
	}

	@Override
	public void onPause() {
		stopRefreshTimer();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!isCodeRequestPending()) {
			startRefreshTimer();
		}
	}

	@Override
	public void onClick(View view) {
		// Clicks within 800 ms of the last accepted one are ignored. Each branch checks the number
		// format, then the precondition, and only then sends a request.
		if (checkNotRapidClick()) {
			switch (view.getId()) {
			case R.id.get_Auth_code_btn:
				mobileNumber = mobileNumEdit.getText().toString().trim();
				if (AccountValidator
						.checkMobileNumber(this, mobileNumber, mobileNumEdit)) {
					if ((AccountValidator.checkPrecondition())) {
						requestSmsCode();
					} else {
						AccountValidator.onPreconditionFailed();
					}
				}
				break;
			case R.id.submit_btn:
				// submitAuthCode sends the mobileNumber field, which is set in the code-request
				// branch, alongside the code.
				String number = mobileNumEdit.getText().toString().trim();
				if (AccountValidator
						.checkMobileNumber(this, number, mobileNumEdit)) {
					// An empty code puts focus and an error on the code field instead of sending.
					if (!TextUtils.isEmpty(authCodeEdit.getText().toString())) {
						if ((AccountValidator.checkPrecondition())) {
							submitAuthCode();
						} else {
							AccountValidator.onPreconditionFailed();
						}
					} else {
						authCodeEdit.requestFocus();
						authCodeEdit.setError(getString(R.string.gvCode_null));
					}
				}
				break;
			}
		}
	}

	private void submitAuthCode() {
		String gvCode = authCodeEdit.getText().toString();
		// Inputs stay disabled and the pending flag stays set until enableInputs is called.
		disableInputs();
		postSubmitCode(new ChangeMobileNoCodeHttpParVo(session,
				mobileNumber, gvCode));
	}

	private void postSubmitCode(ChangeMobileNoCodeHttpParVo vo) {
		BaseCallback callback = new BaseCallback(tag, 0x191, 0x190);
		AccountBusinessFactory.getInstance(activity).changeMobileNo(vo, callback);
	}

	private void postRefreshCode(ChangeMobileNoRefreshHttpParVo vo) {
		BaseCallback callback = new BaseCallback(tag, 0x187, 0x186);
		AccountBusinessFactory.getInstance(activity).refreshChangeMobileNo(vo, callback);
	}

	final void startCountdown(int seconds) {
		// Disables the code button for the countdown; 60 gives a 60,000 ms timer ticking each
		// second.
		if (getCodeButton != null) {
			getCodeButton.setEnabled(false);
		}
		countDownTimer = new AuthCodeCountDownTimer(this, seconds * 1000, 1000);
		countDownTimer.start();
	}

	private void requestSmsCode() {
		LogUtils.e("getSmsAuthCode()");
		// Clears any old code and disables the button so the request is not sent twice while it is
		// in flight.
		authCodeEdit.setText("");
		getCodeButton.setEnabled(false);
		postRefreshCode(new ChangeMobileNoRefreshHttpParVo(session, mobileNumber));
	}

	@Override
	public void onDestroy() {
		LogUtils.i(TAG, "onDestory");
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		ActivityMessageHub.clear(TAG);
		super.onDestroy();
	}

	private void disableInputs() {
		markCodeRequestPending();
		submitButton.setEnabled(false);
		mobileNumEdit.setEnabled(false);
		getCodeButton.setEnabled(false);
		authCodeEdit.setEnabled(false);
		progressBar.setVisibility(View.VISIBLE);
	}

	final void enableInputs() {
		clearCodeRequestPending();
		submitButton.setEnabled(true);
		mobileNumEdit.setEnabled(true);
		getCodeButton.setEnabled(true);
		authCodeEdit.setEnabled(true);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * A fresh Timer is made each time because a cancelled Timer cannot be reused; the task runs
	 * once after 1000 ms.
	 */
	private void startRefreshTimer() {
		refreshTask = new ChangeMobileTimerTask(this);
		refreshTimer = new Timer();
		refreshTimer.schedule(refreshTask, 1000);
	}

	private void stopRefreshTimer() {
		// refreshTask and refreshTimer are set together, so checking one covers both.
		if (refreshTask != null) {
			refreshTimer.cancel();
			refreshTask.cancel();
		}
	}

	final void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.session_timeout);
		builder.setTitle(R.string.retry);
		// Outside touches cannot dismiss the session-timeout dialog; only its button acts.
		builder.setPositiveButton(R.string.confirm_space,
				new SessionTimeoutClickListener(this)).show()
				.setCanceledOnTouchOutside(false);
	}

	protected void finishActivity() {
		finish();
	}

	public void markCodeRequestPending() {
		codeRequestPending = true;
	}

	public void clearCodeRequestPending() {
		codeRequestPending = false;
	}

	public boolean isCodeRequestPending() {
		return codeRequestPending;
	}
}
