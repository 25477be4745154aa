/*
 * Shows one order from the consumption records and lets an unpaid own order be paid. initData
 * copies every field from string Intent extras, and initView writes them into text views and
 * decides whether the pay button and the more-details link appear. Paying opens the pay web page
 * for request code 20002. onActivityResult turns result code 9001 into the paid state,
 * refreshStatus toasts the state, and only the paid state closes the screen with RESULT_OK and a
 * status extra.
 */
package com.obtatec.wallet.components.activities;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obtatec.wallet.R;
import com.obtatec.wallet.constants.AccountKeys;
import com.obtatec.wallet.constants.ActionCode;
import com.obtatec.wallet.components.activities.base.AbsBaseActivity;
import com.obtatec.wallet.exception.BaseException;
import com.obtatec.wallet.exception.InitException;
import com.obtatec.wallet.util.CommonUtil;
import com.obtatec.wallet.util.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ConsumeDetailsActivity extends AbsBaseActivity {
    private static final String TAG = ConsumeDetailsActivity.class.getSimpleName();

    private String prodType;

    private String payment;

    private String merchantName;

    private String productTitle;
    /**
     * Stays -1 when the status extra is missing or not a number, which matches none of the status
     * constants.
     */
    private int status = -1;
    private String orderSubmitTime;
    private String payType;
    String orderNo;

    private String selfOrderFlag;
    /**
     * True only when the is_self_order extra is exactly "1"; it selects which rule
     * canShowPayButton applies and whether startPayment does anything.
     */
    private boolean isSelfOrder;

    private String tokenId;
    private Button payButton;

    /**
     * Holds the outcome of the latest payment attempt. It starts at 2, which no case in
     * getStatusStringRes names, so an attempt that never gets result 9001 toasts the pay-failed
     * text.
     */
    private int resultStatus = 2;
    /**
     * These codes are shared by the status extra and resultStatus; canShowPayButton also treats 2
     * as unpaid, although 2 has no constant.
     */
    private static final int STATUS_CANCEL = 0;
    private static final int STATUS_WAIT_FOR_PAY = 1;
    private static final int STATUS_PAY_HANDLING = 3;
    private static final int STATUS_PAY_SUCCESSFUL = 4;
    private static final int STATUS_REFUNDING = 5;
    private static final int STATUS_REFUND_SUCCESSFUL = 6;
    private static final int STATUS_TIMEOUT = 7;
    private static final  int STATUS_TMP = 8;

    private String orderType;
    String detailUrl;
    private String orderPayInfo;
    private String statusDesc;

    @Override
    protected void initData() throws InitException {
        Intent intent = getIntent();
        prodType = intent.getStringExtra("prod_type");
        payment  = intent.getStringExtra("payment");
        merchantName = intent.getStringExtra("busi_shop_name");
        productTitle = intent.getStringExtra("prod_title");
        String statusString = intent.getStringExtra("status");
        try {
            status = Integer.parseInt(statusString);
        } catch (NumberFormatException e) {
            LogUtil.e(TAG, LogUtil.getFunctionName() +"status not int , is " + statusString);
        }
        orderSubmitTime = intent.getStringExtra("order_submit_time");
        payType = intent.getStringExtra("pay_type");
        orderNo = intent.getStringExtra("order_no");
        selfOrderFlag = intent.getStringExtra("is_self_order");
        isSelfOrder = isSelfOrder(selfOrderFlag);

        orderType = intent.getStringExtra("order_type");
        detailUrl = intent.getStringExtra("detail_url");
        orderPayInfo = intent.getStringExtra("order_pay_info");
        tokenId = intent.getStringExtra("token_id");
        statusDesc = intent.getStringExtra("status_desc");
    }

    @Override
    protected void onViewReady() {
        trackEvent(ActionCode.ACTION_LOAD_DETAIL);
    }

    @Override
    protected void initView() throws BaseException {
        setContentView(R.layout.wallet_layout_consume_details_activity);
        setTitleResource(R.string.pay_gsp_consume_record);
        showType();
        showAmount();
        showMerchant();
        showProductName();
        showStatus();
        showTime();
        showPayType();
        showOrderNo();
        setupPayButton();
        findViewById(R.id.wallet_more_details).setVisibility(View.GONE);
        // The more-details link is hidden by default and shown only for order type "2".
        if("2".equals(orderType)){
            findViewById(R.id.wallet_more_details).setVisibility(View.VISIBLE);
            findViewById(R.id.wallet_more_details).setOnClickListener(new DetailsClickListener(this));
        }
    }

    private void setupPayButton() {
        payButton = (Button) findViewById(R.id.wallet_consume_details_pay_button);
        // Visibility is only ever raised here, never lowered; the click listener is attached
        // whether or not the button is shown.
        if(canShowPayButton()) {
            payButton.setVisibility(View.VISIBLE);
        }
        payButton.setOnClickListener(new PayClickListener(this));
    }

    /**
     * Does nothing for gateway orders. For own orders, any exception while opening the page resets
     * resultStatus to 2 and runs refreshStatus, which toasts the failure and keeps the screen
     * open.
     */
    final void startPayment() {
        try {
            if (isSelfOrder) {
                openPayWebView();
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultStatus = 2;
            refreshStatus();
        }
    }

    private void openPayWebView() throws ParseException {
        // The token id is appended as the only query parameter, and 20002 is the request code that
        // onActivityResult waits for.
        final String url = AccountKeys.serverUrl(AccountKeys.PAY_WEB_URL, "/pay") + "?token_id=" + tokenId;
        WebViewActivity.launchForResult(mActivity, url, 20002);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20002) {
            // Any other result code leaves resultStatus unchanged, so refreshStatus still toasts
            // and the screen stays open unless an earlier result already set the paid state.
            if (9001 == resultCode) {
                resultStatus = STATUS_PAY_SUCCESSFUL;
            }
            refreshStatus();
        }
    }

    private void refreshStatus() {
        customToast.showToastShort(getStatusStringRes());
        // The button is hidden only when it could be shown and payment succeeded; finishWithResult
        // then closes the screen in that same case.
        if(canShowPayButton() && resultStatus == STATUS_PAY_SUCCESSFUL) {
            payButton.setVisibility(View.GONE);
        }
        finishWithResult();
    }


    public static boolean isSelfOrder(String flag) {
        return "1".equals(flag);
    }

    /**
     * Gateway orders need the button whenever order_pay_info is non-empty; own orders need it when
     * status is 1 or 2. For example, an own order with status 4 shows no button, and neither does
     * a gateway order with empty pay info.
     */
    private boolean canShowPayButton(){
        return (!isSelfOrder && !TextUtils.isEmpty(orderPayInfo))//  网关订单未支付（需要支付按钮）
                || (isSelfOrder && (status == STATUS_WAIT_FOR_PAY || status == 2));
    }

    private void showOrderNo() {
        ((TextView) findViewById(R.id.wallet_consume_details_order_no_text)).setText(orderNo);
    }

    private void showPayType() {
        ((TextView) findViewById(R.id.wallet_consume_details_pay_type_text)).setText(payType);
        // An empty pay type hides its whole row instead of showing a blank value.
        if (CommonUtil.isNull(payType)) {
            findViewById(R.id.wallet_consume_details_pay_type_layout).setVisibility(View.GONE);
        }
    }

    private void showTime() {
        //时间
        String date = formatDateTime(orderSubmitTime);
        ((TextView) findViewById(R.id.wallet_consume_details_time)).setText(date);
    }

    // 格式由yyyyMMddHHmmss转化为MM.dd
    public static String formatMonthDay(String content) {
        // Any parse failure, including a null input, is swallowed and the input is returned as
        // given; formatDateTime and formatYearMonth follow the same rule.
        try {
            Date time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).parse(content);
            content = new SimpleDateFormat("MM.dd", Locale.getDefault()).format(time);
        } catch (Exception e) {
        }
        return content;
    }

    // 格式由yyyyMMddHHmmss转化为yyyy-MM-dd HH:mm
    public static String formatDateTime(String content) {
        try {
            Date time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).parse(content);
            content = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(time);
        } catch (Exception e) {
        }
        return content;
    }

    // 格式由yyyyMM转化为yyyy年MM月
    public static String formatYearMonth(String content) {
        try {
            Date time = new SimpleDateFormat("yyyyMM", Locale.getDefault()).parse(content);
            content = new SimpleDateFormat("yyyy年MM月", Locale.getDefault()).format(time);
        } catch (Exception e) {
        }
        return content;
    }

    private void showStatus() {
        //状态
        ((TextView) findViewById(R.id.wallet_consume_details_order_status)).setText(statusDesc);
    }

    private void showProductName() {
        String amountString = productTitle;
        ((TextView)findViewById(R.id.wallet_consume_details_product_name)).setText(amountString);
    }

    private void showMerchant() {
        String amountString = merchantName;
        ((TextView)findViewById(R.id.wallet_consume_details_merchant)).setText(amountString);
    }

    private void showAmount() {
        // payment is inserted into the amount string resource exactly as received from the Intent.
        String amountString = getString(R.string.wallet_amount_format, payment);
        ((TextView)findViewById(R.id.wallet_consume_details_pay_amount)).setText(amountString);
    }

    private void showType() {
        ((TextView)findViewById(R.id.wallet_consume_type_text)).setText(prodType);
    }

    private void finishWithResult() {
        // Only the paid state returns RESULT_OK with a status extra of 4 and closes the screen;
        // every other state leaves the activity running.
        if (resultStatus == STATUS_PAY_SUCCESSFUL) {
            Intent intent = new Intent();
            intent.putExtra("status",resultStatus);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private int getStatusStringRes() {
        // Falls back to the pay-failed text for any value that has no case, including the initial
        // 2.
        int stringResId = R.string.wallet_order_status_pay_failed;
        switch (resultStatus) {
            case STATUS_CANCEL:
                stringResId = R.string.wallet_order_status_cancel;
                break;
            case STATUS_WAIT_FOR_PAY:
                stringResId = R.string.wallet_order_status_wait_for_pay;
                break;
            case STATUS_PAY_HANDLING:
                stringResId =  R.string.wallet_order_status_pay_handling;
                break;
            case STATUS_PAY_SUCCESSFUL:
                stringResId =  R.string.wallet_order_status_pay_successful;
                break;
            case STATUS_REFUNDING:
                stringResId =  R.string.wallet_order_status_refunding;
                break;
            case STATUS_REFUND_SUCCESSFUL:
                stringResId =  R.string.wallet_order_status_refund_successful;
                break;
            case STATUS_TIMEOUT:
                stringResId =  R.string.wallet_order_status_timeout;
                break;
            case STATUS_TMP:
                stringResId =  R.string.wallet_order_status_tmp;
                break;
            default:
                break;
        }
        return stringResId;
    }
}
