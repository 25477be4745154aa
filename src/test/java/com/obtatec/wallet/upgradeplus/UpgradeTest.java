/*
 * Checks the upgrade offer that MainActivity raises at start. The appupgrade.version and
 * appupgrade.file system properties set the offered version and the file its download returns, and
 * they are cleared after each test. A newer version must be offered and its download handed to the
 * package installer, while a version of 1.0 must raise no offer.
 */
package com.obtatec.wallet.upgradeplus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.obtatec.wallet.WalletTestCase;
import com.obtatec.wallet.components.activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

public class UpgradeTest extends WalletTestCase {

    @After
    public void clearSettings() {
        System.clearProperty("appupgrade.version");
        System.clearProperty("appupgrade.file");
    }

    /**
     * ProgressDialog extends AlertDialog, so it is excluded here to keep the download progress
     * from counting as the offer; when the latest dialog is not an offer, this returns null.
     */
    private static AlertDialog offer() {
        Object dialog = ShadowAlertDialog.getLatestDialog();
        return dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) ? (AlertDialog) dialog : null;
    }

    @Test
    public void theStartOffersANewerVersionAndItsDownloadGoesToTheInstaller() throws Exception {
        // A 4-byte temporary file serves as the download, so the installer's file can be compared
        // byte for byte.
        File apk = File.createTempFile("wallet", ".apk");
        Files.write(apk.toPath(), new byte[] {1, 2, 3, 4});
        System.setProperty("appupgrade.version", "9.9");
        System.setProperty("appupgrade.file", apk.getPath());
        MainActivity main = start(MainActivity.class, new Intent());
        waitFor(() -> offer() != null && shadowOf(offer()).getMessage().toString().contains("9.9"));
        offer().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file is named after the package and the offered version, here
        // com.obtatec.wallet_9.9.apk.
        assertTrue(install.getData().getPath().endsWith("com.obtatec.wallet_9.9.apk"));
        assertArrayEquals(new byte[] {1, 2, 3, 4}, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    @Test
    public void theNewestVersionIsNotOffered() throws Exception {
        System.setProperty("appupgrade.version", "1.0");
        start(MainActivity.class, new Intent());
        // The sleep gives the background check time to finish before the looper is idled; an offer
        // could otherwise appear after the assertion.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, offer());
    }
}
