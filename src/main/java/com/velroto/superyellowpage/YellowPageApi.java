/*
 * Declares yellow-page operations as an interface only: building web URLs from shop ids and phone
 * numbers, looking up an address by coordinates, querying a custom service, loading and caching
 * home data, switching network access, and starting activities. Several operations come in pairs,
 * one returning its value directly and one taking an AsyncDataCallback.
 */
package com.velroto.superyellowpage;

import android.app.Activity;
import android.content.Context;

import com.velroto.superyellowpage.modelbean.CustomService;
import com.velroto.superyellowpage.modelbean.HomeEntity;
import com.velroto.superyellowpage.modelbean.Promotion;
import com.velroto.superyellowpage.modelbean.RecognitionTelephone;
import com.velroto.superyellowpage.modelbean.ShopItem;
import com.velroto.superyellowpage.modelbean.VelrotoLocation;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public abstract interface YellowPageApi
{
  public abstract String getCorrectionWebUrl(String sid, String tel);

  public abstract String getDetailWebUrl(String shopId);

  public abstract VelrotoLocation queryAddressByGeo(double d, double e, int t);

  /**
   * This form lets client-protocol, I/O and JSON parsing exceptions reach the caller.
   */
  public abstract CustomService queryCustomService(String phoneNumber)
    throws ClientProtocolException, IOException, JSONException;

  /**
   * The callback form still declares a CustomService return value.
   */
  public abstract CustomService queryCustomService(String shopId, AsyncDataCallback<CustomService> asynccallback);

  public abstract HomeEntity requestHomeEntityData(AsyncDataCallback<HomeEntity> asynccallback);

  public abstract HomeEntity requestHomeEntityData(boolean networkSwitch);

  public abstract String getCacheHomeData();

  /**
   * Takes the home data as a JSON string and reports success as a boolean; getCacheHomeData
   * returns a string for reading it back.
   */
  public abstract boolean cacheHomeData(String json);

  public abstract boolean getNetworkAccess();

  public abstract void setNetworkAccess(boolean networkAccess);

  public abstract void startActivityByUrl(Activity a, String title, String url);

  public abstract void startActivityByUrl(Context c, String title, String url);

  public abstract void startActivityByPromotion(Activity a, Promotion promotion);

  public abstract void startDetailActivity(Activity act, ShopItem shopItem);

  public abstract void startDetailActivity(Context c, ShopItem shopItem);

  public abstract void startDetailActivity(String shopId);

  public abstract void startTagActivity(RecognitionTelephone telephone);
}
