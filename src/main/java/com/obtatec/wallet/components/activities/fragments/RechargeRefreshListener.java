/*
 * Turns the list's pull gestures into page requests of the recharge-record fragment, setting its
 * page number before each request.
 */
package com.obtatec.wallet.components.activities.fragments;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Pull down loads the first page again, pull up the next one. */
class RechargeRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private final RechargeRecordFragment fragment;

    RechargeRefreshListener(RechargeRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Both directions ask for a new page rather than refreshing the current one.
        fragment.isRefreshCurrentPage = false;
        // Back to the first page, e.g. from page 4 to initialPageNo.
        fragment.pageNo = fragment.initialPageNo;
        fragment.requestPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.isRefreshCurrentPage = false;
        // Incremented before the request; a failed request rolls it back through the callback's
        // onError.
        fragment.pageNo++;
        fragment.requestPage();
    }
}
