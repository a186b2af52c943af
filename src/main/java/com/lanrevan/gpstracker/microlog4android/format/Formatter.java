package com.lanrevan.gpstracker.microlog4android.format;

import com.lanrevan.gpstracker.microlog4android.Level;

/**
 * Turns one log call into the line an appender writes.
 */
public interface Formatter {
    String format(String tag, String message, long timeMillis, Level level, Object data, Throwable throwable);
}
