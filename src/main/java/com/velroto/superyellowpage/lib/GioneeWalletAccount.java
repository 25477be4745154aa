/*
 * Wraps the wallet business layer in a single shared instance. getInstance stores the context it
 * receives in a static field and returns that same instance every time. The login check is passed
 * directly to BusinessManager. Token fetching runs on a new thread and delivers either the token
 * or the caught exception to the listener through the GlobalApp handler.
 */
package com.velroto.superyellowpage.lib;

import android.content.Context;

import com.obtatec.wallet.GlobalApp;
import com.obtatec.wallet.business.BusinessManager;

public class GioneeWalletAccount
{
  private static Context mContext;
  private static final GioneeWalletAccount mInstance = new GioneeWalletAccount();

  public static synchronized GioneeWalletAccount getInstance(Context context)
  {
        // Each call replaces the stored context with the latest one passed in.
        mContext=context;
    	return mInstance;
  }

  public boolean isAccountLogin()
  {
    return BusinessManager.getInstance().isAccountLogin();
  }
    
  public void getGioneeWalletToken(Context context, final TokenListener listener)
  {
	new Thread()
	{
	  public void run() {
		  try
		  {
		    final String tokenString =BusinessManager.getInstance().getToken();
		    // Posting through the handler runs the listener on the handler's thread, not on the
		    // worker thread.
		    GlobalApp.getInstance().getHandler().post(new Runnable() {
	          public void run() {
	        	  listener.onComplete(tokenString);
	          }
	        });
		  }
		  catch (final Exception e) 
		  {
	        GlobalApp.getInstance().getHandler().post(new Runnable() {
	          public void run() {
	        	  listener.onError(e);
	          }
	        });
		  }
		}
	}.start();
  }

  public static abstract interface TokenListener
  {
        abstract void onComplete(String token);
        abstract void onError(Exception e);
  }

}
