/*
 * Runnable that passes a parsed answer to the callback's onSuccess, which casts it to the
 * callback's type; unlike failures, no dialog is dismissed.
 */
package com.obtatec.wallet.business;

public class SuccessNotifier implements Runnable {
    private final BaseRequest request;
    private final Object response;

    public SuccessNotifier(BaseRequest request, Object response) {
        this.request = request;
        this.response = response;
    }

    @Override
    public void run() {
        request.requestCallback.onSuccess(response);
    }
}
