/*
 * Serializable, read-only snapshot of a merchant, fixed at construction: id, nickname, state code,
 * time, avatar URL, signature, sub-merchant list and store name. The STATE_ constants name the int
 * values the state field is compared against.
 */
package com.talnelor.moumou.datamodel.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class LatestMerchantBean implements Serializable {
    /**
     * STATE_OFFLINE and STATE_EXIT share the value 19, so a state of 19 matches both and callers
     * cannot tell them apart by value.
     */
    public static final int STATE_OFFLINE = 19;
    public static final int STATE_ONLINE = 0;
    /**
     * 商户离开
     */
    public static final int STATE_LEAVE = 1;
    /**
     * 商户忙碌
     */
    public static final int STATE_BUSY = 2;
    /**
     * 商户隐身
     */
    public static final int STATE_HIDE = 18;
    /**
     * 商户挂起
     */
    public static final int STATE_HANGUP = 3;
    /**
     * 商户退出
     */
    public static final int STATE_EXIT = 19;

    private String merchantid;
    private String nickname;
    private int state;
    /**
     * This is a boxed Long, so it may be null, and unboxing a null time throws
     * NullPointerException.
     */
    private Long time;
    private String headImgUrl;
    private String usersign;
    private ArrayList<CustomerServiceBean> subMerchantList;
    private String storename;

    public LatestMerchantBean(String merchantid, String nickname, int state, Long time, String headImgUrl, String usersign, ArrayList<CustomerServiceBean> subMerchantList, String storename) {
        this.merchantid = merchantid;
        this.nickname = nickname;
        this.state = state;
        this.time = time;
        this.headImgUrl = headImgUrl;
        this.usersign = usersign;
        this.subMerchantList = subMerchantList;
        this.storename = storename;
    }

    public String getMerchantid() {
        return this.merchantid;
    }

    public String getNickname() {
        return this.nickname;
    }

    public int getState() {
        return this.state;
    }

    public Long getTime() {
        return this.time;
    }

    public String getHeadImgUrl() {
        return this.headImgUrl;
    }

    public String getUsersign() {
        return this.usersign;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this bean; it is
     * null if null was passed in.
     */
    public ArrayList<CustomerServiceBean> getSubMerchantList() {
        return this.subMerchantList;
    }

    public String getStorename() {
        return this.storename;
    }
}
