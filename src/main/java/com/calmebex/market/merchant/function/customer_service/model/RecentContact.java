/*
 * Read-only row for one recent conversation: display name, last message text, the message time
 * kept as ready-made text, and an int avatar id. All four values are set once in the constructor
 * and exposed only through getters, since no setters exist.
 */
package com.calmebex.market.merchant.function.customer_service.model;

/**
 * 用于 最近联系会话的实体类
 */
public class RecentContact {
    // 姓名
    private String nickname;
    // 最近的聊天记录
    private String recentmessage;
    // 聊天记录的时间
    private String messagetime;
    // 头像
    private int headerid;

    public RecentContact(String nickname, String recentmessage, String messagetime, int headerid) {
        this.nickname = nickname;
        this.recentmessage = recentmessage;
        this.messagetime = messagetime;
        this.headerid = headerid;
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

    public int getHeaderid() {
        return headerid;
    }
}
