/*
 * Eagerly created singleton whose executor is the thread manager's three-thread request pool,
 * looked up on each call but always the same object.
 */
package com.pelnerix.android.common.engine;

import com.pelnerix.android.common.thread.ThreadManager;

import java.util.concurrent.Executor;

/** Runs search requests on the thread manager's request executor. */
public class RequestEngine {
    private static final RequestEngine INSTANCE = new RequestEngine();

    public static RequestEngine getInstance() {
        return INSTANCE;
    }

    public Executor getExecutor() {
        return ThreadManager.getInstance().getRequestExecutor();
    }
}
