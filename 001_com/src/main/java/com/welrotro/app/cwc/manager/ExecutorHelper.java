/*
 * Shares one cached thread pool across the app: threads are created on demand, reused when idle,
 * and the pool is not shut down here.
 */
package com.welrotro.app.cwc.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 *    desc   : 后台任务线程池
 */
public final class ExecutorHelper {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ExecutorHelper() {}

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }
}
