// Stand-in for Google Play services location (not served by any registry; needs the device's Play
// services app): told each new location.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
