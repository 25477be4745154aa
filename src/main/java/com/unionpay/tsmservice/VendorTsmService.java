/*
 * Android Service whose onBind returns a new VendorTsmServiceImpl tied to it, and that
 * implementation serves the four IVendorTsmService calls. Card queries and the default-card change
 * go to CardManager or DefaultCardManager together with a callback wrapper that holds the client's
 * IVendorTsmCallback, while createSSD answers the client at once.
 */
package com.unionpay.tsmservice;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.obtatec.wallet.GlobalApp;
import com.obtatec.wallet.bean.dao.CardsListBean;
import com.obtatec.wallet.components.activities.WelcomeActivity;
import com.obtatec.wallet.manager.CardManager;
import com.obtatec.wallet.manager.DefaultCardManager;
import com.obtatec.wallet.util.CommonUtil;
import com.unionpay.UnionPayConstants;
import com.unionpay.tsm.vendorservice.IVendorTsmCallback;

public class VendorTsmService extends Service {

	static final String TAG = CommonUtil.getTag(WelcomeActivity.class);

	public VendorTsmService() {
		super();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return new VendorTsmServiceImpl(this);
	}

	public static class VendorTsmServiceImpl extends IVendorTsmService.Stub {

		final VendorTsmService service;

		public VendorTsmServiceImpl(VendorTsmService service) {
			this.service = service;
		}

		//客户端调到这儿来，这是真正的获取卡片cpcl信息的方法
		public void getCPLC(IVendorTsmCallback callback) throws RemoteException {
			// The same ten-slot array is handed to both CardManager.getCplc and GetCplcCallback,
			// so the two share it.
			final String[] cpcl = new String[10];
			GetCplcCallback cb = new GetCplcCallback(this, callback, cpcl);
			CardManager.getInstance().getCplc(GlobalApp.getInstance(), cpcl, cb);
		}

		public void getDefaultCard(IVendorTsmCallback callback, String s)
				throws RemoteException {
			// As in getCPLC, one array is shared between the manager call and the callback
			// wrapper.
			String defaultCard[] = new String[10];
			GetDefaultCardCallback getDefaultCardCallback = new GetDefaultCardCallback(this, callback, defaultCard);
			CardManager.getInstance().getDefaultCard(GlobalApp.getInstance(), defaultCard, getDefaultCardCallback);
		}

		public void setDefaultCard(IVendorTsmCallback callback, String s, Bundle b)
				throws RemoteException {
			// A null Bundle is treated like a missing aid: if CommonUtil.isNull rejects the value,
			// the client gets onError with the first two ERROR_INFO entries and no manager call is
			// made.
			String aid = b == null ? null : b.getString("extra_card_aid");
			if (CommonUtil.isNull(aid)) {
				try {
					callback.onError(UnionPayConstants.ERROR_INFO[0],
							UnionPayConstants.ERROR_INFO[1]);
				} catch (RemoteException e) {
					// A failure to reach the client is only printed, so setDefaultCard itself
					// returns normally.
					e.printStackTrace();
				}
			} else {
				SetDefaultCardCallback setDefaultCardCallback = new SetDefaultCardCallback(
						this, callback);
				DefaultCardManager.getInstance().setDefaultCard(
						GlobalApp.getInstance(), aid, setDefaultCardCallback);
			}
		}

	/**
	 * [功能：不做实际创建，直接以结果码 "0" 回调成功.]
	 * @param callback
	 * @throws RemoteException
	 */
		public void createSSD(IVendorTsmCallback callback) throws RemoteException {
			Bundle b = new Bundle();
			try {
				b.putString("key_result_code", "0");
				// If the client cannot be reached, the RemoteException is printed and not rethrown
				// to the Binder caller.
				callback.onResult(b);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Parses JSON into a CardsListBean with CommonUtil.readValue; any exception is printed and
		 * null is returned instead.
		 */
		final CardsListBean readCardsBean(String jsonStr) {
			CardsListBean cardsListBean = null;
			try {
				cardsListBean = CommonUtil.readValue(jsonStr, CardsListBean.class);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			return cardsListBean;
		}
	}
}
