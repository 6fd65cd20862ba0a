package com.selnedor.android.codec;

import com.lorvavik.client.text.Translator;

/**
 * The Translator the client registry is given; it declares nothing beyond the interface.
 */
public class PayloadDecoder implements Translator {
}
