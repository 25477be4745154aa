/*
 * Covers upgrading a visitor to a phone account. Each test stores a fresh visitor for APP_ID and
 * reaches UpgradeBySmsCodeActivity either directly with the visitor's pid or through
 * LoginActivity, then requests and submits the SMS code. A number already on the server upgrades
 * the visitor at once with 1007, while a new number goes on to the password and success screens. A
 * second code request needs the picture code. A visitor already upgraded gets the not-succeeded
 * screen.
 */
package com.obtatec.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.obtatec.account.AccountTestCase;
import com.obtatec.account.data.AccountCache;
import com.obtatec.account.service.AccountService2;
import com.obtatec.account.vo.storedvo.VisitorAccount;
import com.obtatec.wallet.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

public class UpgradeTest extends AccountTestCase {
    private static final String TN = "13900000002";
    private VisitorAccount visitor;

    /**
     * JUnit runs the base class's setup first, so the stores are cleared before this visitor is
     * saved.
     */
    @Before
    public void playAsVisitor() {
        visitor = VisitorAccount.createVisitorAccount(APP_ID);
        AccountCache.getInstance().saveVisitor(visitor);
    }

    /** The upgrade screen, from the login screen or started with the visitor's pid. */
    private UpgradeBySmsCodeActivity requestCode(String tn, boolean fromLogin) throws Exception {
        // From the login screen the upgrade screen must be the next one it started; otherwise it
        // is started directly with the visitor's pid in "pid".
        UpgradeBySmsCodeActivity screen = fromLogin ? follow(start(LoginActivity.class, new Intent().putExtra("a", APP_ID)), UpgradeBySmsCodeActivity.class)
                : start(UpgradeBySmsCodeActivity.class, new Intent().putExtra("a", APP_ID).putExtra("pid", visitor.getPlayerId()));
        type(screen, R.id.tn_edittext, tn);
        click(screen, R.id.get_sms_auth_code_btn);
        // runTasks has the server send its SMS before the caller goes on.
        runTasks();
        return screen;
    }

    private UpgradeBySmsCodeActivity submitCode(String tn, boolean fromLogin) throws Exception {
        UpgradeBySmsCodeActivity screen = requestCode(tn, fromLogin);
        // The SMS fills the code field, and submitting it runs the check through the queued
        // service requests.
        receiveSms(tn);
        click(screen, R.id.submit_btn);
        runTasks();
        return screen;
    }

    @Test
    public void theSmsCodeOfARegisteredNumberUpgradesTheVisitor() throws Exception {
        server.addUser(TN, "secret123");
        UpgradeBySmsCodeActivity screen = submitCode(TN, false);
        // A registered number upgrades the visitor at once: 1007, the visitor's pid joined to TN,
        // logged in, and no upgrade still needed.
        assertEquals(1007, shadowOf(screen).getResultCode());
        JSONObject status = new JSONObject(shadowOf(screen).getResultIntent().getStringExtra("accountStatus"));
        assertEquals(visitor.getPlayerId(), status.getString("pid"));
        assertEquals(TN, status.getString("tn"));
        assertTrue(new AccountService2().isAccountLogin(APP_ID));
        assertFalse(new AccountService2().isNeedUpgradeAccount(APP_ID));
    }

    @Test
    public void aNewNumberFromTheLoginScreenSetsItsPasswordAndShowsTheSucceedScreen() throws Exception {
        // TN is not on the server here, so the code leads to the password step, and registering
        // keeps the visitor's pid as the BI player id.
        UpgradeBySmsCodeActivity screen = submitCode(TN, true);
        UpgradeOnlyByPassActivity password = follow(screen, UpgradeOnlyByPassActivity.class);
        type(password, R.id.password_edittext, "secret123");
        click(password, R.id.submit_btn);
        runTasks();
        UpgradeSucceedActivity succeeded = follow(password, UpgradeSucceedActivity.class);
        assertTrue(text(succeeded, R.id.succeed_prompt).contains(TN));
        assertEquals(visitor.getPlayerId(), new AccountService2().getBIInfo(APP_ID).get("playerId"));
    }

    @Test
    public void aSecondCodeNeedsThePictureCode() throws Exception {
        UpgradeBySmsCodeActivity screen = requestCode(TN, false);
        // A second request for the same number without using the first code must open the
        // picture-code screen.
        click(screen, R.id.get_sms_auth_code_btn);
        runTasks();
        UpgradeByGvcActivity picture = follow(screen, UpgradeByGvcActivity.class);
        runTasks();
        type(picture, R.id.pic_auth_code_input_et, server.pictureText(picture.vid));
        click(picture, R.id.submit_btn);
        runTasks();
        assertEquals(Activity.RESULT_OK, shadowOf(picture).getResultCode());
        // The solved picture code returns RESULT_OK with the number under "username".
        assertEquals(TN, shadowOf(picture).getResultIntent().getStringExtra("username"));
    }

    @Test
    public void aVisitorUpgradedAlreadyGetsTheNotSucceededScreen() throws Exception {
        // The first upgrade with a registered number succeeds; a second one from the same visitor
        // with another number must reach the not-succeeded screen, whose left button finishes it
        // with 1011.
        server.addUser(TN, "secret123");
        submitCode(TN, false);
        UpgradeBySmsCodeActivity again = submitCode("13900000003", false);
        UpgradeNotSucceedActivity failed = follow(again, UpgradeNotSucceedActivity.class);
        click(failed, R.id.left_button);
        assertEquals(1011, shadowOf(failed).getResultCode());
        assertTrue(failed.isFinishing());
    }
}
