package com.google.android.gms.maps;

/**
 * Stand-in for the map-ready callback, because the map itself is a stand-in (see GoogleMap).
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
