/*
 * Decodes an ImageVideoWrapper into a combined resource that holds either a Bitmap resource or a
 * GIF resource. When the wrapper has a stream, that stream is wrapped in a buffered stream backed
 * by a borrowed byte array, and its header is sniffed. GIF input goes to the GIF decoder, which
 * keeps a multi-frame GIF or turns a single frame into a bitmap. Non-GIF input, or a GIF the
 * decoder rejects, falls back to the bitmap decoder over the same rewound stream. The byte array
 * is borrowed in the public decode method and handed back in a finally block, so it lives only for
 * one call.
 */
package com.bumptech.glide.load.resource.d;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.i;
import com.bumptech.glide.load.model.ImageVideoWrapper;
import com.bumptech.glide.load.resource.bitmap.ImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;

/**
 * 根据输入流能识别的格式，选择合适的解码流。主要用于通用化图片加载。
 */
public class c implements com.bumptech.glide.load.d<ImageVideoWrapper, com.bumptech.glide.load.resource.d.a> {
    private static final b a_4 = new b();
    private static final a b = new a();

    private final com.bumptech.glide.load.d<InputStream, com.bumptech.glide.load.resource.c.b> d;
    private final com.bumptech.glide.load.d<ImageVideoWrapper, Bitmap> c;
    private final com.bumptech.glide.load.engine.a.c e;
    private final b f;
    private final a g;
    private String h;

    public c(com.bumptech.glide.load.d<ImageVideoWrapper, Bitmap> bitmapDecoder,
            com.bumptech.glide.load.d<InputStream, com.bumptech.glide.load.resource.c.b> gifDecoder,
            com.bumptech.glide.load.engine.a.c arrayPool) {
        this(bitmapDecoder, gifDecoder, arrayPool, a_4, b);
    }

    /**
     * Lets the header parser and stream wrapper be supplied in place of the shared static
     * defaults; the public constructor passes those defaults.
     */
    c(com.bumptech.glide.load.d<ImageVideoWrapper, Bitmap> bitmapDecoder,
            com.bumptech.glide.load.d<InputStream, com.bumptech.glide.load.resource.c.b> gifDecoder,
            com.bumptech.glide.load.engine.a.c arrayPool, b typeParser, a streamWrapper) {
        this.c = bitmapDecoder;
        this.d = gifDecoder;
        this.e = arrayPool;
        this.f = typeParser;
        this.g = streamWrapper;
    }

    @Override
    public i<com.bumptech.glide.load.resource.d.a> a(ImageVideoWrapper source, int width,
            int height) throws IOException {
        final com.bumptech.glide.load.resource.d.a resource;
        final com.bumptech.glide.h.a pool = com.bumptech.glide.h.a.a();
        // The array taken from pool is handed back in the finally block below even if decoding
        // throws, so nothing may keep using it once this method returns.
        byte[] tempBytes = pool.b();
        try {
            resource = a(source, width, height, tempBytes);
        } finally {
            pool.a(tempBytes);
        }
        // A null result means neither decoder produced anything, and the caller then gets null
        // rather than an empty wrapper.
        return resource != null ? new com.bumptech.glide.load.resource.d.b(resource) : null;
    }

    private com.bumptech.glide.load.resource.d.a a(ImageVideoWrapper source, int width, int height,
            byte[] bytes) throws IOException {
        final com.bumptech.glide.load.resource.d.a result;
        // With no stream, the wrapper goes straight to the bitmap decoder unchanged, so the GIF
        // check is skipped entirely.
        if (source.getStream() != null) {
            result = b(source, width, height, bytes);
        } else {
            result = b(source, width, height);
        }
        return result;
    }

    private com.bumptech.glide.load.resource.d.a b(ImageVideoWrapper source, int width, int height,
            byte[] bytes) throws IOException {
        final com.bumptech.glide.load.resource.d.a result;
        // The buffered stream reads into the caller's borrowed array rather than allocating its
        // own.
        InputStream bufferedStream = g.a(source.getStream(), bytes);
        // 标记位置为 流首 + 读取 2048 数据后
        bufferedStream.mark(2048);
        final ImageHeaderParser.ImageType type = f.a(bufferedStream);
        // Rewinds to the mark so whichever decoder runs next reads from the first byte, not from
        // after the header the parser consumed.
        bufferedStream.reset();
        if (type == ImageHeaderParser.ImageType.GIF) {
            // A null from the GIF path is not final: it falls through to the bitmap decode below.
            result = a(bufferedStream, width, height);
        } else {
            // The bitmap fallback below is given a new wrapper around the already buffered and
            // rewound stream plus the original file descriptor, because the raw source stream has
            // already been read past its header.
            result = null;
        }
        // Bitmap decoding

        return result == null ? b(
                new ImageVideoWrapper(bufferedStream, source.getFileDescriptor()), width, height) : result;
    }

    private com.bumptech.glide.load.resource.d.a a(InputStream bufferedStream, int width, int height)
            throws IOException {
        com.bumptech.glide.load.resource.d.a result;
        final i<com.bumptech.glide.load.resource.c.b> gifResource = d.a(
                bufferedStream, width, height);
        if (gifResource != null) {
            final com.bumptech.glide.load.resource.c.b gifData = gifResource.b();
            // 多帧时保留 GIF，单帧时只取首帧作为 Bitmap
            if (gifData.e() > 1) {
                result = new com.bumptech.glide.load.resource.d.a(null, gifResource);
            } else {
                final com.bumptech.glide.load.resource.bitmap.c bitmapResource =
                        new com.bumptech.glide.load.resource.bitmap.c(gifData.b(),
                                e);
                // Only the bitmap slot is filled here; the multi-frame case above fills only the
                // GIF slot.
                result = new com.bumptech.glide.load.resource.d.a(bitmapResource, null);
            }
        } else {
            result = null;
        }
        return result;
    }

    private com.bumptech.glide.load.resource.d.a b(ImageVideoWrapper source, int width,
            int height) throws IOException {
        final com.bumptech.glide.load.resource.d.a result;
        // Just decode a Bitmap.

        final i<Bitmap> bitmapResource = c
                .a(source,
                        width, height);
        // A null from the bitmap decoder is passed up as a null result.
        if (bitmapResource != null) {
            result = new com.bumptech.glide.load.resource.d.a(bitmapResource, null);
        } else {
            result = null;
        }
        return result;
    }

    @Override
    public String a() {
        // Built on first call and reused after, as the GIF decoder's id followed by the bitmap
        // decoder's id; swapping the order would give a different id.
        if (h == null) {
            h = d.a() + c.a();
        }
        return h;
    }

    static class a {

        public InputStream a(InputStream inputStream, byte[] buffer) {
            return new RecyclableBufferedInputStream(inputStream,
                    buffer);
        }
    }

    static class b {

        public ImageHeaderParser.ImageType a(InputStream is) throws IOException {
            // Each call builds a fresh parser over the given stream and leaves the stream
            // positioned after whatever the parser read.
            return new ImageHeaderParser(is).b();
        }
    }
}
