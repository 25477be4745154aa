/*
 * Starts AccountService through its own start path with task 9 and a RefreshGvcVo that names the
 * hub key "probe". The answer must reach the handler registered under that key as a picture
 * message whose vid the server knows.
 */
package com.obtatec.account.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obtatec.account.AccountTestCase;
import com.obtatec.account.business.tasks.RefreshGvcBusiness;
import com.obtatec.account.events.ActivityMessageHub;
import com.obtatec.account.vo.commandvo.RefreshGvcVo;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AccountServiceTest extends AccountTestCase {

    @Test
    public void aTaskIdRunsItsTaskAndTheAnswerReachesTheHubKey() throws Exception {
        // A one-slot array lets the lambda store the message; Message.obtain(msg) copies it
        // because the looper recycles the original once handling returns.
        final Message[] answer = new Message[1];
        ActivityMessageHub.registerHandler("probe", new Handler(Looper.getMainLooper(), msg -> {
            answer[0] = Message.obtain(msg);
            return true;
        }));
        Intent intent = new Intent(app, AccountService.class).putExtra("task", 9).putExtra("vo", new RefreshGvcVo("probe", "vtext"));
        // startCommand(0, 1) delivers the intent with no flags and start id 1, as the system
        // would.
        Robolectric.buildService(AccountService.class, intent).create().startCommand(0, 1);
        // The work runs off the main thread; waitFor keeps running queued tasks and idling the
        // main looper until the handler has stored the copy.
        waitFor(() -> answer[0] != null);
        assertEquals(RefreshGvcBusiness.PICTURE, answer[0].what);
        assertNotNull(server.pictureText(answer[0].getData().getString("vid")));
    }
}
