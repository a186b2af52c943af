/*
 * Creates and versions the app's SQLite file with two tables named by DatabaseContract: one
 * holding the defaults XML with a version number, and a route coordinate cache. Any version
 * change, up or down, drops both tables and recreates them empty, so stored settings and cached
 * coordinates are lost.
 */
package com.lanrevan.gpstracker.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanrevan.gpstracker.database.DatabaseContract.RouteCoordinateCache;
import com.lanrevan.gpstracker.database.DatabaseContract.UserDefaults;

public class DatabaseHelper extends SQLiteOpenHelper {

    // If you change the database schema, you must increment the database version.
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "GPSTrackerLite.db";
    private static final String SQL_CREATE_DEFAULTS =
            "CREATE TABLE " + UserDefaults.TABLE_NAME + " (" +
                    UserDefaults._ID + " INTEGER PRIMARY KEY," +
                    UserDefaults.COLUMN_NAME_VERSION + " INTEGER," +
                    UserDefaults.COLUMN_NAME_DEFAULTS_XML + " TEXT)";
    private static final String SQL_DELETE_DEFAULTS =
            "DROP TABLE IF EXISTS " + UserDefaults.TABLE_NAME;
    private static final String SQL_CREATE_COORDINATE_CACHE =
            "CREATE TABLE " + RouteCoordinateCache.TABLE_NAME + " (" +
                    RouteCoordinateCache._ID + " INTEGER PRIMARY KEY," +
                    RouteCoordinateCache.COLUMN_NAME_ROUTE_ID + " INTEGER," +
                    RouteCoordinateCache.COLUMN_NAME_ROUTE_NAME + " TEXT," +
                    RouteCoordinateCache.COLUMN_NAME_COORDINATE + " TEXT)";
    private static final String SQL_DELETE_COORDINATES =
            "DROP TABLE IF EXISTS " + RouteCoordinateCache.TABLE_NAME;


    public DatabaseHelper(Context context) {
        // SQLiteOpenHelper compares DATABASE_VERSION with the version stored in the file and calls
        // onCreate, onUpgrade or onDowngrade when the database is first opened.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_DEFAULTS);
        db.execSQL(SQL_CREATE_COORDINATE_CACHE);
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both tables are dropped before onCreate runs, because its CREATE TABLE statements would
        // fail on a table that still exists.
        db.execSQL(SQL_DELETE_DEFAULTS);
        db.execSQL(SQL_DELETE_COORDINATES);
        onCreate(db);
    }

    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Without this override SQLiteOpenHelper throws on a downgrade instead of rebuilding.
        onUpgrade(db, oldVersion, newVersion);
    }
}
