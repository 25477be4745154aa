/*
 * Encrypts a UTF-8 string with AES and returns it as single-line Base64 text, using the 16-byte
 * MD5 digest of the key string as an AES-128 key.
 */
package com.obtatec.wallet.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class EncryptUtil {
    private EncryptUtil() {
    }

    /** AES with the MD5 of the key, Base64 coded; "" when it fails. */
    public static String encrypt(String data, String key) {
        try {
            // MD5 always yields 16 bytes, so a key string of any length gives a valid AES-128 key.
            byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
            return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtil.e("EncryptUtil", e);
            return "";
        }
    }
}
