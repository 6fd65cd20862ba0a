/*
 * Holds one process-wide set of shared client objects: each setter stores an object that other
 * code later reads back through the matching getter. Nothing is supplied at construction, so every
 * getter returns null until its setter has run. Setters can be called again to replace an object,
 * and no access here is synchronized.
 */
package com.lorvavik.client.core;

import com.lorvavik.client.text.StringResolver;
import com.lorvavik.client.text.Translator;
import com.lorvavik.client.request.RequestSender;
import com.lorvavik.client.request.SessionConfig;
import com.lorvavik.org.json.me.a;

public final class ClientRegistry {

    /**
     * Created when the class is first initialized; the private constructor keeps this the only
     * instance.
     */
    private static final ClientRegistry INSTANCE = new ClientRegistry();

    public static ClientRegistry getInstance() {
        return INSTANCE;
    }

    private ClientRegistry() {
    }
    private a json;
    private RequestSender requestSender;
    private ClientConfig clientConfig;
    private SessionConfig sessionConfig;
    private StringResolver resolver;
    private Translator translator;
    private Logger logger;

    public void setJsonConverter(a json) {
        this.json = json;
    }

    public void setRequestSender(RequestSender rs) {
        this.requestSender = rs;
    }

    public void setClientConfig(ClientConfig cc) {
        this.clientConfig = cc;
    }

    /**
     * Stores the SessionConfig it is given in sessionConfig, whatever the method name suggests.
     */
    public void setConnectivityListener(SessionConfig sc) {
        this.sessionConfig = sc;
    }

    public void setStringDecoder(StringResolver sr) {
        this.resolver = sr;
    }

    public a getJson() {
        return json;
    }

    public RequestSender getRequestSender() {
        return requestSender;
    }

    public ClientConfig getClientConfig() {
        return clientConfig;
    }

    /**
     * Localizer.localize dereferences this result, so setStringDecoder must run before any text is
     * localized.
     */
    public StringResolver getResolver() {
        return resolver;
    }

    public void setPayloadDecoder(Translator t) {
        this.translator = t;
    }

    public Logger getLogger() {
        return logger;
    }

    public void setLogger(Logger logger) {
        this.logger = logger;
    }
}
