/*
 * Checks that AccountChangeObserverReceiver, sent an encoded account JSON in "ai", replaces the
 * stored key of the cached account, and that it is exported so other apps can send to it.
 */
package com.obtatec.account.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.obtatec.account.AccountTestCase;
import com.obtatec.account.data.AccountCache;
import com.obtatec.account.utils.AccountCrypto;

import org.json.JSONObject;
import org.junit.Test;

public class AccountChangeObserverReceiverTest extends AccountTestCase {

    @Test
    public void aChangedPasswordKeyReplacesTheStoredOne() throws Exception {
        AccountCache.getInstance().saveAccountWithKey("u1", "13300000009", "oldkey", APP_ID);
        // The JSON matches the stored account's number and user id with status "1"; only the key
        // differs, "oldkey" against "newkey".
        JSONObject info = new JSONObject().put("username", "13300000009").put("encrypedpk", "newkey").put("status", "1").put("userid", "u1");
        // The broadcast names the receiver class directly; idling the main looper runs its
        // onReceive before the cache is read.
        app.sendBroadcast(new Intent(app, AccountChangeObserverReceiver.class).putExtra("ai", AccountCrypto.encode(info.toString())));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("newkey", AccountCache.getInstance().getAccount(APP_ID).getPk());
        assertTrue(app.getPackageManager().getReceiverInfo(new ComponentName(app, AccountChangeObserverReceiver.class), 0).exported);
    }
}
