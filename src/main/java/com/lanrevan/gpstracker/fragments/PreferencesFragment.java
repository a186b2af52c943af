/*
 * Shows the app's settings screen from an XML preference resource and keeps a shared Defaults
 * object in step with what the user changes. onCreatePreferences loads Defaults through Utils and
 * copies its upload time, delete-all flag and font size into fields. It then wires listeners that
 * update those fields, save the whole Defaults object back through Utils.updateDefaults and, for
 * font size, resize the text. onResume pushes the fields into the widgets, then posts updateUI to
 * the main looper so text sizes are applied after the current main-thread task. The hosting
 * activity must implement IBackHandlerInterface and is told on attach that this fragment is
 * selected.
 */
package com.lanrevan.gpstracker.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.PreferenceFragmentCompat;

import com.lanrevan.gpstracker.IBackHandlerInterface;
import com.lanrevan.gpstracker.R;
import com.lanrevan.gpstracker.common.Defaults;
import com.lanrevan.gpstracker.common.FontSize;
import com.lanrevan.gpstracker.common.Utils;
import com.lanrevan.gpstracker.preference.GPSTrackerEditTextPreference;
import com.lanrevan.gpstracker.preference.GPSTrackerListPreference;
import com.lanrevan.gpstracker.preference.GPSTrackerPreference;
import com.lanrevan.gpstracker.preference.GPSTrackerPreferenceCategory;
import com.lanrevan.gpstracker.preference.GPSTrackerSwitchPreference;
import com.google.android.material.color.MaterialColors;

import java.util.List;
import java.util.Objects;

public class PreferencesFragment extends PreferenceFragmentCompat {
    private Activity activity;
    protected IBackHandlerInterface backHandlerInterface;
    private GPSTrackerListPreference fontSizePref;
    private GPSTrackerSwitchPreference deleteAllPref;
    private GPSTrackerEditTextPreference intervalPref;
    private GPSTrackerPreference cachePref;
    private GPSTrackerPreference restoreDefaultsPref;
    private GPSTrackerPreferenceCategory cacheCategory;
    private GPSTrackerPreferenceCategory routeCategory;
    private GPSTrackerPreferenceCategory generalCategory;
    /**
     * Shared by every listener below. Each change edits this object and saves it whole, and
     * restoring defaults replaces it with a new instance.
     */
    private Defaults defaults;
    /**
     * These three fields mirror the values in defaults. If Utils.initializeDefaults returns null
     * they keep 0, false and null.
     */
    private int uploadTime;
    private boolean enableDeleteAll;
    private String fontSize;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast comes before the interface check, so a context that is not an Activity throws
        // ClassCastException here rather than with the message below.
        activity = (Activity) context;
        if (activity instanceof IBackHandlerInterface) {
            backHandlerInterface = (IBackHandlerInterface) activity;
            backHandlerInterface.setSelectedFragment(this);
        } else {
            throw new ClassCastException("Hosting activity must implement BackHandlerInterface");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Paints the list's root with the theme's backgroundColor attribute, falling back to white
        // when that attribute does not resolve.
        view.setBackgroundColor(MaterialColors.getColor(activity, R.attr.backgroundColor, Color.WHITE));
        return view;
    }

