package com.velroto.superyellowpage.activity;

import android.view.View;
import android.widget.TextView;

/**
 * Holds the three views of a group header row and is stored as that row's tag.
 */
class GroupViewHolder {
	TextView tv_expend_name;
	TextView tv_dispgrp_name;
	View view_divider;
	
	final CategoryListAdapter adapter;
	
	GroupViewHolder(CategoryListAdapter adapter) {
		this.adapter = adapter;
	}
}
