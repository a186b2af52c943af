package com.lanrevan.gpstracker.microlog4android.format;

import com.lanrevan.gpstracker.microlog4android.Level;

/**
 * Gives "timeMillis:[LEVEL] tag message", e.g. "1520:[INFO] gps LoadingTask: HttpClient
 * initialized", followed by the throwable when there is one. The data object is not written.
 */
public class SimpleFormatter implements Formatter {
    public String format(String tag, String message, long timeMillis, Level level, Object data, Throwable throwable) {
        String line = timeMillis + ":[" + level + "] " + tag + " " + message;
        return throwable == null ? line : line + " " + throwable;
    }
}
