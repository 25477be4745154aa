package com.obtatec.account.sdk.utils.sim;

import android.content.Context;
import android.telephony.SubscriptionManager;

/**
 * Maps a subscription (as the call log records it) to its SIM slot.
 */
public class SimInfoUtil {

    public SimInfoUtil(Context context) {
    }

    /** Slot 0 or 1; a subscription that no slot holds counts as slot 0. */
    public static int getSimIdBySubscriptionId(long subscriptionId) {
        return Math.max(0, SubscriptionManager.getSlotIndex((int) subscriptionId));
    }
}
