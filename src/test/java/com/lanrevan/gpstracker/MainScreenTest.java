/*
 * Robolectric tests of the main screen: simulated GPS fixes, the route name dialog, the record,
 * checkpoint and stop buttons, and the upload round against BackendReplacement. Each test gets a
 * freshly started backend and a resumed MainActivity with the permissions in Constants.PERMISSIONS
 * granted, and uses TestSupport to feed fixes and answer name dialogs. Results are read from the
 * activity's views, from the cache through Utils.readJsonsFromCache and, for uploads, from the
 * backend's list of stored routes.
 */
package com.lanrevan.gpstracker;

import static com.lanrevan.gpstracker.TestSupport.answerNameDialog;
import static com.lanrevan.gpstracker.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.lanrevan.gpstracker.activities.MainActivity;
import com.lanrevan.gpstracker.common.Constants;
import com.lanrevan.gpstracker.common.Utils;

import backend.BackendReplacement;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private final BackendReplacement backend = new BackendReplacement();
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // The backend is started before the activity is built, so it is ready before anything the
        // activity starts can call it; tearDown shuts it down after each test.
        backend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Constants.PERMISSIONS);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    private void fix(double latitude, double longitude, float speed) {
        TestSupport.fix(activity, latitude, longitude, speed);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The idle after the click lets any dialog or state change the click posts settle before the
     * next step.
     */
    private void tap(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts recording under a new route, as the user does without a route set. */
    private void startRecording(String routeName) {
        tap(R.id.start_auto_upload_button);
        answerNameDialog(routeName);
    }

    @Test
    public void fixShowsCoordinatesAndSpeedInKmPerHour() {
        fix(45.25, 19.85, 10f);
        assertEquals("45.25, 19.85", text(R.id.coordinates_field));
        // The speed of 10 is taken as metres per second: 10 × 3.6 = 36, shown without decimals.
        assertEquals("36 km/h", text(R.id.speed_value_textView));
    }

    @Test
    public void routeNameStartsARouteAndAnEmptyNameIsRefused() {
        tap(R.id.set_route_button);
        answerNameDialog("   ");
        assertEquals(activity.getString(R.string.app_name), text(R.id.frame_title_label));
        // Checking the latest toast against its own text only proves that some toast appeared,
        // whatever its wording.
        assertTrue(ShadowToast.showedToast(ShadowToast.getTextOfLatestToast()));

        answerNameDialog("Morning walk");
        assertEquals("Morning walk", text(R.id.frame_title_label));
        // A route name alone records nothing: fixes are cached only while auto upload runs.
        fix(45.0, 19.0, 1f);
        assertTrue(Utils.readJsonsFromCache(activity).isEmpty());
    }

    @Test
    public void buttonsAreEnabledOnlyWhenTheyCanActAndACheckpointRepeatsTheLastFix() throws Exception {
        assertFalse(activity.findViewById(R.id.checkpoint_button).isEnabled());
        assertFalse(activity.findViewById(R.id.stop_auto_upload_button).isEnabled());

        startRecording("Walk");
        assertFalse(activity.findViewById(R.id.start_auto_upload_button).isEnabled());
        fix(45.0, 19.0, 1f);
        // A checkpoint repeats the last fix: its cache entry must equal the preceding plain entry
        // once the checkpoint name is removed, so two fixes and one checkpoint give three entries.
        tap(R.id.checkpoint_button);
        answerNameDialog("Bridge");
        fix(45.1, 19.1, 2f);

        List<String> cache = Utils.readJsonsFromCache(activity);
        assertEquals(3, cache.size());
        JSONObject plain = new JSONObject(cache.get(0));
        JSONObject checkpoint = new JSONObject(cache.get(1));
        assertFalse(plain.has(Constants.CHECKPOINT_NAME_TAG));
        assertEquals("Bridge", checkpoint.remove(Constants.CHECKPOINT_NAME_TAG));
        assertEquals(plain.toString(), checkpoint.toString());
        assertFalse(new JSONObject(cache.get(2)).has(Constants.CHECKPOINT_NAME_TAG));

        tap(R.id.stop_auto_upload_button);
        fix(45.3, 19.3, 3f);
        // After stop, new fixes are no longer cached and the start button is enabled again.
        assertEquals(3, Utils.readJsonsFromCache(activity).size());
        assertTrue(((Button) activity.findViewById(R.id.start_auto_upload_button)).isEnabled());
    }

    @Test
    public void uploadRoundReachesTheBackendAndEmptiesTheCache() throws Exception {
        startRecording("Evening run");
        fix(45.0, 19.0, 1f);
        fix(45.1, 19.1, 2f);

        // Moving the looper clock ahead ten seconds lets the timed upload round come due; the
        // upload completes outside the looper, so waitUntil polls until the cache is empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitUntil(() -> Utils.readJsonsFromCache(activity).isEmpty());

        // The backend nests routes under a gps object; both fixes must arrive in order, the second
        // with latitude 45.1 exactly.
        JSONObject route = storedRoutes().getJSONObject("gps").getJSONArray(Constants.ROUTES_TAG).getJSONObject(0);
        assertEquals("Evening run", route.getString(Constants.ROUTE_NAME_TAG));
        assertEquals(2, route.getJSONArray(Constants.COORDINATES_TAG).length());
        assertEquals(45.1, route.getJSONArray(Constants.COORDINATES_TAG).getJSONObject(1).getDouble(Constants.LATITUDE_TAG), 0);
    }

    @Test
    public void serverErrorKeepsTheCacheForTheNextRound() throws Exception {
        // Uploads answer HTTP 500: the round must report the status in a toast, keep the one
        // cached fix and leave the backend with no route.
        backend.failUploads(500);
        startRecording("Evening run");
        fix(45.0, 19.0, 1f);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitUntil(() -> "Server error: 500".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, Utils.readJsonsFromCache(activity).size());
        assertEquals(0, storedRoutes().getJSONObject("gps").getJSONArray(Constants.ROUTES_TAG).length());
    }

    private JSONObject storedRoutes() throws Exception {
        // Asks the backend for all routes stored under Utils.getPhoneDescription(), the phone id
        // the uploads are expected to use.
        Request request = new Request.Builder()
                .url("https://www.route-tracker.example/gps-getallroutes?PhoneId=" + Utils.getPhoneDescription())
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }
}
