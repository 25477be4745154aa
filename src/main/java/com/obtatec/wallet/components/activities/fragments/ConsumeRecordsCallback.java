/*
 * Routes the answer of a consume-records page request back to its fragment, which handles both the
 * response and the network error.
 */
package com.obtatec.wallet.components.activities.fragments;

import com.obtatec.wallet.bean.response.ConsumeRecordsResponse;
import com.obtatec.wallet.business.RequestCallback;

class ConsumeRecordsCallback extends RequestCallback<ConsumeRecordsResponse> {
    private final ConsumeRecordFragment fragment;

    ConsumeRecordsCallback(ConsumeRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestComplete(ConsumeRecordsResponse response) {
        fragment.handleResponse(response);
    }

    /**
     * Nothing is done when the request is about to start.
     */
    @Override
    public void onRequestReady() {
    }

    /** The page asked for did not come: the page number goes back. */
    @Override
    public void onError(Exception e) {
        // The page number goes back before the error is shown, so the next pull asks for the same
        // page again.
        fragment.decrementPageNo();
        fragment.onNetworkError();
    }
}
