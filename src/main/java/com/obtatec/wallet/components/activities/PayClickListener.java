/*
 * Forwards a tap on the pay button to the consume-details screen, which starts the payment itself.
 */
package com.obtatec.wallet.components.activities;

import android.view.View;

class PayClickListener implements View.OnClickListener {
    private final ConsumeDetailsActivity activity;

    PayClickListener(ConsumeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startPayment();
    }
}
