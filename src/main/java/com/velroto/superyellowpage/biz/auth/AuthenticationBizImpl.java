/*
 * Builds each account request, attaches the caller's listener and queues it on the shared request
 * executor, so results arrive later through the listener. Only authentication hands its request
 * back to the caller; registration returns nothing.
 */
package com.velroto.superyellowpage.biz.auth;

import android.content.Context;

import com.pelnerix.android.common.event.EventListener;
import com.pelnerix.android.common.thread.ThreadManager;
import com.velroto.superyellowpage.req.AuthenticationReq;
import com.velroto.superyellowpage.req.RegisterReq;

public class AuthenticationBizImpl implements AuthenticationBiz
{
    @Override
    public void registerAccount(EventListener notify, Context ctx)
    {
        RegisterReq rr = new RegisterReq(ctx);
        rr.addListener(notify);
        ThreadManager.getInstance().getRequestExecutor().execute(rr);
    }

    @Override
    public AuthenticationReq authenticateAccount(EventListener notify, String hintv, Context ctx)
    {
        AuthenticationReq ar = new AuthenticationReq(hintv, ctx);
        ar.addListener(notify);
        ThreadManager.getInstance().getRequestExecutor().execute(ar);
        // The request is returned after it is queued, so it may already be running or finished
        // when the caller receives it.
        return ar;
    }
}
