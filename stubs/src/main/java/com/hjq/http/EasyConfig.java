/*
 * Built by with(client) and setters, published by into() for getInstance, which throws before
 * that; into() rejects a missing server or handler, not a null client.
 */
package com.hjq.http;

import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestInterceptor;

import okhttp3.OkHttpClient;

/**
 * Stand-in for EasyHttp's configuration (not served): the client, the server address, the handler
 * that turns a response into the listener's type, and the interceptor that adds headers.
 */
public final class EasyConfig {

    private static volatile EasyConfig config;

    private final OkHttpClient client;
    private String server;
    private IRequestHandler handler;
    private IRequestInterceptor interceptor;

    private EasyConfig(OkHttpClient client) {
        this.client = client;
    }

    public static EasyConfig getInstance() {
        if (config == null) {
            throw new IllegalStateException("You haven't initialized the configuration");
        }
        return config;
    }

    public static EasyConfig with(OkHttpClient client) {
        return new EasyConfig(client);
    }

    public EasyConfig setServer(String server) {
        this.server = server;
        return this;
    }

    public EasyConfig setHandler(IRequestHandler handler) {
        this.handler = handler;
        return this;
    }

    public EasyConfig setInterceptor(IRequestInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public void into() {
        if (server == null || handler == null) {
            throw new IllegalArgumentException("The server and the handler must be set");
        }
        config = this;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public String getServer() {
        return server;
    }

    public IRequestHandler getHandler() {
        return handler;
    }

    public IRequestInterceptor getInterceptor() {
        return interceptor;
    }
}
