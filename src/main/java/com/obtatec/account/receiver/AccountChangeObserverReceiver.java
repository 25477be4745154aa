/*
 * Reacts to a broadcast carrying an encoded "ai" extra. It decodes the extra to JSON, finds the
 * cached account with the same userid, and replaces that account's stored encrypedpk value only
 * when the two differ. Any failure along the way is printed and the broadcast is dropped.
 */
package com.obtatec.account.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obtatec.account.data.AccountCache;
import com.obtatec.account.utils.CryptoUtils;
import com.obtatec.account.utils.LogUtils;
import com.obtatec.account.vo.storedvo.GioneeAccountInfo;
import com.obtatec.wallet.util.CommonUtil;

import org.json.JSONObject;

public class AccountChangeObserverReceiver extends BroadcastReceiver{
	private static final String TAG = CommonUtil.getTag(AccountChangeObserverReceiver.class);

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			intent.getExtras();
			LogUtils.i(getTag(), "账号密码发生改变，收到通知：" + intent);
			
			String ai = intent.getStringExtra("ai");
			String aiJson = CryptoUtils.decode(ai); //先解密开
			JSONObject json = new JSONObject(aiJson);
			// The results of getString here and for "status" are discarded. Each call still throws
			// if its key is absent, which sends control to the catch before any cache change is
			// made.
			json.getString("username");
			String pk = json.getString("encrypedpk");
			json.getString("status");
			String userId = json.getString("userid");
			
			LogUtils.i(getTag(), "账号密码发生改变，收到通知：userid=" + userId);
			
			GioneeAccountInfo accountInfo = AccountCache.getInstance().getAccountByUserId(userId);
			// The checks run in order: the account must exist, then have a non-null tn, then a
			// non-null pk, and only a stored pk that differs from the received one leads to an
			// update.
			if (CommonUtil.isNull(accountInfo)) {
				LogUtils.i(getTag(), "本地没有该账号信息，忽略。");
			} else if (CommonUtil.isNull(accountInfo.getTn())) {
				LogUtils.i(getTag(), "本地账号信息手机号码为空，忽略。");
			} else if (CommonUtil.isNull(accountInfo.getPk())) {
				LogUtils.i(getTag(), "本地账号信息密码为空，忽略。");
			} else if (accountInfo.getPk().equals(pk)) {
				LogUtils.i(getTag(), "本地密码和接收到的密码一致，忽略。"); 
			} else {
				LogUtils.i(getTag(), "本地密码和接收到的密码不一致，需要更新");
				accountInfo.setPk(pk);
				LogUtils.i(getTag(), "开始更新本地账号信息"); 
				// Only this one account is passed to update, wrapped in a single-element array.
				AccountCache.getInstance().update(new GioneeAccountInfo[]{accountInfo});
				LogUtils.i(getTag(), "结束更新本地账号信息");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected String getTag() {
		return TAG;
	}

}
