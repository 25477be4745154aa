/*
 * Reuses CustomMenuHolder, so service entries in search results render the same way as the custom
 * menu list does.
 */
package com.velroto.superyellowpage.adapter;

import android.content.Context;

import com.pelnerix.android.common.adapter.BaseListAdapter;
import com.pelnerix.android.common.holder.BaseHolder;
import com.velroto.superyellowpage.adapter.holder.CustomMenuHolder;
import com.velroto.superyellowpage.modelbean.CustomMenu;

import java.util.List;

/**
 * 查询结果中服务模块的Adapter
 */
public class SearchServiceAdapter extends BaseListAdapter<CustomMenu> {

	public SearchServiceAdapter(Context context, List<CustomMenu> list) {
		super(context, list);
	}

	@Override
	public BaseHolder<CustomMenu> getHolder(Context context) {
		// Each call returns a new holder instance.
		return new CustomMenuHolder(context);
	}
	
}
