/*
 * Shows one recorded route on a Google map. The route arrives as a serialized RouteData in the
 * fragment arguments, and the view setup asks for the map asynchronously. onMapReady then stores
 * the map, installs the info-window adapter and listeners, and calls showOnMap. showOnMap drops
 * repeated points and re-sorts the route through setLocations. It adds one marker per remaining
 * point with a multi-line details snippet and hands the collected coordinates to
 * RouteManager.snapToRoads. Back navigation replaces this fragment with RoutesFragment in the main
 * frame.
 */
package com.lanrevan.gpstracker.fragments;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentTransaction;

import com.lanrevan.gpstracker.R;
import com.lanrevan.gpstracker.RouteManager;
import com.lanrevan.gpstracker.common.Constants;
import com.lanrevan.gpstracker.common.Utils;
import com.lanrevan.gpstracker.model.LocationData;
import com.lanrevan.gpstracker.model.RouteData;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class ShowOnMapFragment extends GpsTrackerFragment implements GoogleMap.OnMarkerClickListener,
        GoogleMap.OnInfoWindowClickListener, OnMapReadyCallback {

    /**
     * Null until onMapReady runs; showOnMap reads it, so it must only be called from there or
     * later.
     */
    private GoogleMap mMap;
    /**
     * showOnMap replaces this route's location list with a filtered, time-sorted list.
     */
    private RouteData route;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        return inflater.inflate(R.layout.map_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments() must be non-null here, so whoever opens this fragment has to set
        // arguments carrying the route.
        route = (RouteData) getArguments().getSerializable(Constants.ROUTE_IDENTIFIER);
        if (route != null) {
            Utils.updateTitle(activity, getString(R.string.map) + " (" + route.getRouteName() + ")");
        }

        // Tied to the view lifecycle owner, so the callback is removed when this view is
        // destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(),
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        FragmentTransaction fragmentTransaction =
                                requireActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.mainFrame, new RoutesFragment());
                        fragmentTransaction.commit();
                    }
                });
        view.findViewById(R.id.backIcon).setOnClickListener(v -> activity.onBackPressed());


        SupportMapFragment mapFragment;
        // The map is a child fragment with id map inside map_activity; the cast and getMapAsync
        // assume it is present. Drawing waits until onMapReady is called back.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    public void showOnMap() {
        // An empty route gets no markers and no snapToRoads call.
        if (!route.getLocations().isEmpty()) {
            // Filtering happens before setLocations, which sorts the kept points by time and
            // recomputes the route totals; every later read in this method sees that sorted list.
            route.setLocations(removeTheSameLocationWithoutCheckpoint(route.getLocations()));
            LocationData firstLocation = route.getLocations().get(0);

            List<LatLng> list = new ArrayList<LatLng>();

            // Running sum in meters over consecutive kept points: for leg distances 120 and 80 it
            // reads 120 at the second marker and 200 at the third.
            int distanceTraveled = 0;

            for (int i = 0; i < route.getLocations().size(); i++) {

                LocationData locationData = route.getLocations().get(i);
                LatLng latlng = new LatLng(locationData.getLatitude(), locationData.getLongitude());

                list.add(latlng);

                String checkpointName = "";
                if (locationData.getCheckpointName() != null && !locationData.getCheckpointName().isEmpty()) {
                    checkpointName = "Checkpoint: " + locationData.getCheckpointName() + "\n";
                }

                String snippet;
                // The first point has no predecessor, so its snippet has no distance lines;
                // firstLocation is the same object as locationData here.
                if (i == 0) {
                    snippet = checkpointName + "Speed: " + firstLocation.getSpeed() + "km/h" + "\n";
                    snippet = snippet + "Latitude: " + firstLocation.getLatitude() + "\n";
                    snippet = snippet + "Longitude: " + firstLocation.getLongitude() + "\n";
                    snippet = snippet + "Time: " + Constants.DATE_FORMAT.format(firstLocation.getTime()) + "\n";
                } else {

                    LocationData previousLocationData = route.getLocations().get(i - 1);
                    LocationData currentLocationData = route.getLocations().get(i);
                    int distanceFromPrevLocation = Utils.getDistanceInMeters(previousLocationData, currentLocationData);
                    distanceTraveled = distanceTraveled + distanceFromPrevLocation;

                    snippet = checkpointName + "Speed: " + currentLocationData.getSpeed() + "km/h" + "\n";
                    snippet = snippet + "Latitude: " + currentLocationData.getLatitude() + "\n";
                    snippet = snippet + "Longitude: " + currentLocationData.getLongitude() + "\n";
                    snippet = snippet + "Time: " + Constants.DATE_FORMAT.format(currentLocationData.getTime()) + "\n";
                    snippet = snippet + "Distance from prev: " + Utils.getDistanceForDisplay(distanceFromPrevLocation) + "\n";
                    snippet = snippet + "Distance from start: " + Utils.getDistanceForDisplay(distanceTraveled);
                }

                MarkerOptions options = new MarkerOptions();
                options.position(latlng).snippet(snippet).title("Details");

                // Points with a checkpoint name get a green marker; the rest keep the default
                // colour.
                if (locationData.getCheckpointName() != null && !locationData.getCheckpointName().isEmpty()) {
                    options.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
                }

                mMap.addMarker(options);
            }

            RouteManager routeManager = new RouteManager();
            // Receives the same coordinates as the markers, in the same order.
            routeManager.snapToRoads(route, mMap, list, activity);
        }
    }

    /**
     * Keeps a point when it has a checkpoint name or when its latitude or longitude differs from
     * the next point's, and always keeps the last point. Example: A, A, B without checkpoints
     * gives A, B, because the first A matches its successor. Pairs are read from
     * route.getLocations(), so that list is the expected argument. An empty list gives an empty
     * list.
     */
    private List<LocationData> removeTheSameLocationWithoutCheckpoint(List<LocationData> locations) {
        List<LocationData> newLocations = new ArrayList<LocationData>();
        if (!locations.isEmpty()) {
            for (int i = 0; i < locations.size() - 1; i++) {
                LocationData location = route.getLocations().get(i);
                LocationData nextLocation = route.getLocations().get(i + 1);
                if ((location.getCheckpointName() != null && !location.getCheckpointName().isEmpty()) ||
                        location.getLatitude() != nextLocation.getLatitude() ||
                        location.getLongitude() != nextLocation.getLongitude()) {
                    newLocations.add(location);
                }
            }

            newLocations.add(locations.get(locations.size() - 1));
        }
        return newLocations;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {

        mMap = googleMap;

        mMap.setOnInfoWindowClickListener(this);
        // getInfoWindow returns null, so the map keeps its default window frame and asks
        // getInfoContents for the body.
        mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            @Override
            public View getInfoContents(Marker marker) {
                // Built fresh on each call: a bold centred title over a grey snippet, each snippet
                // newline starting a new line.
                LinearLayout info = new LinearLayout(activity);
                info.setOrientation(LinearLayout.VERTICAL);

                TextView title = new TextView(activity);
                title.setTextColor(Color.BLACK);
                title.setGravity(Gravity.CENTER);
                title.setTypeface(null, Typeface.BOLD);
                title.setText(marker.getTitle());

                TextView snippet = new TextView(activity);
                snippet.setTextColor(Color.GRAY);
                snippet.setText(marker.getSnippet());

                info.addView(title);
                info.addView(snippet);

                return info;
            }

            public View getInfoWindow(Marker marker) {
                return null;
            }
        });
        mMap.setOnMarkerClickListener(this);

        UiSettings settings = mMap.getUiSettings();
        settings.setZoomControlsEnabled(true);

        // Runs only after the map and its adapter are in place.
        showOnMap();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false lets the map do its default marker handling, which centres the camera
        // and opens the info window.
        return false;
    }
}
