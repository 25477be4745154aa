/*
 * Shows shop items from a search by giving the base list adapter a SearchHolder for each row.
 */
package com.velroto.superyellowpage.adapter;

import android.content.Context;

import com.pelnerix.android.common.adapter.BaseListAdapter;
import com.pelnerix.android.common.holder.BaseHolder;
import com.velroto.superyellowpage.adapter.holder.SearchHolder;
import com.velroto.superyellowpage.modelbean.ShopItem;

import java.util.List;

public class SearchAdapter extends BaseListAdapter<ShopItem> {
	private String userInput;

	public SearchAdapter(Context context, List<ShopItem> list) {
		super(context, list);
	}

	@Override
	public BaseHolder<ShopItem> getHolder(Context context) {
		// Each call returns a new holder instance.
		return new SearchHolder(context);
	}
}
