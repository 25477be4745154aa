package com.unionpay.tsm.vendorservice;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The TSM app's callback for one request to this app's vendor service. */
public interface IVendorTsmCallback extends IInterface {
    void onResult(Bundle result) throws RemoteException;

    void onError(String errorCode, String errorDesc) throws RemoteException;

	public static abstract class Stub extends Binder implements IVendorTsmCallback
	{
		public Stub()
		{
			super();
			this.attachInterface(this, "com.unionpay.tsm.vendorservice.IVendorTsmCallback");
		}

		public static IVendorTsmCallback asInterface(IBinder binder)
		{
			Object proxy;
			if (binder == null)
			{
				proxy = null;
			}
			else
			{
				IInterface iin = binder
						.queryLocalInterface("com.unionpay.tsm.vendorservice.IVendorTsmCallback");
				if ((iin != null) && ((iin instanceof IVendorTsmCallback)))
					proxy = (IVendorTsmCallback) iin;
				else
					proxy = new IVendorTsmCallbackProxy(binder);
			}
			return (IVendorTsmCallback) proxy;
		}

		public IBinder asBinder()
		{
			return this;
		}

		public boolean onTransact(int code, Parcel data,
				Parcel reply, int flags) throws RemoteException
		{
			boolean handled = true;
			switch (code)
			{
			default:
				handled = super.onTransact(code, data,
						reply, flags);
				break;

			case 1:
				data.enforceInterface("com.unionpay.tsm.vendorservice.IVendorTsmCallback");
				Bundle result;
				if (data.readInt() != 0)
				{
					result = Bundle.CREATOR.createFromParcel(data);
				} else
				{
					result = null;
				}
				this.onResult(result);
				reply.writeNoException();
				break;

			case 2:
				data.enforceInterface("com.unionpay.tsm.vendorservice.IVendorTsmCallback");
				String errorCode = data.readString();
				String errorDesc = data.readString();
				this.onError(errorCode, errorDesc);
				reply.writeNoException();
				break;

			case 1598968902:
				reply.writeString("com.unionpay.tsm.vendorservice.IVendorTsmCallback");
			}
			return handled;
		}
	}
}
