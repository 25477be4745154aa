/*
 * Receives asynchronous replies from the remote TSM service and relays them to a Handler. Each
 * instance is bound to one request code, resultType, which selects the Parcelable class loader to
 * set on the reply Bundle. A few codes also log fields, or store values through
 * ChannelManager.getInstance() and KeyExchanger.getInstance(), before the reply is passed on.
 * Successful replies are sent as message what 0 with the Bundle as obj, and errors as what 1 with
 * an "errorCode:errorDesc" string. Both carry resultType in arg1 so the receiver can tell requests
 * apart.
 */
package com.obtatec.wallet.unionpay.buzz;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.obtatec.wallet.unionpay.key.KeyExchanger;
import com.unionpay.tsmservice.ITsmCallback;
import com.unionpay.tsmservice.data.TransRecord;
import com.unionpay.tsmservice.result.AppDownloadApplyResult;
import com.unionpay.tsmservice.result.ECashTopUpResult;
import com.unionpay.tsmservice.result.EncryptDataResult;
import com.unionpay.tsmservice.result.ExchangeKeyResult;
import com.unionpay.tsmservice.result.GetAccountBalanceResult;
import com.unionpay.tsmservice.result.GetAccountInfoResult;
import com.unionpay.tsmservice.result.GetAppDetailResult;
import com.unionpay.tsmservice.result.GetAppListResult;
import com.unionpay.tsmservice.result.GetAssociatedAppResult;
import com.unionpay.tsmservice.result.GetDefaultCardResult;
import com.unionpay.tsmservice.result.GetPubKeyResult;
import com.unionpay.tsmservice.result.GetSMSAuthCodeResult;
import com.unionpay.tsmservice.result.GetSeAppListResult;
import com.unionpay.tsmservice.result.GetSeIdResult;
import com.unionpay.tsmservice.result.GetTransElementsResult;
import com.unionpay.tsmservice.result.GetTransRecordResult;
import com.unionpay.tsmservice.result.InitResult;
import com.unionpay.tsmservice.result.OpenChannelResult;
import com.unionpay.tsmservice.result.SendApduResult;

import java.util.List;

public class TsmCallback extends ITsmCallback.Stub {

	/**
	 * Request code chosen by the caller; it is not checked against the cases below, so an unknown
	 * code still forwards the reply.
	 */
	private final int resultType;
	/**
	 * Incoming binder calls run on a binder thread, so each reply is handed on to this Handler's
	 * thread.
	 */
	private final Handler mHandler;

	public TsmCallback(int resultType, Handler mHandler) {
		this.resultType = resultType;
		this.mHandler = mHandler;
	}

