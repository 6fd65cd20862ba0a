/*
 * Decodes a GIF from the stream given to setInputStream, which must be set before run(). decode
 * checks the signature, reads the global colour table and walks the blocks; a graphic control
 * extension sets the disposal, transparency and delay that readImage applies to the next image.
 * readImage LZW-decodes the indices, disposes of the previous image on the shared canvas, paints
 * the opaque pixels, stores a bitmap of the whole canvas and reports its index.
 */
package com.selnedor.android.library.gif;

import android.graphics.Bitmap;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes every frame of a GIF (87a/89a) into full-size ARGB bitmaps with their delays, on the
 * thread that calls run(). Transparency and the frame disposal methods are applied, so each frame
 * is the whole picture as shown at that moment.
 */
public class GifDecoder implements Runnable {

    /**
     * LZW codes are at most 12 bits wide, so the code tables hold 4096 entries.
     */
    private static final int MAX_CODES = 4096;

    /**
     * One decoded frame: the whole picture and how long it shows, in milliseconds.
     */
    public static class GifFrame {
        public final Bitmap image;
        public final int delay;

        GifFrame(Bitmap image, int delay) {
            this.image = image;
            this.delay = delay;
        }
    }

    private final GifDecodeListener listener;
    private InputStream in;
    private final List<GifFrame> frames = new ArrayList<GifFrame>();

    private int width;
    private int height;
    private int[] globalColors;
    /**
     * width*height ARGB pixels kept across images; Bitmap.createBitmap copies it, so later
     * painting leaves earlier frames unchanged.
     */
    private int[] canvas;

    // graphic control extension of the next image
    private int dispose;
    private boolean transparency;
    private int transIndex;
    private int delay;

    // the previous image, for its disposal
    private int lastDispose;
    private int lastX, lastY, lastW, lastH;
    /**
     * The canvas as it was before an image with disposal 3 was painted, put back before the next
     * image.
     */
    private int[] savedCanvas;

    private final byte[] block = new byte[256];
    /**
     * True when decodeImageData already read the zero-size terminator, so readImage must not skip
     * sub-blocks again.
     */
    private boolean blockTerminatorRead;

    public GifDecoder(GifDecodeListener listener) {
        this.listener = listener;
    }

    public void setInputStream(InputStream in) {
        this.in = new BufferedInputStream(in);
    }

    public int getFrameCount() {
        return frames.size();
    }

    public GifFrame getFrame(int index) {
        return frames.get(index);
    }

    public int getDelay(int index) {
        return frames.get(index).delay;
    }

    /**
     * Decodes all frames, then closes the stream. Frames decoded before an error are kept.
     */
    @Override
    public void run() {
        boolean ok = false;
        try {
            ok = decode();
        } catch (IOException e) {
            ok = false;
        } finally {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
        // Sent after the stream is closed. ok is false on a bad signature, an unknown block or an
        // IOException, but frames decoded before then stay available.
        listener.onDecode(ok, -1, this);
    }

    private boolean decode() throws IOException {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            id.append((char) read());
        }
        if (!id.toString().startsWith("GIF")) {
            return false;
        }
        width = readShort();
        height = readShort();
        int packed = read();
        read(); // background colour index: disposal clears to transparent instead
        read(); // pixel aspect ratio
        if ((packed & 0x80) != 0) {
            // The table size is 2 << n for the low three bits n, e.g. n=7 gives 256 colours and
            // n=0 gives 2.
            globalColors = readColorTable(2 << (packed & 7));
        }
        canvas = new int[width * height];
        while (true) {
            int code = read();
            if (code == 0x2C) {
                readImage();
            } else if (code == 0x21) {
                readExtension();
            } else if (code == 0x3B || code == -1) {
                return frames.size() > 0;
            } else if (code != 0) {
                return false;
            }
        }
    }

