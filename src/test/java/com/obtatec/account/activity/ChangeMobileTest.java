package com.obtatec.account.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obtatec.account.AccountTestCase;
import com.obtatec.account.data.AccountCache;
import com.obtatec.account.sdk.SdkRegistry;
import com.obtatec.account.sdk.listener.PhoneChangeListener;
import com.obtatec.wallet.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ChangeMobileTest extends AccountTestCase {
    private static final String OLD_TN = "13600000005";
    private static final String NEW_TN = "13600000006";

    @Test
    public void behindTheOldPasswordTheNumberChangesAndTheAppIsTold() throws Exception {
        String userId = server.addUser(OLD_TN, "secret123");
        AccountCache.getInstance().saveAccountWithPassword(userId, OLD_TN, "secret123", APP_ID);
        final List<String> told = new ArrayList<String>();
        SdkRegistry.getInstance(app).listeners.put(104, (PhoneChangeListener) told::add);

        PreChangeMobleActivity verify = start(PreChangeMobleActivity.class, new Intent().putExtra("a", APP_ID));
        type(verify, R.id.password_et, "secret123");
        click(verify, R.id.next_step_btn);
        waitFor(verify::isFinishing);
        ChangeMobilePhoneNumActivity change = follow(verify, ChangeMobilePhoneNumActivity.class);
        type(change, R.id.set_mobile_num_et, NEW_TN);
        click(change, R.id.get_Auth_code_btn);
        waitFor(() -> !change.getCodeButton.isEnabled() && change.countDownTimer != null);
        receiveSms(NEW_TN);
        assertEquals(server.lastSms(NEW_TN).replaceAll("\\D", ""), text(change, R.id.auth_code_edittext));
        click(change, R.id.submit_btn);
        waitFor(change::isFinishing);

        follow(change, ChangeMobileSucceedReportActivity.class);
        assertEquals(NEW_TN, told.get(0));
        assertEquals(NEW_TN, AccountCache.getInstance().getAccount(APP_ID).getTn());
    }
}
