/*
 * Serializable wrapper around an ordered list of accounts with the newest first: adding inserts at
 * index 0, and removal matches by the account's equals, which compares ids. The getter returns the
 * list field itself.
 */
package com.calmebex.market.merchant.function.login.model;

import java.io.Serializable;
import java.util.ArrayList;

public class HistoryAccountHolder implements Serializable {

    private static final long serialVersionUID = 30L;

    private ArrayList<HistoryAccount> mHistoryAccounts = new ArrayList<HistoryAccount>();

    public ArrayList<HistoryAccount> getHistoryAccounts() {
        return mHistoryAccounts;
    }

    public void addHistoryAccount(HistoryAccount account) {
        mHistoryAccounts.add(0, account);
    }

    public void removeHistoryAccount(HistoryAccount account) {
        mHistoryAccounts.remove(account);
    }
}
