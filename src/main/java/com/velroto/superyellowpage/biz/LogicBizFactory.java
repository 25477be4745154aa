/*
 * Hands out one shared instance per business or decoder type, each created on first request with
 * double-checked locking on the class lock and published through a volatile field. Only the first
 * call's context reaches a constructor; later contexts are ignored, and several factories do not
 * use their context at all. Callers therefore share state across the whole process.
 */
package com.velroto.superyellowpage.biz;

import android.content.Context;

import com.pelnerix.android.common.util.PreferenceHelper;
import com.velroto.superyellowpage.biz.auth.AuthenticationBiz;
import com.velroto.superyellowpage.biz.auth.AuthenticationBizImpl;
import com.velroto.superyellowpage.biz.category.CategoryListBiz;
import com.velroto.superyellowpage.biz.category.CategoryListBizImpl;
import com.velroto.superyellowpage.biz.detail.CallRecordsBiz;
import com.velroto.superyellowpage.biz.detail.CallRecordsBizImpl;
import com.velroto.superyellowpage.biz.detail.RecognitionTagBiz;
import com.velroto.superyellowpage.biz.detail.RecognitionTagBizImpl;
import com.velroto.superyellowpage.biz.detail.ShopDetailBiz;
import com.velroto.superyellowpage.biz.detail.ShopDetailBizImpl;
import com.velroto.superyellowpage.biz.icache.IcacheBiz;
import com.velroto.superyellowpage.biz.icache.IcacheBizImpl;
import com.velroto.superyellowpage.biz.nearby.NearlyListBiz;
import com.velroto.superyellowpage.biz.nearby.NearlyListBizImpl;
import com.velroto.superyellowpage.biz.offlinefile.CityDataBiz;
import com.velroto.superyellowpage.biz.offlinefile.CityDataBizImpl;
import com.velroto.superyellowpage.biz.offlinefile.FilePkgBiz;
import com.velroto.superyellowpage.biz.offlinefile.FilePkgBizImpl;
import com.velroto.superyellowpage.biz.offlinefile.HomeDataBiz;
import com.velroto.superyellowpage.biz.offlinefile.HomeDataBizImpl;
import com.velroto.superyellowpage.biz.search.SearchBiz;
import com.velroto.superyellowpage.biz.search.SearchBizImpl;
import com.velroto.superyellowpage.biz.statics.StaticBizImpl;
import com.velroto.superyellowpage.biz.statics.StaticsBiz;
import com.velroto.superyellowpage.business.CategoryDatDecoder;
import com.velroto.superyellowpage.business.TelNumberDatDecoder;

public class LogicBizFactory {
	/**
	 * Every field below starts null and is written at most once, inside the class lock. volatile
	 * makes a fully built object visible to threads that skip the lock.
	 */
	private static volatile PreferenceHelper sp;
	private static volatile AuthenticationBiz mAuthBiz = null;
	private static volatile CategoryListBiz mCategoryBiz = null;
	private static volatile CityDataBiz mCityListBiz = null;
	private static volatile NearlyListBiz mNearlyListBiz = null;
	private static volatile RecognitionTagBiz mRecognitionTagBiz = null;
	private static volatile CallRecordsBiz mCallRecordsBiz = null;
	private static volatile ShopDetailBiz mShopDetailBiz = null;
	private static volatile FilePkgBiz mFileUpdateBiz = null;
	private static volatile SearchBiz searchBiz = null;
	private static volatile StaticsBiz mStaticsBiz = null;
	private static volatile HomeDataBiz mHomeDataBiz = null;
	private static volatile IcacheBiz icacheBiz = null;

	private static volatile CategoryDatDecoder categoryDecoder = null;
	private static volatile TelNumberDatDecoder telNumberDatDecoder = null;

	/**
	 * The first unlocked check avoids taking the lock once the instance exists; the second check,
	 * inside the lock, stops two racing threads from each creating one.
	 */
	public static IcacheBiz createIcacheBiz(Context context) {
		if (icacheBiz == null) {
			synchronized (LogicBizFactory.class) {
				if (icacheBiz == null) {
					icacheBiz = new IcacheBizImpl(context);
				}
			}
		}
		return icacheBiz;
	}

	public static CategoryDatDecoder createCategoryDatDecoder() {
		if (categoryDecoder == null) {
			synchronized (LogicBizFactory.class) {
				if (categoryDecoder == null) {
					categoryDecoder = new CategoryDatDecoder();
				}
			}
		}
		return categoryDecoder;
	}

