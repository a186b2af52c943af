/*
 * Robolectric tests that drive MainActivity through its navigation drawer menu and check what each
 * item shows, saves or launches. The helper start builds a resumed activity, select fires a menu
 * item, preferences opens the settings screen and row finds a settings row by its title; each one
 * drains the main looper so that posted work has run before a test asserts. Saved choices are read
 * back through Utils.initializeDefaults, and an activity started later in the same test must see
 * what an earlier one saved.
 */
package com.lanrevan.gpstracker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.TwoStatePreference;

import com.google.android.material.navigation.NavigationView;
import com.lanrevan.gpstracker.activities.MainActivity;
import com.lanrevan.gpstracker.common.Constants;
import com.lanrevan.gpstracker.common.Defaults;
import com.lanrevan.gpstracker.common.Theme;
import com.lanrevan.gpstracker.common.Utils;
import com.lanrevan.gpstracker.fragments.HelpFragment;
import com.lanrevan.gpstracker.fragments.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The screens and actions of MainActivity's navigation drawer, each chosen through its menu.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * setup() takes the activity through create, start and resume; the idle then runs anything
     * those callbacks posted to the main thread before the caller inspects views.
     */
    private ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private void select(MainActivity activity, int id) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // performIdentifierAction runs the same handler a tap on the item would; the idle
        // afterwards lets the fragment change or dialog it posts take effect.
        nav.getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(MainActivity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void themeButtonsShowSaveAndRecolour() {
        MainActivity activity = start().get();
        select(activity, R.id.nav_themes);
        // Each row holds a button id and then the primary, secondary and background colours; the
        // rows must follow the order of Theme.values(), because the stored theme name is checked
        // by index i.
        int[][] themes = {
                {R.id.blue_theme, R.color.blue_primary, R.color.blue_secondary, R.color.blue_background},
                {R.id.green_theme, R.color.green_primary, R.color.green_secondary, R.color.green_background},
                {R.id.pink_theme, R.color.pink_primary, R.color.pink_secondary, R.color.pink_background},
                {R.id.orange_theme, R.color.orange_primary, R.color.orange_secondary, R.color.orange_background},
                {R.id.purple_theme, R.color.purple_primary, R.color.purple_secondary, R.color.purple_background},
                {R.id.yellow_theme, R.color.yellow_primary, R.color.yellow_secondary, R.color.yellow_background}};
        for (int i = 0; i < themes.length; i++) {
            int p = activity.getColor(themes[i][1]);
            // Expected gradient is primary, primary, secondary; for the blue row that is
            // {blue_primary, blue_primary, blue_secondary} as resolved colour ints.
            int[] gradient = {p, p, activity.getColor(themes[i][2])};
            View button = view(activity, themes[i][0]);
            assertArrayEquals(gradient, ((GradientDrawable) button.getBackground()).getColors());

            button.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // A click must save the choice at once, because the theme name is read back through
            // Utils.initializeDefaults and not from the views.
            assertEquals(Theme.values()[i].toString(), Utils.initializeDefaults(activity).getTheme());
            assertEquals(p, ((ColorDrawable) view(activity, R.id.toolbar).getBackground()).getColor());
            assertEquals(activity.getColor(themes[i][3]),
                    ((ColorDrawable) view(activity, R.id.themes_table).getBackground()).getColor());
            assertArrayEquals(gradient,
                    ((GradientDrawable) view(activity, R.id.nav_header_main).getBackground()).getColors());
        }
        // A new activity must come up in the last theme clicked, which is yellow because yellow is
        // the final row of the table.
        MainActivity again = start().get();
        int p = again.getColor(R.color.yellow_primary);
        assertEquals(p, ((ColorDrawable) view(again, R.id.toolbar).getBackground()).getColor());
        assertArrayEquals(new int[]{p, p, again.getColor(R.color.yellow_secondary)},
                ((GradientDrawable) view(again, R.id.nav_header_main).getBackground()).getColors());

        // Restore defaults takes effect only after OK in its dialog; the activity started
        // afterwards must show the blue theme of the restored defaults.
        row(preferences(again), R.string.restore_defaults).performClick();
        TestSupport.pressOk();
        MainActivity restored = start().get();
        p = restored.getColor(R.color.blue_primary);
        assertArrayEquals(new int[]{p, p, restored.getColor(R.color.blue_secondary)},
                ((GradientDrawable) view(restored, R.id.nav_header_main).getBackground()).getColors());
    }

    @Test
    public void helpShowsTheTextWithTheVersionCode() {
        MainActivity activity = start().get();
        select(activity, R.id.nav_help);
        String text = ((TextView) view(activity, R.id.help_label)).getText().toString();
        // Expected text is the HelpContent string with its <VERSION> placeholder replaced by 12
        // and rendered as HTML, so it matches only if the screen fills in the same version.
        assertEquals(Html.fromHtml(activity.getString(R.string.HelpContent)
                .replace("<VERSION>", "12")).toString(), text);
        assertTrue(text.contains("Version 12"));
    }

    @Test
    public void privacyPolicyShowsItsText() {
        MainActivity activity = start().get();
        select(activity, R.id.nav_privacy_policy);
        // The policy appears in a dialog rather than a fragment, so the test takes the latest
        // dialog and checks that its close button dismisses it.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.privacy_content),
                ((TextView) dialog.findViewById(R.id.privacy_label)).getText().toString());
        dialog.findViewById(R.id.close_button).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void preferencesAreStoredAndShownAgain() {
        // The permissions in Constants.PERMISSIONS are granted before the activity starts so that
        // recording can begin and the two fixes below reach the cache counted by the cache row.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Constants.PERMISSIONS);
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        view(activity, R.id.start_auto_upload_button).performClick();
        TestSupport.answerNameDialog("Walk");
        // Two fixes while recording leave two cached coordinates, so the cache row must be enabled
        // and its summary must end with a count of 2.
        TestSupport.fix(activity, 45, 15, 0);
        TestSupport.fix(activity, 46, 15, 0);
        shadowOf(Looper.getMainLooper()).idle();

        PreferenceFragmentCompat screen = preferences(activity);
        Preference cache = screen.findPreference("cachePref");
        assertTrue(cache.isEnabled());
        assertTrue(cache.getSummary().toString().endsWith("Number of coordinates: 2"));

        EditTextPreference interval = screen.findPreference("intervalPref");
        // callChangeListener only validates: 5 is refused with a toast because the lower limit is
        // 10, and a value that is not a number is refused as well.
        assertFalse(interval.callChangeListener("5"));
        assertEquals("Request time can't be lower then 10s.", ShadowToast.getTextOfLatestToast());
        assertFalse(interval.callChangeListener("ten"));
        // After pause and resume the field must show the stored interval, still the default 10
        // because both candidate values were refused.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10", interval.getText());
        assertTrue(interval.callChangeListener("25"));
        // The listener accepted 25; setText then stores it, just as the preference does after an
        // accepted edit.
        interval.setText("25");

        // Clicking the switch row turns delete-all from its default off to on, the true expected
        // in the Defaults below.
        row(screen, R.string.enable_delete).performClick();
        ListPreference font = screen.findPreference("fontSizePref");
        String[] sizes = {"Small", "Medium", "Large"};
        int[] dimens = {R.dimen.small_font_size, R.dimen.medium_font_size, R.dimen.large_font_size};
        // Each size is accepted, stored and checked twice: as the stored font size, and as the
        // text size of the interval row's title, which must equal the matching dimension (Small
        // gives small_font_size, and so on) within 0.01.
        for (int i = 0; i < 3; i++) {
            assertTrue(font.callChangeListener(sizes[i]));
            font.setValue(sizes[i]);
            assertEquals(sizes[i], Utils.initializeDefaults(activity).getFontSize());
            assertEquals(activity.getResources().getDimension(dimens[i]),
                    ((TextView) row(screen, R.string.interval).findViewById(android.R.id.title)).getTextSize(), 0.01);
        }
        screen = preferences(activity);
        // Defaults lists interval, delete-all, font size and theme in that order; the screen
        // reopened on the line above must show the same saved values.
        assertEquals(new Defaults(25, true, "Large", "Blue"), Utils.initializeDefaults(activity));
        assertEquals("25", ((EditTextPreference) screen.findPreference("intervalPref")).getText());
        assertTrue(((TwoStatePreference) screen.findPreference("deleteAllPref")).isChecked());
        assertEquals("Large", ((ListPreference) screen.findPreference("fontSizePref")).getValue());

        row(screen, R.string.clear_cache).performClick();
        TestSupport.pressOk();
        // Clearing needs OK in its dialog; afterwards the summary must count 0, the row must be
        // disabled and the cache must hold no entries.
        cache = screen.findPreference("cachePref");
        assertTrue(cache.getSummary().toString().endsWith("Number of coordinates: 0"));
        assertFalse(cache.isEnabled());
        assertTrue(Utils.readJsonsFromCache(activity).isEmpty());

        row(screen, R.string.restore_defaults).performClick();
        TestSupport.pressOk();
        // Restoring gives back an interval of 10, delete-all off, Medium and Blue, and the switch
        // on screen must follow at once.
        assertEquals(new Defaults(10, false, "Medium", "Blue"), Utils.initializeDefaults(activity));
        assertFalse(((TwoStatePreference) screen.findPreference("deleteAllPref")).isChecked());
        // A change after restoring keeps the restored values.
        interval = screen.findPreference("intervalPref");
        // No setText follows here, so the change listener itself must save 30 while the other
        // three values keep their restored state.
        assertTrue(interval.callChangeListener("30"));
        assertEquals(new Defaults(30, false, "Medium", "Blue"), Utils.initializeDefaults(activity));
    }

    private PreferenceFragmentCompat preferences(MainActivity activity) {
        select(activity, R.id.nav_preferences);
        return (PreferenceFragmentCompat) main(activity);
    }

    /**
     * Only children currently attached to the list are searched, so a row can be found only if it
     * is laid out on screen; the h1000dp qualifier on the tests that call this gives a screen tall
     * enough for the rows they need.
     */
    private View row(PreferenceFragmentCompat screen, int title) {
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup list = screen.getListView();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(android.R.id.title);
            if (label != null && label.getText().toString().equals(screen.getString(title))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + screen.getString(title));
    }

    @Test
    public void shareRateAndMoreApps() {
        MainActivity activity = start().get();
        select(activity, R.id.nav_share_app);
        // Sharing must go through a chooser that wraps a plain-text ACTION_SEND intent whose
        // subject and body come from Constants.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(Constants.shareSubText, send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(Constants.shareBodyText, send.getStringExtra(Intent.EXTRA_TEXT));

        // With checkActivities(true), starting an activity that nothing resolves throws, so each
        // round first registers a viewer for one scheme; with only https present the https pages
        // are expected, and once a market viewer also exists the market links must be preferred.
        shadowOf(activity.getApplication()).checkActivities(true);
        String[] schemes = {"https", "market"};
        String[][] pages = {
                {"https://play.google.com/store/apps/details?id=com.lanrevan.gpstracker",
                        "https://play.google.com/store/search?q=pub:Lanrevan"},
                {"market://details?id=com.lanrevan.gpstracker", "market://search?q=pub:Lanrevan"}};
        for (int i = 0; i < 2; i++) {
            // Only the filter's action, category and scheme decide resolution; the component names
            // just have to differ per scheme.
            ComponentName handler = new ComponentName("viewer." + schemes[i], "Viewer");
            IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataScheme(schemes[i]);
            shadowOf(activity.getPackageManager()).addActivityIfNotPresent(handler);
            shadowOf(activity.getPackageManager()).addIntentFilterForActivity(handler, filter);
            select(activity, R.id.nav_rate_us);
            assertEquals(pages[i][0], shadowOf(activity).getNextStartedActivity().getDataString());
            select(activity, R.id.nav_more_user_apps);
            assertEquals(pages[i][1], shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void mainMenuAndBackLeadToTheMainScreen() {
        MainActivity activity = start().get();
        select(activity, R.id.nav_themes);
        select(activity, R.id.nav_main_menu);
        assertTrue(main(activity) instanceof LoginFragment);

        select(activity, R.id.nav_help);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The drawer is opened without animation over the help screen, so back must close the
        // drawer and leave the help fragment shown.
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        // Nothing draws here, so the closing slide is run as a drawn frame would.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // DrawerLayout moves its scroller in computeScroll, which a drawn frame would call;
        // without this call the drawer would still report open.
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(main(activity) instanceof HelpFragment);
        // The help screen's back icon returns to the main screen; only from there does the
        // activity's back finish the activity.
        view(activity, R.id.backIcon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main(activity) instanceof LoginFragment);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Fragment currently in the main container, used to tell which screen is shown.
     */
    private Fragment main(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.mainFrame);
    }
}
