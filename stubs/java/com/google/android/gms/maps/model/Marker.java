package com.google.android.gms.maps.model;

/**
 * Stand-in for a map marker, because the map itself is a stand-in (see GoogleMap). It keeps what
 * its options said.
 */
public final class Marker {

    private final LatLng position;
    private final String title;
    private final String snippet;
    private final BitmapDescriptor icon;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
        icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    /**
     * The icon from the options; null for the default marker.
     */
    public BitmapDescriptor getIcon() {
        return icon;
    }
}
