/*
 * Encodes the spec's parameters in list order. A null value gives a bare name followed by '=', so
 * values 1 and null for a and b give a=1&b=.
 */
package com.selnedor.android.net.http;

import com.selnedor.android.net.request.RequestSpec;
import com.lorvavik.client.datamodel.RequestParameter;

import java.io.IOException;
import java.net.URLEncoder;

/**
 * application/x-www-form-urlencoded body: name=value pairs, UTF-8 percent-encoded, joined by "&".
 */
public class FormTransport extends Transport {

    @Override
    protected String getContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    protected byte[] encodeBody(RequestSpec spec) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (RequestParameter parameter : spec.getParameters()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // URLEncoder writes spaces as '+', the form encoding's convention.
            sb.append(URLEncoder.encode(parameter.getName(), "UTF-8")).append('=');
            if (parameter.getValue() != null) {
                sb.append(URLEncoder.encode(parameter.getValue(), "UTF-8"));
            }
        }
        return sb.toString().getBytes("UTF-8");
    }
}