	@Override
	public void onResult(Bundle result) throws RemoteException {
		// 注意:
		// 对于service返回的自定义Parcelable对象(如InitResult),
		// 在解析前必须设置ClassLoader
		switch (resultType) {
		case 1000:
			// Only the loader is set; the "result" entry is left for the Handler's receiver to
			// read.
			result.setClassLoader(InitResult.class.getClassLoader());
			break;
		case 1001:
			result.setClassLoader(GetAssociatedAppResult.class.getClassLoader());
			break;
		case 1002:
			result.setClassLoader(GetTransElementsResult.class.getClassLoader());
			break;
		case 1003:
			result.setClassLoader(GetSMSAuthCodeResult.class.getClassLoader());

			break;
		case 1004:
			result.setClassLoader(GetAccountInfoResult.class.getClassLoader());
			break;
		case 1005:
			result.setClassLoader(GetAccountBalanceResult.class.getClassLoader());
			// Reading "result" here relies on the loader set on the line above.
			GetAccountBalanceResult accBnlRet = (GetAccountBalanceResult) result.get("result");
			Log.e(LogTags.TAG, "AccountBanlance:" + accBnlRet.qC().getBalance());
			break;
		case 1006:
			result.setClassLoader(AppDownloadApplyResult.class.getClassLoader());
			break;

		case 1009:
			result.setClassLoader(GetAppListResult.class.getClassLoader());
			break;
		case 1010:
			result.setClassLoader(GetAppDetailResult.class.getClassLoader());
			GetAppDetailResult getAppDetailResult = (GetAppDetailResult) result.get("result");
			Log.e(LogTags.TAG, "getAppDetailResult:" + getAppDetailResult);
			break;
		case 1011:
			result.setClassLoader(OpenChannelResult.class.getClassLoader());
			OpenChannelResult openChannelResult = (OpenChannelResult) result
					.get("result");
			Log.e(LogTags.TAG, "Channel(Opened):" + openChannelResult.getChannel());
			// Keeps the opened channel in the object returned by ChannelManager.getInstance(), so
			// it outlives this callback.
			ChannelManager.getInstance().setChannel(openChannelResult.getChannel());
			break;
		case 1012:
			result.setClassLoader(SendApduResult.class.getClassLoader());
			break;
		case 1013:
			// Reads nothing from the Bundle and sets the stored channel to -1, so no class loader
			// is set for this code.
			ChannelManager.getInstance().setChannel(-1);
			break;
		case 1014:
			result.setClassLoader(GetSeAppListResult.class.getClassLoader());
			GetSeAppListResult getSeAppListResult = (GetSeAppListResult) result.get("result");
			Log.e(LogTags.TAG, "se app list length" + getSeAppListResult.qD().length);
			break;
		case 1015:
			result.setClassLoader(GetDefaultCardResult.class.getClassLoader());
			break;
		case 1017:
			result.setClassLoader(GetTransRecordResult.class.getClassLoader());
			GetTransRecordResult getTransRecordResult = (GetTransRecordResult) result
					.get("result");
			Log.e(LogTags.TAG, "TransRecord:" + getTransRecordResult.qF().length);
			for (TransRecord tempRecord : getTransRecordResult.qF()) {
				Log.e(LogTags.TAG, "amount:" + tempRecord.qz() + ",time:"
						+ tempRecord.qw() + ",type:" + tempRecord.qy() + ",name:"
						+ tempRecord.qx());
			}
			break;
		case 1018:
			result.setClassLoader(ECashTopUpResult.class.getClassLoader());
			ECashTopUpResult eCashTopUpResult = (ECashTopUpResult) result.get("result");
			Log.e(LogTags.TAG, "ECashTopUP: balance(" + eCashTopUpResult.getBalance()+ "),overdraw(" + eCashTopUpResult.qA() + ")");
			break;
		case 1019:
			result.setClassLoader(GetSeIdResult.class.getClassLoader());
			GetSeIdResult getSeIdResult = (GetSeIdResult) result.get("result");
			Log.e(LogTags.TAG, "result seid:" + getSeIdResult.qE());
			break;
		case 1020:
			result.setClassLoader(GetPubKeyResult.class.getClassLoader());
			GetPubKeyResult getPubKeyResult = (GetPubKeyResult) result.get("result");
			Log.e(LogTags.TAG, "GetPubKeyResult key:" + getPubKeyResult.getKey());
			// The public key from 1020 and the exchanged key from 1021 both go to the object from
			// KeyExchanger.getInstance(), which is how those two replies share state.
			KeyExchanger.getInstance().setPubKey(getPubKeyResult.getKey());
			break;
		case 1021:
			result.setClassLoader(ExchangeKeyResult.class.getClassLoader());
			ExchangeKeyResult exchangeKeyResult = (ExchangeKeyResult) result
					.get("result");
			KeyExchanger.getInstance().setExchangedKey(exchangeKeyResult.getKey());
			break;
		case 1023:
			result.setClassLoader(EncryptDataResult.class.getClassLoader());
			EncryptDataResult encryptDataResult = (EncryptDataResult) result
					.get("result");
			List<String> encryptData = encryptDataResult.qB();
			int size = encryptData.size();
			// Logs each returned string with its index.
			for (int i = 0; i < size; i++) {
				String data = encryptData.get(i);
				Log.e(LogTags.TAG, i + ",encryptData:" + data);
			}
			break;
		// Codes with no case, such as 1007, 1008, 1016 and 1022, are forwarded with no class
		// loader set.
		default:
			break;
		}

		Log.e(LogTags.TAG, "result:" + result);

		// Message.obtain takes a pooled Message and sets the Handler as its target; what 0 marks
		// success and the Bundle becomes obj.
		Message msg = Message.obtain(mHandler, 0, result);
		msg.arg1 = resultType;
		mHandler.sendMessage(msg);
	}

	@Override
	public void onError(String errorCode, String errorDesc) throws RemoteException {
		Log.e(LogTags.TAG, "errorCode:" + errorCode + ", errorDesc:" + errorDesc);
		// Error replies carry what 1 and one joined string, with the same arg1 as successes, so
		// the receiver can match them to the request.
		Message msg = Message.obtain(mHandler, 1, errorCode + ":" + errorDesc);
		msg.arg1 = resultType;
		mHandler.sendMessage(msg);
	}
}
