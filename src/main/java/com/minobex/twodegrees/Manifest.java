/*
 * Exposes the app's custom C2D messaging permission name as a constant.
 */
package com.minobex.twodegrees;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "twodegrees.android.permission.C2D_MESSAGE";
    }
}
