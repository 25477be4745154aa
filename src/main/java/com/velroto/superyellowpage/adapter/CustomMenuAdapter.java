/*
 * Shows custom menu entries by giving the base list adapter a CustomMenuHolder for each row.
 */
package com.velroto.superyellowpage.adapter;

import android.content.Context;

import com.pelnerix.android.common.adapter.BaseListAdapter;
import com.pelnerix.android.common.holder.BaseHolder;
import com.velroto.superyellowpage.adapter.holder.CustomMenuHolder;
import com.velroto.superyellowpage.modelbean.CustomMenu;

import java.util.List;

public class CustomMenuAdapter extends BaseListAdapter<CustomMenu> {

	public CustomMenuAdapter(Context context, List<CustomMenu> customMenu) {
		super(context, customMenu);
	}

	@Override
	public BaseHolder<CustomMenu> getHolder(Context context) {
		// Each call returns a new holder, so rows share no holder state.
		return new CustomMenuHolder(context);
	}
}
