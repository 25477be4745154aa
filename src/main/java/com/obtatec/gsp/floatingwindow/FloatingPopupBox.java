/*
 * Manages a small popup shown beside the floating window. Two views, one for each side, are built
 * through MainActivity and added to the WindowManager once, on the first show or hide call. After
 * that, each call sets mIsShow and repositions the views from
 * FloatingWindowService.sFloatingWindowParams. Only the view for the side the floating window is
 * on is made visible, and only while showing. The window manager and layout params are static and
 * shared by every instance.
 */
package com.obtatec.gsp.floatingwindow;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.obtatec.gsp.ui.values.GnPublic;
import com.obtatec.gsp.util.GnCommonUtil;

public class FloatingPopupBox {
	
	/**
	 * Set in createFloatView and null until then.
	 */
	private static WindowManager wm;
	
	private static WindowManager.LayoutParams params;
	
	private View mInitLeftView;
	
	private View mInitRightView;

	private MainActivity mMainActivity = new MainActivity();
	
	private FloatingWindowService mFloatingWindowService;
	
	/**
	 * True once both views are added, so later calls only update the layout instead of adding the
	 * views again.
	 */
	private boolean mIsAdded = false;
	
	private Context mContext;
	
	/**
	 * Read by updateParams to decide visibility; showFloatingPopupBox and hideFloatingPopupBox set
	 * it before each update.
	 */
	public boolean mIsShow = true;
	
	public FloatingPopupBox(FloatingWindowService floatingWindowService){
		mFloatingWindowService = floatingWindowService;
		mContext = mFloatingWindowService;
		initView();
	}
	
	public void initView(){
		// Views are built only when missing, so repeated initView calls keep the existing views.
		if(GnCommonUtil.isNull(mInitLeftView)){
			mInitLeftView = mMainActivity.getInitLeftView(mContext);
			mMainActivity.initView(mInitLeftView, mFloatingWindowService);
		}
		
		if(GnCommonUtil.isNull(mInitRightView)){
			mInitRightView = mMainActivity.getInitRightView(mContext);
			mMainActivity.initView(mInitRightView, mFloatingWindowService);
		}
	} 
	
	private int mValue = 200;
	private void createFloatView() {
		wm = (WindowManager) mFloatingWindowService.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		params = new WindowManager.LayoutParams();
		// Lets the popup float above other apps, which requires the system alert window
		// permission.
		params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT; // 系统提示类型,重要
		params.format = 1;
		// The popup neither takes focus nor blocks touches outside it, so the app beneath keeps
		// its input.
		params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		
		params.width = GnCommonUtil.parsePxByDp(mContext, 103);
		params.height = GnCommonUtil.parsePxByDp(mContext, 50);
		params.windowAnimations = android.R.style.Animation_Dialog; // 设置动画
		
		// Both views share one params object; updateParams then positions only the view for the
		// current side.
		wm.addView(mInitLeftView, params);
		wm.addView(mInitRightView, params);
		mIsAdded = true;
		updateParams(params);
	}
	
	private void updateParams(WindowManager.LayoutParams layoutParams){
		// The popup is offset 90dp horizontally from the floating window and sits 1dp higher.
		int hideWidth = GnCommonUtil.parsePxByDp(mContext, 90);
		int parsePxByDp = GnCommonUtil.parsePxByDp(mContext, 1);
		if(isLeft()){
			// Left side: with x=-500 and 90dp=270px, the result is -230.
			layoutParams.x = hideWidth + FloatingWindowService.sFloatingWindowParams.x;
		}else{
			// Right side mirrors the left case: x=500 gives 230.
			layoutParams.x = FloatingWindowService.sFloatingWindowParams.x - hideWidth;
		}
		layoutParams.y = FloatingWindowService.sFloatingWindowParams.y - parsePxByDp;
		try {
			// Both views are hidden first, so that neither stays on screen when mIsShow is false
			// or the side has changed.
			mInitRightView.setVisibility(View.GONE);
			mInitLeftView.setVisibility(View.GONE);
			if(isLeft()){
				if(mIsShow){
					mInitLeftView.setVisibility(View.VISIBLE);
				}
				wm.updateViewLayout(mInitLeftView, layoutParams);
			}else{
				if(mIsShow){
					mInitRightView.setVisibility(View.VISIBLE);
				}
				wm.updateViewLayout(mInitRightView, layoutParams);
			}
			// The recharge button background is set on the left view's button in both side cases.
			mMainActivity.setRapidRechargeButtonBg(mInitLeftView.findViewById(GnPublic.id.rapid_recharge_button));
		} catch (Exception e) {
		}
	}
	
	private boolean isLeft(){
		// A negative x counts as the left side; zero and above counts as the right.
		return FloatingWindowService.sFloatingWindowParams.x < 0;
	}
	
	private boolean isRight(){
		return !isLeft();
	}
	
	private void startAnimation(View view, float fromDegrees, float toDegrees) {
		// Only the exact values 1.0 and 0.0 change visibility; any other value leaves the view as
		// it is.
		if(toDegrees==1.0F){
			view.setVisibility(View.VISIBLE);
		}
		if(toDegrees==0.0F){
			view.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * On the first call the views are created and added; later calls only reposition them.
	 */
	public void showFloatingPopupBox(){
		mIsShow = true;
		if(mIsAdded){
			updateParams(params);
		}else{
			createFloatView();
		}
	}
	
	public void hideFloatingPopupBox(){
		mIsShow = false;
		if(mIsAdded){
			updateParams(params);
		}else{
			// On a first call the views are still added, and updateParams then leaves both gone
			// because mIsShow is already false.
			createFloatView();
		}
	}

}
