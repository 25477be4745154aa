package com.pelnerix.android.common.holder;

import android.content.Context;
import android.view.View;

/** One list row: builds its view once and renders an item into it. */
public abstract class BaseHolder<T> {
    private final View rootView;

    public BaseHolder(Context context) {
        rootView = initView(context);
        rootView.setTag(this);
    }

    protected abstract View initView(Context context);

    public abstract void renderView(int position, T data);

    public View getRootView() {
        return rootView;
    }
}
