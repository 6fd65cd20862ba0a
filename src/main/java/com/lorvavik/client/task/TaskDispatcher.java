package com.lorvavik.client.task;

public class TaskDispatcher {
    /**
     * Static and unsynchronized; isReady reports whether one has been set.
     */
    private static TaskExecutor executor;

    public static boolean isReady() {
        return executor != null;
    }

    public static void setExecutor(TaskExecutor taskExecutor) {
        executor = taskExecutor;
    }

    // Runs the task inline when no executor has been set.
    public static void run(Runnable task) {
        if (executor != null) {
            executor.execute(task);
        } else {
            task.run();
        }
    }

    /**
     * Unlike run, these need setExecutor first; otherwise they throw NullPointerException.
     */
    public static void runDelayed(Runnable task, long delay) {
        executor.executeDelayed(task, delay);
    }

    // Withdraws a task still pending.
    public static void cancel(Runnable task) {
        executor.cancel(task);
    }
}
