/*
 * Encrypts and decrypts strings with AES under one fixed key and carries the cipher text as base64
 * without line breaks. encode and decode are exact inverses, and both pass null straight through.
 */
package com.obtatec.account.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reversible encoding of account secrets kept on the device (AES, then base64).
 */
public class AccountCrypto {
    private static final SecretKeySpec KEY = new SecretKeySpec("obtatec-account!".getBytes(StandardCharsets.UTF_8), "AES");

    public static String encode(String text) {
        // Padding rounds the bytes up to whole 16-byte blocks: an 11-character number becomes 16
        // bytes, which base64 turns into 24 characters.
        return text == null ? null : Base64.encodeToString(run(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        return text == null ? null : new String(run(Cipher.DECRYPT_MODE, Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private static byte[] run(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, KEY);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            // Cipher failures, such as a padding check failing on text that encode did not
            // produce, surface as an unchecked IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }
}
