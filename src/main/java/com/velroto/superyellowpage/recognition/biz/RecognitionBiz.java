/*
 * Declares the number-recognition operations for call logs: a batch query, a query with online and
 * network-limitation settings that reports through a callback, and a plain online query. Each
 * operation returns RecognitionTelephone results.
 */
package com.velroto.superyellowpage.recognition.biz;

import com.velroto.superyellowpage.modelbean.CallLogItem;
import com.velroto.superyellowpage.modelbean.RecognitionTelephone;
import com.velroto.superyellowpage.recognition.RecognitionTagApi.NetworkLimitation;
import com.velroto.superyellowpage.recognition.RecognitionTagApi.RecognitionCallback;

import java.util.List;

public interface RecognitionBiz {
    
    public List<RecognitionTelephone> queryNumberInfoBatch(List<CallLogItem> mCallLogList);
    
    public RecognitionTelephone queryNumberInfoSmart(CallLogItem callLog, boolean onlineQuery, NetworkLimitation limitation, RecognitionCallback callback);
    
    public RecognitionTelephone queryNumberInfoOnline(CallLogItem callLog);
}
