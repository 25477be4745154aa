/*
 * Receives a successful response's headers first, then its UTF-8 body.
 */
package com.pelnerix.android.common.net;

import org.apache.http.Header;

public interface ResponseCallback {
    void processHeaders(Header[] headers);

    void onSuccess(String resultObj);
}
