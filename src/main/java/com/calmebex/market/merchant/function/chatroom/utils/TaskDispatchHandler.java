/*
 * On LoaderThread's looper, each message polls one task in the loader's order and submits it to
 * the pool, then takes a poolSemaphore permit, blocking this looper when none remain.
 */
package com.calmebex.market.merchant.function.chatroom.utils;

import android.os.Handler;
import android.os.Message;

/**
 * 处理图片加载任务
 */
class TaskDispatchHandler extends Handler {

    final LoaderThread loaderThread;

    TaskDispatchHandler(LoaderThread loaderThread) {
        this.loaderThread = loaderThread;
    }

    @Override
    public void handleMessage(Message msg) {
        loaderThread.imageLoader.taskExecutor.execute(loaderThread.imageLoader.pollTask());
        try {
            loaderThread.imageLoader.poolSemaphore.acquire();
        } catch (InterruptedException e) {
        }
    }
}
