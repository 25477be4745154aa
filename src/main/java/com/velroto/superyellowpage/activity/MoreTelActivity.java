/*
 * Shows one shop's telephone numbers as a list and lets the user act on them. The shop arrives as
 * the "shopItem" parcelable extra, and processLogic turns its number array into a TelephoneAdapter
 * for the list. A tap places a call straight away. A long press opens a bottom-anchored dialog
 * offering to copy the number or open the dialer with it prefilled. Both listeners and
 * processLogic use mListView, so findViewById must have run before them, and every outgoing intent
 * goes through the same catch-and-toast path.
 */
package com.velroto.superyellowpage.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.pelnerix.android.common.BaseActivity;
import com.pelnerix.android.common.event.Event;
import com.velroto.superyellowpage.adapter.TelephoneAdapter;
import com.velroto.superyellowpage.lib.VelrotoResourceMap;
import com.velroto.superyellowpage.modelbean.ShopItem;
import com.velroto.superyellowpage.modelbean.TelephoneNum;
import com.velroto.superyellowpage.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 显示更多电话
 */
public class MoreTelActivity extends BaseActivity {
    private ListView mListView;
    /**
     * The order matters: index 0 (copy) and index 1 (edit before dialing) are the positions
     * matched by the switch in showLongPressDialog.
     */
    private String[] selections = {"复制", "拨号前编辑"};

    private ShopItem shopItem;
    private String title;
    /**
     * Read from the "source" extra, defaulting to 0, and passed unchanged to TelephoneAdapter.
     */
    private int source;

    @Override
    protected int loadActivityLayoutRes() {
        // The layout id is looked up by resource name at runtime through VelrotoResourceMap, so
        // the name string must match an existing layout resource.
        return VelrotoResourceMap.getLayoutId(getApplicationContext(), "velroto_superyellowpage_activity_telephone_more");
    }

    @Override
    protected void findViewById() {
        mListView = (ListView) findViewById(
                VelrotoResourceMap.getViewId(getApplicationContext(), "velroto_superyellowpage_mListView")
        );
    }

    @Override
    protected void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TelephoneNum telNum = (TelephoneNum) parent.getAdapter().getItem(position);
                // Surrounding whitespace is trimmed so it does not end up inside the tel: URI.
                String trimTel = telNum.getTelNum().trim();
                // ACTION_CALL places the call without showing the dialer; if it cannot start,
                // dialNumber shows a toast instead.
                dialNumber(Intent.ACTION_CALL, trimTel);
            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // performHapticFeedback does nothing on a view with haptics disabled, so the flag
                // is switched on first.
                if (!view.isHapticFeedbackEnabled()) {
                    view.setHapticFeedbackEnabled(true);
                }
                view.performHapticFeedback(1);
                TelephoneNum telNum = (TelephoneNum) parent.getAdapter().getItem(position);
                String trimTel = telNum.getTelNum().trim();
                // The Utils.goldTelNumber result, not the raw number, becomes the dialog title and
                // is the value later copied or dialed.
                String est = Utils.goldTelNumber(trimTel);
                showLongPressDialog(est);
                // Returning true consumes the long press, so the tap listener does not also fire
                // and start a call.
                return true;
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        shopItem = getIntent().getParcelableExtra("shopItem");
        source = getIntent().getIntExtra("source", 0);
        // With no shopItem, neither the title nor an adapter is set, so the screen shows an empty
        // list.
        if (null != shopItem) {
            title = shopItem.getName();
            initActionBar();
            // The number array is copied into an ArrayList in its original order.
            ArrayList<TelephoneNum> telephoneNumList = new ArrayList<>(Arrays.asList(shopItem.getTels()));
            TelephoneAdapter adapter = new TelephoneAdapter(this, telephoneNumList, source);
            mListView.setAdapter(adapter);
        }
    }

    private void initActionBar() {
        ActionBar actionBar = getActionBar();
        if (null != actionBar) {
            if (!TextUtils.isEmpty(title)) {
                actionBar.setTitle(title);
            }
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            // Shows the title and an up arrow but hides the app icon; tapping the arrow arrives in
            // onOptionsItemSelected as android.R.id.home.
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // After finish() the method still falls through to super, so the base class also
                // sees the item.
                finish();
            }
            break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onEventMainThread(int eventTag, Event event) {

    }

    /**
     * 长按事件对话框
     *
     * @param tel 当前电话
     */
    final void showLongPressDialog(final String tel) {
        AlertDialog alertDialog = new AlertDialog.Builder(this, VelrotoResourceMap.getStyleId(getApplicationContext(), "velroto_alertdialog"))
                .setTitle(tel)
                .setItems(selections, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int pos) {
                        // Only positions 0 and 1 exist because selections has two entries, so no
                        // default branch is needed.
                        switch (pos) {
                            case 0: {
                                // 获取系统剪贴板: 复制电话号码到剪切板
                                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                // All spaces are stripped before copying, so "010 1234 5678" is
                                // copied as "01012345678".
                                String content = tel.replace(" ", "");
                                ClipData clip = ClipData.newPlainText(null, content);
                                clipboardManager.setPrimaryClip(clip);
                                Toast.makeText(context, "文本已复制", Toast.LENGTH_SHORT).show();
                            }
                            break;
                            case 1: {
                                // 拨号前编辑
                                dialNumber(Intent.ACTION_DIAL, tel);
                            }
                            break;
                        }
                    }
                })
                .create();

        alertDialog.show();
        // The window is changed after show(), then setAttributes re-applies the edited params so
        // the width, dim and gravity take effect on the visible dialog.
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.white);
        WindowManager.LayoutParams wl = window.getAttributes();

        // set the layout of dialog
        Display d = getWindowManager().getDefaultDisplay();

        Point point = new Point();
        // 获取当前手机屏幕的width
        d.getSize(point);

        // set the width of dialog
        wl.width = point.x;
        wl.dimAmount = 0.5f;
        wl.gravity = Gravity.BOTTOM;
        alertDialog.getWindow().setAttributes(wl);
    }

    final void dialNumber(String action, String tel) {
        // Builds a URI such as "tel:01012345678"; ACTION_CALL dials it at once, while ACTION_DIAL
        // only fills the dialer.
        Intent intent = new Intent(action, Uri.parse("tel:" + tel));
        // Without this flag, startActivity fails when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, VelrotoResourceMap.getStringId(context, "velroto_superyellowpage_intent_not_found"),
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void sendSMS(String tel) {
        // The number goes through Utils.trimTelNum before being placed in an "smsto:" URI for the
        // messaging app.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + Utils.trimTelNum(tel)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, VelrotoResourceMap.getStringId(context, "velroto_superyellowpage_intent_not_found"),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
