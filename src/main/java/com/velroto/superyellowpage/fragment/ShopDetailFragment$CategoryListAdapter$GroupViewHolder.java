package com.velroto.superyellowpage.fragment;

import android.view.View;
import android.widget.TextView;

/**
 * Holds the three views of a group header row and is stored as that row's tag.
 */
class ShopDetailFragment$CategoryListAdapter$GroupViewHolder {
	TextView tv_expend_name;
	TextView tv_dispgrp_name;
	View view_divider;
	
	final ShopDetailFragment$CategoryListAdapter adapter;
	
	ShopDetailFragment$CategoryListAdapter$GroupViewHolder(ShopDetailFragment$CategoryListAdapter adapter) {
		this.adapter = adapter;
	}
}
