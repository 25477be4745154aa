/*
 * Goes through onBackPressed rather than finish, so any back handling the activity overrides also
 * applies to this click.
 */
package com.obtatec.account.activity;

import android.view.View;

/**
 * The action bar's symbol goes back.
 */
class TitleSymbolClickListener implements View.OnClickListener {
    private final BaseActivity activity;

    TitleSymbolClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
