/*
 * Keeps the tab host in step with swipes by making the tab with the selected page's index current.
 * Scroll offsets and state changes are ignored.
 */
package com.obtatec.wallet.components.activities;

import android.support.v4.view.ViewPager;

/** Swiping the pager selects the matching tab. */
class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    private final MainActivity activity;

    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Tab and page indices must correspond one to one, since the position is passed through
        // unchanged.
        activity.tabHost.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
