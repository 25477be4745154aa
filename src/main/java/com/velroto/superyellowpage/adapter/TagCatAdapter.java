/*
 * Shows tags by giving the base list adapter a TagCatHolder for each row.
 */
package com.velroto.superyellowpage.adapter;

import android.content.Context;

import com.pelnerix.android.common.adapter.BaseListAdapter;
import com.pelnerix.android.common.holder.BaseHolder;
import com.velroto.superyellowpage.adapter.holder.TagCatHolder;
import com.velroto.superyellowpage.modelbean.Tag;

import java.util.List;

public class TagCatAdapter extends BaseListAdapter<Tag> {

	public TagCatAdapter(Context context, List<Tag> list) {
		super(context, list);
	}

	@Override
	public BaseHolder<Tag> getHolder(Context context) {
		// Each call returns a new holder instance.
		return new TagCatHolder(context);
	}

}
