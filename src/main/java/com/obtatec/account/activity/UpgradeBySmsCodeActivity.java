/*
 * Reuses the SMS registration screen to upgrade a stored visitor account. processAfterCreate looks
 * up the visitor by app id and the "pid" extra and puts it into AccountInfoStore.accountMap.
 * sendSmsCode and submitRegister read it back from there, so both depend on that lookup having
 * succeeded. Task replies arrive in handleResultMessage keyed by msg.what and update
 * upgradeStatus, which decides what submitRegister does. The 2014 reply ends the flow by returning
 * code 1007, opening the success screen, or moving on to the password screen.
 */
package com.obtatec.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.obtatec.account.business.tasks.GetSmsForUpgradeTask;
import com.obtatec.account.business.tasks.UpgradeBySmsCodeTask;
import com.obtatec.account.cache.AccountInfoStore;
import com.obtatec.account.dialogs.ConfirmDialog;
import com.obtatec.account.events.ActivityNames;
import com.obtatec.account.utils.LogUtils;
import com.obtatec.account.utils.MessageUtils;
import com.obtatec.account.vo.commandvo.GetSmsForUpgradeVo;
import com.obtatec.account.vo.commandvo.UpgradeBySmsCodeVo;
import com.obtatec.account.vo.storedvo.VisitorAccount;
import com.obtatec.wallet.R;

public class UpgradeBySmsCodeActivity extends RegisterBySmsCodeActivity {

	/**
	 * Starts at 0, which falls to submitRegister's default branch. It is updated from the "upst"
	 * value of every reply that carries one.
	 */
	private int upgradeStatus;
    
    private String pid;
	/**
	 * Taken from the "source" extra. The value "login_activity" changes where a successful upgrade
	 * goes.
	 */
	private String source;

    @Override
    protected String getActivityName() {
        return "src.com.gionee.account.activity.UpdateBySmsCodeActivity";
    }

    @Override
    protected void showBackNextDialog() {
        new ConfirmDialog(this, R.string.next_time_to_say, R.string.next_step, new NextTimeConfirmCallback(this), new NextStepCallback(this));
    }

	@Override
	protected void handleResultMessage(Message msg) {
		LogUtils.i("src.com.gionee.account.activity.UpdateBySmsCodeActivity", "handleMessage() msg.what=" + msg.what);
		int activityId = msg.what;
		Bundle data = msg.getData();
		// "upst" is read before the switch, so every case below sees the current status.
		if (data.containsKey("upst")) {
			setUpgradeStatus(data.getInt("upst"));
		}
		// r stays -1 when the reply has no "r", and that -1 still reaches MessageUtils.showResult.
		int r = -1;
		if (data.containsKey("r")) {
			r = (Integer) data.get("r");
		}
		
		// Every reply, whatever its type, ends loading and makes the tn field non-editable.
		setTnEditable(false);
		setLoading(false);
		switch (activityId) {
		// When "identifyCode" is present, this fills the SMS code field, moves the cursor to the
		// end, cancels the countdown and restores the get button. Without it nothing changes here.
		case 252:
			LogUtils.e("FILL_IDENTIFY_CODE");
	    	if (data.containsKey("identifyCode")) {
	    		String authCode = data.getString("identifyCode"); // 自动填充的验证码
	    		LogUtils.i("src.com.gionee.account.activity.UpdateBySmsCodeActivity", "set authCode="+authCode);
	    		smsCodeEdit.setText(authCode);
	    		smsCodeEdit.setError(null);
	    		smsCodeEdit.setSelection(authCode.length());
	    		getSmsCodeButton.setEnabled(true);
	    		countDownTimer.cancel();
	    		getSmsCodeButton.setText(getString(R.string.get));
	    	}
			break;
		case 2003:
			resetSmsCodeButton();
			break;
		case 2013:
			handleErrorCode(r);
			break;
		// Both inner branches call showResult themselves and return, so the shared showResult
		// after the switch does not run for 2012. Status 5 also shows the registered-error toast.
		case 2012:
			showOneButtonLayout();
			ActivityNames.addActivityName(getTag());
			MessageUtils.showNotice(getString(R.string.sms_sended_text) + getTn());
			setUpgradeStatus(upgradeStatus);
			switch (upgradeStatus) {
			case 5:
				MessageUtils.showToastRes(R.string.rigistered_error);
				MessageUtils.showResult(r, 0);
				return;
			default:
				MessageUtils.showResult(r, 0);
				return;
			}
		case 2014:
			resetSmsCodeButton();
			// isSessionEmpty is true only for a null "s". On null with source "login_activity",
			// the success screen opens. On null with any other source, the login result goes back
			// as code 1007 and this screen finishes. A non-null "s" hands over to
			// UpgradeOnlyByPassActivity with s, upst and source.
			if (isSessionEmpty(data.getString("s"))) {
				if ("login_activity".equals(source)) {
					Intent intent = new Intent(UpgradeBySmsCodeActivity.this, UpgradeSucceedActivity.class);
					intent.putExtra("tn", getTn());
					startActivityWithAppId(intent);
				} else {
					MessageUtils.showNoticeRes(R.string.upgrade_visitor_account_success);
					Intent intent = new Intent();
					intent.putExtra("accountStatus", data.getString("login_result"));
					setResult(1007, intent);
					finish();
				}
			} else {
				Intent intent = new Intent(UpgradeBySmsCodeActivity.this, UpgradeOnlyByPassActivity.class);
				intent.putExtra("s", data.getString("s"));
				intent.putExtra("upst", data.getInt("upst"));
				intent.putExtra("source", source);
				startActivityWithAppId(intent);
			}
			resetSmsCodeButton();
			break;
		case 2015:
			resetSmsCodeButton();
			// The failure screen receives the "s" and "upst" values from the reply.
			Intent intent = new Intent(UpgradeBySmsCodeActivity.this, UpgradeNotSucceedActivity.class);
			intent.putExtra("s", data.getString("s"));
			intent.putExtra("upst", data.getInt("upst"));
			startActivityWithAppId(intent);
			break;
		default:
			break;
		}
		// Reached by every case except 2012, including unknown message ids.
		MessageUtils.showResult(r, 0);
	}
	
