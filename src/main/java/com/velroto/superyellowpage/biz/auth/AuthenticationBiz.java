/*
 * Contract for starting account authentication and account registration requests, each reporting
 * results through an EventListener.
 */
package com.velroto.superyellowpage.biz.auth;

import android.content.Context;

import com.pelnerix.android.common.event.EventListener;
import com.velroto.superyellowpage.req.AuthenticationReq;

public interface AuthenticationBiz
{
    AuthenticationReq authenticateAccount(EventListener notify, String hintv, Context ctx);

    void registerAccount(EventListener notify, Context ctx);
}
