/*
 * Looks up caller information for call-log entries and records user tags for phone numbers. The
 * queryNumberInfo overloads fill in defaults (notification allowed, MOBILELIMIT, no callback) and
 * all funnel into one method that picks between the recognition biz's smart and online queries.
 * The batch method either answers at once from per-item smart queries and then starts the biz
 * batch query on a pooled thread, or runs the batch query directly. Tagging stores the tag
 * locally, then on a new thread sends it as a signed request and marks the row uploaded when the
 * server answers with code 0.
 */
package com.velroto.superyellowpage.recognition.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.pelnerix.android.common.net.HttpRequestVo;
import com.pelnerix.android.common.net.NetUtil;
import com.pelnerix.android.common.thread.ThreadManager;
import com.velroto.superyellowpage.db.biz.DAOBizFactory;
import com.velroto.superyellowpage.db.biz.TagDaoBiz;
import com.velroto.superyellowpage.modelbean.CallLogItem;
import com.velroto.superyellowpage.modelbean.RecognitionTelephone;
import com.velroto.superyellowpage.modelbean.TagTelephone;
import com.velroto.superyellowpage.parser.MarkResultParser;
import com.velroto.superyellowpage.recognition.RecognitionTagApi;
import com.velroto.superyellowpage.recognition.biz.RecognitionBiz;
import com.velroto.superyellowpage.recognition.biz.RecognitionBizFactory;
import com.velroto.superyellowpage.utils.CipherUtil;
import com.velroto.superyellowpage.utils.Constant;
import com.velroto.superyellowpage.utils.Utils;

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
 *  实现RecognitionTagApi
 */
public class RecognitionTagApiImpl implements RecognitionTagApi{

