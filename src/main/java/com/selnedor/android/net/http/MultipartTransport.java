/*
 * Builds the whole multipart body in memory. Each parameter opens with the boundary line and its
 * headers; text values follow as UTF-8, file parameters as the raw bytes of their file. A closing
 * boundary with a trailing -- ends the body. The boundary is fixed per instance from the clock at
 * construction.
 */
package com.selnedor.android.net.http;

import com.selnedor.android.net.request.RequestSpec;
import com.lorvavik.client.datamodel.BinaryRequestParameter;
import com.lorvavik.client.datamodel.RequestParameter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

/**
 * multipart/form-data body: text parameters as plain parts, binary ones as file parts read from
 * their local path.
 */
public class MultipartTransport extends Transport {
    /**
     * The same boundary must appear in the Content-Type header and in the body, so both read this
     * field.
     */
    private final String boundary = "----MultipartBoundary" + System.currentTimeMillis();

    @Override
    protected String getContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    protected byte[] encodeBody(RequestSpec spec) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (RequestParameter parameter : spec.getParameters()) {
            out.write(("--" + boundary + "\r\n").getBytes("UTF-8"));
            if (parameter.isText()) {
                out.write(("Content-Disposition: form-data; name=\"" + parameter.getName() + "\"\r\n"
                        + "Content-Type: text/plain; charset=UTF-8\r\n\r\n").getBytes("UTF-8"));
                if (parameter.getValue() != null) {
                    out.write(parameter.getValue().getBytes("UTF-8"));
                }
            } else {
                // A BinaryRequestParameter names its file through getFilename; any other non-text
                // parameter is taken to hold the path in its value.
                String path = parameter instanceof BinaryRequestParameter
                        ? ((BinaryRequestParameter) parameter).getFilename() : parameter.getValue();
                File file = new File(path);
                // Guessed from the file name's extension, e.g. photo.jpg gives image/jpeg; unknown
                // names fall back to application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(file.getName());
                out.write(("Content-Disposition: form-data; name=\"" + parameter.getName() + "\"; filename=\""
                        + file.getName() + "\"\r\n" + "Content-Type: "
                        + (type != null ? type : "application/octet-stream") + "\r\n\r\n").getBytes("UTF-8"));
                // A missing or unreadable file throws here, failing the whole body.
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
            }
            // The CRLF ends the part's content before the next boundary line.
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        return out.toByteArray();
    }
}
