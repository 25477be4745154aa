package com.obtatec.pay.gsp;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * 支付应用提供的支付服务（绑定action为本接口的类名）
 */
public interface IGnPay extends IInterface {
	void pay(String orderInfo, Bundle extras, int requestCode, IGnPayCallback callback) throws RemoteException;
}
