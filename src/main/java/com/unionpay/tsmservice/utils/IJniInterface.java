/*
 * Declares static native methods whose bodies live in native code: setup with a Context, storing a
 * session key, and decrypting a message string.
 */
package com.unionpay.tsmservice.utils;

import android.content.Context;

public class IJniInterface
{
  public static final native synchronized String decryptMsg(String msg);

  public static final native boolean initJNIEnv(Context context);

  public static final native synchronized void setSessionKey(String sessionKey);
}
