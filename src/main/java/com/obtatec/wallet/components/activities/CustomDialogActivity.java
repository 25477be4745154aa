/*
 * Shows a small dialog-style screen chosen by the business_type extra and blocks the back button
 * for the tip dialogs. startDialog builds the Intent with CLEAR_TOP and starts it for request code
 * 12345. initData refuses to proceed without the extra, and initView inflates the shared tip
 * layout, sets the button listeners and sizes the window.
 */
package com.obtatec.wallet.components.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.obtatec.wallet.R;
import com.obtatec.wallet.components.activities.base.AbsBaseActivity;
import com.obtatec.wallet.exception.InitException;
import com.obtatec.wallet.util.CommonUtil;

public class CustomDialogActivity extends AbsBaseActivity {

    private static final String BUSINESS_TYPE = "business_type";
    private String businessType;

    public static void startDialog(Activity batteryActivity, String businessType) {
        final Intent intent = createDialogIntent(batteryActivity, businessType);
        startDialogForResult(batteryActivity, intent);
    }

    public static Intent createDialogIntent(Activity batteryActivity, String businessType) {
        final Intent intent = new Intent(batteryActivity, CustomDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(BUSINESS_TYPE, businessType);
        return intent;
    }

    public static void startDialogForResult(Activity batteryActivity, Intent intent) {
        batteryActivity.startActivityForResult(intent, 12345);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // traffic_tip and sms_tip share one layout; sms_tip only swaps the text and the listeners,
        // and every other type calls finish().
        if("traffic_tip".equals(businessType)) {
            setContentView(R.layout.pay_traffic_tip);
            findViewById(R.id.cancel_button).setOnClickListener(new CancelClickListener(this));
            findViewById(R.id.ok_button).setOnClickListener(new OkClickListener(this));
            
        } else if("sms_tip".equals(businessType)) {
            setContentView(R.layout.pay_traffic_tip);
            ((TextView) findViewById(R.id.pay_traffic_tip_text)).setText(R.string.pay_sms_tip_text);
            findViewById(R.id.cancel_button).setOnClickListener(new SmsCancelListener(this));
            findViewById(R.id.ok_button).setOnClickListener(new SmsOkListener(this));
            
        } else {
            finish();
        }
        // Game card types get a window height of 300 and all others wrap their content; this runs
        // even after finish() was called above.
        if("game_card_type".equals(businessType) || "game_card_value".equals(businessType)) {
            setBottomWindowLayout(300);
        } else {
            setBottomWindowLayout(LayoutParams.WRAP_CONTENT);
        }
    }
    
    
    @Override
    public void onBackPressed() {
        // the tip dialogs can only be closed with their buttons
        if("traffic_tip".equals(businessType) || "sms_tip".equals(businessType)) {
            return;
        }
        super.onBackPressed();
        // For other types, back closes the screen and the result is set to RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED);
    }

    @Override
    protected void onViewReady() {
    }


    @Override
    protected void initData() throws InitException {
        // A missing extras bundle or business_type value raises InitException before businessType
        // is assigned.
        if(CommonUtil.isNull(getIntent().getExtras())
                || CommonUtil.isNull(getIntent().getExtras().getString(BUSINESS_TYPE))) {
            throw new InitException("business_type is null");
        }
        businessType = getIntent().getExtras().getString(BUSINESS_TYPE);
    }
    
}
