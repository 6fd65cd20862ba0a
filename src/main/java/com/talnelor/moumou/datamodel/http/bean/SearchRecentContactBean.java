/*
 * Holds contact search results as a list of user info beans, which is null until setContactList is
 * called.
 */
package com.talnelor.moumou.datamodel.http.bean;

import java.util.ArrayList;

//联系人数据类
public class SearchRecentContactBean {
    private ArrayList<UserInfoBean> contactList;

    public ArrayList<UserInfoBean> getContactList() {
        return contactList;
    }

    public void setContactList(ArrayList<UserInfoBean> contactList) {
        this.contactList = contactList;
    }
}
