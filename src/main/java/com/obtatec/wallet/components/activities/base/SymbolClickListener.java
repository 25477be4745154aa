/*
 * Closes the owning screen with finish when the title bar icon is tapped; no result is set.
 */
package com.obtatec.wallet.components.activities.base;

import android.view.View;

/** The title bar icon closes the screen. */
class SymbolClickListener implements View.OnClickListener {
    private final AbsBaseActivity activity;

    SymbolClickListener(AbsBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
