package com.lanrevan.gpstracker.common;

import android.app.Activity;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.lanrevan.gpstracker.R;
import com.lanrevan.gpstracker.database.DatabaseContract;
import com.lanrevan.gpstracker.database.DatabaseContract.RouteCoordinateCache;
import com.lanrevan.gpstracker.database.DatabaseContract.UserDefaults;
import com.lanrevan.gpstracker.database.DatabaseHelper;
import com.lanrevan.gpstracker.listeners.ChangeRouteNameListener;
import com.lanrevan.gpstracker.microlog4android.Logger;
import com.lanrevan.gpstracker.microlog4android.LoggerFactory;
import com.lanrevan.gpstracker.model.LocationData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers shared by the activities and fragments: stored defaults, the coordinate cache, files,
 * themes, dialogs and distances.
 */
public class Utils {
    private static final String TAG = "Utils";
    private static final Logger logger = LoggerFactory.getLogger();
    private static final String[] SIZE_UNITS = {"B", "KB", "MB", "GB"};

    public static String formatLog(String tag, String message) {
        return tag + ": " + message;
    }

    /**
     * Style of a theme name; null, Basic or any unknown name gives the style of
     * Defaults.DEFAULT_THEME.
     */
    public static int getTheme(String theme) {
        int style = getColourThemeStyle(theme);
        return style != 0 ? style : getColourThemeStyle(Defaults.DEFAULT_THEME);
    }

    private static int getColourThemeStyle(String theme) {
        switch (String.valueOf(theme)) {
            case "Blue":
                return R.style.BlueTheme;
            case "Green":
                return R.style.GreenTheme;
            case "Red":
                return R.style.RedTheme;
            case "Pink", "Theme2":
                return R.style.PinkTheme;
            case "Orange", "Theme1":
                return R.style.OrangeTheme;
            case "Purple", "Theme3":
                return R.style.PurpleTheme;
            case "Yellow", "Theme4":
                return R.style.YellowTheme;
            default:
                return 0;
        }
    }

    /**
     * Reads the Defaults from the database; on the first run the DEFAULT_* values are stored and
     * returned.
     */
    public static Defaults initializeDefaults(Activity activity) {
        String xml = null;
        DatabaseHelper helper = new DatabaseHelper(activity);
        try (Cursor cursor = helper.getReadableDatabase().query(UserDefaults.TABLE_NAME,
                new String[]{UserDefaults.COLUMN_NAME_DEFAULTS_XML}, null, null, null, null, null)) {
            if (cursor.moveToFirst()) {
                xml = cursor.getString(0);
            }
        } finally {
            helper.close();
        }
        if (xml != null) {
            return (Defaults) XStreamUtil.getInstance().getXStream().fromXML(xml);
        }
        Defaults defaults = getDefaultValues();
        updateDefaults(defaults, activity);
        return defaults;
    }

