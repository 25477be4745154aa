/*
 * Hosts the card screens as fragments stacked into android.R.id.content and keeps a TSM service
 * object bound for the activity's lifetime. initData gets the fragment manager and initialises
 * TsmManager. onViewReady shows a progress dialog, obtains the service from f.ay, hands it the
 * listener and calls qp. onDestroy hands the same listener to b, unbinds and releases TsmManager
 * before super.onDestroy. Fragments move between screens by calling addFragment, and the back key
 * is routed to the top fragment when it implements BackHandler.
 */
package com.obtatec.wallet.unionpay.component;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.obtatec.wallet.R;
import com.obtatec.wallet.components.activities.base.AbsBaseActivity;
import com.obtatec.wallet.exception.BaseException;
import com.obtatec.wallet.exception.InitException;
import com.obtatec.wallet.unionpay.BackHandler;
import com.obtatec.wallet.unionpay.buzz.ServiceEventListener;
import com.obtatec.wallet.unionpay.buzz.TsmManager;
import com.obtatec.wallet.util.CommonUtil;
import com.obtatec.wallet.util.LogUtil;
import com.unionpay.tsmservice.f;
import com.unionpay.tsmservice.i;

/**
 * 我的卡界面.
 *
 */
public class MyCardActivity extends AbsBaseActivity {
    final static String TAG = CommonUtil.getTag(MyCardActivity.class);
    private FragmentManager mFragmentManager;
    /**
     * Final so that onViewReady and onDestroy pass the very same listener instance to the service
     * object.
     */
    private final i tsmServiceListener = new TsmConnectionListener(this);
    private f tsmService;
    private Fragment currentFragment;
    ServiceEventListener eventListener = new MyCardServiceEventListener(this);

    @Override
    protected void initData() throws InitException {
        mFragmentManager = getSupportFragmentManager();
        TsmManager.init(this);
    }

    @Override
    protected void initView() throws BaseException {
        setActionBarTitle(getString(R.string.wallet_my_card));
        setSymbolClickListener(new MyCardTitleBarListener(this));
    }

    /**
     * 绑定TSM服务.
     */
    @Override
    protected void onViewReady() {
        // The dialog is shown before binding starts; this class never dismisses it, so hiding it
        // is left to other code.
        showProgressDialog();
        tsmService = f.ay(this);
        tsmService.a(tsmServiceListener);
        tsmService.qp();
    }

    /**
     * Adds the fragment rather than replacing the old one, so earlier fragments stay in the
     * container beneath it. With shouldAddToBackStack false, the back key cannot undo the
     * transaction.
     */
    public void addFragment(Fragment fragment, boolean shouldAddToBackStack) {
        currentFragment = fragment;
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.add(android.R.id.content, fragment);
        if (shouldAddToBackStack) {
            mFragmentTransaction.addToBackStack(null);
        }
        mFragmentTransaction.commit();
    }

    @Override
    protected void onDestroy() {
        // Reverses the setup steps of onViewReady, and does so before super.onDestroy runs.
        tsmService.b(tsmServiceListener);
        tsmService.unbind();
        TsmManager.getInstance().release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // With back-stack entries, findFragmentById returns the most recently added fragment in
        // the container. That fragment handles the key itself if it is a BackHandler; otherwise
        // one entry is popped. With an empty stack the default activity behaviour runs.
        int backStackEntryCount = mFragmentManager.getBackStackEntryCount();
        LogUtil.d(TAG, "back stack count : " + backStackEntryCount);
        if (backStackEntryCount > 0) {
            Fragment fragment = mFragmentManager.findFragmentById(android.R.id.content);
            LogUtil.d(TAG, fragment.getTag());
            if (fragment != null && fragment instanceof BackHandler) {
                ((BackHandler) fragment).handleBack();
            } else {
                mFragmentManager.popBackStack();
            }
        } else {
            super.onBackPressed();
        }
    }

}
