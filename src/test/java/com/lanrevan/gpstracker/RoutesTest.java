/*
 * Robolectric tests of the route list, its per-row menu (details, rename, delete, delete all, show
 * on map) and the map screen, run against a BackendReplacement started before each test. upload
 * posts routes as JSON with OkHttp. open starts MainActivity, optionally saves defaults, taps the
 * routes button and waits until the first child of the routes view is replaced. pick taps a row
 * and chooses a menu dialog item by title. Asynchronous outcomes are awaited with
 * TestSupport.waitUntil, and a second open confirms that a change reached the server and not only
 * the list.
 */
package com.lanrevan.gpstracker;

import static com.lanrevan.gpstracker.TestSupport.answerNameDialog;
import static com.lanrevan.gpstracker.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.lanrevan.gpstracker.activities.MainActivity;
import com.lanrevan.gpstracker.common.Defaults;
import com.lanrevan.gpstracker.common.Utils;
import com.lanrevan.gpstracker.fragments.LoginFragment;
import com.lanrevan.gpstracker.fragments.RoutesFragment;
import com.lanrevan.gpstracker.fragments.ShowOnMapFragment;
import com.lanrevan.gpstracker.model.RouteData;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendReplacement;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class RoutesTest {

    /**
     * JUnit creates a new test instance for each test, so each test gets its own backend.
     */
    private final BackendReplacement backend = new BackendReplacement();

    @Before
    public void setUp() throws Exception {
        // The backend must be running before any upload or before the app loads routes.
        backend.start();
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    @Test
    public void listShowsTheUploadedRoutesInTheSavedFontSize() throws Exception {
        // Morning spans 10:00 to 10:30 with two points, Evening has one point, and Empty has none.
        upload(1, "Morning", pt(52.0, 4.0, "Jun 01 2024, 10:00:00", 0, null),
                pt(52.01, 4.0, "Jun 01 2024, 10:30:00", 10, null));
        upload(2, "Evening", pt(52.0, 4.0, "Jun 02 2024, 18:00:00", 0, null));
        upload(3, "Empty");
        // Small is saved so the font sizes can be checked.
        RoutesFragment routes = open(new Defaults(10, false, "Small", "Blue"));

        ListView list = list(routes);
        // getChildCount counts laid-out rows, so all three rows must fit on screen.
        assertEquals(3, list.getChildCount());
        assertEquals("Route Name: Morning", text(list, 0, R.id.route_name_label));
        assertEquals("Start Time: Jun 01 2024, 10:00:00", text(list, 0, R.id.start_time_label));
        assertEquals("End Time: Jun 01 2024, 10:30:00", text(list, 0, R.id.end_time_label));
        assertEquals("Route Name: Evening", text(list, 1, R.id.route_name_label));
        TextView name = list.getChildAt(0).findViewById(R.id.route_name_label);
        TextView start = list.getChildAt(0).findViewById(R.id.start_time_label);
        // The route name uses small_font_size, and the times use extra_small_font_size, one step
        // smaller.
        assertEquals(routes.getResources().getDimension(R.dimen.small_font_size), name.getTextSize(), 0.01);
        assertEquals(routes.getResources().getDimension(R.dimen.extra_small_font_size),
                start.getTextSize(), 0.01);
        // A route without points is listed, and its details have no times.
        assertEquals("Start Time: ", text(list, 2, R.id.start_time_label));
        // Details on the point-less route leave the travel time blank.
        pick(routes, 2, "Details");
        assertEquals("", text(ShadowDialog.getLatestDialog(), R.id.time_traveled));
    }

    @Test
    public void noRoutesAndNetworkFailureShowThePlaceholder() throws Exception {
        // The replacement answers the fixed gps-getallroutes path for any phone, so no honest
        // HTTP error can be had from it.
        assertNoRoutes(open(null));
        // With the backend down the request fails, and the same placeholder is expected as for an
        // empty server.
        backend.shutdown();
        assertNoRoutes(open(null));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void detailsShowWhatTheRoutePointsGive() throws Exception {
        // From 10:00:00 to 11:01:01 is 3661 s, shown as 0d 1h 1m 1s, and the largest Speed of 20
        // becomes the max speed.
        upload(1, "Morning", pt(52.0, 4.0, "Jun 01 2024, 10:00:00", 0, null),
                pt(52.01, 4.0, "Jun 01 2024, 10:30:00", 10, null),
                pt(52.02, 4.0, "Jun 01 2024, 11:01:01", 20, null));
        pick(open(null), 0, "Details");

        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("Morning", text(details, R.id.route_name));
        assertEquals("Jun 01 2024, 10:00:00", text(details, R.id.start_time));
        assertEquals("Jun 01 2024, 11:01:01", text(details, R.id.end_time));
        assertEquals("2.23 km", text(details, R.id.distance_traveled));
        assertEquals("0d 1h 1m 1s", text(details, R.id.time_traveled));
        assertEquals("15 km/h", text(details, R.id.avg_speed));
        assertEquals("20 km/h", text(details, R.id.max_speed));
        // On a 360 dp phone the last row gets its whole height.
        shadowOf(Looper.getMainLooper()).idle();
        TextView maxSpeed = details.findViewById(R.id.max_speed);
        // The max speed row must be at least as tall as its text layout, so the row is not
        // clipped.
        assertTrue(maxSpeed.getHeight() >= maxSpeed.getLayout().getHeight());
    }

    @Test
    public void renameAsksForTheNameAndRenamesOnServerAndInList() throws Exception {
        upload(1, "Morning", pt(52.0, 4.0, "Jun 01 2024, 10:00:00", 0, null));
        RoutesFragment routes = open(null);
        pick(routes, 0, "Rename Route");
        // The rename goes to the server, so the list row updates only after the reply arrives,
        // hence the wait.
        answerNameDialog("Commute");

        waitUntil(() -> text(list(routes), 0, R.id.route_name_label).equals("Route Name: Commute"));
        // A fresh open reads from the server, which shows the rename was stored.
        assertEquals("Route Name: Commute", text(list(open(null)), 0, R.id.route_name_label));
    }

    @Test
    public void deleteRemovesTheRouteFromServerAndList() throws Exception {
        upload(1, "Morning", pt(52.0, 4.0, "Jun 01 2024, 10:00:00", 0, null));
        upload(2, "Evening", pt(52.0, 4.0, "Jun 02 2024, 18:00:00", 0, null));
        RoutesFragment routes = open(null);
        // Deleting row 0 removes Morning and leaves Evening as the only row, both in the list and
        // on the server.
        pick(routes, 0, "Delete Route");

        waitUntil(() -> list(routes).getAdapter().getCount() == 1);
        assertEquals("Route Name: Evening", text(list(routes), 0, R.id.route_name_label));
        ListView again = list(open(null));
        assertEquals(1, again.getChildCount());
        assertEquals("Route Name: Evening", text(again, 0, R.id.route_name_label));
    }

    @Test
    public void deleteAllIsEnabledBySettingAndEmptiesServerAndList() throws Exception {
        upload(1, "Morning", pt(52.0, 4.0, "Jun 01 2024, 10:00:00", 0, null));
        upload(2, "Evening", pt(52.0, 4.0, "Jun 02 2024, 18:00:00", 0, null));
        // Without the setting saved as enabled, the Delete All Routes item is disabled.
        assertFalse(pick(open(null), 0, "Delete All Routes").isEnabled());

        // Saving enable-delete as true enables the item on any row; row 1 is used here.
        RoutesFragment routes = open(new Defaults(10, true, "Medium", "Blue"));
        assertTrue(pick(routes, 1, "Delete All Routes").isEnabled());
        waitUntil(() -> list(routes).getAdapter().getCount() == 0);
        assertEquals(0, list(routes).getChildCount());
        // After deleting all, a fresh open shows the no-routes placeholder.
        assertNoRoutes(open(null));
    }

    @Test
    public void showOnMapDrawsKeptPointsAndTheSnappedLineAndBackReturnsToTheList() throws Exception {
        // The plain point at 52.01 is dropped on the map: the next point has the same place.
        upload(1, "Morning", pt(52.0, 4.0, "Jun 01 2024, 10:00:00", 5, "Start"),
                pt(52.01, 4.0, "Jun 01 2024, 10:10:00", 10, null),
                pt(52.01, 4.0, "Jun 01 2024, 10:20:00", 20, null),
                pt(52.02, 4.0, "Jun 01 2024, 10:30:00", 30, null));
        RoutesFragment routes = open(null);
        MainActivity main = (MainActivity) routes.requireActivity();
        // Of the two points at 52.01, one is drawn, so three markers remain.
        GoogleMap map = showOnMap(routes);

        List<Marker> markers = map.getMarkers();
        assertEquals(Arrays.asList(new LatLng(52.0, 4.0), new LatLng(52.01, 4.0), new LatLng(52.02, 4.0)),
                positions(markers));
        assertEquals(BitmapDescriptorFactory.HUE_GREEN, markers.get(0).getIcon().hue, 0);
        // A checkpoint snippet lists name, speed, latitude, longitude and time, each ending in a
        // newline.
        assertEquals("Checkpoint: Start\nSpeed: 5.0km/h\nLatitude: 52.0\nLongitude: 4.0\n"
                + "Time: Jun 01 2024, 10:00:00\n", markers.get(0).getSnippet());
        assertNull(markers.get(1).getIcon());
        assertTrue(markers.get(2).getSnippet().startsWith("Speed: 30.0km/h\n"));
        // The last marker adds the distance from the start, the same 2.23 km as in details.
        assertTrue(markers.get(2).getSnippet().endsWith("Distance from start: 2.23 km"));
        // The polyline passes through exactly the marker positions, in the same order.
        assertEquals(positions(markers), map.getPolylines().get(0).getPoints());
        assertEquals(new LatLng(52.0, 4.0), map.getCameraPosition().target);
        // The camera opens on the first point at zoom 15.
        assertEquals(15f, map.getCameraPosition().zoom, 0);
        // Drawing recomputes the route's totals rather than adding to them.
        RouteData shown = (RouteData) main.getSupportFragmentManager().findFragmentById(R.id.mainFrame)
                .requireArguments().getSerializable("route_identifier");
        // The route stored in the map fragment's arguments reports the same 2.23 km after drawing.
        assertEquals("2.23 km", Utils.getDistanceForDisplay(shown.getDistanceTraveled()));

        // The back icon returns to the list; the wait covers the fragment swap.
        main.findViewById(R.id.backIcon).performClick();
        waitUntil(() -> main.findViewById(R.id.routeListView) != null);
        RoutesFragment back = (RoutesFragment) main.getSupportFragmentManager().findFragmentById(R.id.mainFrame);
        assertEquals("Route Name: Morning", text(list(back), 0, R.id.route_name_label));
        // Each screen's back ends with its view: the list goes back to the main screen, which
        // then closes the app.
        main.onBackPressed();
        // Idling runs the pending transaction that brings back LoginFragment.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.mainFrame) instanceof LoginFragment);
        // A second back on the main screen finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void fetchKeepsEveryFixWhenACheckpointRepeatsTheFixBeforeItAndTakesNullAsNoCheckpoint()
            throws Exception {
        // As LoginFragment records it: the checkpoint point repeats the fix before it with a name.
        upload(1, "Morning", pt(52.0, 4.0, "Jun 01 2024, 10:00:00", 0, null),
                pt(52.01, 4.0, "Jun 01 2024, 10:10:00", 0, null),
                pt(52.01, 4.0, "Jun 01 2024, 10:10:00", 0, "Gate"),
                pt(52.03, 4.0, "Jun 01 2024, 10:30:00", 0, null),
                pt(52.04, 4.0, "Jun 01 2024, 10:40:00", 0, "null"));
        // The checkpoint point repeats the 52.01 fix, so both give a single marker that keeps the
        // Gate name.
        List<Marker> markers = showOnMap(open(null)).getMarkers();

        assertEquals(Arrays.asList(new LatLng(52.0, 4.0), new LatLng(52.01, 4.0), new LatLng(52.03, 4.0),
                new LatLng(52.04, 4.0)), positions(markers));
        assertTrue(markers.get(1).getSnippet().startsWith("Checkpoint: Gate\n"));
        // The literal text null is treated as no checkpoint, like a missing name.
        assertNull(markers.get(3).getIcon());
        assertFalse(markers.get(3).getSnippet().contains("Checkpoint"));
    }

    private static JSONObject pt(double lat, double lng, String time, float speed, String checkpoint)
            throws Exception {
        // org.json removes a key whose value is put as null, so a null checkpoint sends no
        // CheckpointName, while the text null is sent as written.
        return new JSONObject().put("Latitude", lat).put("Longitude", lng).put("Time", time)
                .put("Speed", speed).put("CheckpointName", checkpoint);
    }

    /**
     * Posts one route to the replacement's gps-upload, as the app's upload does.
     */
    private static void upload(int id, String name, JSONObject... points) throws Exception {
        JSONObject route = new JSONObject().put("RouteId", id).put("RouteName", name)
                .put("coordinates", new JSONArray(Arrays.asList(points)));
        // The route is wrapped in a gps object keyed by the same phone description that also
        // appears in the query.
        JSONObject gps = new JSONObject().put("PhoneId", Utils.getPhoneDescription())
                .put("routes", new JSONArray().put(route));
        Request request = new Request.Builder()
                .url("https://www.tracker-backend.example/gps-upload?PhoneId=" + Utils.getPhoneDescription())
                .post(RequestBody.create(new JSONObject().put("gps", gps).toString(),
                        MediaType.get("application/json; charset=utf-8")))
                .build();
        // Try-with-resources closes the response body; any reply other than 200 fails the test
        // before the screens are opened.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(200, response.code());
        }
    }

    /**
     * Starts the main screen, saves the defaults if given, taps route_names_button and waits
     * until the routes screen has loaded.
     */
    private static RoutesFragment open(Defaults defaults) {
        // setup brings the main screen to resumed before any taps.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (defaults != null) {
            // Defaults are saved before the tap so that the routes screen reads them when it
            // loads.
            Utils.updateDefaults(defaults, main);
        }
        main.findViewById(R.id.route_names_button).performClick();
        // The tap only queues the transaction; executing it puts RoutesFragment in mainFrame.
        main.getSupportFragmentManager().executePendingTransactions();
        RoutesFragment routes = (RoutesFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.mainFrame);
        ViewGroup root = (ViewGroup) routes.requireView();
        // The first child is the loading view; the wait ends when loading replaces it with the
        // list or the placeholder.
        View placeholder = root.getChildAt(0);
        waitUntil(() -> root.getChildAt(0) != placeholder);
        return routes;
    }

    private static ListView list(RoutesFragment routes) {
        // The list is found through the activity and is null while the no-routes placeholder is
        // shown.
        return routes.requireActivity().findViewById(R.id.routeListView);
    }

    private static void assertNoRoutes(RoutesFragment routes) {
        assertNull(list(routes));
        // The placeholder is a group whose first child holds the message.
        ViewGroup shown = (ViewGroup) ((ViewGroup) routes.requireView()).getChildAt(0);
        assertEquals("There are no routes yet.", ((TextView) shown.getChildAt(0)).getText().toString());
    }

    /**
     * Taps the row and picks the titled item in the context menu dialog; returns that item.
     */
    private static MenuItem pick(RoutesFragment routes, int row, String title) {
        ListView list = list(routes);
        // A row tap opens the context menu as an AlertDialog that lists MenuItems.
        list.performItemClick(list.getChildAt(row), row, row);
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter items = menu.getListView().getAdapter();
        // Items are matched by title; the first match is clicked, and the looper is idled so its
        // handler runs.
        for (int i = 0; i < items.getCount(); i++) {
            MenuItem item = (MenuItem) items.getItem(i);
            if (item.getTitle().equals(title)) {
                shadowOf(menu).clickOnItem(i);
                shadowOf(Looper.getMainLooper()).idle();
                return item;
            }
        }
        // A missing title fails the test instead of returning null.
        throw new AssertionError("no " + title);
    }

    /**
     * Picks Show On Map on the first row and waits until the line is drawn.
     */
    private static GoogleMap showOnMap(RoutesFragment routes) {
        MainActivity main = (MainActivity) routes.requireActivity();
        pick(routes, 0, "Show On Map");
        ShowOnMapFragment shown = (ShowOnMapFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.mainFrame);
        // The map and its line appear asynchronously, so the wait needs both a map and at least
        // one polyline.
        waitUntil(() -> map(shown) != null && !map(shown).getPolylines().isEmpty());
        return map(shown);
    }

    private static GoogleMap map(ShowOnMapFragment shown) {
        // The map lives in a child fragment of ShowOnMapFragment, so it is looked up through the
        // child fragment manager.
        return ((SupportMapFragment) shown.getChildFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    private static List<LatLng> positions(List<Marker> markers) {
        List<LatLng> positions = new ArrayList<>();
        for (Marker marker : markers) {
            positions.add(marker.getPosition());
        }
        return positions;
    }

    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
