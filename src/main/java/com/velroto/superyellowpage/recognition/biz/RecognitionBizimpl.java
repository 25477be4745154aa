/*
 * Resolves a call-log phone number to a RecognitionTelephone by trying, in order, the recognition
 * database, the local d0 data pair, the cached d_bkwd pair, a location-only lookup, and finally a
 * signed HTTP query. When a local source answers, queryNumberInfoSmart returns it at once and,
 * depending on NetworkLimitation, starts a background online query whose outcome goes to
 * RecognitionCallback. Single and batch online queries build an MD5 signature from slices of
 * Constant.API_SECRET, the device uid, the API key and the numbers, parse the JSON reply, and
 * store usable results through RecognizeDaoBiz and TelephoneDaoBiz. Location lookups share
 * ApplicationMap's cityList, which is filled from the city JSON file when it is empty.
 */
package com.velroto.superyellowpage.recognition.biz;

import android.content.Context;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.pelnerix.android.common.thread.ThreadManager;
import com.pelnerix.android.common.net.HttpRequestVo;
import com.pelnerix.android.common.net.NetUtil;
import com.pelnerix.android.common.log.LogUtil2;
import com.pelnerix.android.common.util.PreferenceHelper;
import com.velroto.superyellowpage.PkgDecoderApi;
import com.velroto.superyellowpage.app.ApplicationMap;
import com.velroto.superyellowpage.biz.LogicBizFactory;
import com.velroto.superyellowpage.business.MobilocDatDecoder;
import com.velroto.superyellowpage.db.biz.DAOBizFactory;
import com.velroto.superyellowpage.db.biz.RecognizeDaoBiz;
import com.velroto.superyellowpage.db.biz.TelephoneDaoBiz;
import com.velroto.superyellowpage.impl.VelrotoApiFactory;
import com.velroto.superyellowpage.modelbean.CallLogItem;
import com.velroto.superyellowpage.modelbean.City;
import com.velroto.superyellowpage.modelbean.MobileLocation;
import com.velroto.superyellowpage.modelbean.RecognitionTelephone;
import com.velroto.superyellowpage.modelbean.TelephoneNum;
import com.velroto.superyellowpage.parser.RecognitionEntityParser;
import com.velroto.superyellowpage.parser.RecognitionListEntityParser;
import com.velroto.superyellowpage.recognition.RecognitionTagApi.NetworkLimitation;
import com.velroto.superyellowpage.recognition.RecognitionTagApi.RecognitionCallback;
import com.velroto.superyellowpage.utils.CipherUtil;
import com.velroto.superyellowpage.utils.Constant;
import com.velroto.superyellowpage.utils.FileUtil;
import com.velroto.superyellowpage.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

/**
 * Each instance holds its own parsers and DAO helpers; recListParser stays null until the first
 * batch query creates it.
 */
public class RecognitionBizimpl implements RecognitionBiz {

	private final static String TAG = RecognitionBizimpl.class.getSimpleName();

	private Context context;
	private RecognitionEntityParser recParser;
	private RecognitionListEntityParser recListParser;

	private RecognizeDaoBiz recognizeDaoBiz;
	private TelephoneDaoBiz telephoneDaoBiz;

	private PkgDecoderApi pkgDecoderApi;
	/**
	 * Read for LocationCityId, the city used for fixed numbers dialled without an area code.
	 */
	private PreferenceHelper sp;

	/**
	 * Builds every helper except recListParser from its factory.
	 */
	public RecognitionBizimpl(Context context) {
		this.context = context;
		recParser = new RecognitionEntityParser();
		recognizeDaoBiz = DAOBizFactory.createRecognizeDaoBiz(context);
		telephoneDaoBiz = DAOBizFactory.createTelephoneDaoBiz(context);
		pkgDecoderApi = VelrotoApiFactory.createFileDecoderApi(context);
		sp = LogicBizFactory.createSharedPreferencesUtility(context);
	}

