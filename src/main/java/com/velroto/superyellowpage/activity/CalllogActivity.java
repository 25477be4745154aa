/*
 * Lists the call records for the number passed in the "number" intent extra. The call-records biz
 * loads them, and the result comes back to onEventMainThread as a CallRecordsReq. A long press
 * opens a one-item dialog; deleting removes matching rows from the system call log and then
 * requests the records again, so the list refreshes through the same event path. callList is
 * shared with the adapter and refilled in place.
 */
package com.velroto.superyellowpage.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.provider.CallLog;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pelnerix.android.common.BaseActivity;
import com.pelnerix.android.common.event.Event;
import com.pelnerix.android.common.log.LogUtil2;
import com.velroto.superyellowpage.adapter.CallRecordsAdapter;
import com.velroto.superyellowpage.biz.LogicBizFactory;
import com.velroto.superyellowpage.lib.VelrotoResourceMap;
import com.velroto.superyellowpage.modelbean.CallLogBean;
import com.velroto.superyellowpage.req.CallRecordsReq;

import java.util.ArrayList;
import java.util.List;

public class CalllogActivity extends BaseActivity implements AdapterView.OnItemLongClickListener {

    /**
     * The adapter holds this same list object, so it must be cleared and refilled, never
     * reassigned, or notifyDataSetChanged would show stale data.
     */
    private List<CallLogBean> callList = new ArrayList<CallLogBean>();
    private CallRecordsAdapter adapter;
    private ListView mCallListView;
    private LinearLayout rl_no_result;

    @Override
    protected void findViewById() {
        mCallListView = (ListView) findViewById(VelrotoResourceMap.getViewId(this,
                "velroto_superyellowpage_fm_detail_calllog_list"));
        rl_no_result = (LinearLayout) findViewById(VelrotoResourceMap.getViewId(
                getApplicationContext(), "velroto_superyellowpage_no_any_record"));
    }

    @Override
    protected int loadActivityLayoutRes() {
        setTheme(201523202);
        return VelrotoResourceMap.getLayoutId(getApplicationContext(),
                "velroto_superyellowpage_fragment_detail_calllog");
    }

    @Override
    protected void onEventMainThread(int taskType, Event event) {
        // Every event is cast to CallRecordsReq; any other event type would throw
        // ClassCastException here.
        CallRecordsReq req = (CallRecordsReq) event;
        callList.clear();
        callList.addAll(req.getList());
        Log.e("sssss", "size = " + callList.size());
        if (callList.size() > 0) {
            mCallListView.setVisibility(View.VISIBLE);
            rl_no_result.setVisibility(View.GONE);
            LogUtil2.d(req.getList().toString());
            // The adapter is created the first time a non-empty result arrives; later results only
            // notify it, because it already shares callList.
            if (null == adapter) {
                adapter = new CallRecordsAdapter(this, callList);
                mCallListView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }

        } else {
            // With no records, the list is hidden and the empty-state layout is shown instead.
            mCallListView.setVisibility(View.GONE);
            rl_no_result.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        initActionBar();
        // The extra may be absent, in which case null is passed on as the phone number.
        requestData(getIntent().getStringExtra("number"));

    }

    private void requestData(String phoneNumber) {
        LogicBizFactory.createCallRecordsBiz(getApplicationContext())
                .readCallRecords(this, phoneNumber, "0");
    }

    @Override
    protected void setListener() {
        mCallListView.setOnItemLongClickListener(this);
    }

    @Override
    // 长按条目删除
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // position indexes callList directly, which works because the adapter shows that same
        // list.
        showDialog(callList.get(position));
        // Returning true consumes the long press, so no normal item click follows it.
        return true;
    }

    // 显示删除的对话框
    private void showDialog(final CallLogBean bean) {
        // The click handler ignores which, so choosing the single item always deletes.
        new AlertDialog.Builder(this).setItems(selections,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The delete matches on date and number, so only call-log rows with
                        // this entry's time and number are removed.
                        deleteCallog(bean);
                    }
                }).create().show();
    }

    // 对话框的条目
    private String[] selections = new String[]{"删除"};

    // 删除指定的通话记录
    final void deleteCallog(final CallLogBean bean) {
        // 直接在数据库里删除调用记录
        getContentResolver().delete(CallLog.Calls.CONTENT_URI, "date = ? AND number = ?",
                new String[]{bean.getTime(), bean.getNumber()});
        // Reloads by the deleted entry's number; the new result replaces callList through
        // onEventMainThread.
        requestData(bean.getNumber());
    }

    /**
     * 初始化ActionBar内容
     */
    private void initActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle("通话记录");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
