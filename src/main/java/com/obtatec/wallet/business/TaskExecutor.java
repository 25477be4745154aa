/*
 * Creates a cached thread pool lazily on the first execute and again after shutdown, which
 * interrupts running work and drops the pool. Both methods lock the class.
 */
package com.obtatec.wallet.business;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The threads the server requests run on.
 */
public final class TaskExecutor {
    private static ExecutorService executor;

    private TaskExecutor() {
    }

    public static synchronized void execute(Runnable task) {
        if (executor == null || executor.isShutdown()) {
            // Threads are created as needed and reused when idle, so concurrent requests do not
            // queue behind each other.
            executor = Executors.newCachedThreadPool();
        }
        executor.execute(task);
    }

    public static synchronized void shutdown() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }
}
