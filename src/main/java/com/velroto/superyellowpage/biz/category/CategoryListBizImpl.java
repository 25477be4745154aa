/*
 * Queues a category list request on the download executor and returns it to the caller.
 */
package com.velroto.superyellowpage.biz.category;

import android.content.Context;

import com.pelnerix.android.common.event.EventListener;
import com.pelnerix.android.common.thread.ThreadManager;
import com.velroto.superyellowpage.req.CategoryListReq;

public class CategoryListBizImpl implements CategoryListBiz
{
    @Override
    public CategoryListReq requestOnlineData(Context ctx, EventListener notify, String destdir)
    {
        // The listener is given both to the constructor and through addListener, so the request
        // holds it in both places.
        final CategoryListReq clr = new CategoryListReq(ctx, destdir, notify);
        clr.addListener(notify);
        ThreadManager.getInstance().getDownloadExecutor().execute(clr);
        return clr;
    }
}
