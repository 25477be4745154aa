/*
 * Gives activities a fixed startup sequence and lifecycle tracking. onCreate stores the
 * application context and shared ThreadManager, marks the state CREATE, then runs the subclass
 * hooks for layout, view lookup, listeners and logic in that order. Each lifecycle override
 * records its State before calling the framework, which is what isVisible and getActivityState
 * read.
 */
package com.pelnerix.android.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pelnerix.android.common.event.Event;
import com.pelnerix.android.common.event.EventListener;
import com.pelnerix.android.common.thread.ThreadManager;
import com.pelnerix.android.common.log.LogUtil2;

public abstract class BaseActivity extends Activity implements EventListener {

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new ActivityHandler(this);

    /**
     * Null until onCreate runs; after that it holds the stage of the most recent lifecycle
     * callback.
     */
    private State activityState;

    /**
     * Application context rather than the activity itself; both toast helpers build from it.
     */
    public Context context;

    protected ThreadManager mThreadManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        mThreadManager = ThreadManager.getInstance();
        // Fields and state are set before initView so the subclass hooks already see CREATE and
        // can use context and mThreadManager.
        activityState = State.CREATE;
        initView(savedInstanceState);
    }

    private void initView(Bundle savedInstanceState) {
        // Views the subclass looks up only exist after setContentView, so the layout comes first.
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
        // Posts the event with its code to mHandler's queue instead of handling it on the caller's
        // thread.
        mHandler.post(new ActivityEventRunnable(this, what, event));
    }

    protected void onMessageMainThread(Message msg) {

    }

    protected abstract void onEventMainThread(int what, Event eve);

    protected void startActivitySafely(Intent intent) {
        // Any exception from the launch, such as no matching activity, is logged and swallowed, so
        // the caller gets no sign of failure.
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil2.error("startActivitySafely", e);
        }
    }

    public void showToast(String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }

    protected void showToast(String msg, boolean shortTime) {
        // true gives LENGTH_SHORT, false gives LENGTH_LONG.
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
        // Example: after onResume the index is 3, above 2 and below 4, so true; after onRestart it
        // is 6, so false.
        return activityState.getIndex() > State.START.getIndex()
                && activityState.getIndex() < State.PAUSE.getIndex();
    }

    public State getActivityState() {
        return activityState;
    }
}
