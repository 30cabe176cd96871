package com.minobex.twodegrees.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * A friend's pin on the clustered map: where it stands and whose it is. The friend's name is the
 * marker title; there is no snippet.
 */
public class MarkerItems implements ClusterItem {

    private final LatLng position;
    private final String name;

    public MarkerItems(double latitude, double longitude, String name) {
        this.position = new LatLng(latitude, longitude);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getSnippet() {
        return null;
    }
}
