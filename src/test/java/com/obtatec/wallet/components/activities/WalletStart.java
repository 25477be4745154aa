/*
 * Walks the app's first launch and prints what each screen shows instead of asserting. It opens
 * the manifest's launcher intent on WelcomeActivity and accepts the traffic tip that Welcome
 * starts. It then moves the guide to its third page, enters MainActivity and prints both tabs.
 * show flattens a view tree into one line through collect, which keeps visible texts and image
 * descriptions in first-seen order without duplicates.
 */
package com.obtatec.wallet.components.activities;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.wallet.R;
import com.obtatec.wallet.WalletTestCase;
import com.obtatec.wallet.preference.AppState;

import org.junit.Test;

import standin.yellowpage.YellowPageServer;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The start (README): the stand-ins run, the launcher of the manifest opens, the user accepts the
 * traffic tip and leaves the guide, and each screen's texts are printed. Run it by name: it is no
 * test of the build.
 */
public class WalletStart extends WalletTestCase {

    @Test
    public void start() throws Exception {
        YellowPageServer yellowPage = new YellowPageServer();
        System.setProperty("yellowpage.server", yellowPage.start(0));
        // Consent is cleared so that Welcome starts the traffic tip, as on a first launch.
        AppState.getInstance().setTrafficConfirmed(false);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WelcomeActivity welcome = start(WelcomeActivity.class, launcher);
        Intent tip = started(welcome, CustomDialogActivity.class);
        CustomDialogActivity dialog = start(CustomDialogActivity.class, tip);
        show("Traffic tip", dialog.getWindow().getDecorView());
        click(dialog, R.id.ok_button);
        // The dialog's actual result code is handed back to Welcome, as the platform would do when
        // the dialog finishes.
        shadowOf(welcome).receiveResult(tip, shadowOf(dialog).getResultCode(), null);
        ViewPager guide = (ViewPager) welcome.findViewById(R.id.guide_pages);
        // Index 2 is the third page; idling the main looper lets the page change settle before the
        // guide is printed.
        guide.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        show("Guide", guide);
        click(welcome, R.id.wallet_welcome_start_main_button);
        MainActivity main = start(MainActivity.class, started(welcome, MainActivity.class));
        LifeAssiActivity lifeAssi = tab(main, "T1Activity");
        GridView services = (GridView) lifeAssi.findViewById(R.id.wallet_services_list_gridView);
        waitFor(() -> services.getAdapter().getCount() > 0);
        System.out.println("Main: tabs " + main.lifeAssiTitle.getText() + " | " + main.walletTitle.getText());
        show("Life assistant", lifeAssi.getWindow().getDecorView());
        MyWalletActivity myWallet = tab(main, "T2Activity");
        show("My wallet", myWallet.getWindow().getDecorView());
    }

    private static void show(String screen, View root) {
        Set<String> texts = new LinkedHashSet<String>();
        collect(root, texts);
        System.out.println(screen + ": " + String.join(" | ", texts));
    }

    private static void collect(View view, Set<String> texts) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView with text or an ImageView with a description is a leaf; any other view
        // contributes only through its adapter or children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ImageView && view.getContentDescription() != null) {
            texts.add("[" + view.getContentDescription() + "]");
        } else if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            // Cells are built fresh from the adapter, and only the first 12 positions are taken:
            // an adapter of 20 items yields 12 cells.
            for (int i = 0; i < Math.min(list.getAdapter().getCount(), 12); i++) {
                collect(list.getAdapter().getView(i, null, list), texts);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