	/**
	 * Local results come back synchronously, and the callback may fire later on an executor
	 * thread. In the online-only branch the query runs on the calling thread and the callback is
	 * never used, so callers must not wait for it there. A null return means every tried source
	 * missed.
	 */
	@Override
	public RecognitionTelephone queryNumberInfoSmart(CallLogItem item, boolean ismobileSearch,
												 NetworkLimitation networkLimit, RecognitionCallback callback) {
		RecognitionTelephone recognitionTelephone = null;
		// A null item or a null or empty number returns null without touching the callback.
		if (item == null || item.getNumber() == null || item.getNumber().equals("")) {//参数判断
			return null;
		}
		// A database hit skips every file and network lookup, apart from the background refresh
		// further down.
		recognitionTelephone = recognizeDaoBiz.getRecognitionEntity(item.getNumber());//先检测是否在识别库中存在
		if (recognitionTelephone == null) {//不存在数据库中，则往下进行
			//search local d0.dat
			String basePath = Constant.BASE_PATH + Constant.APP_SUB_DIRNAME;
			String d0 = basePath + "d0_it.dat";				   //d0_it.dat名
			String d0dat = basePath + "d0.dat";				   //d0.dat名
			File indexFile = new File(d0);
			File dataFile = new File(d0dat);
			// Both the index file and the data file must exist; if either is missing, the d0
			// lookup is skipped.
			if (indexFile.exists() && dataFile.exists()) {
				//get recognitionTelephone from d0.dat
				recognitionTelephone = pkgDecoderApi.decodeDataByTelnum(0, item.getNumber());
			}
			if (recognitionTelephone != null) {//如果本地的d0搜索到内容，则按网络限制在线更新
				LogUtil2.d("smart-query", "从 离线数据 查询到结果！");
				updateInfoOnline(item, networkLimit, callback);
			} else {
				//search local d_bkwd.dat
				String dbkwd = basePath + "icache/" + "d_bkwd_it.dat";
				String dbkwddat = basePath + "icache/" + "d_bkwd.dat";
				File cacheIndexFile = new File(dbkwd);
				File cacheDataFile = new File(dbkwddat);
				if (cacheIndexFile.exists() && cacheDataFile.exists()) {
					// Uses the overload that takes an explicit directory and the two file names,
					// so the icache pair is read instead of d0.
					recognitionTelephone = pkgDecoderApi.decodeDataByTelnum(0,
							basePath + "icache/", "d_bkwd_it.dat", "d_bkwd.dat", item.getNumber());
				}
				if (recognitionTelephone != null) {//如果本地的d_bkwd搜索到缓存的内容，则按网络限制在线更新
					LogUtil2.d("smart-query", "从 智能缓存 查询到结果！");
					updateInfoOnline(item, networkLimit, callback);
				} else {
					if (ismobileSearch) {//如果本地缓存没有搜索结果，且只查询归属地，那么获取归属地信息
						// This can still be null when no location is found, yet the online refresh
						// below is started regardless.
						recognitionTelephone = getMobileLoc(item.getNumber());
						updateInfoOnline(item, networkLimit, callback);
					} else {        //如果既不需要查询本地结果，又不需要查询归属地，则进行在线查询
						// With ALLLIMIT or no network at all, only the location lookup is tried.
						if (networkLimit == NetworkLimitation.ALLLIMIT || !NetUtil.isNetworkAvailable(context)) {
							//不允许网络访问或者没有网络，则只查询归属地
							recognitionTelephone = getMobileLoc(item.getNumber());
						} else {
							LogUtil2.log("smart-query", "从 在线 获取到结果！");
							recognitionTelephone = queryNumberInfoOnline(item);
						}
					}
				}
			}
		} else {
			// A null list leaves otherTels as the database entity already had it.
			List<TelephoneNum> list = telephoneDaoBiz.getAll(item.getNumber());
			if (list != null) {
				recognitionTelephone.setOtherTels((TelephoneNum[]) list
						.toArray(new TelephoneNum[list.size()]));
			}
			LogUtil2.d("smart-query", "从 数据库 查询到结果！" + recognitionTelephone.toString());
			updateInfoOnline(item, networkLimit, callback);
		}
		return recognitionTelephone;
	}

