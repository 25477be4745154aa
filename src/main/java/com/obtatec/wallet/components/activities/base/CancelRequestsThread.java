/*
 * Aborts, on a background thread, the HTTP requests the screen still lists as pending.
 */
package com.obtatec.wallet.components.activities.base;

import com.obtatec.wallet.business.BaseRequest;

import org.apache.http.client.methods.HttpUriRequest;

import java.util.ArrayList;

/** Aborts the HTTP calls the closed screen still has running. */
class CancelRequestsThread extends Thread {
    private final AbsBaseActivity activity;

    CancelRequestsThread(AbsBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Iterates over a copy, so the pending list may change while the loop runs.
        for (BaseRequest request : new ArrayList<BaseRequest>(activity.getPendingRequests())) {
            HttpUriRequest httpRequest = request.getRequest();
            // A request whose HTTP request is null is skipped.
            if (httpRequest != null) {
                httpRequest.abort();
            }
        }
    }
}
