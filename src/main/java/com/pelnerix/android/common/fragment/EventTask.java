package com.pelnerix.android.common.fragment;

import com.pelnerix.android.common.event.Event;

/** Runs on the main thread and hands an event to the fragment. */
class EventTask implements Runnable {
    private final BaseFragment fragment;
    private final int what;
    private final Event event;

    EventTask(BaseFragment fragment, int what, Event event) {
        this.fragment = fragment;
        this.what = what;
        this.event = event;
    }

    @Override
    public void run() {
        fragment.onEventMainThread(what, event);
    }
}