	/**
	 * Looks up the location with the trimmed number but stores the number exactly as given in the
	 * result's tel. Returns null when no location is found, rather than an empty entity.
	 */
	private RecognitionTelephone getMobileLoc(String number) {
		RecognitionTelephone mRecognitionTelephone = null;
		String loc = getCityIdByNumber(Utils.trimTelNum(number));
		if (loc != null) {
			mRecognitionTelephone = new RecognitionTelephone();
			mRecognitionTelephone.setLocation(loc);
			TelephoneNum b = new TelephoneNum();
			b.setTelNum(number);
			mRecognitionTelephone.setTel(b);
			LogUtil2.d("smart-query", "从 归属地 查询到结果！");
		}
		return mRecognitionTelephone;
	}

	/**
	 * WIFILIMIT queries only on Wi-Fi, MOBILELIMIT on any network, and ALLLIMIT never. When no
	 * query is started, recognitionFailed is called synchronously on the caller's thread.
	 * networkLimit must be non-null, because a switch on a null enum throws NullPointerException.
	 */
	private void updateInfoOnline(final CallLogItem item, NetworkLimitation networkLimit, final RecognitionCallback callback) {
		switch (networkLimit) {
			case WIFILIMIT:
				if (NetUtil.isWifiConnected(context)) {
					ThreadManager.getInstance().getExecutor().execute(new Runnable() {
						public void run() {
							final RecognitionTelephone tmpRecogniTelephone =
									queryNumberInfoOnline(item);
							// queryNumberInfoOnline returns null on an empty reply or a caught
							// exception, so both cases end in recognitionFailed.
							if (callback != null && tmpRecogniTelephone != null) {
								callback.recognitionSuccess(tmpRecogniTelephone);
							} else if (callback != null) {
								callback.recognitionFailed();
							}
						}
					});
				} else {
					if (callback != null) {
						callback.recognitionFailed();
					}
				}
				break;
			case MOBILELIMIT:
				if (NetUtil.isNetworkAvailable(context)) {
					ThreadManager.getInstance().getExecutor().execute(new Runnable() {
						public void run() {
							final RecognitionTelephone tmpRecogniTelephone =
									queryNumberInfoOnline(item);
							if (callback != null && tmpRecogniTelephone != null) {
								callback.recognitionSuccess(tmpRecogniTelephone);
							} else if (callback != null) {
								callback.recognitionFailed();
							}
						}
					});
				} else {
					if (callback != null) {
						callback.recognitionFailed();
					}
				}
				break;
			case ALLLIMIT:
				if (callback != null) {
					callback.recognitionFailed();
				}
				break;
		}
	}

	/**
	 * Returns a location name, not an id. For a mobile number this is the city name followed by
	 * the operator text; for a fixed number it is the city name alone. The result is null when
	 * nothing matches.
	 */
	private String getCityIdByNumber(String telephone) {
		String location = null;
		// Hands the city JSON text to ApplicationMap when cityList is null or empty; both loops
		// below iterate that list.
		if (!(ApplicationMap.getInstance().cityList != null && ApplicationMap.getInstance().cityList.size() >= 1)) {
			String cityJsonStr = FileUtil.readCityJsonStr();
			ApplicationMap.getInstance().setCityJsonStr(cityJsonStr);
		}
		// Order matters: mobile numbers first, then fixed numbers without an area code, then
		// numbers starting with 0. Anything else, such as hotlines, falls through to a null
		// location.
		if (Utils.isMobiPhoneNum(telephone)) {
			//mobile phone
			LogUtil2.I("==>", "telephone call:" + telephone);
			String mobiloc = Constant.BASE_PATH + Constant.APP_SUB_DIRNAME + "mobiloc.dat";
			LogUtil2.I("==>", "mobiloc.dat path = " + mobiloc);
			if (new File(mobiloc).exists()) {
				// Without mobiloc.dat, or without a match in it, the location stays null.
				MobilocDatDecoder mobilocDecorder = new MobilocDatDecoder((Constant.BASE_PATH + Constant.APP_SUB_DIRNAME), "mobiloc.dat");
				MobileLocation mobileLocation = mobilocDecorder.searchTelLocationByNumber(telephone);
				if (mobileLocation != null) {
					LogUtil2.I("==>", "query local db cid = " + mobileLocation.getCityId());
					int cid = mobileLocation.getCityId();
					location = getCityById(context, cid) + Utils.getMobileOperatorType(mobileLocation.getMobileOperatorType());
				}
			}
		} else if (Utils.isFixedPhoneNumber(telephone)) {
			//fix phone
			LogUtil2.I("==>", "fix tel without areacode");
			// A fixed number without an area code uses the located city (LocationCityId). Before
			// any location the default 0 matches no city, so the result is then null.
			int cid = sp.getInt("LocationCityId", 0);
			location = getCityById(context, cid);
		} else if (telephone.startsWith("0") && telephone.length() >= 4) {
			//fix number
			LogUtil2.I("==>", "fix number with areacode");
			// First tries the two digits after the leading 0, then the three digits. For example,
			// "0755..." tries "75", then "755". If both miss, cid stays 0 and the location is null.
			String areacode = telephone.substring(1, 3);
			int cid = getCityIdByAreaCode(areacode);
			if (cid == 0) {
				// The length check of at least 4 above keeps substring(1, 4) within range.
				areacode = telephone.substring(1, 4);
				cid = getCityIdByAreaCode(areacode);
			}
			LogUtil2.I("==>", "areacode = " + areacode);
			location = getCityById(context, cid);
		} else {
			//otherwise
			LogUtil2.I("==>", "hotline and service number");
		}
		return location;
	}