    private static final String TAG = RecognitionTagApiImpl.class.getSimpleName();
    Context context;
    RecognitionBiz recognitionBiz ;
    TagDaoBiz mMarkDaoBiz;
    /**
     * Both collaborators are built once here from the factories and shared by every call on this
     * instance, including the background threads started by the batch and tag methods.
     */
    public RecognitionTagApiImpl(Context context){
        this.context = context;
        recognitionBiz = RecognitionBizFactory.cerateRecognitionBiz(context);
        mMarkDaoBiz =DAOBizFactory.createMarkDaoBiz(context);
        
    }
    @Override
    public RecognitionTelephone queryNumberInfo(CallLogItem telephone,
            boolean recogFromServer) {
        return queryNumberInfo(telephone, recogFromServer, true);
    }
    @Override
    public RecognitionTelephone queryNumberInfo(CallLogItem telephone,
            boolean recogFromServer,RecognitionCallback callback) {
        return queryNumberInfo(telephone, recogFromServer, true,callback);
    }
    @Override
    public RecognitionTelephone queryNumberInfo(CallLogItem telephone,
            boolean recogFromServer, boolean allowDnotify) {
        return queryNumberInfo(telephone, recogFromServer, allowDnotify, NetworkLimitation.MOBILELIMIT);
    }
    @Override
    public RecognitionTelephone queryNumberInfo(CallLogItem telephone,
            boolean recogFromServer, boolean allowDnotify,RecognitionCallback callback) {
        return queryNumberInfo(telephone, recogFromServer, allowDnotify, NetworkLimitation.MOBILELIMIT,callback);
    }
    @Override
    public RecognitionTelephone queryNumberInfo(CallLogItem telephone,
            boolean recogFromServer, boolean allowDnotify,
            NetworkLimitation networkLimite) {
       return queryNumberInfo(telephone, recogFromServer, allowDnotify, networkLimite, null);
    }
    @Override
    public RecognitionTelephone queryNumberInfo(CallLogItem telephone,
            boolean recogFromServer, boolean allowDnotify,
            NetworkLimitation networkLimite, RecognitionCallback callback) {

        RecognitionTelephone result = null;
        // When recogFromServer is true, the caller's flags, limit and callback go to the smart
        // query. When it is false, a connected device uses the online query and ignores
        // allowDnotify, networkLimite and callback, while an offline device falls back to the
        // smart query with notification allowed, ALLLIMIT and no callback.
        if (recogFromServer) {
            result = recognitionBiz.queryNumberInfoSmart(telephone,allowDnotify,networkLimite,callback);
        } else {
            if (NetUtil.isConnected(context)) {
                result = recognitionBiz.queryNumberInfoOnline(telephone);
            }else{
                result = recognitionBiz.queryNumberInfoSmart(telephone,true,NetworkLimitation.ALLLIMIT,null);
            }
        }
        return result;
    }
    @Override
    public List<RecognitionTelephone> queryNumberInfoBatch(
            List<CallLogItem> telephone_list, boolean recogFromServer) {
         List<RecognitionTelephone> resultList = null;
        // Null or empty input returns null, not an empty list.
        if (telephone_list!=null && telephone_list.size()>=1) {
            if (recogFromServer) {
                resultList = new ArrayList<RecognitionTelephone>();
                RecognitionTelephone localRegTeleInfo;
                for(CallLogItem telephone:telephone_list){
                    localRegTeleInfo =recognitionBiz.queryNumberInfoSmart(telephone,true,NetworkLimitation.ALLLIMIT,null);
                    // A null result is still added, so the output list stays index-aligned with
                    // telephone_list. For example, three inputs always give three entries.
                    if (localRegTeleInfo!=null) {
                        resultList.add(localRegTeleInfo);
                    }else{
                        resultList.add(null);
                    }
                }
                // The returned list does not wait for this background batch query, and the query's
                // return value is ignored here.
                if (NetUtil.isNetworkAvailable(context)) {
                    ThreadManager.getInstance().getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                             recognitionBiz.queryNumberInfoBatch(telephone_list);
                        }
                    });
                 }
            } else {
                // Without recogFromServer, the list comes straight from the biz batch query.
                resultList = recognitionBiz.queryNumberInfoBatch(telephone_list);
            }
        }
        return resultList;
    }
	@Override
	public boolean tagTelNumber(final String tel_num, final String note) {
		// Throws IllegalArgumentException before anything is stored if either credential is empty.
		checkAKValidity();
		boolean result = false;
		final TagTelephone mark_tel = new TagTelephone();
		mark_tel.setNumber(tel_num);
		mark_tel.setMarkTag(note);
		// The return value reflects only the local insert. The upload finishes later on its own
		// thread and never changes it.
		if (saveMarkTelToDatabase(mark_tel)) {
			result = true;
		}
		//备份到服务器
        if(NetUtil.isNetworkAvailable(context)){
    		Thread nThread = new Thread(new Runnable() {
    			
    			public void run() {
					// API_SECRET must be at least 165 characters long, or this substring throws on
					// the background thread, outside the catches below.
					String token = Constant.API_SECRET.substring(129,165);
					HttpRequestVo httpRequest = new HttpRequestVo();
					httpRequest.context = context;
					httpRequest.headers = new HashMap<String, String>();
					httpRequest.headers.put("Cookie", Utils.setCookie(context));
					try {
						String deviceCode = Constant.GLOBLE_DEVICE_ID;  
						StringBuffer sb = new StringBuffer();
						// Each insert offset adds the lengths of the values inserted before it, so
						// each value lands at a fixed position relative to the base string. For
						// example, an 11-character tel_num moves the second insert to offset 22.
						sb.append(token).insert(7, tel_num)
						.insert(11+tel_num.length(),Constant.APP_NAME)
						.insert(15+tel_num.length()+Constant.APP_NAME.length(),note)
						.insert(19+tel_num.length()+Constant.APP_NAME.length()+note.length(),tel_num)
						.insert(25 + tel_num.length()*2+Constant.APP_NAME.length()+note.length(),Constant.API_KEY)
						.insert(31 + tel_num.length()*2+Constant.APP_NAME.length()+note.length()+Constant.API_KEY.length(),deviceCode);
						// The server receives characters 8 through 39 of the digest string as sig.
						String sig = CipherUtil.md5(sb.toString());
						// Phone number and tag are URL-encoded as UTF-8 for the query string,
						// while the signature above was computed over the raw values.
						String encodePhoneNum = URLEncoder.encode(tel_num, "UTF-8");
						String encodeFlag = URLEncoder.encode(note, "UTF-8");
						
						String url = "https://service.example/".concat("flag/");
						url = url.concat("?tel=").concat(encodePhoneNum);
						url = url.concat("&uid=").concat(deviceCode);
						url = url.concat("&apikey=").concat(Constant.API_KEY);
						url = url.concat("&sig=").concat(sig.substring(8, 40));
						url = url.concat("&app=").concat(Constant.APP_NAME).concat("&flag=").concat(encodeFlag);
						
						httpRequest.requestUrl = url;
						String content = NetUtil.request(httpRequest);
						// 返回码 0 表示标记成功
						if (!TextUtils.isEmpty(content)) {
							
							MarkResultParser parser = new MarkResultParser();
							
							String markResult = parser.parseJSON(content);
							// Empty content or any other code leaves the row as inserted; nothing
							// here retries the upload.
							if("0".equals(markResult)){
								mark_tel.setUploaded(1);
								mMarkDaoBiz.update(mark_tel);
							}
						}
					} catch (SocketTimeoutException e) {
						// Failures are only printed, and the locally stored tag stays in place.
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
				}
			});
    		nThread.start();
        }
		return result;
	}
    /**
     * An insert row id greater than 0 counts as success; 0 or a negative id counts as failure.
     */
    private boolean saveMarkTelToDatabase(TagTelephone mark_tel) {
        boolean result = false;
        long number = mMarkDaoBiz.insert(mark_tel);
        if (number > 0) {
            result = true;
        }
        return result;
    }
    /**
     * Only tagTelNumber calls this; the query methods run without checking the credentials.
     */
    protected void checkAKValidity(){
        if(TextUtils.isEmpty(Constant.API_KEY)||TextUtils.isEmpty(Constant.API_SECRET)){
            Log.e(TAG, "API_KEY or API_SECRET is null,please check your code");
            throw new IllegalArgumentException("API_KEY or API_SECRET must not be null,have you called VelrotoApiFactory's registerAK method ?");
        }
    }
}
