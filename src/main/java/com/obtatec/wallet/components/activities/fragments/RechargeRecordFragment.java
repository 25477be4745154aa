/*
 * Shows recharge records as a pull-to-refresh list with title rows, on the same ten-per-page
 * scheme as the consumption list. requestPage sends pageNo, and the response reaches
 * handleResponse through recordsCallback. There a page is either appended or, while
 * isRefreshCurrentPage is set, written over its slice. Records arrive under body.getData(), and
 * the request carries no user id. Titles come from the static addMonthTitles, which sorts each
 * batch and inserts a title row wherever the six-character time prefix drops.
 */
package com.obtatec.wallet.components.activities.fragments;

import android.accounts.NetworkErrorException;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obtatec.wallet.GlobalApp;
import com.obtatec.wallet.R;
import com.obtatec.wallet.constants.ActionCode;
import com.obtatec.wallet.bean.request.RechargeRecordRequest;
import com.obtatec.wallet.bean.response.RechargeRecordsResponse;
import com.obtatec.wallet.bean.response.RechargeRecordsResponse.RechargeRecordsDataBean;
import com.obtatec.wallet.bean.response.RechargeRecordsResponse.RechargeRecordsResponseBody;
import com.obtatec.wallet.business.BusinessManager;
import com.obtatec.wallet.business.RequestCallback;
import com.obtatec.wallet.components.activities.adapter.RechargeRecordAdapter;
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
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class RechargeRecordFragment extends AbsBaseFragment implements OnClickListener {
    static final String TAG = RechargeRecordFragment.class.getSimpleName();

    /**
     * Data rows and title rows together; the adapter is given this same list, so changes show
     * after notifyDataSetChanged in refreshListUi.
     */
    private ArrayList<RechargeRecordsDataBean> records = new ArrayList<RechargeRecordsDataBean>();
    private PullToRefreshListView recordListView;
    private RechargeRecordAdapter recordAdapter;
    private View noRecordLayout;
    private Button goOtherButton;
    private RechargeRecordRequest rechargeRecordRequest;
    /**
     * One-based page for the next request. Page 1 clears the list in handleBody, and the replace
     * paths treat page n as indexes (n-1)*10 onward.
     */
    int pageNo = 1;
    int initialPageNo = 1;
    /**
     * When true, the response replaces the current page's slice, and decrementPageNo leaves pageNo
     * unchanged.
     */
    boolean isRefreshCurrentPage = false;
    protected CustomToast toast = GlobalApp.getInstance().getToast();

    /**
     * Both helpers get this fragment and can reach its package-visible members, such as
     * requestPage, handleResponse and pageNo.
     */
    private RequestCallback<RechargeRecordsResponse> recordsCallback = new RechargeRecordsCallback(this);

    private OnRefreshListener2<ListView> refreshListener = new RechargeRefreshListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps records and pageNo across configuration changes, so initViews redraws held records
        // without a request.
        this.setRetainInstance(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wallet_layout_recharge_record_fragment;
    }

    @Override
    protected void initViews(View view) {
        // On a first load the list stays hidden under a progress dialog until the first response
        // arrives. Records already held are shown without a request.
        initListView(view);
        initNoRecordView(view);
        initRequest();
        if (isLocalListEmpty()) {
            ((AbsBaseActivity) this.getActivity()).showProgressDialog();
            requestPage();
        } else {
            refreshListUi();
        }
        ((AbsBaseActivity) this.getActivity()).trackEvent(ActionCode.RECHARGE_RECORD_SHOW);
    }

    private void initListView(View view) {
        recordListView = (PullToRefreshListView) view.findViewById(R.id.wallet_consumption_record_list);
        recordAdapter = new RechargeRecordAdapter(getActivity(), records);
        recordListView.setOnRefreshListener(refreshListener);
        registerForContextMenu(recordListView.getRefreshableView());
        recordListView.setAdapter(recordAdapter);
        // Pulling both ways goes to refreshListener. The list stays hidden until refreshListUi.
        recordListView.setMode(Mode.BOTH);
        recordListView.setVisibility(View.GONE);
    }

    private void initNoRecordView(View view) {
        noRecordLayout = view.findViewById(R.id.wallet_consume_record_no_record_layout);
        ((TextView) view.findViewById(R.id.wallet_no_record_tip_tv)).setText(getString(R.string.wallet_no_recharge_record));
        goOtherButton = (Button) view.findViewById(R.id.wallet_no_record_go_other_button);
        goOtherButton.setText(getString(R.string.pay_a_coin_recharge));
        goOtherButton.setOnClickListener(this);
    }

    private void initRequest() {
        // Unlike the consumption request, this one has no user id; only page_no is set before each
        // send.
        rechargeRecordRequest = new RechargeRecordRequest();
    }

    final void requestPage() {
        LogUtil.d(TAG, LogUtil.getFunctionName() + " mNeedRefreshPageNo = " + pageNo + " mIsRefreshCurrentPage = " + isRefreshCurrentPage);
        // The same request object is reused, and only its page number changes between sends.
        rechargeRecordRequest.getBody().setPage_no(String.valueOf(pageNo));
        BusinessManager.getInstance().sendRequest(this.getActivity(), rechargeRecordRequest, recordsCallback);
    }

    final void onNetworkError() {
        // Redraws held rows and closes the pull indicator and the progress dialog, then shows the
        // error toast.
        refreshListUi();
        toast.showToastLong(R.string.pay_record_network_exception);
    }

    void handleResponse(RechargeRecordsResponse response) {
        if (response == null) {
            // A null response goes down the callback's error path instead of being parsed.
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

    private void handleBody(RechargeRecordsResponseBody body) {
        if (isNoData(body)) {
            LogUtil.d(TAG, LogUtil.getFunctionName() + " noDataReturned ");
            // Steps the page number back unless a current-page refresh is running.
            decrementPageNo();
            {
                // With nothing held, the empty state replaces the list and pulling is disabled.
                // The dialog is dismissed here as well as in refreshListUi, which handleResponse
                // calls afterwards. With rows held, only a toast shows.
                if (isLocalListEmpty()) {
                    LogUtil.d(TAG, LogUtil.getFunctionName() + " hasNoDataLocal ");
                    ((AbsBaseActivity) this.getActivity()).dismissProgressDialog();
                    recordListView.setVisibility(View.GONE);
                    recordListView.setMode(Mode.DISABLED);
                    noRecordLayout.setVisibility(View.VISIBLE);
                } else {
                    toast.showToastLong(R.string.pay_no_data);
                }
            }
        } else {
            List<RechargeRecordsDataBean> list = body.getData().getList();
            // Page 1 is a full reload, so held rows and titles are cleared first.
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
     * Stops at 1: 3 becomes 2, and 1 stays 1. It is skipped during a current-page refresh.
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
        // Once the no-record layout is visible, the list is kept hidden.
        if (noRecordLayout.getVisibility() != View.VISIBLE) {
            recordListView.setVisibility(View.VISIBLE);
        }
    }

    private void handleRefreshBody(RechargeRecordsResponseBody body) {
        // An empty answer to a current-page refresh drops all held records.
        if (isNoData(body)) {
            LogUtil.d(TAG, LogUtil.getFunctionName() + "noDataReturned ");
            records.clear();
            toast.showToastLong(R.string.pay_record_network_exception);
        } else {
            replaceCurrentPageRecords3(body.getData().getList());
        }
    }

    private void replaceCurrentPageRecords3(List<RechargeRecordsDataBean> list) {
        // The page math counts records only, so the title rows go first; appendRecords adds them
        // again.
        for (Iterator<RechargeRecordsDataBean> it = records.iterator(); it.hasNext();) {
            if (it.next().isTitle()) {
                it.remove();
            }
        }
        // With 20 held records and pageNo 2, the first 10 are kept and the returned records follow
        // them. Other pages are overwritten in place at their offset.
        if (isLastPageRefresh()) {
            int returunDataSize = list.size();
            int countOfDataExceptLastPage = getCountExceptLastPage();
            int totalSizeContainsNewData = sumSizes(returunDataSize, countOfDataExceptLastPage);
            LogUtil.d(TAG, "replaceCurrentPageRecords() isRefreshLastPage returunDataSize = " + returunDataSize + " countOfDataExceptLastPage = "
                    + countOfDataExceptLastPage + " totalSizeContainsNewData = " + totalSizeContainsNewData);
            RechargeRecordsDataBean[] array = new RechargeRecordsDataBean[records.size()];
            records.toArray(array);
            RechargeRecordsDataBean[] allDataToShow = new RechargeRecordsDataBean[totalSizeContainsNewData];
            System.arraycopy(array, 0, allDataToShow, 0, countOfDataExceptLastPage);

            RechargeRecordsDataBean[] lastPageDatas = new RechargeRecordsDataBean[returunDataSize];
            list.toArray(lastPageDatas);
            System.arraycopy(lastPageDatas, 0, allDataToShow, countOfDataExceptLastPage, returunDataSize);
            records.clear();
            // records is empty at this point, so appendRecords rebuilds every title without its
            // duplicate check.
            appendRecordArray(allDataToShow);
        } else {
            replaceRecordsAtOffset(list);
        }
    }

    /**
     * Writes the returned records over indexes from (pageNo-1)*10 onward; pageNo 2 replaces 10 to
     * 19. They must fit inside the held list, or System.arraycopy throws
     * IndexOutOfBoundsException.
     */
    private void replaceRecordsAtOffset(List<RechargeRecordsDataBean> list) {
        RechargeRecordsDataBean[] array = new RechargeRecordsDataBean[records.size()];
        records.toArray(array);
        RechargeRecordsDataBean[] returnDatas = new RechargeRecordsDataBean[list.size()];
        list.toArray(returnDatas);
        int beginIndex = getBeginIndex();
        LogUtil.d(TAG, LogUtil.getFunctionName() + "beginIndex = " + beginIndex);
        System.arraycopy(returnDatas, 0, array, beginIndex, returnDatas.length);
        records.clear();
        appendRecordArray(array);
    }

    private void appendRecordArray(RechargeRecordsDataBean[] recordArray) {
        appendRecords(Arrays.<RechargeRecordsDataBean> asList(recordArray));
    }

    private void appendRecordList(List<RechargeRecordsDataBean> list) {
        appendRecords(list);
    }

    /**
     * Adds titles with addMonthTitles, whose first row is a title holding a six-character prefix.
     * If more than one row is held and that prefix equals the first six characters of the last
     * held row's time, the title is dropped so that month is not headed twice.
     */
    private void appendRecords(List<RechargeRecordsDataBean> list) {
        List<RechargeRecordsDataBean> listContainsTitle = addMonthTitles(list);
        if (listContainsTitle != null && listContainsTitle.size() > 0) {
            if (records.size() > 1) {
                if (records.get(records.size() - 1).getTime().substring(0, 6).equals(listContainsTitle.get(0).getTime())) {
                    listContainsTitle.remove(0);
                }
            }
            records.addAll(listContainsTitle);
        }
    }

    /**
     * First index of page pageNo: page 1 gives 0, and page 3 gives 20.
     */
    private int getBeginIndex() {
        return (pageNo - 1) * 10;
    }

    /**
     * Rounds size-1 down to a multiple of ten: 23 gives 20, 10 gives 0, and an empty list gives 0.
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

    private boolean isLastPageRefresh() {
        // (size-1)/10 is the zero-based page of the last held record. 20 records give 1, matching
        // pageNo 2, and 21 give 2, matching pageNo 3.
        return records.size() == 0 || (records.size() - 1) / 10 == ((pageNo - 1));
    }

    /**
     * A null body, null data, a total of "0" or an empty list all count as no data.
     */
    private boolean isNoData(RechargeRecordsResponseBody body) {
        boolean isNull = true;
        if (!CommonUtil.isNull(body) && !CommonUtil.isNull(body.getData()) && !"0".equals(body.getData().getTotal())) {
            if (body.getData().getList().size() == 0) {
                LogUtil.d(TAG, LogUtil.getFunctionName() + "noDataReturned list size is 0 ");
            } else {
                isNull = false;
            }
        }
        return isNull;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.wallet_no_record_go_other_button:
            // Opens the recharge flow through BusinessManager, then finishes the host activity.
            BusinessManager.getInstance().startRecharge((AbsBaseActivity) this.getActivity());
            ((AbsBaseActivity) getActivity()).trackEvent(ActionCode.RECHARGE_RECORD_RECHARGE_CLICK);
            this.getActivity().finish();
            break;
        default:
            break;
        }
    }

    /**
     * A null or empty input is returned as is, and appendRecords then adds nothing.
     */
    public static List<RechargeRecordsDataBean> addMonthTitles(List<RechargeRecordsDataBean> records) {
        if (records != null && records.size() != 0) {
            // Sorts in place by the beans' natural order, so the caller's list, or the array
            // behind an Arrays.asList view, is reordered.
            Collections.sort(records);
            List<RechargeRecordsDataBean> recordsInclTitle = new ArrayList<RechargeRecordsDataBean>();
            RechargeRecordsDataBean titleBean = null;
            int count = records.size();
            for (int i = 0; i < count; ++i) {
                RechargeRecordsDataBean currentRecord = records.get(i);
                // i == 0 makes the first record always get a title, which also sets titleBean
                // before any compare. Later, a title prefix of "123456" keeps "12345678" under it
                // (longer, same start, so it compares greater), while "12345578" compares lower
                // and opens a new title "123455".
                if (i == 0 || (titleBean.getTime().compareTo(currentRecord.getTime()) > 0)) {
                    titleBean = new RechargeRecordsDataBean();
                    titleBean.setTime(currentRecord.getTime().substring(0, 6));
                    titleBean.setTitle(true);
                    recordsInclTitle.add(titleBean);
                }
                recordsInclTitle.add(currentRecord);
            }
            return recordsInclTitle;
        } else {
            return records;
        }
    }
}