    @Override
    public void onCreatePreferences(@Nullable Bundle savedInstanceState, @Nullable String rootKey) {
        // This must come first, because every findPreference below looks up a key defined in this
        // resource.
        setPreferencesFromResource(R.xml.preference_layout, rootKey);

        Utils.updateTitle(activity, getString(R.string.app_name));
        defaults = Utils.initializeDefaults(activity);
        if (defaults != null) {
            uploadTime = defaults.getUploadTime();
            enableDeleteAll = defaults.isEnableDeleteAll();
            fontSize = defaults.getFontSize();
        }

        List<String> jsonsFromCache = Utils.readJsonsFromCache(activity);
        cachePref = findPreference("cachePref");
        cachePref.setSummary(getCacheSummary());
        // The row is disabled when the cache list is null or empty, since there is nothing to
        // clear.
        cachePref.setEnabled(!(jsonsFromCache == null || jsonsFromCache.size() == 0));
        cachePref.setOnPreferenceClickListener(preference -> {
            clearCache();
            return true;
        });

        intervalPref = findPreference("intervalPref");
        // Returning false rejects the edit, so the stored text stays as it was. For example, "30"
        // is saved and accepted. "5" parses to 5, which is below 10, so it shows a toast and is
        // rejected. "abc" throws NumberFormatException, which is caught and falls through to
        // false, and an empty value also ends at false.
        intervalPref.setOnPreferenceChangeListener((preference, newValue) -> {
            try {
                if (newValue != null && !"".equalsIgnoreCase(newValue.toString())) {
                    int requestTime = Integer.valueOf(newValue.toString());
                    if (requestTime < 10) {
                        Toast.makeText(activity, "Request time can't be lower then 10s.",
                                Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    uploadTime = requestTime;
                    defaults.setUploadTime(uploadTime);
                    Utils.updateDefaults(defaults, activity);
                    return true;
                }
            } catch (Exception ex) {
                //do nothing
            }
            return false;
        });

        deleteAllPref = findPreference("deleteAllPref");
        deleteAllPref.setOnPreferenceClickListener(preference -> {
            // The click flips the field rather than reading the switch, so the field and the
            // switch state must start equal; setDefaultPreferences sets the switch from the field
            // on every resume.
            enableDeleteAll = !enableDeleteAll;
            defaults.setEnableDeleteAll(enableDeleteAll);
            Utils.updateDefaults(defaults, activity);
            return true;
        });

        fontSizePref = findPreference("fontSizePref");
        fontSizePref.setOnPreferenceChangeListener((preference, newValue) -> {
            // The chosen entry value is later passed to FontSize.valueOf in updateUI, so the
            // list's values must match the FontSize constant names exactly, including case.
            fontSize = (String) newValue;
            defaults.setFontSize(fontSize);
            Utils.updateDefaults(defaults, activity);
            updateUI();
            return true;
        });

        restoreDefaultsPref = findPreference("restoreDefaultsPref");
        restoreDefaultsPref.setOnPreferenceClickListener(preference -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                    R.style.GPSTrackerDialogTheme);
            builder.setIcon(android.R.drawable.ic_menu_revert);
            builder.setTitle("Restore defaults");
            builder.setMessage("Are you sure you want to restore defaults?");
            builder.setPositiveButton("OK", (dialogInterface, i) -> {
                // Builds a fresh Defaults from the constants, including the theme, and saves it.
                // It then resets the fields, pushes them into the widgets and resizes the text, in
                // that order, because updateUI reads fontSize.
                defaults = new Defaults(Defaults.DEFAULT_UPLOAD_TIME,
                        Defaults.DEFAULT_ENABLE_DELETE_ALL, Defaults.DEFAULT_FONT_SIZE,
                        Defaults.DEFAULT_THEME);
                Utils.updateDefaults(defaults, activity);
                uploadTime = Defaults.DEFAULT_UPLOAD_TIME;
                enableDeleteAll = Defaults.DEFAULT_ENABLE_DELETE_ALL;
                fontSize = Defaults.DEFAULT_FONT_SIZE;
                setDefaultPreferences();
                updateUI();
            });
            // A null listener means Cancel only dismisses the dialog and changes nothing.
            builder.setNegativeButton("Cancel", null);
            AlertDialog dialog = builder.create();
            dialog.show();
            return true;
        });

        // updateUI is the only reader of these category lookups.
        cacheCategory = findPreference("cachePrefCategory");
        routeCategory = findPreference("routePrefCategory");
        generalCategory = findPreference("generalPrefCategory");
    }

    /**
     * Copies the fields into the widgets. The font size name is matched case-insensitively to list
     * index 0, 1 or 2, and any other value, null included, selects index 1 (Medium).
     */
    private void setDefaultPreferences() {
        deleteAllPref.setChecked(enableDeleteAll);
        intervalPref.setText(String.valueOf(uploadTime));
        if ("Small".equalsIgnoreCase(fontSize)) {
            fontSizePref.setValueIndex(0);
        } else if ("Medium".equalsIgnoreCase(fontSize)) {
            fontSizePref.setValueIndex(1);
        } else if ("Large".equalsIgnoreCase(fontSize)) {
            fontSizePref.setValueIndex(2);
        } else {
            fontSizePref.setValueIndex(1);
        }
    }

