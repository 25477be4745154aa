/*
 * Shows a tip dialog with the given text on the given activity when run. Any exception is printed
 * and swallowed.
 */
package com.obtatec.gsp.service;

import android.app.Activity;

import com.obtatec.gsp.util.GnCommonUtil;

class RomTipDialogRunnable implements Runnable {
  final GnCommplatformImplForBase base;
  final Activity activity;
  final String tip;

  RomTipDialogRunnable(GnCommplatformImplForBase base, Activity activity, String tip) {
    this.base = base;
    this.activity = activity;
    this.tip = tip;
  }
  
  public void run() {
    try {
      GnCommonUtil.getTipDialog(this.activity, this.tip);
      return;
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } 
  }
}
