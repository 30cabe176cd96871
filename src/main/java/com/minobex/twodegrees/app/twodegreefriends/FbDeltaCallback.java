/*
 * Declares one no-argument callback, fbCallbackDelta, that implementers supply.
 */
package com.minobex.twodegrees.app.twodegreefriends;

public interface FbDeltaCallback {

    void fbCallbackDelta();
}
