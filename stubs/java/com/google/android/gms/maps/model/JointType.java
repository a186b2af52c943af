package com.google.android.gms.maps.model;

/**
 * Stand-in for the line joint types, because the map itself is a stand-in (see GoogleMap).
 */
public final class JointType {

    public static final int ROUND = 2;

    private JointType() {
    }
}
