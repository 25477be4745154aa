package com.pelnerix.android.common.net;

/** The request that NetUtil.fetch takes. */
public class NetRequest extends HttpRequestVo {
}
