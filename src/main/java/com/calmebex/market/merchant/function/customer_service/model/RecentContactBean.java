/*
 * Mutable record for one recent conversation, with the same name, last message, time text and
 * avatar id as the read-only variant plus the contact's user id, a uuid and an unread count. Every
 * field has a setter, so a row can be changed in place rather than rebuilt.
 */
package com.calmebex.market.merchant.function.customer_service.model;

/**
 * 用于 最近联系会话的实体类
 */
public class RecentContactBean {
    // 姓名
    private String nickname;
    // 最近的聊天记录
    private String recentmessage;
    // 聊天记录的时间
    private String messagetime;
    // 头像
    private int headerid;
    // contactsUserId
    private String contactsuserid;

    /**
     * Kept alongside the contact user id; the code here only stores and returns it.
     */
    private String uuid;
    //未读消息数量
    private int unreadcount;
    /**
     * Parameter order differs from field order: uuid and contact user id come first and the unread
     * count last, and swapping two String arguments still compiles but stores each value in the
     * other field.
     */
    public RecentContactBean(String uuid, String contactsuserid, String nickname, String recentmessage,
                             String messagetime, int headerid, int unreadcount) {
        this.nickname = nickname;
        this.recentmessage = recentmessage;
        this.messagetime = messagetime;
        this.headerid = headerid;
        this.contactsuserid = contactsuserid;
        this.uuid = uuid;
        this.unreadcount = unreadcount;
    }


    public String getNickname() {
        return nickname;
    }

    public String getRecentmessage() {
        return recentmessage;
    }

    public String getMessagetime() {
        return messagetime;
    }

    /**
     * Takes the time as text; no parsing or format check happens here.
     */
    public void setMessagetime(String time) {
        messagetime = time;
    }

    public int getHeaderid() {
        return headerid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRecentmessage(String recentmessage) {
        this.recentmessage = recentmessage;
    }

    public void setHeaderid(int headerid) {
        this.headerid = headerid;
    }

    public String getContactsuserid() {
        return contactsuserid;
    }

    public void setContactsuserid(String contactsuserid) {
        this.contactsuserid = contactsuserid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getUnreadcount() {
        return unreadcount;
    }

    public void setUnreadcount(int unreadcount) {
        this.unreadcount = unreadcount;
    }
}
