package com.selnedor.android.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmebex.resource.ResourceIds;

/**
 * One button of a NavigationBar (layout devices_nav_tab): an icon over an optional background
 * icon, then a label, in a horizontal row. Extra views added to it are laid over that row.
 */
public class NavButton extends FrameLayout {

    private final TextView textView;
    private final ImageView imageView;
    private final ImageView iconBgView;

    public NavButton(Context context) {
        this(context, null);
    }

    public NavButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(ResourceIds.Layout.devices_nav_tab, this, true);
        textView = (TextView) findViewById(ResourceIds.Id.tvTitle);
        imageView = (ImageView) findViewById(ResourceIds.Id.ivTabImage);
        iconBgView = (ImageView) findViewById(ResourceIds.Id.ivTabBg);
    }

    public TextView getTextView() {
        return textView;
    }

    public void setText(String text) {
        textView.setText(text);
    }

    /**
     * The icon; the layout declares it as a SmartImageView.
     */
    public SmartImageView getImageView() {
        return (SmartImageView) imageView;
    }

    public ImageView getIconBgView() {
        return iconBgView;
    }

    /**
     * Shows the icon with the given drawable resource.
     */
    public void setImage(int resId) {
        imageView.setImageResource(resId);
        imageView.setVisibility(VISIBLE);
    }

    /**
     * Margins around the icon, in pixels.
     */
    public void setImageMargin(int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        imageView.setLayoutParams(params);
    }
}
