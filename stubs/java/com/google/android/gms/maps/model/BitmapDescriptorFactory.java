package com.google.android.gms.maps.model;

/**
 * Stand-in for the marker icon factory, because the map itself is a stand-in (see GoogleMap).
 */
public final class BitmapDescriptorFactory {

    public static final float HUE_GREEN = 120f;

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}
