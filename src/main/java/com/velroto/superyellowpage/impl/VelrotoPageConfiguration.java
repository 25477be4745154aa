/*
 * Configures the library by writing straight into static fields of Constant, so each builder
 * setter takes effect as soon as it is called and stays in force for later builders. The builder
 * itself keeps only the context. build derives the default directories and base path, then records
 * the device id and package name, and wraps the context in a configuration object. An API key must
 * already be in Constant by the time build runs, either from apiKey or an earlier configuration;
 * otherwise no paths are derived.
 */
package com.velroto.superyellowpage.impl;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.velroto.superyellowpage.utils.Constant;
import com.velroto.superyellowpage.utils.Utils;

public class VelrotoPageConfiguration {
	
	public Context context;
	private static final String API_SECRET_NULL_EXCEPTION_MSG = "API_SECRET is null,please check your code";
	private static final String API_KEY_NULL_EXCEPTION_MSG = "API_KEY is null,please check your code";
	private static final String ACTIVITY_NULL_EXCEPTION_MSG = "activity is not exists,please check your code";
	private static final String INTENTKEY_NULL_EXCEPTION_MSG = "intentkey is null,please check your code";
	
	public static class Builder {
		Context context;
		/**
		 * A null or empty path is ignored and the current value is kept; initDefaultValues fills
		 * in a default if it is still empty at build time.
		 */
		public Builder htmlCacheDir(String path) {
			if (!TextUtils.isEmpty(path)) {
				Constant.APP_H5_CACHE_DIRNAME = path;
			}
			return this;
		}
		/**
		 * Unlike the directory setters, an empty value throws instead of being ignored.
		 */
		public Builder apiSecret(String path){
			if(TextUtils.isEmpty(path)){
				throw new IllegalArgumentException(API_SECRET_NULL_EXCEPTION_MSG);
			}else{
				Constant.API_SECRET = path;
			}
			return this;
		}
		public Builder apiKey(String path){
			if(TextUtils.isEmpty(path)){
				throw new IllegalArgumentException(API_KEY_NULL_EXCEPTION_MSG);
			}else{
				Constant.API_KEY = path;
			}
			return this;
		}
		/**
		 * Both names are required; if either is empty the call throws and neither is stored.
		 */
		public Builder startLoginActivity(String pkgName,String className){
			if(TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(className)){
				throw new IllegalArgumentException(ACTIVITY_NULL_EXCEPTION_MSG);
			}else{
				Constant.PKG_NAME = pkgName;
				Constant.CLASS_NAME = className;
			}
			return this;
		}
		/**
		 * Only the key is checked; the value is stored as given, even if null or empty.
		 */
		public Builder intentKeyValue(String key,String value){
			if(key==null || key.equals("")){
				throw new IllegalArgumentException(INTENTKEY_NULL_EXCEPTION_MSG);
			}else{
				Constant.intentKey = key;
				Constant.intentValue = value;
			}
			return this;
		}
		public Builder offlineFileDir(String path){
			if(!TextUtils.isEmpty(path)){
				Constant.APP_SUB_DIRNAME = path;
			}
			return this;
		}
		public Builder ivrFileDir(String path){
			if(!TextUtils.isEmpty(path)){
				Constant.APP_IVR_DIRNAME = path;
			}
			return this;
		}
		
		/**
		 * A null mode leaves the previously stored mode unchanged.
		 */
		public Builder locationMode(VelrotoApiFactory.LocationMode locationmode){
			if(locationmode != null){
				Constant.locationmode = locationmode;
			}
			return this;
		}
		
		public Builder locationKey(String locationKey){
			if(locationKey != null && !locationKey.equals("")){
				Constant.locationKey = locationKey;
			}
			return this;
		}

		/**
		 * A null context fails with NullPointerException, at the latest when the device id is
		 * read. Defaults are derived first, then the device id and package name are recorded.
		 */
		public VelrotoPageConfiguration build(Context context) {
			this.context = context;
			initDefaultValues(context);
			Constant.GLOBLE_DEVICE_ID = Utils.getDeviceId(context.getApplicationContext());
			Constant.APP_NAME = context.getPackageName();
			return new VelrotoPageConfiguration(this);
		}

		private void initDefaultValues(Context context) {
			// Without an API key this returns early, so APP_SUB_DIRNAME, BASE_PATH and APP_DB_PATH
			// keep whatever values they had, while build still goes on to set the device id and
			// app name.
			if(Constant.API_KEY==null || Constant.API_KEY.length()<=0) return ;
			if(Constant.APP_SUB_DIRNAME == null || "".equals(Constant.APP_SUB_DIRNAME)){
				// The key needs at least 4 characters, or substring throws
				// StringIndexOutOfBoundsException. For example, key "abcd1234" gives
				// "/velroto/abcd/".
				Constant.APP_SUB_DIRNAME = "/velroto/" + Constant.API_KEY.substring(0, 4) + "/";
			}
			if(Constant.APP_H5_CACHE_DIRNAME == null || "".equals(Constant.APP_H5_CACHE_DIRNAME)){
				Constant.APP_H5_CACHE_DIRNAME = "/velroto/" + "superyellowpage" + "/";
			}
			// The external storage root is used when available, otherwise the app's internal files
			// directory.
			if (Utils.isExternalStorageAvailable(context)) {
				Constant.BASE_PATH = Environment
						.getExternalStorageDirectory().getAbsolutePath();
			} else {
				Constant.BASE_PATH = context.getFilesDir()
						.getAbsolutePath();
			}
			// Plain concatenation, so the sub directory should start with a slash. For example,
			// "/sdcard" + "/velroto/abcd/" gives "/sdcard/velroto/abcd/".
			Constant.APP_DB_PATH = Constant.BASE_PATH + Constant.APP_SUB_DIRNAME;
		}
	}

	/**
	 * Package-private, so outside this package instances come only from Builder.build.
	 */
	VelrotoPageConfiguration(Builder builder) {
		this.context = builder.context;
	}

}
