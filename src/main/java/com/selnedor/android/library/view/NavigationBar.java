package com.selnedor.android.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calmebex.resource.ResourceIds;

/**
 * Title bar (layout devices_navigation_bar): left and right button rows, a title area between them and
 * a red line along the bottom, hidden by default.
 */
public class NavigationBar extends FrameLayout {

    private final LinearLayout leftContainer;
    private final FrameLayout centerContainer;
    private final LinearLayout rightContainer;
    private final View redLine;

    public NavigationBar(Context context) {
        this(context, null);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(ResourceIds.Layout.devices_navigation_bar, this, true);
        leftContainer = (LinearLayout) findViewById(ResourceIds.Id.llLeftContainer);
        centerContainer = (FrameLayout) findViewById(ResourceIds.Id.flCenterContainer);
        rightContainer = (LinearLayout) findViewById(ResourceIds.Id.llRightContainer);
        redLine = findViewById(ResourceIds.Id.read_line);
    }

    public LinearLayout getLeftContainer() {
        return leftContainer;
    }

    public FrameLayout getCenterContainer() {
        return centerContainer;
    }

    public LinearLayout getRightContainer() {
        return rightContainer;
    }

    public View getRedLine() {
        return redLine;
    }

    public void addLeftButton(NavButton button) {
        leftContainer.addView(button);
    }

    public void addCenterButton(NavButton button) {
        centerContainer.addView(button);
    }

    public void addRightButton(NavButton button) {
        rightContainer.addView(button);
    }

    /**
     * Makes button the only one on the left.
     */
    public void setBackView(NavButton button) {
        leftContainer.removeAllViews();
        addLeftButton(button);
    }

    /**
     * Makes button the only content of the centre.
     */
    public void setTitleView(NavButton button) {
        centerContainer.removeAllViews();
        addCenterButton(button);
    }

    /**
     * Makes button the only one on the right.
     */
    public void setActionView(NavButton button) {
        rightContainer.removeAllViews();
        addRightButton(button);
    }

    /**
     * Lets the centre area span the whole bar, so a wide title stays centred on the bar.
     */
    public void setCenterContainerFullWidth() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) centerContainer.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.removeRule(RelativeLayout.LEFT_OF);
        params.removeRule(RelativeLayout.RIGHT_OF);
        centerContainer.setLayoutParams(params);
    }
}
