/*
 * Shows cities by giving the base list adapter a CityListHolder for each row.
 */
package com.velroto.superyellowpage.adapter;

import android.content.Context;

import com.pelnerix.android.common.adapter.BaseListAdapter;
import com.pelnerix.android.common.holder.BaseHolder;
import com.velroto.superyellowpage.adapter.holder.CityListHolder;
import com.velroto.superyellowpage.modelbean.City;

import java.util.List;

public class CityListAdapter extends BaseListAdapter<City> {
	private Context ctx;

	public CityListAdapter(Context context, List<City> list) {
		super(context, list);
		ctx = context;
	}

	@Override
	public BaseHolder<City> getHolder(Context context) {
		// Builds the holder with the context stored at construction, not with the argument passed
		// in.
		return new CityListHolder(ctx);
	}
}
