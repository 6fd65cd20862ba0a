package com.selnedor.android.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes and spaces views in pixels. Sizes take the LayoutParams values, so
 * ViewGroup.LayoutParams.MATCH_PARENT (-1) and WRAP_CONTENT (-2) work too.
 */
public class ViewLayouter {

    private static final ViewLayouter INSTANCE = new ViewLayouter();

    public static ViewLayouter getInstance() {
        return INSTANCE;
    }

    /**
     * Sets width and height, creating the params when the view has none yet.
     */
    public void place(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.MarginLayoutParams(width, height);
        }
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    public void resize(View view, int width, int height) {
        place(view, width, height);
    }

    /**
     * Sets the margins around the view, e.g. (8dp, 0, 8dp, 0) spaces a label on both sides. Params
     * that carry no margins are replaced by margin params of the same size.
     */
    public void placeRect(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        ViewGroup.MarginLayoutParams margins;
        if (params instanceof ViewGroup.MarginLayoutParams) {
            margins = (ViewGroup.MarginLayoutParams) params;
        } else if (params != null) {
            margins = new ViewGroup.MarginLayoutParams(params);
        } else {
            margins = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        margins.setMargins(left, top, right, bottom);
        view.setLayoutParams(margins);
    }
}
