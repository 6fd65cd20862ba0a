/*
 * Holds one online-state option as an icon resource id, a title and a selected flag, each with a
 * plain getter and setter, so a list of these beans can mark which option is current.
 */
package com.calmebex.market.merchant.function.customer_service.model;

public class OnlineStateBean {
    // 在线 图片ID
    private int onLineStateIcon;
    // 在线 标题
    private String onLineStateTitle;
    // 是否选中当前模式
    private boolean onLineStateSelece;

    /**
     * Arguments map in order to the icon id, the title and the selected flag.
     */
    public OnlineStateBean(int id, String title, boolean isSelect) {
        onLineStateIcon = id;
        onLineStateTitle = title;
        onLineStateSelece = isSelect;
    }

    public int getOnLineStateIcon() {
        return onLineStateIcon;
    }

    public void setOnLineStateIcon(int onLineStateIcon) {
        this.onLineStateIcon = onLineStateIcon;
    }

    public String getOnLineStateTitle() {
        return onLineStateTitle;
    }

    public void setOnLineStateTitle(String onLineStateTitle) {
        this.onLineStateTitle = onLineStateTitle;
    }

    public boolean isOnLineStateSelece() {
        return onLineStateSelece;
    }

    public void setOnLineStateSelece(boolean onLineStateSelece) {
        this.onLineStateSelece = onLineStateSelece;
    }
}
