/*
 * Runs a one-key account registration tied to the device's SIM card. onCreate first has
 * checkSimState (or checkDoubleSimState when the subscription API exists) count the ready slots
 * into simCount and fill simList. Only then does it call register, which reads simCount: one card
 * is registered directly through registerWithSim, and two cards open a selection dialog.
 * registerWithSim resolves the carrier for the chosen slot by reflection and hands carrier, IMEI
 * and version to an asynchronous OneKeyRegisterTask. handleRegisterResponse turns the server reply
 * into a cached account and an activity result, and each of its paths ends through close or
 * finishWithMessage, which finish the activity.
 */
package com.obtatec.account.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.obtatec.account.activity.adapter.SimListAdapter;
import com.obtatec.account.business.AccountBusinessFactory;
import com.obtatec.account.business.task.OneKeyRegisterTask;
import com.obtatec.account.cache.AccountInfoStore;
import com.obtatec.account.data.AccountCache;
import com.obtatec.account.utils.AccountValidator;
import com.obtatec.account.utils.LogUtils;
import com.obtatec.account.utils.PhoneUtils;
import com.obtatec.account.vo.commandvo.OneKeyRegisterVo;
import com.obtatec.account.vo.storedvo.GioneeAccountInfo;
import com.obtatec.wallet.GlobalApp;
import com.obtatec.wallet.R;
import com.obtatec.wallet.util.CommonUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OneKeyRegisterActivity extends BaseActivity {
    static final String TAG = CommonUtil.getTag(OneKeyRegisterActivity.class);
    AccountBusinessFactory accountBusiness;
    /**
     * Subscription-info objects from PhoneUtils.getActiveSubInfoList, filled by
     * checkDoubleSimState or, when isGionee is set, by register; register indexes it by list
     * position.
     */
    List<Object> simList;
    /**
     * Chosen slot, written by registerWithSim and read by submitOneKeyRegister, so registerWithSim
     * has to run before the submit.
     */
    int selectedSimId;
    /**
     * Evaluated once, when the activity object is constructed.
     */
    protected boolean isGionee = PhoneUtils.isGionee();
    /**
     * Number of slots counted as usable by the last SIM check; register branches on it, so a check
     * must run before register.
     */
    private int simCount;

    @Override
    protected int getLayoutId() {
        return R.layout.account_one_key_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception escaping the SIM check or register lands in the catch, which shows the
        // generic unknown-error toast and closes the screen.
        try {
            // The SIM checks already toast the reason when they return false, so this branch only
            // finishes.
            if (!checkSimState()) {
                finish();
            } else {
                register();
            }
        } catch (Exception e) {
            e.printStackTrace();
            customToast.showToastShort(R.string.error_unknow);
            finish();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        configureWindow();
        mHandler = new OneKeyRegisterHandler(this);
        tag = getTag();
        // handleRegisterResponse calls accountBusiness without a null check, so it relies on this
        // assignment having run.
        accountBusiness = AccountBusinessFactory.getInstance(activity);
    }

    @Override
    protected void setListeners() {
        super.setListeners();
    }

    @Override
    public void onBackPressed() {
        // The result code 1014 is set before the superclass call because the default back handling
        // finishes the activity, and the caller then receives this code.
        setResult(1014);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts as a pass-through: whatever result a launched activity returns is handed unchanged
        // to this activity's caller, and the screen closes.
        setResult(resultCode, data);
        finish();
    }

    @Override
    protected String getActivityName() {
        return TAG;
    }

    /**
     * Asks the business layer for the registration result using the value under key "s" and the
     * app id, then checks the reply in order: non-empty map, responseCode "200", accepted
     * Content-Type, present and non-null "content". Each failed check closes with its own message.
     * Returns an empty map for an empty reply, null when content is missing, and otherwise a map
     * that only the branch without "r" fills with "pt" and "tn".
     */
    final Map<String, String> handleRegisterResponse(Map<String, String> responseData) {
        String s = responseData.get("s");
        Map<String, String> valueMap = new HashMap<String, String>();
        Map<String, String> httpResponse = accountBusiness.requestRegisterResult(s, getAppId());

        if (httpResponse == null || httpResponse.isEmpty()) {
            close(R.string.register_fail_http_code_error);
            return valueMap;
        }

        String responseCode = httpResponse.get("responseCode");
        if ("200".equals(responseCode)) {
            String contentType = httpResponse.get("Content-Type");

            if (AccountValidator.isValidContentType(contentType)) {
                try {
                    if (!httpResponse.containsKey("content")) {
                        close(R.string.register_fail);
                        valueMap = null;
                    } else {
                        String content = httpResponse.get("content");
                        if (content == null) {
                            close(R.string.register_fail);
                            valueMap = null;
                        } else {
                            // A malformed body, or a missing "u", "tn", "pk" or "pt" key, throws
                            // JSONException, which the catch below turns into the generic
                            // register_fail message.
                            JSONObject json = new JSONObject(content);

                            Message msgReceive = new Message();
                            // Replies carrying "r" are status-coded; replies without it are
                            // handled as a direct success that carries a plain password under
                            // "pt".
                            if (json.has("r")) {
                                String status = this.parseStatusCode(json);
                                LogUtils.i(TAG, "status = " + status);
                                // parseStatusCode only returns strings that already parsed as int,
                                // so parseInt cannot fail here; an unparsable "r" arrives as 9999
                                // and falls to the default branch.
                                switch (Integer.parseInt(status)) {
                                case 1100:
                                    String userId = json.getString("u");
                                    String phoneNo = json.getString("tn");
                                    String password = json.getString("pk");
                                    String trimmedPhoneNo = "";
                                    // keep only the last 11 digits of the phone number
                                    if (phoneNo.length() > 10) {
                                        // For a 14-character value, length minus 11 is 3, so
                                        // characters 3 through 13 are kept; exactly 11 characters
                                        // gives substring(0), the whole string.
                                        trimmedPhoneNo = phoneNo.substring(phoneNo.length() - 11);
                                    } else {
                                        trimmedPhoneNo = phoneNo;
                                    }

                                    AccountCache.getInstance().saveAccountWithKey(userId, trimmedPhoneNo, password, this.getAppId());
                                    // After saving, the account must be present in
                                    // AccountInfoStore under the same app id; if it is not, the
                                    // thrown exception is caught below and reported as
                                    // register_fail, and no success result is set.
                                    GioneeAccountInfo gioneeAccountInfo = AccountInfoStore.accountInfoMap.get(this.getAppId());
                                    if (CommonUtil.isNull(gioneeAccountInfo)) {
                                        throw new Exception("gioneeAccountInfo is null");
                                    }

                                    // setResult has to come before finishWithMessage, because the
                                    // result is delivered when the activity finishes.
                                    this.setResult(1005);
                                    this.finishWithMessage("");
                                    break;
                                case 1103:
                                    close(R.string.register_fail_no_receive_sms);
                                    break;
                                default:
                                    close(R.string.register_fail_status_error);
                                }
                            } else {
                                String userId = json.getString("u");
                                String phoneNo = json.getString("tn");
                                String password = json.getString("pt");
                                valueMap.put("pt", password);

                                String trimmedPhoneNo = "";
                                // Same last-11-characters rule as in the status-coded branch.
                                if (phoneNo.length() > 10) {
                                    trimmedPhoneNo = phoneNo.substring(phoneNo.length() - 11);
                                } else {
                                    trimmedPhoneNo = phoneNo;
                                }
                                valueMap.put("tn", trimmedPhoneNo);
                                // Unlike the status branch, this path saves with the password
                                // rather than a key and also binds the user to the app id.
                                AccountCache.getInstance().saveAccountWithPassword(userId, trimmedPhoneNo, password, this.getAppId());
                                AccountCache.getInstance().bindAppUser(this.getAppId(), userId);
                                Intent intent = new Intent();
                                intent.putExtra("a", this.getAppId());
                                intent.putExtra("userId", userId);
                                intent.putExtra("username", trimmedPhoneNo);
                                intent.putExtra("password", password);
                                // App id, user id, username and password go back to the caller
                                // with result code 1013, set before close finishes the activity.
                                this.setResult(1013, intent);
                                close(R.string.register_success);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    close(R.string.register_fail);
                }
            } else {
                close(R.string.register_fail_response_error);
            }
        } else {
            close(R.string.register_fail_http_code_error);
        }

        return valueMap;
    }

    /**
     * Reads "r" and returns it unchanged when it parses as an int, otherwise "9999"; for example
     * "1100" stays "1100" while "abc" becomes "9999". A missing "r" throws, but the only caller
     * checks has("r") first.
     */
    private String parseStatusCode(JSONObject obj) throws Exception {
        String status = obj.getString("r");

        String result;
        try {
            Integer.parseInt(status);
            result = status;
        } catch (Exception e) {
            result = "9999";
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Picks the slot from simCount: zero shows the no-SIM toast, one registers immediately, two
     * show a picker, and any other count is only logged. When isGionee is false, simList is not
     * refreshed here and slotId stays 0 for the one-card case.
     */
    private void register() {
        int slotId = 0;
        if (isGionee) {
            simList = PhoneUtils.getActiveSubInfoList();
        }

        TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        switch (simCount) {
        case 0:
            customToast.showToastShort(getString(R.string.not_found_sim_card));
            break;
        case 1:
            if (isGionee) {
                int simState = PhoneUtils.getSimState(manager, 0);
                // With the subscription API, the loop keeps the slot of the last subscription
                // whose radio is on; if none is on, slotId stays 0.
                if (PhoneUtils.isSubscriptionApiAvailable()) {
                    for (int i = 0; i < simList.size(); i++) {
                        Object object = simList.get(i);
                        boolean b = PhoneUtils.isRadioOnForSubscriber(Long.parseLong("" + PhoneUtils.getSubId(object)));
                        if (b) {
                            slotId = PhoneUtils.getSlotId(object);
                        }
                    }
                } else if (TelephonyManager.SIM_STATE_READY == simState) {
                    slotId = PhoneUtils.getSlotId(simList.get(0));
                } else {
                    if (simList.size() == 1) {
                        slotId = PhoneUtils.getSlotId(simList.get(0));
                    } else {
                        slotId = PhoneUtils.getSlotId(simList.get(1));
                    }
                }
            }
            // Failures of registerWithSim are only logged, so the activity stays open without a
            // toast.
            try {
                registerWithSim(slotId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            break;
        case 2:
            // Builds one row per card, with keys simIcon, simId (the slot id) and simName, for
            // SimListAdapter from the first simCount entries of simList; when isGionee is false
            // the list stays empty.
            List<Map<String, Object>> simInfos = new ArrayList<Map<String, Object>>();
            Map<String, Object> map;
            if (isGionee) {
                for (int i = 0; i < simCount; i++) {
                    Object info = simList.get(i);
                    map = new HashMap<String, Object>();
                    map.put("simIcon", PhoneUtils.getSimIcon(info, activity));
                    map.put("simId", PhoneUtils.getSlotId(info));
                    map.put("simName", PhoneUtils.getSimName(info));
                    simInfos.add(map);
                }

            }

            SimListAdapter adapter = new SimListAdapter(activity, simInfos);
            showSelectSimDialog(adapter, simList);
            break;
        default:
            LogUtils.i(TAG, "simCount=" + simCount);
            break;
        }
    }

    /**
     * Shows the picker in an AlertDialog that the back key can cancel but an outside touch cannot;
     * item clicks and cancellation go to SelectSimItemClickListener and SelectSimCancelListener
     * along with the dialog. Any failure while building it is only logged.
     */
    private void showSelectSimDialog(SimListAdapter adapter, List<Object> simList) {
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.select_sim_dialog, null);
            ListView listView = (ListView) view.findViewById(R.id.select_sim_dilog_lv);
            listView.setAdapter(adapter);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.select_sim);
            builder.setCancelable(true);
            builder.setView(view);
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            listView.setOnItemClickListener(new SelectSimItemClickListener(this, dialog));
            dialog.setOnCancelListener(new SelectSimCancelListener(this, dialog));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * android.os.SystemProperties is hidden from the public SDK, so its get(key, default) is
     * reached by reflection; any failure returns defaultValue.
     */
    private static String getSystemProperty(String key, String defaultValue) {
        try {
            Class propertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = propertiesClass.getMethod("get", new Class[] {String.class, String.class});
            return (String) getMethod.invoke(propertiesClass, new Object[] {key, defaultValue});
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * Returns whether at least one SIM slot is usable and leaves the count in simCount. With the
     * subscription API the whole decision goes to checkDoubleSimState; otherwise two slot states
     * are gathered and counted here.
     */
    private boolean checkSimState() {
        int simForDualSim = 0;
        if (PhoneUtils.isSubscriptionApiAvailable()) {
            simForDualSim = this.checkDoubleSimState() ? 1 : 0;
        } else {
            int simStateGemini0;
            int simStateGemini1;
            if (isGionee) {
                try {
                    // Reads both slot states through the vendor telephony class; any reflection
                    // failure drops to the single-slot reading from TelephonyManager, with slot 1
                    // treated as absent.
                    Class telephonyClass = Class.forName("gionee.telephony.GnTelephonyManager");
                    Method method = telephonyClass.getMethod("getSimStateGemini", new Class[] {Integer.TYPE});
                    simStateGemini0 = ((Integer) method.invoke(telephonyClass, new Object[] {Integer.valueOf(0)})).intValue();
                    simStateGemini1 = ((Integer) method.invoke(telephonyClass, new Object[] {Integer.valueOf(1)})).intValue();
                    // Only the explicit value "no" marks the device as single-slot; a missing
                    // property gives the default "yes", which keeps slot 1's reported state.
                    String isDoubleSim = getSystemProperty("ro.gn.gemini.support", "yes");
                    LogUtils.e("isDoubleSim = " + isDoubleSim);
                    if ("no".equals(isDoubleSim)) {
                        simStateGemini1 = TelephonyManager.SIM_STATE_ABSENT;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    TelephonyManager manager = (TelephonyManager) this.getSystemService("phone");
                    simStateGemini0 = manager.getSimState();
                    simStateGemini1 = TelephonyManager.SIM_STATE_ABSENT;
                }
            } else {
                TelephonyManager manager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                simStateGemini0 = manager.getSimState();
                simStateGemini1 = TelephonyManager.SIM_STATE_ABSENT;
            }

            this.simCount = 0;
            // 5 is TelephonyManager.SIM_STATE_READY, so only ready slots count; slot 0 ready and
            // slot 1 absent gives simCount 1, and register takes the one-card path.
            if (5 == simStateGemini0) {
                ++this.simCount;
            }

            if (5 == simStateGemini1) {
                ++this.simCount;
            }

            // With no ready slot, the toast reason is chosen in order: airplane mode, then both
            // slots absent, then any other state.
            if (this.simCount > 0) {
                simForDualSim = 1;
                LogUtils.i(TAG, "有sim卡");
            } else if (AccountValidator.isAirplaneModeOn(this.activity)) {
                this.customToast.showToastShort(R.string.airplaneMode_cannot_register);
                simForDualSim = 0;
                LogUtils.i(TAG, "飞行模式");
            } else if (TelephonyManager.SIM_STATE_ABSENT == simStateGemini0 && TelephonyManager.SIM_STATE_ABSENT == simStateGemini1) {
                this.customToast.showToastShort(R.string.sim_state_absent);
                simForDualSim = 0;
                LogUtils.i(TAG, "一张sim卡都没有");
            } else {
                this.customToast.showToastShort(this.getString(R.string.sim_state_unknown));
                simForDualSim = 0;
                LogUtils.i(TAG, "有sim卡，但sim卡状态异常");
            }
        }

        return simForDualSim != 0;
    }

    /**
     * A slot counts only when its SIM is READY and its radio is on. On a two-slot device the
     * states come from the first two active subscriptions, and further entries are only logged.
     * With no active subscriptions, both slot states are read directly but the radio flags stay
     * false, so nothing is counted. For example, the first subscription ready with radio on and
     * the second ready with radio off gives simCount 1 and returns true.
     */
    private boolean checkDoubleSimState() {
        int simState1 = TelephonyManager.SIM_STATE_ABSENT;
        int simState2 = TelephonyManager.SIM_STATE_ABSENT;
        boolean simRadioOn1 = false;
        boolean simRadioOn2 = false;

        TelephonyManager manager = (TelephonyManager) this.activity.getSystemService(Context.TELEPHONY_SERVICE);
        int isDoubleSim = PhoneUtils.getSimSlotCount(manager);
        LogUtils.e("isDoubleSim = " + isDoubleSim);
        if (isDoubleSim == 2) {
            this.simList = PhoneUtils.getActiveSubInfoList();
            if (this.simList.size() == 0) {
                simState1 = PhoneUtils.getSimState(manager, 0);
                simState2 = PhoneUtils.getSimState(manager, 1);
            } else {
                // Starting both from UNKNOWN means a slot without a listed subscription is neither
                // counted nor reported as absent.
                simState1 = TelephonyManager.SIM_STATE_UNKNOWN;
                simState2 = TelephonyManager.SIM_STATE_UNKNOWN;
                for (int i = 0; i < this.simList.size(); ++i) {
                    if (i == 0) {
                        simState1 = PhoneUtils.getSimState(manager, PhoneUtils.getSlotId(this.simList.get(0)));
                        simRadioOn1 = PhoneUtils.isRadioOnForSubscriber(Long.parseLong("" + PhoneUtils.getSubId(this.simList.get(0))));
                    } else if (i == 1) {
                        simState2 = PhoneUtils.getSimState(manager, PhoneUtils.getSlotId(this.simList.get(1)));
                        simRadioOn2 = PhoneUtils.isRadioOnForSubscriber(Long.parseLong("" + PhoneUtils.getSubId(this.simList.get(1))));
                    } else {
                        LogUtils.e("卡数量异常");
                    }
                }
            }
        } else {
            simState1 = manager.getSimState();
            simRadioOn1 = PhoneUtils.isRadioOn();
        }

        this.simCount = 0;
        if (simRadioOn1 && TelephonyManager.SIM_STATE_READY == simState1) {
            ++this.simCount;
        }

        if (simRadioOn2 && TelephonyManager.SIM_STATE_READY == simState2) {
            ++this.simCount;
        }

        boolean hasSim = false;
        // Failure reasons are tried in order: airplane mode, both slots absent, both radios off,
        // then an unknown-state toast.
        if (this.simCount > 0) {
            hasSim = true;
            LogUtils.i(TAG, "有sim卡");
        } else if (AccountValidator.isAirplaneModeOn(this.activity)) {
            this.customToast.showToastShort(R.string.airplaneMode_cannot_register);
            hasSim = false;
            LogUtils.i(TAG, "飞行模式");
        } else if (TelephonyManager.SIM_STATE_ABSENT == simState1 && TelephonyManager.SIM_STATE_ABSENT == simState2) {
            this.customToast.showToastShort(R.string.sim_state_absent);
            hasSim = false;
            LogUtils.i(TAG, "一张sim卡都没有");
        } else if (!simRadioOn1 && !simRadioOn2) {
            this.customToast.showToastShort(R.string.sim_state_close);
            hasSim = false;
            LogUtils.i(TAG, "卡都是关闭状态");
        } else {
            this.customToast.showToastShort(this.getString(R.string.sim_state_unknown));
            hasSim = false;
            LogUtils.i(TAG, "有sim卡，但sim卡状态异常");
        }

        return hasSim;
    }

    /**
     * Stores the chosen slot for submitOneKeyRegister and resolves its carrier. If the network is
     * available it submits with the app's IMEI as sdid and its version; otherwise the activity
     * finishes with a network error message.
     */
    final void registerWithSim(int simId) throws Exception {
        LogUtils.i(TAG, "onekeyRegister()");
        this.selectedSimId = simId;
        String carrier = this.getCarrier(simId);
        boolean isNetworkAvailable = AccountValidator.isNetworkAvailable();
        String ver = GlobalApp.getInstance().getVer();
        String sdid = GlobalApp.getInstance().getImei();
        String tag = this.tag;
        if (isNetworkAvailable) {
            this.submitOneKeyRegister(carrier, sdid, ver);
        } else {
            this.finishWithMessage(this.getString(R.string.network_connect_exception));
        }
    }

    /**
     * Turns a string resource into its text and finishes through finishWithMessage.
     */
    private void close(int messageResId) {
        this.finishWithMessage(this.getString(messageResId));
    }

    /**
     * The toast is posted to the UI thread through ShowMessageRunnable only when
     * CommonUtil.isNotNull accepts the message; finish runs in every case, so callers must set
     * their result first.
     */
    final void finishWithMessage(String message) {
        if (CommonUtil.isNotNull(message)) {
            this.activity.runOnUiThread(new ShowMessageRunnable(this, message));
        }

        this.finish();
    }

    /**
     * An id of -1 asks TelephonyManager for the default SIM operator. Any other id is mapped to a
     * slot, and that slot's operator is queried through the vendor classes by reflection, with
     * getSubscriberIdForSlot as the fallback when CommonUtil.isNull rejects the operator.
     */
    private String getCarrier(int simId) {
        String carrier = "";

        try {
            TelephonyManager manager = (TelephonyManager) this.activity.getSystemService(Context.TELEPHONY_SERVICE);
            // Gionee dual-SIM API; falls back to the default operator where it is missing
            try {
                if (simId == -1) {
                    carrier = manager.getSimOperator();
                } else {
                    LogUtils.i(TAG, "selectSimId=" + simId);
                    Class simInfoClass = Class.forName("gionee.provider.GnTelephony$SIMInfo");
                    Method method = simInfoClass.getMethod("getSlotById", new Class[] {Context.class, Long.TYPE});
                    int slotId = ((Integer) method.invoke(simInfoClass, new Object[] {this.activity, Integer.valueOf(simId)})).intValue();
                    LogUtils.i(TAG, "slotId=" + slotId);
                    Class telephonyClass = Class.forName("gionee.telephony.GnTelephonyManager");
                    Method operatorMethod = telephonyClass.getMethod("getSimOperatorGemini", new Class[] {Integer.TYPE});
                    carrier = (String) operatorMethod.invoke(telephonyClass, new Object[] {Integer.valueOf(slotId)});
                    if (CommonUtil.isNull(carrier)) {
                        carrier = this.getSubscriberIdForSlot(simId);
                    }
                }
            } catch (NoClassDefFoundError e) {
                carrier = manager.getSimOperator();
            } catch (NoSuchMethodError e) {
                carrier = manager.getSimOperator();
            } catch (ClassNotFoundException e) {
                carrier = manager.getSimOperator();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtils.i(TAG, "carrier=" + carrier);
        return carrier;
    }

    /**
     * Asks the "phone_msim" multi-SIM service for the subscriber id of the given slot through
     * reflection; returns an empty string if the class, service or method is unavailable or the
     * call fails.
     */
    private String getSubscriberIdForSlot(int slot) {
        String subscriberId = "";

        try {
            Class managerClass = Class.forName("android.telephony.MSimTelephonyManager");
            Object msimManager = this.activity.getSystemService("phone_msim");
            Method method = managerClass.getMethod("getSubscriberId", new Class[] {Integer.TYPE});
            subscriberId = (String) method.invoke(msimManager, new Object[] {Integer.valueOf(slot)});
        } catch (Exception e) {
            e.printStackTrace();
        }

        return subscriberId;
    }

    /**
     * Packs the activity tag, carrier, sdid, version and the stored selectedSimId into the command
     * object and starts OneKeyRegisterTask without waiting; the returned map is always a new empty
     * map, not the task's result.
     */
    private Map<String, String> submitOneKeyRegister(String carrier, String sdid, String ver) {
        OneKeyRegisterVo vo = new OneKeyRegisterVo();
        vo.satActivityName(this.getTag());
        vo.setCarrier(carrier);
        vo.setSdid(sdid);
        vo.setVer(ver);
        vo.satSimId(selectedSimId);
        new OneKeyRegisterTask(vo).execute();
        return new HashMap<String, String>();
    }
}
