/*
 * Exercises the life-assistant tab that MainActivity embeds as T1Activity. open starts
 * MainActivity and waits until the service grid holds 8 entries and the carousel shows 2 indicator
 * points. tap clicks a grid cell built by the adapter. The tests check the statistics events and
 * what each service position opens: a screen, a web page, a list, a confirm dialog, an upgrade
 * prompt or a not-found toast. They also check login before a service that needs the account, and
 * that destroying MainActivity stops the carousel's thread and timer.
 */
package com.obtatec.wallet.components.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.obtatec.account.activity.LoginActivity;
import com.obtatec.wallet.R;
import com.obtatec.wallet.WalletTestCase;
import com.obtatec.wallet.components.activities.widget.WalletCarouselDiagram;
import com.velroto.superyellowpage.activity.AlertActivity;
import com.velroto.superyellowpage.activity.NearlyListActivity;
import com.youju.statistics.YouJuAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Timer;
import java.util.TimerTask;

public class LifeAssiTest extends WalletTestCase {
    /**
     * Set by open; the teardown test builds its own MainActivity and leaves these unset.
     */
    private MainActivity main;
    private LifeAssiActivity lifeAssi;
    private GridView services;

    private void open() throws Exception {
        main = start(MainActivity.class, new Intent());
        lifeAssi = tab(main, "T1Activity");
        services = (GridView) lifeAssi.findViewById(R.id.wallet_services_list_gridView);
        // Both counts fill in only after loading, so a tap before this wait could meet an empty
        // adapter.
        waitFor(() -> services.getAdapter().getCount() == 8
                && ((LinearLayout) lifeAssi.findViewById(R.id.gallery_point_linear)).getChildCount() == 2);
    }

    private void tap(int position) {
        // getView builds a fresh cell rather than the one on screen; performClick returns true
        // only when a click listener ran, so the assert also proves the adapter attached one.
        assertTrue(services.getAdapter().getView(position, null, services).performClick());
    }

    @Test
    public void theTabShowsTheServicesAndTheCarouselAndReportsItsOpening() throws Exception {
        open();
        assertEquals(View.GONE, lifeAssi.findViewById(R.id.image_wall_gallery_default_layout).getVisibility());
        assertTrue(lifeAssi.carouselDiagram.images_ga.getAdapter().getCount() > 2);
        // Setup cleared EVENTS, so the opening event is the first entry, and a tap's event is the
        // last one recorded.
        assertEquals("life_assi_open", YouJuAgent.EVENTS.get(0).name);
        tap(1);
        YouJuAgent.Event click = YouJuAgent.EVENTS.get(YouJuAgent.EVENTS.size() - 1);
        assertEquals("service_click", click.name);
        assertEquals("点击服务(生活助手:1002)", click.label);
        assertEquals("1", click.params.get("entrance"));
    }

    @Test
    public void aServiceClickOpensItsScreen() throws Exception {
        open();
        tap(1);
        started(main, FlowRechargeActivity.class);
        tap(3);
        Intent web = started(main, WebViewActivity.class);
        assertTrue(web.getStringExtra("url").startsWith(wallet.baseUrl() + "/h5/food?from=wallet&sid="));
        assertEquals("外卖", web.getStringExtra("title"));
        tap(4);
        assertEquals("yulorepage-list:cat=food&o=2", started(main, NearlyListActivity.class).getStringExtra("link"));
        tap(5);
        // Position 5 asks first; AlertActivity starts only after the positive button and an idle
        // main looper.
        AlertDialog sms = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        sms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        started(main, AlertActivity.class);
        tap(6);
        AlertDialog upgrade = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(lifeAssi.getString(R.string.pay_upgrade_download_complete_message), shadowOf(upgrade).getMessage().toString());
        // Confirming the upgrade prompt ends, after a wait, in the pay_upgrade_newest toast.
        upgrade.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> lifeAssi.getString(R.string.pay_upgrade_newest).equals(ShadowToast.getTextOfLatestToast()));
        tap(7);
        waitFor(() -> "没有找到对应的服务".equals(ShadowToast.getTextOfLatestToast()));
        // Carousel item 2 opens its promo page in WebViewActivity.
        lifeAssi.carouselDiagram.images_ga.performItemClick(null, 2, 2);
        assertEquals(wallet.baseUrl() + "/h5/promo?id=c1", started(main, WebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void closingTheMainScreenEndsTheCarouselsThreadAndTimer() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        WalletCarouselDiagram carousel = WalletTestCase.<LifeAssiActivity>tab(controller.get(), "T1Activity").carouselDiagram;
        // The thread and timer are taken before destroy so they can be checked after it: join
        // waits up to 5 seconds, and a cancelled Timer rejects schedule with
        // IllegalStateException.
        Thread ticker = ReflectionHelpers.getField(carousel, "timeThread");
        Timer timer = ReflectionHelpers.getField(carousel, "autoGallery");
        controller.pause().stop().destroy();
        ticker.join(5000);
        assertFalse(ticker.isAlive());
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            public void run() {
            }
        }, 1000));
    }

    @Test
    public void aServiceThatNeedsTheAccountOpensOnlyAfterTheLogin() throws Exception {
        open();
        tap(0);
        // Position 0 needs the account, so without login it starts LoginActivity for a result with
        // request code 11 and toasts a request to log in.
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(11, login.requestCode);
        assertEquals(lifeAssi.getString(R.string.wallet_please_login_account), ShadowToast.getTextOfLatestToast());
        LoginActivity screen = login("13800000002", login.intent);
        // The login screen's own result code and intent go back to main, which then starts the
        // recharge screen by its action string.
        shadowOf(main).receiveResult(login.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Intent recharge = shadowOf(main).getNextStartedActivity();
        assertEquals("com.obtatec.pay.components.activities.GoldRechargeActivity", recharge.getAction());
    }
}
