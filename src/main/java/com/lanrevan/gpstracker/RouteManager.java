/*
 * Sends GPS data and route commands to a remote route service over HTTP and shows each result in
 * the UI. It uploads a JSON batch of coordinates and downloads every route for this phone into
 * RouteData objects for a list adapter. It also deletes one or all routes, renames a route, and
 * snaps a route's points to roads before drawing them on a map. Every method except the snap call
 * shows a progress dialog, builds an OkHttp request and enqueues it on the one shared client.
 * Callbacks arrive off the main thread, so each dialog, toast, adapter and map change is posted
 * back through runOnUiThread or a main-looper Handler. The delete and rename methods read the
 * RouteNameAdapter already attached to the ListView, so the list must hold one before they are
 * called.
 */
package com.lanrevan.gpstracker;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.lanrevan.gpstracker.common.Constants;
import com.lanrevan.gpstracker.common.FontSize;
import com.lanrevan.gpstracker.common.Utils;
import com.lanrevan.gpstracker.fragments.RoutesFragment;
import com.lanrevan.gpstracker.model.LocationData;
import com.lanrevan.gpstracker.model.RouteData;
import com.lanrevan.gpstracker.view.RouteNameAdapter;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.JointType;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The only state is the HTTP client. Each method captures its activity, dialog and adapter in its
 * callback closures, so several requests can be in flight at once without sharing anything else.
 */
public class RouteManager {

