package com.selnedor.android.codec;

import com.selnedor.android.util.codec.TextDecoder;
import com.lorvavik.client.text.StringResolver;

/**
 * Adapts TextDecoder.decode to the StringResolver interface.
 */
public class StringDecoder implements StringResolver {

    @Override
    public String resolve (String data){
        return TextDecoder.decode(data);
    }
}
