/*
 * Lists saved routes and offers per-route actions through a context menu. onCreateView returns an
 * empty FrameLayout showing the no-routes layout, and onViewCreated reads Defaults and starts
 * RouteManager.fetchRouteDetails with this fragment. The public loadView replaces the
 * FrameLayout's content with either the no-routes layout or the route list. Each menu choice takes
 * the row position as an index into the adapter's route data to find the RouteData. It then hands
 * that off to RouteManager, Utils, a details dialog or ShowOnMapFragment. Pressing back replaces
 * the main frame with LoginFragment.
 */
package com.lanrevan.gpstracker.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lanrevan.gpstracker.R;
import com.lanrevan.gpstracker.RouteManager;
import com.lanrevan.gpstracker.common.ActionType;
import com.lanrevan.gpstracker.common.Constants;
import com.lanrevan.gpstracker.common.Defaults;
import com.lanrevan.gpstracker.common.Utils;
import com.lanrevan.gpstracker.listeners.ChangeRouteNameListener;
import com.lanrevan.gpstracker.model.RouteData;
import com.lanrevan.gpstracker.view.RouteNameAdapter;

public class RoutesFragment extends GpsTrackerFragment implements ChangeRouteNameListener {

    /**
     * Item ids for the context menu. onContextItemSelected switches on them, so each must be
     * distinct.
     */
    private static final int CONTEXT_MENU_SHOW_ON_MAP_ITEM = 0;
    private static final int CONTEXT_MENU_RENAME_ITEM = 1;
    private static final int CONTEXT_MENU_DELETE_ITEM = 2;
    private static final int CONTEXT_MENU_DELETE_ALL_ITEM = 3;
    private static final int CONTEXT_MENU_DETAILS_ITEM = 4;
    private boolean enableDeleteAll;
    private FrameLayout root;
    private ListView routeNamesListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root is built in code so loadView can clear and refill it later. The no-routes
        // layout is shown until then.
        root = new FrameLayout(requireContext());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        inflater.inflate(R.layout.no_routes_layout, root, true);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Passes root, which is the same view onCreateView returned.
        super.onViewCreated(root, savedInstanceState);

        Defaults defaults = Utils.initializeDefaults(activity);
        String fontSize = defaults.getFontSize();
        // Both settings are read once per view creation, so a change made on the settings screen
        // shows once this view is created again.
        enableDeleteAll = defaults.isEnableDeleteAll();

        Utils.updateTitle(activity, getString(R.string.routes));

        //fetching route details
        new RouteManager().fetchRouteDetails(fontSize, RoutesFragment.this);

