/*
 * Success screen for an upgrade. onResume rebuilds the prompt from string resources and the
 * account's tn every time the screen resumes. Confirm and cancel both set result code 1006, but
 * only cancel finishes here.
 */
package com.obtatec.account.activity;

import android.content.Context;
import android.os.Bundle;

import com.obtatec.wallet.R;

public class UpgradeSucceedActivity extends BaseSucceedActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		succeedPrompt.setText(getContext().getString(R.string.congratulations_warrior) + "," + getContext().getString(R.string.account_string) + accountInfo.getTn() + getContext().getString(R.string.update_succeed) + "!\n" + getContext().getString(R.string.your_tn_is_your_yx_account));
	}

	@Override
	protected void onSucceedConfirmed() {
		setResult(1006);
	}
	
	@Override
	protected void onSucceedCancelled() {
		setResult(1006);
		finish();
	}

    private Context getContext() {
        return this;
    }

	@Override
	protected String getActivityName() {
		return TAG;
	}
	
}
