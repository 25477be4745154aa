package com.obtatec.account.utils;

/**
 * Encodes the device id before it goes on the wire as "sdid".
 */
public class EncodeUtil {
    public static String get(String deviceId) {
        return AccountCrypto.encode(deviceId);
    }
}
