package com.lanrevan.gpstracker.microlog4android;

/**
 * Log levels from the most to the least severe; a logger passes on the levels up to and including
 * its threshold.
 */
public enum Level {
    FATAL,
    ERROR,
    WARN,
    INFO,
    DEBUG,
    TRACE
}