    /**
     * Writes the Defaults into the table's one row, inserting it when absent.
     */
    public static void updateDefaults(Defaults defaults, Activity activity) {
        ContentValues values = new ContentValues();
        values.put(UserDefaults.COLUMN_NAME_VERSION, DatabaseContract.CURRENT_VERSION);
        values.put(UserDefaults.COLUMN_NAME_DEFAULTS_XML, XStreamUtil.getInstance().getXStream().toXML(defaults));
        DatabaseHelper helper = new DatabaseHelper(activity);
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            if (db.update(UserDefaults.TABLE_NAME, values, null, null) == 0) {
                db.insert(UserDefaults.TABLE_NAME, null, values);
            }
        } finally {
            helper.close();
        }
    }

    /**
     * Reads the Defaults from the file Constants.GPS_DEFAULTS_FILE_NAME. When the file is absent
     * or unreadable, the DEFAULT_* values are written there and returned.
     */
    public static Defaults initializeDefaultsFile() {
        File file = new File(Constants.GPS_DEFAULTS_FILE_NAME);
        if (file.exists()) {
            try {
                return (Defaults) XStreamUtil.getInstance().getXStream().fromXML(file);
            } catch (RuntimeException e) {
                logger.error(formatLog(TAG, "Reading defaults file failed: " + e.getMessage()));
            }
        }
        Defaults defaults = getDefaultValues();
        writeDefaultsToFile(defaults, file);
        return defaults;
    }

    public static void writeDefaultsToFile(Defaults defaults, File file) {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            XStreamUtil.getInstance().getXStream().toXML(defaults, out);
        } catch (IOException e) {
            logger.error(formatLog(TAG, "Writing defaults file failed: " + e.getMessage()));
        }
    }

    private static Defaults getDefaultValues() {
        return new Defaults(Defaults.DEFAULT_UPLOAD_TIME, Defaults.DEFAULT_ENABLE_DELETE_ALL,
                Defaults.DEFAULT_FONT_SIZE, Defaults.DEFAULT_THEME);
    }

    /**
     * The cached coordinate JSONs, oldest first.
     */
    public static List<String> readJsonsFromCache(Activity activity) {
        List<String> jsons = new ArrayList<String>();
        DatabaseHelper helper = new DatabaseHelper(activity);
        try (Cursor cursor = helper.getReadableDatabase().query(RouteCoordinateCache.TABLE_NAME,
                new String[]{RouteCoordinateCache.COLUMN_NAME_COORDINATE}, null, null, null, null,
                RouteCoordinateCache._ID)) {
            while (cursor.moveToNext()) {
                jsons.add(cursor.getString(0));
            }
        } finally {
            helper.close();
        }
        return jsons;
    }

    public static void clearJsonsCache(Activity activity) {
        DatabaseHelper helper = new DatabaseHelper(activity);
        try {
            helper.getWritableDatabase().delete(RouteCoordinateCache.TABLE_NAME, null, null);
        } finally {
            helper.close();
        }
    }

    /**
     * Empties the coordinate cache file that older versions kept.
     */
    public static void clearJsonsCache() {
        emptyFile(new File(Constants.GPS_CACHE_FILE_NAME));
    }

    public static void clearLogFile() {
        emptyFile(new File(Constants.GPS_LOG_FILE_NAME));
    }

    /**
     * An absent file stays absent.
     */
    private static void emptyFile(File file) {
        if (file.exists()) {
            try {
                new FileOutputStream(file).close();
            } catch (IOException e) {
                logger.error(formatLog(TAG, "Emptying " + file + " failed: " + e.getMessage()));
            }
        }
    }

    /**
     * 0 when the file does not exist.
     */
    public static Long getFileSize(File file) {
        return file.length();
    }

    /**
     * Steps of 1024, e.g. 512 gives "512 B", 1536 gives "1.5 KB" and 2097152 gives "2 MB".
     */
    public static String getFileSizeString(Long size) {
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < SIZE_UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return Constants.DECIMAL_FORMAT.format(value) + " " + SIZE_UNITS[unit];
    }

    /**
     * A dialog with a spinner and the message that cannot be cancelled; the caller shows and
     * dismisses it.
     */
    public static AlertDialog createProgressDialog(Activity activity, int iconId, String title, String message) {
        View view = activity.getLayoutInflater().inflate(R.layout.progress_bar_layout, null);
        ((TextView) view.findViewById(R.id.progress_bar_message)).setText(message);
        return new AlertDialog.Builder(activity)
                .setIcon(iconId)
                .setTitle(title)
                .setView(view)
                .setCancelable(false)
                .create();
    }

    public static String getPhoneDescription() {
        return Constants.PHONE_DESCRIPTION;
    }

    public static void updateTitle(Activity activity, String title) {
        TextView titleLabel = activity.findViewById(R.id.frame_title_label);
        if (titleLabel != null) {
            titleLabel.setText(title);
        }
    }

    @SuppressWarnings("deprecation")
    public static Integer getAppVersion(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The application's own package is always installed.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Puts one banner into the view's ad container, if it has one, and loads it.
     */
    public static void showAd(View view, Activity activity) {
        View container = view.findViewById(R.id.adContainer);
        if (container instanceof ViewGroup && ((ViewGroup) container).getChildCount() == 0) {
            AdView adView = new AdView(activity);
            ((ViewGroup) container).addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    public static int getDistanceInMeters(LocationData from, LocationData to) {
        float[] results = new float[1];
        Location.distanceBetween(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude(), results);
        return Math.round(results[0]);
    }

    /**
     * E.g. 950 gives "950 m" and 1250 gives "1.25 km".
     */
    public static String getDistanceForDisplay(int meters) {
        if (meters < 1000) {
            return meters + " m";
        }
        return Constants.DECIMAL_FORMAT.format(meters / 1000.0) + " km";
    }

    /**
     * A left-to-right gradient of the theme's colours: primary, primary, secondary.
     */
    public static GradientDrawable getGradientDrawable(String theme, Activity activity) {
        int[] colors = getThemeColors(activity, getTheme(theme));
        return new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{colors[0], colors[0], colors[1]});
    }

    public static float convertDpToPx(Activity activity, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }

    /**
     * Gives the toolbar, when the activity has one, the primary colour of the activity's theme.
     */
    public static void updateToolbarTheme(Activity activity) {
        View toolbar = activity.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setBackgroundColor(getThemeColors(activity, 0)[0]);
        }
    }

    /**
     * Primary and secondary colour of the style, or of the activity's theme when style is 0; a
     * missing colour reads as 0.
     */
    private static int[] getThemeColors(Activity activity, int style) {
        TypedArray array = activity.getTheme().obtainStyledAttributes(style,
                new int[]{R.attr.primaryColor, R.attr.secondaryColor});
        try {
            return new int[]{array.getColor(0, 0), array.getColor(1, 0)};
        } finally {
            array.recycle();
        }
    }

    /**
     * Asks for a name in a dialog on the listener's activity, starting from routeName. A non-empty
     * name (trimmed) closes the dialog and goes to the listener; an empty one is refused and the
     * dialog stays open.
     */
    public static void setRouteName(String routeName, ActionType actionType,
                                    ChangeRouteNameListener listener, Integer routeId) {
        Activity activity = listener.getOwner();
        View view = activity.getLayoutInflater().inflate(R.layout.route_name_layout, null);
        EditText nameField = view.findViewById(R.id.route_name_field);
        nameField.setText(routeName == null ? "" : routeName);

        // The title names the action and the label what is asked for.
        String title;
        switch (actionType) {
            case Checkpoint:
                title = Constants.SET_CHECKPOINT;
                break;
            case RenameRoute:
                title = Constants.RENAME;
                break;
            default: // AutoUpload
                title = Constants.SET_ROUTE;
                break;
        }
        ((TextView) view.findViewById(R.id.route_name_label)).setText(
                actionType == ActionType.Checkpoint ? Constants.CHECKPOINT_NAME : Constants.ROUTE_NAME);

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(view)
                .setPositiveButton("OK", null)
                .setNegativeButton("Cancel", null)
                .create();
        dialog.show();
        // Replaces the button's default click, which would close the dialog even for an empty
        // name.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String name = nameField.getText().toString().trim();
            if (name.isEmpty()) {
                Toast.makeText(activity, "Name can't be empty", Toast.LENGTH_SHORT).show();
                return;
            }
            dialog.dismiss();
            listener.onRouteNameChanged(name, actionType, routeId);
        });
    }
}
