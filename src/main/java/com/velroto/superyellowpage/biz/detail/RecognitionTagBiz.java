/*
 * Contract for building and starting a tag recognition request for one call log entry, with a
 * recognition callback.
 */
package com.velroto.superyellowpage.biz.detail;

import com.pelnerix.android.common.event.EventListener;
import com.velroto.superyellowpage.modelbean.CallLogItem;
import com.velroto.superyellowpage.recognition.RecognitionTagApi.RecognitionCallback;
import com.velroto.superyellowpage.req.RecognitionTagReq;

public interface RecognitionTagBiz
{
    RecognitionTagReq getRecognitionReq(EventListener notify, CallLogItem info, RecognitionCallback recognitionCallback);
}
