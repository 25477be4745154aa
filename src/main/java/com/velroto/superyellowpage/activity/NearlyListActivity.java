/*
 * Shows a paged list of nearby shops: it confirms the network is allowed, gets a location fix,
 * maps the city name to a city id, and requests pages of step_size rows starting at offset
 * step_index. Reaching the list footer while scrolling moves the offset forward by one page and
 * requests again. Results come back through onEventMainThread, which appends to shopList, shows or
 * drops the "load more" footer and moves the offset back when a later page fails. The fields
 * isLoading, hasMoreData and step_index are shared by the scroll, request and result code. A
 * missing network goes through a Message to onMessageMainThread, and tapping a row opens the
 * detail screen.
 */
package com.velroto.superyellowpage.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnerix.android.common.BaseActivity;
import com.pelnerix.android.common.net.NetUtil;
import com.pelnerix.android.common.event.Event;
import com.pelnerix.android.common.log.LogUtil;
import com.velroto.superyellowpage.LocationApi;
import com.velroto.superyellowpage.adapter.SearchAdapter;
import com.velroto.superyellowpage.app.ApplicationMap;
import com.velroto.superyellowpage.biz.LogicBizFactory;
import com.velroto.superyellowpage.biz.nearby.NearlyListBiz;
import com.velroto.superyellowpage.impl.VelrotoApiFactory;
import com.velroto.superyellowpage.lib.VelrotoResourceMap;
import com.velroto.superyellowpage.lib.view.TwoButtonAlertDialog;
import com.velroto.superyellowpage.modelbean.SearchEntity;
import com.velroto.superyellowpage.modelbean.ShopItem;
import com.velroto.superyellowpage.modelbean.VelrotoLocation;
import com.velroto.superyellowpage.req.NearlyListReq;
import com.velroto.superyellowpage.utils.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近页面
 */
