package com.calmebex.market.merchant.testing;

import android.os.SystemClock;
import android.view.animation.AnimationUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * On a device a frame passes between two reads of the animation clock; Robolectric's clock stands still
 * while the main looper runs, so a scroller that re-posts itself until its time is up never ends. This
 * shadow (named in robolectric.properties) moves the animation clock one frame on every read.
 */
@Implements(AnimationUtils.class)
public class AnimationClock {

    private static long frames;

    @Implementation
    protected static long currentAnimationTimeMillis() {
        frames++;
        return SystemClock.uptimeMillis() + frames * 16;
    }
}
