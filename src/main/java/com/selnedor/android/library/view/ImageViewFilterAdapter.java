/*
 * Applies the owning SmartImageView's current shape to each bitmap-backed drawable that a
 * FilterTransitionDrawable receives, so layers swapped in during a transition are cut to the same
 * circle or rounded rectangle.
 */
package com.selnedor.android.library.view;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

class ImageViewFilterAdapter implements FilterTransitionDrawable.DrawableFilter {

    final SmartImageView imageView;

    ImageViewFilterAdapter(SmartImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public Drawable filter(Drawable drawable) {

        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            // The flags are read at filter time, so they follow the view's latest load call; the
            // circle wins if both are set, and non-bitmap drawables pass through.
            if (imageView.circleCrop)
                drawable = new BitmapDrawable(SmartImageView.toCircle(bitmapDrawable.getBitmap()));
            else if (imageView.roundedCorners) {
                drawable = new BitmapDrawable(SmartImageView.toRoundedCorners(bitmapDrawable.getBitmap()));
            }
        }

        return drawable;
    }
}
