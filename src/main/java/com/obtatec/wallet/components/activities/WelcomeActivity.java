/*
 * Runs the startup screen. When the installed versionName differs from the saved one, or none is
 * saved, it shows a three-page guide with indicator dots; otherwise it shows a splash image and
 * sends its handler a delayed message. initData sets isFirstLaunch by comparing versions, and
 * initView picks guide or splash and may throw after opening a traffic-confirmation dialog.
 * onViewReady starts preloading, location setup and a transition thread; a confirmed traffic
 * dialog re-enters it through onActivityResult.
 */
package com.obtatec.wallet.components.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obtatec.wallet.GlobalApp;
import com.obtatec.wallet.R;
import com.obtatec.wallet.business.PreloadTask;
import com.obtatec.wallet.components.activities.adapter.GuidePageApdpter;
import com.obtatec.wallet.components.activities.base.AbsBaseActivity;
import com.obtatec.wallet.constants.ActionCode;
import com.obtatec.wallet.exception.BaseException;
import com.obtatec.wallet.exception.InitException;
import com.obtatec.wallet.exception.TrafficTipException;
import com.obtatec.wallet.preference.AppState;
import com.obtatec.wallet.util.CommonUtil;
import com.obtatec.wallet.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static com.obtatec.wallet.util.CommonUtil.isNull;

public class WelcomeActivity extends AbsBaseActivity implements ViewPager.OnPageChangeListener{
	private static final String TAG = WelcomeActivity.class.getSimpleName();
	private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    private Resources mResources;
    private LinearLayout guideScrollImageGroup;
    private List<View> guidePages = null;
    /**
     * Cleared by checkVersionChanged only when the saved version equals the installed one.
     */
    private boolean isFirstLaunch = true;
    PreloadTask preloadTask;
    /**
     * Static single thread, so preload tasks from every instance run one at a time in submission
     * order.
     */
    private static final ExecutorService preloadExecutor = Executors.newSingleThreadExecutor();
    private Button mStartMainButton;
	/**
	 * onDestroy removes its pending messages, including the delayed splash message 1000001, so
	 * none fires after the activity is gone.
	 */
	@SuppressLint("HandlerLeak") private Handler mHandler = new WelcomeHandler(this);
    
    private void updateGuideVisibility() {
        RelativeLayout guideLayout = (RelativeLayout) findViewById(R.id.guide_layout);
        ImageView iamgeViewStartlogo = (ImageView) findViewById(R.id.welcome_image);
        if (isFirstLaunch) {
            initGuide();
            guideLayout.setVisibility(View.VISIBLE);
            iamgeViewStartlogo.setVisibility(View.GONE);
        } else {
            guideLayout.setVisibility(View.GONE);
            iamgeViewStartlogo.setVisibility(View.VISIBLE);
        }
    }

    private void initGuide() {
        LayoutInflater inflater = LayoutInflater.from(this);
        initGuidePages(inflater);
        initIndicators(inflater);
    }

    private void initIndicators(LayoutInflater inflater) {
        guideScrollImageGroup = (LinearLayout) findViewById(R.id.guide_scroll_image_group);
        // Assumes at least three child dots: the first starts enabled and dots 1 and 2 disabled,
        // matching page 0.
        guideScrollImageGroup.getChildAt(0).setEnabled(true);
        for(int i=1;i<3;i++) {
        	guideScrollImageGroup.getChildAt(i).setEnabled(false);
        }
    }

    private void initGuidePages(LayoutInflater inflater) {
        LayoutInflater mLayoutinflter = LayoutInflater.from(this);
        guidePages = new ArrayList<View>(3);
        inflateGuidePages(mLayoutinflter);
        // Registering this activity as listener lets onPageSelected move the enabled dot.
        setupPager().setOnPageChangeListener(this);
    }

	private ViewPager setupPager() {
		GuidePageApdpter adapter = new GuidePageApdpter(guidePages);

        ViewPager pager = (ViewPager) findViewById(R.id.guide_pages);
        pager.setAdapter(adapter);
		return pager;
	}

