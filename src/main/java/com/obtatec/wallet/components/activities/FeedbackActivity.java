/*
 * Declares an activity whose data, view and view-ready hooks are all empty, so it sets up no
 * content of its own.
 */
package com.obtatec.wallet.components.activities;

import com.obtatec.wallet.components.activities.base.AbsBaseActivity;
import com.obtatec.wallet.exception.BaseException;
import com.obtatec.wallet.exception.InitException;

public class FeedbackActivity extends AbsBaseActivity {

    @Override
    protected void onViewReady() {
    }

    @Override
    protected void initData() throws InitException {
    }

    @Override
    protected void initView() throws BaseException {
    }

}
