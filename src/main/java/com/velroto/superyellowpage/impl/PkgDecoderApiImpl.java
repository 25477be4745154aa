/*
 * Connects the offline-package API to the biz objects from LogicBizFactory. It reports the local
 * offline data version, copies the bundled offline file out of assets, and decodes the data files
 * into RecognitionTelephone records. It also asks the server whether a newer package exists and
 * hands downloads to the file-package biz. Decoding goes from the index header to its category
 * ids, then per id to ShopItem lists, then to RecognitionTelephone. The update check builds a
 * PkgInfo that holds the current version and lets PkgInfoParser fill it from the server reply. The
 * asset copy uses the Context given to the constructor; each download method uses the Context
 * passed to it.
 */
package com.velroto.superyellowpage.impl;

import android.content.Context;
import android.text.TextUtils;

import com.pelnerix.android.common.net.HttpRequestVo;
import com.pelnerix.android.common.net.NetUtil;
import com.pelnerix.android.common.log.LogUtil2;
import com.pelnerix.android.common.util.PreferenceHelper;
import com.velroto.superyellowpage.PkgDecoderApi;
import com.velroto.superyellowpage.app.ApplicationMap;
import com.velroto.superyellowpage.biz.LogicBizFactory;
import com.velroto.superyellowpage.modelbean.PkgInfo;
import com.velroto.superyellowpage.modelbean.RecognitionTelephone;
import com.velroto.superyellowpage.modelbean.ShopItem;
import com.velroto.superyellowpage.modelbean.TelephoneNum;
import com.velroto.superyellowpage.parser.PkgInfoParser;
import com.velroto.superyellowpage.utils.Constant;
import com.velroto.superyellowpage.utils.Utils;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 离线包解析实业务明类
 */
public class PkgDecoderApiImpl implements PkgDecoderApi {

	private PreferenceHelper preferenceHelper;
	private Context context;
	
	PkgDecoderApiImpl(Context context){
		this.context = context;
		preferenceHelper = LogicBizFactory.createSharedPreferencesUtility(context);
	}
	
	@Override
	public int getCurrentOfflineFileVersion() {
		return LogicBizFactory.createCityDataBiz().getOfflineVersionInCity();
	}

	@Override
	public boolean initOfflineFile() {
		// A null or empty offline file name means nothing can be copied, so false is returned
		// without touching the file system. Otherwise the result of the asset copy is returned.
		String fileName = ApplicationMap.getInstance().offlineFileName;
		if(TextUtils.isEmpty(fileName)){
			return false;
		}else{
			return LogicBizFactory.createFilePkgBiz(context).copyAssetsOfflineFile(null, fileName);
		}
	}

	@Override
	public List<RecognitionTelephone> decodeDataAll() {
		// Uses type 0 with the fixed index and data names d0_ic.dat and d0.dat under APP_DB_PATH.
		return decodeDataAll(0, Constant.APP_DB_PATH,"d0_ic.dat", "d0.dat");
	}

