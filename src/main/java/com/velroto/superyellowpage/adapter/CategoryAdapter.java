/*
 * Shows categories by giving the base list adapter a CategoryHolder for each row.
 */
package com.velroto.superyellowpage.adapter;

import android.content.Context;

import com.pelnerix.android.common.adapter.BaseListAdapter;
import com.pelnerix.android.common.holder.BaseHolder;
import com.velroto.superyellowpage.adapter.holder.CategoryHolder;
import com.velroto.superyellowpage.modelbean.Category;

import java.util.List;

public class CategoryAdapter extends BaseListAdapter<Category> {

	public CategoryAdapter(Context context, List<Category> list) {
		super(context, list);
	}

	@Override
	public BaseHolder<Category> getHolder(Context context) {
		// Each call returns a new holder instance.
		return new CategoryHolder(context);
	}
}