    /**
     * One client is reused by every request, so OkHttp pools connections and threads across calls;
     * enqueue callbacks run on its worker threads, not on the UI thread.
     */
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Posts the JSON text as the request body to urlStr. Only a 2xx reply leads to
     * Utils.clearJsonsCache, so local data is dropped only after the server accepted it; a network
     * failure or error status leaves the cache alone and shows a toast.
     */
    public void uploadCoordinates(org.json.JSONObject json, String urlStr,Activity activity){
        // Create progress dialog
        AlertDialog progressDialog = Utils.createProgressDialog(
                activity,
                R.mipmap.launcher,
                activity.getString(R.string.app_name),
                "Uploading coordinates...");
        // The dialog is shown before enqueue and dismissed in both callbacks, so it closes on
        // every outcome.
        progressDialog.show();

        // Convert JSON object to RequestBody
        RequestBody body = RequestBody.create(
                json.toString(),
                MediaType.get("application/json; charset=utf-8")
        );

        // Create POST request
        Request request = new Request.Builder()
                .url(urlStr)
                .post(body)
                .build();

        // Execute async call
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // onFailure runs on an OkHttp thread, so dismissing the dialog and showing the
                // toast are moved to the main thread.
                activity.runOnUiThread(() -> {
                    progressDialog.dismiss();
                    Toast.makeText(activity,
                            "Upload failed: " + e.getMessage(),
                            Toast.LENGTH_LONG).show();
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Only the status code is used here and the body is never read, so the response is
                // closed at once to release the connection; code() and isSuccessful() still answer
                // after closing.
                response.close();
                activity.runOnUiThread(progressDialog::dismiss);

                // isSuccessful is true for codes 200 to 299: for example 201 counts as success,
                // while 404 goes to the else branch.
                if (response.isSuccessful()) {
                    activity.runOnUiThread(() -> {
                        Toast.makeText(activity,
                                "GPS coordinates uploaded!",
                                Toast.LENGTH_LONG).show();
                        // The cache is cleared inside the same UI runnable, right after the
                        // success toast is queued.
                        Utils.clearJsonsCache(activity);
                    });
                } else {
                    // A non-2xx reply keeps the cache intact and reports the numeric code.
                    activity.runOnUiThread(() ->
                            Toast.makeText(
                                    activity,
                                    "Server error: " + response.code(),
                                    Toast.LENGTH_LONG).show()
                    );
                }
            }
        });
    }

    /**
     * Downloads all routes for this phone and builds a RouteData for each route, with its filtered
     * coordinates and the chosen font size. It then hands a RouteNameAdapter to fragment.loadView.
     * Every failure path instead calls loadView(null), so each path ends in exactly one loadView
     * call.
     */
    public void fetchRouteDetails(String fontSizeStr, RoutesFragment fragment) {
        // The fragment's owner supplies the context for the dialog, toasts and adapter, and its UI
        // thread receives every callback result.
        Activity activity = fragment.getOwner();
        // Create and show progress dialog
        AlertDialog progressDialog = Utils.createProgressDialog(
                activity,
                R.mipmap.launcher,
                activity.getString(R.string.app_name),
                "Retrieving Routes...");
        progressDialog.show();

        try {
            // Routes are requested per device, keyed by the PhoneId query parameter.
            String urlStr = "https://www.route-tracker.example/gps-getallroutes?PhoneId=" + Utils.getPhoneDescription();

            // valueOf throws for null or for any name that is not a FontSize constant. Either way
            // the outer catch handles it before any request is sent.
            FontSize fontSize = FontSize.valueOf(fontSizeStr);

            // Build request
            Request request = new Request.Builder()
                    .url(urlStr)
                    .get()
                    .build();

            // Execute async request
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    activity.runOnUiThread(() -> {
                        progressDialog.dismiss();
                        Toast.makeText(activity,
                                "Unexpected Error occurred! " + e.getMessage(),
                                Toast.LENGTH_LONG).show();

                        // The fragment is still called, with null, so it learns that the load
                        // ended without data.
                        fragment.loadView(null);
                    });
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // The dialog is closed for both success and error replies before the status is
                    // examined.
                    activity.runOnUiThread(progressDialog::dismiss);

                    if (!response.isSuccessful()) {
                        // Server returned an error
                        response.close();
                        activity.runOnUiThread(() -> {
                            String errorMessage = "Server error: " + response.code();
                            // Only 404 and 500 get custom wording; any other failing code, say
                            // 403, is shown as "Server error: 403".
                            if (response.code() == 404) {
                                errorMessage = "Requested resource not found";
                            } else if (response.code() == 500) {
                                errorMessage = "Something went wrong at server end";
                            }
                            Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
                            fragment.loadView(null);
                        });
                        return;
                    }

                    try {
                        // Parse JSON
                        String json = response.body().string();
                        JSONObject reader = new JSONObject(json);
                        // getJSONObject throws if the GPS wrapper object is missing, which leads
                        // to the parse-error toast. optJSONArray returns null for a missing routes
                        // array, which yields an empty list rather than an error.
                        JSONArray routesArray = reader.getJSONObject(Constants.GPS_TAG).optJSONArray(Constants.ROUTES_TAG);

                        List<RouteData> dataList = new ArrayList<>();

                        if (routesArray != null) {
                            for (int i = 0; i < routesArray.length(); i++) {
                                JSONObject routeObj = routesArray.getJSONObject(i);
                                String routeName = routeObj.getString(Constants.ROUTE_NAME_TAG);
                                // getInt throws when the id is absent or not numeric, which aborts
                                // the whole list, not just this route.
                                Integer routeId = routeObj.getInt(Constants.ROUTE_ID_TAG);

                                /* ---------- Create data object ---------- */
                                RouteData routeData = new RouteData();
                                routeData.setRouteName(routeName);
                                routeData.setRouteId(routeId);
                                // Every route shares the one font size parsed before the request.
                                routeData.setFontSize(fontSize);

                                /* ---------- Parse coordinates ---------- */
                                List<LocationData> locations = new ArrayList<>();
                                // getJSONArray throws if a route has no coordinates array, while
                                // an empty array gives a route with no locations.
                                JSONArray coordArray = routeObj.getJSONArray(Constants.COORDINATES_TAG);

                                // The index is advanced inside the loop body to look ahead at the next point
                                for (int j = 0; j < coordArray.length(); ) {
                                    JSONObject coordObj = coordArray.getJSONObject(j);
                                    double longitude = coordObj.getDouble(Constants.LONGITUDE_TAG);
                                    double latitude = coordObj.getDouble(Constants.LATITUDE_TAG);

                                    // If parsing the time throws, the whole fetch fails through
                                    // the parse-error catch below.
                                    Date localTime = Constants.DATE_FORMAT.parse(coordObj.getString(Constants.TIME_TAG));
                                    // Speed is optional: a missing key, or a value that
                                    // Float.parseFloat rejects, leaves it at 0. For example "fast"
                                    // becomes 0 while "4.5" becomes 4.5f.
                                    float speed = 0f;
                                    if (coordObj.has(Constants.SPEED_TAG)) {
                                        try {
                                            speed = Float.parseFloat(coordObj.getString(Constants.SPEED_TAG));
                                        } catch (Exception ignore) {
                                        }
                                    }
                                    String checkpoint = null;
                                    if (coordObj.has(Constants.CHECKPOINT_NAME_TAG)) {
                                        checkpoint = coordObj.getString(Constants.CHECKPOINT_NAME_TAG);
                                        // A literal "null" text in any case, such as "NULL", is
                                        // turned into a real null, so that point is treated as a
                                        // plain point.
                                        if ("null".equalsIgnoreCase(checkpoint)) {
                                            checkpoint = null;
                                        }
                                    }

                                    /* ---------- Store coordinate ---------- */
                                    LocationData locationData = new LocationData();
                                    locationData.setLongitude(longitude);
                                    locationData.setLatitude(latitude);
                                    locationData.setTime(localTime);
                                    locationData.setSpeed(speed);
                                    locationData.setCheckpointName(checkpoint);
                                    // j is advanced here rather than in the for header, so it
                                    // already points at the following entry for the look-ahead.
                                    // The loop still ends once every entry has been visited.
                                    j++;
                                    // This is true only when the next entry has a checkpoint name
                                    // other than "null" in any case. The last entry has no next
                                    // entry and keeps false.
                                    boolean nextIsNonEmptyCheckpoint = false;
                                    if (j < coordArray.length()) {
                                        JSONObject nextCoord = coordArray.getJSONObject(j);
                                        if (nextCoord.has(Constants.CHECKPOINT_NAME_TAG) && !("null".equalsIgnoreCase(nextCoord.getString(Constants.CHECKPOINT_NAME_TAG)))) {
                                            nextIsNonEmptyCheckpoint = true;
                                        }
                                    }
                                    // Skip a plain point that is directly followed by a checkpoint
                                    if (checkpoint != null || !nextIsNonEmptyCheckpoint) {
                                        locations.add(locationData);
                                    }
                                }
                                routeData.setLocations(locations);
                                dataList.add(routeData);
                            }
                        }
                        // dataList is complete before it is posted, so the adapter is built on the
                        // UI thread from a finished list.
                        activity.runOnUiThread(() -> {
                            RouteNameAdapter adapter =
                                    new RouteNameAdapter(activity, dataList);


                            fragment.loadView(adapter);
                        });
                    } catch (Exception e) {
                        // Any JSON, date or read error from the body lands here. The handler shows
                        // the exception message and still ends with loadView(null).
                        activity.runOnUiThread(() -> {
                            Toast.makeText(activity,
                                    "Parse error: " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                            fragment.loadView(null);
                        });
                    }
                }
            });
        } catch (Exception ex) {
            // Reached only by failures before enqueue, such as an unknown font size name or a URL
            // the Request builder rejects; the dialog closes but no toast is shown.
            progressDialog.dismiss();
            fragment.loadView(null);
        }
    }

    /**
     * Asks the server to delete every route for this phone. Only on a 2xx reply is the adapter's
     * route list emptied in place and the ListView refreshed; otherwise the list is left as it
     * was.
     */
    public void deleteAllRoutes(Activity activity,ListView listView){
        // The cast requires the list to currently hold a RouteNameAdapter. The adapter is captured
        // now and used when the reply arrives.
        RouteNameAdapter adapter = (RouteNameAdapter) listView.getAdapter();

        String urlStr ="https://www.route-tracker.example/gps-delete-all?PhoneId=" + Utils.getPhoneDescription();

        // Create and show progress dialog
        AlertDialog progressDialog = Utils.createProgressDialog(
                activity,
                R.mipmap.launcher,
                activity.getString(R.string.app_name),
                "Deleting...");
        progressDialog.show();

        // Build GET request
        Request request = new Request.Builder()
                .url(urlStr)
                .get()
                .build();

        // Execute async request
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(() -> {
                    // isShowing guards against dismissing a dialog that is no longer on screen.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(activity,
                            "Unexpected error: " + e.getMessage(),
                            Toast.LENGTH_LONG).show();
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
                activity.runOnUiThread(() -> {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    if (response.isSuccessful()) {
                        // Clear all routes from adapter and refresh listView
                        adapter.getRouteData().clear();
                        adapter.notifyDataSetChanged();

                        Toast.makeText(activity,
                                "All routes deleted successfully!",
                                Toast.LENGTH_LONG).show();
                    } else {
                        // Handle error codes
                        if (response.code() == 404) {
                            Toast.makeText(activity,
                                    "Requested resource not found",
                                    Toast.LENGTH_LONG).show();
                        } else if (response.code() == 500) {
                            Toast.makeText(activity,
                                    "Something went wrong at server end",
                                    Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(activity,
                                    "Unexpected error occurred! [Code: " + response.code() + "]",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Deletes the route with routeId on the server, then removes the entry at itemPosition from
     * the adapter. Removal is by index, not by id, so the caller must pass a position that matches
     * routeId in the adapter's current list.
     */
    public void deleteRoute(Activity activity, Integer routeId, int itemPosition, ListView listView){
        // Get adapter
        RouteNameAdapter adapter = (RouteNameAdapter) listView.getAdapter();

        // Build URL
        String urlStr ="https://www.route-tracker.example/gps-delete-route?PhoneId=" + Utils.getPhoneDescription() + "&RouteId=" + routeId;

        // Create and show progress dialog
        AlertDialog progressDialog = Utils.createProgressDialog(
                activity,
                R.mipmap.launcher,
                activity.getString(R.string.app_name),
                "Deleting...");
        progressDialog.show();

        // Build request
        Request request = new Request.Builder()
                .url(urlStr)
                .get()
                .build();

        // Execute async request
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(() -> {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(activity,
                            "Unexpected error: " + e.getMessage(),
                            Toast.LENGTH_LONG).show();
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
                activity.runOnUiThread(() -> {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    if (response.isSuccessful()) {
                        // Remove from adapter and refresh UI
                        adapter.getRouteData().remove(itemPosition);
                        adapter.notifyDataSetChanged();

                        Toast.makeText(activity,
                                "Route deleted successfully!",
                                Toast.LENGTH_LONG).show();
                    } else {
                        // Handle error codes
                        if (response.code() == 404) {
                            Toast.makeText(activity,
                                    "Requested resource not found",
                                    Toast.LENGTH_LONG).show();
                        } else if (response.code() == 500) {
                            Toast.makeText(activity,
                                    "Something went wrong at server end",
                                    Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(activity,
                                            "Unexpected error occurred! [Code: " + response.code() + "]",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends the new name for the route at itemPosition. Only on success does it set that name on
     * the same RouteData and refresh the list. The item is looked up before the request, so the
     * change lands on that object even if its position moves meanwhile.
     */
    public void renameRoute(Activity activity, String newRouteName, int itemPosition, ListView listView){
        // Get adapter and current route
        RouteNameAdapter adapter = (RouteNameAdapter) listView.getAdapter();
        // get throws if itemPosition is outside the list; that happens before any dialog is shown
        // or any request is sent.
        RouteData item = adapter.getRouteData().get(itemPosition);

        // Build update URL
        String urlStr ="https://www.route-tracker.example/gps-rename-route?PhoneId=" + Utils.getPhoneDescription() + "&RouteId=" + item.getRouteId() + "&NewRouteName="+Uri.encode(newRouteName);

        // Create and show progress dialog
        AlertDialog progressDialog = Utils.createProgressDialog(
                activity,
                R.mipmap.launcher,
                activity.getString(R.string.app_name),
                "Renaming...");
        progressDialog.show();

        // Build GET request
        Request request = new Request.Builder()
                .url(urlStr)
                .get()
                .build();

        // Execute async request
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(() -> {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(activity,
                            "Unexpected error: " + e.getMessage(),
                            Toast.LENGTH_LONG).show();
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
                activity.runOnUiThread(() -> {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    if (response.isSuccessful()) {
                        // Update ListView + adapter
                        item.setRouteName(newRouteName);
                        adapter.notifyDataSetChanged();

                        Toast.makeText(activity,
                                "Route renamed successfully!",
                                Toast.LENGTH_LONG).show();
                    } else {
                        // Handle error codes
                        if (response.code() == 404) {
                            Toast.makeText(activity,
                                    "Requested resource not found",
                                    Toast.LENGTH_LONG).show();
                        } else if (response.code() == 500) {
                            Toast.makeText(activity,
                                    "Something went wrong at server end",
                                    Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(activity,
                                            "Unexpected error occurred! [Code: " + response.code() + "]",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });

    }

    /**
     * Sends the raw points to the snapToRoads endpoint with interpolation turned on. It draws the
     * returned points as a blue polyline with round caps and joints, and moves the camera to the
     * route's first stored location at zoom 15. It then makes the line width follow later zoom
     * changes. Non-2xx replies are dropped silently, network failures show a toast, and parse
     * errors are only logged.
     */
    public void snapToRoads(RouteData route, GoogleMap map,List<LatLng> rawPoints,Activity activity) {
        // No request is made for a null or empty point list, and no toast is shown either.
        if (rawPoints == null || rawPoints.isEmpty()) return;

        // Build path query parameter (e.g., "lat1,lng1|lat2,lng2|...")
        StringBuilder path = new StringBuilder();
        for (LatLng p : rawPoints) {
            // The separator is added only once the builder holds a point, so the path has no
            // leading or trailing pipe.
            if (path.length() > 0) path.append("|");
            path.append(p.latitude).append(",").append(p.longitude);
        }

        // Build URL
        String url = "https://roads.googleapis.com/v1/snapToRoads?interpolate=true&path="
                + path + "&key=YOUR_MAPS_API_KEY";

        // Build request
        Request request = new Request.Builder()
                .url(url)
                .build();

        // Execute async call
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Posting to a main-looper Handler puts the toast on the UI thread, just as
                // runOnUiThread does in the other methods.
                new Handler(Looper.getMainLooper()).post(() ->
                        Toast.makeText(activity,
                                "Snap to Roads failed: " + e.getMessage(),
                                Toast.LENGTH_LONG).show()
                );
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    return;
                }
                // Reading the body with string() also closes it, so no explicit close is needed on
                // this path.
                String body = response.body().string();
                // Parse snapped points
                try {
                    JSONObject json = new JSONObject(body);
                    // getJSONArray throws if snappedPoints is absent, and that is caught below and
                    // only logged.
                    JSONArray snapped = json.getJSONArray("snappedPoints");

                    List<LatLng> snappedPoints = new ArrayList<>();
                    for (int i = 0; i < snapped.length(); i++) {
                        JSONObject point = snapped.getJSONObject(i);
                        JSONObject location = point.getJSONObject("location");
                        double latitude = location.getDouble("latitude");
                        double longitude = location.getDouble("longitude");
                        LatLng latLng = new LatLng(latitude, longitude);
                        snappedPoints.add(latLng);
                    }

                    // Configure polyline
                    float widthPx = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            6,   // desired width in dp
                            activity.getResources().getDisplayMetrics()
                    );

                    // The options are built on the OkHttp thread; only addPolyline and the camera
                    // calls below are posted to the main thread.
                    PolylineOptions polylineOptions = new PolylineOptions()
                            .addAll(snappedPoints)
                            .color(Color.BLUE)
                            .width(widthPx)
                            .startCap(new RoundCap())
                            .endCap(new RoundCap())
                            .jointType(JointType.ROUND);

                    // Draw polyline on main thread
                    new Handler(Looper.getMainLooper()).post(() -> {
                        // Each call adds a new polyline to the map. The camera-idle listener set
                        // below replaces any earlier listener on this map, so only the latest
                        // polyline is resized when the zoom changes.
                        Polyline polyline = map.addPolyline(polylineOptions);

                        // The camera centres on the route's first stored location rather than on a
                        // snapped point.
                        LocationData startLocation = route.getLocations().get(0);

                        // Rebind camera to selected route
                        map.animateCamera(
                                CameraUpdateFactory.newCameraPosition(
                                        new CameraPosition.Builder()
                                                // Set map target to selected location
                                                .target(new LatLng(startLocation.getLatitude(), startLocation.getLongitude()))
                                                // Set zoom level
                                                .zoom(15f)
                                                .build()
                                )
                        );

                        // Listen for camera idle event to adjust polyline width based on zoom level
                        map.setOnCameraIdleListener(() -> {
                            // The width in dp is 12 minus how far the zoom is below 15, floored at
                            // 3. Zoom 15 gives 12dp, zoom 12 gives 9dp, zoom 8 gives 5dp, zoom 5
                            // gives 3dp and zoom 17 gives 14dp. The first idle after the zoom-15
                            // animation therefore replaces the starting 6dp with 12dp.
                            float zoom = map.getCameraPosition().zoom;

                            // Compute zoom-adjusted line width (min 3dp)
                            float dynamicWidth = TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    Math.max(3, 12 - (15 - zoom)),
                                    activity.getResources().getDisplayMetrics()
                            );

                            // Apply width change
                            polyline.setWidth(dynamicWidth);
                        });
                    });

                } catch (Throwable e) {
                    // Parse and setup errors are only logged under the Utils class name, so the
                    // user sees no message when the reply cannot be read.
                    Log.e(Utils.class.getName(), Objects.requireNonNull(e.getMessage()));
                }
            }
        });
    }
}
