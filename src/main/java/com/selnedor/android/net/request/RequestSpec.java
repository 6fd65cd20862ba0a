package com.selnedor.android.net.request;

import com.lorvavik.client.datamodel.RequestParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * What to send: the URL, the parameters in order, extra headers (may be null) and whether to ask
 * for a gzip-compressed reply.
 */
public class RequestSpec {
    private final String url;
    private final List<RequestParameter> parameters = new ArrayList<RequestParameter>();
    private final Map<String, String> headers;
    private final boolean gzip;

    public RequestSpec(String url) {
        this(url, null, null, false);
    }

    public RequestSpec(String url, RequestParameter[] parameters, Map<String, String> headers, boolean gzip) {
        this.url = url;
        if (parameters != null) {
            this.parameters.addAll(Arrays.asList(parameters));
        }
        this.headers = headers;
        this.gzip = gzip;
    }

    public void addParameter(RequestParameter parameter) {
        parameters.add(parameter);
    }

    public String getUrl() {
        return url;
    }

    public List<RequestParameter> getParameters() {
        return parameters;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public boolean isGzip() {
        return gzip;
    }

    /**
     * For logs: the URL and each parameter as name=value, e.g. "http://h/a100 data={...} paramsMD5=ab12".
     */
    public String describe() {
        StringBuilder sb = new StringBuilder(url);
        for (RequestParameter parameter : parameters) {
            sb.append(' ').append(parameter.getName()).append('=').append(parameter.getValue());
        }
        return sb.toString();
    }
}
