/*
 * Pages through a caller-supplied list of ready-made GridViews in a ViewPager, one grid per page,
 * so the page count equals the list size.
 */
package com.velroto.superyellowpage.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

public class ClipperServicePagerAdapter extends PagerAdapter {
	private List<GridView> mGridList = new ArrayList<GridView>();
	private Context mContext;
	
	public ClipperServicePagerAdapter(Context context, List<GridView> list){
		mContext = context;
		// The caller's list replaces the empty default and is kept by reference, not copied.
		mGridList = list;
	}

	@Override
	public int getCount() {
		// Logs the size each time the pager asks for the count.
		Log.i("BOB", "size="+mGridList.size());
		return mGridList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return (view == object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container).addView(mGridList.get(position));
		// The same GridView serves as both the added child and the page key, which is what
		// isViewFromObject compares.
		return mGridList.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}

}
