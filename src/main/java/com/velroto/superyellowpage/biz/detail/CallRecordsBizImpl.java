/*
 * Keeps the context given at construction and uses it to build call-record requests on demand.
 */
package com.velroto.superyellowpage.biz.detail;

import android.content.Context;

import com.pelnerix.android.common.event.EventListener;
import com.pelnerix.android.common.thread.ThreadManager;
import com.velroto.superyellowpage.req.CallRecordsReq;

public class CallRecordsBizImpl implements CallRecordsBiz
{
    public CallRecordsBizImpl(Context ctx)
    {
        this.context = ctx;
    }

    @Override
    public CallRecordsReq readCallRecords(EventListener notify, String number_md5, String provinceCode)
    {
        final CallRecordsReq crr = new CallRecordsReq(this.context, number_md5, provinceCode);
        crr.addListener(notify);
        // Call-record reads run on their own executor rather than the shared request or download
        // executors.
        ThreadManager.getInstance().getCallRecordsExecutor().execute(crr);
        return crr;
    }

    private Context context;
}
