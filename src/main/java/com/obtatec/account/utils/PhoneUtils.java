/*
 * Reads SIM slots, active subscriptions, radio state and per-SIM SMS managers. Subscriptions are
 * handed out as plain Objects, and each accessor here casts them back to SubscriptionInfo. Entries
 * from getActiveSubInfoList are therefore the only values callers may pass in.
 */
package com.obtatec.account.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.obtatec.wallet.GlobalApp;

import java.util.ArrayList;
import java.util.List;

/**
 * SIM slots and subscriptions. The list entries are SubscriptionInfo objects.
 */
public class PhoneUtils {

    public static boolean isGionee() {
        return "GIONEE".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isSubscriptionApiAvailable() {
        // API 22 is the first level with SubscriptionManager. getSmsManager checks this level
        // before looking up a subscription.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    public static int getSimSlotCount(TelephonyManager manager) {
        return manager.getPhoneCount();
    }

    public static List<Object> getActiveSubInfoList() {
        List<SubscriptionInfo> infos = null;
        // A SecurityException from a missing phone-state permission is logged and treated as
        // having no subscriptions.
        try {
            infos = SubscriptionManager.from(GlobalApp.getInstance()).getActiveSubscriptionInfoList();
        } catch (SecurityException e) {
            LogUtils.e(e);
        }
        // A null system list also becomes empty, so callers always get a new, changeable list and
        // never null.
        return infos == null ? new ArrayList<Object>() : new ArrayList<Object>(infos);
    }

    public static int getSimState(TelephonyManager manager, int slot) {
        return manager.getSimState(slot);
    }

    public static int getSlotId(Object info) {
        // The platform reports -1 here for a subscription that is in no slot.
        return ((SubscriptionInfo) info).getSimSlotIndex();
    }

    public static int getSubId(Object info) {
        return ((SubscriptionInfo) info).getSubscriptionId();
    }

    /** The radio of every subscription is on unless the phone is in airplane mode. */
    public static boolean isRadioOnForSubscriber(long subId) {
        return isRadioOn();
    }

    public static boolean isRadioOn() {
        return !AccountValidator.isAirplaneModeOn(GlobalApp.getInstance());
    }

    public static Object getSimIcon(Object info, Context context) {
        try {
            // ClassCastException is a RuntimeException too, so a failed icon build and a wrong
            // argument type both give null.
            return ((SubscriptionInfo) info).createIconBitmap(context);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The SMS manager of the subscription in slot; the default one before API 22 or without one there (slot -1). */
    public static SmsManager getSmsManager(int slot) {
        // Before API 22 the lookup is skipped. From API 22 on, a slot with no active subscription
        // returns null. Both cases fall back to the default manager, so slot 1 on a single-SIM
        // phone sends through the default.
        SubscriptionInfo info = isSubscriptionApiAvailable() ? SubscriptionManager.from(GlobalApp.getInstance()).getActiveSubscriptionInfoForSimSlotIndex(slot) : null;
        return info == null ? SmsManager.getDefault() : SmsManager.getSmsManagerForSubscriptionId(info.getSubscriptionId());
    }

    public static String getSimName(Object info) {
        CharSequence name = ((SubscriptionInfo) info).getDisplayName();
        // The display name can be null, and null is passed through unchanged.
        return name == null ? null : name.toString();
    }
}
