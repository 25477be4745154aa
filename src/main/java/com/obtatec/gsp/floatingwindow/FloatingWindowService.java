/*
 * Keeps a draggable floating button above other windows while the host app is in front, and opens
 * or closes a FloatingPopupBox menu when it is tapped. onCreate builds the button and its static
 * layout params, adds the button to the WindowManager at a configured corner, then starts a
 * handler loop. Every second that loop checks whether the app is on top, attaches or detaches the
 * button, hides it when no account is logged in, and reports foreground changes to YouJu. Dragging
 * moves the window, and releasing it snaps the button to the nearer side edge.
 */
package com.obtatec.gsp.floatingwindow;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.obtatec.gsp.GnCommplatform;
import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.service.GnCommplatformImplForBase;
import com.obtatec.gsp.ui.layout.GnDownloadDialogLayout;
import com.obtatec.gsp.util.GnCommonUtil;
import com.obtatec.gsp.util.GnLogUtil;
import com.youju.statistics.YouJuAgent;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 *  @Description: 负责悬浮窗的基本操作,与UI菜单的显示隐藏由FloatingPopupBox实现
 */
public class FloatingWindowService extends Service {
    public static final int OPERATION_SHOW = 100;
    public static final int OPERATION_HIDE = 101;

    /**
     * Handler message codes: one is the one-second foreground poll, the other is the delayed fade
     * of the button.
     */
    private static final int HANDLE_CHECK_ACTIVITY = 1000;
    private static final int HANDLE_UPDATE_FLOATVIEW_STATE = 1001;

    /**
     * These are static so MyHandler can add and remove the button. x and y are offsets from the
     * screen centre, which all the placement math below assumes.
     */
    static WindowManager wm;
    public static WindowManager.LayoutParams sFloatingWindowParams;
    /**
     * This is the gap between the button and the screen edge. It starts as 45 dp and is turned
     * into pixels once in onCreate, so from then on it holds pixels.
     */
    private int mValue = 45;

    Button mFloatView;
    private boolean mIsShow;
    private FloatingPopupBox mFloatingPopupBox;
    /**
     * Tracks whether mFloatView is attached to the WindowManager, so the poll neither adds it
     * twice nor removes a detached view.
     */
    boolean isAdded = false;
    private Context mContext;
    /**
     * Holds the last foreground state reported to YouJu. It starts as OTHER_APP so that the first
     * poll finding the app on top sends the resume event.
     */
    EFloatingWindowState mFloatingWindowState = EFloatingWindowState.OTHER_APP;
    /**
     * Tick counter used only to limit logging to every fifth tick. MyHandler increments it and
     * checkFloatingWindow resets it.
     */
    int mCount;
    private Drawable mDefaultDrawable;
    private Drawable mPressedDrawable;
    /**
     * Each onCreate replaces this with a new handler bound to the new service.
     */
    static Handler mHandler;

    /**
     * This is a started service only, so binding is not supported.
     */
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Rotation changes the screen size. The popup is therefore closed and the button is snapped
     * again using the new width.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            reset();
            updateParams(sFloatingWindowParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        mHandler = new MyHandler(this);
        // This conversion must run before createFloatView, because initParams uses mValue to place
        // the button.
        mValue = parsePxByDp(mContext, mValue);
        mFloatingPopupBox = new FloatingPopupBox(this);
        createFloatView();
        // Starts the once-per-second foreground poll on the handler created above.
        addMessage();
    }

    @Override
    public void onDestroy() {
        removeMessage();
        super.onDestroy();
    }

    /**
     * Queues the first poll only if none is pending, so a repeated call cannot start a second loop
     * and double the poll rate.
     */
    private void addMessage() {
        if (!mHandler.hasMessages(HANDLE_CHECK_ACTIVITY)) {
            mHandler.sendEmptyMessage(HANDLE_CHECK_ACTIVITY);
        }
    }

