/*
 * Shows a success report after a mobile-number change, with one button that closes it. Back is
 * routed to the same close path as the button, so the default back handling never runs.
 */
package com.obtatec.account.activity;

import android.os.Bundle;

import com.obtatec.account.events.ActivityNames;
import com.obtatec.account.receiver.SmsReceiver;
import com.obtatec.account.utils.LogUtils;
import com.obtatec.wallet.GlobalApp;
import com.obtatec.wallet.R;
import com.obtatec.wallet.util.CommonUtil;

public class ChangeMobileSucceedReportActivity extends BaseActivity {

	protected static final String TAG = CommonUtil
			.getTag(ChangeMobileSucceedReportActivity.class);
	private GlobalApp globalApp;

	public void onCreate(Bundle savedInstanceState) {
		// Calls performCreate directly, skipping BaseActivity.onCreate and its no-title request.
		super.performCreate(savedInstanceState);
		LogUtils.i("onCreate");
		setTitleResId(R.string.account_change_mobile_number);
		globalApp = ActivityNames.getGlobalApp();
		SmsReceiver.setPendingActivity(TAG);
		initView();
		setListener();
	}

	@Override
	protected String getActivityName() {
		return TAG;
	}

	private void setListener() {
		findViewById(R.id.button).setOnClickListener(new SucceedReportClickListener(this));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.account_changemobile_suceed_report;
	}

	protected void finishActivity() {
		finish();
	}

	@Override
	public void onBackPressed() {
		closeReport();
	}

	final void closeReport() {
		// finishActivity already calls finish, so finish runs twice on this path.
		finishActivity();
		finish();
	}
}
