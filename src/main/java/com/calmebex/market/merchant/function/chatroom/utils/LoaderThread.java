/*
 * Runs the looper that TaskDispatchHandler is bound to, and publishes that handler to the loader
 * before it signals readiness.
 */
package com.calmebex.market.merchant.function.chatroom.utils;

import android.os.Looper;

/**
 * 负责handle加载图片的任务消息，如果有多个imageview使用该线程的话，会从任务队列中取
 */
class LoaderThread extends Thread {

    final ImageLoader imageLoader;

    LoaderThread(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override
    public void run() {
        Looper.prepare();
        // Created after Looper.prepare so it binds to this thread, and assigned before release so
        // that an addTask woken by the permit sees it non-null.
        imageLoader.loaderHandler = new TaskDispatchHandler(this);
        imageLoader.loaderReady.release();
        Looper.loop();
    }
}
