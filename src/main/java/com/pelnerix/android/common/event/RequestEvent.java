package com.pelnerix.android.common.event;

import android.content.Context;

/** An event that works with a context and a request URL. */
public abstract class RequestEvent extends Event {
    protected Context context;
    protected String reqUrl;

    public RequestEvent() {
    }

    public RequestEvent(Context context, String reqUrl) {
        this.context = context;
        this.reqUrl = reqUrl;
    }
}
