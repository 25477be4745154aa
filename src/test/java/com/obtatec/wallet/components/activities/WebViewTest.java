package com.obtatec.wallet.components.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.GspTestRig;
import com.obtatec.wallet.R;
import com.obtatec.wallet.WalletTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.gsp.PayAppService;

public class WebViewTest extends WalletTestCase {
    private WebViewActivity page;
    private CallbackInterface bridge;

    private void open(String path) {
        page = start(WebViewActivity.class, new Intent().putExtra("url", wallet.baseUrl() + path).putExtra("title", "电影票"));
        // Null when no interface was registered, which the other-host test expects.
        bridge = (CallbackInterface) shadowOf(page.mWebView).getJavascriptInterface("ProxyBridge");
    }

    private String loaded() {
        return shadowOf(page.mWebView).getLastLoadedUrl();
    }

    @Test
    public void thePageLoadsAndItsPaySuccessEndsTheScreenWith9001() {
        open("/h5/movie");
        assertEquals(wallet.baseUrl() + "/h5/movie", loaded());
        bridge.onPaySuccessful();
        assertEquals(9001, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPageOfAnotherHostGetsNoBridge() {
        page = start(WebViewActivity.class, new Intent().putExtra("url", "http://partner.example/h5/movie"));
        assertNull(shadowOf(page.mWebView).getJavascriptInterface("ProxyBridge"));
    }

    @Test
    public void thePageAsksForTheUserAndGetsItAfterTheLogin() throws Exception {
        open("/h5/movie");
        bridge.getUserInfoForH5();
        ShadowActivity.IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(13, login.requestCode);
        login("13800000004", login.intent);
        // The login result reaches the page with code 1001; the page then loads a javascript: URL
        // passing the user, checked for the signed-in number.
        shadowOf(page).receiveResult(login.intent, 1001, null);
        waitFor(() -> loaded().startsWith("javascript:userInfoCallback("));
        assertTrue(loaded(), loaded().contains("\"tn\":\"13800000004\""));
    }

    @Test
    public void thePagesPaymentGoesToThePayerAndEndsUnpaidUnlessATestPays() {
        GspTestRig gsp = new GspTestRig().plugin("1.0.0");
        gsp.init(GnEType.NO_ACCOUNT_BY_CHANNEL);
        open("/h5/movie");
        bridge.callPayment("{\"order_no\":\"M1\",\"submit_time\":\"20160601120000\"}", 1, wallet.baseUrl() + "/h5/paid");
        GspTestRig.await(() -> page.getString(R.string.wallet_request_fail_msg).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(PayAppService.sLastOrder.contains("M1"));
        assertEquals("1", PayAppService.sLastExtras.getString("pay_type"));

        // Makes the next payment succeed, which loads the return URL; it is switched back at the
        // end because the setting is set through a static call and would carry into other tests.
        PayAppService.setPaidForTest(true);
        bridge.callPayment("{\"order_no\":\"M2\",\"submit_time\":\"20160601120100\"}", 1, wallet.baseUrl() + "/h5/paid");
        GspTestRig.await(() -> (wallet.baseUrl() + "/h5/paid").equals(loaded()));
        PayAppService.setPaidForTest(false);
    }
}
