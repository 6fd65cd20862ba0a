/*
 * Runs tasks now or after a delay, and cancels pending ones.
 */
package com.lorvavik.client.task;

public interface TaskExecutor {

    void execute(Runnable task);

    void executeDelayed(Runnable task, long delay);

    void cancel(Runnable task);
}
