/*
 * Shows shop items by giving the base list adapter a ListHolder for each row.
 */
package com.velroto.superyellowpage.adapter;

import android.content.Context;

import com.pelnerix.android.common.adapter.BaseListAdapter;
import com.pelnerix.android.common.holder.BaseHolder;
import com.velroto.superyellowpage.adapter.holder.ListHolder;
import com.velroto.superyellowpage.modelbean.ShopItem;

import java.util.List;

public class ListAdapter extends BaseListAdapter<ShopItem> {

	public ListAdapter(Context context, List<ShopItem> shopItems) {
		super(context, shopItems);
	}

	@Override
	public BaseHolder<ShopItem> getHolder(Context context) {
		// Each call returns a new holder instance.
		return new ListHolder(context);
	}
}
