/*
 * Lists the call records for one phone number inside a ShopDetailActivity. onAttach takes the
 * number from the arguments, processLogic asks the call-records business object to read the
 * records, and the result arrives as a CallRecordsReq event that refills the list or shows the
 * empty view. A ContentObserver on the system call log posts updateTask through mHandler to reload
 * after each change, and onDetach undoes both the observer and any queued task. A tap dials the
 * number. A long press asks for confirmation and then deletes matching call-log rows. A padded
 * footer is kept at the bottom of the visible area.
 */
package com.velroto.superyellowpage.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.ContentObserver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog.Calls;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pelnerix.android.common.event.Event;
import com.pelnerix.android.common.fragment.BaseFragment;
import com.pelnerix.android.common.log.LogUtil2;
import com.velroto.superyellowpage.activity.ShopDetailActivity;
import com.velroto.superyellowpage.adapter.CallRecordsAdapter;
import com.velroto.superyellowpage.biz.LogicBizFactory;
import com.velroto.superyellowpage.lib.VelrotoResourceMap;
import com.velroto.superyellowpage.modelbean.CallLogBean;
import com.velroto.superyellowpage.req.CallRecordsReq;

import java.util.ArrayList;
import java.util.List;

public class CallLogFragment extends BaseFragment implements
		OnItemClickListener, OnItemLongClickListener {
	private static final String TAG = ShopDetailActivity.class.getSimpleName();
	/**
	 * Set in onAttach and cleared in onDetach, so every method that uses it assumes the fragment
	 * is attached.
	 */
	Activity mActivity;
	private ListView mCallListView;
	private LinearLayout rl_no_result;
	private CallRecordsAdapter adapter;
	/**
	 * Also serves as the adapter's backing list, so it is refilled in place rather than replaced.
	 */
	private List<CallLogBean> callList = new ArrayList<CallLogBean>();
	LinearLayout mFooterView;
	String telNum;
	private ContentObserver recordObserver;
	/**
	 * A single shared instance lets removeCallbacks drop a pending reload before a new one is
	 * posted.
	 */
	Runnable updateTask = new RequestDataTask(this);

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
		// Precondition: the fragment must be created with arguments, and those arguments hold the
		// number under "telNum".
		telNum = getArguments().getString("telNum");		
	}

	@Override
	public void onDetach() {
		// Unregistering here and removing the queued task stop any reload from running after
		// mActivity is cleared below.
		if (recordObserver != null && mActivity != null) {
			mActivity.getContentResolver().unregisterContentObserver(recordObserver);
			recordObserver = null;
		}
		mHandler.removeCallbacks(updateTask);
		super.onDetach();
		mActivity = null;
	}


	@Override
	protected void findViewById(View view) {
		mCallListView = (ListView) view
				.findViewById(VelrotoResourceMap.getViewId(mActivity, "velroto_superyellowpage_fm_detail_calllog_list"));
		mCallListView.setOnItemClickListener(this);
		mCallListView.setOnItemLongClickListener(this);
		rl_no_result = (LinearLayout) view
				.findViewById(VelrotoResourceMap.getViewId(mActivity,"velroto_superyellowpage_no_any_record"));
		// Inflated without a parent. addListViewFooter attaches it to the list later.
		mFooterView = (LinearLayout) LayoutInflater.from(mActivity).inflate(
				VelrotoResourceMap.getLayoutId(mActivity, "velroto_superyellowpage_logo_view"),
				null);
	}

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup parent) {
		View view = inflater.inflate(
				VelrotoResourceMap.getLayoutId(mActivity, "velroto_superyellowpage_fragment_detail_calllog"),
				null);
		return view;
	}

	@Override
	protected void onEventMainThread(int eventId, Event event) {
		// Assumes that every event delivered here is a CallRecordsReq.
		CallRecordsReq req = (CallRecordsReq) event;

		// Clearing and refilling the same list keeps the adapter's reference valid, so
		// notifyDataSetChanged sees the new rows.
		callList.clear();
		callList.addAll(req.getList());
		if (callList.size() > 0) {
			mCallListView.setVisibility(View.VISIBLE);
			rl_no_result.setVisibility(View.GONE);
			LogUtil2.d(req.getList().toString());
			// The first non-empty result creates the adapter, and later results only notify it.
			// Both paths re-add the footer so it gets padded again.
			if (null == adapter) {
				adapter = new CallRecordsAdapter(mActivity, callList);
				mCallListView.setAdapter(adapter);
				addListViewFooter(mCallListView);
			} else {
				adapter.notifyDataSetChanged();
				addListViewFooter(mCallListView);
			}
		} else {
			// An empty result hides the list and shows the no-record view, and the footer is left
			// untouched.
			mCallListView.setVisibility(View.GONE);
			rl_no_result.setVisibility(View.VISIBLE);
		}
		mCallListView.getLastVisiblePosition();
	}

	@Override
	protected void processLogic(Bundle savedInstanceState) {
		requestData(telNum);

		// reload the records whenever the system call log changes
		recordObserver = new ContentObserver(new Handler()) {
			@Override
			public void onChange(boolean selfChange) {
				// Removing before posting leaves at most one queued reload, so a burst of call-log
				// changes collapses into a single request.
				mHandler.removeCallbacks(updateTask);
				mHandler.post(updateTask);
				super.onChange(selfChange);
			}
		};
		// Passing true for notifyForDescendants also reports changes made under sub-URIs of the
		// call-log URI.
		mActivity.getContentResolver().registerContentObserver(
				Calls.CONTENT_URI, true, recordObserver);
	}

	final void requestData(String telNum) {
		LogicBizFactory.createCallRecordsBiz(mActivity)
				.readCallRecords(this, telNum, "");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The footer is part of the list, so clicks on it are ignored.
		if (!view.equals(mFooterView)) {
			((ShopDetailActivity) mActivity).dialNumber(Intent.ACTION_CALL, telNum);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (!view.equals(mFooterView)) {
			// The position indexes callList directly. The footer's position lies past the end of
			// the list, and the view check above keeps it out.
			deleteCallog(callList.get(position));
			return true;
		}
		return false;
	}

	private void deleteCallog(final CallLogBean bean) {
		showDialog("删除会话", "确定要删除通话记录吗？", "删除", "取消",
				new ProDialogCallback() {

					@Override
					public void performMethod() {
						// Deletes the call-log rows with this record's time and number.
						mActivity.getContentResolver().delete(
								Calls.CONTENT_URI, "date = ? AND number = ?",
								new String[] { bean.getTime(), bean.getNumber() });
					}

					@Override
					public void cancelMethod() {
					}
				});
		// showDialog returns as soon as the dialog is shown, so this reload runs before the user
		// chooses. A confirmed deletion is picked up later through recordObserver.
		requestData(bean.getNumber());
	}

	/**
	 * Shows a two-button dialog that routes the positive button to performMethod and the negative
	 * button to cancelMethod, dismissing the dialog in both cases.
	 */
	private void showDialog(String title, String message, String posidiv,
			String canceldiv, final ProDialogCallback callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity,
				VelrotoResourceMap.getStyleId(mActivity.getApplicationContext(), "velroto_alertdialog"));
		AlertDialog dialog = builder.setMessage(message).setTitle(title)
				.setPositiveButton(posidiv, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.performMethod();
						dialog.dismiss();
					}
				}).setNegativeButton(canceldiv, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.cancelMethod();
						dialog.dismiss();
					}
				}).create();
		dialog.show();
		// After show(), the window is stretched to the full display width, dimmed at 0.5 and
		// anchored to the bottom of the screen.
		Window window = dialog.getWindow();
		window.setBackgroundDrawableResource(android.R.color.white);
		WindowManager.LayoutParams attributes = window.getAttributes();
		Display defaultDisplay = mActivity.getWindowManager()
				.getDefaultDisplay();
		Point size = new Point();
		defaultDisplay.getSize(size);
		int width = size.x;
		attributes.width = width;
		attributes.dimAmount = 0.5f;
		attributes.gravity = Gravity.BOTTOM;
		dialog.getWindow().setAttributes(attributes);
	}

	/**
	 * Set each time the footer is re-added and cleared after the first adjustment, so later layout
	 * passes don't keep adding padding.
	 */
	boolean isChange;
	private ViewTreeObserver.OnGlobalLayoutListener footerLayoutListener;

	private void addListViewFooter(final ListView view) {
		isChange = true;
		Log.e("ShopDetailFragment", "" + view.getFooterViewsCount());
		// Removing and then re-adding keeps exactly one footer in the list.
		if (view.getFooterViewsCount() > 0) {
			view.removeFooterView(mFooterView);
		}
		view.addFooterView(mFooterView);
		ViewTreeObserver vto = view.getViewTreeObserver();
		// pad the footer so that it sits at the bottom of the visible area
		if (footerLayoutListener != null) {
			vto.removeGlobalOnLayoutListener(footerLayoutListener);
		}
		footerLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// This is the height of the list's grandparent, even though the variable is named
				// width.
				int width = ((ViewGroup) view.getParent().getParent())
						.getHeight();

				View child = view.getChildAt(view.getChildCount() - 1);
				// The value 60 is used as the bottom edge when the list has no children.
				int bottom = child != null ? child.getBottom() : 60;
				// Example: a container height of 800 and a last-child bottom of 500 give a padding
				// of 300, so the new top padding is 300 plus the old top padding minus 1.
				int padding = width - bottom;
				Log.e("ShopDetailFragment", "" + isChange);
				if (padding > 0 && isChange) {
					Log.e("ShopDetailFragment", ">0");
					mFooterView.setPadding(0, (padding
							+ mFooterView.getPaddingTop() - 1), 0,
							mFooterView.getPaddingBottom());
					isChange = false;
				} else if (padding < 0 && isChange) {
					Log.e("ShopDetailFragment", "<0");
					mFooterView.setPadding(0, (mFooterView.getPaddingTop()), 0,
							mFooterView.getPaddingBottom());
					isChange = false;
				}
			}
		};
		vto.addOnGlobalLayoutListener(footerLayoutListener);
	}

	/**
	 * Lets a caller of showDialog supply the actions for the confirm and cancel buttons.
	 */
	interface ProDialogCallback {

		void performMethod();

		void cancelMethod();
	}
}
