/*
 * Inflates a gzip-compressed byte array entirely in memory and returns its text decoded as UTF-8.
 * Any failure, such as non-gzip or truncated data or a null array, is caught and yields the empty
 * string.
 */
package com.selnedor.android.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public class GzipDecoder {

    public String gunzip(byte[] input) {
        String res = "";
        try {
            InputStream in = new ByteArrayInputStream(input);

            GZIPInputStream gzip = new GZIPInputStream(in);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int offset = -1;
            // read returns how many bytes it filled, so only that prefix is copied, and -1 ends
            // the stream.
            while ((offset = gzip.read(buffer)) != -1) {
                out.write(buffer, 0, offset);
            }

            byte[] gunzip = out.toByteArray();
            out.close();
            gzip.close();
            in.close();

            res = new String(gunzip, "utf-8");
            gunzip = null;
        } catch (Exception e) {
        }

        return res;
    }
}
