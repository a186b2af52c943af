package com.google.android.gms.maps.model;

/**
 * Stand-in for a marker icon, because the map itself is a stand-in (see GoogleMap). It only holds
 * the hue of a default marker.
 */
public final class BitmapDescriptor {

    public final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
