/*
 * Runs Runnables off the caller's thread. runAsync hands each task to a shared cached pool that
 * reuses idle threads and creates new ones as needed.
 */
package com.beltato.android.assistant.kitset.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池管理、Runnable任务执行
 */
public class ThreadUtil {

	/** 固定线程个数的线程池 */
	private static ExecutorService singleExecutor = Executors.newFixedThreadPool(1);

    /**
     * Created when the class loads and never shut down here.
     */
    private static ExecutorService cachedExecutor = Executors.newCachedThreadPool();

    public static void runAsync(Runnable runnable) {
        cachedExecutor.execute(runnable);
    }

}
