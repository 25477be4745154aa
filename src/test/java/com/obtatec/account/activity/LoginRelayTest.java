/*
 * Exercises TransparentActivity as the relay that answers a login request made with the
 * GSPLoginActivity action, goal 1100 and an app id. With no account stored it opens LoginActivity
 * in mode 6. With a password account stored for the game, a game-mode AssistActivity request
 * resolves to the relay, which signs in through LoginActivity and answers 1001 with the user id.
 * With an account stored under APP_ID, the relay opens a selector offering that account, and
 * choosing it answers the game with it. The visitor selector is checked on its own, either keeping
 * the stored visitor or creating a new one.
 */
package com.obtatec.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.obtatec.account.AccountTestCase;
import com.obtatec.account.cache.AccountInfoStore;
import com.obtatec.account.data.AccountCache;
import com.obtatec.account.service.AccountService2;
import com.obtatec.account.vo.storedvo.VisitorAccount;
import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.service.activity.AssistActivity;
import com.obtatec.wallet.R;

import org.json.JSONObject;
import org.junit.Test;

public class LoginRelayTest extends AccountTestCase {
    private static final String TN = "13400000008";
    private static final String GAME = "GAME_APP_ID";

    /**
     * Starts the relay as a game would: by action rather than class, with intent goal 1100 and the
     * game's id in "a".
     */
    private TransparentActivity relay() {
        return start(TransparentActivity.class, new Intent("com.obtatec.account.activity.GSPLoginActivity").putExtra("intent_goal", 1100).putExtra("a", GAME));
    }

    @Test
    public void withoutAnyAccountTheRelayOpensTheLogin() {
        // With the stores cleared by the base setup there is no account, so the relay's first
        // started activity must be the login screen, carrying mode 6 and the game's id.
        Intent login = shadowOf(relay()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(6, login.getIntExtra("mode", 0));
        assertEquals(GAME, login.getStringExtra("a"));
    }

    @Test
    public void aGamesAutoLoginSignsInWithItsStoredAccountAndAnswersTheGame() throws Exception {
        String userId = server.addUser(TN, "secret123");
        AccountCache.getInstance().saveAccountWithPassword(userId, TN, "secret123", GAME);
        // The global config is switched to game mode with the game's id only while AssistActivity
        // starts; the finally block restores the previous values so a failed step does not leak
        // them into later tests.
        GnEType type = GnCommonConfig.sGnEType;
        String appId = GnCommonConfig.sAppId;
        GnCommonConfig.sGnEType = GnEType.GAME;
        GnCommonConfig.sAppId = GAME;
        Intent request;
        try {
            AssistActivity assist = start(AssistActivity.class, new Intent().putExtra("mode", true).putExtra("requestCode", 77));
            // The assist screen asks for its result off the main thread; waitFor polls up to 500
            // rounds of running queued tasks and sleeping 10 ms.
            waitFor(() -> shadowOf(assist).peekNextStartedActivityForResult() != null);
            request = shadowOf(assist).getNextStartedActivityForResult().intent;
        } finally {
            GnCommonConfig.sGnEType = type;
            GnCommonConfig.sAppId = appId;
        }
        // The request must resolve through the manifest to the relay, which the test then starts
        // with that same intent.
        assertEquals(TransparentActivity.class.getName(), app.getPackageManager().resolveActivity(request, 0).activityInfo.name);

        TransparentActivity relay = start(TransparentActivity.class, request);
        LoginActivity login = follow(relay, LoginActivity.class);
        // The login screen signs in with the stored account and finishes without input; its result
        // is handed to the relay by hand, since Robolectric does not deliver results between
        // activities on its own.
        waitFor(login::isFinishing);
        shadowOf(relay).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals(1001, shadowOf(relay).getResultCode());
        assertEquals(userId, new JSONObject(shadowOf(relay).getResultIntent().getStringExtra("accountStatus")).getString("u"));
    }

    @Test
    public void theDeviceAccountIsOfferedAndChosenForTheAskingApp() throws Exception {
        // The account is stored under APP_ID, not under the game, and the relay must still offer
        // it, with the number as the first button's text.
        AccountCache.getInstance().saveAccountWithKey("u1", TN, "key", APP_ID);
        TransparentActivity relay = relay();
        AccountSelectorActivity selector = follow(relay, AccountSelectorActivity.class);
        assertEquals(TN, text(selector, R.id.button_one));
        click(selector, R.id.button_one);
        assertEquals(1009, shadowOf(selector).getResultCode());

        // The selector's 1009 arrives at the relay with no data; the relay turns it into 1001 with
        // the chosen account's number and user id, and logs the game in.
        shadowOf(relay).receiveResult(selector.getIntent(), 1009, null);
        assertEquals(1001, shadowOf(relay).getResultCode());
        JSONObject status = new JSONObject(shadowOf(relay).getResultIntent().getStringExtra("accountStatus"));
        assertEquals(TN, status.getString("tn"));
        assertEquals("u1", status.getString("u"));
        assertTrue(new AccountService2().isAccountLogin(GAME));
    }

    @Test
    public void theVisitorPlaysOnOrANewOneStarts() throws Exception {
        // A visitor stored for the game must be offered by the exported selector, its button text
        // starting with the visitor's nickname.
        VisitorAccount old = VisitorAccount.createVisitorAccount(GAME);
        AccountCache.getInstance().saveVisitor(old);
        assertTrue(app.getPackageManager().getActivityInfo(new ComponentName(app, VisitorSelectorActivity.class), 0).exported);
        VisitorSelectorActivity selector = start(VisitorSelectorActivity.class, new Intent().putExtra("a", GAME));
        assertTrue(text(selector, R.id.login_old_visitor_button).startsWith(old.getNickName()));
        click(selector, R.id.login_old_visitor_button);
        assertEquals(old.getPlayerId(), new JSONObject(shadowOf(selector).getResultIntent().getStringExtra("accountStatus")).getString("pid"));

        // A fresh selector whose new-visitor button is pressed must answer 1001 with a different
        // player id, and that id must replace the game's entry in accountMap.
        VisitorSelectorActivity again = start(VisitorSelectorActivity.class, new Intent().putExtra("a", GAME));
        click(again, R.id.creat_new_visitor_and_login_button);
        assertEquals(1001, shadowOf(again).getResultCode());
        String pid = new JSONObject(shadowOf(again).getResultIntent().getStringExtra("accountStatus")).getString("pid");
        assertNotEquals(old.getPlayerId(), pid);
        assertEquals(pid, AccountInfoStore.accountMap.get(GAME).getPlayerId());
    }
}
