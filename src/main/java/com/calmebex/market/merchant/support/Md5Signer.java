package com.calmebex.market.merchant.support;

import com.selnedor.android.util.Utils.Md5Utils;

/**
 * Signs a text with a key: the MD5 hex of the text followed by the key, as the server checks it.
 */
public class Md5Signer {
    private static final Md5Signer INSTANCE = new Md5Signer();

    public static Md5Signer getInstance() {
        return INSTANCE;
    }

    public String sign(String text, String key) {
        return Md5Utils.md5(text + key);
    }
}
