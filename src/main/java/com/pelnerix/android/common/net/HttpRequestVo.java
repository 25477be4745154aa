package com.pelnerix.android.common.net;

import android.content.Context;

import java.util.Map;

/** What NetUtil needs for one HTTP call; a form POST when requestDataMap is set, else a GET. */
public class HttpRequestVo {
    public Context context;
    public String url;
    public String requestUrl;
    public Map<String, String> headers;
    public int connectionTimeout;
    public ResponseCallback responseCallback;
    public Map<String, String> requestDataMap;
}
