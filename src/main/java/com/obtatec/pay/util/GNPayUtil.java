/*
 * Singleton entry point for starting a payment. payAsync first asks to bind the one installed
 * service that answers the IGnPay action, then runs the order on a new thread through PayRunnable.
 * Both ServiceConnectionImpl and PayRunnable receive this instance, so the package-visible
 * payService and retryCount fields are state they can share.
 */
package com.obtatec.pay.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.obtatec.gsp.util.GnLogUtil;
import com.obtatec.pay.gsp.IGnPay;
import com.obtatec.pay.gsp.PayCallback;

import java.util.List;

public class GNPayUtil {
   /**
    * Created eagerly when the class loads, so getInstance never returns null.
    */
   private static GNPayUtil instance = new GNPayUtil();
   IGnPay payService;
   Integer retryCount = 0;
   private ServiceConnection serviceConnection = new ServiceConnectionImpl(this);

   private GNPayUtil() {
   }

   public static GNPayUtil getInstance() {
      return instance;
   }

   public void pay(Activity activity, String orderInfo, PayCallback callback, int requestCode, Bitmap bitmap) {
      // Same as payAsync with a null extras bundle.
      this.payAsync(activity, orderInfo, callback, requestCode, bitmap, (Bundle)null);
   }

   public void payAsync(Activity activity, String orderInfo, PayCallback callback, int requestCode, Bitmap bitmap, Bundle extras) {
      Log.i("GNPayUtil", "---pay---orderInfo=" + orderInfo);

      // Binding is asynchronous and a failure here is only logged, so the worker thread starts
      // before, or without, any service connection.
      try {
         this.bindAccount(activity);
      } catch (Exception ex) {
         ex.printStackTrace();
      }

      (new Thread(new PayRunnable(this, orderInfo, extras, activity, callback, requestCode))).start();
   }

   // Binds to the single service that handles the IGnPay action, if exactly one is installed
   private void bindAccount(Context context) throws Exception {
      GnLogUtil.i("---开始绑定支付");
      Intent queryIntent = new Intent(IGnPay.class.getName());
      List<ResolveInfo> services = context.getPackageManager().queryIntentServices(queryIntent, 0);
      // Zero matches or more than one both skip binding without any error.
      if (services != null && services.size() == 1) {
         ResolveInfo info = services.get(0);
         String packageName = info.serviceInfo.packageName;
         String className = info.serviceInfo.name;
         ComponentName component = new ComponentName(packageName, className);
         Intent intent = new Intent();
         intent.setComponent(component);
         // Binding on the application context ties the connection to the process rather than to
         // the calling activity. Flag 1 is Context.BIND_AUTO_CREATE, which creates the service if
         // it is not running.
         context.getApplicationContext().bindService(intent, this.serviceConnection, 1);
      }

   }
}
