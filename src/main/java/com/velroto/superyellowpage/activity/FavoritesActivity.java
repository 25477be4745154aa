/*
 * Shows the user's saved favorite businesses as a list and lets them open or remove one. Each
 * onResume runs requestData, which reads favorites on a background executor, converts each record
 * with unifyToShopItem, and posts HAS_DATA with the list, or NO_DATA, to mHandler.
 * onMessageMainThread then either fills mShopList and its adapter or swaps the list for the
 * empty-state layout. A tap opens the detail screen for that row. A long press asks for
 * confirmation, cancels the favorite by its main number and reloads.
 */
package com.velroto.superyellowpage.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnerix.android.common.BaseActivity;
import com.pelnerix.android.common.event.Event;
import com.pelnerix.android.common.thread.ThreadManager;
import com.velroto.superyellowpage.adapter.SearchAdapter;
import com.velroto.superyellowpage.db.biz.DAOBizFactory;
import com.velroto.superyellowpage.db.biz.RecognizeDaoBiz;
import com.velroto.superyellowpage.impl.VelrotoApiFactory;
import com.velroto.superyellowpage.lib.VelrotoResourceMap;
import com.velroto.superyellowpage.lib.VelrotoResourceMapForTheme;
import com.velroto.superyellowpage.modelbean.RecognitionTelephone;
import com.velroto.superyellowpage.modelbean.ShopItem;
import com.velroto.superyellowpage.modelbean.TelephoneNum;

import java.util.ArrayList;
import java.util.List;