    private void readExtension() throws IOException {
        int label = read();
        if (label == 0xF9) {
            read(); // block size, always 4
            int packed = read();
            // Bits 2-4 hold the disposal method and bit 0 the transparency flag, e.g. packed 0x09
            // gives dispose 2 with transparency on.
            dispose = (packed & 0x1C) >> 2;
            transparency = (packed & 1) != 0;
            delay = readShort() * 10;
            transIndex = read();
            read(); // block terminator
        } else {
            skipBlocks();
        }
    }

    private void readImage() throws IOException {
        int ix = readShort();
        int iy = readShort();
        int iw = readShort();
        int ih = readShort();
        int packed = read();
        boolean interlace = (packed & 0x40) != 0;
        int[] colors = (packed & 0x80) != 0 ? readColorTable(2 << (packed & 7)) : globalColors;
        if (colors == null) {
            throw new IOException("no color table");
        }
        // The table is copied so the global one keeps its colour; the transparent entry becomes 0,
        // which the paint loop leaves unpainted.
        if (transparency && transIndex < colors.length) {
            colors = colors.clone();
            colors[transIndex] = 0;
        }

        byte[] pixels = decodeImageData(iw * ih);
        // When decoding stopped on the end code or a full image, the rest of the data is skipped,
        // so the next read lands on a block introducer.
        if (!blockTerminatorRead) {
            skipBlocks();
        }

        // dispose of the previous image: 2 clears its area, 3 restores what was under it
        if (lastDispose == 2) {
            for (int y = lastY; y < Math.min(lastY + lastH, height); y++) {
                for (int x = lastX; x < Math.min(lastX + lastW, width); x++) {
                    canvas[y * width + x] = 0;
                }
            }
        } else if (lastDispose == 3 && savedCanvas != null) {
            System.arraycopy(savedCanvas, 0, canvas, 0, canvas.length);
        }
        // Snapshot taken before painting, so the next image can restore what lay under this one.
        if (dispose == 3) {
            savedCanvas = canvas.clone();
        }

        // Interlaced rows come in four passes: every 8th row from 0, every 8th from 4, every 4th
        // from 2, then every 2nd from 1. With ih=10 the order is 0,8,4,2,6,1,3,5,7,9.
        int pass = 1;
        int inc = 8;
        int iline = 0;
        for (int i = 0; i < ih; i++) {
            int line = i;
            if (interlace) {
                if (iline >= ih) {
                    pass++;
                    if (pass == 2) {
                        iline = 4;
                    } else if (pass == 3) {
                        iline = 2;
                        inc = 4;
                    } else {
                        iline = 1;
                        inc = 2;
                    }
                }
                line = iline;
                iline += inc;
            }
            line += iy;
            // Rows below the canvas are dropped and each row is cut at the right edge, so an image
            // larger than the screen is clipped.
            if (line < height) {
                int row = line * width;
                int dx = row + ix;
                int end = Math.min(dx + iw, row + width);
                // Decoded pixels are in stream order, so row i of the image starts at i*iw,
                // whatever canvas line it lands on.
                int sx = i * iw;
                while (dx < end) {
                    // The mask keeps any index inside the table, whose size is a power of two,
                    // e.g. index 9 in an 8-entry table reads entry 1.
                    int color = colors[pixels[sx++] & 0xff & (colors.length - 1)];
                    // All table colours have alpha 0xff, so 0 only comes from the transparent
                    // entry; such pixels keep what the canvas already shows.
                    if (color != 0) {
                        canvas[dx] = color;
                    }
                    dx++;
                }
            }
        }

        frames.add(new GifFrame(Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888), delay));
        lastDispose = dispose;
        lastX = ix;
        lastY = iy;
        lastW = iw;
        lastH = ih;
        // Control values last for one image; an image without its own extension gets no disposal,
        // transparency or delay.
        dispose = 0;
        transparency = false;
        delay = 0;
        listener.onDecode(true, frames.size() - 1, this);
    }

    /**
     * LZW-decodes one image's colour indices; missing data is left as index 0.
     */
    private byte[] decodeImageData(int pixelCount) throws IOException {
        byte[] pixels = new byte[pixelCount];
        short[] prefix = new short[MAX_CODES];
        byte[] suffix = new byte[MAX_CODES];
        byte[] stack = new byte[MAX_CODES + 1];

        // E.g. a minimum code size of 8 gives clear 256, end-of-information 257, first free code
        // 258 and 9-bit codes.
        int dataSize = read();
        int clear = 1 << dataSize;
        int endOfInfo = clear + 1;
        int available = clear + 2;
        int oldCode = -1;
        int codeSize = dataSize + 1;
        int codeMask = (1 << codeSize) - 1;
        for (int code = 0; code < clear; code++) {
            suffix[code] = (byte) code;
        }

        blockTerminatorRead = false;
        int datum = 0;
        int bits = 0;
        int count = 0;
        int bi = 0;
        int first = 0;
        int top = 0;
        int pi = 0;
        // Codes are unpacked least significant bit first from the sub-blocks into datum; each
        // code's string is pushed reversed onto stack and popped one index per iteration.
        while (pi < pixelCount) {
            if (top == 0) {
                if (bits < codeSize) {
                    if (count == 0) {
                        count = readBlock();
                        // A zero-size sub-block ends the data, as does -1 at end of stream.
                        if (count <= 0) {
                            blockTerminatorRead = true;
                            break;
                        }
                        bi = 0;
                    }
                    datum += (block[bi++] & 0xff) << bits;
                    bits += 8;
                    count--;
                    continue;
                }
                int code = datum & codeMask;
                datum >>= codeSize;
                bits -= codeSize;
                // A code beyond the next free one cannot be valid, so it ends decoding the way
                // end-of-information does.
                if (code > available || code == endOfInfo) {
                    break;
                }
                if (code == clear) {
                    codeSize = dataSize + 1;
                    codeMask = (1 << codeSize) - 1;
                    available = clear + 2;
                    oldCode = -1;
                    continue;
                }
                if (oldCode == -1) {
                    stack[top++] = suffix[code];
                    oldCode = code;
                    first = code;
                    continue;
                }
                int inCode = code;
                // This is the code being defined right now: its string is the previous string plus
                // that string's first index, pushed first because the stack is read backwards.
                if (code == available) {
                    stack[top++] = (byte) first;
                    code = oldCode;
                }
                while (code > clear) {
                    stack[top++] = suffix[code];
                    code = prefix[code];
                }
                first = suffix[code] & 0xff;
                stack[top++] = (byte) first;
                if (available < MAX_CODES) {
                    prefix[available] = (short) oldCode;
                    suffix[available] = (byte) first;
                    available++;
                    // The code width grows once the next free code no longer fits, e.g. at 9 bits,
                    // available reaching 512 makes the size 10 and the mask 1023.
                    if ((available & codeMask) == 0 && available < MAX_CODES) {
                        codeSize++;
                        codeMask += available;
                    }
                }
                oldCode = inCode;
            }
            pixels[pi++] = stack[--top];
        }
        return pixels;
    }

    private int[] readColorTable(int size) throws IOException {
        int[] table = new int[size];
        for (int i = 0; i < size; i++) {
            int r = read();
            int g = read();
            int b = read();
            // Once the stream ends every read returns -1, so testing the last byte catches a cut
            // anywhere in the triple.
            if (b < 0) {
                throw new IOException("truncated color table");
            }
            table[i] = 0xff000000 | (r << 16) | (g << 8) | b;
        }
        return table;
    }

    private int readBlock() throws IOException {
        int size = read();
        int n = 0;
        while (size > 0 && n < size) {
            int count = in.read(block, n, size - n);
            if (count == -1) {
                throw new IOException("truncated block");
            }
            n += count;
        }
        return size;
    }

    private void skipBlocks() throws IOException {
        int size;
        do {
            size = readBlock();
        } while (size > 0);
    }

    private int read() throws IOException {
        return in.read();
    }

    private int readShort() throws IOException {
        // Little-endian unsigned 16 bits, e.g. bytes 0x2C 0x01 give 300.
        return read() | (read() << 8);
    }
}
