/*
 * Holds the shared log tag; the class cannot be instantiated.
 */
package com.obtatec.wallet.unionpay.buzz;

public final class LogTags {
    public static final String TAG = "UnionPayTsm";

    private LogTags() {
    }
}
