/*
 * Wraps a UI listener and forwards each callback unchanged; a completion also starts a
 * PresentEventThread to fetch present-event info.
 */
package com.obtatec.gsp.service;

import android.app.Activity;

import com.obtatec.gsp.service.account.sdk.listener.IGnUiListener;

import org.json.JSONObject;

/**
 * 领取见面礼
 * 
 */
class PresentEventUiListener implements IGnUiListener {
    final GnCommplatformImplForBase base;
    final IGnUiListener gnUiListener;
    final Activity activity;

    PresentEventUiListener(GnCommplatformImplForBase base,
            IGnUiListener uiListener,
            Activity activity) {
        this.base = base;
        this.gnUiListener = uiListener;
        this.activity = activity;
    }

    @Override
    public void onError(Exception e) {
        gnUiListener.onError(e);
    }

    @Override
    public void onComplete(JSONObject jsonobject) {
        // The wrapped listener finishes first on the caller's thread, and only then does the fetch
        // start, so the fetch does not delay the completion callback.
        gnUiListener.onComplete(jsonobject);

        // 在新线程中获取见面礼活动信息
        new PresentEventThread(this).start();
    }

    @Override
    public void onCancel() {
        gnUiListener.onCancel();
    }
}
