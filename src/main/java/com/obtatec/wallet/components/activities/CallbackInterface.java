/*
 * Exposes three JavaScript-callable methods that act on the owning WebViewActivity. The first sets
 * result 9001 and closes the activity after a payment succeeds. The second syncs user info at
 * once, or starts login with request code 13. The third turns a JSON order into a pay request. All
 * state lives in the activity's fields.
 */
package com.obtatec.wallet.components.activities;

import android.webkit.JavascriptInterface;

import com.obtatec.gsp.GnOrderInfo;
import com.obtatec.wallet.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import static com.obtatec.wallet.util.CommonUtil.isNull;

/**
 * WebViewActivity.CallbackInterface
 * 
 * 供HTML页面调用的接口
 *
 */
final class CallbackInterface {
    
    final WebViewActivity activity;

    /* package */CallbackInterface(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @JavascriptInterface
    public void onPaySuccessful() {
        LogUtil.d(WebViewActivity.TAG, "===onPaySuccessful-->");

        activity.setResult(9001);
        activity.finish();
    }
    
    @JavascriptInterface
    public void getUserInfoForH5() {
    	if(activity.mAccountForLocal.isAccountLogin(activity.entranceCode)) {
    		activity.syncUserInfo();
    	} else {

    		activity.mAccountForLocal.startLogin(activity.mActivity, activity.getIntent(), activity.entranceCode, 13);
    	}
    }
    
    /**
     * 
     * 客户端调支付
     *
     */
    @JavascriptInterface
    public void callPayment(String orderInfo, int payType, String returnUrl) {
        if(!isNull(orderInfo)) {

            try {
                // orderInfo must be a JSON object with string keys order_no and submit_time; bad
                // JSON or a missing key throws JSONException and no payment is started.
                JSONObject json = new JSONObject(orderInfo);
                String orderNo = json.getString("order_no");
                String submitTime = json.getString("submit_time");
                
                GnOrderInfo gnOrderInfo = new GnOrderInfo(orderNo, submitTime);
                
                String payTypeStr = Integer.toString(payType);
                activity.mPayHelper.pay(activity.mActivity, activity.mAmigoPayer, gnOrderInfo, activity.payCallback, payTypeStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            
            // This runs after the try block, so returnUrl is stored whenever orderInfo passes the
            // null check, even when parsing failed.
            activity.returnUrl = returnUrl;
        }
        
    }
}
