/*
 * Drives the app's launcher screen through its two start paths under Robolectric: a first start
 * with traffic consent unset, and a later start where the stored version already matches the
 * installed one. On the first start, the consent dialog's result is handed back to the welcome
 * screen by hand. The guide pager is then moved before the start button opens the main screen,
 * whose tabs, titles and service grid are checked. On a later start, the main looper's clock is
 * advanced to time the splash's hand-off.
 */
package com.obtatec.wallet.components.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.obtatec.wallet.R;
import com.obtatec.wallet.WalletTestCase;
import com.obtatec.wallet.preference.AppState;

import org.junit.Test;

import java.time.Duration;

public class WelcomeTest extends WalletTestCase {

    /**
     * Asserts that the package's launcher intent resolves to WelcomeActivity before starting it,
     * so a changed launcher entry fails here and not in a later assertion.
     */
    private WelcomeActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launcher.getComponent().getClassName());
        return start(WelcomeActivity.class, launcher);
    }

    @Test
    public void theFirstStartAsksForConsentShowsTheGuideAndOpensBothTabs() throws Exception {
        // Clearing the flag makes this launch a first start that must raise the consent dialog.
        AppState.getInstance().setTrafficConfirmed(false);
        WelcomeActivity welcome = launch();
        Intent tip = started(welcome, CustomDialogActivity.class);
        assertEquals("traffic_tip", tip.getStringExtra("business_type"));
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.guide_layout).getVisibility());
        CustomDialogActivity dialog = start(CustomDialogActivity.class, tip);
        click(dialog, R.id.ok_button);
        // Robolectric does not route results between activities, so the dialog's result code and
        // intent are passed to the welcome screen by hand; only then can consent be recorded.
        shadowOf(welcome).receiveResult(tip, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        assertFalse(AppState.getInstance().isTrafficUnconfirmed());

        ((ViewPager) welcome.findViewById(R.id.guide_pages)).setCurrentItem(2);
        // The pager was set to index 2, the third guide page, before this click.
        click(welcome, R.id.wallet_welcome_start_main_button);
        // The intent the welcome screen fired for MainActivity is reused to build the real main
        // screen.
        MainActivity main = start(MainActivity.class, started(welcome, MainActivity.class));
        assertTrue(welcome.isFinishing());
        assertTrue(shadowOf(main.tabHost).getSpecByTag("RechargeRecord") != null);
        assertTrue(shadowOf(main.tabHost).getSpecByTag("ConsumeRecord") != null);
        assertEquals(welcome.getString(R.string.wallet_life_assi), main.lifeAssiTitle.getText().toString());
        assertEquals(welcome.getString(R.string.wallet_my_wallet), main.walletTitle.getText().toString());
        LifeAssiActivity lifeAssi = tab(main, "T1Activity");
        GridView services = (GridView) lifeAssi.findViewById(R.id.wallet_services_list_gridView);
        // The grid fills later than the tab appears, so the test polls until it holds 8 entries
        // instead of checking once.
        waitFor(() -> services.getAdapter().getCount() == 8);
        // Selecting tab 1 must move the view pager to page 1 and give the wallet title the
        // selected colour.
        main.tabHost.setCurrentTab(1);
        assertEquals(1, main.viewPager.getCurrentItem());
        assertEquals(main.getResources().getColor(R.color.wallet_main_page_title_font_selected_color), main.walletTitle.getCurrentTextColor());
    }

    @Test
    public void laterStartsShowTheSplashAndOpenTheMainScreenAfterThreeSeconds() throws Exception {
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        // Storing the installed versionName under wallet_version marks this version as already
        // seen, so the guide stays hidden and the splash shows.
        app.getSharedPreferences("wallet_version_pre", 0).edit().putString("wallet_version", version).commit();
        WelcomeActivity welcome = launch();
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.welcome_image).getVisibility());
        assertEquals(View.GONE, welcome.findViewById(R.id.guide_layout).getVisibility());
        // After 2 s nothing may have started yet; one more second, 3 s in total, must start
        // MainActivity and finish the welcome screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(null, shadowOf(welcome).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        started(welcome, MainActivity.class);
        assertTrue(welcome.isFinishing());
    }
}
