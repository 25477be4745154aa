/*
 * Shows the browsing history of businesses and lets the user open an entry, delete one, or clear
 * them all. requestData runs once from processLogic and again after each deletion. It queries
 * history on a background executor, maps each record with unifyToShopItem and posts HAS_DATA or
 * NO_DATA to mHandler. onMessageMainThread then fills shopList and the adapter or shows the
 * empty-state view. The clear-all menu item, kept in menuItem, is shown only while there are rows,
 * both when the menu is built and whenever data arrives. Deletions run on the executor and then
 * trigger a fresh load.
 */
package com.velroto.superyellowpage.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnerix.android.common.BaseActivity;
import com.pelnerix.android.common.event.Event;
import com.pelnerix.android.common.thread.ThreadManager;
import com.velroto.superyellowpage.adapter.SearchAdapter;
import com.velroto.superyellowpage.db.biz.DAOBizFactory;
import com.velroto.superyellowpage.impl.VelrotoApiFactory;
import com.velroto.superyellowpage.lib.VelrotoResourceMap;
import com.velroto.superyellowpage.lib.VelrotoResourceMapForTheme;
import com.velroto.superyellowpage.modelbean.RecognitionTelephone;
import com.velroto.superyellowpage.modelbean.ShopItem;
import com.velroto.superyellowpage.modelbean.TelephoneNum;

import java.util.ArrayList;
import java.util.List;

