/*
 * ImageCompressTask posts this Runnable to the main thread; its run body is empty.
 */
package com.calmebex.market.merchant.function.chatroom.input;

class NoOpRunnable implements Runnable {

    final ImageCompressTask task;

    NoOpRunnable(ImageCompressTask task) {
        this.task = task;
    }

    @Override
    public void run() {
    }
}
