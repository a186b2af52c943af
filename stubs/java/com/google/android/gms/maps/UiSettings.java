package com.google.android.gms.maps;

/**
 * Stand-in for the map's UI settings, because the map itself is a stand-in (see GoogleMap). There
 * are no controls to show.
 */
public class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
