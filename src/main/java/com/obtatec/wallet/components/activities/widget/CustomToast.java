/*
 * Shows one reusable Toast for a chosen time by showing it again and again on the main looper
 * until a background thread cancels it. showToast posts a runnable that calls show and reposts
 * itself every 3300 ms. A new thread sleeps for showTime ms and then calls stopToast, which drops
 * pending reposts and cancels the toast. The short and long variants set the text first and then
 * pass 3000 or 4000 ms.
 */
package com.obtatec.wallet.components.activities.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class CustomToast {

    private static final int LENGTH_SHORT = 3000;
    private static final int LENGTH_LONG = 4000;
    private Context mContext;
    Handler mHandler;
    Toast mToast;
    /**
     * Delay between repeated show calls while a toast is running.
     */
    private final static int POST_DELAYED = 3300;
    @SuppressLint("ShowToast")
    public CustomToast(Context context){
       mContext = context;
       // Bound to the main looper, so the show calls run on the UI thread whichever thread calls
       // showToast.
       mHandler = new Handler(mContext.getMainLooper());
       // A single Toast is reused, so new text replaces the text already showing instead of
       // queueing another toast.
       mToast =  Toast.makeText(mContext, "", Toast.LENGTH_LONG);
    }
     
    private CustomToast setText(int resId) {
        return setText(mContext.getString(resId));
    }
 
    private CustomToast setText(String message) {
        mToast.setText(message);
        return this;
    }
    
   public void showToastShort(int resId){
        setText(mContext.getString(resId));
        showToast(LENGTH_SHORT);
   }
   
   public void showToastShort(String message){
       setText(message);
       showToast(LENGTH_SHORT);
   }
   
   public void showToastLong(int resId){
        setText(mContext.getString(resId));
        showToast(LENGTH_LONG);
   }
   public void showToastLong(String message){
       setText(message);
       showToast(LENGTH_LONG);
   }
    
    /**
     * showTime is in milliseconds, and each call starts its own thread that stops the toast once
     * that time has passed.
     */
    public void showToast(final long showTime){
       mHandler.post(mToastThread);
       new Thread(){
      
        @Override
        public void run() {
           try {
            Thread.sleep(showTime);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        stopToast();
        }
       }.start();
    }
    
    public void stopToast(){
       // Removing the pending repost first keeps the runnable from showing the toast again after
       // it is cancelled.
       mHandler.removeCallbacks(mToastThread); 
       mToast.cancel();
    }
    
    // Re-shows the toast repeatedly so it stays visible beyond the system duration
    Runnable  mToastThread = new Runnable() {
       @Override
        public void run() {
           mToast.show();
           mHandler.postDelayed(mToastThread, POST_DELAYED);
        }
     };
}
