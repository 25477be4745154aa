/*
 * Shows plain suggestion strings by giving the base list adapter a SuggestionHolder for each row.
 */
package com.velroto.superyellowpage.adapter;

import android.content.Context;

import com.pelnerix.android.common.adapter.BaseListAdapter;
import com.pelnerix.android.common.holder.BaseHolder;
import com.velroto.superyellowpage.adapter.holder.SuggestionHolder;

import java.util.List;

public class SuggestionAdapter extends BaseListAdapter<String> {
    public SuggestionAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    public BaseHolder<String> getHolder(Context context) {
        // Each call returns a new holder instance.
        return new SuggestionHolder(context);
    }
}
