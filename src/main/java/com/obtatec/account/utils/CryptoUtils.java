package com.obtatec.account.utils;

/**
 * Decodes the account info that other apps broadcast; they encode it as AccountCrypto does.
 */
public class CryptoUtils {
    public static String decode(String text) {
        return AccountCrypto.decode(text);
    }
}
