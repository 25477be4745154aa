/*
 * Shows the signed-in user's consumption records as a pull-to-refresh list, with month title rows
 * mixed into the same records list the adapter reads. The index math assumes ten records per page.
 * requestPage sends the request for pageNo, and the response comes back through recordsCallback
 * into handleResponse. handleResponse either adds a page (handleBody) or, when
 * isRefreshCurrentPage was set after the detail screen returned RESULT_OK, writes over that page's
 * slice (handleRefreshBody). Title rows are stripped before any slice math and rebuilt by
 * appendRecords, so positions count records only.
 */
package com.obtatec.wallet.components.activities.fragments;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.obtatec.account.service.AccountService2;
import com.obtatec.wallet.GlobalApp;
import com.obtatec.wallet.R;
import com.obtatec.wallet.constants.AccountKeys;
import com.obtatec.wallet.constants.ActionCode;
import com.obtatec.wallet.bean.request.ConsumeRecordRequest;
import com.obtatec.wallet.bean.response.ConsumeRecordsResponse;
import com.obtatec.wallet.bean.response.ConsumeRecordsResponse.ConsumeRecordsDataBean;
import com.obtatec.wallet.bean.response.ConsumeRecordsResponse.ConsumeRecordsResponseBody;
import com.obtatec.wallet.business.BusinessManager;
import com.obtatec.wallet.business.RequestCallback;
import com.obtatec.wallet.components.activities.ConsumeDetailsActivity;
import com.obtatec.wallet.components.activities.adapter.ConsumeRecordAdapter;
import com.obtatec.wallet.components.activities.base.AbsBaseActivity;
import com.obtatec.wallet.components.activities.base.AbsBaseFragment;
import com.obtatec.wallet.components.activities.widget.CustomToast;
import com.obtatec.wallet.util.CommonUtil;
import com.obtatec.wallet.util.LogUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ConsumeRecordFragment extends AbsBaseFragment implements OnClickListener, OnItemClickListener {
    static final String TAG = ConsumeRecordFragment.class.getSimpleName();

    /**
     * Holds data rows and title rows (isTitle) together. The adapter is given this same list, so
     * changes here only appear after notifyDataSetChanged, which refreshListUi calls.
     */
    private ArrayList<ConsumeRecordsDataBean> records = new ArrayList<ConsumeRecordsDataBean>();
    private PullToRefreshListView recordListView;
    private ConsumeRecordAdapter recordAdapter;
    private View noRecordLayout;
    private Button goOtherButton;
    private ConsumeRecordRequest consumeRecordRequest;
    /**
     * One-based number of the page the next request asks for. Page 1 makes handleBody clear the
     * list first, and the replace paths treat page n as record indexes (n-1)*10 onward.
     */
    int pageNo = 1;
    int initialPageNo = 1;
    /**
     * When true, handleResponse sends the response down the replace path instead of appending, and
     * decrementPageNo leaves pageNo alone.
     */
    boolean isRefreshCurrentPage = false;
    protected CustomToast toast = GlobalApp.getInstance().getToast();

    /**
     * Both helpers are built with this fragment, so they can reach its package-visible members
     * such as requestPage, handleResponse, onNetworkError, pageNo and isRefreshCurrentPage.
     */
    private RequestCallback<ConsumeRecordsResponse> recordsCallback = new ConsumeRecordsCallback(this);

    private OnRefreshListener2<ListView> refreshListener = new ConsumeRefreshListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the instance, with records and pageNo, across configuration changes. initViews on
        // the new view then finds records held and redraws them without a request.
        this.setRetainInstance(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wallet_layout_consume_record_fragment;
    }

    @Override
    protected void initViews(View view) {
        // On a first load the list stays hidden and a progress dialog shows until the first
        // response, when refreshListUi dismisses the dialog and reveals the list. Records already
        // held are shown without a request.
        initListView(view);
        initNoRecordView(view);
        initRequest();
        if (isLocalListEmpty()) {
            ((AbsBaseActivity) this.getActivity()).showProgressDialog();
            requestPage();
        } else {
            refreshListUi();
        }
        ((AbsBaseActivity) this.getActivity()).trackEvent(ActionCode.CONSUME_RECORD_SHOW);
    }

    private void initListView(View view) {
        recordListView = (PullToRefreshListView) view.findViewById(R.id.wallet_consumption_record_list);
        recordAdapter = new ConsumeRecordAdapter(getActivity(), records);
        recordListView.setOnRefreshListener(refreshListener);
        registerForContextMenu(recordListView.getRefreshableView());
        recordListView.setAdapter(recordAdapter);
        // Both pull directions go to refreshListener. The list stays hidden until refreshListUi
        // shows it.
        recordListView.setMode(Mode.BOTH);
        recordListView.setVisibility(View.GONE);
        recordListView.setOnItemClickListener(this);
    }

    private void initNoRecordView(View view) {
        noRecordLayout = view.findViewById(R.id.wallet_consume_record_no_record_layout);
        goOtherButton = (Button) view.findViewById(R.id.wallet_no_record_go_other_button);
        goOtherButton.setText(getString(R.string.wallet_consume_record_go_other));
        goOtherButton.setOnClickListener(this);
    }

    private void initRequest() {
        String userId = new AccountService2().getUserId(AccountKeys.ACCOUNT_KEY);
        // The user id is captured here; refreshAccount compares the current id against it to
        // detect an account change.
        consumeRecordRequest = new ConsumeRecordRequest(userId);
    }

    /**
     * Called when the account state refreshes: after a sign-in (or out) the records are loaded
     * again from the first page for the account now signed in.
     */
    public void refreshAccount() {
        String userId = new AccountService2().getUserId(AccountKeys.ACCOUNT_KEY);
        if (!TextUtils.equals(userId, consumeRecordRequest.getBody().getUser_id())) {
            // The access token was issued for the account signed in before.
            AccountKeys.ACCESS_TOKEN = "";
            consumeRecordRequest.getBody().setUser_id(userId);
            records.clear();
            // Undoes the empty state handleBody may have set (no-record layout shown, pulling
            // disabled) before reloading.
            noRecordLayout.setVisibility(View.GONE);
            recordListView.setMode(Mode.BOTH);
            recordAdapter.notifyDataSetChanged();
            // Calls the pull-down handler directly to start the load for the new account.
            refreshListener.onPullDownToRefresh(recordListView);
        }
    }

    final void requestPage() {
        LogUtil.d(TAG, LogUtil.getFunctionName() + " mNeedRefreshPageNo = " + pageNo + " mIsRefreshCurrentPage = " + isRefreshCurrentPage);
        // The same request object is reused for every page; in this class only page_no and user_id
        // are ever changed on it.
        consumeRecordRequest.getBody().setPage_no(String.valueOf(pageNo));
        BusinessManager.getInstance().sendRequest(this.getActivity(), consumeRecordRequest, recordsCallback);
    }

    final void onNetworkError() {
        // Redraws what is held and closes the pull indicator and the progress dialog before the
        // error toast.
        refreshListUi();
        toast.showToastLong(R.string.pay_record_network_exception);
    }

    void handleResponse(ConsumeRecordsResponse response) {
        // A null response is routed to the callback's error path instead of being parsed.
        if (response == null) {
            recordsCallback.onError(new NetworkErrorException());
        } else {
            LogUtil.d(TAG, LogUtil.getFunctionName() + " mIsRefreshCurrentPage = " + isRefreshCurrentPage);
            if (isRefreshCurrentPage) {
                handleRefreshBody(response.getBody());
            } else {
                handleBody(response.getBody());
            }
            recordListView.onRefreshComplete();
            refreshListUi();
        }
    }

    private void handleBody(ConsumeRecordsResponseBody body) {
        // isNoData covers both a total of "0" and an empty list.
        if (isNoData(body)) {
            LogUtil.d(TAG, LogUtil.getFunctionName() + " noDataReturned ");
            decrementPageNo();
            // With nothing held, the empty state replaces the list and pulling stays disabled
            // until refreshAccount turns it back on. With records held, only a toast appears.
            if (isLocalListEmpty()) {
                LogUtil.d(TAG, LogUtil.getFunctionName() + " hasNoDataLocal ");
                recordListView.setVisibility(View.GONE);
                recordListView.setMode(Mode.DISABLED);
                noRecordLayout.setVisibility(View.VISIBLE);
            } else {
                toast.showToastLong(R.string.pay_no_data);
            }
        } else {
            List<ConsumeRecordsDataBean> list = body.getList();
            // Page 1 is a full reload, so held rows, titles included, are dropped before the new
            // ones are added.
            if (isFirstPage()) {
                LogUtil.d(TAG, LogUtil.getFunctionName() + " isRefreshFirstPage ");
                records.clear();
            }
            appendRecordList(list);
        }
    }

    private boolean isLocalListEmpty() {
        return records.size() == 0;
    }

    /**
     * Steps pageNo back one after an empty page and stops at 1: 3 becomes 2, and 1 stays 1. During
     * a current-page refresh the number is left unchanged.
     */
    final void decrementPageNo() {
        if (!isRefreshCurrentPage) {
            if (pageNo > 1) {
                --pageNo;
            }
            LogUtil.d(TAG, LogUtil.getFunctionName() + " mNeedRefreshPageNo = " + pageNo);
        }
    }

    private void refreshListUi() {
        recordAdapter.notifyDataSetChanged();
        recordListView.onRefreshComplete();
        ((AbsBaseActivity) this.getActivity()).dismissProgressDialog();
        // Once handleBody has shown the no-record layout, the list stays hidden.
        if (noRecordLayout.getVisibility() != View.VISIBLE) {
            recordListView.setVisibility(View.VISIBLE);
        }
    }

    private void handleRefreshBody(ConsumeRecordsResponseBody body) {
        // An empty answer to a current-page refresh drops every held record and shows the network
        // error text.
        if (isNoData(body)) {
            LogUtil.d(TAG, LogUtil.getFunctionName() + "noDataReturned ");
            records.clear();
            toast.showToastLong(R.string.pay_record_network_exception);
        } else {
            replaceCurrentPageRecords2(body.getList());
        }
    }

    private void replaceCurrentPageRecords2(List<ConsumeRecordsDataBean> list) {
        // The page math counts records only, so the title rows go first; appendRecords adds them
        // again.
        for (Iterator<ConsumeRecordsDataBean> it = records.iterator(); it.hasNext();) {
            if (it.next().isTitle()) {
                it.remove();
            }
        }
        // With 23 held records and pageNo 3, the first 20 are kept and the returned records follow
        // them, so the list can shrink or grow. Any other page goes through
        // replaceRecordsAtOffset, which keeps the length.
        if (isLastPageRefresh()) {
            int returunDataSize = list.size();
            int countOfDataExceptLastPage = getCountExceptLastPage();
            int totalSizeContainsNewData = sumSizes(returunDataSize, countOfDataExceptLastPage);
            LogUtil.d(TAG, "replaceCurrentPageRecords() isRefreshLastPage returunDataSize = " + returunDataSize + " countOfDataExceptLastPage = "
                    + countOfDataExceptLastPage + " totalSizeContainsNewData = " + totalSizeContainsNewData);
            ConsumeRecordsDataBean[] array = new ConsumeRecordsDataBean[records.size()];
            records.toArray(array);
            ConsumeRecordsDataBean[] allDataToShow = new ConsumeRecordsDataBean[totalSizeContainsNewData];
            // Copies the kept prefix, then the returned page right after it.
            System.arraycopy(array, 0, allDataToShow, 0, countOfDataExceptLastPage);

            ConsumeRecordsDataBean[] lastPageDatas = new ConsumeRecordsDataBean[returunDataSize];
            list.toArray(lastPageDatas);
            System.arraycopy(lastPageDatas, 0, allDataToShow, countOfDataExceptLastPage, returunDataSize);
            records.clear();
            // records was just cleared, so appendRecords skips its duplicate-title check and
            // rebuilds titles for the whole list.
            appendRecordArray(allDataToShow);
        } else {
            replaceRecordsAtOffset(list);
        }
    }

    /**
     * Overwrites the slice that starts at (pageNo-1)*10 with the returned records in order. For
     * example, pageNo 2 with ten records replaces indexes 10 to 19 and keeps the length. The
     * returned records must fit in the held list from that index, or System.arraycopy throws
     * IndexOutOfBoundsException.
     */
    private void replaceRecordsAtOffset(List<ConsumeRecordsDataBean> list) {
        ConsumeRecordsDataBean[] array = new ConsumeRecordsDataBean[records.size()];
        records.toArray(array);
        ConsumeRecordsDataBean[] returnDatas = new ConsumeRecordsDataBean[list.size()];
        list.toArray(returnDatas);
        int beginIndex = getBeginIndex();
        LogUtil.d(TAG, LogUtil.getFunctionName() + "beginIndex = " + beginIndex);
        System.arraycopy(returnDatas, 0, array, beginIndex, returnDatas.length);
        records.clear();
        appendRecordArray(array);
    }

    private void appendRecordArray(ConsumeRecordsDataBean[] recordArray) {
        appendRecords(Arrays.<ConsumeRecordsDataBean> asList(recordArray));
    }

    private void appendRecordList(List<ConsumeRecordsDataBean> list) {
        appendRecords(list);
    }

    /**
     * Passes the batch through CommonUtil.addTitleItems, then appends it. If more than one row is
     * already held and the batch's first item has a submit time equal to the first six characters
     * of the last held row's submit time, that first item is dropped. This way a batch that
     * continues the last held month does not open with a second title for it. A null or empty
     * result adds nothing.
     */
    private void appendRecords(List<ConsumeRecordsDataBean> list) {
        List<ConsumeRecordsDataBean> listContainsTitle = CommonUtil.addTitleItems(list);
        if (listContainsTitle != null && listContainsTitle.size() > 0) {
            if (records.size() > 1) {
                if (records.get(records.size() - 1).getOrderSubmitTime().substring(0, 6).equals(listContainsTitle.get(0).getOrderSubmitTime())) {
                    listContainsTitle.remove(0);
                }
            }
            records.addAll(listContainsTitle);
        }
    }

    /**
     * First record index of page pageNo at ten per page: page 1 gives 0, and page 3 gives 20.
     */
    private int getBeginIndex() {
        return (pageNo - 1) * 10;
    }

    /**
     * Counts the records before the last, possibly partial, page by rounding size-1 down to a
     * multiple of ten: 23 gives 20, 10 gives 0, and an empty list gives 0.
     */
    private int getCountExceptLastPage() {
        int sizeCountsLastPage = records.size();
        int countOfDataExceptLastPage;
        if (sizeCountsLastPage == 0) {
            countOfDataExceptLastPage = 0;
        } else {
            countOfDataExceptLastPage = (sizeCountsLastPage - 1) / 10 * 10;
        }
        return countOfDataExceptLastPage;
    }

    private int sumSizes(int returnedDataSize, int countOfDataExceptLastPage) {
        return countOfDataExceptLastPage + returnedDataSize;
    }

    private boolean isFirstPage() {
        return pageNo == 1;
    }

    /**
     * True when nothing is held or when size/10 equals pageNo-1. With 23 records, pageNo 3
     * qualifies (23/10 is 2) and pageNo 2 does not.
     */
    private boolean isLastPageRefresh() {
        return records.size() == 0 || records.size() / 10 == ((pageNo - 1));
    }

    /**
     * Returns false only when total is not "0" and the list has at least one record.
     */
    private boolean isNoData(ConsumeRecordsResponseBody body) {
        boolean isNull = true;
        if (!"0".equals(body.getTotal())) {
            if (body.getList().size() == 0) {
                LogUtil.d(TAG, LogUtil.getFunctionName() + "noDataReturned list size is 0 ");
            } else {
                isNull = false;
            }
        }
        return isNull;
    }

    /**
     * The click id is used directly as an index into records. Title rows open nothing; any other
     * row has its fields copied one by one into extras for ConsumeDetailsActivity.
     */
    private void openDetail(long id) {
        ((AbsBaseActivity) getActivity()).trackEvent(ActionCode.CONSUME_RECORD_ITEM_CLICK);
        ConsumeRecordsDataBean singleItem = records.get((int) id);
        if (singleItem.isTitle()) {
            //do nothing
        } else {
            Intent intent = new Intent();
            intent.setClass(getActivity(), ConsumeDetailsActivity.class);
            intent.putExtra("prod_type", singleItem.getProdType());
            intent.putExtra("payment", singleItem.getPayment());
            intent.putExtra("prod_title", singleItem.getProdTitle());
            intent.putExtra("status", singleItem.getStatus());
            intent.putExtra("order_submit_time", singleItem.getOrderSubmitTime());
            intent.putExtra("pay_type", singleItem.getPayType());
            intent.putExtra("order_no", singleItem.getOrderNo());
            intent.putExtra("busi_shop_name", singleItem.getBusiShopName());
            intent.putExtra("is_self_order", singleItem.getIsSelfOrder());
            intent.putExtra("order_pay_info", singleItem.getOrderPayInfo());
            intent.putExtra("order_type", singleItem.getOrderType());
            intent.putExtra("detail_url", singleItem.getDetailUrl());
            intent.putExtra("token_id", singleItem.getTokenId());
            intent.putExtra("status_desc", singleItem.getStatusDesc());
            // Started through the hosting screen, which hands the result (880, checked in
            // onActivityResult) on to this fragment.
            ((AbsBaseActivity) getActivity()).mActivity.startActivityForResult(intent, 880);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        openDetail(id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.wallet_no_record_go_other_button:
            ((AbsBaseActivity) getActivity()).trackEvent(ActionCode.CONSUME_RECORD_GO_OTHER_CLICK);
            try {
                // An exception from switching the main screen's tab is printed and ignored, so the
                // host activity still finishes.
                GlobalApp.getInstance().getMainActivity().selectFirstTab();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.getActivity().finish();
            break;
        default:
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        LogUtil.d(TAG, LogUtil.getFunctionName() + " resultCode = " + resultCode);
        // Only a successful return from the detail screen (request 880) reloads the current page.
        // The list is hidden until refreshListUi shows it again, and the flag makes handleResponse
        // replace that page instead of appending.
        if (Activity.RESULT_OK == resultCode && 880 == requestCode) {
            LogUtil.d(TAG, LogUtil.getFunctionName() + " mNeedRefreshPageNo = " + pageNo);
            isRefreshCurrentPage = true;
            recordListView.setVisibility(View.GONE);
            requestPage();
        }
    }
}
