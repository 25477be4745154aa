/*
 * Drives two screens that wait for a dialog and checks what each does once the dialog's confirm
 * button is clicked. The balance check sends a text message, reports to the test server and closes
 * itself. The service page holds back its web link while network use is not allowed. Confirming
 * loads the link, hides the notice and records the permission. Dialog buttons are reached through
 * the latest shown dialog, with view ids looked up by resource name.
 */
package com.velroto.superyellowpage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;

import com.pelnerix.android.common.net.NetUtil;
import com.velroto.superyellowpage.YpTest;
import com.velroto.superyellowpage.lib.VelrotoResourceMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

public class AlertAndServiceTest extends YpTest {
    private int id(String name) {
        return VelrotoResourceMap.getViewId(app, name);
    }

    @Test
    public void balanceDialogTextsTheOperatorsNumberAndCounts() throws Exception {
        // The SIM operator is set before the activity is built; with this value, confirming must
        // send the text YE to 10010.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");
        AlertActivity screen = Robolectric.buildActivity(AlertActivity.class).setup().get();
        // The dialog opens during setup, so it is already the latest dialog and its confirm button
        // can be clicked directly.
        ShadowDialog.getLatestDialog().findViewById(id("velroto_superyellowpage_bt_confirm")).performClick();
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("10010", sms.getDestinationAddress());
        assertEquals("YE", sms.getText());
        // The report is checked by polling the server's recorded calls for a url ending in
        // o2o/chkbal/, not by checking once right after the click.
        YpTest.await("statistics", () -> YpTest.server.calls.stream().anyMatch(c -> c.param("url", "").endsWith("o2o/chkbal/")));
        YpTest.await("closed", screen::isFinishing);
    }

    @Test
    public void servicePageOpensItsLinkOnceTheUserAllowsTheService() throws Exception {
        // With network use not allowed, the page must show its notice and leave the web view empty
        // until the consent dialog is confirmed.
        NetUtil.setNetworkAllowed(app, false);
        ServiceActivity screen = Robolectric.buildActivity(ServiceActivity.class, new Intent(app, ServiceActivity.class)
                .putExtra("link", "http://weather.service.example/").putExtra("title", "天气")).setup().get();
        WebView web = screen.findViewById(id("velroto_superyellowpage_mWebView"));
        assertNull(shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, screen.findViewById(id("velroto_superyellowpage_no_allow_yellowpage_serve")).getVisibility());
        // The action bar title comes from the title extra passed in the intent.
        assertEquals("天气", screen.getActionBar().getTitle());
        ShadowDialog.getLatestDialog().findViewById(id("velroto_superyellowpage_bt_confirm")).performClick();
        // After the click, the link from the extra is loaded, the notice is gone and network use
        // is stored as allowed.
        assertEquals("http://weather.service.example/", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, screen.findViewById(id("velroto_superyellowpage_no_allow_yellowpage_serve")).getVisibility());
        assertEquals(true, NetUtil.isNetworkAllowed(app));
    }
}
