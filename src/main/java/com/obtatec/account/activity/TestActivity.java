/*
 * A manual test screen for the account flows. onCreate registers this activity's class name with
 * ActivityMessageHub, so messages addressed to that name reach AccountTestCallback, and then gives
 * every test button its own listener object holding this activity. The two start methods launch
 * account screens in another package by explicit component. Their replies come back through
 * onActivityResult, which switches on the result code and not on the request code.
 * handleContentMessage handles content that carries an "r" key: it shows the result code and sends
 * a refresh request through refreshGvc.
 */
package com.obtatec.account.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.obtatec.account.business.tasks.RefreshGvcBusiness;
import com.obtatec.account.events.ActivityMessageHub;
import com.obtatec.account.service.AccountService2;
import com.obtatec.account.utils.AccountValidator;
import com.obtatec.account.utils.ContentUtils;
import com.obtatec.account.utils.LogUtils;
import com.obtatec.account.utils.MessageUtils;
import com.obtatec.account.vo.commandvo.RefreshGvcVo;
import com.obtatec.wallet.R;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestActivity extends Activity {
	
	/**
	 * Two public static app keys. The start methods take an app key as a parameter and pass it on
	 * as the "a" extra.
	 */
	public static String appKeyPrimary = "YOUR_APP_ID_1";
	public static String appKeySecondary = "YOUR_APP_ID_2";
	
	String visitorId;
	
	/**
	 * Public, and a new instance is created in each onCreate, so it is null until onCreate has
	 * run.
	 */
	public AccountService2 localAccountService;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The service is created and the hub handler registered before the layout is set.
        // refreshGvc later passes this same class name into RefreshGvcVo.
        localAccountService = new AccountService2();
        
        // 监听与当前Activity相关联的信息通道
        ActivityMessageHub.registerHandler(TestActivity.class.getName(), new AccountTestCallback(this));
        
        setContentView(R.layout.account_test_activity_main);
        
        // Called only for its effect; the returned value is ignored.
        AccountValidator.getUserCenterInfo();
        
        // Each button gets its own listener instance built with this activity. Ids ending in 1 get
        // a separate listener class from their unnumbered twins.
        findViewById(R.id.isAccountLogin).setOnClickListener(new IsAccountLoginClickListener(this));
        findViewById(R.id.isAccountLogin1).setOnClickListener(new IsAccountLogin1ClickListener(this));
        
        findViewById(R.id.loginAccount).setOnClickListener(new LoginAccountClickListener(this));
        findViewById(R.id.loginAccount1).setOnClickListener(new LoginAccount1ClickListener(this));
        
        findViewById(R.id.isNeedUpgradeAccount).setOnClickListener(new IsNeedUpgradeAccountClickListener(this));
        findViewById(R.id.isNeedUpgradeAccount1).setOnClickListener(new IsNeedUpgradeAccount1ClickListener(this));
        
        findViewById(R.id.logoutAccount).setOnClickListener(new LogoutAccountClickListener(this));
        findViewById(R.id.logoutAccount1).setOnClickListener(new LogoutAccount1ClickListener(this));
        
        findViewById(R.id.getInfo).setOnClickListener(new GetInfoClickListener(this));
        
        findViewById(R.id.getAccountStatus).setOnClickListener(new GetAccountStatusClickListener(this));
        findViewById(R.id.getAccountStatus1).setOnClickListener(new GetAccountStatus1ClickListener(this));
        
        findViewById(R.id.AuthExVo).setOnClickListener(new AuthExVoClickListener(this));
        
        findViewById(R.id.upgradeUsingVistorAccount).setOnClickListener(new UpgradeUsingVisitorAccountClickListener(this));
        findViewById(R.id.upgradeUsingVistorAccount1).setOnClickListener(new UpgradeUsingVisitorAccount1ClickListener(this));
        
        findViewById(R.id.getBIInfo).setOnClickListener(new GetBiInfoClickListener(this));
        findViewById(R.id.getBIInfo1).setOnClickListener(new GetBiInfo1ClickListener(this));
        
        findViewById(R.id.getUserid).setOnClickListener(new GetUserIdClickListener(this));
        findViewById(R.id.getUserid1).setOnClickListener(new GetUserId1ClickListener(this));
        
        findViewById(R.id.zhangyue_loginAccount).setOnClickListener(new ZhangyueLoginAccountClickListener(this));
        findViewById(R.id.getzhangxueBIInfo).setOnClickListener(new GetZhangyueBiInfoClickListener(this));
        
        findViewById(R.id.get_info_by_amigouserid).setOnClickListener(new GetInfoByAmigoUserIdClickListener(this));
	}
	
	// 主动启动Activity
	public void startLoginActivity(Activity activity, int requestCode, String appKey) {
		// The explicit component resolves only if that package and class exist on the device. If
		// they don't, startActivityForResult throws ActivityNotFoundException, and the catch below
		// handles it.
		ComponentName component=new  ComponentName("com.obtatec.wallet","com.obtatec.account.activity.LoginActivity");
		try {
			Intent intent=new Intent();
			intent.setComponent(component);
			// Extras are mode 1 plus the app key under "a". The result comes back to
			// onActivityResult with the same requestCode.
			intent.putExtra("mode",1);
			intent.putExtra("a",appKey);
			activity.startActivityForResult(intent,requestCode);
		} catch (Exception e) {
			// Any exception while building or launching the intent ends here with a short toast
			// instead of a crash.
			Toast.makeText(activity, "可以在这里提示用户没有找到应用程序，或者是做其他的操作！", Toast.LENGTH_SHORT).show();
		}
	}
	
	// 主动启动Activity
	public void startUpgradeBySmsCodeActivity(Activity activity, int requestCode, String appKey, String pid) {
		// Follows the same pattern as startLoginActivity, but sends no mode and adds the "pid"
		// extra. UpgradeBySmsCodeActivity uses that pid to look up the cached visitor, and on
		// success it can return code 1007 with an "accountStatus" extra.
		ComponentName component=new  ComponentName("com.obtatec.wallet","com.obtatec.account.activity.UpgradeBySmsCodeActivity");
		try {
			Intent intent=new Intent();
			intent.setComponent(component);
			intent.putExtra("a", appKey);
			intent.putExtra("pid", pid);
			activity.startActivityForResult(intent,requestCode);
		} catch (Exception e) {
			Toast.makeText(activity, "可以在这里提示用户没有找到应用程序，或者是做其他的操作！", Toast.LENGTH_SHORT).show();
		}
	}

    // 处理收到的异步消息
    final void handleContentMessage(Map<String, String> headers) throws Exception {    	
		// Does nothing when headers is empty or its "content" text is empty. The content is parsed
		// as JSON only when ContentUtils.hasKey finds an "r" key. A parse failure escapes as
		// JSONException through the throws clause.
		if (!ContentUtils.isMapEmpty(headers) && !ContentUtils.isTextEmpty(headers.get("content"))) {
			if (ContentUtils.hasKey(headers.get("content"), "r")) { // 提示刷新图形验证码
				JSONObject content = new JSONObject(headers.get("content"));
				String contentText = headers.get("content");
				// ContentUtils.getResultCode reads the code from the parsed object, and
				// MessageUtils.showResult displays it with 0 as the second argument.
				int result = ContentUtils.getResultCode(content);
				MessageUtils.showResult(result, 0);
				// Only the first element of "vty" is used. With "vty":["img"] the value passed is
				// "img". With no "vty" the value is null, which refreshGvc turns into "vtext". An
				// empty array makes optString(0) return "", and that "" is passed on unchanged.
				JSONArray vty = content.optJSONArray("vty");
				refreshGvc(content.optString("vmt"), vty == null ? null : vty.optString(0));
			} else {
				String prompt = headers.get("content");
			}
		}
    }
    
    /**
     * Builds RefreshGvcVo from this class's name, the same key used for the hub registration, and
     * from vty, defaulting to "vtext" when it is null. It then runs RefreshGvcBusiness via
     * execute().
     */
    private void refreshGvc(final String vmt ,final String vty) {
    	RefreshGvcVo refreshGvcVo = new RefreshGvcVo(TestActivity.class.getName(), vty == null ? "vtext" : vty);
    	new RefreshGvcBusiness(refreshGvcVo).execute();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	LogUtils.e(resultCode);
    	// Keys on resultCode only, so any launch that returns 1001, 1009 or 1007 lands in the
    	// matching branch whatever its requestCode was.
    	switch (resultCode) {
		case 1001:
			// The "accountStatus" extra is JSON. "pid" and "na" are read with get, so if either is
			// absent JSONException jumps to the catch and skips the toast and the log. "u" and
			// "tn" are read only when "as" is present.
			String accountStatus = data.getStringExtra("accountStatus");
			JSONObject json;
			try {
				json = new JSONObject(accountStatus);
				String pid = (String) json.get("pid");
				String u = "";
				String as = "";
				if (json.has("as")) {
					u = (String) json.get("u");
					as = (String) json.get("as");
					String tn = (String) json.get("tn");
				}
				String na = (String) json.get("na");
				MessageUtils.showToast(accountStatus);
				LogUtils.e(accountStatus);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 1009:
			// Shows the raw "accountStatus" text, prefixed with "info:", without parsing it.
			String info = data.getStringExtra("accountStatus");
			LogUtils.i(info);
			MessageUtils.showToast("info:"+info);
			break;
		case 1007:
			// Reads the same optional "as", "u" and "tn" fields as the 1001 branch, but not "pid"
			// or "na".
			String accountUpgrade = data.getStringExtra("accountStatus");
			JSONObject accountJson;
			try {
				accountJson = new JSONObject(accountUpgrade);
				String u = "";
				String as = "";
				if (accountJson.has("as")) {
					u = (String) accountJson.get("u");
					as = (String) accountJson.get("as");
					String tn = (String) accountJson.get("tn");
				}
				MessageUtils.showToast(accountUpgrade);
				LogUtils.e(accountUpgrade);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// These lines sit after the try, so they run whether or not parsing succeeded.
			MessageUtils.showToast(accountUpgrade);
			LogUtils.e(accountUpgrade);
			break;
		default:
			break;
		}
    }
}
