/*
 * Forwards every paging, sort and coordinate argument into a nearby list request, attaches the
 * listener and queues it on the download executor.
 */
package com.velroto.superyellowpage.biz.nearby;

import android.content.Context;

import com.pelnerix.android.common.event.EventListener;
import com.pelnerix.android.common.thread.ThreadManager;
import com.velroto.superyellowpage.req.NearlyListReq;

public class NearlyListBizImpl implements NearlyListBiz
{
    @Override
    public NearlyListReq requestOnlineData(Context ctx, String sort, EventListener notify, int category, int page_idx, int page_size, double longitude, double latitude)
    {
        final NearlyListReq nlr = new NearlyListReq(ctx, sort, category, page_idx, page_size, longitude, latitude);
        nlr.addListener(notify);
        ThreadManager.getInstance().getDownloadExecutor().execute(nlr);
        return nlr;
    }
}
