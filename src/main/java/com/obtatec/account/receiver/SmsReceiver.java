/*
 * Collects incoming SMS text and pulls a six-character verification code out of register or
 * change-mobile messages. The code is delivered to the matching activity's Handler as message 252
 * with the extra "identifyCode". If that activity has no Handler yet, the message is cached in
 * ActivityMessageHub instead.
 */
package com.obtatec.account.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;

import com.obtatec.account.events.ActivityMessageHub;
import com.obtatec.account.events.ActivityNames;
import com.obtatec.account.utils.LogUtils;

public class SmsReceiver extends BroadcastReceiver {
	public static String setPasswordActivity = "SetPasswordActivity";
	public static String pendingActivity;

	public static void setPendingActivity(String pendingActivity) {
		SmsReceiver.pendingActivity = pendingActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			Bundle bundle = intent.getExtras();
			// If "pdus" is missing, the loop below throws and the catch ends handling without
			// sending anything.
			Object messages[] = (Object[]) bundle.get("pdus");
			StringBuilder smsContent = new StringBuilder();
			for (Object message : messages) {
				SmsMessage smsMessageForNum = SmsMessage.createFromPdu((byte[]) message);
				smsContent.append(smsMessageForNum.getMessageBody());
			}
			String receiveSmstext = smsContent.toString();
			LogUtils.i("SmsReceiver", "smsContent length=" + receiveSmstext.length());
			// The register test runs first, so a text that matches both tests goes to the register
			// activity.
			if (isGspRegisterSms(receiveSmstext)) {
				sendIdentifyCode(receiveSmstext, ActivityNames.getRegisterActivityName());
			} else if ((isChangeMobileSms(receiveSmstext))) {
				sendIdentifyCode(receiveSmstext, "com.obtatec.account.activity.ChangeMobilePhoneNumActivity");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void sendIdentifyCode(String receiveSmstext, String activityName) {
		LogUtils.i("SmsReceiver", "activityName=" + activityName);
		// A null activity name sends and caches nothing.
		if (activityName != null) {
			// The marker is six characters long, so adding 6 skips past it. For example, with the
			// marker at index 10, the code is read from characters 16 to 21. If the marker is
			// absent, indexOf gives -1 and reading starts at index 5. Text that is too short makes
			// subSequence throw, which the catch in onReceive absorbs.
			int numIndex = receiveSmstext.indexOf("所需校验码为") + 6;
			String identifyCode = (String) receiveSmstext.subSequence(numIndex, numIndex + 6);
			LogUtils.i("SmsReceiver", "identifyCode received");
			LogUtils.i("SmsReceiver", "activityName=" + activityName);
			Message msg = Message.obtain();
			msg.what = 252;
			Bundle data = new Bundle();
			data.putString("identifyCode", identifyCode);
			msg.setData(data);
			Handler mHandler = ActivityMessageHub.getHandler(activityName);
			if (mHandler != null) {
				mHandler.sendMessage(msg);
			} else {
				ActivityMessageHub.cacheMessage(activityName, msg);
			}
		}
	}

	private boolean isGspRegisterSms(String msg) {
		// A register text must contain the register phrase together with at least one of the two
		// brand words.
		if (msg.contains("注册账号所需") && (msg.contains("Amigo") || msg.contains("金立"))) {
			LogUtils.i("SmsReceiver", "filterGspRegisterAndUpgadeCodeSms  true");
			return true;
		} else {
			LogUtils.i("SmsReceiver", "filterGspRegisterAndUpgadeCodeSms  false");
			return false;
		}
	}

	private boolean isChangeMobileSms(String msg) {
		if (msg.contains("更换手机号所需校验码")) {
			return true;
		} else {
			return false;
		}
	}

}
