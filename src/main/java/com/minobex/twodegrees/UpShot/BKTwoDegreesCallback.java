/*
 * AuthenticateBK calls it with true on authentication success and false on error.
 */
package com.minobex.twodegrees.UpShot;

public interface BKTwoDegreesCallback {
    void onBKAuthneticationDone(boolean status);
}