    /**
     * Each dimen is read in pixels and divided by scaledDensity to get sp, because setTextSize is
     * called with COMPLEX_UNIT_SP and scales it back. For example, a 14sp dimen at scaledDensity 2
     * reads as 28px, and 28 / 2 gives 14. Each font level moves every text one size step: Small
     * uses extraSmall for category titles and summaries and small for row titles, Medium uses
     * small and medium, and Large uses medium and large.
     */
    private void updateUI() {
        try {
            // A name that is not a FontSize constant throws IllegalArgumentException, and a null
            // one throws NullPointerException. Either case goes to the catch below, and no text is
            // resized.
            FontSize defaultFontSize = FontSize.valueOf(fontSize);
            float extraSmall = getResources().getDimension(R.dimen.extra_small_font_size) /
                    getResources().getDisplayMetrics().scaledDensity;
            float small = getResources().getDimension(R.dimen.small_font_size) /
                    getResources().getDisplayMetrics().scaledDensity;
            float medium = getResources().getDimension(R.dimen.medium_font_size) /
                    getResources().getDisplayMetrics().scaledDensity;
            float large = getResources().getDimension(R.dimen.large_font_size) /
                    getResources().getDisplayMetrics().scaledDensity;
            switch (defaultFontSize) {
                case Small -> {
                    // Only the cache category's title view is tested. When it is null the whole
                    // block is skipped.
                    if (cacheCategory.getTitleView() != null) {
                        cacheCategory.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, extraSmall);
                        routeCategory.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, extraSmall);
                        generalCategory.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, extraSmall);
                        intervalPref.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, small);
                        intervalPref.getSummaryView().setTextSize(TypedValue.COMPLEX_UNIT_SP, extraSmall);
                        deleteAllPref.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, small);
                        deleteAllPref.getSummaryView().setTextSize(TypedValue.COMPLEX_UNIT_SP, extraSmall);
                        fontSizePref.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, small);
                        fontSizePref.getSummaryView().setTextSize(TypedValue.COMPLEX_UNIT_SP, extraSmall);
                        cachePref.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, small);
                        cachePref.getSummaryView().setTextSize(TypedValue.COMPLEX_UNIT_SP, extraSmall);
                        restoreDefaultsPref.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, small);
                        restoreDefaultsPref.getSummaryView().setTextSize(TypedValue.COMPLEX_UNIT_SP, extraSmall);
                    }
                }
                case Medium -> {
                    if (cacheCategory.getTitleView() != null) {
                        cacheCategory.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, small);
                        routeCategory.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, small);
                        generalCategory.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, small);
                        intervalPref.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, medium);
                        intervalPref.getSummaryView().setTextSize(TypedValue.COMPLEX_UNIT_SP, small);
                        deleteAllPref.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, medium);
                        deleteAllPref.getSummaryView().setTextSize(TypedValue.COMPLEX_UNIT_SP, small);
                        fontSizePref.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, medium);
                        fontSizePref.getSummaryView().setTextSize(TypedValue.COMPLEX_UNIT_SP, small);
                        cachePref.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, medium);
                        cachePref.getSummaryView().setTextSize(TypedValue.COMPLEX_UNIT_SP, small);
                        restoreDefaultsPref.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, medium);
                        restoreDefaultsPref.getSummaryView().setTextSize(TypedValue.COMPLEX_UNIT_SP, small);
                    }
                }
                case Large -> {
                    if (cacheCategory.getTitleView() != null) {
                        cacheCategory.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, medium);
                        routeCategory.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, medium);
                        generalCategory.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, medium);
                        intervalPref.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, large);
                        intervalPref.getSummaryView().setTextSize(TypedValue.COMPLEX_UNIT_SP, medium);
                        deleteAllPref.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, large);
                        deleteAllPref.getSummaryView().setTextSize(TypedValue.COMPLEX_UNIT_SP, medium);
                        fontSizePref.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, large);
                        fontSizePref.getSummaryView().setTextSize(TypedValue.COMPLEX_UNIT_SP, medium);
                        cachePref.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, large);
                        cachePref.getSummaryView().setTextSize(TypedValue.COMPLEX_UNIT_SP, medium);
                        restoreDefaultsPref.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, large);
                        restoreDefaultsPref.getSummaryView().setTextSize(TypedValue.COMPLEX_UNIT_SP, medium);
                    }
                }
            }
        } catch (Exception e) {
            // Failures are logged under the Utils class name, not this fragment's.
            Log.e(Utils.class.getName(), Objects.requireNonNull(e.getMessage()));
        }
    }

    private String getCacheSummary() {
        // Reads the cache again on every call, so the count reflects the current contents.
        return "Remove all cached coordinates.\n" +
                "Database: GPSTrackerLite.db\n" +
                "Number of coordinates: " + Utils.readJsonsFromCache(activity).size();
    }

    private void clearCache() {
        // Asks for confirmation. On OK the cache is cleared, the summary is rebuilt with the new
        // count and the row is disabled. Cancel leaves everything as it was.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                R.style.GPSTrackerDialogTheme);
        builder.setIcon(android.R.drawable.ic_menu_delete);
        builder.setTitle("Clear cache");
        builder.setMessage("Are you sure you want to clear coordinate cache?");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Utils.clearJsonsCache(activity);
                cachePref.setSummary(getCacheSummary());
                cachePref.setEnabled(false);
            }
        });
        builder.setNegativeButton("Cancel", null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Widget values are set first. updateUI is posted to run after the current main-thread
        // task rather than inline.
        setDefaultPreferences();
        new Handler(Looper.getMainLooper()).post(() ->{
            updateUI();
        });
    }
}
