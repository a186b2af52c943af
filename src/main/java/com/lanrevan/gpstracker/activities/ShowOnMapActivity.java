/*
 * Shows the locations of one recorded route as markers on a Google map. onCreate reads the font
 * size, theme and route from intent extras, applies the theme, appends the route name to the
 * title, builds an ad request, defers the network receiver registration by 100 ms and requests the
 * map asynchronously. onMapReady stores the map, installs the info-window adapter and listeners,
 * then calls showOnMap, which needs mMap already set. onTaskFinished later loads the ad with the
 * prepared request, and onDestroy unregisters the receiver if it was created.
 */
package com.lanrevan.gpstracker.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrevan.gpstracker.R;
import com.lanrevan.gpstracker.common.Constants;
import com.lanrevan.gpstracker.common.FontSize;
import com.lanrevan.gpstracker.common.Utils;
import com.lanrevan.gpstracker.listeners.TaskFinishedListener;
import com.lanrevan.gpstracker.microlog4android.Logger;
import com.lanrevan.gpstracker.microlog4android.LoggerFactory;
import com.lanrevan.gpstracker.model.LocationData;
import com.lanrevan.gpstracker.model.RouteData;
import com.lanrevan.gpstracker.network.NetworkBroadcastReceiver;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Acts as its own marker, info-window and map-ready listener, and as the TaskFinishedListener
 * whose onTaskFinished triggers the ad load.
 */
