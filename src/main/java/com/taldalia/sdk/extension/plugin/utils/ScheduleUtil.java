/*
 * Wraps one Runnable and a replaceable single-thread scheduler, and starting again stops the
 * previous scheduler first.
 */
package com.taldalia.sdk.extension.plugin.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs a task at a fixed rate on a background thread, first right away.
 */
public class ScheduleUtil {

    private final Runnable task;
    private ScheduledExecutorService executor;

    public ScheduleUtil(Runnable task) {
        this.task = task;
    }

    public void startTimmerJob(long periodMillis) {
        stopTimmerJob();
        executor = Executors.newSingleThreadScheduledExecutor();
        // A period of zero or less makes scheduleAtFixedRate throw IllegalArgumentException, and
        // an exception thrown by the task cancels all later runs.
        executor.scheduleAtFixedRate(task, 0, periodMillis, TimeUnit.MILLISECONDS);
    }

    public void stopTimmerJob() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }
}
