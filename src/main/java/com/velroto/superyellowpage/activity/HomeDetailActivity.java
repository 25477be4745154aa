package com.velroto.superyellowpage.activity;

import android.os.Bundle;

import com.velroto.superyellowpage.utils.Constant;

/**
 * The web detail page of a shop promoted on the home screen ("shopId" extra).
 */
public class HomeDetailActivity extends ServiceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("link", Constant.H5_DETAIL_API + getIntent().getStringExtra("shopId"));
		super.onCreate(savedInstanceState);
	}
}
