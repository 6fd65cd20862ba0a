/*
 * A CodecHandler implementation that declares no members of its own.
 */
package com.selnedor.android.codec;

import com.lorvavik.client.codec.CodecHandler;

public class DefaultCodecHandler implements CodecHandler {
}
