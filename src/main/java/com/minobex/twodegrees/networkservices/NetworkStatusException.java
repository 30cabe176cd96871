package com.minobex.twodegrees.networkservices;

/**
 * Emitted instead of calling the server when the device is offline; the message is the text to
 * show.
 */
public class NetworkStatusException extends Exception {

    public NetworkStatusException(String message) {
        super(message);
    }
}
