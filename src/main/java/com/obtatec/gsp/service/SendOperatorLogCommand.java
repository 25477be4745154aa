/*
 * Posts the collected log list to the server with the platform's common parameters and a
 * sendOperatorLog task tag. It then prints the service log and reports to the callback when
 * isNeedCallback allows.
 */
package com.obtatec.gsp.service;

import android.content.Context;

import com.obtatec.gsp.GnCallbackListener;
import com.obtatec.gsp.data.GnBaseAd;
import com.obtatec.gsp.result.GnResultCode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据上报类
 * 
 */
class SendOperatorLogCommand implements GnCommand {
    final GnCommplatformImplForBase base;
    final Context context;
    final List mSLogInfoList;
    final GnCallbackListener callback;
    final GnBaseService gnBaseService;

  SendOperatorLogCommand(GnCommplatformImplForBase base, Context context, List logInfoList,
      GnCallbackListener gnCallbackListener, GnBaseService gnBaseService) {
    this.base = base;
    this.context = context;
    mSLogInfoList = logInfoList;
    this.callback = gnCallbackListener;
    this.gnBaseService = gnBaseService;
  }

  @Override
  public void run() {
    GnBaseAd baseAd = new GnBaseAd();
    try {
      Map<String, String> parameter = base.getCommonParameters(context);
      parameter.put("taskTag", "sendOperatorLog");

      Map<String, String> entity = new HashMap<String, String>();
      // The whole list goes as one string; for an ArrayList holding a and b, the value is "[a,
      // b]".
      entity.put("logValue", mSLogInfoList.toString());
      base.mGnHttpRequester.sendPost(context, parameter, entity);
    } catch (Exception e) {
      // Any failure, parameter building included, becomes UNKNOWN_ERROR in baseAd. The return of
      // sendPost is not read, so a success reports the values baseAd held when it was created.
      GnResultCode.addResult(context, baseAd, GnResultCode.UNKNOWN_ERROR, e);
    } finally {
      base.printLocalServiceLog(baseAd);
      if (GnCommplatformImplForBase.isNeedCallback(callback, "sendOperatorLog", gnBaseService))
        callback.callback(baseAd.resultCode, baseAd.resultDesc);
    }
  }
}
