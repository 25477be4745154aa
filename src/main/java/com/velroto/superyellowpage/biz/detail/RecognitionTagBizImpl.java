/*
 * Builds a tag recognition request for a call log entry, gives it the stored context, listener and
 * a cookie header, then queues it on the request executor. The started request is returned to the
 * caller.
 */
package com.velroto.superyellowpage.biz.detail;

import android.content.Context;

import com.pelnerix.android.common.event.EventListener;
import com.pelnerix.android.common.thread.ThreadManager;
import com.velroto.superyellowpage.modelbean.CallLogItem;
import com.velroto.superyellowpage.recognition.RecognitionTagApi.RecognitionCallback;
import com.velroto.superyellowpage.req.RecognitionTagReq;
import com.velroto.superyellowpage.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class RecognitionTagBizImpl implements RecognitionTagBiz
{
    public RecognitionTagBizImpl(Context ctx)
    {
        this.context = ctx;
    }

    @Override
    public RecognitionTagReq getRecognitionReq(EventListener notify, CallLogItem info, RecognitionCallback recognitionCallback)
    {
        final RecognitionTagReq rtr = new RecognitionTagReq(info, recognitionCallback);
        rtr.setContext(context);
        rtr.addListener(notify);

        // The Cookie header is built from the context on each call and set before execution, so
        // the request carries it when it runs.
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("Cookie", Utils.setCookie(context));

        rtr.setHeaders(extraHeaders);

        ThreadManager.getInstance().getRequestExecutor().execute(rtr);
        return rtr;
    }

    private Context context;

}
