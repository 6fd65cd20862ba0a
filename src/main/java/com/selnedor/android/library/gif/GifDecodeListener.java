package com.selnedor.android.library.gif;

/**
 * Progress of a GifDecoder run: called with each decoded frame's index, then once with -1 when
 * decoding ends (success false when the data was not a readable GIF).
 */
public interface GifDecodeListener {
    void onDecode(boolean success, int frameIndex, GifDecoder decoder);
}
