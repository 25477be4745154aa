package com.obtatec.account.constants;

/**
 * The account environment that GlobalApp chooses from marker files on external storage.
 */
public class AccountConstants {
    public static boolean PRO_ENV = true;
    public static boolean DEV_ENV = false;
}
