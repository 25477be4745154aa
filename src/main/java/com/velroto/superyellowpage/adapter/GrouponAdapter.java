/*
 * Shows groupon items by giving the base list adapter a GrouponHolder for each row.
 */
package com.velroto.superyellowpage.adapter;

import android.content.Context;

import com.pelnerix.android.common.adapter.BaseListAdapter;
import com.pelnerix.android.common.holder.BaseHolder;
import com.velroto.superyellowpage.adapter.holder.GrouponHolder;
import com.velroto.superyellowpage.modelbean.Groupon;

import java.util.List;

public class GrouponAdapter extends BaseListAdapter<Groupon> {

	public GrouponAdapter(Context context, List<Groupon> list) {
		super(context, list);
	}

	@Override
	public BaseHolder<Groupon> getHolder(Context context) {
		// Each call returns a new holder instance.
		return new GrouponHolder(context);
	}

}
