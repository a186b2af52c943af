/*
 * Contract for a log output: open, write with doLog, close and clear. getLogSize reports the size,
 * or SIZE_UNDEFINED (-1) when it cannot be known. LogCatAppender drops messages while closed.
 */
package com.lanrevan.gpstracker.microlog4android.appender;

import com.lanrevan.gpstracker.microlog4android.Level;
import com.lanrevan.gpstracker.microlog4android.format.Formatter;

import java.io.IOException;

public interface Appender {
    public static final int SIZE_UNDEFINED = -1;

    public void doLog(String tag, String message, long timeMillis, Level level, Object data, Throwable throwable);

    public void open() throws IOException;

    public void close() throws IOException;

    public void clear();

    public boolean isLogOpen();

    public void setFormatter(Formatter formatter);

    public Formatter getFormatter();

    public long getLogSize();
}