public class NearlyListActivity extends BaseActivity implements OnClickListener, AbsListView.OnScrollListener,
    AdapterView.OnItemClickListener {

    private static final String TAG = NearlyListActivity.class.getSimpleName() ;
    private String title;// 传过来的标题
    /**
     * Passed unchanged to every page request; read from the intent in initMemberData.
     */
    private String url;// 请求默认列表的json接口

    RelativeLayout rl_relocation;
    RelativeLayout rl_allow_serve;
    private Button btn_allow_serve;

    private RelativeLayout rl_location;
    private RelativeLayout rl_reload;
    private RelativeLayout rl_prompt;// 定位提示
    private ListView mListView;
    RelativeLayout loadingLayout;//加载中
    private RelativeLayout search_no_results;//无结果
    /**
     * Index of the last visible list row, counting the footer; set by onScroll and compared with
     * the adapter count when scrolling stops.
     */
    private int lastItem;
    /**
     * Offset of the first row of the page being requested. Zero marks the first page, which
     * several handlers use to choose between clearing the list, showing the reload panel or only
     * changing the footer text.
     */
    private int step_index = 0;
    /**
     * Page size; a response with exactly this many rows is taken to mean more pages may follow.
     */
    private int step_size = 20;

    TwoButtonAlertDialog myAlertDialog;

    private ApplicationMap mApplicationMap;

    private ImageLoader mImageLoader;

    private List<ShopItem> shopList;//列表数据
    private SearchAdapter shopAdapter;

    private View moreView;
    private TextView tv_load_more;
    private ProgressBar pb_load_progress;
    private PopupWindow mPopupWindow;

    /**
     * Set only from a successful city lookup in locationCallback and sent with every page request.
     */
    int currentCityId;
    double lng;
    double lat;
    /**
     * Blocks a second page request from scrolling while one is pending; cleared by each result
     * handler and by the network-unavailable message.
     */
    private boolean isLoading;
    /**
     * Set false once a page comes back short, empty or with status 205, which stops further scroll
     * loading.
     */
    private boolean hasMoreData = true;

    private LocationApi mLocationApi;
    /**
     * Null until requestOnLineData runs; the result handlers read the parsed SearchEntity from it.
     */
    private NearlyListReq mNearlyListReq = null;


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Images load only while the list is idle and are paused during flings and touch scrolls.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // 去加载图片
            mImageLoader.resume();
        } else {
            // 停止加载图片
            mImageLoader.pause();
        }
        // The footer's position equals the adapter count, so this holds when the footer is the
        // last visible row. Example: 20 rows plus footer, first visible 12, 9 visible gives
        // lastItem 20, equal to the count of 20, so the next page is requested.
        if (lastItem == shopAdapter.getCount() && !isLoading) {
            if (hasMoreData) {
                // Example: offset 0 becomes 20, asking for rows 20 to 39; the failure paths
                // subtract step_size again so a later scroll retries the same offset.
                step_index = step_index + step_size;
                tv_load_more.setText(VelrotoResourceMap.getStringId(getApplicationContext(),
                    ("velroto_superyellowpage_load_more_data")));
                pb_load_progress.setVisibility(View.VISIBLE);
                isLoading = true;
                loadMoreData();
            } else {
                LogUtil.verbose(TAG, "no more data");
            }
            LogUtil.debug(TAG, "load more" + ",step_index_s:" + step_index);
        } else {
            LogUtil.verbose(TAG, "is loading,waiting");
        }
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Positions include the footer, so this can reach shopList.size() when the footer shows.
        lastItem = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.info(TAG, "click position:" + position);
        // A tap on the footer gives position shopList.size(), which this check ignores.
        if (position < shopList.size()) {
            ShopItem item = shopList.get(position);
            // The stored "list_url" preference is copied to "forward_url" before the detail screen
            // opens.
            mApplicationMap.spUtil.putString("forward_url", // 上一页按钮forward;
                mApplicationMap.spUtil.getString("list_url", ""));
            VelrotoApiFactory.createYellowPageApi(getApplicationContext()).startDetailActivity(this, item);
        }
    }

    /**
     * Relies on the caller having already moved step_index to the wanted offset.
     */
    public void loadMoreData() {
        tv_load_more.setText(VelrotoResourceMap.getStringId(getApplicationContext(),
            ("velroto_superyellowpage_loading_data")));
        pb_load_progress.setVisibility(View.VISIBLE);
        requestOnLineData();
    }

    @Override
    protected int loadActivityLayoutRes() {
        // Layouts, views and strings are looked up by resource name at run time through
        // VelrotoResourceMap.
        return VelrotoResourceMap.getLayoutId(getApplicationContext(), "velroto_superyellowpage_activity_list_nearly");
    }

    @Override
    protected void findViewById() {
        loadingLayout = (RelativeLayout) findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),
            "velroto_superyellowpage_view_loading"));// 加载框
        search_no_results = (RelativeLayout) findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),
            "velroto_superyellowpage_search_no_results"));// 无结果数据
        rl_reload = (RelativeLayout) findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),
            "velroto_superyellowpage_rl_reload"));// 重新加载界面
        rl_allow_serve = (RelativeLayout) findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),
            "velroto_superyellowpage_no_allow_yellowpage_serve"));
        btn_allow_serve = (Button) findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),
            "velroto_superyellowpage_bt_allow_serve"));

        mListView = (ListView) findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),
            "velroto_superyellowpage_mListView"));
        // Inflated with no parent; it joins the list only as a footer once a full first page
        // arrives.
        moreView = LayoutInflater.from(getApplicationContext()).inflate(  VelrotoResourceMap.getLayoutId(getApplicationContext(), "velroto_superyellowpage_listfooter_more"),
                null);
        tv_load_more = (TextView) moreView.findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),
                "velroto_superyellowpage_tv_load_more"));
        pb_load_progress = (ProgressBar) moreView.findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),
                "velroto_superyellowpage_pb_load_progress"));

        rl_prompt = (RelativeLayout) findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),
            "velroto_superyellowpage_rl_prompt"));//定位失败
        rl_relocation = (RelativeLayout) findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),
                "velroto_superyellowpage_rl_relocation"));//重新定位
        rl_location = (RelativeLayout) findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),
            "velroto_superyellowpage_rl_location"));

    }

    @Override
    protected void setListener() {
        // These tags are the keys onClick switches on, so a changed tag needs the matching case
        // changed too.
        rl_prompt.setTag(2);
        rl_location.setTag(3);
        btn_allow_serve.setTag(4);

        rl_prompt.setOnClickListener(this);
        rl_location.setOnClickListener(this);
        btn_allow_serve.setOnClickListener(this);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(this);
    }

    /**
     * Takes the list url from the intent's data URI when present, otherwise from the "link" extra.
     * Each call builds a new empty list and adapter, so calling it again, as the dialog's confirm
     * button does, drops any rows already loaded.
     */
    public void initMemberData() {
        mApplicationMap = ApplicationMap.getInstance();

        Intent intent = getIntent();
        if (intent != null) {
            Uri data = intent.getData();
            if (data == null) {
                url = intent.getStringExtra("link");
                LogUtil.info(TAG, "url = " + url);
                title = intent.getStringExtra("title");
            } else {
                url = data.toString();
                LogUtil.info(TAG, "url = " + url);
                title = intent.getStringExtra("title");
            }
            Log.e("velroto",url);
        }
        // The adapter holds this same list, so rows added to shopList appear after
        // notifyDataSetChanged.
        shopList = new ArrayList<>();//初始化列表
        shopAdapter = new SearchAdapter(getApplicationContext(), shopList);
        mImageLoader = ImageLoader.getInstance();
        mLocationApi = VelrotoApiFactory.createLocationApi(Constant.locationmode);
        mLocationApi.initLocationParam(getApplicationContext());
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // 初始化参数
        initMemberData();
        // 初始化ActionBar
        initActionBar();
        // When the stored permission is not set, no search runs; the dialog and the allow-serve
        // panel are shown and the search starts only after the user confirms.
        if (NetUtil.isNetworkAllowed(this)) {
            doSearch();
        } else {
            showMyAlertDialog();
            rl_allow_serve.setVisibility(View.VISIBLE);
        }
    }

    final void initActionBar() {
        ActionBar actionBar = getActionBar();

        if (actionBar != null) {
            // An empty or missing title keeps the action bar's default title.
            if (!TextUtils.isEmpty(title)) {
                actionBar.setTitle(title);
            }
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);

            actionBar.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up navigation closes this screen.
            case android.R.id.home:
                finish();
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts a search from the first page: hides the error panels, shows the loading view, then
     * either starts location, whose callback sends the request, or posts NETWORK_NOT_AVAILABLE to
     * the handler.
     */
    final void doSearch() {
        rl_relocation.setVisibility(View.GONE);
        rl_reload.setVisibility(View.GONE);
        search_no_results.setVisibility(View.GONE);
        // Zero makes the success handler clear the old rows and scroll back to the top.
        step_index = 0;
        loadingLayout.setVisibility(View.VISIBLE);
        if (NetUtil.isNetworkAvailable(this)) {
            mLocationApi.startLocation(locationCallback);
        } else {
            // Sent through mHandler so the error shows in onMessageMainThread like the other
            // asynchronous outcomes.
            Message message = new Message();
            message.what = Constant.NETWORK_NOT_AVAILABLE;
            mHandler.sendMessage(message);
        }
    }

    @Override
    protected void onMessageMainThread(Message msg) {
        super.onMessageMainThread(msg);
        switch (msg.what) {
            case Constant.NETWORK_NOT_AVAILABLE: {
                showToast(getResources().getString(
                    VelrotoResourceMap.getStringId(getApplicationContext(),
                        "velroto_superyellowpage_network_not_available")), Toast.LENGTH_LONG);
                // Only a first page shows the reload panel; for later pages the footer text
                // carries the error.
                if (step_index == 0) {
                    rl_reload.setVisibility(View.VISIBLE);
                }
                if (loadingLayout.getVisibility() == View.VISIBLE) {
                    loadingLayout.setVisibility(View.GONE);
                }
                if (search_no_results.getVisibility() == View.VISIBLE) {
                    search_no_results.setVisibility(View.GONE);
                }
                tv_load_more.setText(VelrotoResourceMap.getStringId(getApplicationContext(),
                    ("velroto_superyellowpage_network_not_available")));
                pb_load_progress.setVisibility(View.GONE);
                // Clearing the flag lets the next scroll to the footer try again.
                isLoading = false;
                break;
            }
            default:
                break;
        }
    }

    /**
     * Handles the outcome of requestOnLineData, reading the parsed response from mNearlyListReq.
     */
    @Override
    protected void onEventMainThread(int type, Event event) {
        switch (type) {
            case Constant.REQUEST_SERVER_SUCCESS:
                if (loadingLayout.getVisibility() == View.VISIBLE) {
                    loadingLayout.setVisibility(View.GONE);
                }
                if (rl_reload.getVisibility() == View.VISIBLE) {
                    rl_reload.setVisibility(View.GONE);
                }
                if (search_no_results.getVisibility() == View.VISIBLE) {
                    search_no_results.setVisibility(View.GONE);
                }
                isLoading = false;
                SearchEntity sEntity = mNearlyListReq.getmSearchEntity();
                // A first page is accepted only with status zero or below; later pages are
                // processed whatever their status. Example: a first page with status 1 goes to the
                // reload panel.
                if (sEntity != null && (sEntity.status <= 0 || step_index != 0)) {
                    // A first page replaces any earlier rows.
                    if (step_index == 0 && shopList != null) {
                        shopList.clear();
                    }
                    // A full page of exactly step_size rows keeps the footer. The footer is added
                    // before setAdapter, which older Android versions require for a footer to
                    // appear.
                    if (sEntity.merchantList != null && sEntity.merchantList.size() == step_size
                        && shopList != null) {
                        shopList.addAll(sEntity.merchantList);
                        tv_load_more.setText(VelrotoResourceMap.getStringId(getApplicationContext(),
                            ("velroto_superyellowpage_load_more_data")));
                        hasMoreData = true;
                        if (mListView.getFooterViewsCount() == 0 && shopList.size() > 0) {
                            mListView.addFooterView(moreView);
                            mListView.setAdapter(shopAdapter);
                        }
                        shopAdapter.notifyDataSetChanged();
                        if (step_index == 0) {
                            mListView.setSelection(0);
                        }
                    } else if (sEntity.merchantList != null && sEntity.merchantList.size() > 0
                        && shopList != null) {
                        // A short page of 1 to step_size-1 rows is the last one, so the footer
                        // goes and loading stops. Example: 7 rows at offset 0 leave 7 rows with no
                        // footer, and the adapter is set here because no full page set it before.
                        shopList.addAll(sEntity.merchantList);
                        if (mListView.getFooterViewsCount() > 0) {
                            mListView.removeFooterView(moreView);
                        }
                        hasMoreData = false;
                        if (step_index == 0) {
                            mListView.setAdapter(shopAdapter);
                            mListView.setSelection(0);
                        } else {
                            shopAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A null or empty row list also ends paging.
                        if (mListView.getFooterViewsCount() > 0) {
                            mListView.removeFooterView(moreView);
                        }
                        hasMoreData = false;
                    }
                    pb_load_progress.setVisibility(View.GONE);
                    // The empty-state panel shows whenever the list ends up empty, such as a first
                    // page with no rows.
                    if (shopList == null || shopList.size() == 0) {
                        search_no_results.setVisibility(View.VISIBLE);
                        if (mListView.getFooterViewsCount() > 0) {
                            mListView.removeFooterView(moreView);
                        }
                    } else {
                        search_no_results.setVisibility(View.GONE);
                    }
                } else if (step_index == 0) {
                    // 第一页请求失败，显示重新加载
                    rl_reload.setVisibility(View.VISIBLE);
                } else {
                    // A later page that was not accepted moves the offset back so the next scroll
                    // asks for it again. Example: 40 becomes 20.
                    loadingLayout.setVisibility(View.GONE);
                    step_index = step_index - step_size;
                    if (mListView.getFooterViewsCount() > 0) {
                        tv_load_more.setText(VelrotoResourceMap.getStringId(getApplicationContext(),
                            ("velroto_superyellowpage_loading_data_failed")));
                        pb_load_progress.setVisibility(View.GONE);
                    }
                }
                break;
            // Errors and timeouts share one path; only the footer text differs by status.
            case Constant.REQUEST_SERVER_ERROR:
            case Constant.REQUEST_SERVER_TIMEOUT:
                if (loadingLayout.getVisibility() == View.VISIBLE) {
                    loadingLayout.setVisibility(View.GONE);
                }
                if (search_no_results.getVisibility() == View.VISIBLE) {
                    search_no_results.setVisibility(View.GONE);
                }
                if (step_index == 0) { // 第一页无数据
                    rl_reload.setVisibility(View.VISIBLE);
                }
                SearchEntity entity = mNearlyListReq.getmSearchEntity();
                // Status 205 ends paging and removes the footer; 403 and any other positive status
                // show the server-error text; a null entity or a status of zero or below shows the
                // timeout text.
                if (entity != null && entity.status == 205) {
                    hasMoreData = false;
                    if (mListView.getFooterViewsCount() > 0) {
                        mListView.removeFooterView(moreView);
                    }
                    pb_load_progress.setVisibility(View.GONE);
                } else if (entity != null && entity.status == 403) {
                    tv_load_more.setText(VelrotoResourceMap.getStringId(getApplicationContext(),
                        ("velroto_superyellowpage_request_server_error")));
                    pb_load_progress.setVisibility(View.GONE);
                } else if (entity != null && entity.status > 0) {
                    tv_load_more.setText(VelrotoResourceMap.getStringId(getApplicationContext(),
                        ("velroto_superyellowpage_request_server_error")));
                    pb_load_progress.setVisibility(View.GONE);
                } else {
                    tv_load_more.setText(VelrotoResourceMap.getStringId(getApplicationContext(),
                        ("velroto_superyellowpage_request_server_timeout")));
                    pb_load_progress.setVisibility(View.GONE);
                }
                // After a 205, hasMoreData is false, so the offset is left as it is. Example: an
                // error at offset 20 with more data expected moves it back to 0.
                if (step_index != 0 && hasMoreData) {
                    step_index = step_index - step_size;
                }
                isLoading = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guarded because these are created in initMemberData.
        if (mImageLoader != null) {
            mImageLoader.resume();
        }
        if (shopAdapter != null) {
            shopAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.info(TAG, "onPause");
        if (mImageLoader != null) {
            mImageLoader.pause();
        }
    }

    @Override
    protected void onStop() {
        LogUtil.info(TAG, "onStop");
        // Any popup still showing is dismissed and the reference dropped before the activity
        // stops.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        mPopupWindow = null;
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.verbose(TAG, "onDestroy");
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        // The image loader is stopped and the list and adapter released when the screen is
        // destroyed.
        if (mImageLoader != null) {
            mImageLoader.stop();
        }
        shopAdapter = null;
        shopList.clear();
        shopList = null;
    }

    /**
     * Sends the url, city id, current offset, page size and coordinates; the returned request is
     * kept so the result handlers can read its SearchEntity.
     */
    public void requestOnLineData() {
        NearlyListBiz nearlyListBiz = LogicBizFactory.createNearlyListBiz(context);

        Log.e("velroto",url);

        mNearlyListReq = nearlyListBiz.requestOnlineData(
                context,url,this,currentCityId,step_index,step_size,lat,lng);
    }

    @Override
    public void onClick(View v) {
        // Only the three views tagged in setListener reach here, each with an Integer tag.
        switch ((Integer) v.getTag()) {
            // The location prompt restarts the whole search, including the reset of step_index.
            case 2:
                rl_reload.setVisibility(View.GONE); // 数据加载失败，重新加载
                loadingLayout.setVisibility(View.VISIBLE);
                doSearch();
                break;
            // Restarts location only; step_index and the other panels are left as they are.
            case 3:
                rl_relocation.setVisibility(View.GONE); // 重新获取地理位置
                loadingLayout.setVisibility(View.VISIBLE);
                mLocationApi.startLocation(locationCallback);
                break;
            case 4://提醒是否使用
                showMyAlertDialog();
                break;
            default:
                break;
        }
    }

    /**
     * On a usable fix, stores the coordinates, looks up the city id and requests the current page;
     * any failure along the way hides the loading view and shows the relocation panel.
     */
    private LocationApi.LocationCallback locationCallback
        = new LocationApi.LocationCallback() {

        @Override
        public void locationSuccess(final VelrotoLocation velrotoLocation){
            // A latitude or longitude of exactly 0 is treated as no fix.
            if (velrotoLocation != null && 0 != velrotoLocation.getLatitude()
                    && 0 != velrotoLocation.getLongitude()) {
                lat = velrotoLocation.getLatitude();
                lng = velrotoLocation.getLongitude();

                String city = velrotoLocation.getCityName();
                // 去除获取城市名称后面的“市”
                if (city != null) {
                    if (city.endsWith("市")) {
                        city = city.substring(0, city.length() - 1);
                    }
                    // -1 means the name is not in the application's city map, which falls through
                    // to the relocation panel below.
                    int mcity_id = ApplicationMap.getInstance().getCityIdByName(city);
                    if (mcity_id != -1) {
                        currentCityId = mcity_id;
                        requestOnLineData();
                        return;
                    }
                }
                loadingLayout.setVisibility(View.GONE);
                rl_relocation.setVisibility(View.VISIBLE);
            } else {
                loadingLayout.setVisibility(View.GONE);
                rl_relocation.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void locationFailed(){
                loadingLayout.setVisibility(View.GONE);
                rl_relocation.setVisibility(View.VISIBLE);
        }
    };

    /**
     * 提醒是否使用该服务
     */
    public void showMyAlertDialog() {
        // A new dialog is built each time and stored in the field, so the button handlers dismiss
        // the latest one.
        myAlertDialog = new TwoButtonAlertDialog(NearlyListActivity.this);
        myAlertDialog
            .withTitle("开启网络和位置信息")
            .withMessage(
                "欢迎使用黄页服务。\n在使用过程中可能产生数据流量，具体资费请咨询运营商。\n黄页将根据您所在的城市提供服务，开启位置服务可以获取更高的服务质量。\n是否继续使用？")
            .withButton1Text("取消").withButton2Text("确定")
            .setButton1Click(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    myAlertDialog.dismiss();
                }
            })
            .setButton2Click( new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Confirming hides the panel, rebuilds the member data and action bar, starts
                    // a first-page search and stores the permission.
                    rl_allow_serve.setVisibility(View.GONE);
                    initMemberData();
                    initActionBar();
                    doSearch();
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            // Saved on a background thread; later, processLogic finds the network
                            // allowed and skips this dialog.
                            NetUtil.setNetworkAllowed(
                                    NearlyListActivity.this, true);
                        }
                    }).start();
                    myAlertDialog.dismiss();
                }
            }).show();
    }

}
