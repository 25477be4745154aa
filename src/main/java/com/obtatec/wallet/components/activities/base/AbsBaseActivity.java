/*
 * Base class for the app's activities. onCreate applies the theme, then initActivity runs the
 * platform onCreate, creates an AccountService2, locks the window to portrait, registers the
 * activity with GlobalApp and calls the subclass hooks initData, initView and onViewReady in that
 * order. initWindowFeatures runs the same setup after requesting a window without a title, which
 * must happen before any content is set. The class also offers shared helpers: a custom action
 * bar, a window docked at the bottom of the screen, a progress dialog, alert dialogs, scheduling
 * of the upgrade check, and event reporting with common parameters. Requests collected in
 * pendingRequests are handed to a background thread for cancelling when the activity is destroyed.
 */
package com.obtatec.wallet.components.activities.base;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.account.service.AccountService2;
import com.obtatec.wallet.GlobalApp;
import com.obtatec.wallet.R;
import com.obtatec.wallet.business.BaseRequest;
import com.obtatec.wallet.business.BusinessManager;
import com.obtatec.wallet.business.StatisticsReporter;
import com.obtatec.wallet.components.activities.widget.CustomToast;
import com.obtatec.wallet.constant.Constants;
import com.obtatec.wallet.constant.EventLabels;
import com.obtatec.wallet.exception.BaseException;
import com.obtatec.wallet.exception.InitException;
import com.obtatec.wallet.preference.AppState;
import com.obtatec.wallet.upgradeplus.UpgradeManager;
import com.obtatec.wallet.util.AccountUtil;
import com.obtatec.wallet.util.ActivityHelper;
import com.obtatec.wallet.util.CommonUtil;
import com.obtatec.wallet.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbsBaseActivity extends FragmentActivity implements RequestHolder {
    /**
     * Replaced by a new dialog only when none is showing; dismissProgressDialog cancels it but
     * keeps the reference.
     */
    public Dialog progressDialog;
    public BusinessManager dataManager;
    public AbsBaseActivity mActivity;
    public String entranceCode;
    public CustomToast customToast;
    /**
     * Static, so every activity shares it; initActivity gives it a default string whenever it is
     * empty.
     */
    protected static String currentActivityTitle = "";
    public AccountService2 mAccountForLocal;
    private TextView mTitle;
    protected ImageView symbolView;
    static final String TAG = CommonUtil.getTag(AbsBaseActivity.class);
    private int mOrientation;
    protected UpgradeManager upgradeManager;
    protected ActivityHelper activityHelper;
    private UpgradeListener upgradeListener;
    private static String pendingText = "";
    public AppState mWalletSharedPreferences;
    /**
     * Set by initUpgrade to the handler that runs the delayed upgrade tasks.
     */
    private Handler handler;
    private long lastActionTime;
    /**
     * Exposed through getPendingRequests; CancelRequestsThread receives this activity when it is
     * destroyed.
     */
    private List<BaseRequest> pendingRequests;

    /**
     * Runs before onCreate, so it only takes singletons and sets defaults; lastActionTime starts
     * at -1.
     */
    public AbsBaseActivity() {
        dataManager = BusinessManager.getInstance();
        entranceCode = Constants.entrance;
        customToast = GlobalApp.getInstance().getToast();
        mWalletSharedPreferences = AppState.getInstance();
        lastActionTime = -1;
        pendingRequests = new ArrayList<BaseRequest>();
    }

    /**
     * super.onCreate is not called here but inside initActivity, so the theme is set before the
     * platform creates the activity.
     */
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.PayThemeAndroidDeveloperswhite);
        initActivity(savedInstanceState);
    }
    protected void onResume() {
        super.onResume();
        StatisticsReporter.onResume(this);
    }
    protected void onPause() {
        super.onPause();
        StatisticsReporter.onPause(this);
    }
    protected void initWindowFeatures(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initActivity(savedInstanceState);
    }

    /**
     * Calls FragmentActivity.onCreate, so each creation must reach this method exactly once,
     * through onCreate or initWindowFeatures.
     */
    private void initActivity(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = AbsBaseActivity.this;
        mAccountForLocal = new AccountService2();
        // Runs before any subclass hook, so an override of configureWindow shapes the window
        // before initData and initView.
        configureWindow();
        GlobalApp.getInstance().addActivity(mActivity);
        if (CommonUtil.isNull(currentActivityTitle)) {
            currentActivityTitle = getString(R.string.pay_current_activity_cleared);
        }
        // A failure in loadInitData finishes the activity and skips initView. A failure in
        // initView or onViewReady is printed and finishes the activity, except a BaseException,
        // which only stops setup (WelcomeActivity throws one to wait for the traffic tip's
        // result). If initView throws, onViewReady does not run.
        try {
            initData();
        } catch (Exception e) {
            LogUtil.e(TAG, e);
            e.printStackTrace();
            finish();
            return;
        }
        try {
            initView();
            onViewReady();
        } catch (BaseException e) {
            e.printStackTrace();
        } catch (Throwable e){
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Locks the activity to portrait; the window attributes are read and written back unchanged.
     */
    protected void configureWindow() {
        setFinishOnTouchOutside(false);
        LayoutParams mParams = getWindow().getAttributes();
        Configuration mConfiguration = getResources().getConfiguration();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setAttributes(mParams);
    }
    // Docks the window at the bottom of the screen; a positive height (in dp) is capped at the screen height
    protected void setBottomWindowLayout(int displayHeight) {
        LayoutParams mParams = getWindow().getAttributes();
        Configuration mConfiguration = getResources().getConfiguration();
        Display display = getWindowManager().getDefaultDisplay();
        // With 0 dp of padding, the portrait width below is the full display width and the y
        // offset is 0.
        int mPaddingPx = CommonUtil.parsePxByDp(mActivity, 0);
        if (mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            int screenHeight = display.getHeight();
            // In landscape the window is as wide as the display is tall at this moment.
            mParams.width = screenHeight;
        } else if (mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            int windowWidth = display.getWidth() - 2 * mPaddingPx;
            mParams.width = windowWidth;
        }
        // Zero or a negative value leaves the window's current height in place.
        if (displayHeight > 0) {
            int screenHeight = display.getHeight();
            int windowHeight = CommonUtil.parsePxByDp(mActivity, displayHeight);
            // For example, if parsePxByDp gives 1200 px and the display is 1000 px tall, the
            // height becomes 1000.
            windowHeight = windowHeight <= screenHeight ? windowHeight : screenHeight;
            mParams.height = windowHeight;
        }
        mParams.gravity = Gravity.BOTTOM;
        mParams.y = mPaddingPx;
        getWindow().setAttributes(mParams);
        setOrientation(mConfiguration.orientation);
    }
    public void setTitleResource(int resourceId) {
        setActionBarTitle(getString(resourceId));
    }
    public void setSymbolImageResource(int resourceId) {
        symbolView.setImageResource(resourceId);
    }
    /**
     * Installs the custom title layout and wires its symbol view; any exception here is caught and
     * ignored, which leaves the title and symbol fields as they were.
     */
    @SuppressLint("NewApi")
    public void setActionBarTitle(String title) {
        try {
            LogUtil.d(TAG, LogUtil.getThreadName() + "title:" + title);
            ActionBar bar = getActionBar();
            bar.setDisplayHomeAsUpEnabled(false);
            bar.setDisplayShowHomeEnabled(false);
            int layoutId = R.layout.pay_custom_applist_action_bar;
            bar.setCustomView(layoutId);
            // Only the flags in the mask change: the custom view is shown, while the home icon and
            // the default title are hidden.
            bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,
                    ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
            mTitle = (TextView)findViewById(R.id.title);
            mTitle.setText(title);
            symbolView = (ImageView)findViewById(R.id.symble);
            symbolView.setOnClickListener(new SymbolClickListener(this));
        } catch(Exception e) {
        } 
    }
    protected void setSymbolClickListener(OnClickListener listener) {
        try {
            symbolView.setOnClickListener(listener);
        } catch(Exception e) {
        } 
    }

    /**
     * Up/home finishes the activity and then still falls through to super, which supplies the
     * return value.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    protected abstract void initData() throws InitException;
    protected abstract void initView() throws BaseException;
    protected abstract void onViewReady();
    /**
     * With waitingLaunch, LaunchWaitTask runs after 100 ms and DelayedHandlerTask after 1000 ms;
     * otherwise DelayedHandlerTask is posted with no delay. The posted tasks run later on the
     * handler's looper, so if that looper is the caller's thread, upgradeManager and
     * activityHelper are already set when they run.
     */
    public void initUpgrade(Handler handler, boolean waitingLaunch, boolean isFirstLaunch) {
        upgradeListener = new UpgradeListener(this);
        this.handler = handler;
        int delay = 0;
        if (waitingLaunch) {
            handler.postDelayed(new LaunchWaitTask(this), 100);
            delay = 1000;
        }
        handler.postDelayed(new DelayedHandlerTask(this, handler), delay);
        upgradeManager = new UpgradeManager(this, upgradeListener, isFirstLaunch);
        activityHelper = new ActivityHelper(this);
    }
    /**
     * Needs upgradeManager, so it assumes initUpgrade has already run.
     */
    public void onUpgradeCheckDone(int errorCode) {
        if (upgradeManager.progressShowing) {
            dismissProgressDialog();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    private void setOrientation(int orientation) {
        mOrientation = orientation;
    }
    public Dialog createAlertDialog(String title) {
        return buildAlertDialog(title, false);
    }
    /**
     * isFinish goes to AlertConfirmListener, and createAlertDialog always passes false; because
     * the dialog is not cancelable, Back does not close it and only OK does.
     */
    private Dialog buildAlertDialog(String title, final boolean isFinish) {
        final Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(R.string.pay_show_title);
        builder.setMessage(title);
        builder.setPositiveButton(R.string.pay_ok, new AlertConfirmListener(this, isFinish));
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        CommonUtil.configureDialog(dialog);
        return dialog;
    }
    /**
     * Shows nothing when there is no network; the isShowing check keeps dialogs from stacking when
     * calls repeat. Errors are printed, not thrown.
     */
    public void showProgressDialog() {
        try {
            boolean isNetworkAvailable = CommonUtil.isNetworkAvailable(mActivity);
            if(isNetworkAvailable){
                if(CommonUtil.isNull(progressDialog) || !progressDialog.isShowing()){
                    progressDialog = createProgressDialog();
                    progressDialog.show();
                }
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses cancel rather than dismiss, so any cancel listener on the dialog also fires.
     */
    public void dismissProgressDialog() {
        try {
            if (CommonUtil.isNotNull(progressDialog)) {
                progressDialog.cancel();
            } 
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Dialog createProgressDialog() {
        return CommonUtil.showBottomProgress(mActivity, getString(R.string.pay_gettingdate), true);
    }
    @Override
    public List<BaseRequest> getPendingRequests() {
        return pendingRequests;
    }
    @Override
    protected void onDestroy() {
        // Cancellation runs on its own thread, so onDestroy neither blocks the main thread nor
        // waits for it to finish.
        cancelPendingRequests();
        super.onDestroy();
    }
    public void cancelPendingRequests() {
        Thread taskThread = new CancelRequestsThread(this);
        taskThread.start();
    }
    /**
     * The check applies to the key, not the value: a blank key adds nothing, while a null value is
     * stored as "".
     */
    private void putIfNotEmpty(String key, Object value, Map<String, Object> dataMap) {
        if (CommonUtil.isNotNull(key)) {
            dataMap.put(key, CommonUtil.isNull(value) ? "" : value);
        }
    }
    /**
     * Only key[0] is used, so the array must hold at least one element.
     */
    public void trackEvent(String[] key) {
        trackEventWithParams(key, null, null);
    }
    /**
     * For eventId "e1", key "k" and value "v", the map gets k→v on top of the common params, and
     * the label is the label for "e1" followed by "(<param label of k>:v)".
     */
    protected void sendEvent(String eventId, String eventValueKey, String eventValueValue) {
        Map<String, Object> dataMap = createCommonParams();
        putIfNotEmpty(eventValueKey, eventValueValue, dataMap);
        String enentIdLabel = EventLabels.getEventLabel(eventId) + buildEventLabel(eventValueKey, eventValueValue);
        reportEvent(eventId, enentIdLabel, dataMap);
    }
    public void trackEventWithParams(String[] key, String eventValueKey, String eventValueValue) {
        String eventId = key[0];
        sendEvent(eventId, eventValueKey, eventValueValue);
    }
    private void reportEvent(String eventId, String enentIdLabel, Map<String, Object> dataMap) {
        logAndReportEvent(mActivity, eventId, enentIdLabel, dataMap);
    }
    /**
     * Static so callers without an instance can report events; a blank label falls back to the
     * event's registered label.
     */
    public static void logAndReportEvent(Activity context, String eventId, String enentIdLabel, Map<String, Object> dataMap) {
        enentIdLabel = CommonUtil.isNull(enentIdLabel) ? EventLabels.getEventLabel(eventId) : enentIdLabel;
        LogUtil.d(TAG, LogUtil.getThreadName() + "enventId:" + eventId + "  enventIdLabel:" + enentIdLabel + "  dataMap:" + dataMap);
        StatisticsReporter.onEvent(context, eventId, enentIdLabel, dataMap);
    }
    /**
     * Builds a new map on each call, so callers can add entries freely; "entrance" is always "1"
     * and does not come from entranceCode.
     */
    public static Map<String, Object> createCommonParams() {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("appId", Constants.appId);
        dataMap.put("entrance", "1");
        dataMap.put("playerId", AccountUtil.getPlayerId());
        dataMap.put("timeStamp", Constants.timeStamp);
        
        return dataMap;
    }
    // Builds "(label:value)" when both key and value are present, otherwise ""
    private String buildEventLabel(String eventParamKey, String eventParamValue) {
        String title = CommonUtil.isNotNull(eventParamKey) && CommonUtil.isNotNull(eventParamValue) ? 
                "(" + EventLabels.getParamLabel(eventParamKey) + ":" + eventParamValue + ")" : "";
        
        return title;
    }
}
