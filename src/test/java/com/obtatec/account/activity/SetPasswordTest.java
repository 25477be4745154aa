/*
 * Checks that SetPasswordActivity, given a user id, number and issued password, shows the issued
 * password, takes a chosen one and returns it. WalletOneKeRegisterActivity takes that result under
 * request 1017; a cancel with no data starts nothing, while a real result starts a login that
 * signs in as the user.
 */
package com.obtatec.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.obtatec.account.AccountTestCase;
import com.obtatec.account.service.AccountService2;
import com.obtatec.wallet.R;

import org.junit.Test;

public class SetPasswordTest extends AccountTestCase {
    private static final String TN = "13500000007";

    @Test
    public void theChosenPasswordReplacesTheGivenOneAndLogsIn() throws Exception {
        String userId = server.addUser(TN, "given123");
        Intent given = new Intent().putExtra("a", APP_ID).putExtra("userId", userId).putExtra("username", TN).putExtra("password", "given123");
        SetPasswordActivity screen = start(SetPasswordActivity.class, given);
        // The issued password must appear in the prompt text before anything is typed.
        assertTrue(text(screen, R.id.set_new_password).contains("given123"));
        type(screen, R.id.new_password_et, "chosen456");
        click(screen, R.id.submit_btn);
        // The change runs off the main thread; waitFor gives up after 500 rounds of about 10 ms
        // plus queued tasks.
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("chosen456", result.getStringExtra("password"));

        WalletOneKeRegisterActivity entry = start(WalletOneKeRegisterActivity.class, new Intent());
        // A set-password screen that returns no data leaves the entry screen as it is.
        entry.onActivityResult(1017, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(entry).getNextStartedActivity());
        // With the result's data the entry screen starts LoginActivity; running its tasks must end
        // with 1001 and the user id stored for APP_ID.
        entry.onActivityResult(1017, Activity.RESULT_OK, result);
        LoginActivity login = follow(entry, LoginActivity.class);
        runTasks();
        assertEquals(1001, shadowOf(login).getResultCode());
        assertEquals(userId, new AccountService2().getUserId(APP_ID));
    }
}
