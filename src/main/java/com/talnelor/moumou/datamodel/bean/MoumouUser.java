/*
 * Holds four strings that are given once, in the constructor, and exposed only through getters.
 */
package com.talnelor.moumou.datamodel.bean;

import java.io.Serializable;

/**
 * An IM user as the socket reports it. Serializable, because the MoumouCS subclass is.
 */
public class MoumouUser implements Serializable {
    /**
     * These fields have package access and no setters, so only classes of this package can change
     * them after construction.
     */
    String userid, nickname, headimgurl, usersign;

    /**
     * The arguments are all strings, so swapping two of them still compiles; keep the order id,
     * nickname, head image url, sign.
     */
    public MoumouUser(String userid, String nickname, String headimgurl, String usersign) {
        this.userid = userid;
        this.nickname = nickname;
        this.headimgurl = headimgurl;
        this.usersign = usersign;
    }

    public String getUserid() {
        return this.userid;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getHeadimgurl() {
        return this.headimgurl;
    }

    public String getUsersign() {
        return this.usersign;
    }
}
