package com.obtatec.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.obtatec.account.cache.AccountInfoStore;
import com.obtatec.account.service.AccountService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.account.AccountServer;

/**
 * Runs the account screens against the account server stand-in. Requests that the screens hand to
 * AccountService are run by runTasks(), in the order they were started.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AccountTestCase {
    protected static final String APP_ID = com.obtatec.wallet.constants.AccountKeys.APP_ID;
    protected AccountServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = new AccountServer();
        System.setProperty("account.server", server.start(0));
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
        AccountInfoStore.accountInfoMap.clear();
        AccountInfoStore.accountMap.clear();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("account.server");
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** Starts the activity that from started last, as Android would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("not started: " + type.getSimpleName(), next != null && type.getName().equals(next.getComponent().getClassName()));
        return start(type, next);
    }

    /** Runs the next AccountService request that a screen started; false when there is none. */
    protected boolean runTask() throws Exception {
        Intent task = shadowOf(app).getNextStartedService();
        if (task == null) {
            return false;
        }
        Method handle = AccountService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(new AccountService(), task);
        return true;
    }

    /** Runs the AccountService requests and delivers what they and the screens answer, until all is done. */
    protected void runTasks() throws Exception {
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (runTask());
    }

    /** Waits for work off the main thread (its answers included) until done holds. */
    protected void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            runTasks();
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A tap, a second after the last one so that no screen takes it for a double tap. */
    protected static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View view = activity.findViewById(id);
        assertTrue(view.performClick());
    }

    /** The SMS that the stand-in sent to tn, as the phone receives it. */
    protected void receiveSms(String tn) {
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        sms.putExtra("pdus", new Object[] {pdu("10657000", server.lastSms(tn))});
        app.sendBroadcast(sms);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A GSM SMS-DELIVER PDU with a UCS-2 body. */
    private static byte[] pdu(String from, String body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00);
        out.write(0x04);
        out.write(from.length());
        out.write(0x81);
        for (int i = 0; i < from.length(); i += 2) {
            int low = from.charAt(i) - '0';
            int high = i + 1 < from.length() ? from.charAt(i + 1) - '0' : 0xF;
            out.write(high << 4 | low);
        }
        out.write(0x00);
        out.write(0x08);
        out.writeBytes(new byte[] {0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00});
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        out.write(text.length);
        out.writeBytes(text);
        return out.toByteArray();
    }
}
