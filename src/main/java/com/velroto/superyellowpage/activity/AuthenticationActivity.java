/*
 * Runs the phone-number verification screen: the user enters a number, asks for a code by SMS,
 * then submits that code. On start it prefills the number from the telephony service and stores it
 * in the shared Constant.TELNUM. Button clicks go to AuthenticationClickListener, which reads this
 * activity's package-private views and calls mAuthBiz. Results come back through
 * onEventMainThread. A successful code request starts a once-per-second Timer that posts
 * COUNT_DOWN messages to mHandler, and onMessageMainThread turns each one into a countdown on the
 * register button until it can be pressed again.
 */
package com.velroto.superyellowpage.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.pelnerix.android.common.BaseActivity;
import com.pelnerix.android.common.event.Event;
import com.velroto.superyellowpage.biz.LogicBizFactory;
import com.velroto.superyellowpage.biz.auth.AuthenticationBiz;
import com.velroto.superyellowpage.lib.VelrotoResourceMap;
import com.velroto.superyellowpage.utils.Constant;
import com.velroto.superyellowpage.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class AuthenticationActivity extends BaseActivity {
	private static final String TAG = AuthenticationActivity.class.getSimpleName();
	Button bt_auth;
	Button bt_register;
	EditText et_code;
	EditText et_telnum;
	AuthenticationBiz mAuthBiz = null;
	private Timer timer;
	/**
	 * Used only as a Message.what code, which the timer task sends and onMessageMainThread
	 * matches; its value is just an identifier.
	 */
	private static final int COUNT_DOWN = 5;
	/**
	 * Seconds left before the code can be requested again; it is reset to 60 each time a request
	 * succeeds.
	 */
	private int sec = 60;
	/**
	 * Built while the fields are initialised, before any views are found; the listener reads the
	 * views only when a click happens.
	 */
	View.OnClickListener listener= new AuthenticationClickListener(this);
	@Override
	protected int loadActivityLayoutRes() {
		return VelrotoResourceMap.getLayoutId(this.getApplicationContext(), "velroto_superyellowpage_activity_authentication");
	}
	@Override
	protected void findViewById() {
		et_code=(EditText) findViewById(VelrotoResourceMap.getViewId(this.getApplicationContext(), "velroto_superyellowpage_et_code"));
		et_telnum=(EditText) findViewById(VelrotoResourceMap.getViewId(this.getApplicationContext(), "velroto_superyellowpage_et_telnum"));
		bt_auth=(Button) findViewById(VelrotoResourceMap.getViewId(this.getApplicationContext(), "velroto_superyellowpage_bt_auth"));
		bt_register=(Button) findViewById(VelrotoResourceMap.getViewId(this.getApplicationContext(), "velroto_superyellowpage_bt_register"));
	}
	/**
	 * Returns the trimmed line number, or null when the telephony service reports null or an empty
	 * string.
	 */
	private String getTelephoneNumber(){
		String srcTelNum = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getLine1Number();
		if(srcTelNum != null && srcTelNum.length() > 0) {
			return Utils.trimTelNum(srcTelNum);
		} else {
			return null;
		}
	}

	@Override
	protected void setListener(){
		bt_register.setOnClickListener(listener);
		bt_auth.setOnClickListener(listener);
		// AuthenticationClickListener switches on these tags (1 = request code, 2 = verify), so
		// changing a value here means changing that switch too.
		bt_register.setTag(1);
		bt_auth.setTag(2);
	}

	public void initMemberData() {
		// Must run before any click arrives, because the listener calls mAuthBiz directly.
		mAuthBiz = LogicBizFactory.createAuthenticationBiz(context);
		String telnum=getTelephoneNumber();
		if(telnum !=null&&telnum.length()>0){
			// The shared number is written only when the device reports one; otherwise it keeps
			// its earlier value.
			Constant.TELNUM=telnum;
			et_telnum.setText(Constant.TELNUM);
		}
	}

	@Override
	protected void processLogic(Bundle savedInstanceState) {
		initMemberData();
		initActionBar();
	}
	private void initActionBar(){
		ActionBar actionBar= getActionBar();
		if(actionBar!=null){
			 // The title is replaced only when the resource string is non-empty, so an empty
			 // string leaves the default title.
			 if(!TextUtils.isEmpty(getString(VelrotoResourceMap.getStringId(getApplicationContext(), "velroto_superyellowpage_title_regist")))){
				 actionBar.setTitle(getString(VelrotoResourceMap.getStringId(getApplicationContext(), "velroto_superyellowpage_title_regist")));
			 }
			 actionBar.setDisplayHomeAsUpEnabled(true);
			 actionBar.setDisplayShowTitleEnabled(true);
			 actionBar.setDisplayShowHomeEnabled(false);
			 actionBar.show();
		 }
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onMessageMainThread(Message msg) {
		switch(msg.what){
		case COUNT_DOWN:
			// The timer starts with no delay, so the first tick arrives at once: 60 becomes 59 and
			// the button reads "59秒后重新发送". At 9 the padding gives "09秒后重新发送".
			sec--;
			// At zero the button is re-enabled with its normal background and the timer is
			// cancelled, so no more ticks arrive; the return skips the text update.
			if(sec==0){
				 bt_register.setText("重新发送");
				 bt_register.setEnabled(true);
				 bt_register.setBackgroundResource(VelrotoResourceMap.getDrawableId(getApplicationContext(), "velroto_superyellowpage_btn_common_bg"));
				 timer.cancel();
				 return;
			 }
			if(sec<10){
				bt_register.setText("0"+sec+"秒后重新发送");
              }else{
			 bt_register.setText(sec+"秒后重新发送");
              }
			break;
		default:
			break;
		}
	}
	@Override
	protected void onEventMainThread(int taskType, Event event) {
		switch (taskType) {
		case Constant.REGISTER_ACCOUNT_SUCCESS:
			// The listener already disabled the button and set the disabled background; both are
			// restored only when the countdown ends or the request fails.
			bt_register.setEnabled(false);
			TimerTask task=new TimerTask() {
				@Override
				public void run() {	
					Message message=new Message();
					message.what=COUNT_DOWN;
					mHandler.sendMessage(message);	
					
				}
			};
		sec=60;
		// A daemon Timer runs the task on its own thread, and the task only posts a message, so
		// every button change happens on the main thread.
		timer=new Timer(true);
		timer.schedule(task, 0, 1000);	
			showToast("正在下发验证码，请注意查收！", Toast.LENGTH_LONG);
			break;
		case Constant.REGISTER_ACCOUNT_FAIL:
			bt_register.setEnabled(true);
			bt_register.setBackgroundResource(VelrotoResourceMap.getDrawableId(getApplicationContext(), "velroto_superyellowpage_btn_common_bg"));
			showToast("下发验证码失败，请重试！", Toast.LENGTH_SHORT);
			break;
		case Constant.AUTHENTICATION_ACCOUNT_SUCCESS:	
			finish();
			break;
		case Constant.AUTHENTICATION_ACCOUNT_FAIL:
			// Re-enabled so the user can retry verification after a failure.
			bt_auth.setEnabled(true);
			bt_auth.setBackgroundResource(VelrotoResourceMap.getDrawableId(getApplicationContext(), "velroto_superyellowpage_btn_common_bg"));
			showToast("验证失败，请重试！", Toast.LENGTH_SHORT);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onDestroy() {
		// timer stays null until the first successful code request; cancelling it stops further
		// ticks from reaching a destroyed activity.
		if(timer!=null){
			timer.cancel();
		}
		super.onDestroy();
	}
	

}
