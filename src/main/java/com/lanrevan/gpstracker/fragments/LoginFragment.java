package com.lanrevan.gpstracker.fragments;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lanrevan.gpstracker.R;
import com.lanrevan.gpstracker.RouteManager;
import com.lanrevan.gpstracker.common.ActionType;
import com.lanrevan.gpstracker.common.Constants;
import com.lanrevan.gpstracker.common.Utils;
import com.lanrevan.gpstracker.database.DatabaseContract.RouteCoordinateCache;
import com.lanrevan.gpstracker.database.DatabaseHelper;
import com.lanrevan.gpstracker.listeners.ChangeRouteNameListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The main screen: shows each GPS fix, names the route, sets checkpoints and, while auto upload
 * runs, caches every fix under its route and uploads the cache every upload time.
 */
public class LoginFragment extends GpsTrackerFragment implements ChangeRouteNameListener,
        LocationListener {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final RouteManager routeManager = new RouteManager();
    private LocationManager locationManager;
    private TextView coordinatesField;
    private TextView speedValue;
    private Button setRouteButton;
    private Button checkpointButton;
    private Button startAutoUploadButton;
    private Button stopAutoUploadButton;
    private String routeName;
    private Integer routeId;
    private String checkpointName;
    private Location lastFix;
    private boolean autoUpload;
    private int uploadTime;

    private final Runnable uploadTask = new Runnable() {
        @Override
        public void run() {
            uploadCache();
            handler.postDelayed(this, uploadTime * 1000L);
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_login, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Utils.updateTitle(activity, getString(R.string.app_name));
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

        coordinatesField = view.findViewById(R.id.coordinates_field);
        speedValue = view.findViewById(R.id.speed_value_textView);

        setRouteButton = view.findViewById(R.id.set_route_button);
        setRouteButton.setOnClickListener(v -> Utils.setRouteName(routeName, ActionType.RenameRoute, this, routeId));

        checkpointButton = view.findViewById(R.id.checkpoint_button);
        checkpointButton.setOnClickListener(v -> Utils.setRouteName(null, ActionType.Checkpoint, this, routeId));

        startAutoUploadButton = view.findViewById(R.id.start_auto_upload_button);
        startAutoUploadButton.setOnClickListener(v -> {
            // Recording needs a route, so its name is asked for first when none is set.
            if (routeName == null) {
                Utils.setRouteName(null, ActionType.AutoUpload, this, null);
            } else {
                startAutoUpload();
            }
        });

        stopAutoUploadButton = view.findViewById(R.id.stop_auto_upload_button);
        stopAutoUploadButton.setOnClickListener(v -> stopAutoUpload());

        view.findViewById(R.id.route_names_button).setOnClickListener(v ->
                requireActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.mainFrame, new RoutesFragment()).commit());

        updateButtons();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fixes are taken only once every permission of Constants.PERMISSIONS is granted.
        for (String permission : Constants.PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        locationManager.removeUpdates(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacks(uploadTask);
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        lastFix = location;
        // GPS gives the speed in m/s; it is shown and stored in km/h.
        float speed = location.getSpeed() * 3.6f;
        coordinatesField.setText(location.getLatitude() + ", " + location.getLongitude());
        speedValue.setText(Constants.DECIMAL_FORMAT.format(speed) + " km/h");

        if (autoUpload) {
            try {
                // A null checkpoint name leaves the tag out of the point.
                JSONObject point = new JSONObject()
                        .put(Constants.LATITUDE_TAG, location.getLatitude())
                        .put(Constants.LONGITUDE_TAG, location.getLongitude())
                        .put(Constants.TIME_TAG, Constants.DATE_FORMAT.format(new Date(location.getTime())))
                        .put(Constants.SPEED_TAG, speed)
                        .put(Constants.CHECKPOINT_NAME_TAG, checkpointName);
                ContentValues values = new ContentValues();
                values.put(RouteCoordinateCache.COLUMN_NAME_ROUTE_ID, routeId);
                values.put(RouteCoordinateCache.COLUMN_NAME_ROUTE_NAME, routeName);
                values.put(RouteCoordinateCache.COLUMN_NAME_COORDINATE, point.toString());
                try (DatabaseHelper helper = new DatabaseHelper(activity);
                     SQLiteDatabase db = helper.getWritableDatabase()) {
                    db.insert(RouteCoordinateCache.TABLE_NAME, null, values);
                }
                checkpointName = null;
            } catch (JSONException e) {
                // a point that can't be written is not cached
            }
        }
    }

    /**
     * Posts every cached point, grouped by route, in one upload; RouteManager clears the cache
     * only after a 2xx reply, so failed rounds are sent again in the next one.
     */
    private void uploadCache() {
        Map<Integer, JSONObject> routes = new LinkedHashMap<>();
        try (DatabaseHelper helper = new DatabaseHelper(activity);
             SQLiteDatabase db = helper.getReadableDatabase();
             Cursor cursor = db.query(RouteCoordinateCache.TABLE_NAME, null, null, null, null, null,
                     RouteCoordinateCache._ID)) {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow(RouteCoordinateCache.COLUMN_NAME_ROUTE_ID));
                JSONObject route = routes.get(id);
                if (route == null) {
                    route = new JSONObject()
                            .put(Constants.ROUTE_ID_TAG, id)
                            .put(Constants.ROUTE_NAME_TAG, cursor.getString(cursor.getColumnIndexOrThrow(RouteCoordinateCache.COLUMN_NAME_ROUTE_NAME)))
                            .put(Constants.COORDINATES_TAG, new JSONArray());
                    routes.put(id, route);
                }
                route.getJSONArray(Constants.COORDINATES_TAG).put(new JSONObject(
                        cursor.getString(cursor.getColumnIndexOrThrow(RouteCoordinateCache.COLUMN_NAME_COORDINATE))));
            }
            if (routes.isEmpty()) {
                return;
            }
            JSONObject gps = new JSONObject()
                    .put(Constants.PHONE_ID_TAG, Utils.getPhoneDescription())
                    .put(Constants.ROUTES_TAG, new JSONArray(routes.values()));
            routeManager.uploadCoordinates(new JSONObject().put(Constants.GPS_TAG, gps),
                    Constants.UPLOAD_URL + Constants.PHONE_ID_TAG + "=" + Utils.getPhoneDescription(), activity);
        } catch (JSONException e) {
            // the cache is kept for the next round
        }
    }

    private void startAutoUpload() {
        autoUpload = true;
        uploadTime = Utils.initializeDefaults(activity).getUploadTime();
        handler.postDelayed(uploadTask, uploadTime * 1000L);
        updateButtons();
    }

    private void stopAutoUpload() {
        autoUpload = false;
        handler.removeCallbacks(uploadTask);
        updateButtons();
    }

    /**
     * Each button is enabled only when it can act: a checkpoint needs recording to be on, and
     * start and stop exclude each other.
     */
    private void updateButtons() {
        setEnabled(setRouteButton, true);
        setEnabled(checkpointButton, autoUpload);
        setEnabled(startAutoUploadButton, !autoUpload);
        setEnabled(stopAutoUploadButton, autoUpload);
    }

    private void setEnabled(Button button, boolean enabled) {
        button.setEnabled(enabled);
        button.setBackgroundResource(enabled ? R.drawable.round_corner_button_rectangle
                : R.drawable.round_corner_button_rectangle_disabled);
    }

    @Override
    public void onRouteNameChanged(String name, ActionType actionType, Integer id) {
        if (actionType == ActionType.Checkpoint) {
            checkpointName = name;
            // The routes reader expects a checkpoint to repeat the fix before it, so once a fix has
            // come the named point is cached at once; before that the name goes on the next fix.
            if (lastFix != null) {
                onLocationChanged(lastFix);
            }
            return;
        }
        // Any other name starts a new route with its own RouteId.
        routeName = name;
        routeId = (int) (System.currentTimeMillis() & Integer.MAX_VALUE);
        Utils.updateTitle(activity, routeName);
        if (actionType == ActionType.AutoUpload) {
            startAutoUpload();
        }
    }

    @Override
    public Activity getOwner() {
        return activity;
    }
}