	private List<RecognitionTelephone> decodeDataAll(int type, String icFileRootDir, String icFileName, String datFileName) {

		// The header read from the index file is parsed as a JSON object whose keys are the ids;
		// each key is then decoded from the data file. If the header can't be parsed, list is
		// never created and null is returned; a header with no keys gives an empty list.
		String content = LogicBizFactory.createCategoryDatDecoder().loadIcDataHeader(icFileRootDir,icFileName);
		
		List<String> ids = null;
		List<RecognitionTelephone> list = null;
		try {
			JSONObject js = new JSONObject(content);
			ids = new ArrayList<String>();
			
			Iterator<?> it = js.keys();
			while(it.hasNext()){
				ids.add(it.next().toString());
			}
			list = new ArrayList<RecognitionTelephone>();
			for(int i=0;i<ids.size();i++){
				List<ShopItem> si = LogicBizFactory.createCategoryDatDecoder().decodeDataById(type, icFileRootDir,icFileName, datFileName, ids.get(i));
				list.addAll(covertSiToRt(si));
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}
	/**
	 * Null entries in items are skipped. The first number becomes the main tel and the rest go, in
	 * order, to otherTels. Example: tels [a, b, c] gives tel a and otherTels [b, c]. A single
	 * number leaves otherTels unset, and a null or empty array leaves both unset.
	 */
	private List<RecognitionTelephone> covertSiToRt(List<ShopItem> items){
		List<RecognitionTelephone> l = new ArrayList<RecognitionTelephone>();
		for(ShopItem si:items){
			if(si!=null){
				RecognitionTelephone rt = new RecognitionTelephone();
				rt.setId(si.getId());
				rt.setName(si.getName());
				rt.setLogo(si.getLogo());
				
				TelephoneNum[] tels = si.getTels();
				if(tels!=null&&tels.length>0){
					rt.setTel(tels[0]);
					if(tels.length>1){
						TelephoneNum[] otherTels = new TelephoneNum[tels.length-1];
						for(int i=0;i<otherTels.length;i++){
							otherTels[i] = tels[i+1];
						}
						rt.setOtherTels(otherTels);
					}
				}
				l.add(rt);
			}
		}
		return l;
	}

	@Override
	public RecognitionTelephone decodeDataByTelnum(int type, String telNum) {
		// File names are derived from type: type 2 reads d2_it.dat and d2.dat under APP_DB_PATH.
		return decodeDataByTelnum(type,Constant.APP_DB_PATH,"d"+type+"_it.dat", "d"+type+".dat", telNum);
	}

	@Override
	public RecognitionTelephone decodeDataByTelnum(int type,String fileRootDir,String itFileName, String datFileName,String telNumber) {
		RecognitionTelephone rt = LogicBizFactory.createTelNumberDatDecoder().decodeDatByTelNum(telNumber, type,fileRootDir,itFileName, datFileName);
		return rt;
	}

	@Override
	public PkgInfo checkPkgUpdate(Context context) {

		if(context==null){
			throw new IllegalArgumentException("context is null,please check your code");
		}
		// The local version is not put in the URL; it goes into the PkgInfo that PkgInfoParser
		// receives through setPkg. The id is fixed at 0.
		int ver = LogicBizFactory.createCityDataBiz().getOfflineVersionInCity();
		
		PkgInfo packageTmp = new PkgInfo();
		packageTmp.setId(0);
		packageTmp.setVer(ver);
		
		LogUtil2.I("pkgDecoder", "ver = "+getCurrentOfflineFileVersion());
		
		return checkPkgUpdate(context,packageTmp);
	}
	
	private PkgInfo checkPkgUpdate(Context context,PkgInfo packageTmp){

		if(packageTmp==null){
			throw new IllegalArgumentException("PkgInfo is null,please check your code");
		}
		
		if(context==null){
			throw new IllegalArgumentException("context is null,please check your code");
		}
		// The device id is sent both as sig and as uid, together with the API key.
		String url = "https://api.service.example/".concat("city/").concat("?sig=").concat(Constant.GLOBLE_DEVICE_ID)
				.concat("&uid=").concat(Constant.GLOBLE_DEVICE_ID).concat("&apikey=").concat(Constant.API_KEY);
		
		HttpRequestVo requestVo = new HttpRequestVo();
		requestVo.context = context;
		requestVo.requestUrl = url;
		//set cookie value
		HashMap<String, String> headers = new HashMap<String, String>();
		String cookieStr = Utils.setCookie(context);
		headers.put("Cookie", cookieStr);
		requestVo.headers = headers;
		
		PkgInfoParser jsonParser = new PkgInfoParser();
		jsonParser.setPkg(packageTmp);
		PkgInfo pkgInfo = null;
			
		try {
			// Network and parse exceptions are printed and swallowed. A null return therefore
			// covers an empty reply, a parse failure and a network failure alike.
			String result = NetUtil.request(requestVo);
			if(!TextUtils.isEmpty(result))
				pkgInfo = jsonParser.parseJSON(result);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return pkgInfo;

	}

	@Override
	public void downloadPkg(Context context, PkgInfo pkg) {
		// Each download method does nothing when context is null; otherwise the call goes
		// unchanged to a file-package biz created for that context.
		if(context!=null)
			LogicBizFactory.createFilePkgBiz(context).downloadFile(pkg);
	}

	@Override
	public void downloadPkg(Context context, PkgInfo pkg, int flag) {
		if(context!=null)
			LogicBizFactory.createFilePkgBiz(context).downloadFile(pkg,flag);
	}

	@Override
	public void downloadPkg(Context context,PkgInfo pkg, String appKey,String uid, String sig) {
		if(context!=null)
			LogicBizFactory.createFilePkgBiz(context).downloadFile(pkg, appKey, uid, sig);
	}

	@Override
	public void downloadFile(Context context,PkgInfo pkg, String api_key,
			String offline_file_url) {
		if(context!=null)
			LogicBizFactory.createFilePkgBiz(context).downloadFile(pkg, api_key, offline_file_url);
	}
	@Override
	public void downloadFile(Context context, PkgInfo pkg, String api_key,
			String offline_file_url, int flag) {
		if(context!=null)
			LogicBizFactory.createFilePkgBiz(context).downloadFile(pkg, api_key, offline_file_url, flag);
		
	}

}