public class ShowOnMapActivity extends AppCompatActivity implements GoogleMap.OnMarkerClickListener,
        TaskFinishedListener, GoogleMap.OnInfoWindowClickListener, OnMapReadyCallback {

    private ImageView backView;
    private String fontSize;
    private String theme;
    /**
     * Read from the intent and possibly null; then the title stays unchanged and showOnMap draws
     * nothing.
     */
    private RouteData route;
    private BroadcastReceiver mWifiStateChangedReceiver;
    private AdView adView;
    private AdRequest adRequest;
    private TextView titleLabel;

    /**
     * Stays null until onMapReady, so showOnMap must not run before that callback.
     */
    private GoogleMap mMap;
    private static final String TAG = "ShowOnMapActivity";
    private static final Logger logger = LoggerFactory.getLogger();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fontSize = this.getIntent().getStringExtra("font_size_identifier");
        theme = this.getIntent().getStringExtra("theme_identifier");
        route = (RouteData) this.getIntent().getSerializableExtra(Constants.ROUTE_IDENTIFIER);

        // The theme must be applied before setContentView so that the inflated views use it.
        setTheme(Utils.getTheme(theme));
        setContentView(R.layout.map_activity);

        titleLabel = (TextView) findViewById(R.id.title_label);
        if (route != null) {
            titleLabel.setText(titleLabel.getText() + " (" + route.getRouteName() + ")");
        }

        adView = (AdView) findViewById(R.id.adView);
        // The request is built once and reused by onTaskFinished; no ad loads before that
        // callback.
        adRequest = new AdRequest.Builder().build();

        Handler handler = new Handler();
        // The receiver field stays null until this delayed runnable runs on the handler's looper,
        // which is why onDestroy checks it for null.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                createWifiListener();
            }
        }, 100);

        initializeButtonListeners();
        updateUI();

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The rest of the map setup continues in onMapReady once the map is available.
        mapFragment.getMapAsync(this);
    }

    private void createWifiListener() {
        mWifiStateChangedReceiver = new NetworkBroadcastReceiver(this);
        registerReceiver(mWifiStateChangedReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDestroy() {
        // Skips unregistering when the activity is destroyed before the delayed registration has
        // run.
        if (mWifiStateChangedReceiver != null) {
            unregisterReceiver(mWifiStateChangedReceiver);
        }
        super.onDestroy();
    }

    private void initializeButtonListeners() {
        backView = (ImageView) findViewById(R.id.backIcon);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void updateUI() {
        try {
            // valueOf throws on a null or unknown name. The catch below logs it, and the title
            // keeps its size from the layout.
            FontSize size = FontSize.valueOf(fontSize);
            // Each option picks the dimension one step larger than its name: Small uses medium,
            // Medium uses large and Large uses extra_large.
            switch (size) {
                case Small:
                    titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.medium_font_size));
                    break;
                case Medium:
                    titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_font_size));
                    break;
                case Large:
                    titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.extra_large_font_size));
                    break;
            }
        } catch (Exception e) {
            logger.error(Utils.formatLog(TAG, "Updating UI failed: " + e.getMessage()));
        }
    }

    /**
     * Draws one marker per location and centres on the first. Needs mMap; a null route or an
     * empty list draws nothing.
     */
    public void showOnMap() {
        if (route != null && !route.getLocations().isEmpty()) {
            LocationData entry;
            LatLng point;
            // Running total in whole metres of the leg distances up to the current point.
            int distance = 0;
            LocationData start = route.getLocations().get(0);
            for (int i = 0; i < route.getLocations().size(); i++) {
                entry = route.getLocations().get(i);
                point = new LatLng(entry.getLatitude(), entry.getLongitude());

                String markerInfo = "";
                // A null or empty checkpoint name marks a plain point. A non-empty one adds a line here
                // and makes the marker green.
                if (entry.getCheckpointName() != null && !entry.getCheckpointName().isEmpty()) {
                    markerInfo += "Checkpoint: " + entry.getCheckpointName() + "\n";
                }

                // The first point has no predecessor, so its snippet carries no distance lines.
                if (i == 0) {
                    markerInfo += "Speed: " + entry.getSpeed() + "km/h\n";
                    markerInfo += "Latitude: " + entry.getLatitude() + "\n";
                    markerInfo += "Longitude: " + entry.getLongitude() + "\n";
                    markerInfo += "Time: " + Constants.DATE_FORMAT.format(entry.getTime()) + "\n";
                } else {
                    LocationData prevEntry = route.getLocations().get(i - 1);
                    int dis = Utils.getDistanceInMeters(prevEntry, entry);
                    // Example: with legs of 120 m and 80 m, the second marker shows 120 from
                    // previous and 120 from start, and the third shows 80 and 200.
                    distance += dis;

                    markerInfo += "Speed: " + entry.getSpeed() + "km/h\n";
                    markerInfo += "Latitude: " + entry.getLatitude() + "\n";
                    markerInfo += "Longitude: " + entry.getLongitude() + "\n";
                    markerInfo += "Time: " + Constants.DATE_FORMAT.format(entry.getTime()) + "\n";
                    markerInfo += "Distance from prev: " + Utils.getDistanceForDisplay(dis) + "\n";
                    markerInfo += "Distance from start: " + Utils.getDistanceForDisplay(distance);
                }

                // Every marker gets the same title; the per-point details go into the snippet,
                // which the adapter set in onMapReady renders.
                MarkerOptions markerOption = new MarkerOptions().position(point).snippet(markerInfo).title("Details");
                if (entry.getCheckpointName() != null && !entry.getCheckpointName().isEmpty()) {
                    markerOption.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
                }
                mMap.addMarker(markerOption);
            }

            // Centres on the first location at a fixed zoom of 13, not on the bounds of the whole
            // route.
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(start.getLatitude(), start.getLongitude()))
                    .zoom(13)
                    .build();
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        }
    }

    @Override
    public void onTaskFinished() {
        logger.info(Utils.formatLog(TAG, "Loading add"));
        // Uses the request built in onCreate.
        adView.loadAd(adRequest);
        logger.info(Utils.formatLog(TAG, "Add loaded"));
    }

    @Override
    public void onMapReady(GoogleMap map) {
        mMap = map;
        // Set a listener for info window click.
        mMap.setOnInfoWindowClickListener(this);
        // Returning null from getInfoWindow keeps the default frame, and the Maps API then fills
        // it with the view from getInfoContents.
        mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            // Use default InfoWindow frame
            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }

            // Defines the contents of the InfoWindow
            @Override
            public View getInfoContents(Marker marker) {

                LinearLayout v = new LinearLayout(ShowOnMapActivity.this);
                v.setOrientation(LinearLayout.VERTICAL);

                // Title of the marker
                TextView title = new TextView(ShowOnMapActivity.this);
                title.setTextColor(Color.BLACK);
                title.setGravity(Gravity.CENTER);
                title.setTypeface(null, Typeface.BOLD);
                title.setText(marker.getTitle());

                // Snippet of the marker
                TextView snippet = new TextView(ShowOnMapActivity.this);
                snippet.setTextColor(Color.GRAY);
                // A plain TextView shows the newline separators of the snippet as separate lines.
                snippet.setText(marker.getSnippet());

                // Returning the view containing InfoWindow contents
                v.addView(title);
                v.addView(snippet);
                return v;

            }
        });
        mMap.setOnMarkerClickListener(this);
        UiSettings settings = mMap.getUiSettings();
        settings.setZoomControlsEnabled(true);

        // Runs last, after mMap is assigned and the listeners are in place, because showOnMap adds
        // markers to mMap.
        showOnMap();
    }

    @Override
    public Activity getOwner() {
        return this;
    }

    @Override
    public void networkUnAvailable() {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {

        // Returning false keeps the map's default behaviour, which opens the info window and moves
        // the camera to the marker.
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }
}
