/*
 * Reacts to tab changes by position, not by tabId. The pager moves to the same index, isSecondTab
 * swaps the colours of the life-assistant and wallet titles, and only the second tab triggers
 * refreshWalletActivities.
 */
package com.obtatec.wallet.components.activities;

import android.widget.TabHost;

import com.obtatec.wallet.R;

/** A tab change pages the view pager, marks the selected title and refreshes the wallet tab. */
class MainTabChangeListener implements TabHost.OnTabChangeListener {
    private final MainActivity activity;

    MainTabChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        // The tab host's index, not the tab id, drives the pager, so both stay matched by
        // position.
        int position = activity.tabHost.getCurrentTab();
        activity.viewPager.setCurrentItem(position);
        int selected = activity.getResources().getColor(R.color.wallet_main_page_title_font_selected_color);
        int normal = activity.getResources().getColor(R.color.wallet_main_page_title_font_defalut_color);
        // On the second tab the wallet title gets the selected colour and the life-assistant title
        // the normal one; on any other tab it is the reverse.
        activity.lifeAssiTitle.setTextColor(activity.isSecondTab(position) ? normal : selected);
        activity.walletTitle.setTextColor(activity.isSecondTab(position) ? selected : normal);
        if (activity.isSecondTab(position)) {
            activity.refreshWalletActivities();
        }
    }
}
