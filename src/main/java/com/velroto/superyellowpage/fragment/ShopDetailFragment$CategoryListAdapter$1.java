package com.velroto.superyellowpage.fragment;

import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Hides the comment source logo when it cannot be loaded.
 */
class ShopDetailFragment$CategoryListAdapter$1 extends SimpleImageLoadingListener {
	final ShopDetailFragment$CategoryListAdapter adapter;

	ShopDetailFragment$CategoryListAdapter$1(ShopDetailFragment$CategoryListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		view.setVisibility(View.GONE);
	}
}
