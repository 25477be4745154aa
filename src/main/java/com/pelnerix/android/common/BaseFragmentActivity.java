/*
 * Gives FragmentActivity subclasses the same startup order: onCreate stores the application
 * context and ThreadManager, marks CREATE, then calls the layout, view lookup, listener and logic
 * hooks. Each lifecycle override records its stage before calling super. It declares EventListener
 * but does not define update itself, so concrete subclasses must.
 */
package com.pelnerix.android.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.pelnerix.android.common.event.EventListener;
import com.pelnerix.android.common.thread.ThreadManager;

public abstract class BaseFragmentActivity extends FragmentActivity implements EventListener {

    @SuppressLint("HandlerLeak")
    protected Handler mHandler = new FragmentActivityHandler(this);

    private State activityState;

    protected Context context;

    protected ThreadManager mThreadManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        mThreadManager = ThreadManager.getInstance();
        // Set ahead of initView so the hooks run with context and mThreadManager ready.
        activityState = State.CREATE;
        initView(savedInstanceState);
    }

    private void initView(Bundle savedInstanceState) {
        // The layout is set before view lookup so the views exist when the subclass searches for
        // them.
        setContentView(loadActivityLayoutRes());
        findViewById();
        setListener();
        processLogic(savedInstanceState);
    }

    protected abstract int loadActivityLayoutRes();

    protected abstract void findViewById();

    protected abstract void setListener();

    protected abstract void processLogic(Bundle savedInstanceState);

    protected void onMessageMainThread(Message msg) {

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

}
