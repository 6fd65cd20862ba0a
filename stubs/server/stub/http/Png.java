// Replacement server written for this project's tests and runs: not the product's server.
package stub.http;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;
import javax.imageio.ImageIO;

/**
 * PNG images made at run time: captcha images and placeholder icons. Letters are drawn from a built-in
 * 5x7 pixel font with fillRect-style pixel writes, so no system font is needed (headless CI).
 */
public final class Png {

    private static final String GLYPHS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final String[] FONT = {
        "01110,10001,10001,11111,10001,10001,10001", "11110,10001,10001,11110,10001,10001,11110",
        "01110,10001,10000,10000,10000,10001,01110", "11110,10001,10001,10001,10001,10001,11110",
        "11111,10000,10000,11110,10000,10000,11111", "11111,10000,10000,11110,10000,10000,10000",
        "01110,10001,10000,10111,10001,10001,01111", "10001,10001,10001,11111,10001,10001,10001",
        "00111,00010,00010,00010,00010,10010,01100", "10001,10010,10100,11000,10100,10010,10001",
        "10000,10000,10000,10000,10000,10000,11111", "10001,11011,10101,10101,10001,10001,10001",
        "10001,10001,11001,10101,10011,10001,10001", "11110,10001,10001,11110,10000,10000,10000",
        "01110,10001,10001,10001,10101,10010,01101", "11110,10001,10001,11110,10100,10010,10001",
        "01111,10000,10000,01110,00001,00001,11110", "11111,00100,00100,00100,00100,00100,00100",
        "10001,10001,10001,10001,10001,10001,01110", "10001,10001,10001,10001,10001,01010,00100",
        "10001,10001,10001,10101,10101,10101,01010", "10001,10001,01010,00100,01010,10001,10001",
        "10001,10001,01010,00100,00100,00100,00100", "11111,00001,00010,00100,01000,10000,11111",
        "01110,10001,00001,00010,00100,01000,11111", "11111,00010,00100,00010,00001,10001,01110",
        "00010,00110,01010,10010,11111,00010,00010", "11111,10000,11110,00001,00001,10001,01110",
        "00110,01000,10000,11110,10001,10001,01110", "11111,00001,00010,00100,01000,01000,01000",
        "01110,10001,10001,01110,10001,10001,01110", "01110,10001,10001,01111,00001,00010,01100",
    };

    private Png() {
    }

    /** A 120x48 captcha image showing {@code text} (letters of A-Z without I/O, digits 2-9) with noise. */
    public static byte[] captcha(String text) {
        Random r = new Random(text.hashCode());
        BufferedImage img = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        fill(img, 0, 0, 120, 48, 0xF2F2F2);
        for (int i = 0; i < 300; i++) {
            img.setRGB(r.nextInt(120), r.nextInt(48), 0x999999 + r.nextInt(0x333333));
        }
        for (int i = 0; i < text.length(); i++) {
            int color = new int[]{0x1F4E9A, 0xA0261E, 0x207A2E, 0x6B2A8C}[i % 4];
            drawChar(img, text.charAt(i), 10 + i * 27, 6 + r.nextInt(8), 5, color);
        }
        for (int i = 0; i < 3; i++) {
            int y0 = r.nextInt(48);
            int y1 = r.nextInt(48);
            for (int x = 0; x < 120; x++) {
                img.setRGB(x, Math.max(0, Math.min(47, y0 + (y1 - y0) * x / 120)), 0x777777);
            }
        }
        return encode(img);
    }

    /** A square icon: a coloured disc (colour from the name) with the name's first letter when it has a glyph. */
    public static byte[] icon(String name, int size) {
        int h = name.hashCode();
        int color = (0x40 + (h & 0x7F)) << 16 | (0x40 + ((h >> 8) & 0x7F)) << 8 | (0x40 + ((h >> 16) & 0x7F));
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        double c = (size - 1) / 2.0;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                if ((x - c) * (x - c) + (y - c) * (y - c) <= c * c) {
                    img.setRGB(x, y, 0xFF000000 | color);
                }
            }
        }
        String base = name.replaceAll(".*/", "").replaceAll("\\..*", "").toUpperCase();
        int scale = Math.max(1, size / 12);
        for (int i = 0; i < base.length(); i++) {
            if (GLYPHS.indexOf(base.charAt(i)) >= 0) {
                drawChar(img, base.charAt(i), (size - 5 * scale) / 2, (size - 7 * scale) / 2, scale, 0xFFFFFF);
                break;
            }
        }
        return encode(img);
    }

    private static void drawChar(BufferedImage img, char ch, int x0, int y0, int scale, int color) {
        int g = GLYPHS.indexOf(Character.toUpperCase(ch));
        if (g < 0) {
            return;
        }
        String[] rows = FONT[g].split(",");
        for (int row = 0; row < 7; row++) {
            for (int col = 0; col < 5; col++) {
                if (rows[row].charAt(col) == '1') {
                    fill(img, x0 + col * scale, y0 + row * scale, scale, scale, color);
                }
            }
        }
    }

    private static void fill(BufferedImage img, int x0, int y0, int w, int h, int color) {
        int alpha = img.getColorModel().hasAlpha() ? 0xFF000000 : 0;
        for (int y = Math.max(0, y0); y < Math.min(img.getHeight(), y0 + h); y++) {
            for (int x = Math.max(0, x0); x < Math.min(img.getWidth(), x0 + w); x++) {
                img.setRGB(x, y, alpha | color);
            }
        }
    }

    private static byte[] encode(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
