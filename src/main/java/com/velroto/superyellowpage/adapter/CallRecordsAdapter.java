/*
 * Shows call log entries by giving the base list adapter a CallRecordsHolder for each row.
 */
package com.velroto.superyellowpage.adapter;

import android.content.Context;

import com.pelnerix.android.common.adapter.BaseListAdapter;
import com.pelnerix.android.common.holder.BaseHolder;
import com.velroto.superyellowpage.adapter.holder.CallRecordsHolder;
import com.velroto.superyellowpage.modelbean.CallLogBean;

import java.util.List;

public class CallRecordsAdapter extends BaseListAdapter<CallLogBean> {

	public CallRecordsAdapter(Context context, List<CallLogBean> datas) {
		super(context, datas);
	}

	@Override
	public BaseHolder<CallLogBean> getHolder(Context context) {
		// Each call returns a new holder, so rows share no holder state.
		return new CallRecordsHolder(context);
	}
}
