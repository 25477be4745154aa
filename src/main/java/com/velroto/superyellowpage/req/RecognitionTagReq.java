/*
 * Looks up caller details for a call-log entry through the recognition tag API and reports whether
 * a result came back. The API is created inside run from the inherited context. The constructor
 * takes no context, so it has to be set on the request before run.
 */
package com.velroto.superyellowpage.req;

import com.pelnerix.android.common.request.BaseRequest;
import com.velroto.superyellowpage.impl.VelrotoApiFactory;
import com.velroto.superyellowpage.modelbean.CallLogItem;
import com.velroto.superyellowpage.modelbean.RecognitionTelephone;
import com.velroto.superyellowpage.recognition.RecognitionTagApi;

public class RecognitionTagReq extends BaseRequest {

	private RecognitionTagApi.RecognitionCallback callback;
	private RecognitionTagApi recognitionTagApi;
	private RecognitionTelephone rt;
	private CallLogItem call;
	public RecognitionTagReq(CallLogItem call,RecognitionTagApi.RecognitionCallback callback) {
		this.call = call;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		recognitionTagApi = VelrotoApiFactory.createRecognitionTagApi(context);
		// The callback is also passed to the API. A non-null result sends event 20 and a null one
		// sends 21, and rt keeps the result in both cases.
		rt = recognitionTagApi.queryNumberInfo(call,true,true, RecognitionTagApi.NetworkLimitation.MOBILELIMIT,callback);
		if (null!=rt) {
			notifyObserver(20, this);
		}else {
			notifyObserver(21, this);
		}
	}

	public RecognitionTelephone getRt() {
		return rt;
	}

	public void setRt(RecognitionTelephone rt) {
		this.rt = rt;
	}

}
