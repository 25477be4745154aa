/*
 * Provides an abstract Fragment base that builds its view in three subclass-supplied steps and
 * routes events from EventListener.update onto its handler. onCreateView calls initView to create
 * the view, findViewById to bind child views, then processLogic with the saved state, and returns
 * the view. update wraps each event in an EventTask posted to mHandler, with onEventMainThread as
 * the subclass hook.
 */
package com.pelnerix.android.common.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnerix.android.common.event.Event;
import com.pelnerix.android.common.event.EventListener;
import com.pelnerix.android.common.thread.ThreadManager;

@SuppressLint("NewApi")
public abstract class BaseFragment extends Fragment implements EventListener {
	protected ThreadManager mThreadManager;
	@SuppressLint("HandlerLeak")
	public Handler mHandler = new FragmentHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Assigned in onCreate, which the fragment lifecycle runs before onCreateView, so
		// subclasses can use it from processLogic.
		mThreadManager = ThreadManager.getInstance();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = initView(inflater, container);
		findViewById(v);
		processLogic(savedInstanceState);
		return v;
	}

	protected abstract View initView(LayoutInflater inflater, ViewGroup container);

	protected abstract void processLogic(Bundle savedInstanceState);

	protected abstract void findViewById(View v);

	protected void onMessageMainThread(Message msg) {
	}

	// Delivers the event on the main thread via the handler.
	@Override
	public void update(int type, Event event) {
		mHandler.post(new EventTask(this, type, event));
	}

	protected abstract void onEventMainThread(int type, Event event);
}
