package com.unionpay;

public final class UnionPayConstants {
    /** Code and description of a request that names no card. */
    public static final String[] ERROR_INFO = {"10002", "card aid is empty"};

    private UnionPayConstants() {
    }
}
