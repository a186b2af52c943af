package com.lanrevan.gpstracker.microlog4android;

import com.lanrevan.gpstracker.common.Constants;

/**
 * Every class shares one logger, tagged with Constants.GPS_TAG; PropertyConfigurator sets it up.
 */
public class LoggerFactory {
    private static final Logger logger = new Logger(Constants.GPS_TAG);

    private LoggerFactory() {
    }

    public static Logger getLogger() {
        return logger;
    }
}
