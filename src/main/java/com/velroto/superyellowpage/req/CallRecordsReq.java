/*
 * Reads the call-log history for one number, newest first, into CallLogBean objects and notifies
 * observers with event code 10. Each row carries number, cached name, type, date, a readable
 * duration and, when the row has a subscription id, the SIM id mapped from it.
 */
package com.velroto.superyellowpage.req;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog.Calls;
import android.text.TextUtils;

import com.obtatec.account.sdk.utils.sim.SimInfoUtil;
import com.pelnerix.android.common.event.Event;
import com.pelnerix.android.common.log.LogUtil2;
import com.velroto.superyellowpage.modelbean.CallLogBean;
import com.velroto.superyellowpage.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CallRecordsReq extends Event{
	private List<CallLogBean> list;
	private String number;
	private String simid;
	private Context context;

	public CallRecordsReq(Context context ,String number,String simid) {
		this.context = context;
		this.number = number;
		this.simid = simid;
	}

	@Override
	public void run() {
		// A null number sends no event and leaves the list null.
		if(number!=null){
			Cursor cursor = null;   
			try{
				// The trimmed number is matched by exact equality against Calls.NUMBER, and rows
				// are sorted by date descending.
				cursor = context.getContentResolver().query(Calls.CONTENT_URI,
				        new String[]
				                { Calls.NUMBER, Calls.CACHED_NAME,
				                        Calls.TYPE, Calls.DATE,Calls.DURATION,"subscription_id"}, Calls.NUMBER + " = ?",
				                new String[]
				                { Utils.trimTelNum(number) }, "date DESC");
				   // If the query itself throws, the list stays null. A null cursor yields an
				   // empty list, and an exception mid-loop keeps the rows already added.
				   list = new ArrayList<CallLogBean>();
			       while(cursor != null && cursor.moveToNext()){
			    	CallLogBean calllogBean = new CallLogBean();
			    	calllogBean.setNumber(cursor.getString(0));
			    	calllogBean.setName(cursor.getString(1));
			    	calllogBean.setType(cursor.getInt(2));
			    	// Column 3 is parsed as a long for the date and also stored unparsed as the
			    	// time string.
			    	calllogBean.setDate(Long.parseLong(cursor.getString(3)));
			    	calllogBean.setTime(cursor.getString(3));
			    	// Column 4, the duration in seconds, feeds both the formatted text and
			    	// ring_time.
			    	calllogBean.setDuration(this.GetCallLengthMethod(cursor.getInt(4)));//通话时长
			    	calllogBean.setRing_time(cursor.getInt(4));
		    		// A SimInfoUtil is constructed for this context before the static id lookup
		    		// below.
		    		new SimInfoUtil(context);
			    	if (!TextUtils.isEmpty(cursor.getString(5))) {
			    		calllogBean.setSimid(SimInfoUtil.getSimIdBySubscriptionId(Long.parseLong(cursor.getString(5))));
			    	}
			    	LogUtil2.d("velroto",calllogBean.toString());
			    	list.add(calllogBean);
			     	}
				 }catch (Exception e) {
				    e.printStackTrace();
			  } finally {
			    	if (cursor != null) {
			    		cursor.close();
			    }
			 }
		        // This sits after the try, so the event fires even when an exception was caught.
		        notifyObserver(10, this);
		     
			
		}
	}
	
	public List<CallLogBean> getList(){
		return list;
	}
	/**
	 * Turns seconds into text: 0 gives 未接通, 45 gives 45秒, 125 gives 2分5秒, and a negative value
	 * gives an empty string.
	 */
	private String GetCallLengthMethod(int length) {
		String strRet = "";
		if (length == 0) {
			strRet = "未接通";
		} else if (length < 60 && length > 0) {
			strRet = "" + length + "秒";
		} else if (length >= 60) {
			strRet = "" + length / 60 + "分" + length % 60 + "秒";
		}
		return strRet;
	}
}
