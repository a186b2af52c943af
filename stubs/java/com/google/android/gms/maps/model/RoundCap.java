package com.google.android.gms.maps.model;

/**
 * Stand-in for a round line end cap, because the map itself is a stand-in (see GoogleMap).
 */
public final class RoundCap extends Cap {
}
