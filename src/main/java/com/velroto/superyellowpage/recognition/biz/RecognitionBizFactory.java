/*
 * Creates a new recognition business object bound to the given Context on every call.
 */
package com.velroto.superyellowpage.recognition.biz;

import android.content.Context;

public class RecognitionBizFactory {
	public static RecognitionBiz cerateRecognitionBiz(Context context) {
		return new RecognitionBizimpl(context);
	}
}
