/*
 * Provides the same lifecycle skeleton with a debug log: onCreate writes to the "detail_life" tag,
 * captures the application context and ThreadManager, sets CREATE, then drives the layout, lookup,
 * listener and logic hooks in order. Lifecycle overrides store the stage first and then defer to
 * the framework. update queues each incoming event on mHandler as a DetailEventRunnable rather
 * than processing it inline.
 */
package com.pelnerix.android.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.pelnerix.android.common.event.Event;
import com.pelnerix.android.common.event.EventListener;
import com.pelnerix.android.common.thread.ThreadManager;
import com.pelnerix.android.common.log.LogUtil2;

public abstract class BaseDetailActivity extends Activity implements EventListener {

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new DetailActivityHandler(this);

    /**
     * Stays null until onCreate; afterwards it tracks the latest lifecycle callback.
     */
    private State activityState;

    public Context context;

    protected ThreadManager mThreadManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("detail_life", "onCreate()");
        context = getApplicationContext();
        mThreadManager = ThreadManager.getInstance();
        // Set before initView so processLogic and the other hooks run with CREATE and with context
        // and mThreadManager filled in.
        activityState = State.CREATE;
        initView(savedInstanceState);
    }

    private void initView(Bundle savedInstanceState) {
        // Inflating the layout first lets findViewById locate the views the subclass needs.
        setContentView(loadActivityLayoutRes());
        findViewById();
        setListener();
        processLogic(savedInstanceState);
    }

    protected abstract int loadActivityLayoutRes();

    protected abstract void findViewById();

    protected abstract void setListener();

    protected abstract void processLogic(Bundle savedInstanceState);

    @Override
    public void update(int what, Event event) {
        // Handling goes through mHandler's queue, not the thread that called update.
        mHandler.post(new DetailEventRunnable(this, what, event));
    }

    protected void onMessageMainThread(Message msg) {

    }

    protected abstract void onEventMainThread(int what, Event eve);

    protected void startActivitySafely(Intent intent) {
        // Failures are logged and dropped; nothing is rethrown to the caller.
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil2.error("startActivitySafely", e);
        }
    }

    protected void showToast(String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }

    protected void showToast(String msg, boolean shortTime) {
        // true maps to LENGTH_SHORT, false to LENGTH_LONG.
        Toast.makeText(context, msg, shortTime ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onStart() {
        activityState = State.START;
        super.onStart();
    }

    @Override
    protected void onRestart() {
        activityState = State.RESTART;
        super.onRestart();
    }

    @Override
    protected void onResume() {
        activityState = State.RESUME;
        super.onResume();
    }

    @Override
    protected void onPause() {
        activityState = State.PAUSE;
        super.onPause();
    }

    @Override
    protected void onStop() {
        activityState = State.STOP;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        activityState = State.DESTROY;
        super.onDestroy();
    }

    // Only the resumed state lies strictly between START and PAUSE.
    public boolean isVisible() {
        // Example: RESUME is 3, between START 2 and PAUSE 4, so true; STOP 5 and RESTART 6 give
        // false.
        return activityState.getIndex() > State.START.getIndex()
                && activityState.getIndex() < State.PAUSE.getIndex();
    }

    public State getActivityState() {
        return activityState;
    }
}
