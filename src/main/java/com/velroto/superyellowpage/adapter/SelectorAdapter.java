/*
 * Shows selectable options by giving the base list adapter a SelectorHolder for each row.
 */
package com.velroto.superyellowpage.adapter;

import android.content.Context;

import com.pelnerix.android.common.adapter.BaseListAdapter;
import com.pelnerix.android.common.holder.BaseHolder;
import com.velroto.superyellowpage.adapter.holder.SelectorHolder;
import com.velroto.superyellowpage.modelbean.SelectObj;

import java.util.List;

public class SelectorAdapter extends BaseListAdapter<SelectObj> {

	public SelectorAdapter(Context context, List<SelectObj> list) {
		super(context, list);
	}

	@Override
	public BaseHolder<SelectObj> getHolder(Context context) {
		// Each call returns a new holder instance.
		return new SelectorHolder(context);
	}

}
