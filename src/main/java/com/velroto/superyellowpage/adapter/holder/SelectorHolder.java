/*
 * Shows the value of a SelectObj as the single text of a list row whose layout and label are
 * looked up by resource name.
 */
package com.velroto.superyellowpage.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelnerix.android.common.holder.BaseHolder;
import com.velroto.superyellowpage.lib.VelrotoResourceMap;
import com.velroto.superyellowpage.modelbean.SelectObj;

public class SelectorHolder extends BaseHolder<SelectObj>{

	private TextView tv_dial_num;

	public SelectorHolder(Context context) {
		super(context);
	}
	@Override
	protected View initView(Context context) {
		View view=LayoutInflater.from(context).inflate(VelrotoResourceMap.getLayoutId(context,"velroto_superyellowpage_incoming_set_item"), null);
		tv_dial_num=(TextView)view.findViewById(VelrotoResourceMap.getViewId(context,"velroto_superyellowpage_tv_dial_num"));
		return view;
	}

	@Override
	public void renderView(int position,SelectObj item) {
		// A null item is skipped, which leaves the label's current text unchanged.
		if(item!=null){
			tv_dial_num.setText(item.getValue());
		}
	}



}
