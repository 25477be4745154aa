package com.obtatec.wallet.unionpay.component;

import android.view.View;

/** The title bar icon goes back like the back key. */
class MyCardTitleBarListener implements View.OnClickListener {
    private final MyCardActivity activity;

    MyCardTitleBarListener(MyCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
