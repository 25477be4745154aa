/*
 * Reuses RegisterByGvcActivity's screen for an upgrade. submitRegister sends the trimmed username
 * as tn, along with vid, the typed picture code and vty (defaulting to "vtext"), through
 * UpgradeByGvcTask. returnResult hands back the reply's "s" value and the trimmed username with
 * RESULT_OK.
 */
package com.obtatec.account.activity;

import android.content.Intent;
import android.os.Bundle;

import com.obtatec.account.business.tasks.UpgradeByGvcTask;
import com.obtatec.account.vo.commandvo.UpgradeByGvcVo;

public class UpgradeByGvcActivity extends RegisterByGvcActivity {

	@Override
	public void returnResult(Bundle data) {
		Intent intent = new Intent();
		intent.putExtra("s", (String) data.get("s"));
		intent.putExtra("username", usernameEdit.getText().toString().trim());
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected String getActivityName() {
		return "src.com.gionee.account.activity.UpdateByGvcActivity";
	}

	@Override
	protected void submitRegister() {
		UpgradeByGvcVo requestVo = new UpgradeByGvcVo();
		requestVo.satActivityName(getTag());
		requestVo.setTn(usernameEdit.getText().toString().trim());
		requestVo.setVid(vid);
		requestVo.setVtx(picAuthCodeEdit.getText().toString().trim());
		requestVo.setVty(getVty() == null ? "vtext" : getVty());
		UpgradeByGvcTask loginTask = new UpgradeByGvcTask(requestVo);
		loginTask.execute();
	}

}
