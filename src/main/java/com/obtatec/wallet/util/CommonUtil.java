/*
 * Static helpers for null and flag tests, number formatting, grouping consume records under month
 * title rows, device and package info, screen and network checks, the soft keyboard, dialog
 * building, account info and token lookup, JSON parsing, stream reading, and the wait-then-install
 * step after an upgrade download. The only shared state is the Jackson mapper and the flags bit
 * set.
 */
package com.obtatec.wallet.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obtatec.account.service.AccountService2;
import com.obtatec.appupgrade.common.IGnAppUpgrade;
import com.obtatec.gsp.util.GnCommonUtil;
import com.obtatec.wallet.R;
import com.obtatec.wallet.bean.response.ConsumeRecordsResponse.ConsumeRecordsDataBean;
import com.obtatec.wallet.business.ResponseHolder;
import com.obtatec.wallet.constants.AccountKeys;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class CommonUtil {
    /**
     * One mapper is shared by all calls; once configured it can be used from several threads.
     * Ignoring unknown properties lets responses carry extra fields without failing.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    /** Test switches (AccountKeys.FLAG_*); none is set in a normal run. */
    private static int flags;

    private CommonUtil() {
    }

    public static boolean isNull(Object param) {
        // Delegates entirely to GnCommonUtil; isNotNull is its exact negation.
        return GnCommonUtil.isNull(param);
    }

    public static boolean isNotNull(Object param) {
        return !isNull(param);
    }

    public static String getTag(Class<?> cls) {
        return cls.getName();
    }

    public static boolean isTrue(String flag) {
        // Accepts "1", or "true" in any letter case; null and any other text give false. For
        // example, "TRUE" gives true and "yes" gives false.
        return "1".equals(flag) || "true".equalsIgnoreCase(flag);
    }

    /** Eleven digits starting with 1, without spaces. */
    public static boolean isPhoneNumber(String number) {
        // matches requires the whole string to fit, so any space or plus sign fails; for example,
        // 12345678901 passes and the ten digits 1234567890 fail.
        return number != null && number.matches("1\\d{10}");
    }

    /**
     * Locale.US keeps the decimal separator a dot whatever the device language; for example,
     * "%.2f" with 3.5 gives "3.50".
     */
    public static String formatAmount(double amount, String currency, String format) {
        return String.format(Locale.US, format, amount);
    }

    /**
     * Sorts the records, newest first, and returns a new list with a month title row (time cut to
     * yyyyMM) before each month. A null or empty list comes back unchanged.
     */
    public static List<ConsumeRecordsDataBean> addTitleItems(List<ConsumeRecordsDataBean> records) {
        if (records == null || records.isEmpty()) {
            return records;
        }
        // Sorts the caller's list in place by the records' natural order, which this loop relies
        // on to keep each month's records together.
        Collections.sort(records);
        List<ConsumeRecordsDataBean> withTitles = new ArrayList<ConsumeRecordsDataBean>();
        // Starting from null makes the first record always open a month, since no month string
        // equals null.
        String month = null;
        for (ConsumeRecordsDataBean record : records) {
            // Each order submit time needs at least six characters, or substring throws.
            String recordMonth = record.getOrderSubmitTime().substring(0, 6);
            if (!recordMonth.equals(month)) {
                month = recordMonth;
                // A title row is a new bean whose time holds only the month and whose title flag
                // tells the list to draw it as a header.
                ConsumeRecordsDataBean title = new ConsumeRecordsDataBean();
                title.setOrderSubmitTime(month);
                title.setTitle(true);
                withTitles.add(title);
            }
            withTitles.add(record);
        }
        return withTitles;
    }

    /** The IMEI, or "" where the phone does not give it. */
    public static String getDeviceId(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId may return null, or throw when the permission is missing; both cases
            // give "".
            String id = manager.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            LogUtil.w("CommonUtil", "no device id: " + e);
            return "";
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isLargeScreen(Context context) {
        // The mask keeps only the size bits, so large and xlarge count and normal and small do
        // not.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int parsePxByDp(Context context, int dp) {
        // Converts with the display density and truncates: 10 dp at density 1.5 gives 15 px, and 3
        // dp gives 4 px (4.5 cut down).
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service and no active network both read as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token, so there is nothing to hide.
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(Activity activity, View view) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void configureDialog(Dialog dialog) {
        // Touches outside never close the dialog; the back key still follows its cancelable
        // setting.
        dialog.setCanceledOnTouchOutside(false);
    }

    /** A progress dialog docked at the bottom; the caller shows it. */
    public static Dialog showBottomProgress(Activity activity, String message, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        configureDialog(dialog);
        // The window exists as soon as the dialog is built, so its gravity is set before the
        // caller shows it.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }

    public static void showAlertDialog(Activity activity, String title, String message, int iconRes,
            DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setIcon(iconRes)
                .setPositiveButton(R.string.pay_ok, listener).setNegativeButton(android.R.string.cancel, null).show();
    }

    /** A list of the items to pick one from; the listener gets the position. */
    public static Dialog createTypeDialog(Activity activity, String[] items, AdapterView.OnItemClickListener listener,
            boolean cancelable) {
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(listener);
        Dialog dialog = new AlertDialog.Builder(activity).setView(list).setCancelable(cancelable).create();
        // Outside touches close the dialog only when it is cancelable, matching the back key.
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    /** A value of the logged-in account's info, such as its phone number; "" when absent. */
    public static String getAccountInfo(AccountService2 account, String key) {
        // Looks the map up under AccountKeys.APP_ID; any non-null value comes back through
        // toString, so a number becomes its digits.
        Map<?, ?> info = account.getBIInfo(AccountKeys.APP_ID);
        Object value = info == null ? null : info.get(key);
        return value == null ? "" : value.toString();
    }

    /** The account's token for the server; a failure is kept in the holder and gives "". */
    public static String getUserToken(Activity activity, AccountService2 account, ResponseHolder holder) {
        try {
            // Any exception is stored in the holder, so the caller can tell a failure from a null
            // token, though both return "".
            String token = account.getToken(AccountKeys.APP_ID);
            return token == null ? "" : token;
        } catch (Exception e) {
            holder.setException(e);
            return "";
        }
    }

    public static <T> T readValue(String json, Class<T> cls) throws Exception {
        // Throws on malformed JSON or on a type mismatch; fields the class lacks are skipped.
        return MAPPER.readValue(json, cls);
    }

    public static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Copies in 4 KB chunks until read returns -1; the finally block closes the stream even
        // when a read throws.
        byte[] buffer = new byte[4096];
        try {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        // Decodes all the bytes as UTF-8 only at the end, so a multibyte character split across
        // two chunks still decodes correctly.
        return out.toString("UTF-8");
    }

    public static boolean isFlagSet(int flag) {
        // True if any bit of flag is set in flags; with flags at 0, every check is false.
        return (flags & flag) != 0;
    }

    public static boolean isIntervalReached(long now, long last, long days) {
        // Converts days to milliseconds in long arithmetic; for example, 7 days needs now - last
        // of at least 604800000 ms.
        return now - last >= days * 24L * 60 * 60 * 1000;
    }

    /**
     * Waits for the upgrade component's download at path (checking every interval ms, at most 30
     * times), closes the dialog and hands the file to the package installer.
     */
    public static void downloadFile(final Activity activity, String path, IGnAppUpgrade upgrade, int interval,
            ProgressDialog dialog) {
        final File file = new File(path);
        // Polls at most 30 times; with an interval of 1000 it gives up after about 30 seconds.
        // Because it sleeps, this method must run off the UI thread.
        for (int i = 0; i < 30 && !file.isFile(); i++) {
            SystemClock.sleep(interval);
        }
        // The dialog is dismissed whether or not the file appeared.
        dialog.dismiss();
        LogUtil.d("CommonUtil", "version " + upgrade.getNewVersionNum() + " at " + path + ": " + file.isFile());
        if (file.isFile()) {
            // The install intent is started on the UI thread; if starting it fails, for example
            // because no activity handles it, the error is only logged.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW)
                                .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive"));
                    } catch (Exception e) {
                        LogUtil.e("CommonUtil", e);
                    }
                }
            });
        }
    }
}
