/*
 * Serializable record of one remembered login account, holding its type, id, raw account text,
 * avatar URL and a masked display form. The masked form is derived from account and type by the
 * four-argument constructor and whenever the account is set, and toString prefers it over the raw
 * account.
 */
package com.calmebex.market.merchant.function.login.model;

import java.io.Serializable;

public class HistoryAccount implements Serializable {

    private static final long serialVersionUID = 42L;

    private int mType;                      // 账号类型   1邮箱  2手机号码
    private String mId;                     // 账号ID
    private String mAccount;                // 账号
    private String mUserHeadImgUrl;         // 用户头像url
    private String mShowAccount;            // 账号显示部分

    public HistoryAccount() {}

    /**
     * Leaves the id and masked form unset, so toString returns the raw account.
     */
    public HistoryAccount(int type, String account) {
        mType = type;
        mAccount = account;
    }

    public HistoryAccount(String id, int type, String account, String userHeadImgUrl) {
        mId = id;
        mType = type;
        mAccount = account;
        mShowAccount = accountToShowAcctount(account, mType);
        mUserHeadImgUrl = userHeadImgUrl;
    }

    @Override
    public String toString() {
        return mShowAccount != null ? mShowAccount : mAccount;
    }

    public int getmType() {
        return mType;
    }

    public String getmId() {
        return mId;
    }

    public String getmAccount() {
        return mAccount;
    }

    /**
     * The masked form is recomputed with the current type, so a caller changing both must set the
     * type first.
     */
    public void setmAccount(String mAccount) {
        this.mAccount = mAccount;
        mShowAccount = accountToShowAcctount(mAccount, mType);
    }

    /**
     * Changing only the type leaves the masked form as it was.
     */
    public void setmType(int mType) {
        this.mType = mType;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getmShowAccount() {
        return mShowAccount;
    }

    public void setmShowAccount(String mShowAccount) {
        this.mShowAccount = mShowAccount;
    }

    public String getmUserHeadImgUrl() {
        return mUserHeadImgUrl;
    }

    public void setmUserHeadImgUrl(String mUserHeadImgUrl) {
        this.mUserHeadImgUrl = mUserHeadImgUrl;
    }

    @Override
    public boolean equals(Object o) {
        // Entries are equal when their ids match; removal by object from the holder's list relies
        // on this.
        return this.mId.equals(((HistoryAccount) o).mId);
    }

    /**
     * Type 1 hides characters 2 to 5 and type 2 characters 3 to 6, e.g. "13812345678" becomes
     * "138****5678"; type 0 keeps the account, and any other type yields null.
     */
    private String accountToShowAcctount(String account, int type) {
        switch (type) {

            case 0:
                break;
            case 1:
                account = replace(account,2, 6, "*");
                break;
            case 2:
                account = replace(account, 3, 7, "*");
                break;
            default:
               account = null;
        }
        return account;
    }

    /**
     * Each index in [begin, end) becomes the whole replaceStr; a source shorter than begin comes
     * back unchanged.
     */
    private String replace(String source, int begin, int end, String replaceStr) {
        char[] sourceStr = source.toCharArray();
        StringBuffer sb = new StringBuffer();
        for (int i = 0;i < sourceStr.length;i++) {
            if (i >= begin && i < end) {
                sb.append(replaceStr);
            }
            else {
                sb.append(sourceStr[i]);
            }
        }
        return sb.toString();
    }
}
