/*
 * Shows rows of string arrays by giving the base list adapter a PersonalHolder for each row.
 */
package com.velroto.superyellowpage.adapter;

import android.content.Context;

import com.pelnerix.android.common.adapter.BaseListAdapter;
import com.pelnerix.android.common.holder.BaseHolder;
import com.velroto.superyellowpage.adapter.holder.PersonalHolder;

import java.util.List;

public class PersonalAdapter extends BaseListAdapter<String[]> {

	public PersonalAdapter(Context context, List<String[]> list) {
		super(context, list);
	}

	@Override
	public BaseHolder<String[]> getHolder(Context context) {
		// Each call returns a new holder instance.
		return new PersonalHolder(context);
	}

}
