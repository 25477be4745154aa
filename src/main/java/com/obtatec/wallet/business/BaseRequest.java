/*
 * Holds the state that request runners share (activity, handler, URL, callback and the built HTTP
 * request) and delivers results to the callback on the activity's UI thread.
 */
package com.obtatec.wallet.business;

import android.app.Activity;

import java.io.Serializable;

import org.apache.http.client.methods.HttpUriRequest;

public class BaseRequest implements Serializable ,Runnable{

    private static final long serialVersionUID = 1;

    HttpUriRequest request = null;

    /**
     * Private and never reassigned here, so notifyResult and notifyError always take the
     * runOnUiThread path.
     */
    private boolean isRunByActivity = true;

    protected Activity mActivity;


    protected ResponseHandler handler = null;

    protected String url = null;
    protected RequestCallback requestCallback = null;

    public BaseRequest(Activity activity) {
        this.mActivity = activity;
    }

   @Override
    public void run() {

    }

   public HttpUriRequest getRequest(){
       return request;
   }

    /**
     * Drops the notification when there is no activity, the activity is finishing, or no callback
     * is set.
     */
    private void runOnUiThread(Runnable runnable) {
        if (this.mActivity != null && !this.mActivity.isFinishing() && this.requestCallback != null) {
            this.mActivity.runOnUiThread(runnable);
        }
    }

    protected void notifyResult(Object obj) {
        if (this.isRunByActivity) {
            runOnUiThread(new SuccessNotifier(this,obj));
        } else {
            this.requestCallback.onSuccess(obj);
        }
    }

    protected void notifyError(Exception exception) {
        if (this.isRunByActivity) {
            runOnUiThread(new ErrorNotifier(this,exception));
        } else {
            this.requestCallback.onError(exception);
        }
    }

}
