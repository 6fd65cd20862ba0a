/*
 * Plain data holder for one menu row. It stores an icon background colour, an icon id, a title, an
 * extra text string, and two layout flags: one for a top margin and one for a divider line. Every
 * field can be changed through setters after construction. The four-argument constructor delegates
 * to the full one with fixed values for both flags.
 */
package com.calmebex.market.merchant.function.center.model;

public class MenuModel {
    private int mMenuIconBgColor;
    private int mMenuIconId;
    private String mMenuTitleStr;
    private String mMenuAddition;
    private boolean mIsMenuMarginTop;
    private boolean mIsHasLine;

    public MenuModel(int mMenuIconBgColor, int mMenuIconId, String mMenuTitleStr, boolean mIsMenuMarginTop,
                     boolean mIsHasLine, String mMenuAddition)
    {
        // The parameter assignment below overwrites this value, so the flag always ends up equal
        // to the argument.
        this.mIsHasLine = true;
        this.mMenuIconBgColor = mMenuIconBgColor;
        this.mMenuIconId = mMenuIconId;
        this.mMenuTitleStr = mMenuTitleStr;
        this.mIsMenuMarginTop = mIsMenuMarginTop;
        this.mIsHasLine = mIsHasLine;
        this.mMenuAddition = mMenuAddition;
    }

    public MenuModel(int mMenuIconBgColor, int mMenuIconId, String mMenuTitleStr, String mMenuAddition) {
        // Uses no top margin and a shown divider line.
        this(mMenuIconBgColor, mMenuIconId, mMenuTitleStr, false, true, mMenuAddition);
    }

    public int getmMenuIconBgColor() {
        return mMenuIconBgColor;
    }

    public void setmMenuIconBgColor(int mMenuIconBgColor) {
        this.mMenuIconBgColor = mMenuIconBgColor;
    }

    public int getmMenuIconId() {
        return mMenuIconId;
    }

    public void setmMenuIconId(int mMenuIconId) {
        this.mMenuIconId = mMenuIconId;
    }

    public String getmMenuTitleStr() {
        return mMenuTitleStr;
    }

    public void setmMenuTitleStr(String mMenuTitleStr) {
        this.mMenuTitleStr = mMenuTitleStr;
    }

    public boolean ismIsMenuMarginTop() {
        return mIsMenuMarginTop;
    }

    public void setmIsMenuMarginTop(boolean mIsMenuMarginTop) {
        this.mIsMenuMarginTop = mIsMenuMarginTop;
    }

    public boolean ismIsHasLine() {
        return mIsHasLine;
    }

    public void setmIsHasLine(boolean mIsHasLine) {
        this.mIsHasLine = mIsHasLine;
    }

    public String getmMenuAddition() {
        return mMenuAddition;
    }

    public void setmMenuAddition(String mMenuAddition) {
        this.mMenuAddition = mMenuAddition;
    }
}
