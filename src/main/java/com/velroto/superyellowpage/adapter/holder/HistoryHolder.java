/*
 * Shows one search-history keyword per row. initView caches the row's text view, and renderView
 * writes the keyword into it.
 */
package com.velroto.superyellowpage.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelnerix.android.common.holder.BaseHolder;
import com.velroto.superyellowpage.lib.VelrotoResourceMap;

public class HistoryHolder extends BaseHolder<String> {
	private TextView tv_key;

	public HistoryHolder(Context context) {
		super(context);
	}

	@Override
	protected View initView(Context context) {

		View view = LayoutInflater.from(context).inflate(VelrotoResourceMap.getLayoutId(context, "velroto_superyellowpage_list_search_history_item"), null);
		tv_key = (TextView) view.findViewById(VelrotoResourceMap.getViewId(context, "velroto_superyellowpage_tv_key"));
		return view;
	}

	@Override
	public void renderView(int position, String keyword) {
		// A null keyword is shown as empty text rather than leaving the previous keyword in the
		// reused view.
		if (keyword != null) {
			tv_key.setText(keyword);
		} else {
			tv_key.setText("");
		}
	}

}
