package com.velroto.superyellowpage.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;

/**
 * Phone-number and offline-file helpers.
 */
public final class Utils {

    private Utils() {
    }

    /** The price as a number; a price that is not a number counts as 0. */
    public static float parsePrice(String price) {
        try {
            return Float.parseFloat(price);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Drops spaces, dashes and brackets and a leading +86 or 0086: "+86 138-0013-8000" gives "13800138000". */
    public static String trimTelNum(String number) {
        if (number == null) {
            return null;
        }
        String trimmed = number.replaceAll("[\\s\\-()]", "");
        if (trimmed.startsWith("+86")) {
            trimmed = trimmed.substring(3);
        } else if (trimmed.startsWith("0086")) {
            trimmed = trimmed.substring(4);
        }
        return trimmed;
    }

    /** An 11-digit mobile number starting with 13 to 19. */
    public static boolean isMobiPhoneNum(String number) {
        return number != null && trimTelNum(number).matches("1[3-9]\\d{9}");
    }

    /** A fixed-line number dialled without its area code: 7 or 8 digits, not starting with 0 or 1. */
    public static boolean isFixedPhoneNumber(String number) {
        return number != null && trimTelNum(number).matches("[2-9]\\d{6,7}");
    }

    /** The operator name that follows the city in a number's location (mobiloc.dat's operator byte). */
    public static String getMobileOperatorType(int type) {
        switch (type) {
            case 1:
                return "移动";
            case 2:
                return "联通";
            case 3:
                return "电信";
            default:
                return "";
        }
    }

    /** dir must end in a separator. */
    public static boolean checkFileExists(String dir, String fileName) {
        return new File(dir + fileName).exists();
    }

    /** Both the index and the data file of an offline package are there. */
    public static boolean checkOffData(String dir, String indexFileName, String dataFileName) {
        return checkFileExists(dir, indexFileName) && checkFileExists(dir, dataFileName);
    }

    /** The Cookie header of the module's requests: the account cookie once a number is activated. */
    public static String setCookie(Context context) {
        return context.getSharedPreferences("super_yellowpage", Context.MODE_PRIVATE).getString("auth_cookie", "");
    }

    /** The IMEI, or the Android id where the phone does not give it. */
    public static String getDeviceId(Context context) {
        String id = null;
        try {
            id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (RuntimeException e) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return TextUtils.isEmpty(id) ? "000000000000000" : id;
    }

    public static boolean isExternalStorageAvailable(Context context) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** An intent from an action menu; each part may be empty. */
    public static Intent createIntent(String action, String category, String data, String type, String packageName) {
        Intent intent = new Intent(action);
        if (!TextUtils.isEmpty(category)) {
            intent.addCategory(category);
        }
        if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(type)) {
            intent.setDataAndType(Uri.parse(data), type);
        } else if (!TextUtils.isEmpty(data)) {
            intent.setData(Uri.parse(data));
        } else if (!TextUtils.isEmpty(type)) {
            intent.setType(type);
        }
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        return intent;
    }

    /** Whether an installed activity answers the action menu. */
    public static boolean matchIntent(Context context, String action, String category, String data, String type, String packageName) {
        return createIntent(action, category, data, type, packageName).resolveActivity(context.getPackageManager()) != null;
    }

    /** Starts the intent with its screen title; tells the user when nothing answers it. */
    public static void startActivity(Context context, Intent intent, String title) {
        if (title != null) {
            intent.putExtra("title", title);
        }
        startExternalActivity(context, intent);
    }

    public static void startExternalActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Toast.makeText(context, "没有可以打开的应用", Toast.LENGTH_SHORT).show();
        }
    }

    /** A number grouped for reading: "13800138000" gives "138 0013 8000", "4008123123" gives "400-812-3123". */
    public static String goldTelNumber(String number) {
        String n = trimTelNum(number);
        if (isMobiPhoneNum(n)) {
            return n.substring(0, 3) + " " + n.substring(3, 7) + " " + n.substring(7);
        }
        if (n != null && n.length() == 10 && (n.startsWith("400") || n.startsWith("800"))) {
            return n.substring(0, 3) + "-" + n.substring(3, 6) + "-" + n.substring(6);
        }
        return number;
    }

    /** The form the call log stores a number in. */
    public static String getMatchStringForTelNum(String number) {
        return trimTelNum(number);
    }

    /** Sizes a list inside a scrolling parent to show all its rows. */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
