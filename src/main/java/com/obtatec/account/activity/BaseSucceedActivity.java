/*
 * Base for success screens: it loads the cached account info for the current app id, labels a
 * login button with a 3-second prompt and leaves the confirm and cancel actions to subclasses.
 * completeSucceed runs both hooks in that order and then stops any countdown that startCountdown
 * began.
 */
package com.obtatec.account.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

import com.obtatec.account.cache.AccountInfoStore;
import com.obtatec.account.vo.storedvo.GioneeAccountInfo;
import com.obtatec.wallet.R;

public abstract class BaseSucceedActivity extends BaseActivity {

	protected TextView succeedPrompt;
	protected Button loginImmediatelyButton;
	private CountDownTimer countDownTimer;
	protected GioneeAccountInfo accountInfo;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleResId(R.string.account_change_mobile_number);
		configureWindow();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.account_layout_base_succeed;
	}

	protected void initView() {
		super.initView();
		succeedPrompt = (TextView) findViewById(R.id.succeed_prompt);
		loginImmediatelyButton = (Button) findViewById(R.id.login_immediately_btn);
		loginImmediatelyButton.setText(getString(R.string.login_immediately)
				+ " 3");
		// The delayed task runs about one second after the views are built, on the thread that
		// created this Handler.
		new Handler().postDelayed(new SucceedDelayedTask(this), 1000);
	}

	protected void processAfterCreate() {
		super.processAfterCreate();
		// Null when the store holds no entry for this app id.
		accountInfo = AccountInfoStore.accountInfoMap.get(getAppId());
	}
	

	protected void setListeners() {
		super.setListeners();
		findViewById(R.id.login_immediately_btn).setOnClickListener(
				new LoginImmediatelyClickListener(this));
	}

	/**
	 * Safe to call before any countdown has started, since the timer is cancelled only when it
	 * exists.
	 */
	protected void completeSucceed() {
		onSucceedConfirmed();
		onSucceedCancelled();
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	protected void startCountdown(int seconds) {
		// Seconds become milliseconds with one-second ticks, so 3 gives a 3000 ms timer; values
		// above 2,147,483 overflow int.
		countDownTimer = new SucceedCountDownTimer(this, seconds * 1000, 1000);
		countDownTimer.start();
	}

	protected abstract void onSucceedConfirmed();
	protected abstract void onSucceedCancelled();
}
