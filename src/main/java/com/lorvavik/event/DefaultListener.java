/*
 * Single shared StateAdapter whose callbacks all do nothing. The holder idiom creates it lazily on
 * the first getInstance call.
 */
package com.lorvavik.event;

public final class DefaultListener extends StateAdapter {

    public static DefaultListener getInstance() {
        return Holder.INSTANCE;
    }

    private DefaultListener() {
    }

    private static class Holder {

        public static final DefaultListener INSTANCE = new DefaultListener();
    }
}
