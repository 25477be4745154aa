/*
 * Shows one city name per row. initView inflates the row and caches its single text view, and
 * renderView writes the city's name into it.
 */
package com.velroto.superyellowpage.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelnerix.android.common.holder.BaseHolder;
import com.velroto.superyellowpage.lib.VelrotoResourceMap;
import com.velroto.superyellowpage.modelbean.City;

public class CityListHolder extends BaseHolder<City> {
	private TextView tv_cityName;

	public CityListHolder(Context context) {
		super(context);
	}

	@Override
	protected View initView(Context context) {
		View view = LayoutInflater.from(context).inflate(VelrotoResourceMap.getLayoutId(context, "velroto_superyellowpage_select_city_item"), null);
		tv_cityName = (TextView) view.findViewById(VelrotoResourceMap.getViewId(context, "velroto_superyellowpage_tv_cityName"));
		return view;
	}

	@Override
	public void renderView(int position, City city) {
		// A null city clears the text, so the row does not keep a name from an earlier render.
		if (city != null) {
			tv_cityName.setText(city.getName());
		} else {
			tv_cityName.setText("");
		}
	}

}
