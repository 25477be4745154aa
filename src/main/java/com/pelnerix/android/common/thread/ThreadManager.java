/*
 * Holds the process's fixed-size thread pools, one for each kind of work, all created together
 * when the singleton is first requested. Callers reach them only through the getters, which always
 * return the same objects.
 */
package com.pelnerix.android.common.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The process-wide executors. Single-thread ones keep their work in order. */
public class ThreadManager {
    /**
     * Created lazily; getInstance is synchronized, so concurrent first calls still make one
     * instance.
     */
    private static ThreadManager instance;

    private final Executor executor = newPool(4);
    private final Executor requestExecutor = newPool(3);
    private final Executor downloadExecutor = newPool(2);
    /**
     * A one-thread pool runs its tasks one at a time, in the order they were submitted.
     */
    private final Executor dataExecutor = newPool(1);
    private final Executor taskExecutor = newPool(2);
    private final Executor callRecordsExecutor = newPool(1);
    private final Executor readExecutor = newPool(1);
    private final Executor writeExecutor = newPool(1);
    private final Pool pool = new Pool();

    private ThreadManager() {
    }

    public static synchronized ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager();
        }
        return instance;
    }

    static ExecutorService newPool(int threads) {
        // newFixedThreadPool queues tasks without a bound, so extra work waits rather than being
        // rejected.
        return Executors.newFixedThreadPool(threads, runnable -> {
            Thread thread = new Thread(runnable, "pool-worker");
            // Daemon threads do not keep the JVM alive; every worker is named "pool-worker", so
            // the pools can't be told apart by thread name.
            thread.setDaemon(true);
            return thread;
        });
    }

    public Executor getExecutor() {
        return executor;
    }

    public Executor getRequestExecutor() {
        return requestExecutor;
    }

    public Executor getDownloadExecutor() {
        return downloadExecutor;
    }

    public Executor getDataExecutor() {
        return dataExecutor;
    }

    public Executor getTaskExecutor() {
        return taskExecutor;
    }

    public Executor getCallRecordsExecutor() {
        return callRecordsExecutor;
    }

    public Executor getReadExecutor() {
        return readExecutor;
    }

    public Executor getWriteExecutor() {
        return writeExecutor;
    }

    public Pool getPool() {
        return pool;
    }

    /** A separate pool, e.g. for the image loader's tasks. */
    public static class Pool {
        /**
         * Each Pool has its own three threads, separate from the manager's other pools.
         */
        private final Executor executor = newPool(3);

        public Executor getExecutor() {
            return executor;
        }
    }
}
