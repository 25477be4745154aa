/*
 * Presses the buttons of TestActivity in turn and checks that each reaches its account call. The
 * login query must toast false, and the login button must start LoginActivity for the secondary
 * app key. The upgrade button must pass on the primary key's visitor player id. With a password
 * account stored, the auth button must toast the wrong code or password message.
 */
package com.obtatec.account.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obtatec.account.AccountTestCase;
import com.obtatec.account.cache.AccountInfoStore;
import com.obtatec.account.data.AccountCache;
import com.obtatec.wallet.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TestActivityTest extends AccountTestCase {

    @Test
    public void theButtonsReachTheAccountCalls() throws Exception {
        TestActivity harness = start(TestActivity.class, new Intent());
        click(harness, R.id.isAccountLogin);
        runTasks();
        // The base setup clears the account stores, so no account is logged in and the query must
        // toast "false".
        assertEquals("false", ShadowToast.getTextOfLatestToast());

        click(harness, R.id.loginAccount1);
        Intent login = shadowOf(harness).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(TestActivity.appKeySecondary, login.getStringExtra("a"));

        click(harness, R.id.upgradeUsingVistorAccount);
        Intent upgrade = shadowOf(harness).getNextStartedActivity();
        // By this point accountMap must hold a visitor for the primary key; if not, get returns
        // null and this line throws.
        assertEquals(AccountInfoStore.accountMap.get(TestActivity.appKeyPrimary).getPlayerId(), upgrade.getStringExtra("pid"));

        String userId = server.addUser("13200000010", "secret123");
        // The account is stored under the primary key with its real server password just before
        // the press; the expected toast is still the wrong code or password text.
        AccountCache.getInstance().saveAccountWithPassword(userId, "13200000010", "secret123", TestActivity.appKeyPrimary);
        click(harness, R.id.AuthExVo);
        runTasks();
        assertEquals(harness.getString(R.string.account_code_password_wrong), ShadowToast.getTextOfLatestToast());
    }
}
