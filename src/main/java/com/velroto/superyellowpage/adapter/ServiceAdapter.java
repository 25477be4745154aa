/*
 * Shows service items by giving the base list adapter a ServiceHolder for each row.
 */
package com.velroto.superyellowpage.adapter;

import android.content.Context;

import com.pelnerix.android.common.adapter.BaseListAdapter;
import com.pelnerix.android.common.holder.BaseHolder;
import com.velroto.superyellowpage.adapter.holder.ServiceHolder;
import com.velroto.superyellowpage.modelbean.ServiceItem;

import java.util.List;

public class ServiceAdapter extends BaseListAdapter<ServiceItem> {
	private Context ctx;

	public ServiceAdapter(Context context, List<ServiceItem> list) {
		super(context, list);
		ctx = context;
	}

	@Override
	public BaseHolder<ServiceItem> getHolder(Context context) {
		// Builds the holder with the context stored at construction, not with the argument passed
		// in.
		return new ServiceHolder(ctx);
	}
}
