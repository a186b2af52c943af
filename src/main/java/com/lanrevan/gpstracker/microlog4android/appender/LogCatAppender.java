/*
 * Sends formatted log messages to android.util.Log. FATAL and ERROR go to Log.e, WARN to Log.w,
 * INFO to Log.i, and DEBUG and TRACE to Log.d. Nothing is written unless open has been called and
 * a formatter is set. open and close only toggle the flag, clear does nothing, and the size is
 * reported as undefined.
 */
package com.lanrevan.gpstracker.microlog4android.appender;

import android.util.Log;

import com.lanrevan.gpstracker.microlog4android.Level;

import java.io.IOException;

public class LogCatAppender extends AbstractAppender {
    public void doLog(String tag, String message, long timeMillis, Level level, Object data, Throwable throwable) {
        if (this.logOpen && this.formatter != null) {
            // The switch has no default branch, so a level not listed here writes nothing.
            switch (level) {
                case FATAL:
                case ERROR:
                    Log.e(tag, this.formatter.format(tag, message, timeMillis, level, data, throwable));
                    return;

                case WARN:
                    Log.w(tag, this.formatter.format(tag, message, timeMillis, level, data, throwable));
                    return;

                case INFO:
                    Log.i(tag, this.formatter.format(tag, message, timeMillis, level, data, throwable));
                    return;

                case DEBUG:
                case TRACE:
                    Log.d(tag, this.formatter.format(tag, message, timeMillis, level, data, throwable));
                    return;
            }
        }
    }

    public void open() throws IOException {
        this.logOpen = true;
    }

    public void close() throws IOException {
        this.logOpen = false;
    }

    public void clear() {
    }

    public long getLogSize() {
        // The size of the Android log is unknown here.
        return SIZE_UNDEFINED;
    }
}
