/*
 * Gathers the account screens' checks: regex checks on phone numbers, emails and passwords,
 * connectivity and airplane-mode probes, and helpers that build request headers and password keys.
 * Field checks set the error on the EditText, and network checks show a toast. Several methods are
 * plain aliases of another one, so changing the target changes every alias.
 */
package com.obtatec.account.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.InputFilter;
import android.util.Base64;
import android.widget.EditText;

import com.obtatec.account.cache.AccountInfoStore;
import com.obtatec.account.data.AccountCache;
import com.obtatec.account.vo.UserCenterInfoStatusVo;
import com.obtatec.account.vo.storedvo.GioneeAccountInfo;
import com.obtatec.wallet.GlobalApp;
import com.obtatec.wallet.R;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Input, network and credential checks of the account screens.
 */
public class AccountValidator {
    /**
     * matches() tests the whole string, so "13800000000" passes, while "+8613800000000" and the
     * 10-digit "1380000000" fail.
     */
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    /**
     * 0x21 to 0x7e is printable ASCII without the space, so a space, any non-ASCII character or a
     * length outside 6 to 16 fails.
     */
    private static final Pattern PASSWORD = Pattern.compile("[\\x21-\\x7e]{6,16}");
    /**
     * Equals the upper bound of PASSWORD, so the length filter never admits a password that the
     * pattern rejects for being too long.
     */
    private static final int PASSWORD_MAX = 16;

    /** An 11-digit mobile number starting with 1; otherwise the field shows why. */
    public static boolean checkMobileNumber(Activity activity, String number, EditText field) {
        if (number != null && MOBILE.matcher(number).matches()) {
            return true;
        }
        // Focus moves first so that the error shows on this field. A null or empty number gets
        // account_tn_null, and anything else gets account_tn_invalid.
        field.requestFocus();
        field.setError(activity.getString(number == null || number.isEmpty() ? R.string.account_tn_null : R.string.account_tn_invalid));
        return false;
    }

    public static boolean validateField(Activity activity, String number, EditText field) {
        return checkMobileNumber(activity, number, field);
    }

    public static boolean checkPrecondition() {
        return isNetworkAvailable();
    }

    public static void onPreconditionFailed() {
        showNetworkUnavailable();
    }

    /**
     * True only when an active network exists and reports connected. Android requires the
     * ACCESS_NETWORK_STATE permission for this call.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) GlobalApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isSubmitAllowed() {
        return isNetworkAvailable();
    }

    /**
     * showNetworkRetry and showNetworkUnavailable both end here, so all three show the same toast.
     */
    public static void showNetworkError() {
        MessageUtils.showToastRes(R.string.network_connect_exception);
    }

    public static void showNetworkRetry() {
        showNetworkError();
    }

    public static void showNetworkUnavailable() {
        showNetworkError();
    }

    public static boolean isAirplaneModeOn(Context context) {
        // Reads the global AIRPLANE_MODE_ON setting and treats an absent value as 0, which means
        // off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static boolean isValidContentType(String contentType) {
        // A substring test, so a value with parameters such as "application/json; charset=utf-8"
        // also passes.
        return contentType != null && contentType.contains("application/json");
    }

    /** 6 to 16 visible ASCII characters. */
    public static boolean isPasswordValid(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static void showPasswordError(Activity activity, EditText field, String password) {
        field.setError(activity.getString(R.string.account_password_invalid));
    }

    public static void setInputFilter(EditText field) {
        // Replaces every filter the field already had with this single limit. Typing stops at 16
        // characters rather than showing an error.
        field.setFilters(new InputFilter[] {new InputFilter.LengthFilter(PASSWORD_MAX)});
    }

    public static void setPasswordInputFilter(EditText field) {
        setInputFilter(field);
    }

    /** The account this device last signed in with, in any app; null when there is none. */
    public static UserCenterInfoStatusVo getUserCenterInfo() {
        GioneeAccountInfo info = AccountCache.getInstance().getLastAccount();
        return info == null ? null : new UserCenterInfoStatusVo(info.getTn(), info.getU());
    }

    public static void addDefaultHeaders(Map<String, String> headers) {
        try {
            // A failure to get the user agent is logged and the header is left out, so the request
            // still goes out.
            headers.put("User-Agent", GlobalApp.getInstance().getUserAgent());
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /** The password key the server keeps for a password. */
    public static String encodePassword(String password) throws Exception {
        // The key is the 32-character lowercase hex MD5 of the password. A null password throws
        // from md5.
        return md5(password);
    }

    /** The Authorization value for a user and its password key, in the form the server reads. */
    public static String basicAuth(String user, String passwordKey) {
        // The value begins with a space before "Basic", and user and key are joined by a colon:
        // user "u" and key "k" give " Basic dTpr".
        return " Basic " + Base64.encodeToString((user + ":" + passwordKey).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static boolean isValid(String usernameOrAlias) {
        // Accepts only the EMAIL pattern, not mobile numbers.
        return usernameOrAlias != null && EMAIL.matcher(usernameOrAlias).matches();
    }

    public static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // BigInteger drops leading zeros, so a digest starting with 0x0f would print 31 digits.
        // %032x pads it back to 32.
        return String.format("%032x", new BigInteger(1, digest));
    }
}
