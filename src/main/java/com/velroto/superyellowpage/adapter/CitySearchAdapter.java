/*
 * Shows city search results by giving the base list adapter a CitySearchHolder for each row.
 */
package com.velroto.superyellowpage.adapter;

import android.content.Context;

import com.pelnerix.android.common.adapter.BaseListAdapter;
import com.pelnerix.android.common.holder.BaseHolder;
import com.velroto.superyellowpage.adapter.holder.CitySearchHolder;
import com.velroto.superyellowpage.modelbean.City;

import java.util.List;

public class CitySearchAdapter extends BaseListAdapter<City> {
	
	private Context ctx;

	public CitySearchAdapter(Context context, List<City> lsSearched) {
		super(context, lsSearched);
		ctx = context;
	}


	@Override
	public BaseHolder<City> getHolder(Context context) {
		// Builds the holder with the context stored at construction, not with the argument passed
		// in.
		return new CitySearchHolder(ctx);
	}

}
