package com.lanrevan.gpstracker.microlog4android.config;

import android.content.Context;
import android.util.Log;

import com.lanrevan.gpstracker.microlog4android.Level;
import com.lanrevan.gpstracker.microlog4android.LoggerFactory;
import com.lanrevan.gpstracker.microlog4android.appender.Appender;
import com.lanrevan.gpstracker.microlog4android.appender.FileAppender;
import com.lanrevan.gpstracker.microlog4android.appender.LogCatAppender;

import java.io.IOException;

/**
 * Sets up the shared logger: DEBUG and above go to the Android log and to the log file.
 */
public class PropertyConfigurator {
    private static final String TAG = "PropertyConfigurator";

    private PropertyConfigurator() {
    }

    /**
     * The context is not needed: the log file has a fixed path (Constants.GPS_LOG_FILE_NAME).
     */
    public static PropertyConfigurator getConfigurator(Context context) {
        return new PropertyConfigurator();
    }

    /**
     * Safe to call again: the logger's appenders are replaced, not added to. An appender that
     * cannot open stays closed and writes nothing.
     */
    public void configure() {
        Appender[] appenders = {new LogCatAppender(), new FileAppender()};
        for (Appender appender : appenders) {
            try {
                appender.open();
            } catch (IOException e) {
                Log.e(TAG, "Opening " + appender.getClass().getSimpleName() + " failed: " + e.getMessage());
            }
        }
        LoggerFactory.getLogger().configure(Level.DEBUG, appenders);
    }
}
