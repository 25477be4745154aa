/*
 * Defines a Binder interface with four operations that each take an IVendorTsmCallback, plus the
 * Stub that receives the remote calls. A client gets an IVendorTsmService from asInterface, its
 * calls arrive in Stub.onTransact as numbered transactions, and onTransact unpacks the arguments
 * and calls the matching abstract method on the subclass. Results are never written into the reply
 * parcel; they go back through the callback passed with each call.
 */
package com.unionpay.tsmservice;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.unionpay.tsm.vendorservice.IVendorTsmCallback;

//该类定义的是service的所有接口哦
public interface IVendorTsmService extends IInterface {
	void getCPLC(IVendorTsmCallback callback) throws RemoteException;

	void getDefaultCard(IVendorTsmCallback callback, String arg1)
			throws RemoteException;

	void setDefaultCard(IVendorTsmCallback callback, String arg1, Bundle arg2)
			throws RemoteException;

	void createSSD(IVendorTsmCallback callback) throws RemoteException;

	public static abstract class Stub extends Binder implements
			IVendorTsmService {

		public Stub() {
			// Registers this object under the interface descriptor, so queryLocalInterface with
			// the same string returns it within the same process.
			this.attachInterface(this, "com.unionpay.tsmservice.IVendorTsmService");
		}

		public static IVendorTsmService asInterface(IBinder binder) {
			Object proxy;
			if (binder == null) {
				proxy = null;
			} else {
				IInterface localIInterface = binder
						.queryLocalInterface("com.unionpay.tsmservice.IVendorTsmService");
				// A local object of this interface is used directly; any other binder is wrapped
				// in IVendorTsmServiceProxy, and a null binder yields null.
				if ((localIInterface != null)
						&& ((localIInterface instanceof IVendorTsmService)))
					proxy = (IVendorTsmService) localIInterface;
				else
					proxy = new IVendorTsmServiceProxy(binder);
			}
			return (IVendorTsmService) proxy;
		}

		public IBinder asBinder() {
			return this;
		}

		//这就是onTransact方法啦，成功是true，不成功是false
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			boolean isSuccess = true;
			switch (code) {

				case 1:
						// Each case first checks the interface token written by the caller; on a
						// mismatch enforceInterface throws and the method is not called.
						data.enforceInterface("com.unionpay.tsmservice.IVendorTsmService");
						IVendorTsmCallback callback = IVendorTsmCallback.Stub.asInterface(data
								.readStrongBinder());
						this.getCPLC(callback);
						reply.writeNoException();
					break;
	
				case 2:
						data.enforceInterface("com.unionpay.tsmservice.IVendorTsmService");
						IVendorTsmCallback localIVendorTsmCallback2 = IVendorTsmCallback.Stub
								.asInterface(data.readStrongBinder());
						String str2 = data.readString();
						this.getDefaultCard(localIVendorTsmCallback2, str2);
						reply.writeNoException();
					break;
	
				case 3:
						data.enforceInterface("com.unionpay.tsmservice.IVendorTsmService");
						IVendorTsmCallback localIVendorTsmCallback3 = IVendorTsmCallback.Stub
								.asInterface(data.readStrongBinder());
						String str3 = data.readString();
						Bundle localBundle;
						// The Bundle is preceded by an int flag: 0 means null, any other value
						// means a Bundle follows in the parcel.
						if (data.readInt() != 0) {
							localBundle = Bundle.CREATOR.createFromParcel(data);
						} else {
							localBundle = null;
						}
						this.setDefaultCard(localIVendorTsmCallback3, str3, localBundle);
						reply.writeNoException();
					break;
	
				case 4:
						data.enforceInterface("com.unionpay.tsmservice.IVendorTsmService");
						IVendorTsmCallback localIVendorTsmCallback4 = IVendorTsmCallback.Stub
								.asInterface(data.readStrongBinder());
						this.createSSD(localIVendorTsmCallback4);
						reply.writeNoException();
					break;

				// This code equals IBinder.INTERFACE_TRANSACTION, and the reply carries only the
				// descriptor string.
				case 1598968902:
						reply.writeString("com.unionpay.tsmservice.IVendorTsmService");
					break;
				
				default:
						// Codes other than the ones above fall through to Binder's own handling,
						// whose result is returned.
						isSuccess = super.onTransact(code, data, reply, flags);
			}
			return isSuccess;
		}
	}
}