        // The callback is tied to the view's lifecycle and goes away with the view. The replace
        // adds no back stack entry.
        requireActivity().getOnBackPressedDispatcher()
                .addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        FragmentTransaction fragmentTransaction = requireActivity()
                                .getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.mainFrame, new LoginFragment());
                        fragmentTransaction.commit();
                    }
                });
    }

    public void loadView(RouteNameAdapter routeNameAdapter) {
        root.removeAllViews();
        // A null adapter or one with no routes shows the no-routes layout.
        if (routeNameAdapter == null || routeNameAdapter.getRouteData().isEmpty()) {
            LayoutInflater.from(requireContext()).inflate(R.layout.no_routes_layout, root, true);
        } else {
            LayoutInflater.from(requireContext()).inflate(R.layout.routes_activity, root, true);
            // The list is looked up through the activity, so it is found only once root is part of
            // the activity's view hierarchy.
            routeNamesListView = activity.findViewById(R.id.routeListView);

            routeNamesListView.setOnItemClickListener(((adapterView, view, position, rowId) -> {
                // A plain tap opens the same menu as a long press.
                routeNamesListView.showContextMenuForChild(view);
            }));

            if (routeNamesListView != null) {
                routeNamesListView.setAdapter(routeNameAdapter);
            }

            // Registration is what routes long presses to onCreateContextMenu below.
            registerForContextMenu(routeNamesListView);
        }

        //show ad
        Utils.showAd(root, getActivity());

        //update title
        Utils.updateTitle(activity, getString(R.string.routes));
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)
                menuInfo;
        // The position is used directly as an index into the adapter's route list, so the rows and
        // that list must stay in the same order.
        int pos = info.position;
        RouteData routeData = ((RouteNameAdapter)
                routeNamesListView.getAdapter()).getRouteData().get(pos);
        menu.setHeaderTitle(routeData.getRouteName());
        menu.add(Menu.NONE, CONTEXT_MENU_SHOW_ON_MAP_ITEM, Menu.NONE, Constants.SHOW_ON_MAP);
        menu.add(Menu.NONE, CONTEXT_MENU_RENAME_ITEM, Menu.NONE, Constants.RENAME);
        menu.add(Menu.NONE, CONTEXT_MENU_DELETE_ITEM, Menu.NONE, Constants.DELETE);
        // Delete all is shown but disabled unless the setting enables it.
        menu.add(Menu.NONE, CONTEXT_MENU_DELETE_ALL_ITEM, Menu.NONE, Constants.DELETE_ALL)
                .setEnabled(enableDeleteAll);
        menu.add(Menu.NONE, CONTEXT_MENU_DETAILS_ITEM, Menu.NONE, Constants.DETAILS);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info =
                (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        RouteData routeData = ((RouteNameAdapter) routeNamesListView.getAdapter()).getRouteData()
                .get(info.position);

        RouteManager manager = new RouteManager();
        switch (item.getItemId()) {
            case CONTEXT_MENU_SHOW_ON_MAP_ITEM -> {
                showOnMap(routeData);
            }
            case CONTEXT_MENU_RENAME_ITEM -> {
                // Passes this fragment and the row position, the same values that
                // onRouteNameChanged receives.
                Utils.setRouteName(routeData.getRouteName(), ActionType.RenameRoute,
                        RoutesFragment.this, info.position);
            }
            case CONTEXT_MENU_DELETE_ITEM -> {
                manager.deleteRoute(activity, routeData.getRouteId(), info.position, routeNamesListView);
            }
            case CONTEXT_MENU_DELETE_ALL_ITEM -> {
                manager.deleteAllRoutes(activity, routeNamesListView);
            }
            case CONTEXT_MENU_DETAILS_ITEM -> {
                showRouteDetails(routeData);
            }
            default -> {
                //do nothing
            }
        }

        // Returns the superclass result rather than true.
        return super.onContextItemSelected(item);
    }

    private void showRouteDetails(RouteData routeData) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.route_details_layout);

        TextView routeName = dialog.findViewById(R.id.route_name);
        TextView startTime = dialog.findViewById(R.id.start_time);
        TextView endTime = dialog.findViewById(R.id.end_time);
        TextView distance = dialog.findViewById(R.id.distance_traveled);
        TextView timeTraveled = dialog.findViewById(R.id.time_traveled);
        TextView avgSpeed = dialog.findViewById(R.id.avg_speed);
        TextView maxSpeed = dialog.findViewById(R.id.max_speed);

        routeName.setText(routeData.getRouteName());
        // The dates and both speeds use shared formats, and the speeds are labelled in km/h. Time
        // traveled is shown as the string it already is. A route without points has no times.
        startTime.setText(routeData.getStartTime() == null ? "" : Constants.DATE_FORMAT.format(routeData.getStartTime()));
        endTime.setText(routeData.getEndTime() == null ? "" : Constants.DATE_FORMAT.format(routeData.getEndTime()));
        // Distance is formatted by Utils, unlike the speeds, which use the shared decimal format.
        distance.setText(Utils.getDistanceForDisplay(routeData.getDistanceTraveled()));
        timeTraveled.setText(routeData.getTimeTraveled());
        avgSpeed.setText(Constants.DECIMAL_FORMAT.format(routeData.getAvgSpeed()) + " km/h");
        maxSpeed.setText(Constants.DECIMAL_FORMAT.format(routeData.getMaxSpeed()) + " km/h");

        ImageView closeButton = dialog.findViewById(R.id.close_button);
        closeButton.setOnClickListener(view -> {
            dialog.dismiss();
        });

        dialog.show();
    }

    private void showOnMap(RouteData routeData) {
        Fragment fragment = new ShowOnMapFragment();
        Bundle bundle = new Bundle();
        // The whole RouteData is passed as a Serializable under ROUTE_IDENTIFIER. As with back,
        // the replace adds no back stack entry.
        bundle.putSerializable(Constants.ROUTE_IDENTIFIER, routeData);
        fragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.replace(R.id.mainFrame, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onRouteNameChanged(String routeName, ActionType type, Integer position) {
        // The action type is ignored, and the position tells RouteManager which row to rename.
        new RouteManager().renameRoute(activity, routeName, position, routeNamesListView);
    }

    @Override
    public Activity getOwner() {
        return activity;
    }
}
