/*
 * Shows a recognized phone number with its existing mark count and location, and lets the user
 * mark it, add it to contacts or cancel. The number arrives as the "rt" parcelable extra. Tags are
 * loaded on the read executor, and message 27 brings them back to the main thread to fill the
 * grid. Picking a tag posts it on the write executor, sends an "action.tag.success" broadcast, and
 * message 91 shows a toast and closes the screen. The last grid entry opens CustomTagActivity
 * instead of posting.
 */
package com.velroto.superyellowpage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Intents.Insert;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnerix.android.common.BaseActivity;
import com.pelnerix.android.common.event.Event;
import com.pelnerix.android.common.thread.ThreadManager;
import com.velroto.superyellowpage.adapter.TagCatAdapter;
import com.velroto.superyellowpage.impl.VelrotoApiFactory;
import com.velroto.superyellowpage.lib.VelrotoResourceMap;
import com.velroto.superyellowpage.modelbean.RecognitionTelephone;
import com.velroto.superyellowpage.modelbean.Tag;
import com.velroto.superyellowpage.utils.Utils;

import java.util.List;

public class TagNumberActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_tel;
	private TextView tv_flag;
	private TextView tv_location;
	/**
	 * Assigned on a background thread and null until then; the grid has no adapter before message
	 * 27, so no item click can read it earlier.
	 */
	List<Tag> tagList;
	RecognitionTelephone telephone;
	private TagCatAdapter tagAdapter;
	private RelativeLayout rl_add_to_contact;
	private RelativeLayout rl_cancel;
	private GridView gv_sign;

	@Override
	protected void findViewById() {
		tv_tel = (TextView) findViewById(VelrotoResourceMap.getViewId(
				getApplicationContext(), "velroto_superyellowpage_tv_tel"));
		tv_flag = (TextView) findViewById(VelrotoResourceMap.getViewId(
				getApplicationContext(), "velroto_superyellowpage_tv_flag"));
		tv_location = (TextView) findViewById(VelrotoResourceMap.getViewId(
				getApplicationContext(), "velroto_superyellowpage_tv_location"));
		rl_add_to_contact = (RelativeLayout) findViewById(VelrotoResourceMap
				.getViewId(getApplicationContext(),
						"velroto_superyellowpage_rl_contact"));
		rl_cancel = (RelativeLayout) findViewById(VelrotoResourceMap.getViewId(
				getApplicationContext(), "velroto_superyellowpage_rl_cancel"));
		gv_sign = (GridView) findViewById(VelrotoResourceMap.getViewId(
				getApplicationContext(), "velroto_superyellowpage_lv_sign"));
	}

	@Override
	protected int loadActivityLayoutRes() {
		return VelrotoResourceMap.getLayoutId(getApplicationContext(),
				"velroto_superyellowpage_activity_mark");
	}

	@Override
	protected void onEventMainThread(int action, Event msg) {

	}

	@Override
	protected void onMessageMainThread(Message msg) {
		switch (msg.what) {
		// The list was filled by the background load in processLogic, and the adapter is built
		// here on the main thread.
		case 27:
			tagAdapter = new TagCatAdapter(getApplicationContext(),
					tagList);
			gv_sign.setAdapter(tagAdapter);
			break;
		case 91:// 号码标记成功
			Toast.makeText(getApplicationContext(), "号码标记成功",
					Toast.LENGTH_SHORT).show();
			finish();
			break;
		}

	}

	@Override
	protected void processLogic(Bundle savedInstanceState) {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// If the extra is missing or has no number, nothing loads and every view keeps its
			// layout defaults.
			telephone = bundle.getParcelable("rt");
			if (telephone != null && telephone.getTel() != null
					&& telephone.getTel().getTelNum() != null) {
				// The tag load runs off the main thread, and the main thread learns it has
				// finished only through message 27.
				ThreadManager.getInstance().getReadExecutor().execute(new Runnable() {

					@Override
					public void run() {
						tagList = VelrotoApiFactory
								.createCacheManageApi(getApplicationContext())
								.getAllTags();
						mHandler.sendEmptyMessage(27);
					}
				});
				tv_tel.setText(telephone.getTel().getTelNum());
				// A flag with a non-empty type is shown as count plus type, for example num 3 and
				// type T gives "3人标记为T"; otherwise the line is hidden.
				if (telephone.getFlag() != null
						&& telephone.getFlag().getType() != null
						&& telephone.getFlag().getType().length() > 0) {
					tv_flag.setText(telephone.getFlag().getNum() + "人标记为"
							+ telephone.getFlag().getType());
				} else {
					tv_flag.setVisibility(View.GONE);
				}
				// A null or empty location hides the view rather than leaving a blank line.
				if (telephone.getLocation() != null
						&& telephone.getLocation().length() > 0) {
					tv_location.setText(telephone.getLocation());
				} else {
					tv_location.setVisibility(View.GONE);
				}
			}
		}

	}

	/**
	 * Posts the mark on the write executor. The broadcast and message 91 follow only after
	 * tagTelNumber returns, so the toast comes after the write call.
	 */
	final void postMarkData(final String tel, final String flag) {
		ThreadManager.getInstance().getWriteExecutor().execute(new Runnable() {

			@Override
			public void run() {
				VelrotoApiFactory.createRecognitionTagApi(
						getApplicationContext()).tagTelNumber(tel, flag);
				Intent intent = new Intent();
				intent.setAction("action.tag.success");
				// FLAG_INCLUDE_STOPPED_PACKAGES lets receivers in apps that are in the stopped
				// state also get the success broadcast.
				intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
				context.sendBroadcast(intent);
				mHandler.sendEmptyMessage(91);
			}
		});
	}

	@Override
	protected void setListener() {
		rl_add_to_contact.setOnClickListener(this);
		rl_cancel.setOnClickListener(this);
		// These tags are the case labels in onClick: 1 adds the number to contacts and 2 cancels.
		rl_add_to_contact.setTag(1);
		rl_cancel.setTag(2);
		gv_sign.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int pos,
					long id) {
				// The grid and tagList share indexes because the adapter is built from this list,
				// so the last position is the custom-tag entry.
				if (pos == tagList.size() - 1) {// 自定义标记
					Intent intent = new Intent(getApplicationContext(),
							CustomTagActivity.class);
					intent.putExtra("rt", telephone);
					startActivity(intent);
					finish();
				} else {// 标记为
					// Any other position posts that tag's name for the number and then waits for
					// message 91.
					postMarkData(telephone.getTel().getTelNum(), tagList.get(pos)
							.getName());
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch ((Integer) v.getTag()) {
		case 1:// 添加到通讯录
			// Opens the system insert-or-edit contact screen with the number prefilled as a work
			// phone, using a new-task flag.
			Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setType("vnd.android.cursor.item/person");
			intent.setType("vnd.android.cursor.item/contact");
			intent.setType("vnd.android.cursor.item/raw_contact");
			intent.putExtra(Insert.PHONE, telephone.getTel().getTelNum());
			intent.putExtra(Insert.PHONE_TYPE, Phone.TYPE_WORK);
			// Launches through Utils.startExternalActivity, and this screen finishes right away,
			// whatever the contact screen does.
			Utils.startExternalActivity(TagNumberActivity.this, intent);
			finish();
			break;
		case 2:// 取消
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen and is consumed here, so the parent's back handling never
		// runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
