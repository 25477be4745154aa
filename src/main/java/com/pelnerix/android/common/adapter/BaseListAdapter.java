/*
 * Adapts a list to a list view: each row view carries its holder as its tag, so a recycled row
 * reuses that holder and is only rendered again.
 */
package com.pelnerix.android.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelnerix.android.common.holder.BaseHolder;

import java.util.List;

/** Shows the caller's own list (not a copy) through one holder per row view. */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> list;

    public BaseListAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    public abstract BaseHolder<T> getHolder(Context context);

    @Override
    public int getCount() {
        // A null list reads as empty here, while getItem and getView call list.get directly.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are inserted or removed.
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view's tag is the holder that BaseHolder's constructor set on it, while a new
        // holder builds its view once.
        BaseHolder<T> holder = convertView == null ? getHolder(context) : (BaseHolder<T>) convertView.getTag();
        holder.renderView(position, list.get(position));
        return holder.getRootView();
    }
}
