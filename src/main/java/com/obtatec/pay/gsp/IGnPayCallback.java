package com.obtatec.pay.gsp;

import android.os.IInterface;
import android.os.RemoteException;

public interface IGnPayCallback extends IInterface {
   void payEnd(String result) throws RemoteException;

   void startActivity(int code, String data) throws RemoteException;
}