	/**
	 * A linear scan that returns the first match. Entries that are null or have id 0 are skipped,
	 * so cid 0 always yields null.
	 */
	private String getCityById(Context mcontext, int cid) {
		for (City xmlcity : ApplicationMap.getInstance().cityList) {
			if (xmlcity == null || xmlcity.getId() == 0) {
				continue;
			}
			if (xmlcity.getId() == cid) {
				return xmlcity.getName();
			}
		}
		return null;
	}

	/**
	 * Returns 0 on no match, which callers treat as a miss because getCityById never matches id 0.
	 */
	private int getCityIdByAreaCode(String areacode) {
		for (City city : ApplicationMap.getInstance().cityList) {
			if (city == null) {
				continue;
			}
			if (city.getAreaCode() != null && city.getAreaCode().equals(areacode)) {
				return city.getId();
			}
		}
		return 0;
	}

	/**
	 * Builds a signed GET request, parses the reply, replaces the returned number with the
	 * caller's own, and stores the result when it carries data. Each caught exception is only
	 * printed, and the method returns whatever it had parsed by then.
	 */
	@Override
	public RecognitionTelephone queryNumberInfoOnline(CallLogItem item) {
		String api_key = "";
		String uid = "";
		String telephone = "";
		String signature = "";
		StringBuffer msrc = null;
		RecognitionTelephone recognitionTelephone = null;
		String Api = Constant.API_SECRET;
		// The single query signs with the first 27 characters of the secret; the batch query uses
		// characters 27 to 52.
		String api = Api.substring(0, 27);
		StringBuffer apisrc = new StringBuffer(api);
		HttpRequestVo reqVo = new HttpRequestVo();
		reqVo.context = context;
		try {
			api_key = Constant.API_KEY;
			uid = Constant.GLOBLE_DEVICE_ID;
			telephone = Utils.trimTelNum(item.getNumber());

			//----SIG生成的步骤
			msrc = new StringBuffer();
			// Each offset counts the text already inserted, so uid, telephone, uid and api_key
			// land at original slice positions 6, 13, 17 and 21. The last argument is evaluated
			// after those inserts, so telephone is appended at the end. Example: with uid "ab"
			// (length 2) and telephone "123", the inserts happen at buffer indices 6, 15, 22 and
			// 28.
			msrc.append(apisrc)
					.insert(6, uid)
					.insert(uid.length() + 13, telephone)
					.insert(uid.length() + 17 + telephone.length(), uid)
					.insert(uid.length() * 2 + 21 + telephone.length(), api_key)
					.insert(msrc.toString().length(), telephone);
			signature = CipherUtil.md5(msrc.toString());
			// Keeps the characters at indices 5 to 36 of the digest string as the sig parameter.
			signature = signature.substring(5, 37);
			//编码以下
			telephone = URLEncoder.encode(telephone, "UTF-8");
			StringBuffer builder1 = new StringBuffer();
			String httpUrl = "https://api.example/".concat("resolvetel/").concat("?tel=").concat(telephone).concat("&uid=")
					.concat(uid).concat("&apikey=").concat(api_key)
					.concat("&sig=").concat(signature);
			builder1.append(httpUrl);
			// When getLine1Number gives null or empty, the localtel and calltype parameters are
			// left out entirely.
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String localTel = tm.getLine1Number();
			if (null != localTel && localTel.length() > 0) {
				builder1.append("&").append("localtel=").append(Uri.encode(localTel));
				// 通话类型为2时calltype传1，否则传2
				if (item.getType() == 2) {
					builder1.append("&").append("calltype=").append("1");
				} else {
					builder1.append("&").append("calltype=").append("2");
				}
			}

			reqVo.requestUrl = builder1.toString();
			if (recParser == null) {
				recParser = new RecognitionEntityParser();
			}

			String jsonStr = NetUtil.request(reqVo);
			if (!TextUtils.isEmpty(jsonStr)) {
				recognitionTelephone = recParser.parseJSON(jsonStr);
			}
			// Only a reply that carries a number has it overwritten with item's untrimmed number,
			// so the stored row and the return value use the caller's format.
			if (recognitionTelephone != null) {
				if (recognitionTelephone.getTel() != null && recognitionTelephone.getTel().getTelNum() != null) {
					recognitionTelephone.getTel().setTelNum(item.getNumber());
				}
			}

			// 然后对该数据插入数据库
			if (recognitionTelephone != null && recognitionTelephone.getTel() != null &&
					(recognitionTelephone.getId() != null || recognitionTelephone.getLocation() != null ||
							(recognitionTelephone.getFlag() != null && recognitionTelephone.getFlag().getType() != null))) {
				LogUtil2.I(TAG, "insert telephone");
				// Stored only if the result has a tel plus at least one of id, location or flag
				// type. The related numbers are keyed by the tel number set above.
				recognizeDaoBiz.insert(recognitionTelephone);
				telephoneDaoBiz.generalInsert(recognitionTelephone.getOtherTels(), recognitionTelephone.getTel().getTelNum());
			}
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return recognitionTelephone;
	}

	/**
	 * Accepts at most 30 items and throws IllegalArgumentException for null or more. Sends one
	 * POST whose JSON body sits under key "i", and returns the parsed list, or null if the reply
	 * is empty or an exception is caught.
	 */
	@Override
	public List<RecognitionTelephone> queryNumberInfoBatch(List<CallLogItem> calllogList) {
		List<RecognitionTelephone> recognitionTelephones = null;
		if (calllogList == null || calllogList.size() > 30) {
			throw new IllegalArgumentException("calllogList is null or calllogList size exceed 30");
		}
		StringBuffer signSource = new StringBuffer();
		StringBuffer sb = new StringBuffer();
		StringBuffer callSb = new StringBuffer();
		// Builds three strings at once. Example: items "123" of type 2 and "456" of type 1 give
		// signSource "123456", sb "\"123\",\"456\"" and callSb "\"1\",\"2\"".
		for (int i = 0; null != calllogList && i < calllogList.size(); i++) {
			String string = Utils.trimTelNum(calllogList.get(i).getNumber());
			int callType = calllogList.get(i).getType();
			signSource.append(string);
			sb.append("\"").append(string).append("\"");
			if (callType == 2) {
				callSb.append("\"").append("1").append("\"");
			} else {
				callSb.append("\"").append("2").append("\"");
			}
			if (i != calllogList.size() - 1) {
				sb.append(",");
				callSb.append(",");
			}
		}
		String uid = Constant.GLOBLE_DEVICE_ID;
		String api = Constant.API_SECRET.substring(27, 53);
		StringBuffer msrc = new StringBuffer();
		// Uses the same scheme as the single query: uid, API key, uid and the joined numbers go in
		// at original positions 6, 13, 17 and 21 of the 26-character slice, then the API key is
		// appended at the end.
		msrc.append(api).insert(6, uid).insert(uid.length() + 13, Constant.API_KEY)
				.insert(uid.length() + Constant.API_KEY.length() + 17, uid)
				.insert(uid.length() * 2 + 21 + Constant.API_KEY.length(), signSource.toString())
				.insert(msrc.length(), Constant.API_KEY);
		String signture = CipherUtil.md5(msrc.toString());
		HttpRequestVo reqVo = new HttpRequestVo();
		String httpUrl = "https://api.example/".concat("batchresolvetel/");
		reqVo.requestUrl = httpUrl;
		HashMap<String, String> map = new HashMap<String, String>();
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		StringBuffer buffer = new StringBuffer();
		String localTel = tm.getLine1Number();
		// Only when a local number is known are localtel and calltype included. Both variants send
		// the digest characters at indices 7 to 38 as sig.
		if (null != localTel && localTel.length() > 0) {
			buffer.append("{\"apikey\":\"")
					.append(Constant.API_KEY).append("\",\"uid\":\"").append(uid)
					.append("\",\"localtel\":\"").append(Uri.encode(localTel)).append("\",\"sig\":\"")
					.append(signture.substring(7, 39)).append("\",\"calltype\":[")
					.append(callSb.toString())
					.append("]")
					.append(",\"tels\":[").append(sb.toString()).append("]}");
		} else {
			buffer.append("{\"apikey\":\"")
					.append(Constant.API_KEY).append("\",\"uid\":\"").append(uid)
					.append("\",\"sig\":\"").append(signture.substring(7, 39)).append("\",\"tels\":[").append(sb.toString()).append("]}");
		}
		map.put("i", buffer.toString());
		if (recListParser == null) {
			recListParser = new RecognitionListEntityParser();
		}
		reqVo.requestDataMap = map;
		reqVo.context = context;
		try {
			String resultString = NetUtil.request(reqVo);
			if (!TextUtils.isEmpty(resultString)) {
				LogUtil2.I("Task", "json is not null");
				recognitionTelephones = recListParser.parseJSON(resultString);
			}

			if (recognitionTelephones != null && recognitionTelephones.size() > 0) {
				// Assumes the i-th result answers the i-th call-log item, and restores that item's
				// untrimmed number.
				for (int i = 0; i < recognitionTelephones.size(); i++) {
					if (recognitionTelephones.get(i) != null
							&& recognitionTelephones.get(i).getTel() != null &&
							recognitionTelephones.get(i).getTel().getTelNum() != null &&
							recognitionTelephones.get(i).getTel().getTelNum().length() > 0) {
						recognitionTelephones.get(i).getTel().setTelNum(
								calllogList.get(i).getNumber());
					} else {
						LogUtil2.I("Task", "this number is null " + recognitionTelephones.get(i));
					}
				}
			}

			if (recognitionTelephones != null && recognitionTelephones.size() > 0) {
				// 然后对该数据插入数据库
				LogUtil2.I(TAG, "insert batch execute");
				// insertBatch keys each row on getTel(), so results without one are returned but not stored.
				List<RecognitionTelephone> storable = new ArrayList<RecognitionTelephone>();
				for (RecognitionTelephone recognitionTelephone : recognitionTelephones) {
					if (recognitionTelephone != null && recognitionTelephone.getTel() != null) {
						storable.add(recognitionTelephone);
					}
				}
				recognizeDaoBiz.insertBatch(storable);
				// Related numbers are stored only for results that also have an id, a location or
				// a flag type, which is stricter than the insertBatch filter above.
				for (RecognitionTelephone recognitionTelephone : recognitionTelephones) {  //第一手机号插入
					if (recognitionTelephone != null &&
							(recognitionTelephone.getId() != null || recognitionTelephone.getLocation() != null ||
									(recognitionTelephone.getFlag() != null && recognitionTelephone.getFlag().getType() != null)) &&
							recognitionTelephone.getTel() != null) {
						telephoneDaoBiz.generalInsert(recognitionTelephone.getOtherTels(), recognitionTelephone.getTel().getTelNum());//号码关联表插入
					}
				}
			}
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return recognitionTelephones;
	}

}
