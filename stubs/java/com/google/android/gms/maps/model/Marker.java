// Stand-in for Google Play services maps (not served by any registry; needs the device's Play
// services app): a marker placed on a map; changes go back to the map that holds it.
package com.google.android.gms.maps.model;

public final class Marker {

    /**
     * The map that holds the markers and polylines: told when one changes or is removed.
     */
    public interface Host {
        void onChanged();

        void onRemoved(Object shape);
    }

    private final String id;
    private final Host host;
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;
    private String snippet;
    private boolean removed;

    public Marker(String id, MarkerOptions options, Host host) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("no position is set in the marker options");
        }
        this.id = id;
        this.host = host;
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        if (position == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.position = position;
        host.onChanged();
    }

    /**
     * The image drawn for the marker; null means the default pin.
     */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        host.onChanged();
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    /**
     * A marker taken off the map (by remove() or GoogleMap.clear()) is no longer visible.
     */
    public boolean isVisible() {
        return !removed;
    }

    public void remove() {
        if (!removed) {
            removed = true;
            host.onRemoved(this);
        }
    }

    /**
     * Called by the map when it drops all its shapes at once.
     */
    public void detach() {
        removed = true;
    }
}
