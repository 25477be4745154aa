/*
 * Password step of an upgrade, reusing RegistOnlyByPassActivity. submitRegister sends the app id,
 * the session and the trimmed password as an UpgradeByPassVo through RegisterByPassBusiness.
 * startRegisterSucceed opens UpgradeSucceedActivity or returns code 1007, depending on the
 * "source" extra read in onCreate.
 */
package com.obtatec.account.activity;

import android.content.Intent;
import android.os.Bundle;

import com.obtatec.account.business.tasks.RegisterByPassBusiness;
import com.obtatec.account.vo.commandvo.UpgradeByPassVo;

public class UpgradeOnlyByPassActivity extends RegistOnlyByPassActivity {

	private String source;

	@Override
	protected void startRegisterSucceed(Bundle data) {
		// Any other source, including null, returns the "login_result" text as code 1007 and
		// finishes.
		if ("login_activity".equals(source)) {
			Intent intent = new Intent(UpgradeOnlyByPassActivity.this, UpgradeSucceedActivity.class);
			startActivityWithAppId(intent);
		} else {
			Intent intent = new Intent();
			intent.putExtra("accountStatus", data.getString("login_result"));
			setResult(1007, intent);
			finish();
		}
	}

	@Override
	protected String getActivityName() {
		return "src.com.gionee.account.activity.UpgradeOnlyByPassActivity";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		source = getIntent().getStringExtra("source");
	}

	@Override
	protected void submitRegister() {
		UpgradeByPassVo requestVo = new UpgradeByPassVo();
		requestVo.satA(getAppId());
		requestVo.satActivityName(getTag());
		requestVo.setS(getSession());
		requestVo.setP(passwordEdit.getText().toString().trim());
		RegisterByPassBusiness loginTask = new RegisterByPassBusiness(requestVo);
		loginTask.execute();
	}

}
