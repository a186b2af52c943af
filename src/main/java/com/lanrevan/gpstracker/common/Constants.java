/*
 * Central holder of static values read across the app: menu and dialog labels, request codes,
 * display formats, file paths under the app's external storage folder, the REST endpoints with
 * their key names, and the runtime permission list. Each value is built once when the class is
 * first loaded, so the device description, share text and file paths reflect the device and
 * storage state at that moment; DECIMAL_FORMAT is only ready after the static block at the end has
 * run.
 */
package com.lanrevan.gpstracker.common;

import android.Manifest;
import android.os.Build;
import android.os.Environment;

import com.lanrevan.gpstracker.BuildConfig;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * All constants
 */
public class Constants {
    /**
     * Model and product joined by a space, fixed at class load.
     */
    public static final String PHONE_DESCRIPTION = Build.MODEL + " " + Build.PRODUCT;
    /**
     * Distinct request codes so the results of the permission and Play services requests can be
     * told apart.
     */
    public static final int REQUEST_PERMISSIONS = 1;
    public static final int REQUEST_GOOGLE_PLAY_SERVICES = 2;
    public static final int REQUEST_GOOGLE_PLAY_SERVICES_CODE = 4;
    public static final String SHOW_ON_MAP = "Show On Map";
    public static final String DELETE = "Delete Route";
    public static final String ROUTE_IDENTIFIER = "route_identifier";
    public static final String RENAME = "Rename Route";
    public static final String SET_ROUTE = "Set Route";
    public static final String SET_CHECKPOINT = "Set Checkpoint";
    public static final String DETAILS = "Details";
    public static final DecimalFormat DECIMAL_FORMAT;
    public static final String DELETE_ALL = "Delete All Routes";
    public static final String CHECKPOINT_NAME = "Checkpoint Name";
    public static final String ROUTE_NAME = "Route Name";
    /**
     * Month abbreviations come from Locale.US whatever the device language, and hours use the
     * 24-hour clock.
     */
    public static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MMM dd yyyy, HH:mm:ss", Locale.US);
    public static final String shareSubText = "Check out this GPSTracker application";
    /**
     * Store listing address ending with the app's package name, taken from the package of the
     * BuildConfig class.
     */
    public static final String shareBodyText = "https://play.google.com/store/apps/details?id=" + BuildConfig.class.getPackage().getName();
    public static final String GPS_TAG = "gps";
    /**
     * Files in the application's folder on external storage, e.g.
     * /sdcard/Android/data/com.lanrevan.gpstracker/files/defaults.xml.
     */
    private static final String GPS_FILES_FOLDER = Environment.getExternalStorageDirectory() + "/Android/data/" + BuildConfig.class.getPackage().getName() + "/files/";
    /**
     * All three files share GPS_FILES_FOLDER, whose trailing slash lets the file name be appended
     * directly.
     */
    public static final String GPS_DEFAULTS_FILE_NAME = GPS_FILES_FOLDER + "defaults.xml";
    public static final String GPS_CACHE_FILE_NAME = GPS_FILES_FOLDER + "cache.json";
    public static final String GPS_LOG_FILE_NAME = GPS_FILES_FOLDER + "gpstracker.log";
    /**
     * Permissions requested together; the first two are the location grants.
     */
    public static String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE};

    /**
     * REST API constants
     */
    public static final String UPLOAD_URL = "https://www.tracker-backend.example/gps-upload?";
    /**
     * Like UPLOAD_URL, each endpoint ends in '?' so callers append query parameters straight after
     * it.
     */
    public static final String GET_ROUTE_URL = "https://www.tracker-backend.example/gps-getroute?";
    public static final String GET_ALL_ROUTES_URL = "https://www.tracker-backend.example/gps-getallroutes?";
    public static final String DELETE_ALL_ROUTES_URL = "https://www.tracker-backend.example/gps-delete-all?";
    public static final String DELETE_ROUTE_URL = "https://www.tracker-backend.example/gps-delete-route?";
    public static final String DELETE_CHECKPOINT_URL = "https://www.tracker-backend.example/gps-delete-checkpoint?";
    public static final String RENAME_ROUTE_URL = "https://www.tracker-backend.example/gps-rename-route?";
    public static final String RENAME_CHECKPOINT_URL = "https://www.tracker-backend.example/gps-rename-checkpoint?";
    /**
     * Key names used with the endpoints above; their case differs (e.g. "routes" versus
     * "RouteName"), so copy them exactly.
     */
    public static final String ROUTES_TAG = "routes";
    public static final String CHECKPOINT_NAME_TAG = "CheckpointName";
    public static final String NEW_CHECKPOINT_NAME_TAG = "NewCheckpointName";
    public static final String ROUTE_NAME_TAG = "RouteName";
    public static final String NEW_ROUTE_NAME_TAG = "NewRouteName";
    public static final String PHONE_ID_TAG = "PhoneId";
    public static final String ROUTE_ID_TAG = "RouteId";
    public static final String CHECKPOINT_ID_TAG = "CheckpointId";
    public static final String STATUS_TAG = "status";
    public static final String COORDINATES_TAG = "coordinates";
    public static final String LATITUDE_TAG = "Latitude";
    public static final String LONGITUDE_TAG = "Longitude";
    public static final String TIME_TAG = "Time";
    public static final String SPEED_TAG = "Speed";

    static {
        // Symbols start from the default locale, which may use a comma; forcing '.' keeps output
        // like "3.14" the same on every device.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        // The pattern keeps at most two fraction digits and drops trailing zeros: 3.14159 gives
        // "3.14", 5.0 gives "5".
        DECIMAL_FORMAT = new DecimalFormat("#.##");
        DECIMAL_FORMAT.setDecimalFormatSymbols(symbols);
    }
}
