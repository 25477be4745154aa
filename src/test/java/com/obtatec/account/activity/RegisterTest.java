/*
 * Walks through SMS-code registration. The number is typed and a code requested; the incoming SMS
 * fills in the code, and submitting it opens the password step. That step registers the account
 * and leads through the success screen to an automatic login. A second code request for the same
 * number is sent to the picture-code screen, and its answer makes the first screen send a new SMS.
 */
package com.obtatec.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.obtatec.account.AccountTestCase;
import com.obtatec.account.service.AccountService2;
import com.obtatec.wallet.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class RegisterTest extends AccountTestCase {
    private static final String TN = "13800000001";

    /**
     * Requests a code for TN; runTasks idles the main looper and runs every queued service
     * request, so the server has sent its SMS before the caller reads it.
     */
    private RegisterBySmsCodeActivity requestCode() throws Exception {
        RegisterBySmsCodeActivity screen = start(RegisterBySmsCodeActivity.class, new Intent().putExtra("a", APP_ID));
        type(screen, R.id.tn_edittext, TN);
        click(screen, R.id.get_sms_auth_code_btn);
        runTasks();
        return screen;
    }

    /**
     * Receives the SMS, submits the filled code and follows to the password step; follow fails
     * unless that screen was the next one started.
     */
    private RegistOnlyByPassActivity passwordStep() throws Exception {
        RegisterBySmsCodeActivity screen = requestCode();
        receiveSms(TN);
        click(screen, R.id.submit_btn);
        runTasks();
        return follow(screen, RegistOnlyByPassActivity.class);
    }

    @Test
    public void theIncomingSmsFillsTheCodeThatOpensThePasswordStep() throws Exception {
        RegisterBySmsCodeActivity screen = requestCode();
        receiveSms(TN);
        String code = text(screen, R.id.sms_auth_code_edittext);
        // The field must hold exactly six digits, and those digits must appear in the SMS the
        // server sent.
        assertTrue(code.matches("\\d{6}") && server.lastSms(TN).contains(code));
        click(screen, R.id.submit_btn);
        runTasks();
        RegistOnlyByPassActivity password = follow(screen, RegistOnlyByPassActivity.class);
        assertEquals(TN, password.tn);
        // The password step needs both the number and a session from the code check to register.
        assertNotNull(password.getSession());
    }

    @Test
    public void aSecondCodeForTheNumberNeedsThePictureCode() throws Exception {
        RegisterBySmsCodeActivity screen = requestCode();
        // A second request for the same number, without using the first code, must open the
        // picture-code screen instead of sending an SMS.
        click(screen, R.id.get_sms_auth_code_btn);
        runTasks();
        RegisterByGvcActivity picture = follow(screen, RegisterByGvcActivity.class);
        runTasks();
        // runTasks above loads the picture and its vid; the server gives back the text it drew for
        // that vid, which is typed in as a user would.
        type(picture, R.id.pic_auth_code_input_et, server.pictureText(picture.vid));
        click(picture, R.id.submit_btn);
        runTasks();
        assertEquals(Activity.RESULT_OK, shadowOf(picture).getResultCode());
        // The last SMS is read before the picture result is handed back, so a differing SMS
        // afterwards proves a new one was sent, and the toast must name TN.
        String firstSms = server.lastSms(TN);
        shadowOf(screen).receiveResult(picture.getIntent(), Activity.RESULT_OK, shadowOf(picture).getResultIntent());
        runTasks();
        assertTrue(!firstSms.equals(server.lastSms(TN)));
        assertEquals(screen.getString(R.string.sms_sended_text) + TN, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePasswordRegistersAndTheSucceedScreenGoesOnToLogin() throws Exception {
        RegistOnlyByPassActivity password = passwordStep();
        type(password, R.id.password_edittext, "secret123");
        click(password, R.id.submit_btn);
        runTasks();
        RegisterSucceedActivity succeeded = follow(password, RegisterSucceedActivity.class);
        assertTrue(text(succeeded, R.id.succeed_prompt).contains(TN));
        assertTrue(new AccountService2().isAccountLogin(APP_ID));
        // Advancing the main looper five seconds lets any delayed step of the success screen run;
        // after it, the screen must have set 1004 and started LoginActivity with autologin on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1004, shadowOf(succeeded).getResultCode());
        Intent login = shadowOf(succeeded).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("autologin", false));
    }
}