	private void inflateGuidePages(LayoutInflater mLayoutinflter) {
		View view;
		for (int i = 1; i <= 3; i++) {
			// getIdentifier returns 0 for a missing layout, which is logged and skipped, leaving
			// the pager with fewer pages.
			int resource_id = getResourceId("wallet_layout_guide_" + i, "layout");
		    if (resource_id == 0) {
		        LogUtil.e(TAG, "initViewPaper getResource guide layout " + i + " not found");
		        continue;
		    }
		    view = mLayoutinflter.inflate(resource_id, null);
		    // Only the third page carries the start button; if it is missing the method returns
		    // before adding that page.
		    if (i == 3) {
		        mStartMainButton = (Button) view.findViewById(R.id.wallet_welcome_start_main_button);
		        if(isNull(mStartMainButton)){
		            LogUtil.w(TAG,"CommonUtils.isNull(mStartMainButton).........,return");
		            return ;
		        }
		        mStartMainButton.setOnClickListener(new StartClickListener(this));
		    }
		    guidePages.add(view);
		}
	}
    
    private int getResourceId(String name, String defType) {
        String packageName = getPackageName();
        return mResources.getIdentifier(name, defType, packageName);
    }
    
    final void startMainActivity() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        this.finish();
    }
    
	private void checkVersionChanged() {
		// An empty saved value, the default when nothing is stored, keeps the guide on; equal
		// saved and installed names mean splash, and an update that changes versionName brings the
		// guide back.
		String savedVersion = mSharedPreferences.getString("wallet_version", "");
		if (!TextUtils.isEmpty(savedVersion) && savedVersion.equals(getVersion())) {
			isFirstLaunch = false;
		}
	}
    
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
	public void onDestroy() {
	   	mHandler.removeMessages(1000001);
	   	mHandler.removeCallbacksAndMessages(null);
        clearGuidePages();
		super.onDestroy();
		
	}

	private void clearGuidePages() {
		if(null != guidePages) {
            guidePages.clear();
        }
	}
    
	private String getVersion() {
		String version = "";
		try {
			// A failed lookup is logged and leaves the version empty.
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES); 
			version = pi.versionName;
		} catch (Exception e) {
			LogUtil.d(TAG, "getVersion() : " + e.toString());
		}
		return version;
	}
	
	final void saveVersion() {
        // commit writes synchronously, so the next launch's checkVersionChanged sees this version
        // even if the process ends right after.
        mEditor.putString("wallet_version", getVersion());
        mEditor.commit();
	}
	
    private void startPreload() {
        preloadTask = PreloadTask.create(mActivity);
        preloadExecutor.submit(preloadTask);
    }

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Disables every dot except position, then enables that one; e.g. position 2 disables
		// children 0 and 1 and enables 2.
		for(int i=0;i<3;i++) {
			if(i!=position){
				guideScrollImageGroup.getChildAt(i).setEnabled(false);
			}				
		}
		guideScrollImageGroup.getChildAt(position).setEnabled(true);
	}

	@Override
	protected void initData() throws InitException {
        mSharedPreferences = getSharedPreferences("wallet_version_pre", Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        mResources = getResources();
        checkVersionChanged();
	}

	@Override
	protected void initView() throws BaseException {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.wallet_layout_welcome_activity);
        updateGuideVisibility();
        // When the tip is still needed, opens the dialog and throws TrafficTipException to abort
        // this startup pass.
        if (AppState.showTrafficTip && AppState.getInstance().isTrafficUnconfirmed()) {
            CustomDialogActivity.startDialog(mActivity, "traffic_tip");
            throw new TrafficTipException("需要用户确认流量提示框");
        }
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 12345, RESULT_OK clears showTrafficTip for this process and continues via
        // onViewReady; any other result closes the activity.
        if (requestCode == 12345) {
            if (resultCode == Activity.RESULT_OK) {
                AppState.showTrafficTip = false;
                continueAfterTrafficConfirm();
            } else {
                finish();
            }
        }
    }
    
    private void continueAfterTrafficConfirm() {
        onViewReady();
    }
    

    
    @Override
    protected void onViewReady() {
    	startPreload();
    	GlobalApp.getInstance().initLocation();
    	
        new MainTransitionThread(this).start();
	    
        if(isFirstLaunch){
            trackEvent(ActionCode.GUIDE_SHOWN);
        }else{
        	// The splash waits 3000 ms by default, or 200 ms for the two device IDs below, before
        	// message 1000001 is sent.
        	int delay =  3000;
        	String imei = CommonUtil.getDeviceId(mActivity);
			if("008600214939042".equals(imei) || "86426802271878".equals(imei)) {
        		delay = 200;
        	} 
            mHandler.sendEmptyMessageDelayed(1000001, delay);
            trackEvent(ActionCode.SPLASH_SHOWN);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme precedes super.onCreate so the theme applies before any view is built.
        setTheme(R.style.PayThemeAndroidDeveloperswhite);
        super.onCreate(savedInstanceState);
    }
}
