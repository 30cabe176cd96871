// Stand-in for Google Play services maps (not served by any registry; needs the device's Play
// services app): told when a map is ready to use.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
