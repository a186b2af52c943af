package com.lanrevan.gpstracker.common;

/**
 * Names are kept as text in Defaults; DEFAULT_THEME uses Blue.
 */
public enum Theme {
    Blue,
    Green,
    Pink,
    Orange,
    Purple,
    Yellow
}
