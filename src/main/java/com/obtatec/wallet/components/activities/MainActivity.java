/*
 * Hosts the wallet's two main tabs: the life-assistant and my-wallet activities run inside a
 * LocalActivityManager, and their decor views are the pages of a ViewPager kept in step with a
 * TabHost. tabIds records the embedded activity ids so that resume refreshes and activity results
 * can be passed on to those children. initView has to create the LocalActivityManager before
 * onViewReady starts the tabs. When opened with "check_account_login" and no login, it starts
 * registration, choosing one-key registration when a SIM is usable and SMS-code registration when
 * none is.
 */
package com.obtatec.wallet.components.activities;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.obtatec.account.activity.RegisterBySmsCodeActivity;
import com.obtatec.account.activity.WalletOneKeRegisterActivity;
import com.obtatec.account.utils.AccountValidator;
import com.obtatec.account.utils.PhoneUtils;
import com.obtatec.wallet.GlobalApp;
import com.obtatec.wallet.R;
import com.obtatec.wallet.preference.AppState;
import com.obtatec.wallet.components.activities.base.AbsBaseActivity;
import com.obtatec.wallet.exception.InitException;
import com.obtatec.wallet.util.CommonUtil;
import com.obtatec.wallet.util.LogUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AbsBaseActivity {

    public static final String TAG = CommonUtil.getTag(MainActivity.class);
    ViewPager viewPager;
    TabHost tabHost;
    private List<View> views;
    private Bundle savedState;
    private LocalActivityManager mLocalActivityManager;
    /**
     * Ids of the activities started in createTabView; the refresh and result loops look children
     * up by these ids.
     */
    private List<String> tabIds = new ArrayList<String>(2);
    TextView lifeAssiTitle;
    TextView walletTitle;
    /**
     * Handles the delayed message that selectFirstTab posts.
     */
    private Handler handler = new MainHandler(this);
    private List<Object> simInfoList;
    /**
     * Number of SIM slots found usable by the last canRegister or checkDoubleSimAvailable run.
     */
    private int simCount;
    protected boolean isGionee = PhoneUtils.isGionee();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Kept so initView can hand the saved state to the LocalActivityManager through
        // dispatchCreate.
        savedState = savedInstanceState;
        super.initWindowFeatures(savedInstanceState);
        GlobalApp.getInstance().setMainActivity(this);
        // Registration starts only when the launching intent asks for the check and no account is
        // logged in.
        if(getIntent().hasExtra("check_account_login")){
            if(!mAccountForLocal.isAccountLogin(entranceCode)){
                startRegistration();
            }
        }
        initUpgrade(new Handler(),false,false);
    }

    private View createTabView(final String id, final Intent intent) {
        LogUtil.d("EyeAndroid", "getView() called! id = " + id);
        // The contains check stops a repeated id from being added twice, so each child is visited
        // only once per loop.
        if (!tabIds.contains(id)) {
            tabIds.add(id);
        }
        // The embedded activity's window decor view becomes the page shown in the ViewPager.
        return mLocalActivityManager.startActivity(id, intent).getDecorView();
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
        // Every menu item counts as handled, including ones this switch ignores.
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void selectFirstTab() {
        tabHost.setCurrentTab(0);
        showProgressDialog();
        // Shows progress, then posts message 20000011 to MainHandler after 500 ms.
        handler.sendEmptyMessageDelayed(20000011, 500);
    }

    @Override
    protected void onDestroy() {
        LogUtil.d(TAG, LogUtil.getThreadName());
        // The global reference and the destroyed flag are cleared first; the embedded activities
        // are then destroyed, and they are finished only if this screen is finishing.
        GlobalApp.getInstance().clearMainActivity();
        AppState.mainActivityDestroyed = true;
        // The embedded tabs end with this screen.
        mLocalActivityManager.dispatchDestroy(isFinishing());
        super.onDestroy();
    }

    final boolean isSecondTab(int position) {
        // Any position above 0 counts as the wallet tab.
        return position > 0;
    }

    private boolean isFirstTab(int position) {
        return position == 0;
    }

    /**
     * Calls refreshAccountState on each embedded MyWalletActivity; any exception during lookup or
     * refresh is printed and ends the loop.
     */
    final void refreshWalletActivities() {
        try {
            for (String id : tabIds) {
                Activity activity = mLocalActivityManager.getActivity(id);
                if (activity instanceof MyWalletActivity) {
                    ((MyWalletActivity) activity).refreshAccountState();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshLifeAssiActivities() {
        try {
            for (String id : tabIds) {
                Activity activity = mLocalActivityManager.getActivity(id);
                if (activity instanceof LifeAssiActivity) {
                    ((LifeAssiActivity) activity).refreshAccountState();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the child whose tab is current is refreshed: position 0 refreshes the
        // life-assistant tab and position 1 refreshes the wallet tab.
        if (isSecondTab(tabHost.getCurrentTab())) {
            refreshWalletActivities();
        }
        if (isFirstTab(tabHost.getCurrentTab())) {
            refreshLifeAssiActivities();
        }
    }

    /**
     * Children start activities through this host, so their results land here and must be passed
     * on; for example, the login request 11 from LifeAssiActivity reaches its onActivityResult
     * this way.
     */
    private void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            for (String id : tabIds) {
                Activity activity = mLocalActivityManager.getActivity(id);
                if (activity instanceof LifeAssiActivity) {
                    ((LifeAssiActivity) activity).onActivityResult(requestCode, resultCode, data);
                } else if (activity instanceof MyWalletActivity) {
                    ((MyWalletActivity) activity).onActivityResult(requestCode, resultCode, data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.pay_recharge_tab_view_pager);
        setTitleResource(R.string.pay_recharge_record_search);
        // The second argument is the single-activity mode flag of LocalActivityManager; it is
        // created here, before onViewReady starts the tabs.
        mLocalActivityManager = new LocalActivityManager(this, true);
        mLocalActivityManager.dispatchCreate(savedState);
        tabHost = (TabHost) findViewById(R.id.tabhost);
        tabHost.setup();
        // The no-argument setup finds the tab widgets; the second setup attaches the activity
        // manager so the tabs can host activity content.
        tabHost.setup(this.mLocalActivityManager);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        views = new ArrayList<View>();
        tabHost.setOnTabChangedListener(new MainTabChangeListener(this));
        viewPager.setOnPageChangeListener(new MainPageChangeListener(this));
    }

    @Override
    protected void initData() throws InitException {
    }

    @Override
    protected void onViewReady() {
        Intent intent = new Intent();
        intent.setClass(mActivity, LifeAssiActivity.class);
        intent.putExtra("app_id", entranceCode);
        intent.putExtra("record_type_extra", "RechargeRecord");
        // The order of views sets the page order: index 0 is the life-assistant tab and index 1 is
        // the wallet tab, matching the tab order added below.
        views.add(createTabView("T1Activity", intent));
        Intent newIntent = new Intent();
        newIntent.setClass(mActivity, MyWalletActivity.class);
        newIntent.putExtra("app_id", entranceCode);
        newIntent.putExtra("record_type_extra", "ConsumeRecord");
        views.add(createTabView("T2Activity", newIntent));
        LinearLayout lts = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.pay_recharge_tab_widget, null);
        lifeAssiTitle = (TextView) lts.findViewById(R.id.tv_title);
        // The first tab starts with the selected colour and the second with the default colour,
        // because tab 0 is shown first.
        lifeAssiTitle.setTextColor(getResources().getColor(
                R.color.wallet_main_page_title_font_selected_color));
        lifeAssiTitle.setTextSize(18);
        lifeAssiTitle.setText(R.string.wallet_life_assi);
        LinearLayout wallet = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.pay_recharge_tab_widget, null);
        walletTitle = (TextView) wallet.findViewById(R.id.tv_title);
        walletTitle.setTextColor(getResources().getColor(
                R.color.wallet_main_page_title_font_defalut_color));
        walletTitle.setTextSize(18);
        walletTitle.setText(R.string.wallet_my_wallet);
        // Both tabs point at the shared tabcontent id; the visible pages come from the ViewPager
        // adapter.
        tabHost.addTab(tabHost.newTabSpec("RechargeRecord")// tab
                .setIndicator(lts)// 标题
                .setContent(android.R.id.tabcontent));// 内容
        tabHost.addTab(tabHost.newTabSpec("ConsumeRecord")// tab2
                .setIndicator(wallet)// 标题
                .setContent(android.R.id.tabcontent));// 内容
        viewPager.setAdapter(new MainPagerAdapter(this, views));
    }

    private void startRegistration() {
        // canRegister is true when at least one SIM is ready, which picks one-key registration;
        // otherwise registration goes through an SMS code.
        if(canRegister()) {
            Intent intent = new Intent();
            intent.setClass(mActivity, WalletOneKeRegisterActivity.class);
            mActivity.startActivity(intent);
        } else {
            Intent intent = new Intent(mActivity, RegisterBySmsCodeActivity.class);
            startRegistrationForResult(intent);
        }
    }

    protected void startRegistrationForResult(Intent intent) {
        // The entrance code travels under key "a", and the result comes back with request code 0.
        intent.putExtra("a", entranceCode);
        mActivity.startActivityForResult(intent, 0);
    }

    /**
     * Reads a system property through reflection on android.os.SystemProperties.get; any failure
     * returns defaultProp.
     */
    private static String getSystemProperty(String propName, String defaultProp) {
        String prop = defaultProp;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            // get value
            Method get = c.getMethod("get", String.class, String.class);
            // get is static, so the receiver passed to invoke is ignored.
            prop = (String)(get.invoke(c, propName, defaultProp));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return prop;
    }

    /**
     * Returns true when at least one SIM slot reports SIM_STATE_READY and false otherwise. Unlike
     * checkDoubleSimAvailable, this path only logs the failure reason and shows no toast.
     */
    private boolean canRegister() {
        boolean flag = true;
        // When the subscription API is available, the per-subscription check decides instead.
        if(PhoneUtils.isSubscriptionApiAvailable()) {
            return checkDoubleSimAvailable();
        }
        // Both states start at 1, the value of TelephonyManager.SIM_STATE_ABSENT, so a slot that
        // is never queried counts as absent.
        int simState1 = 1;
        int simState2 = 1;
        if (isGionee) {
            try {
                Class<?> telephonyClass = Class.forName("gionee.telephony.GnTelephonyManager");
                Method getSimStateGemini = telephonyClass.getMethod("getSimStateGemini", new Class[] {int.class});
                simState1 = (Integer) getSimStateGemini.invoke(telephonyClass, new Object[] {0});
                simState2 = (Integer) getSimStateGemini.invoke(telephonyClass, new Object[] {1});
                // Only the value "no" turns off the second slot; a missing property falls back to
                // "yes".
                String systemProperty = getSystemProperty("ro.gn.gemini.support", "yes");
                LogUtil.e("isDoubleSim = " + systemProperty);
                if ("no".equals(systemProperty)) {
                    simState2 = 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If the reflective call fails, only the default SIM state is used and the second
                // slot is treated as absent.
                TelephonyManager telephonyManager = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
                simState1 = telephonyManager.getSimState();
                simState2 = 1;
            }
        } else {
            // On other devices only the default SIM is read; simState2 stays absent.
            TelephonyManager telephonyManager = (TelephonyManager)mActivity.getSystemService(TELEPHONY_SERVICE);
            simState1 = telephonyManager.getSimState();
        }
        simCount = 0;
        // Example: slot one READY and slot two absent gives simCount 1, so the method returns
        // true.
        if (TelephonyManager.SIM_STATE_READY == simState1) {
            ++simCount;
        }

        if (TelephonyManager.SIM_STATE_READY == simState2) {
            ++simCount;
        }

        // The checks run in order: any ready SIM, then airplane mode, then both slots absent, then
        // any other state; every branch except the first returns false.
        if(simCount > 0){
            LogUtil.i(TAG, "有sim卡");
        } else if(AccountValidator.isAirplaneModeOn(mActivity)){
            // 飞行模式
            flag = false;
            LogUtil.i(TAG, "飞行模式");
        } else if(TelephonyManager.SIM_STATE_ABSENT == simState1 && TelephonyManager.SIM_STATE_ABSENT == simState2){
            flag = false;
            LogUtil.i(TAG, "一张sim卡都没有");
        } else {
            flag = false;
            LogUtil.i(TAG, "有sim卡，但sim卡状态异常");
        }
        return flag;
    }

    /**
     * Counts a slot only if its SIM is READY and its radio flag is on. Each failure case gets its
     * own toast in the order airplane mode, both absent, both radios off, other. Returns true when
     * at least one slot counts.
     */
    private boolean checkDoubleSimAvailable() {
        boolean flag = false;
        TelephonyManager telephonyManager = (TelephonyManager)mActivity.getSystemService(TELEPHONY_SERVICE);
        int slotCount = PhoneUtils.getSimSlotCount(telephonyManager);
        LogUtil.e("isDoubleSim = " + slotCount);
        int state1 = 1;
        int state2 = 1;
        boolean isRadioOn1 = false;
        boolean isRadioOn2 = false;
        // Dual-slot devices read state per active subscription; other devices fall back to the
        // default SIM.
        if (slotCount == 2) {
            simInfoList = PhoneUtils.getActiveSubInfoList();
            // With no active subscriptions, both slots are read by index but both radio flags stay
            // false, so neither slot can count. Example: both slots READY leads, outside airplane
            // mode, to the radios-off toast.
            if(simInfoList.size() == 0){
                state1 = PhoneUtils.getSimState(telephonyManager, 0);
                state2 = PhoneUtils.getSimState(telephonyManager, 1);
            } else {
                state1 = 0;
                state2 = 0;
                // Entries beyond the second are only logged. The first subscription's radio flag
                // is stored in isRadioOn2 and later checked together with state1; the second
                // subscription's flag is stored in isRadioOn1 and checked together with state2.
                for(int i=0; i < simInfoList.size(); i++){
                    if(i==0){
                        state1 = PhoneUtils.getSimState(telephonyManager, PhoneUtils.getSlotId(simInfoList.get(0)));
                        String subId = String.valueOf(PhoneUtils.getSubId(simInfoList.get(0)));
                        isRadioOn2 = PhoneUtils.isRadioOnForSubscriber(Long.parseLong(subId));
                    } else if(i == 1){
                        state2 = PhoneUtils.getSimState(telephonyManager, PhoneUtils.getSlotId(simInfoList.get(1)));
                        String subId = String.valueOf(PhoneUtils.getSubId(simInfoList.get(1)));
                        isRadioOn1 = PhoneUtils.isRadioOnForSubscriber(Long.parseLong(subId));
                    } else {
                        LogUtil.e("卡数量异常");
                    }
                }
            }
        } else {
            // 单卡
            state1 = telephonyManager.getSimState();
            // On a single-slot device state2 stays 1 (absent) and isRadioOn1 stays false, so only
            // the default SIM can count.
            isRadioOn2 = PhoneUtils.isRadioOn();
        }
        simCount = 0;
        if (isRadioOn2 && TelephonyManager.SIM_STATE_READY == state1) {
            ++simCount;
        }

        if (isRadioOn1 && TelephonyManager.SIM_STATE_READY == state2) {
            ++simCount;
        }

        // Example: state1 READY with its radio on gives simCount 1 and returns true with no toast.
        if(simCount > 0){
            flag = true;
            LogUtil.i(TAG, "有sim卡");
        } else if(AccountValidator.isAirplaneModeOn(mActivity)){
            // 飞行模式
            customToast.showToastShort(R.string.airplaneMode_cannot_register);
            LogUtil.i(TAG, "飞行模式");
        } else if(TelephonyManager.SIM_STATE_ABSENT == state1 && TelephonyManager.SIM_STATE_ABSENT == state2){
            customToast.showToastShort(R.string.sim_state_absent);
            LogUtil.i(TAG, "一张sim卡都没有");
        } else if(!isRadioOn2 && !isRadioOn1){
            customToast.showToastShort(R.string.sim_state_close);
            LogUtil.i(TAG, "卡都是关闭状态");
        } else {
            customToast.showToastShort(getString(R.string.sim_state_unknown));
            LogUtil.i(TAG, "有sim卡，但sim卡状态异常");
        }
        return flag;
    }
}