	@Override
	protected void openRegisterByGvc() {
		Intent intent = new Intent(UpgradeBySmsCodeActivity.this, UpgradeByGvcActivity.class);
		intent.putExtra("username", getTn());
		// Request code 100. UpgradeByGvcActivity answers with s and username under RESULT_OK.
		startActivityForResult(intent, 100);
	}
	
	/**
	 * Any non-null string, even "", counts as not empty. For example, "" gives false and null
	 * gives true.
	 */
	protected boolean isSessionEmpty(String sessionText) {
		return sessionText == null ? true : false;
	}

	@Override
	protected void processAfterCreate() {
		super.processAfterCreate();
		pid = getIntent().getStringExtra("pid");
		source = getIntent().getStringExtra("source");
		LogUtils.i(getTag(), "processAfterCreate---pid:"+pid);
		try {
            // The cast throws ClassCastException if the found account is not a VisitorAccount.
            // That exception, and any failure in findAccount, lands in the catch, which toasts and
            // finishes.
            VisitorAccount visitorAccount = (VisitorAccount)accountCache.findAccount(getAppId(), pid);
            if (visitorAccount == null) {
            	LogUtils.e(getTag(), "processAfterCreate---visitorAccount is null");
            	MessageUtils.showToastRes(R.string.can_not_find_pid);// 未找到游客账号
    			finish();
    			return;
            }
    		// Cached under the app id, where sendSmsCode and submitRegister read it back with the
    		// same key and cast.
    		AccountInfoStore.accountMap.put(getAppId(), visitorAccount);
        } catch (Exception e) {
        	LogUtils.e(e);
        	MessageUtils.showToastRes(R.string.pid_is_normal_already);// 当前用户已经不是游客用户了
			finish();
        }
	}
    
	// 发起升级请求
	@Override
	protected void submitRegister() {
		LogUtils.i(getTag(), "submit---upst:" + upgradeStatus);
		// Statuses 1 and 3 send the upgrade and 2 does nothing. Statuses 4 and 5 only explain why
		// nothing is sent. Any other value, including the initial 0, stops loading and asks for an
		// SMS code first.
		switch (upgradeStatus) {
		case 1:
		case 3:
			VisitorAccount account = (VisitorAccount)AccountInfoStore.accountMap.get(getAppId());
			UpgradeBySmsCodeVo requestVo = new UpgradeBySmsCodeVo();
			requestVo.satActivityName(getTag());
			requestVo.setA(account.getAppId());
			requestVo.setNa(account.getNickName());
			requestVo.setPid(account.getPlayerId());
			requestVo.setS(getSession());
			requestVo.setSc(smsCodeEdit.getText().toString().trim());
			// cct is getCreateTime().getTime() rendered as decimal text.
			requestVo.setCct(account.getCreateTime().getTime()+ "");
			requestVo.setTn(getInputTn());
			new UpgradeBySmsCodeTask(requestVo).execute();
			break;
		case 2:
			break;
		case 4:
		case 5:
			// If the entered number equals getTnText(), the registered-error toast appears.
			// Otherwise the message depends on whether codeRequested is set.
			if (getTnText().equals(getInputTn())) {
				MessageUtils.showToastRes(R.string.rigistered_error);
			} else if (codeRequested) {
				MessageUtils.showToastRes(R.string.please_wait_for_response);
			} else {
				MessageUtils.showToastRes(R.string.please_get_sms_authcode_first);// 请先获取并填写短信验证码
			}
			break;
		default:
			setLoading(false);
			MessageUtils.showToastRes(R.string.please_get_sms_code_first); // 请先获取短信验证码
			break;
		}
	}
    
    @Override
    protected void sendSmsCode(String inputTn) {
    	// Relies on processAfterCreate having cached the visitor. The request carries its app id
    	// and pid with the number just typed.
    	VisitorAccount account = (VisitorAccount)AccountInfoStore.accountMap.get(getAppId());
    	GetSmsForUpgradeVo requestVo = new GetSmsForUpgradeVo();
    	requestVo.setA(account.getAppId());
    	requestVo.setTn(inputTn);
		requestVo.setS(getSession());
		requestVo.setPid(account.getPlayerId());
		requestVo.satActivityName(getTag());
    	new GetSmsForUpgradeTask(requestVo).execute();
    }

	public void setUpgradeStatus(int upgradeStatus) {
		this.upgradeStatus = upgradeStatus;
	}
	
    public String getInputTn() {
        return telephoneEdit.getText().toString().trim();
    }
	
}