public class HistoryListActivity extends BaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private ListView mListView;
    List<ShopItem> shopList = new ArrayList<>();
    private SearchAdapter shopAdapter;
    private LinearLayout ll_no_record;
    private ImageView iv_his_empty;
    /**
     * Message codes posted by requestData's worker and handled in onMessageMainThread.
     */
    public static final int HAS_DATA = 0;
    public static final int NO_DATA = 1;
    private ImageLoader imageLoader;
    /**
     * Kept from onCreateOptionsMenu so message handling can show or hide the clear action later;
     * it stays null until the menu is created.
     */
    MenuItem menuItem;
    public static final int CLEAR_SINGLE_FAIL = 2;

    @Override
    protected void onResume() {
        super.onResume();
        // Data is only redrawn here, not reloaded; loading happens in processLogic and after
        // deletions.
        if (shopAdapter != null) {
            shopAdapter.notifyDataSetChanged();
        }
        if (imageLoader != null) {
            imageLoader.resume();
        }
    }

    @Override
    protected void findViewById() {
        // View ids are resolved by resource name at runtime through VelrotoResourceMap.
        mListView = (ListView) findViewById(VelrotoResourceMap.getViewId(getApplicationContext(), "velroto_superyellowpage_lv_history"));
        ll_no_record = (LinearLayout) findViewById(VelrotoResourceMap.getViewId(getApplicationContext(), "velroto_superyellowpage_no_any_record"));
        iv_his_empty = (ImageView) findViewById(VelrotoResourceMap.getViewId(getApplicationContext(), "velroto_superyellowpage_iv_his_empty"));
        // VelrotoResourceMapForTheme picks one of the two named drawables for the empty-state
        // image.
        iv_his_empty.setImageResource(VelrotoResourceMapForTheme.getDrawableId(HistoryListActivity.this,"oppo_empty_bottle","oppo_empty_bottle_dark"));
    }

    @Override
    protected int loadActivityLayoutRes() {
        return VelrotoResourceMap.getLayoutId(getApplicationContext(), "velroto_superyellowpage_activity_list_history");
    }

    @Override
    protected void onEventMainThread(int action, Event event) {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        imageLoader = ImageLoader.getInstance();
        initActionBar();
        requestData();
    }

    private void initActionBar() {
        ActionBar ab = getActionBar();
        if (ab != null) {
            // The title is replaced only when the named string resolves to non-empty text.
            if (!TextUtils.isEmpty(getString(VelrotoResourceMap.getStringId(getApplicationContext(), "velroto_superyellowpage_title_history")))) {
                ab.setTitle(getString(VelrotoResourceMap.getStringId(getApplicationContext(), "velroto_superyellowpage_title_history")));
            }
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(true);
            ab.setDisplayShowHomeEnabled(false);
            ab.show();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // applies the themed text appearance to the action bar menu item views
        getLayoutInflater().setFactory(new LayoutInflater.Factory() {
            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                // Only the two internal menu item view classes are intercepted; any other name
                // returns null, so the default inflation creates that view.
                if (name.equalsIgnoreCase("com.android.internal.view.menu.IconMenuItemView") || name.equalsIgnoreCase("com.android.internal.view.menu.ActionMenuItemView")) {
                    try {
                        LayoutInflater layoutinflater = getLayoutInflater();
                        // createView gets a null prefix because name is already fully qualified.
                        View view = layoutinflater.createView(name, null, attrs);
                        if (view instanceof TextView) {
                            ((TextView) view).setTextAppearance(context, VelrotoResourceMapForTheme.getActionBarMenuItemTextAppearance(context));
                        }
                        return view;
                    } catch (InflateException e) {
                        // On either exception control falls through to return null, leaving the
                        // view to the default inflation path.
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
        });
        menuInflater.inflate(VelrotoResourceMap.getMenuId(getApplicationContext(),"velroto_superyellowpage_menu_history"), menu);
        menuItem = menu.findItem(VelrotoResourceMap.getViewId(getApplicationContext(),"velroto_superyellowpage_menu_clear"));
        // Selecting clear opens the clear-all confirmation instead of deleting immediately.
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                showDialog();
                return true;
            }
        });
        // Covers the menu being built after data has arrived; the opposite order is covered by the
        // menuItem checks in onMessageMainThread.
        if(shopList!=null&&shopList.size()!=0){
            menuItem.setVisible(true);
        } else {
            menuItem.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up closes this screen; the event is still passed on to super afterwards.
                finish();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void setListener() {
        mListView.setOnItemLongClickListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
    }

    @Override
    protected void onMessageMainThread(Message msg) {
        super.onMessageMainThread(msg);
        switch (msg.what) {
            case HAS_DATA:
                mListView.setVisibility(View.VISIBLE);
                // menuItem is null if data arrives before the options menu has been created.
                if(menuItem!=null){
                menuItem.setVisible(true);
                }
                // The adapter is built once around shopList; later loads clear and refill that
                // same list and only call notifyDataSetChanged.
                shopList.clear();
                shopList.addAll((List<ShopItem>) msg.obj);
                if (shopAdapter == null) {
                    shopAdapter = new SearchAdapter(getApplicationContext(), shopList);
                    mListView.setAdapter(shopAdapter);
                } else {
                    shopAdapter.notifyDataSetChanged();
                }
                break;
            case NO_DATA:
                // Emptying shopList also makes a later onCreateOptionsMenu hide the clear item.
                shopList.clear();
                ll_no_record.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                if(menuItem!=null){
                menuItem.setVisible(false);
                }
                break;
        }
    }


    /**
     * The rows are built in a new list. shopList is refilled from it, or cleared on an empty or
     * null result, only when the HAS_DATA or NO_DATA message is handled on the UI thread.
     */
    final void requestData() {
        // Runs off the UI thread; results reach the views only through mHandler messages.
        ThreadManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // A fresh DAO object is created for each load, on the worker thread.
                List<RecognitionTelephone> recList = DAOBizFactory.createRecognizeDaoBiz(getApplicationContext()).queryHistoryList();
                List<ShopItem> list = new ArrayList<>();
                // A null result and an empty list both send NO_DATA with no payload.
                if(recList!=null&&recList.size()>0){
                for (int i = 0; i < recList.size(); i++){
                    list.add(unifyToShopItem(recList.get(i)));
                }
                mHandler.obtainMessage(HAS_DATA, list).sendToTarget();
                } else {
                    mHandler.sendEmptyMessage(NO_DATA);
                }
            }
        });
    }

    /**
     * Builds a ShopItem the same way as FavoritesActivity.unifyToShopItem: optional fields are set
     * only when present, and the numeric fields are always copied.
     */
    final ShopItem unifyToShopItem(RecognitionTelephone recogRecognitionTelephone) {
        ShopItem recogshopItem = new ShopItem();
        if (recogRecognitionTelephone.getName() != null) {
            recogshopItem.setName(recogRecognitionTelephone.getName());
        }
        TelephoneNum[] telNums;
        if (recogRecognitionTelephone.getOtherTels() != null) {
            // With two other numbers the array has length 3: slot 0 is reserved for the main
            // number, and slots 1 and 2 get otherTels[0] and otherTels[1].
            telNums = new TelephoneNum[recogRecognitionTelephone.getOtherTels().length + 1];
            // slot 0 is kept for the main number, the other numbers follow it
            for (int i = 1; i <= recogRecognitionTelephone.getOtherTels().length; i++) {
                telNums[i] = recogRecognitionTelephone.getOtherTels()[i - 1];
            }
        } else {
            telNums = new TelephoneNum[1];
        }
        // The number array is attached only when a main number exists; otherwise setTels is never
        // called.
        if (recogRecognitionTelephone.getTel() != null) {
            telNums[0] = recogRecognitionTelephone.getTel();
            recogshopItem.setTels(telNums);
        }
        if (recogRecognitionTelephone.getWebsite() != null) {
            recogshopItem.setWebsite(recogRecognitionTelephone.getWebsite());
        }

        if (recogRecognitionTelephone.getLogo() != null) {
            recogshopItem.setLogo(recogRecognitionTelephone.getLogo());
        }
        if (recogRecognitionTelephone.getLargeImage() != null) {
            recogshopItem.setLargeImage(recogRecognitionTelephone.getLargeImage());
        }
        if (recogRecognitionTelephone.getId() != null) {
            recogshopItem.setId(recogRecognitionTelephone.getId());
        }
        if (recogRecognitionTelephone.getAddress() != null) {
            recogshopItem.setAddress(recogRecognitionTelephone.getAddress());
        }
        if (!TextUtils.isEmpty(recogRecognitionTelephone.getSlogan())) {
            recogshopItem.setSlogan(recogRecognitionTelephone.getSlogan());
        }

        recogshopItem.setLat(recogRecognitionTelephone.getLat());
        recogshopItem.setLng(recogRecognitionTelephone.getLng());
        recogshopItem.setPrice(recogRecognitionTelephone.getPrice());
        recogshopItem.setScore(recogRecognitionTelephone.getScore());

        return recogshopItem;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the loaded rows, for example after NO_DATA has emptied shopList, are
        // ignored.
        if (position < shopList.size()) {
            ShopItem mShopItem = shopList.get(position);

            VelrotoApiFactory.createYellowPageApi(getApplicationContext()).startDetailActivity(HistoryListActivity.this, mShopItem);
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The main number in slot 0 is the key that clearHistoryByNumber deletes by.
        showDialog(shopList.get(position).getTels()[0].getTelNum());
        return true;
    }

    private void showDialog(final String telNum) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage("删除该条浏览记录？").setTitle("提示")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The deletion and the reload run on the executor, not in this UI-thread
                        // callback.
                        clearSingleHistory(telNum);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * This no-argument overload backs the clear-all menu item; the telNum overload handles
     * single-entry deletion.
     */
    final void showDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage("确认删除全部浏览历史？").setTitle("提示")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearAllHistories();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    final void clearSingleHistory(final  String telePhoneNumber){
        // requestData is called on the worker only after the delete returns, so the queued
        // reload's query runs after the deletion.
        ThreadManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                DAOBizFactory.createRecognizeDaoBiz(getApplicationContext()).clearHistoryByNumber(telePhoneNumber);
                requestData();
            }
        });
    }

    final void clearAllHistories(){
        ThreadManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Same order as the single delete: clear every record first, then queue a reload
                // that will post NO_DATA if nothing is left.
                DAOBizFactory.createRecognizeDaoBiz(getApplicationContext()).clearAllHistories();
                requestData();
            }
        });
    }

    /**
     * Both scroll callbacks are registered in setListener and ignore every event.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
