/*
 * Checks account rules under Robolectric. It covers input validation, sorting server answers into
 * message codes, toast text for result codes, stored accounts surviving a simulated process
 * restart, and the SMS registration screen refusing an empty code. The helpers start, type, click,
 * app and APP_ID are inherited from AccountTestCase.
 */
package com.obtatec.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;

import com.obtatec.account.activity.RegisterBySmsCodeActivity;
import com.obtatec.account.business.AccountBusinessFactory;
import com.obtatec.account.cache.AccountInfoStore;
import com.obtatec.account.data.AccountCache;
import com.obtatec.account.service.AccountService2;
import com.obtatec.account.utils.AccountValidator;
import com.obtatec.account.utils.MessageUtils;
import com.obtatec.account.vo.storedvo.VisitorAccount;
import com.obtatec.wallet.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class AccountRulesTest extends AccountTestCase {

    @Test
    public void numbersPasswordsAndMailAddressesAreChecked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(activity);
        // On failure, checkMobileNumber sets an error on the given field. An empty string gives
        // account_tn_null, and a 10-digit number gives account_tn_invalid.
        assertTrue(AccountValidator.checkMobileNumber(activity, "13800000001", field));
        assertFalse(AccountValidator.checkMobileNumber(activity, "", field));
        assertEquals(activity.getString(R.string.account_tn_null), field.getError().toString());
        assertFalse(AccountValidator.checkMobileNumber(activity, "1380000000", field));
        assertEquals(activity.getString(R.string.account_tn_invalid), field.getError().toString());
        assertFalse(AccountValidator.validateField(activity, "23800000001", field));

        // Passwords of 6 and 16 characters pass, while 5 or 17 fail. A space fails even at length
        // 7.
        assertTrue(AccountValidator.isPasswordValid("abc123"));
        assertTrue(AccountValidator.isPasswordValid("abcdefgh12345678"));
        assertFalse(AccountValidator.isPasswordValid("abc12"));
        assertFalse(AccountValidator.isPasswordValid("abcdefgh123456789"));
        assertFalse(AccountValidator.isPasswordValid("abc 123"));

        assertTrue(AccountValidator.isValid("a.b@mail.cn"));
        assertFalse(AccountValidator.isValid("13800000001"));
    }

    /**
     * Builds the answer map that toMessage reads: the content type, with the body under "content".
     */
    private static Map<String, String> answer(String contentType, String content) {
        Map<String, String> answer = new HashMap<String, String>();
        answer.put("Content-Type", contentType);
        answer.put("content", content);
        return answer;
    }

    @Test
    public void answersAreSortedByTheirResultCodeAndToldInWords() {
        // The three ints are the possible what values. The first is used for this JSON answer and
        // the second for the answer holding "r". The third is used for a non-JSON type, an
        // unparsable body or a null answer. The JSON keys end up in the message's data bundle.
        Message ok = AccountBusinessFactory.toMessage(answer("application/json", "{\"s\":\"abc\",\"upst\":3}"), 1, 2, 3);
        assertEquals(1, ok.what);
        assertEquals("abc", ok.getData().getString("s"));
        assertEquals(3, ok.getData().getInt("upst"));
        Message refused = AccountBusinessFactory.toMessage(answer("application/json; charset=utf-8", "{\"r\":1118}"), 1, 2, 3);
        assertEquals(2, refused.what);
        assertEquals(Integer.valueOf(1118), refused.getData().get("r"));
        assertEquals(3, AccountBusinessFactory.toMessage(answer("text/html", "{}"), 1, 2, 3).what);
        assertEquals(3, AccountBusinessFactory.toMessage(answer("application/json", "not json"), 1, 2, 3).what);
        assertEquals(3, AccountBusinessFactory.toMessage(null, 1, 2, 3).what);

        // Code -1 shows no toast. Idling the main looper runs any posted toast before the count is
        // checked.
        MessageUtils.handleCode(-1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
        MessageUtils.handleCode(1251, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.account_code_registered), ShadowToast.getTextOfLatestToast());
        // An unlisted code such as 4242 falls back to error_unknow.
        MessageUtils.handleCode(4242, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.error_unknow), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theStoredAccountsOutliveTheProcessAndSignOutPerApp() throws Exception {
        // Account u1 is saved with a password for app A and bound to app B, then A signs out.
        AccountCache.getInstance().saveAccountWithPassword("u1", "13800000001", "secret123", "A");
        AccountCache.getInstance().bindAppUser("B", "u1");
        VisitorAccount visitor = VisitorAccount.createVisitorAccount("A");
        AccountCache.getInstance().saveVisitor(visitor);
        new AccountService2().logoutAccount("A");

        // Clearing the in-memory maps and nulling the singleton mimics a new process, so
        // everything below must be read back from storage.
        AccountInfoStore.accountInfoMap.clear();
        AccountInfoStore.accountMap.clear();
        Field instance = AccountCache.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);

        AccountService2 service = new AccountService2();
        // Signing out in A leaves B's binding to u1 and its stored password intact.
        assertFalse(service.isAccountLogin("A"));
        assertTrue(service.isNeedUpgradeAccount("A"));
        assertEquals(visitor.getNickName(), AccountCache.getInstance().findAccount("A", visitor.getPlayerId()).getNickName());
        assertEquals("u1", service.getUserId("B"));
        // The stored pk is the encoded password, not the plain one.
        assertEquals(AccountValidator.encodePassword("secret123"), AccountCache.getInstance().getAccount("B").getPk());
        assertEquals("13800000001", AccountValidator.getUserCenterInfo().getTn());
        assertNull(service.getBIInfo("A"));
    }

    @Test
    public void anEmptySmsCodeIsNotSent() {
        // The number is typed but the SMS code field is left empty.
        RegisterBySmsCodeActivity screen = start(RegisterBySmsCodeActivity.class, new Intent().putExtra("a", APP_ID));
        type(screen, R.id.tn_edittext, "13800000001");
        click(screen, R.id.submit_btn);
        assertEquals(screen.getString(R.string.gvCode_null), ((EditText) screen.findViewById(R.id.sms_auth_code_edittext)).getError().toString());
        // No service was started, so nothing was sent.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
