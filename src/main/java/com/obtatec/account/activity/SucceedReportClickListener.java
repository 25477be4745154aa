/*
 * Click listener that closes the change-mobile success report through the activity's closeReport
 * and holds no state of its own.
 */
package com.obtatec.account.activity;

import android.view.View;

class SucceedReportClickListener implements View.OnClickListener {
    private final ChangeMobileSucceedReportActivity activity;

    SucceedReportClickListener(ChangeMobileSucceedReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeReport();
    }
}
