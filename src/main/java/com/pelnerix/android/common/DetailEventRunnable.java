package com.pelnerix.android.common;

import com.pelnerix.android.common.event.Event;

/** Runs on the main thread and hands an event to the detail activity. */
class DetailEventRunnable implements Runnable {
    private final BaseDetailActivity activity;
    private final int what;
    private final Event event;

    DetailEventRunnable(BaseDetailActivity activity, int what, Event event) {
        this.activity = activity;
        this.what = what;
        this.event = event;
    }

    @Override
    public void run() {
        activity.onEventMainThread(what, event);
    }
}
