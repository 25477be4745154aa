/*
 * Base fragment that inflates the layout given by getLayoutId without attaching it to the
 * container, keeps it in contentView, and passes it to initViews before returning it.
 */
package com.obtatec.wallet.components.activities.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class AbsBaseFragment extends Fragment {
    protected View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(getLayoutId(), container, false);
        initViews(contentView);
        return contentView;
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(View contentView);
}
