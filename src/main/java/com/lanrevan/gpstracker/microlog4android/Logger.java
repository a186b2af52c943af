package com.lanrevan.gpstracker.microlog4android;

import com.lanrevan.gpstracker.microlog4android.appender.Appender;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Hands each message at or above the threshold to every appender, with the logger's tag and the
 * milliseconds since it was configured. Until configure is called it has no appenders, so
 * messages go nowhere.
 */
public class Logger {
    private final String tag;
    private final List<Appender> appenders = new ArrayList<Appender>();
    private final StopWatch stopWatch = new StopWatch();
    private Level threshold = Level.DEBUG;

    Logger(String tag) {
        this.tag = tag;
    }

    /**
     * Replaces the threshold and the appenders and restarts the clock, so configuring again never
     * doubles the output.
     */
    public synchronized void configure(Level threshold, Appender... appenders) {
        this.threshold = threshold;
        this.appenders.clear();
        this.appenders.addAll(Arrays.asList(appenders));
        stopWatch.start();
    }

    public void info(String message) {
        log(Level.INFO, message);
    }

    public void error(String message) {
        log(Level.ERROR, message);
    }

    private synchronized void log(Level level, String message) {
        // Levels are declared from the most severe, so a lower ordinal is more severe.
        if (level.ordinal() <= threshold.ordinal()) {
            for (Appender appender : appenders) {
                appender.doLog(tag, message, stopWatch.getCurrentTime(), level, null, null);
            }
        }
    }
}
