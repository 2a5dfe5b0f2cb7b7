// Stand-in for the beauty SDK's thread pools (com.galravan.baseutil.thread.ThreadUtils): every
// task type runs on one background thread.
package com.galravan.baseutil.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtils {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "cm-beauty");
        thread.setDaemon(true);
        return thread;
    });

    public static void execute(int type, Runnable task) {
        EXECUTOR.execute(task);
    }
}
