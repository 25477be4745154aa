/*
 * A Runnable that the call-log observer posts to reload the records for the fragment's telNum.
 */
package com.velroto.superyellowpage.fragment;

class RequestDataTask implements Runnable {
    final CallLogFragment fragment;
    RequestDataTask(CallLogFragment f) { this.fragment = f; }
    @Override
    public void run() {
        fragment.requestData(fragment.telNum);
    }
}
