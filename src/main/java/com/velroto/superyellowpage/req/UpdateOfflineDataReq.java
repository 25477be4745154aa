/*
 * Checks whether the offline data package has an update and passes the resulting PkgInfo to
 * observers. The decoder API is built from the context in the constructor. run sends
 * REQUEST_UPDATE_SUCCESS whenever checkPkgUpdate returns, including a null result, so observers
 * must check getPkgInfo themselves.
 */
package com.velroto.superyellowpage.req;

import android.content.Context;

import com.pelnerix.android.common.request.BaseRequest;
import com.velroto.superyellowpage.PkgDecoderApi;
import com.velroto.superyellowpage.impl.VelrotoApiFactory;
import com.velroto.superyellowpage.modelbean.PkgInfo;
import com.velroto.superyellowpage.utils.Constant;

/**
 * 
 * @Description 检测离线包是否升级
 * @ClassName UpdateOfflineDataReq
 */
public class UpdateOfflineDataReq extends BaseRequest {
	private PkgDecoderApi pkgDecoderApi;
	private PkgInfo pkgInfo;

	public UpdateOfflineDataReq(Context context) {
		this.context = context;
		this.pkgDecoderApi = VelrotoApiFactory.createFileDecoderApi(context);
	}

	@Override
	public void run() {
		setPkgInfo(pkgDecoderApi.checkPkgUpdate(context));
		notifyObserver(Constant.REQUEST_UPDATE_SUCCESS, this);
	}

	public PkgInfo getPkgInfo() {
		return pkgInfo;
	}

	public void setPkgInfo(PkgInfo pkgInfo) {
		this.pkgInfo = pkgInfo;
	}

}
