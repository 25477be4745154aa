/*
 * Displays one suggestion string in a single-label row whose layout is looked up by resource name.
 */
package com.velroto.superyellowpage.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelnerix.android.common.holder.BaseHolder;
import com.velroto.superyellowpage.lib.VelrotoResourceMap;

public class SuggestionHolder extends BaseHolder<String> {

	private TextView tv_category_name;

	public SuggestionHolder(Context context) {
		super(context);
	}

	@Override
	protected View initView(Context context) {
		View view = LayoutInflater.from(context).inflate( 
				VelrotoResourceMap.getLayoutId(context, "velroto_superyellowpage_list_suggestion_item"), 
				null);
		tv_category_name = (TextView) view.findViewById(VelrotoResourceMap.getViewId(context,
				"velroto_superyellowpage_tv_category_name"));
		return view;
	}

	@Override
	public void renderView(int position,String suggestion) {
		// Null is rendered as an empty string, so the label is always overwritten and never keeps
		// earlier text.
		if (suggestion != null) {
			tv_category_name.setText(suggestion);
		} else {
			tv_category_name.setText("");
		}
	}

}
