/*
 * Click listener that calls the activity's two load methods on each click, services list first,
 * then carousel.
 */
package com.obtatec.wallet.components.activities;

import android.view.View;

/** Loads the services and the carousel again. */
class LifeAssiRefreshClickListener implements View.OnClickListener {
    private final LifeAssiActivity activity;

    LifeAssiRefreshClickListener(LifeAssiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadServicesList();
        activity.loadCarouselDiagram();
    }
}
