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

		public static IVendorTsmCallback asInterface(IBinder paramIBinder)
		{
			Object localObject;
			if (paramIBinder == null)
			{
				localObject = null;
			}
			else
			{
				IInterface localIInterface = paramIBinder
						.queryLocalInterface("com.unionpay.tsm.vendorservice.IVendorTsmCallback");
				if ((localIInterface != null) && ((localIInterface instanceof IVendorTsmCallback)))
					localObject = (IVendorTsmCallback) localIInterface;
				else
					localObject = new IVendorTsmCallbackProxy(paramIBinder);
			}
			return (IVendorTsmCallback) localObject;
		}

		public IBinder asBinder()
		{
			return this;
		}

		public boolean onTransact(int paramInt1, Parcel paramParcel1,
				Parcel paramParcel2, int paramInt2) throws RemoteException
		{
			boolean paramParcels = true;
			switch (paramInt1)
			{
			default:
				paramParcels = super.onTransact(paramInt1, paramParcel1,
						paramParcel2, paramInt2);
				break;

			case 1:
				paramParcel1.enforceInterface("com.unionpay.tsm.vendorservice.IVendorTsmCallback");
				Bundle localBundle;
				if (paramParcel1.readInt() != 0)
				{
					localBundle = Bundle.CREATOR.createFromParcel(paramParcel1);
				} else
				{
					localBundle = null;
				}
				this.onResult(localBundle);
				paramParcel2.writeNoException();
				break;

			case 2:
				paramParcel1.enforceInterface("com.unionpay.tsm.vendorservice.IVendorTsmCallback");
				String str1 = paramParcel1.readString();
				String str2 = paramParcel1.readString();
				this.onError(str1, str2);
				paramParcel2.writeNoException();
				break;

			case 1598968902:
				paramParcel2.writeString("com.unionpay.tsm.vendorservice.IVendorTsmCallback");
			}
			return paramParcels;
		}
	}
}
