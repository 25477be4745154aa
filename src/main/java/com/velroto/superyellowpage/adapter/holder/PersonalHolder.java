/*
 * Binds a two-element string array to a list row made of an image and a text label, with the row
 * layout and both views looked up by resource name when the view is inflated.
 */
package com.velroto.superyellowpage.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnerix.android.common.holder.BaseHolder;
import com.velroto.superyellowpage.lib.VelrotoResourceMap;

public class PersonalHolder extends BaseHolder<String[]>{

	private ImageView iv_diagram;
	private TextView tv_item;
	
	public PersonalHolder(Context context) {
		super(context);
	}

	
	@Override
	protected View initView(Context context) {
		View view=LayoutInflater.from(context).inflate(VelrotoResourceMap.getLayoutId(context,"velroto_superyellowpage_list_personal_item"), null);
		iv_diagram=(ImageView)view.findViewById(VelrotoResourceMap.getViewId(context,"velroto_superyellowpage_iv_slogan"));
		tv_item=(TextView)view.findViewById(VelrotoResourceMap.getViewId(context,"velroto_superyellowpage_tv_dial_num"));
		return view;
	}

	@Override
	public void renderView(int position,final String[] item) {
		// item[0] must hold a drawable resource id as decimal text, e.g. "42" becomes resource id
		// 42. Non-numeric text makes parseInt throw NumberFormatException, and item[1] becomes the
		// label.
		iv_diagram.setImageResource(Integer.parseInt(item[0]));
		tv_item.setText(item[1]);
	}



}
