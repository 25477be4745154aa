/*
 * Runs the life-assistant tab that MainActivity embeds: a banner carousel above a grid of
 * services. onViewReady starts the carousel and asks BusinessManager and dataManager for carousel
 * and service data through callback objects, and the service grid is built in initView from
 * mServicesListResponseBodyList. When an entry is tapped, handleServiceClick reads it at
 * selectedIndex, checks whether login is required, and then starts native recharge, an H5 page
 * with extra query parameters, an upgrade prompt or a yellow-page screen. A login started from
 * here comes back as request code 11 through the parent's onActivityResult, which runs the click
 * again.
 */
package com.obtatec.wallet.components.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.obtatec.gsp.util.GnCommonUtil;
import com.obtatec.wallet.GlobalApp;
import com.obtatec.wallet.R;
import com.obtatec.wallet.constants.ActionCode;
import com.obtatec.wallet.constants.BiPageIds;
import com.obtatec.wallet.preference.AppState;
import com.obtatec.wallet.bean.request.CarouselDiagramRequest;
import com.obtatec.wallet.bean.request.ServicesListRequest;
import com.obtatec.wallet.bean.response.CarouselDiagramResponse.CarouselDiagramResponseBody.CarouselDiagramResponseBodyList;
import com.obtatec.wallet.bean.response.ServicesListResponse;
import com.obtatec.wallet.bean.response.ServicesListResponse.ServicesListResponseBody.ServicesListResponseBodyList;
import com.obtatec.wallet.business.BusinessManager;
import com.obtatec.wallet.components.activities.adapter.ServicesListAdapter;
import com.obtatec.wallet.components.activities.base.AbsBaseActivity;
import com.obtatec.wallet.components.activities.widget.WalletCarouselDiagram;
import com.obtatec.wallet.exception.InitException;
import com.obtatec.wallet.util.CommonUtil;
import com.obtatec.wallet.util.EncryptUtil;
import com.obtatec.wallet.util.LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnerix.android.common.net.NetUtil;
import com.velroto.superyellowpage.impl.VelrotoApiFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class LifeAssiActivity extends AbsBaseActivity {
    static final String TAG = CommonUtil.getTag(LifeAssiActivity.class);
    /**
     * Created in onViewReady and driven by onResume, onPause and onDestroy, so it must be set
     * before any of those lifecycle calls reach it.
     */
    public WalletCarouselDiagram carouselDiagram;
    ServicesListAdapter servicesAdapter;
    private GridView servicesGridView;
    private Dialog mDialog;
    /**
     * The same list object is given to the grid adapter and indexed by handleServiceClick, so
     * entries at a given index match what the grid shows.
     */
    List<ServicesListResponseBodyList> mServicesListResponseBodyList = new ArrayList<ServicesListResponseBodyList>();
    List<CarouselDiagramResponseBodyList> mCarouselDiagramResponseBodyList = new ArrayList<CarouselDiagramResponseBodyList>();
    /**
     * Shared preference store; loadServicesList reads the cached service-list JSON from it.
     */
    private AppState mWalletSharedPreferences = AppState.getInstance();
    /**
     * -1 means no service is selected; handleServiceClick does nothing until this holds an index
     * into mServicesListResponseBodyList.
     */
    int selectedIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, LogUtil.getThreadName());
    }

    @Override
    protected void onViewReady() {
        // This activity runs inside MainActivity's LocalActivityManager, so the parent is the
        // hosting screen; requests, dialogs and the login started from here use it, which is why
        // login results arrive at MainActivity first.
        mActivity = (AbsBaseActivity) getParent();
        // The carousel is created before any data is requested, so the carousel callback always
        // finds a widget to fill.
        carouselDiagram = new WalletCarouselDiagram(this);
        carouselDiagram.onCreate();
        loadServicesList();
        loadCarouselDiagram();
        trackEvent(ActionCode.LIFE_ASSI_OPEN);
        initNetworkCheck();
    }

    private void initNetworkCheck() {
        NetUtil.checkNetwork(mActivity, true);
    }

    /**
     * Sends an empty carousel request; LifeAssiCarouselCallback receives the reply with a
     * reference back to this activity.
     */
    final void loadCarouselDiagram() {
        CarouselDiagramRequest request = new CarouselDiagramRequest();
        LifeAssiCarouselCallback handler = new LifeAssiCarouselCallback(this);
        BusinessManager.getInstance().requestCarouselDiagram(mActivity, request, handler);
    }

    final void loadServicesList() {
        ServicesListRequest request = new ServicesListRequest();
        try {
            // The cached reply is stored under the request's transaction code; "" is the fallback
            // when nothing is cached yet.
            String servicesJson = mWalletSharedPreferences.getSharedPreferencesString(request.getTransCode(), "");
            ServicesListResponse servicesListResponse = CommonUtil.readValue(servicesJson, ServicesListResponse.class);
            // The cached version is copied into the new request; on any exception (no cache, bad
            // JSON, missing body) the trace is printed and the request goes out without a version.
            request.getBody().setVersion(servicesListResponse.getBody().getVersion());
        } catch (Exception e) {
            e.printStackTrace();
        }
        LifeAssiServicesCallback handler = new LifeAssiServicesCallback(this);
        dataManager.requestServicesList(mActivity, request, handler);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.wallet_life_assi);
        servicesGridView = (GridView) findViewById(R.id.wallet_services_list_gridView);
        // Large screens get four columns; other screens keep the column count from the layout.
        if (CommonUtil.isLargeScreen(mActivity)) {
            servicesGridView.setNumColumns(4);
        }
        servicesAdapter = new ServicesListAdapter(mActivity, mServicesListResponseBodyList);
        // The click listener and the refresh button listener both hold this activity so they can
        // call back into it.
        servicesAdapter.setOnServicesListItemClickListener(new LifeAssiServiceClickListener(this));
        servicesGridView.setAdapter(servicesAdapter);
        findViewById(R.id.wallet_refresh).setOnClickListener(new LifeAssiRefreshClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11 is the request code checkLoginForService passes to startLogin; passing true keeps the
        // repeated click from opening login a second time.
        if (requestCode == 11) {
            handleServiceClick(true);
        }
    }

    @Override
    protected void initData() throws InitException {
    }

    /**
     * Called by MainActivity when this tab is current; it only re-runs onResume, which resumes the
     * carousel.
     */
    public void refreshAccountState() {
        onResume();
    }

    @Override
    protected void onResume() {
        super.onResume();
        carouselDiagram.onResume();
    }

    @Override
    protected void onPause() {
        carouselDiagram.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        carouselDiagram.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Pending image loads are stopped before the activity handles back.
        ImageLoader.getInstance().stop();
        super.onBackPressed();
    }

    /**
     * login is true only on the retry after a login result. The service id picks the action: two
     * native recharge ids come first, then H5 pages (isH5) with per-id URL additions, then an
     * upgrade dialog if the installed version name compares lower than the service's
     * clientVersion, then provider "0016" yellow-page links, and any other case shows a not-found
     * toast.
     */
    final void handleServiceClick(boolean login) {
        if (selectedIndex != -1) {
            ServicesListResponseBodyList bodyList = mServicesListResponseBodyList
                    .get(selectedIndex);
            if (!CommonUtil.isNull(bodyList)
                    && !CommonUtil.isNull(bodyList.getServiceId())) {
                trackEventWithParams(ActionCode.SERVICE_CLICK, BiPageIds.LIFE_ASSI_PAGE_IDS[0],
                        bodyList.getServiceId());
                // True means the click may go ahead: either the service needs no login or the
                // account is already logged in.
                boolean needLogin = checkLoginForService(bodyList, login);
                if (needLogin) {
                    if ("1001".equals(bodyList.getServiceId())) {
                        dataManager.startRecharge(mActivity);
                    } else if ("1002".equals(bodyList.getServiceId())) {
                        startActivity(new Intent(
                                mActivity,
                                com.obtatec.wallet.components.activities.FlowRechargeActivity.class));
                    } else if (CommonUtil.isTrue(bodyList.getIsH5())) {
                        String clickAction = bodyList.getClickAction();
                        if ("19".equals(bodyList.getServiceId()) || "20".equals(bodyList.getServiceId())) {
                            // Ids 19 and 20 always get "&sid=", the user id and the current
                            // coordinates, so their clickAction is expected to already have a
                            // query string.
                            clickAction += "&sid="
                                    + mActivity.mAccountForLocal
                                            .getUserId(mActivity.entranceCode)
                                    + "&lat="
                                    + GlobalApp.getInstance().latitude
                                    + "&lon="
                                    + GlobalApp.getInstance().longitude;
                        }
                        if ("17".equals(bodyList.getServiceId()) && CommonUtil.isNotNull(clickAction)) {
                            // The separator depends on the URL: "shop/list" becomes
                            // "shop/list?user_id=U", while "shop/list?a=1" becomes
                            // "shop/list?a=1&user_id=U".
                            clickAction += clickAction.contains("?") ? "&" : "?";
                            clickAction += "user_id="
                                    + mAccountForLocal.getUserId(entranceCode);
                        }
                        if ("22".equals(bodyList.getServiceId()) && CommonUtil.isNotNull(clickAction)) {
                            clickAction += clickAction.contains("?") ? "&" : "?";
                            // Uses the last known coordinates rather than the current ones, joined
                            // with "|" after the "gg" prefix.
                            clickAction += "location=gg"
                                    + "|"
                                    + GlobalApp.getInstance().lastLatitude
                                    + "|"
                                    + GlobalApp.getInstance().lastLongitude;
                        }
                        if ("30".equals(bodyList.getServiceId())) {
                            clickAction += "&lat="
                                    + GlobalApp.getInstance().lastLatitude
                                    + "&lng="
                                    + GlobalApp.getInstance().lastLongitude
                                    + "&coordtype=bdll&utm_source=partner&utm_medium=shenghuoapp&utm_content=default&utm_term=default&utm_campaign=hezuo&cid=YOUR_CID&qq-pf-to=pcqq.c2c";
                        }
                        if ("00000038".equals(bodyList.getServiceId())) {
                            // the token signs the user id together with the value after the last '='
                            int index = clickAction.lastIndexOf("=");
                            // lastIndexOf gives -1 when there is no '=', so substring(0) then
                            // takes the whole clickAction as the signed content.
                            String content = clickAction.substring(index + 1);
                            String userId = mAccountForLocal
                                    .getUserId(entranceCode);
                            String token = EncryptUtil.encrypt(userId
                                    + content, "<ENCRYPTION_KEY>");
                            try {
                                // If encoding throws, the trace is printed and the token is
                                // appended unencoded.
                                token = URLEncoder.encode(token.trim(), "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            clickAction += "&user_id=" + userId + "&token=" + token;
                        }
                        WebViewActivity.launch(mActivity, clickAction, bodyList.getServiceName());
                    } else if (GnCommonUtil.compareVersion(CommonUtil.getVersionName(mActivity), bodyList.getClientVersion()) < 0) {
                        CommonUtil.showAlertDialog(mActivity,
                                getString(R.string.pay_friendly_notify),
                                getString(R.string.pay_upgrade_download_complete_message),
                                R.drawable.wallet_icon,
                                new LifeAssiUpgradeListener(this));
                    } else  if ("1002".equals(bodyList.getServiceId())) {
                        startActivity(new Intent(mActivity, com.obtatec.wallet.components.activities.FlowRechargeActivity.class));
                    } else if ("0016".equals(bodyList.getProvider())) {
                        if (CommonUtil.isNotNull(bodyList.getClickAction())) {
                            // Links with this prefix are not opened as pages; the user must first
                            // confirm the SMS balance query in showDialog.
                            if(bodyList.getClickAction().startsWith("yulorepage-sendsms")){
                                showDialog();
                            }else{
                                VelrotoApiFactory.createYellowPageApi(mActivity)
                                        .startActivityByUrl(mActivity,bodyList.getClickAction(),bodyList.getServiceName());
                            }
                        }
                    } else {
                        // The toast says no matching service was found.
                        customToast.showToastLong("没有找到对应的服务");
                    }
                }
            }
        }
    }

    /**
     * Asks the user to confirm that an SMS will be sent to the carrier to query the balance; the
     * confirm and cancel listeners decide what happens next.
     */
    public void showDialog(){
        mDialog = new AlertDialog.Builder(mActivity)
                .setMessage("系统会向运营商发送一条短信查询余额")
                .setTitle("提示")
                .setPositiveButton("确定", new LifeAssiSmsConfirmListener(this))
                .setNegativeButton("取消", new LifeAssiSmsCancelListener(this))
                .create();
        // Any exception from show is printed instead of being raised, so a failed dialog leaves
        // the screen unchanged.
        try {
            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false only when the service requires login and the account is not logged in. In that
     * case login is opened only on a first click (login false), so the retry from onActivityResult
     * cannot start a loop.
     */
    private boolean checkLoginForService(ServicesListResponseBodyList bodyList,
            boolean login) {
        boolean needLogin = false;
        if (CommonUtil.isTrue(bodyList.getIsNeedLoginAccount())// 是否必须要登录
                && !mAccountForLocal.isAccountLogin(entranceCode)) {
            if (!login) {
                mAccountForLocal.startLogin(mActivity, getIntent(),
                        entranceCode, 11);
                customToast.showToastLong(R.string.wallet_please_login_account);
            }
        } else {
            // Reached when login is not required or the account is already logged in.
            needLogin = true;
        }
        return needLogin;
    }

}
