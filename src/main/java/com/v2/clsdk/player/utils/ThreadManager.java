package com.v2.clsdk.player.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the SDK's background work, one task after another, on a single worker thread.
 */
public class ThreadManager {
    private static ThreadManager mInstance;
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public static synchronized ThreadManager getInstance() {
        if (mInstance == null) {
            mInstance = new ThreadManager();
        }
        return mInstance;
    }

    public void execute(Runnable task) {
        mExecutor.execute(task);
    }
}
