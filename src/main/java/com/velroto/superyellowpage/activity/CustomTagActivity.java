/*
 * Lets the user attach a custom tag text to a phone number. It reads a RecognitionTelephone
 * parcelable stored under "rt" and shows its number, flag count and type, and location, hiding the
 * parts that are missing. On confirm it sends the tag from a background executor, then broadcasts
 * "action.tag.success" and posts message 91 to mHandler. onMessageMainThread then shows a success
 * toast and finishes. Cancel and Back simply finish.
 */
package com.velroto.superyellowpage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnerix.android.common.BaseActivity;
import com.pelnerix.android.common.event.Event;
import com.pelnerix.android.common.thread.ThreadManager;
import com.velroto.superyellowpage.impl.VelrotoApiFactory;
import com.velroto.superyellowpage.lib.VelrotoResourceMap;
import com.velroto.superyellowpage.modelbean.RecognitionTelephone;

public class CustomTagActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_tel;
    private TextView tv_flag;
    private TextView tv_location;
    private Button bt_cancel;
    private Button bt_confirm;
    private EditText et_tag;
    private RecognitionTelephone telephone;

    @Override
    protected void findViewById() {
        tv_tel = (TextView) findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),
                "velroto_superyellowpage_tv_tel"));
        tv_flag = (TextView) findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),
                "velroto_superyellowpage_tv_flag"));
        tv_location = (TextView) findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),
                "velroto_superyellowpage_tv_location"));
        bt_cancel = (Button) findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),
                "velroto_superyellowpage_bt_cancel"));
        bt_confirm = (Button) findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),
                "velroto_superyellowpage_bt_confirm"));
        et_tag = (EditText) findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),
                "velroto_superyellowpage_et_info"));
    }

    @Override
    protected int loadActivityLayoutRes() {
        return VelrotoResourceMap.getLayoutId(getApplicationContext(),
                "velroto_superyellowpage_activity_custom_tag");
    }

    @Override
    protected void onMessageMainThread(Message msg) {
        switch (msg.what) {
            // 91 is the code posted at the end of postMarkData; these two places must use the same
            // value.
            case 91:
                Toast.makeText(getApplicationContext(), "号码标记成功", Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }

    @Override
    protected void onEventMainThread(int taskType, Event event) {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // telephone stays null when there are no extras. The confirm branch in onClick reads
            // telephone.getTel() directly, so it relies on this extra carrying a number.
            telephone = bundle.getParcelable("rt");
            if (null != telephone&&telephone.getTel()!=null&&telephone.getTel().getTelNum()!=null) {
                tv_tel.setText(telephone.getTel().getTelNum() );
                if (null != telephone.getFlag() && null != telephone.getFlag().getType() && telephone.getFlag().getType().length() > 0) {
                    // The count and type are joined into one line; for example, a count of 3 with
                    // type "X" shows "3人标记为X".
                    tv_flag.setText(telephone.getFlag().getNum() + "人标记为" + telephone.getFlag().getType());
                } else {
                    tv_flag.setVisibility(View.GONE);
                }
                if (null != telephone.getLocation() && telephone.getLocation().length() > 0) {
                    tv_location.setText(telephone.getLocation());
                } else {
                    tv_location.setVisibility(View.GONE);
                }
            }
        }
    }

    private void postMarkData(final String tel, final String tag) {
        // The network call runs on the shared executor, off the main thread. The result of
        // tagTelNumber is not checked, so the broadcast and message follow whenever the call
        // returns without throwing.
        ThreadManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                VelrotoApiFactory.createRecognitionTagApi(getApplicationContext()).
                        tagTelNumber(tel, tag);

                Intent intent = new Intent();
                intent.setAction("action.tag.success");
                // This flag lets receivers in apps that are in the stopped state still get the
                // broadcast.
                intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                CustomTagActivity.this.context.sendBroadcast(intent);
                // The toast and finish happen on the main thread through mHandler, not on this
                // worker thread.
                mHandler.sendEmptyMessage(91);
            }
        });
    }

    @Override
    protected void setListener() {
        bt_cancel.setOnClickListener(this);
        bt_confirm.setOnClickListener(this);
        // onClick switches on these tags: 1 cancels and 2 confirms.
        bt_cancel.setTag(1);
        bt_confirm.setTag(2);
    }

    @Override
    public void onClick(View v) {
        switch ((Integer) v.getTag()) {
            case 1:
                finish();
                break;
            case 2:
                Editable editable = et_tag.getText();
                // An empty tag shows a toast and sends nothing; whitespace-only text counts as
                // non-empty and is sent.
                if (null != editable && editable.toString().length() > 0) {
                    postMarkData(telephone.getTel().getTelNum(), editable.toString());
                } else {
                    Toast.makeText(getApplicationContext(), "标记内容不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly and returns true, so the default handling does not
        // run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
