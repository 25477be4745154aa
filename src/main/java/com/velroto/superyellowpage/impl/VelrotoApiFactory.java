/*
 * Provides static factory methods that build each API implementation. Every method that takes a
 * Context rejects null with IllegalArgumentException, then hands the application-level context to
 * a new implementation. The location API is chosen by LocationMode instead of a context: two modes
 * return an instance obtained through getInstance, and the remaining mode and the default each
 * construct a new native implementation.
 */
package com.velroto.superyellowpage.impl;

import android.content.Context;

import com.velroto.superyellowpage.AuthenticationApi;
import com.velroto.superyellowpage.CacheManageApi;
import com.velroto.superyellowpage.LocationApi;
import com.velroto.superyellowpage.PkgDecoderApi;
import com.velroto.superyellowpage.YellowPageApi;
import com.velroto.superyellowpage.recognition.RecognitionTagApi;
import com.velroto.superyellowpage.recognition.impl.RecognitionTagApiImpl;

public class VelrotoApiFactory {
	/**
	 * Selects which implementation createLocationApi returns; the configuration builder can also
	 * store a mode in Constant.locationmode.
	 */
	public static enum LocationMode{
		BDLOCATION,AMAPLOCATION,YULORELOCATION
	}
	public static YellowPageApi createYellowPageApi(Context context) {
		if (context == null) {
			throw new IllegalArgumentException("The context can not be null");
		}
		// The implementation gets the application context, not the caller's activity or service
		// context.
		return new YellowPageApiImpl(context.getApplicationContext());
	}

	public static AuthenticationApi createAuthenticationApi(Context context) {
		if (context == null) {
			throw new IllegalArgumentException("The context can not be null");
		}

		return new AuthenticationApiImpl(context.getApplicationContext());
	}

	public static PkgDecoderApi createFileDecoderApi(Context context) {
		if (context == null) {
			throw new IllegalArgumentException("The context can not be null");
		}
		return new PkgDecoderApiImpl(context.getApplicationContext());
	}

	public static CacheManageApi createCacheManageApi(Context context) {
		if (context == null) {
			throw new IllegalArgumentException("The context can not be null");
		}
		return new CacheManageApiImpl(context.getApplicationContext());
	}
	
	/**
	 * A null mode makes the switch throw NullPointerException before any case runs.
	 */
	public static LocationApi createLocationApi(LocationMode mode) {
		LocationApi locatorApi;
		switch (mode) {
		case BDLOCATION:
			// Obtained through getInstance rather than constructed, unlike the native case below.
			locatorApi = LocationApiBDImpl.getInstance();
			break;
		case AMAPLOCATION:
			locatorApi = LocationApiAmapImpl.getInstance();
			break;
		case YULORELOCATION:
			locatorApi = new LocationApiNativeImpl();
			break;
		// Covers any constant not listed above and behaves the same as YULORELOCATION.
		default:
			locatorApi = new LocationApiNativeImpl();
			break;
		}
		return locatorApi;
	}

	public static RecognitionTagApi createRecognitionTagApi(Context context) {
		if (context == null) {
			throw new IllegalArgumentException("The context can not be null");
		}
		return new RecognitionTagApiImpl(context.getApplicationContext());
	}
}
