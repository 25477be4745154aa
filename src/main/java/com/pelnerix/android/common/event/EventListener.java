/*
 * Receives an event's reports on the thread that calls notifyObserver.
 */
package com.pelnerix.android.common.event;

public interface EventListener {
    void update(int type, Event event);
}
