package com.pelnerix.android.common.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A unit of work run on an executor; it reports to its listeners by event id. */
public abstract class Event implements Runnable {
    private final List<EventListener> listeners = new CopyOnWriteArrayList<EventListener>();

    public void addListener(EventListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /** Calls every listener on the current (worker) thread. */
    protected void notifyObserver(int type, Event event) {
        for (EventListener listener : listeners) {
            listener.update(type, event);
        }
    }
}
