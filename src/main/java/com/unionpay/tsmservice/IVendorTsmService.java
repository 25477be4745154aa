package com.unionpay.tsmservice;

import android.os.Bundle;
import android.os.IInterface;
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

}
