package com.talnelor.moumou.datamodel.bean;

import com.talnelor.moumou.datamodel.http.bean.UserInfoBean;

/**
 * A recent conversation with one user: the user's info next to the latest message and unread
 * count kept by RecentContact.
 */
public class RecentPrivateChatContact extends RecentContact {
    UserInfoBean userInfo;

    public RecentPrivateChatContact(UserInfoBean userInfo, MoumouMessage latestMessage, int unReadCount) {
        super(latestMessage, unReadCount);
        this.userInfo = userInfo;
    }

    public UserInfoBean getUserInfo() {
        return this.userInfo;
    }
}
