package com.velroto.superyellowpage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velroto.superyellowpage.lib.view.RoundedImageView;

/**
 * Holds the views of one inflated child row and is stored as that row's tag, so a recycled row is
 * not looked up again. One layout carries the shop-param, groupon, comment and record sections,
 * and each render method picks which one is visible.
 */
class ChildViewHolder {
	RelativeLayout item_layout;
	RelativeLayout shopparams_layout;
	ImageView iv_left_icon;
	ImageView iv_right_icon;
	TextView tv_tag;
	TextView tv_subtext;
	TextView tv_text;
	TextView tv_text_green;
	View divider;
	LinearLayout groupon_layout;
	ImageView iv_tg;
	ImageView iv_myy;
	ImageView iv_myy_sj;
	TextView tv_tg_content;
	TextView tv_tg_price;
	TextView tv_tg_title;
	TextView tv_tg_value;
	RelativeLayout comment_layout;
	View comment_divider;
	TextView tv_comment_title;
	RatingBar rb_comment_level;
	TextView tv_comment_content;
	TextView tv_comment_size;

	RoundedImageView iv_comments_source_logo;
	TextView tv_comments_source;
	LinearLayout ll_comments_source_logo;
	RelativeLayout record_layout;
	ImageView iv_record_logo;
	TextView tv_date;
	TextView tv_duration;
	TextView tv_record_status;
	TextView tv_groupon_more_count;

	final CategoryListAdapter adapter;
	
	ChildViewHolder(CategoryListAdapter adapter) {
		this.adapter = adapter;
	}
}
