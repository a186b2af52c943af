package com.google.android.gms.maps.model;

/**
 * Stand-in for a map marker, because the map itself is a stand-in (see GoogleMap). It keeps what
 * its options said.
 */
public final class Marker {

    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    /**
     * The icon from the options; null for the default marker.
     */
    public BitmapDescriptor getIcon() {
        return options.getIcon();
    }
}
