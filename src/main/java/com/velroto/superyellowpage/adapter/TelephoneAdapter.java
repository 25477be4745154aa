/*
 * Shows phone numbers through TelephoneHolder, passing each holder the source value fixed at
 * construction.
 */
package com.velroto.superyellowpage.adapter;

import android.content.Context;

import com.pelnerix.android.common.adapter.BaseListAdapter;
import com.pelnerix.android.common.holder.BaseHolder;
import com.velroto.superyellowpage.adapter.holder.TelephoneHolder;
import com.velroto.superyellowpage.modelbean.TelephoneNum;

import java.util.List;

public class TelephoneAdapter extends BaseListAdapter<TelephoneNum> {
	/**
	 * Set once in the constructor and passed unchanged to every holder this adapter creates.
	 */
	int source;
	
	public TelephoneAdapter(Context context, List<TelephoneNum> list, int source) {
		super(context, list);
		this.source = source;
	}

	@Override
	public BaseHolder<TelephoneNum> getHolder(Context context) {
		return new TelephoneHolder(context, source);
	}
}
