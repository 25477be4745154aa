/*
 * processAfterCreate, an override of a BaseActivity hook, reads the "intent_goal" extra and hands
 * off to LoginActivity or AccountSelectorActivity through startActivityWithAppId. onActivityResult
 * turns the child's reply into this activity's own result and finishes. accountParams is the state
 * the two halves share: it is filled from AccountService2.getBIInfo, or else from the user-center
 * info, and read again when a child returns 1009.
 */
package com.obtatec.account.activity;

import android.content.Intent;
import android.os.Bundle;

import com.obtatec.account.service.AccountService2;
import com.obtatec.account.utils.AccountValidator;
import com.obtatec.account.utils.JsonUtils;
import com.obtatec.account.utils.LogUtils;
import com.obtatec.account.vo.AccountInfoResultVo;
import com.obtatec.account.vo.UserCenterInfoStatusVo;
import com.obtatec.wallet.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Invisible relay for request goal 1100 and a game's login (no goal). Goal 1100 chooses between
 * direct login and the account selector; child results go back to its caller as code 1001.
 */
public class TransparentActivity extends BaseActivity {

	private Map<String, String> accountParams;
	private AccountService2 mAccountForLocal;

	// 当Activity创建的时候调用
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		configureWindow();
	}

	// 本类自定义布局ID
	@Override
	protected int getLayoutId() {
		return R.layout.account_layout_transparent;
	}

	@Override
	protected void processAfterCreate() {
		super.processAfterCreate();
		// No goal (-1) is a game's login; any other goal finishes at once.
		int intExtra = getIntent().getIntExtra("intent_goal", -1);
		switch (intExtra) {
		case 1100:
			String shieldTn = null;
			// getExtras() is called directly, so this branch expects the launching intent to carry
			// extras. shieldTn stays null when "shield_tn" is absent.
			if (getIntent().getExtras().containsKey("shield_tn")) {
				shieldTn = getIntent().getStringExtra("shield_tn");
			}
			mAccountForLocal = new AccountService2();
			UserCenterInfoStatusVo vo = AccountValidator.getUserCenterInfo();
			// A null result here makes the else branch below build the map from vo instead.
			accountParams = mAccountForLocal.getBIInfo(getAppId());
			// On a match, LoginActivity opens in mode 6 and the method returns. Otherwise the
			// account selector opens. isTnMatching is also true when getBIInfo and the user-center
			// info are both null, so having no stored data at all takes the login path.
			if (isTnMatching(shieldTn, vo)) {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("mode", 6);
				intent.putExtra("isNeedGenerateYouJuTimestampExtra", getIntent().getBooleanArrayExtra("isNeedGenerateYouJuTimestampExtra"));
				startActivityWithAppId(intent);
				return;
			} else {
				if (accountParams != null) {
					startAccountSelector();
				} else {
					// Fallback map: the selector's "tn" and "UID" come from the user-center info.
					accountParams = new HashMap<String, String>();
					accountParams.put("tn", vo.getTn());
					accountParams.put("UID", vo.getUserId());
					startAccountSelector();
				}
			}
			break;

		case -1:
			// The login screen; mode 1 (auto-login) signs in with the game's stored account.
			Intent login = new Intent(this, LoginActivity.class);
			// Any mode other than 1, including the default 0 when "mode" is absent, passes false.
			login.putExtra("autologin", getIntent().getIntExtra("mode", 0) == 1);
			startActivityWithAppId(login);
			break;

		default:
			finish();
			break;
		}

	}

	/**
	 * Reads accountParams, so it must run after processAfterCreate has filled the map. Both calls
	 * in this class send need_login as true.
	 */
	private void startAccountSelector() {
		Intent intent = new Intent(this, AccountSelectorActivity.class);
		intent.putExtra("tn", accountParams.get("tn"));
		intent.putExtra("UID", accountParams.get("UID"));
		intent.putExtra("need_login", true);
		intent.putExtra("isNeedGenerateYouJuTimestampExtra", getIntent().getBooleanArrayExtra("isNeedGenerateYouJuTimestampExtra"));
		startActivityWithAppId(intent);
	}

	/**
	 * Checked in order, returns true when neither source has data, when the stored map's "tn"
	 * equals shieldTn, or when the user-center tn equals shieldTn. A null shieldTn never matches
	 * through equals.
	 */
	private boolean isTnMatching(String shieldTn, UserCenterInfoStatusVo userCenterInfoStatusVo) {
		if ((accountParams == null && userCenterInfoStatusVo == null)
			|| (accountParams != null && accountParams.get("tn").equals(shieldTn))
			|| (userCenterInfoStatusVo != null && userCenterInfoStatusVo.getTn().equals(shieldTn))) {
			return true;
		}
		return false;
	}

	@Override
	protected String getActivityName() {
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Keys on resultCode alone.
		switch (resultCode) {
		case 1009:
			LogUtils.i("getBi_info");
			// The 1001 result is built from accountParams, not from data. It carries pid only when
			// "playerId" exists, plus tn and UID, serialized by JsonUtils under "accountStatus".
			Intent intent = new Intent();
			AccountInfoResultVo resultVo = new AccountInfoResultVo();
			if (accountParams.containsKey("playerId")) {
				resultVo.setPid(accountParams.get("playerId"));
			}
			resultVo.setTn(accountParams.get("tn"));
			resultVo.setU(accountParams.get("UID"));
			intent.putExtra("accountStatus", JsonUtils.toJson(resultVo));
			setResult(1001, intent);
			finish();
			break;
		case 1001:
			LogUtils.i("登录成功");
			// A child's 1001 is forwarded with its intent unchanged.
			setResult(1001, data);
			finish();
			break;
		default:
			LogUtils.i("其他信息");
			// Any other code just closes this screen without setting a result.
			finish();
			break;
		}
	}
}
