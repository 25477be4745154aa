package com.unionpay.tsmservice.utils;

import android.content.Context;

public class IJniInterface
{
  public static final native synchronized String decryptMsg(String paramString);

  public static final native boolean initJNIEnv(Context paramContext);

  public static final native synchronized void setSessionKey(String paramString);
}
