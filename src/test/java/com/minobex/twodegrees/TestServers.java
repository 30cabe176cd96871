package com.minobex.twodegrees;

import backend.BackendServer;
import backend.ChatServer;

import java.net.URI;

/**
 * The servers the app talks to in the tests: the backend replacement, started in this JVM on the port
 * the build reserved (system property twodegrees.server, which BuildConfig reads), joined to this
 * machine's chat server when one answers.
 */
public final class TestServers {

    private static BackendServer backend;
    private static boolean chat;

    private TestServers() {
    }

    public static synchronized BackendServer backend() {
        if (backend == null) {
            backend = BackendServer.start(URI.create(System.getProperty("twodegrees.server")).getPort());
            try {
                backend.setChatServer(ChatServer.connect(BuildConfig.CHAT_DOMAIN));
                chat = true;
            } catch (RuntimeException noChatServer) {
                System.out.println("no chat server on this machine: " + noChatServer);
            }
        }
        return backend;
    }

    public static boolean hasChat() {
        backend();
        return chat;
    }
}
