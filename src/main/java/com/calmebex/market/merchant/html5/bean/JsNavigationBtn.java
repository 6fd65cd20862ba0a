/*
 * Holds one navigation button exchanged with the HTML5 page: a style code, a click-action code,
 * the text, icon and target URL that those codes call for, and an optional list of child buttons
 * of the same type. It is a plain getter/setter bean, so callers fill and read fields freely.
 * Nothing here checks that a filled field matches the chosen style or action.
 */
package com.calmebex.market.merchant.html5.bean;

import java.util.ArrayList;

/**
 * Node for interactive buttons between m html app.
 */
public class JsNavigationBtn {

    /**
     * Style codes for btn_type; 1 to 5 match the styles listed on that field, e.g.
     * BTN_TYPE_ICON_MORE (4) is an expandable icon.
     */
    public static final int BTN_TYPE_TEXT = 0x1;
    public static final int BTN_TYPE_ICON = 0x2;
    public static final int BTN_TYPE_TEXT_MORE = 0x3;
    public static final int BTN_TYPE_ICON_MORE = 0x4;
    public static final int BTN_TYPE_TEXT_AND_ICON = 0x5;

    /**
     * Action codes for btn_action_type; only BTN_ACTION_LINK (3) makes action_url meaningful.
     */
    public static final int BTN_ACTION_CLOSE = 0x01;
    public static final int BTN_ACTION_REFRESH = 0x02;
    public static final int BTN_ACTION_LINK = 0x03;

    /** 按钮样式：
     * 1:只有文字
     * 2：只有图标
     * 3：文字可展开
     * 4：图标可展开
     * 5：文字+图标**/
    private int btn_type;
    /** 按钮click事件：
     * 1：关闭
     * 2：刷新
     * 3：打开新页面**/
    private int btn_action_type;
    /** 按钮文字 当type为1，3，5时值**/
    private String btn_name;
    /** 按钮图标路径 当type为2，4，5时值**/
    private String btn_icon;
    /** 打开页面路径 当btn_actiontype=3时值**/
    private String action_url;
    /**
     * Child buttons of this button; null unless setList was called, since no default is assigned.
     */
    private ArrayList<JsNavigationBtn> list;

    public int getBtn_type() {
        return btn_type;
    }

    public void setBtn_type(int btn_type) {
        this.btn_type = btn_type;
    }

    public int getBtn_action_type() {
        return btn_action_type;
    }

    public void setBtn_action_type(int btn_action_type) {
        this.btn_action_type = btn_action_type;
    }

    public String getBtn_name() {
        return btn_name;
    }

    public void setBtn_name(String btn_name) {
        this.btn_name = btn_name;
    }

    public String getBtn_icon() {
        return btn_icon;
    }

    public void setBtn_icon(String btn_icon) {
        this.btn_icon = btn_icon;
    }

    public String getAction_url() {
        return action_url;
    }

    public void setAction_url(String action_url) {
        this.action_url = action_url;
    }

    public ArrayList<JsNavigationBtn> getList() {
        return list;
    }

    public void setList(ArrayList<JsNavigationBtn> list) {
        this.list = list;
    }
}
