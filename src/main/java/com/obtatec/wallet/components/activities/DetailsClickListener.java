/*
 * Click listener that opens the activity's detailUrl in WebViewActivity, reading the field at
 * click time, so any later change is used.
 */
package com.obtatec.wallet.components.activities;

import android.view.View;

/** Opens the order's detail page. */
class DetailsClickListener implements View.OnClickListener {
    private final ConsumeDetailsActivity activity;

    DetailsClickListener(ConsumeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WebViewActivity.launch(activity, activity.detailUrl);
    }
}
