/*
 * Base appender that holds a formatter, which defaults to a SimpleFormatter, and the logOpen flag
 * that subclasses set in open and close. setFormatter and getFormatter are final, so subclasses
 * cannot change how a formatter is swapped, and null is rejected there. getLogSize and the logging
 * methods are left for subclasses to implement.
 */
package com.lanrevan.gpstracker.microlog4android.appender;

import com.lanrevan.gpstracker.microlog4android.Level;
import com.lanrevan.gpstracker.microlog4android.format.Formatter;
import com.lanrevan.gpstracker.microlog4android.format.SimpleFormatter;

import java.io.IOException;

public abstract class AbstractAppender implements Appender {
    protected Formatter formatter = new SimpleFormatter();
    protected boolean logOpen;

    public abstract void doLog(String tag, String message, long timeMillis, Level level, Object data, Throwable throwable);

    public abstract void open() throws IOException;

    public abstract void close() throws IOException;

    public abstract void clear();

    public final void setFormatter(Formatter f) throws IllegalArgumentException {
        if (f == null) {
            throw new IllegalArgumentException("The formatter must not be null.");
        }
        this.formatter = f;
    }

    public final Formatter getFormatter() {
        return this.formatter;
    }

    public boolean isLogOpen() {
        return this.logOpen;
    }
}
