/*
 * Starts one backend with port argument 0 on the first call, sets voice.server to its base URL,
 * and returns that instance afterwards.
 */
package com.welrotro.app.cwc;

import backend.BackendServer;

/** One voice server stand-in for every voice test class: the SDK's API holders read voice.server once per JVM. */
final class VoiceServer {

    private static BackendServer server;

    static synchronized BackendServer start() {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("voice.server", server.baseUrl());
        }
        return server;
    }
}
