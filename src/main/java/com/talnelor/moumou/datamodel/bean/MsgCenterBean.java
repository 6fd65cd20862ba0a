/*
 * Mutable row of a message-center list: type code, unread count, pinned flag, time text, latest
 * summary, icon URL and name. It can be built whole by the seven-argument constructor or filled
 * field by field through the setters.
 */
package com.talnelor.moumou.datamodel.bean;

public class MsgCenterBean {

    private String code;
    private int unreadNum;
    /**
     * This is an int, not a boolean, so callers compare it against numeric codes that this class
     * does not define.
     */
    private int isStick;
    /**
     * The time is kept as text, not a timestamp, so this class does no parsing.
     */
    private String time;
    private String latestSummary;
    private String iconImageUrl;
    private String name;

    /**
     * Used by fastjson, which fills the message type list through the setters.
     */
    public MsgCenterBean() {
    }

    /**
     * Arguments follow the field order. Swapping unreadNum and isStick still compiles because both
     * are int, so callers must keep the order.
     */
    public MsgCenterBean(String code, int unreadNum, int isStick, String time, String latestSummary, String iconImageUrl, String name) {
        this.code = code;
        this.unreadNum = unreadNum;
        this.isStick = isStick;
        this.time = time;
        this.latestSummary = latestSummary;
        this.iconImageUrl = iconImageUrl;
        this.name = name;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getUnreadNum() {
        return this.unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }

    public int getIsStick() {
        return this.isStick;
    }

    public void setIsStick(int isStick) {
        this.isStick = isStick;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLatestSummary() {
        return this.latestSummary;
    }

    public void setLatestSummary(String latestSummary) {
        this.latestSummary = latestSummary;
    }

    public String getIconImageUrl() {
        return this.iconImageUrl;
    }

    public void setIconImageUrl(String iconImageUrl) {
        this.iconImageUrl = iconImageUrl;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
