/*
 * Robolectric tests that drive the settings-side screens, each started through start or intent
 * with the font size, theme and interval extras it reads. The tests tap views and answer dialogs
 * through TestSupport.pressOk. They feed child results back into the settings screen, then check
 * what each screen writes to the defaults file, which intents it starts and what it returns on
 * back. The tests share on-disk files named by Constants and the application's registered
 * receivers, which listensForConnectivity inspects. Some screens recreate themselves, so the main
 * looper is idled before controller.get() is called again.
 */
package com.lanrevan.gpstracker;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.lanrevan.gpstracker.activities.AdvancedActivity;
import com.lanrevan.gpstracker.activities.AppearanceActivity;
import com.lanrevan.gpstracker.activities.ClearCacheActivity;
import com.lanrevan.gpstracker.activities.HelpActivity;
import com.lanrevan.gpstracker.activities.RemoveAdsActivity;
import com.lanrevan.gpstracker.activities.SettingsActivity;
import com.lanrevan.gpstracker.activities.ShowOnMapActivity;
import com.lanrevan.gpstracker.common.Constants;
import com.lanrevan.gpstracker.common.Defaults;
import com.lanrevan.gpstracker.common.Utils;
import com.lanrevan.gpstracker.microlog4android.config.PropertyConfigurator;
import com.lanrevan.gpstracker.model.LocationData;
import com.lanrevan.gpstracker.model.RouteData;
import com.lanrevan.gpstracker.network.NetworkBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The screens of the older version, each started with the extras it reads.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    /**
     * The Robolectric application serves as context for every intent, broadcast and
     * package-manager shadow in these tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup takes the activity through create, start and resume. The controller is returned, not
     * the activity, so a test can fetch a recreated instance later or drive pause, stop and
     * destroy.
     */
    private <T extends Activity> ActivityController<T> start(Class<T> screen, String theme) {
        return Robolectric.buildActivity(screen, intent(screen, theme)).setup();
    }

    private Intent intent(Class<?> screen, String theme) {
        // The interval of 30 is what the settings test later expects to be forwarded unchanged to
        // the advanced screen.
        return new Intent(app, screen).putExtra("font_size_identifier", "Medium")
                .putExtra("theme_identifier", theme).putExtra("interval_identifier", 30);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String started(Activity activity) {
        // Each call takes one intent off the shadow's started-activity queue, so two calls in a
        // row see two different starts.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static int shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static int icon(Activity activity) {
        // The save button's drawable is compared by the resource it was created from: save means
        // there are unsaved edits, and save_disabled means there are none.
        return shadowOf(((ImageView) activity.findViewById(R.id.save_button)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void settingsOpensItsScreensTakesTheirResultsAndLoadsTheAdOnConnectivity() {
        // Logging is configured first so that ShadowLog captures the line checked below.
        PropertyConfigurator.getConfigurator(app).configure();
        ActivityController<SettingsActivity> controller = start(SettingsActivity.class, "Blue");
        SettingsActivity settings = controller.get();
        // Idling 100 ms lets work posted during setup run before the broadcast arrives.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The screen is expected to answer a connectivity change by logging that it is loading the
        // ad.
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowLog.getLogsForTag(Constants.GPS_TAG).stream()
                .anyMatch(log -> log.msg.endsWith("SettingsActivity: Loading add")));

        settings.findViewById(R.id.help_row).performClick();
        assertEquals(HelpActivity.class.getName(), started(settings));
        settings.findViewById(R.id.clear_cache_row).performClick();
        assertEquals(ClearCacheActivity.class.getName(), started(settings));

        // The appearance row must use request code 3 and the advanced row code 2, and each answer
        // recreates the settings screen.
        answer(controller, R.id.appearance_row, AppearanceActivity.class, 3, new Intent().putExtra("theme_identifier", "Green"));
        Intent advanced = answer(controller, R.id.advanced_row, AdvancedActivity.class, 2, new Intent()
                .putExtra("interval_identifier", 45).putExtra("enable_delete_identifier", true).putExtra("font_size_identifier", "Large"));
        // The advanced screen receives the settings screen's own interval of 30, not the 45 its
        // result later carries.
        assertEquals(30, advanced.getIntExtra("interval_identifier", 0));

        // answer recreated the activity, so the earlier reference is stale and the current
        // instance is fetched again.
        settings = controller.get();
        // On back the result merges both child answers: 45, true and Large come from advanced, and
        // Green comes from appearance.
        settings.onBackPressed();
        Intent result = shadowOf(settings).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertEquals(45, result.getIntExtra("interval_identifier", 0));
        assertTrue(result.getBooleanExtra("enable_delete_identifier", false));
        assertEquals("Large", result.getStringExtra("font_size_identifier"));
        assertEquals("Green", result.getStringExtra("theme_identifier"));
        // Once destroyed, the screen must leave no NetworkBroadcastReceiver registered on the
        // application.
        controller.pause().stop().destroy();
        assertFalse(listensForConnectivity());
    }

    private boolean listensForConnectivity() {
        // True if any receiver registered on the application shadow is a NetworkBroadcastReceiver.
        return shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(receiver -> receiver.broadcastReceiver instanceof NetworkBroadcastReceiver);
    }

    /**
     * Taps the row, checks what it starts, answers, and waits for the recreated screen.
     */
    private static Intent answer(ActivityController<SettingsActivity> controller, int row, Class<?> screen, int code, Intent result) {
        SettingsActivity settings = controller.get();
        settings.findViewById(row).performClick();
        // This consumes the pending for-result start, so the click above must have been the latest
        // such start.
        IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(screen.getName(), request.intent.getComponent().getClassName());
        assertEquals(code, request.requestCode);
        // The result is delivered against the request's own intent so it matches the request code
        // the screen used.
        shadowOf(settings).receiveResult(request.intent, Activity.RESULT_OK, result);
        // Recreation is posted, so the looper runs 100 ms before the identity check can see a new
        // instance.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(settings != controller.get());
        // The request intent is returned so callers can inspect the extras the settings screen
        // sent.
        return request.intent;
    }

    @Test
    public void appearanceMovesTheCheckMarkSavesTheThemeAndReturnsIt() {
        ActivityController<AppearanceActivity> controller = start(AppearanceActivity.class, "Blue");
        AppearanceActivity appearance = controller.get();
        // Started with Blue, so the blue check mark is the one visible.
        assertEquals(VISIBLE, shown(appearance, R.id.theme_blue_mark_image));

        // One tap moves the mark, swaps the classic group for the modern one and writes Theme1 to
        // the defaults file at once.
        appearance.findViewById(R.id.theme1_image).performClick();
        assertEquals(INVISIBLE, shown(appearance, R.id.theme_blue_mark_image));
        assertEquals(VISIBLE, shown(appearance, R.id.theme1_mark_image));
        assertEquals(GONE, shown(appearance, R.id.classic_themes));
        assertEquals(VISIBLE, shown(appearance, R.id.modern_themes));
        assertEquals("Theme1", Utils.initializeDefaultsFile().getTheme());

        // Idling runs the posted recreation that applies the new theme.
        ShadowLooper.idleMainLooper();
        AppearanceActivity recreated = controller.get();
        assertTrue(appearance != recreated);
        // The title bar is the title label's parent; Theme1 is expected to colour it
        // orange_primary.
        View titleBar = (View) recreated.findViewById(R.id.title_label).getParent();
        assertEquals(recreated.getColor(R.color.orange_primary),
                ((ColorDrawable) titleBar.getBackground()).getColor());
        assertEquals(VISIBLE, shown(recreated, R.id.theme1_mark_image));
        // upRow shows the classic group and hides the modern one; downRow reverses that.
        recreated.findViewById(R.id.upRow).performClick();
        assertEquals(VISIBLE, shown(recreated, R.id.classic_themes));
        assertEquals(GONE, shown(recreated, R.id.modern_themes));
        recreated.findViewById(R.id.downRow).performClick();
        assertEquals(GONE, shown(recreated, R.id.classic_themes));
        assertEquals(VISIBLE, shown(recreated, R.id.modern_themes));

        recreated.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(recreated).getResultCode());
        // The result carries the theme chosen on screen, Theme1, not the Blue it was started with.
        assertEquals("Theme1", shadowOf(recreated).getResultIntent().getStringExtra("theme_identifier"));
    }

    @Test
    public void advancedSavesEditsRestoresDefaultsAndReturnsTheValues() {
        AdvancedActivity advanced = start(AdvancedActivity.class, "Green").get();
        // With no edits yet, save starts disabled.
        assertEquals(R.mipmap.save_disabled, icon(advanced));
        TextView interval = advanced.findViewById(R.id.interval_text_field);
        assertEquals("30", interval.getText().toString());
        // Any change to the interval text enables save.
        interval.setText("45");
        assertEquals(R.mipmap.save, icon(advanced));
        advanced.findViewById(R.id.enable_delete_box).performClick();
        // Tapping the label opens a list dialog; picking position 2 on the next line sets Large.
        advanced.findViewById(R.id.font_size_label).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        assertEquals("Large", text(advanced, R.id.font_size_label));

        // Saving disables the button again and writes 45, true and Large. The theme Green comes
        // from the start extras, not from any field on this screen.
        advanced.findViewById(R.id.save_button).performClick();
        assertEquals(R.mipmap.save_disabled, icon(advanced));
        assertEquals(new Defaults(45, true, "Large", "Green"), Utils.initializeDefaultsFile());

        // Restore asks for confirmation. After OK the file holds 10, false and Medium, the theme
        // stays Green, and the fields are reset to match.
        advanced.findViewById(R.id.restore_defaults_row).performClick();
        TestSupport.pressOk();
        assertEquals(new Defaults(10, false, "Medium", "Green"), Utils.initializeDefaultsFile());
        assertEquals("10", interval.getText().toString());
        assertFalse(((CheckBox) advanced.findViewById(R.id.enable_delete_box)).isChecked());
        assertEquals("Medium", text(advanced, R.id.font_size_label));

        advanced.onBackPressed();
        // Back returns the restored values, not the 45, true and Large saved earlier.
        Intent result = shadowOf(advanced).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(advanced).getResultCode());
        assertEquals(10, result.getIntExtra("interval_identifier", 0));
        assertFalse(result.getBooleanExtra("enable_delete_identifier", true));
        assertEquals("Medium", result.getStringExtra("font_size_identifier"));
    }

    @Test
    public void advancedSaveOfABadIntervalWritesNothingAndReturnsTheDefault() {
        File defaults = new File(Constants.GPS_DEFAULTS_FILE_NAME);
        // The file is deleted first so that its absence afterwards proves no rejected save wrote
        // one.
        defaults.delete();
        AdvancedActivity advanced = start(AdvancedActivity.class, "Green").get();
        TextView interval = advanced.findViewById(R.id.interval_text_field);
        // Non-numeric text and empty text are both rejected: the save button stays disabled after
        // each attempt.
        for (String bad : new String[]{"abc", ""}) {
            interval.setText(bad);
            advanced.findViewById(R.id.save_button).performClick();
            assertEquals(R.mipmap.save_disabled, icon(advanced));
        }
        assertFalse(defaults.exists());
        advanced.onBackPressed();
        // With nothing saved, the result carries 10 rather than the 30 the screen was started with
        // or the typed text.
        assertEquals(10, shadowOf(advanced).getResultIntent().getIntExtra("interval_identifier", 0));
    }

    @Test
    public void clearCacheShowsBothFilesAndEmptiesEachAfterOk() throws Exception {
        File cache = new File(Constants.GPS_CACHE_FILE_NAME);
        File log = new File(Constants.GPS_LOG_FILE_NAME);
        // Parent directories are created so that the writes below succeed.
        cache.getParentFile().mkdirs();
        // 1536 zero bytes is 1536 / 1024 = 1.5 KB, and the 100-byte log stays under 1024, so it is
        // shown in B.
        Files.write(cache.toPath(), new byte[1536]);
        Files.write(log.toPath(), new byte[100]);

        ClearCacheActivity clear = start(ClearCacheActivity.class, "Blue").get();
        assertEquals("Location: " + Constants.GPS_CACHE_FILE_NAME, text(clear, R.id.cache_location_label));
        assertEquals("Cache size: 1.5 KB", text(clear, R.id.cache_size_label));
        assertEquals("Location: " + Constants.GPS_LOG_FILE_NAME, text(clear, R.id.log_location_label));
        assertEquals("Log size: 100 B", text(clear, R.id.log_size_label));

        // After OK only the cache is truncated: its label reads 0 B and its row is disabled, while
        // the log keeps its 100 bytes.
        clear.findViewById(R.id.clear_cache_layout).performClick();
        TestSupport.pressOk();
        assertEquals(0, cache.length());
        assertEquals("Cache size: 0 B", text(clear, R.id.cache_size_label));
        assertFalse(clear.findViewById(R.id.clear_cache_layout).isEnabled());
        assertEquals(100, log.length());

        // The log row behaves the same way independently.
        clear.findViewById(R.id.clear_log_layout).performClick();
        TestSupport.pressOk();
        assertEquals(0, log.length());
        assertEquals("Log size: 0 B", text(clear, R.id.log_size_label));
        assertFalse(clear.findViewById(R.id.clear_log_layout).isEnabled());
    }

    @Test
    public void helpShowsLinkedHtmlAndForwardsTheAdvancedLink() {
        TextView helpLabel = start(HelpActivity.class, "Blue").get().findViewById(R.id.help_label);
        // LinkMovementMethod makes the spans in the help text tappable.
        assertTrue(helpLabel.getMovementMethod() instanceof LinkMovementMethod);
        assertEquals("https://play.google.com/store/apps/details?id=com.lanrevan.gpstracker", helpLabel.getUrls()[0].getURL());

        // Defaults are written first so the forwarding screen has values to pass on.
        Utils.writeDefaultsToFile(new Defaults(25, true, "Large", "Green"), new File(Constants.GPS_DEFAULTS_FILE_NAME));
        // A help link whose path ends in Advanced makes the help screen start AdvancedActivity
        // with the saved defaults as extras, then finish.
        Intent link = new Intent(app, HelpActivity.class).setData(Uri.parse("gpstracker://help/Advanced"));
        HelpActivity forwarding = Robolectric.buildActivity(HelpActivity.class, link).setup().get();
        Intent next = shadowOf(forwarding).getNextStartedActivity();
        assertEquals(AdvancedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(25, next.getIntExtra("interval_identifier", 0));
        assertTrue(next.getBooleanExtra("enable_delete_identifier", false));
        assertEquals("Large", next.getStringExtra("font_size_identifier"));
        assertEquals("Green", next.getStringExtra("theme_identifier"));
        assertTrue(forwarding.isFinishing());
    }

    @Test
    public void removeAdsOpensTheMarketOrElseTheWebPage() {
        // With checkActivities on, starting an intent that no registered handler resolves fails,
        // so the registered handlers decide which address is opened.
        shadowOf(app).checkActivities(true);
        String page = "details?id=com.example.tracker.adfree";
        String market = "market://" + page;
        String web = "https://play.google.com/store/apps/" + page;
        // At first only the web address resolves, so the click opens the web page. Once a market
        // handler exists, the market address is chosen instead.
        addHandler(web);
        RemoveAdsActivity removeAds = start(RemoveAdsActivity.class, "Blue").get();

        removeAds.findViewById(R.id.download_app_row).performClick();
        assertEquals(web, shadowOf(removeAds).getNextStartedActivity().getDataString());
        addHandler(market);
        removeAds.findViewById(R.id.download_app_row).performClick();
        assertEquals(market, shadowOf(removeAds).getNextStartedActivity().getDataString());
    }

    private void addHandler(String uri) {
        // An empty ResolveInfo with an ActivityInfo is enough for the package manager shadow to
        // treat the view intent as resolvable.
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), handler);
    }

    @Test
    public void showOnMapDrawsAMarkerPerPointWithCheckpointsInGreen() {
        List<LocationData> points = new ArrayList<>();
        // The three points are 0.01 degrees apart on one longitude. Only the named checkpoint
        // counts: the empty and null names do not.
        points.add(point(52.0, ""));
        points.add(point(52.01, "Bridge"));
        points.add(point(52.02, null));
        RouteData route = new RouteData();
        route.setRouteName("Morning run");
        route.setLocations(points);
        // The route travels as a serializable extra alongside the usual extras.
        Intent intent = intent(ShowOnMapActivity.class, "Blue").putExtra("route_identifier", route);
        ActivityController<ShowOnMapActivity> controller = Robolectric.buildActivity(ShowOnMapActivity.class, intent).setup();
        ShowOnMapActivity map = controller.get();
        ShadowLooper.idleMainLooper();

        // The route name is appended in parentheses to the map title.
        assertEquals(map.getString(R.string.map) + " (Morning run)", text(map, R.id.title_label));
        GoogleMap drawn = ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
        List<Marker> markers = drawn.getMarkers();
        assertEquals(3, markers.size());
        for (int i = 0; i < 3; i++) {
            // Markers follow the list order, one for each point.
            assertEquals(new LatLng(points.get(i).getLatitude(), 4.0), markers.get(i).getPosition());
        }
        // The checkpoint marker gets the green hue and a snippet that opens with its name.
        assertEquals(BitmapDescriptorFactory.HUE_GREEN, markers.get(1).getIcon().hue, 0);
        assertTrue(markers.get(1).getSnippet().startsWith("Checkpoint: Bridge\n"));
        for (int i : new int[]{0, 2}) {
            assertNull(markers.get(i).getIcon());
            assertFalse(markers.get(i).getSnippet().contains("Checkpoint"));
        }
        // The camera centres on the first point.
        assertEquals(new LatLng(52.0, 4.0), drawn.getCameraPosition().target);
        // The connectivity receiver is registered while the map screen runs and removed when it is
        // destroyed.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(listensForConnectivity());
        controller.pause().stop().destroy();
        assertFalse(listensForConnectivity());

        // Without a route the screen keeps its title and draws nothing.
        map = start(ShowOnMapActivity.class, "Blue").get();
        ShadowLooper.idleMainLooper();
        // Without a route extra, the title stays plain and no markers are drawn.
        assertEquals(map.getString(R.string.map), text(map, R.id.title_label));
        assertTrue(((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMap().getMarkers().isEmpty());
    }

    private static LocationData point(double latitude, String checkpoint) {
        LocationData point = new LocationData();
        point.setLatitude(latitude);
        point.setLongitude(4.0);
        // Times come from latitude, e.g. 52.0 gives 52,000,000 ms, so each point gets a different
        // time.
        point.setTime(new Date((long) (latitude * 1e6)));
        point.setCheckpointName(checkpoint);
        return point;
    }
}
