/*
 * Builds the floating menu: a horizontal strip holding an individual-centre button and a
 * rapid-recharge button, each 40 dp, with images loaded by GnDownloadDialogLayout. Run as an
 * activity, it shows the left-hand strip and closes itself after a button starts its screen, or
 * when a touch outside the buttons is released. The builders and initView also work outside the
 * activity lifecycle: they take any Context plus an optional FloatingWindowService. When a service
 * is given, the buttons reset it instead of finishing. A getInit*View call must come first,
 * because it sets the mContext that every other method uses.
 */
package com.obtatec.gsp.floatingwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.dao.GnSDKSharedPreferences;
import com.obtatec.gsp.ui.layout.GnDownloadDialogLayout;
import com.obtatec.gsp.ui.values.GnPublic;
import com.obtatec.gsp.util.GnCommonUtil;

public class MainActivity extends Activity {
    /**
     * These are actions for implicit intents that open the individual centre and gold recharge
     * screens.
     */
    private final String INDIVIDUAL_CENTER_ACTIVITY = "com.obtatec.pay.ic.IndividualCenterActivity";
    private final String GOLD_RECHARGE_ACTIVITY = "com.obtatec.pay.components.activities.GoldRechargeActivity";
    private static final String APP_ID = "app_id";
    private static final String ACCOUNT_LOGOUT_INTENT_EXTRA = "account_logout_intent_extra";
    private static final String COME_FORM = "come_form";
    private static final String COME_FORM_THREE_RECHARGE = "2";

    /**
     * Set by getInitLeftView or getInitRightView. It may be a context other than this activity,
     * such as the service.
     */
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getInitLeftView(this));
        // The decor view contains the content view, so initView finds the buttons by the ids the
        // builders assigned.
        initView(getWindow().getDecorView(), null);
    }

    /**
     * The given view must come from getInitLeftView or getInitRightView, because findViewById
     * relies on the ids set there and a missing id would return null. Without a service, each
     * click finishes this activity. With a service, reset runs in finally, so the popup closes
     * even if starting the screen threw.
     */
    public void initView(View view, final FloatingWindowService floatingWindowService) {
        view.findViewById(GnPublic.id.individual_center_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(INDIVIDUAL_CENTER_ACTIVITY);
                    intent.putExtra(APP_ID, GnCommonConfig.sAppId);
                    intent.putExtra(ACCOUNT_LOGOUT_INTENT_EXTRA, GnCommonConfig.sAccountLogoutNotifyAction);
                    // This flag is required because mContext may not be an Activity, and starting
                    // an activity from such a context needs a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    if (GnCommonUtil.isNull(floatingWindowService)) {
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (GnCommonUtil.isNotNull(floatingWindowService)) {
                        floatingWindowService.reset();
                    }
                }
            }
        });
        view.findViewById(GnPublic.id.rapid_recharge_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startGoldRechargeActivity();
                    // After the recharge screen starts, any pending present event is cleared while
                    // its stored timestamp is kept.
                    if (GnSDKSharedPreferences.getInstance(mContext).hasPresentEevent()) {
                        GnSDKSharedPreferences.getInstance(mContext).setPresentEevent(GnSDKSharedPreferences.getInstance(mContext).getPresentEeventTimestamp(), false);
                    }
                    if (GnCommonUtil.isNull(floatingWindowService)) {
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (GnCommonUtil.isNotNull(floatingWindowService)) {
                        floatingWindowService.reset();
                    }
                }
            }
        });
    }

    /**
     * Left-hand strip. It differs from getInitRightView only in its background image and the first
     * button's left margin: 9 dp here versus 5 dp.
     */
    public View getInitLeftView(Context context) {
        mContext = context;
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setBackgroundDrawable(GnDownloadDialogLayout.get(mContext, getClass(), "gionee/drawable/pay_foating_window_left.png"));
        linearLayout.addView(getIndividualCenterButton(GnCommonUtil.parsePxByDp(mContext, 9), GnCommonUtil.parsePxByDp(mContext, 8)));
        linearLayout.addView(getRapidRechargeButton());
        return linearLayout;
    }

    public View getInitRightView(Context context) {
        mContext = context;
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setBackgroundDrawable(GnDownloadDialogLayout.get(mContext, getClass(), "gionee/drawable/pay_foating_window_right.png"));
        linearLayout.addView(getIndividualCenterButton(GnCommonUtil.parsePxByDp(mContext, 5), GnCommonUtil.parsePxByDp(mContext, 8)));
        linearLayout.addView(getRapidRechargeButton());
        return linearLayout;
    }

    public View getIndividualCenterButton(int leftMargin, int rightMargin) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(GnCommonUtil.parsePxByDp(mContext, 40), GnCommonUtil.parsePxByDp(mContext, 40));
        Button viewBtn = new Button(mContext);
        // initView looks this button up by the id set here.
        viewBtn.setId(GnPublic.id.individual_center_button);
        GnDownloadDialogLayout.setPressedBg(mContext, getClass(), viewBtn, GnDownloadDialogLayout.get(mContext, getClass(), "gionee/drawable/pay_individual_center_default.png"),
                GnDownloadDialogLayout.get(mContext, getClass(), "gionee/drawable/pay_individual_center_pressed.png"), GnDownloadDialogLayout.get(mContext, getClass(), "gionee/drawable/pay_individual_center_pressed.png"));
        layoutParams.leftMargin = leftMargin;
        layoutParams.rightMargin = rightMargin;
        layoutParams.gravity = Gravity.CENTER;
        viewBtn.setLayoutParams(layoutParams);
        return viewBtn;
    }

    public View getRapidRechargeButton() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(GnCommonUtil.parsePxByDp(mContext, 40), GnCommonUtil.parsePxByDp(mContext, 40));
        Button rapidBtn = new Button(mContext);
        rapidBtn.setId(GnPublic.id.rapid_recharge_button);
        setRapidRechargeButtonBg(rapidBtn);
        layoutParams.gravity = Gravity.CENTER;
        rapidBtn.setLayoutParams(layoutParams);
        return rapidBtn;
    }

    public void setRapidRechargeButtonBg(View iutView) {
        // The default image shows whether a present event is pending; the pressed image is the
        // same in both cases.
        String rapidRechargeDefaultBg = GnSDKSharedPreferences.getInstance(mContext).hasPresentEevent() ? "gionee/drawable/pay_rapid_recharge_has_present_event.png"
                : "gionee/drawable/pay_rapid_recharge_default.png";
        GnDownloadDialogLayout.setPressedBg(mContext, getClass(), iutView, GnDownloadDialogLayout.get(mContext, getClass(), rapidRechargeDefaultBg),
                GnDownloadDialogLayout.get(mContext, getClass(), "gionee/drawable/pay_rapid_recharge_pressed.png"),
                GnDownloadDialogLayout.get(mContext, getClass(), "gionee/drawable/pay_rapid_recharge_pressed.png"));
    }

    /**
     * Opens the recharge screen, passing the app id, the caller's package name and
     * COME_FORM_THREE_RECHARGE as its source.
     */
    final void startGoldRechargeActivity() {
        Intent intent = new Intent(GOLD_RECHARGE_ACTIVITY);
        intent.putExtra(APP_ID, GnCommonConfig.sAppId);
        intent.putExtra("packageName", mContext.getPackageName());
        intent.putExtra(COME_FORM, COME_FORM_THREE_RECHARGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Releasing a touch that no button consumed closes the activity.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (MotionEvent.ACTION_UP == event.getAction()) {
            finish();
        }
        return super.onTouchEvent(event);
    }
}
