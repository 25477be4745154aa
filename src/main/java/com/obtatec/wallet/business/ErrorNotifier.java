/*
 * Runnable carrying one failed request and its exception. When run, it dismisses the progress
 * dialog if the owner is an AbsBaseActivity, then hands the exception to the callback's onError.
 */
package com.obtatec.wallet.business;

import com.obtatec.wallet.components.activities.base.AbsBaseActivity;

/**
 * Hands a failure to the callback; the activity's progress dialog goes first.
 */
public class ErrorNotifier implements Runnable {
    private final BaseRequest request;
    private final Exception exception;

    public ErrorNotifier(BaseRequest request, Exception exception) {
        this.request = request;
        this.exception = exception;
    }

    @Override
    public void run() {
        // instanceof is false for null or other activity types, which skip the dismissal.
        if (request.mActivity instanceof AbsBaseActivity) {
            ((AbsBaseActivity) request.mActivity).dismissProgressDialog();
        }
        request.requestCallback.onError(exception);
    }
}
