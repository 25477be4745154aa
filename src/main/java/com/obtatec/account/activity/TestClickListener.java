package com.obtatec.account.activity;

import android.view.View;

import com.obtatec.account.utils.MessageUtils;

/**
 * A button of TestActivity that calls the account API for one app key and shows the answer.
 */
abstract class TestClickListener implements View.OnClickListener {
    protected final TestActivity activity;
    protected final String appKey;

    TestClickListener(TestActivity activity, String appKey) {
        this.activity = activity;
        this.appKey = appKey;
    }

    protected void show(Object answer) {
        MessageUtils.showToast(String.valueOf(answer));
    }
}
