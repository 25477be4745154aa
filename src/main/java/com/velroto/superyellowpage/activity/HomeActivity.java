/*
 * Shows the home screen as a single HomeFragment inside the layout's container view. On a fresh
 * start it creates the fragment; after the activity is recreated it finds the existing one by its
 * tag. In both cases it then replaces the container's content with that fragment under the same
 * tag.
 */
package com.velroto.superyellowpage.activity;

import android.os.Bundle;

import com.pelnerix.android.common.BaseActivity;
import com.pelnerix.android.common.event.Event;
import com.velroto.superyellowpage.fragment.HomeFragment;
import com.velroto.superyellowpage.lib.VelrotoResourceMap;

/***
 * 简介：首页
 */
public class HomeActivity extends BaseActivity {
	
    public static final String TAG = HomeActivity.class.getSimpleName();
	private HomeFragment mHomeFragment;

	@Override
	protected void findViewById() {

	}

	@Override
	protected void setListener() {

	}

	@Override
	protected int loadActivityLayoutRes() {
		return VelrotoResourceMap.getLayoutId(getApplicationContext(), "velroto_superyellowpage_activity_home");
	}

	@Override
	protected void processLogic(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// The fragment manager restores the fragment under the tag given in the transaction
			// below, so this lookup depends on both places using the same tag.
			mHomeFragment = (HomeFragment) getFragmentManager().findFragmentByTag("homefragment");
		} else {
			mHomeFragment = (HomeFragment) HomeFragment.instantiate(this,HomeFragment.class.getName());
		}
		getFragmentManager().beginTransaction().replace(
				VelrotoResourceMap.getViewId(getApplicationContext(), "velroto_superyellowpage_container"), mHomeFragment,"homefragment").commit();
	}
	@Override
	protected void onEventMainThread(int eventid, Event event) {
	}

}
