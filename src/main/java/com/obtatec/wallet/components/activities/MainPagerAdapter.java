/*
 * Pager adapter over a fixed list of views. Each page is the view at its position: instantiate
 * adds it to the container unless it already has a parent, destroy removes it, and the view itself
 * serves as the page key.
 */
package com.obtatec.wallet.components.activities;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Pages the decor views of the embedded tab activities. */
class MainPagerAdapter extends PagerAdapter {
    private final MainActivity activity;
    private final List<View> views;

    MainPagerAdapter(MainActivity activity, List<View> views) {
        this.activity = activity;
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view that already has a parent is not added again, since adding it would throw
        // IllegalStateException.
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