public class FavoritesActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private ListView mListView;
    /**
     * Recreated on the worker thread by each requestData call and used there only for the
     * favorites query.
     */
    RecognizeDaoBiz mRecognizeDaoBiz;
    List<ShopItem> mShopList = new ArrayList<>();
    private SearchAdapter mShopAdapter;
    private LinearLayout ll_no_record;
    /**
     * Message codes sent from requestData's worker and switched on in onMessageMainThread.
     */
    public static final int HAS_DATA = 0;
    public static final int NO_DATA = 1;
    private ImageView iv_fav_empty;
    /**
     * Created once in processLogic and used on the UI thread by the cancel dialog.
     */
    RecognizeDaoBiz recognizeDaoBiz;

    private ImageLoader imageLoader;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, so the list reflects changes made while it was
        // hidden; processLogic does not load data itself.
        requestData();
        // imageLoader is only assigned in processLogic; the null check covers a call before that.
        if (imageLoader != null) {
            imageLoader.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imageLoader != null) {
            imageLoader.stop();
        }
    }

    @Override
    protected void findViewById() {
        // View ids are resolved by resource name at runtime through VelrotoResourceMap.
        mListView = (ListView) findViewById(VelrotoResourceMap.getViewId(getApplicationContext(), "velroto_superyellowpage_lv_favorites"));
        ll_no_record = (LinearLayout) findViewById(VelrotoResourceMap.getViewId(getApplicationContext(), "velroto_superyellowpage_no_any_record"));
        iv_fav_empty = (ImageView) findViewById(VelrotoResourceMap.getViewId(getApplicationContext(), "velroto_superyellowpage_iv_fav_empty"));
        // VelrotoResourceMapForTheme picks one of the two named drawables for the empty-state
        // image.
        iv_fav_empty.setImageResource(VelrotoResourceMapForTheme.getDrawableId(FavoritesActivity.this,"oppo_empty_bottle","oppo_empty_bottle_dark"));
    }

    @Override
    protected int loadActivityLayoutRes() {
        return VelrotoResourceMap.getLayoutId(getApplicationContext(), "velroto_superyellowpage_activity_list_favorites");
    }

    @Override
    protected void onEventMainThread(int action, Event event) {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        imageLoader = ImageLoader.getInstance();
        initActionBar();
        recognizeDaoBiz = DAOBizFactory.createRecognizeDaoBiz(getApplicationContext());
    }

    private void initActionBar() {
        ActionBar ab = getActionBar();
        if (ab != null) {
            // The title is replaced only when the named string resolves to non-empty text;
            // otherwise the action bar keeps its default title.
            if (!TextUtils.isEmpty(getString(VelrotoResourceMap.getStringId(getApplicationContext(), "velroto_superyellowpage_title_favorite")))) {
                ab.setTitle(getString(VelrotoResourceMap.getStringId(getApplicationContext(), "velroto_superyellowpage_title_favorite")));
            }
            // Enables the up arrow, whose android.R.id.home click is handled in
            // onOptionsItemSelected.
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(true);
            ab.setDisplayShowHomeEnabled(false);
            ab.show();
        }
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
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
    }

    @Override
    protected void onMessageMainThread(Message msg) {
        super.onMessageMainThread(msg);
        switch (msg.what) {
            case HAS_DATA:
                mListView.setVisibility(View.VISIBLE);
                ll_no_record.setVisibility(View.GONE);
                // The adapter is built once around mShopList; later loads clear and refill that
                // same list and only call notifyDataSetChanged.
                mShopList.clear();
                mShopList.addAll((List<ShopItem>) msg.obj);
                if (mShopAdapter == null) {
                    mShopAdapter = new SearchAdapter(getApplicationContext(), mShopList);
                    mListView.setAdapter(mShopAdapter);
                } else {
                    mShopAdapter.notifyDataSetChanged();
                }
                break;
            // Only this branch shows ll_no_record.
            case NO_DATA:
                mListView.setVisibility(View.GONE);
                ll_no_record.setVisibility(View.VISIBLE);
                break;
        }
    }



    final void requestData() {

        // The query runs off the UI thread; results return only as mHandler messages, so views are
        // touched only in onMessageMainThread.
        ThreadManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                mRecognizeDaoBiz = DAOBizFactory.createRecognizeDaoBiz(getApplicationContext());
                List<RecognitionTelephone> recList = mRecognizeDaoBiz.queryFavoriteList();
                // A null result and an empty list are treated alike and send NO_DATA with no
                // payload.
                if(recList!=null&&recList.size()>0){
                    List<ShopItem> list = new ArrayList<>();
                    for (RecognitionTelephone rt : recList) {
                       list.add(unifyToShopItem(rt));
                    }
                    mHandler.obtainMessage(HAS_DATA, list).sendToTarget();
                }else {
                    mHandler.sendEmptyMessage(NO_DATA);
                }
            }
        });
    }

    /**
     * Copies a stored record into a new ShopItem: name, website, logo, large image, id and address
     * only when non-null, slogan only when non-empty, and lat, lng, price and score
     * unconditionally.
     */
    final ShopItem unifyToShopItem(RecognitionTelephone recogRecognitionTelephone) {
        ShopItem recogshopItem = new ShopItem();
        Log.i("Favo",recogRecognitionTelephone.toString());
        if (recogRecognitionTelephone.getName() != null) {
            recogshopItem.setName(recogRecognitionTelephone.getName());
        }
        TelephoneNum[] telNums;

        if (recogRecognitionTelephone.getOtherTels() != null) {
            // With two other numbers the array has length 3: slot 0 gets the main number, and
            // slots 1 and 2 get otherTels[0] and otherTels[1].
            telNums = new TelephoneNum[recogRecognitionTelephone.getOtherTels().length + 1];
            // slot 0 is kept for the main number, the other numbers follow it
            for (int i = 1; i <= recogRecognitionTelephone.getOtherTels().length; i++) {
                telNums[i] = recogRecognitionTelephone.getOtherTels()[i - 1];
            }
        } else {
            telNums = new TelephoneNum[1];
        }
        // The number array is attached only when a main number exists; without one, setTels is
        // never called for this item.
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
        // Positions past the loaded rows are ignored.
        if (position < mShopList.size()) {
            ShopItem mShopItem = mShopList.get(position);

            VelrotoApiFactory.createYellowPageApi(getApplicationContext()).startDetailActivity(this, mShopItem);
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        ShopItem mShopItem = mShopList.get(position);
        // The first entry of tels, the main number, is the key used to cancel the favorite.
        String telNum = mShopItem.getTels()[0].getTelNum();
        showDialog(telNum);
        return true;
    }

    private void showDialog(final String telNum) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage("取消收藏该商户？").setTitle("提示")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The favorite is cancelled before requestData queues the reload, so the
                        // reload's query no longer returns it.
                        recognizeDaoBiz.cancelFavoriteTelephone(telNum);
                        requestData();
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
}
