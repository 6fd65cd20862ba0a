/*
 * A Runnable that calls animateNext on its AnimatedTextView each time it runs.
 */
package com.draralia.module.common.ui_widget_module;

class AnimatedTextRunnable implements Runnable {
    final AnimatedTextView view;

    AnimatedTextRunnable(AnimatedTextView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.animateNext();
    }
}
