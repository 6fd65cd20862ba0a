/*
 * Wraps TransitionDrawable so that a drawable placed into a layer by id first passes through an
 * optional filter. With no filter set, the drawable goes in unchanged.
 */
package com.selnedor.android.library.view;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

public class FilterTransitionDrawable extends TransitionDrawable {

    /**
     * Null until setFilter is called, and read on every layer replacement, so a filter affects
     * only replacements made after it is set.
     */
    protected DrawableFilter filter = null;

    public FilterTransitionDrawable(Drawable[] layers) {
        super(layers);
    }

    public interface DrawableFilter {
        public Drawable filter(Drawable drawable);
    }

    public void setFilter(DrawableFilter filter) {
        this.filter = filter;
    }

    @Override
    public boolean setDrawableByLayerId(int id, Drawable drawable) {
        return super.setDrawableByLayerId(id, filter != null ? filter.filter(drawable) : drawable);
    }
}
