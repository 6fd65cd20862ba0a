/*
 * Keeps the remembered login accounts in shared preferences under one key, as a serialized holder
 * read again on each call. Adding an id already stored updates that entry and moves it to the
 * front; a new id is inserted at the front after trimming the list to at most three. Deleting
 * removes by id. Readers get the whole list or its first, most recent entry. Read failures are
 * logged and treated like no stored data.
 */
package com.calmebex.market.merchant.function.login.model;

import android.content.Context;

import com.calmebex.market.merchant.bean.SPKeyPool;
import com.calmebex.market.merchant.support.SharedPreferencesHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HistoryAccountManager {

    /**
     * Maximum number of entries kept; a new id beyond it pushes out the entry at the last index.
     */
    private static int sHistoryAccountLength = 3;       // 记录最大数目

    public static HistoryAccountManager mHistoryAccountManager;

    /**
     * HistoryAccount 操作总类
     */
    private HistoryAccountManager() {

    }

    /**
     * Creates the single instance lazily, checking again inside the class lock so two threads do
     * not both construct it.
     */
    public static HistoryAccountManager getInstance() {

        if (mHistoryAccountManager == null) {
            synchronized (HistoryAccountManager.class) {
                if (mHistoryAccountManager == null)
                    mHistoryAccountManager = new HistoryAccountManager();
            }
        }
        return mHistoryAccountManager;
    }

    /**
     * 得到HistoryAccountHolder
     */
    private HistoryAccountHolder getHistoryAccountHolder() {

        // Stays null when reading throws, and each caller below treats null as an empty store.
        HistoryAccountHolder mHistoryAccountHolder = null;

        try {
            mHistoryAccountHolder = (HistoryAccountHolder) SharedPreferencesHelper
                    .getSerializable(SPKeyPool.ShuBiao.class,
                            SPKeyPool.ShuBiao.SAVE_HISTORYACCOUNT_KEY);
        }
        catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        return mHistoryAccountHolder;
    }

    /**
     * 保存HistoryAccountHolder
     */
    private void saveHistoryAccountHolder(HistoryAccountHolder mHistoryAccountHolder) {

        try {
            SharedPreferencesHelper.putSerializable(SPKeyPool.ShuBiao.class,
                    SPKeyPool.ShuBiao.SAVE_HISTORYACCOUNT_KEY, mHistoryAccountHolder);
        }
        catch (IOException e) {
            // A write failure is only logged, and the caller is not told.
            e.printStackTrace();
        }
    }

    /**
     * 增加一个历史记录
     */
    public void addHistoryAccount(String id,int type,String account,String userHeadImgUrl) {

        HistoryAccountHolder historyAccountHolder = getHistoryAccountHolder();
        if (historyAccountHolder == null)
            historyAccountHolder = new HistoryAccountHolder();

        List<HistoryAccount> historyAccounts = historyAccountHolder.getHistoryAccounts();
        boolean flag = false;
        if (historyAccounts.size() > 0) {
            // An entry with the same id takes the new type and account only if the new type is at
            // least its stored one, so type 2 replaces type 1 but not the reverse. Its avatar is
            // always updated and it moves to index 0, with a break right after the list changes.
            for (HistoryAccount mHistoryAccount : historyAccounts) {
                if (mHistoryAccount.getmId().equals(id)) {
                    flag = true;
                    // setmType runs before setmAccount so that the masked form is computed with
                    // the new type.
                    if (type >= mHistoryAccount.getmType()) {
                        mHistoryAccount.setmType(type);
                        mHistoryAccount.setmAccount(account);
                    }
                    mHistoryAccount.setmUserHeadImgUrl(userHeadImgUrl);
                    historyAccounts.remove(mHistoryAccount);
                    historyAccounts.add(0, mHistoryAccount);
                    break;
                }
            }
            if (!flag) {
                // With three stored, the one at index 2, the oldest, is dropped before the new
                // entry goes to the front, e.g. [C, B, A] plus D gives [D, C, B].
                if (historyAccounts.size() >= sHistoryAccountLength)
                    historyAccounts.remove(sHistoryAccountLength - 1);
                historyAccountHolder.addHistoryAccount(new HistoryAccount(id, type, account, userHeadImgUrl));
            }
        }
        else {
            historyAccountHolder.addHistoryAccount(new HistoryAccount(id, type, account, userHeadImgUrl));
        }
        saveHistoryAccountHolder(historyAccountHolder);
    }

    public void deleteHistoryAccount(Context mContext,String id) {

        HistoryAccountHolder historyAccountHolder = getHistoryAccountHolder();
        if (historyAccountHolder == null)
            return;
        List<HistoryAccount> historyAccounts = historyAccountHolder.getHistoryAccounts();
        if (historyAccounts.size() > 0) {
            for (HistoryAccount mHistoryAccount : historyAccounts) {
                if (mHistoryAccount.getmId().equals(id)) {
                    historyAccounts.remove(mHistoryAccount);
                    break;
                }
            }
        }
        // The holder is saved back even when no entry had the given id.
        saveHistoryAccountHolder(historyAccountHolder);
    }

    /**
     * 得到所有历史账号
     */
    public ArrayList<HistoryAccount> getAllHistoryAccount(Context mContext) {

        HistoryAccountHolder mHistoryAccountHolder = getHistoryAccountHolder();
        if (mHistoryAccountHolder == null)
            mHistoryAccountHolder = new HistoryAccountHolder();
        return mHistoryAccountHolder.getHistoryAccounts();
    }

    /**
     * 得到最近登陆账号
     */
    public HistoryAccount getRecentlyLoginAccount() {

        // Returns null both when nothing is stored and when the stored list is empty.
        HistoryAccount mHistoryAccount = null;
        HistoryAccountHolder mHistoryAccountHolder = getHistoryAccountHolder();
        if (mHistoryAccountHolder == null)
            return null;
        ArrayList<HistoryAccount> mHistoryAccounts = mHistoryAccountHolder.getHistoryAccounts();
        if (mHistoryAccounts.size() > 0) {
            mHistoryAccount = mHistoryAccounts.get(0);
        }
        return mHistoryAccount;
    }
}