	public static TelNumberDatDecoder createTelNumberDatDecoder() {
		if (telNumberDatDecoder == null) {
			synchronized (LogicBizFactory.class) {
				if (telNumberDatDecoder == null) {
					telNumberDatDecoder = new TelNumberDatDecoder();
				}
			}
		}
		return telNumberDatDecoder;
	}

	public static PreferenceHelper createSharedPreferencesUtility(Context context) {
		if (sp == null) {
			synchronized (LogicBizFactory.class) {
				if (sp == null) {
					// Opens the app's private preferences file "super_yellowpage". The first
					// context passed is the one kept, so an application context is the safe
					// argument.
					sp = new PreferenceHelper(context, "super_yellowpage", Context.MODE_PRIVATE);
				}
			}
		}
		return sp;
	}

	/**
	 * The context argument is not used; the implementation is built without one.
	 */
	public static AuthenticationBiz createAuthenticationBiz(Context context) {
		if (mAuthBiz == null) {
			synchronized (LogicBizFactory.class) {
				if (mAuthBiz == null) {
					mAuthBiz = new AuthenticationBizImpl();
				}
			}
		}
		return mAuthBiz;
	}

	public static SearchBiz createSearchBiz(Context context) {
		if (searchBiz == null) {
			synchronized (LogicBizFactory.class) {
				if (searchBiz == null) {
					searchBiz = new SearchBizImpl(context);
				}
			}
		}
		return searchBiz;
	}

	public static StaticsBiz createStaticsBiz(Context context) {
		if (mStaticsBiz == null) {
			synchronized (LogicBizFactory.class) {
				if (mStaticsBiz == null) {
					mStaticsBiz = new StaticBizImpl();
				}
			}
		}
		return mStaticsBiz;
	}

	public static HomeDataBiz createHomeDataBiz(Context context) {
		if (mHomeDataBiz == null) {
			synchronized (LogicBizFactory.class) {
				if (mHomeDataBiz == null) {
					mHomeDataBiz = new HomeDataBizImpl(context);
				}
			}
		}
		return mHomeDataBiz;
	}

	public static FilePkgBiz createFilePkgBiz(Context context) {
		if (mFileUpdateBiz == null) {
			synchronized (LogicBizFactory.class) {
				if (mFileUpdateBiz == null) {
					mFileUpdateBiz = new FilePkgBizImpl(context);
				}
			}
		}
		return mFileUpdateBiz;
	}

	/**
	 * Takes no context, unlike most factories here, and builds its implementation without one.
	 */
	public static CityDataBiz createCityDataBiz() {
		if (mCityListBiz == null) {
			synchronized (LogicBizFactory.class) {
				if (mCityListBiz == null) {
					mCityListBiz = new CityDataBizImpl();
				}
			}
		}
		return mCityListBiz;
	}

	public static CategoryListBiz createCategoryListBiz(Context context) {
		if (mCategoryBiz == null) {
			synchronized (LogicBizFactory.class) {
				if (mCategoryBiz == null) {
					mCategoryBiz = new CategoryListBizImpl();
				}
			}
		}
		return mCategoryBiz;
	}

	public static NearlyListBiz createNearlyListBiz(Context context) {
		if (mNearlyListBiz == null) {
			synchronized (LogicBizFactory.class) {
				if (mNearlyListBiz == null) {
					mNearlyListBiz = new NearlyListBizImpl();
				}
			}
		}
		return mNearlyListBiz;
	}

	public static RecognitionTagBiz createRecognitionTagBiz(Context context) {
		if (mRecognitionTagBiz == null) {
			synchronized (LogicBizFactory.class) {
				if (mRecognitionTagBiz == null) {
					mRecognitionTagBiz = new RecognitionTagBizImpl(context);
				}
			}
		}
		return mRecognitionTagBiz;
	}

	/**
	 * The context given on the first call is passed to the constructor and kept by this shared
	 * instance for the life of the process.
	 */
	public static CallRecordsBiz createCallRecordsBiz(Context context) {
		if (mCallRecordsBiz == null) {
			synchronized (LogicBizFactory.class) {
				if (mCallRecordsBiz == null) {
					mCallRecordsBiz = new CallRecordsBizImpl(context);
				}
			}
		}
		return mCallRecordsBiz;
	}

	/**
	 * Same lazy pattern; every factory shares the one class lock, so first creation of any type
	 * briefly blocks first creation of the others.
	 */
	public static ShopDetailBiz createShopDetailBiz(Context context) {
		if (mShopDetailBiz == null) {
			synchronized (LogicBizFactory.class) {
				if (mShopDetailBiz == null) {
					mShopDetailBiz = new ShopDetailBizImpl(context);
				}
			}
		}
		return mShopDetailBiz;
	}

}
