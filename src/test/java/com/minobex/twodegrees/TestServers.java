package com.minobex.twodegrees;

import backend.BackendServer;
import backend.ChatServer;

import java.net.URI;

/**
 * The servers the app talks to in the tests: the backend replacement, started in this JVM on the port
 * the build reserved (system property twodegrees.server, which BuildConfig reads), joined to this
 * machine's chat server (stubs/prosody/start.sh starts it).
 */
public final class TestServers {

    private static BackendServer backend;

    private TestServers() {
    }

    public static synchronized BackendServer backend() {
        if (backend == null) {
            backend = BackendServer.start(URI.create(System.getProperty("twodegrees.server")).getPort());
            backend.setChatServer(ChatServer.connect(BuildConfig.CHAT_DOMAIN));
        }
        return backend;
    }
}
