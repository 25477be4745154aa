/*
 * Takes a phone number through registration with the test server. Once the code is sent, the
 * register button is disabled and counts down. A wrong code is refused with a toast and leaves the
 * auth button enabled. The server's own code finishes the screen and stores an auth id and token
 * for that number.
 */
package com.velroto.superyellowpage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velroto.superyellowpage.AuthenticationApi;
import com.velroto.superyellowpage.YpTest;
import com.velroto.superyellowpage.impl.VelrotoApiFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AuthenticationTest extends YpTest {
    @Test
    public void aNumberIsRegisteredAndActivatedWithTheCodeSentToIt() throws Exception {
        AuthenticationActivity screen = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        screen.et_telnum.setText("13800138000");
        screen.bt_register.performClick();
        YpTest.await("code sent", () -> YpTest.server.codeFor("13800138000") != null && !screen.bt_register.isEnabled()
                && screen.bt_register.getText().toString().endsWith("秒后重新发送"));

        // 000000 is used as a code the server did not send, so the refusal path runs before the
        // real code is tried.
        screen.et_code.setText("000000");
        screen.bt_auth.performClick();
        YpTest.await("refused", () -> "验证失败，请重试！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(true, screen.bt_auth.isEnabled());

        // The test server keeps the code it sent for each number, which is how the right code is
        // read back here.
        screen.et_code.setText(YpTest.server.codeFor("13800138000"));
        screen.bt_auth.performClick();
        YpTest.await("activated", screen::isFinishing);
        AuthenticationApi account = VelrotoApiFactory.createAuthenticationApi(app);
        assertEquals("a13800138000", account.findAuthIdByUid("13800138000"));
        assertTrue(account.findAuthTokenByUid("13800138000").startsWith("auth="));
    }
}