    private void removeMessage() {
        mHandler.removeMessages(HANDLE_CHECK_ACTIVITY);
        try {
            // removeView throws when the button is not attached, for example while another app is
            // in front. The exception is caught so isAdded is still cleared.
            wm.removeView(mFloatView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        isAdded = false;
    }

    /**
     * Tap handler for the button: it toggles the popup box, swaps the background to match and
     * restarts the fade timer.
     */
    final void startMainActivity() {
        mIsShow = !mIsShow;
        if (mIsShow) {
            mFloatingPopupBox.showFloatingPopupBox();
        } else {
            mFloatingPopupBox.hideFloatingPopupBox();
        }
        updateFloatViewBg();
        updateState();
    }

    /**
     * Closes the popup and restores the default background at full opacity. It is called on
     * rotation, on a drag, when logged out, when another app is in front, and from MainActivity's
     * buttons.
     */
    public void reset() {
        mFloatingPopupBox.hideFloatingPopupBox();
        mIsShow = false;
        updateFloatViewBg();
        updateState();
    }

    /**
     * Removing the pending message first means only the latest call's three-second timer can fade
     * the button.
     */
    final void updateState() {
        updateAlpha(255);
        mHandler.removeMessages(HANDLE_UPDATE_FLOATVIEW_STATE);
        mHandler.sendEmptyMessageDelayed(HANDLE_UPDATE_FLOATVIEW_STATE, 3000);
    }

    /**
     * Only the default drawable is changed, so while the pressed background is showing the fade
     * has no visible effect.
     */
    final void updateAlpha(int alphaNum) {
        mDefaultDrawable.setAlpha(alphaNum);
    }

    private void createFloatView() {
        mFloatView = new Button(getApplicationContext());
        mDefaultDrawable = GnDownloadDialogLayout.get(mContext, getClass(), "gionee/drawable/pay_floating_window_default.png");
        mPressedDrawable = GnDownloadDialogLayout.get(mContext, getClass(), "gionee/drawable/pay_floating_window_pressed.png");
        updateFloatViewBg();
        mFloatView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startMainActivity();
                    }
                }
        );
        wm = (WindowManager) getApplicationContext().getSystemService("window");
        sFloatingWindowParams = new WindowManager.LayoutParams();
        // The system alert type draws above other apps, which needs the overlay permission.
        sFloatingWindowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        sFloatingWindowParams.format = 1;
        // Not focusable, so key input stays with the app below. Not touch modal, so touches
        // outside the 50 dp button reach the windows behind it.
        sFloatingWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        sFloatingWindowParams.width = GnCommonUtil.parsePxByDp(mContext, 50);
        sFloatingWindowParams.height = GnCommonUtil.parsePxByDp(mContext, 50);
        mFloatView.setOnTouchListener(
                new View.OnTouchListener() {
                    int startX;
                    int startY;
                    int lastX;
                    int lastY;
                    int firstDx;
                    int firstDy;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        System.out.println("----------dx=action=" + action);
                        switch (action) {
                            case MotionEvent.ACTION_DOWN: {
                                lastX = (int) event.getRawX();
                                lastY = (int) event.getRawY();
                                startX = sFloatingWindowParams.x;
                                startY = sFloatingWindowParams.y;
                                // These values are read from the same event as lastX and lastY, so
                                // they are always 0. The threshold below therefore measures travel
                                // from the press point.
                                firstDx = (int) event.getRawX() - lastX;
                                firstDy = (int) event.getRawY() - lastY;
                                break;
                            }
                            case MotionEvent.ACTION_UP: {
                                firstDy = firstDx = 0;
                                updateParams(sFloatingWindowParams);
                                break;
                            }
                            case MotionEvent.ACTION_MOVE: {
                                try {
                                    int dx = (int) event.getRawX() - lastX;
                                    int dy = (int) event.getRawY() - lastY;
                                    // The window follows the finger: start position plus travel.
                                    // For example, startX 405 and a drag of -30 px gives x 375.
                                    sFloatingWindowParams.x = startX + dx;
                                    sFloatingWindowParams.y = startY + dy;
                                    wm.updateViewLayout(mFloatView, sFloatingWindowParams);
                                    // Travel of more than 5 px on either axis counts as a drag and
                                    // closes the popup; smaller jitter leaves it open.
                                    if ((Math.abs(dx - firstDx) > 5) || (Math.abs(dy - firstDy) > 5)) {
                                        reset();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                        }
                        // Returning false lets the Button's own touch handling run, and that
                        // handling is what delivers onClick.
                        return false;
                    }
                }
        );
        try {
            // The button is added at x=y=0, the screen centre, and then moved by initParams. If
            // adding fails, isAdded stays false and the poll tries again once the app is on top.
            wm.addView(mFloatView, sFloatingWindowParams);
            isAdded = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        initParams(sFloatingWindowParams);
    }

    /**
     * Keeps the background in step with mIsShow: the pressed image while the popup is open,
     * otherwise the default image at full opacity. The Boolean tag mirrors the same state on the
     * view.
     */
    private void updateFloatViewBg() {
        if (mIsShow) {
            mFloatView.setBackgroundDrawable(mPressedDrawable);
            mFloatView.setTag(true);
            updateState();
        } else {
            mFloatView.setBackgroundDrawable(mDefaultDrawable);
            updateAlpha(255);
            mFloatView.setTag(false);
        }
    }

    /**
     * Snaps horizontally. A positive x (right of centre) becomes screenWidth/2 - mValue; anything
     * else, including 0, becomes -screenWidth/2 + mValue. With width 1080 and mValue 135 that
     * gives 405 or -405. Only x is written, so y keeps its dragged value.
     */
    final void updateParams(WindowManager.LayoutParams mParams) {
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        int srcX = mParams.x;
        int srcY = mParams.y;
        int objectX;
        int objectY;
        if (srcX > 0) {
            objectX = screenWidth / 2 - mValue;
        } else {
            // For an odd width such as 1081 this gives 540 - 1081 = -541, one pixel further out
            // than the right side's 405-style mirror.
            objectX = screenWidth / 2 - screenWidth + mValue;
        }
        if (srcY > 0) {
            objectY = screenHeight / 2 - mValue;
        } else {
            objectY = screenHeight / 2 - screenHeight + mValue;
        }
        mParams.x = objectX;
        try {
            wm.updateViewLayout(mFloatView, mParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs the view already added; otherwise updateViewLayout throws and the error is only
     * logged.
     */
    private void initParams(WindowManager.LayoutParams mParams) {
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        mParams.x = initFloatingWindowParamsX(screenWidth);
        mParams.y = initFloatingWindowParamsY(screenHeight);
        try {
            wm.updateViewLayout(mFloatView, mParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left corners give -screenWidth/2 + mValue and right corners give screenWidth/2 - mValue. Any
     * other value leaves 0, the horizontal centre.
     */
    private int initFloatingWindowParamsX(int screenWidth) {
        int x = 0;
        switch (GnCommonConfig.sOriginPositionModel) {
            case LEFT_TOP: {
                x = screenWidth / 2 - screenWidth + mValue;
                break;
            }
            case RIGHT_TOP: {
                x = screenWidth / 2 - mValue;
                break;
            }
            case LEFT_BOTTOM: {
                x = screenWidth / 2 - screenWidth + mValue;
                break;
            }
            case RIGHT_BOTTOM: {
                x = screenWidth / 2 - mValue;
                break;
            }
        }
        return x;
    }

    /**
     * Top corners give -screenHeight/2 + mValue and bottom corners give screenHeight/2 - mValue.
     * For example, height 1920 and mValue 135 gives -825 or 825.
     */
    private int initFloatingWindowParamsY(int screenHeight) {
        int y = 0;
        switch (GnCommonConfig.sOriginPositionModel) {
            case LEFT_TOP: {
                y = -screenHeight / 2 + mValue;
                break;
            }
            case LEFT_BOTTOM: {
                y = screenHeight / 2 - mValue;
                break;
            }
            case RIGHT_TOP: {
                y = -screenHeight / 2 + mValue;
                break;
            }
            case RIGHT_BOTTOM: {
                y = screenHeight / 2 - mValue;
                break;
            }
        }
        return y;
    }

    /**
     * Converts dp to pixels using the display density, truncating the result: 45 dp at density 3.0
     * gives 135, and at 1.5 gives 67.
     */
    public static int parsePxByDp(Context context, int size) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, displayMetrics);
    }

    final boolean isCurrentApp() {
        boolean tIsTopApp = GnCommonUtil.isTopApp(mContext);
        if (mCount % 5 == 0) {
            GnLogUtil.i("====isTopApp=" + tIsTopApp);
        }
        return tIsTopApp;
    }

    /**
     * Shows the button only while an account is logged in. Otherwise it hides the button and
     * closes the popup so the menu cannot stay open.
     */
    public void checkFloatingWindow() {
        GnCommplatform tIapSdk = GnCommplatform.getInstance(mContext);
        if (tIapSdk.isAccountLogin(mContext)) {
            mFloatView.setVisibility(View.VISIBLE);
            if (mCount % 5 == 0) {
                GnLogUtil.i(GnCommonConfig.sAppId + "==" + "登录");
            }
        } else {
            mFloatView.setVisibility(View.GONE);
            reset();
            if (mCount % 5 == 0) {
                GnLogUtil.i(GnCommonConfig.sAppId + "==" + "未登录");
            }
        }
        // The counter is reset only here, so it cycles 1 to 5 while the app is in front. While
        // another app is in front it keeps growing, and the modulo still limits logging to every
        // fifth tick.
        if (mCount >= 5) {
            mCount = 0;
        }
    }

    /**
     *  @Description: 悬浮窗的状态，当前应用或者其他应用
     */
    enum EFloatingWindowState {
        CURRENT_APP, OTHER_APP;
    }

    /**
     * Runs the foreground poll and the fade. It reaches the service through a WeakReference, so
     * queued messages do not keep a destroyed service alive. If the service has been collected,
     * the message is dropped and the poll loop ends.
     */
    static class MyHandler extends Handler {
        private WeakReference<FloatingWindowService> mWRFloatingWindowService;
        private FloatingWindowService mCurrentService;

        public MyHandler(FloatingWindowService floatingWindowService) {
            mWRFloatingWindowService = new WeakReference<FloatingWindowService>(floatingWindowService);
        }

        @Override
        public void handleMessage(Message msg) {
            mCurrentService = mWRFloatingWindowService.get();
            if (mCurrentService == null) {
                GnLogUtil.d("==============" + FloatingWindowService.class.getName() + " is null");
                return;
            }
            if (mCurrentService.mCount % 5 == 0) {
                GnLogUtil.d("==============msg.what=" + msg.what);
            }
            mCurrentService.mCount++;
            switch (msg.what) {
                case HANDLE_CHECK_ACTIVITY: {
                    if (mCurrentService.isCurrentApp()) {
                        // Re-attaches the button when the app returns to the front after having
                        // been detached, and restarts the fade timer.
                        if (!mCurrentService.isAdded) {
                            try {
                                FloatingWindowService.wm.addView(mCurrentService.mFloatView, FloatingWindowService.sFloatingWindowParams);
                                mCurrentService.isAdded = true;
                                mCurrentService.updateState();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs on every tick, so a login or logout shows or hides the button
                        // within about a second.
                        mCurrentService.checkFloatingWindow();
                        // Edge-triggered: the YouJu event and the session call fire only when the
                        // state flips, not on every tick.
                        if (mCurrentService.mFloatingWindowState != EFloatingWindowState.CURRENT_APP) {
                            mCurrentService.mFloatingWindowState = EFloatingWindowState.CURRENT_APP;
                            Map<String, Object> map = ((GnCommplatformImplForBase) GnCommplatformImplForBase.getInstance(mCurrentService)).getYouJuBaseInfoMap(mCurrentService);
                            map.put("result", true);
                            YouJuAgent.onResume(mCurrentService);
                            ((GnCommplatformImplForBase) GnCommplatformImplForBase.getInstance(mCurrentService)).addYouJuEvent(mCurrentService, "isCurrentApp", map);
                        }
                    } else {
                        if (mCurrentService.isAdded) {
                            FloatingWindowService.wm.removeView(mCurrentService.mFloatView);
                            mCurrentService.isAdded = false;
                        }
                        mCurrentService.reset();
                        if (mCurrentService.mFloatingWindowState != EFloatingWindowState.OTHER_APP) {
                            mCurrentService.mFloatingWindowState = EFloatingWindowState.OTHER_APP;
                            Map<String, Object> map = ((GnCommplatformImplForBase) GnCommplatformImplForBase.getInstance(mCurrentService)).getYouJuBaseInfoMap(mCurrentService);
                            map.put("result", false);
                            ((GnCommplatformImplForBase) GnCommplatformImplForBase.getInstance(mCurrentService)).addYouJuEvent(mCurrentService, "isCurrentApp", map);
                            YouJuAgent.onPause(mCurrentService);
                        }
                    }
                    // Reschedules itself after one second in both branches. Only removeMessages in
                    // onDestroy or a collected service stops the loop.
                    FloatingWindowService.mHandler.sendEmptyMessageDelayed(HANDLE_CHECK_ACTIVITY, 1000);
                    break;
                }
                case HANDLE_UPDATE_FLOATVIEW_STATE: {
                    // Dims the default background to 122 of 255, roughly half, once no updateState
                    // has occurred for three seconds.
                    mCurrentService.updateAlpha(122);
                    GnLogUtil.d("==============成功更新透明度");
                    break;
                }
            }
        }
    }
}
