/*
 * A request event carrying the URL and headers that NetUtil.doRequest sends as a GET, plus fields
 * in which a subclass can record the answer or the error message.
 */
package com.pelnerix.android.common.request;

import android.content.Context;

import com.pelnerix.android.common.event.RequestEvent;

import java.util.Map;

/** A request event that NetUtil.doRequest fetches: URL, headers, and what came back. */
public abstract class BaseRequest extends RequestEvent {
    /**
     * Sent as request properties by doRequest; null sends none.
     */
    protected Map<String, String> headers;
    protected String responseContent;
    protected String exceptionMsg;

    public BaseRequest() {
    }

    /**
     * The context and URL are stored in the RequestEvent fields that the getters here read.
     */
    public BaseRequest(Context context, String reqUrl) {
        super(context, reqUrl);
    }

    public Context getContext() {
        return context;
    }

    /**
     * With a null context, doRequest skips the user-consent check.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public String getReqUrl() {
        return reqUrl;
    }

    public void setReqUrl(String reqUrl) {
        this.reqUrl = reqUrl;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setResponseContent(String responseContent) {
        this.responseContent = responseContent;
    }

    public void setExceptionMsg(String exceptionMsg) {
        this.exceptionMsg = exceptionMsg;
    }
}
