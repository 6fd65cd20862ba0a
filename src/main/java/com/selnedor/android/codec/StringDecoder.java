package com.selnedor.android.codec;

import com.selnedor.android.util.Utils.Md5Utils;
import com.lorvavik.client.text.StringResolver;

/**
 * Adapts Md5Utils.md5 to the StringResolver interface: resolve gives the 32-char lowercase hex
 * MD5 of the text (request signatures, message uuids).
 */
public class StringDecoder implements StringResolver {

    @Override
    public String resolve (String data){
        return Md5Utils.md5(data);
    }
}
