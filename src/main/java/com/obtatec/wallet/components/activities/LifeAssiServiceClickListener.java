/*
 * Grid item listener that stores the tapped position as the activity's selectedIndex, then asks
 * the activity to handle the service click with false.
 */
package com.obtatec.wallet.components.activities;

import com.obtatec.wallet.components.activities.adapter.ServicesListAdapter;

class LifeAssiServiceClickListener implements ServicesListAdapter.OnServicesListItemClickListener {
    private final LifeAssiActivity activity;

    LifeAssiServiceClickListener(LifeAssiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // Stored first because handleServiceClick and the SMS confirm listener read selectedIndex.
        activity.selectedIndex = position;
        activity.handleServiceClick(false);
    }
}
