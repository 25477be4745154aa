package com.velroto.superyellowpage.activity;

import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Hides the comment source logo when it cannot be loaded.
 */
class SourceLogoLoadingListener extends SimpleImageLoadingListener {
	final CategoryListAdapter adapter;

	SourceLogoLoadingListener(CategoryListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		view.setVisibility(View.GONE);
	}
}
