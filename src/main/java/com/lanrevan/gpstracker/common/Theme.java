package com.lanrevan.gpstracker.common;

/**
 * Names are kept as text in Defaults; DEFAULT_THEME uses Blue. The first six are the colour
 * themes with a style each; Basic, Red and Theme1 to Theme4 are only offered by
 * AppearanceActivity, where Red has its own style, Theme1 to Theme4 use Orange, Pink, Purple and
 * Yellow, and Basic the default.
 */
public enum Theme {
    Blue,
    Green,
    Pink,
    Orange,
    Purple,
    Yellow,
    Basic,
    Red,
    Theme1,
    Theme2,
    Theme3,
    Theme4
}
