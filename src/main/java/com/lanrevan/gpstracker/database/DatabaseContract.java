package com.lanrevan.gpstracker.database;

import android.provider.BaseColumns;

/**
 * To prevent someone from accidentally instantiating the
 * DatabaseContract class, give it a private empty constructor.
 */
public class DatabaseContract {

    private DatabaseContract() {
    }

    public static int CURRENT_VERSION = 1;

    /* Inner class that defines the table contents */
    public static class UserDefaults implements BaseColumns {
        /**
         * _ID comes from BaseColumns; this table keeps the Defaults XML text with a version
         * number.
         */
        public static final String TABLE_NAME = "defaults";

        public static final String COLUMN_NAME_VERSION = "version";

        public static final String COLUMN_NAME_DEFAULTS_XML = "defaults_xml";
    }

    /* Inner class that defines table for caching route coordinates */
    public static class RouteCoordinateCache implements BaseColumns {
        /**
         * These names build the CREATE TABLE statements in DatabaseHelper; renaming a column needs
         * a DATABASE_VERSION increase to recreate it.
         */
        public static final String TABLE_NAME = "route_coordinate_cache";

        public static final String COLUMN_NAME_ROUTE_ID = "route_id";

        public static final String COLUMN_NAME_ROUTE_NAME = "route_name";

        public static final String COLUMN_NAME_COORDINATE = "coordinate";
    }
}
