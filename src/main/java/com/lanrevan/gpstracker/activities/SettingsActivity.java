/*
 * Settings hub that holds the current upload interval, delete-all flag, font size, theme and route
 * given by its caller. It forwards subsets of these to the help, appearance, clear-cache and
 * advanced screens. Results from advanced (request 2) and appearance (request 3) replace the held
 * values. The activity then writes them back into its own intent and recreates itself, so the
 * theme and text sizes are applied again. Leaving by the back icon or the back button returns
 * every value, the route included, as RESULT_OK. In the shown code, the banner ad is loaded only
 * in onTaskFinished, the listener callback handed to a connectivity receiver registered shortly
 * after creation.
 */
package com.lanrevan.gpstracker.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.lanrevan.gpstracker.R;
import com.lanrevan.gpstracker.common.Constants;
import com.lanrevan.gpstracker.common.Defaults;
import com.lanrevan.gpstracker.common.FontSize;
import com.lanrevan.gpstracker.common.Utils;
import com.lanrevan.gpstracker.listeners.TaskFinishedListener;
import com.lanrevan.gpstracker.microlog4android.Logger;
import com.lanrevan.gpstracker.microlog4android.LoggerFactory;
import com.lanrevan.gpstracker.model.RouteData;
import com.lanrevan.gpstracker.network.NetworkBroadcastReceiver;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SettingsActivity extends AppCompatActivity implements TaskFinishedListener {
    private static final Logger logger = LoggerFactory.getLogger();
    private static final String TAG = "SettingsActivity";

    /**
     * Set only when the delayed registration runs, so it can still be null in onDestroy.
     */
    private BroadcastReceiver mWifiStateChangedReceiver;
    private boolean enableDeleteAll;
    private int uploadTime;
    private String fontSize;
    private String theme;
    /**
     * Never shown or edited here; it is kept so it goes back in the result and survives recreate.
     */
    private RouteData route;
    private ImageView backView;
    private TableRow clearCache;
    private TableRow helpRow;
    private TableRow advancedRow;
    private TableRow appearanceRow;
    private AdView adView;
    private TextView helpLabel;
    private TextView appearanceLabel;
    private TextView advancedLabel;
    private TextView titleLabel;
    private TextView clearCacheLabel;
    /**
     * Built once in onCreate and reused by every onTaskFinished call.
     */
    private AdRequest adRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Determine if we were passed any values from the runtime intent
        uploadTime = this.getIntent().getIntExtra("interval_identifier", Defaults.DEFAULT_UPLOAD_TIME);
        enableDeleteAll = this.getIntent().getBooleanExtra("enable_delete_identifier", Defaults.DEFAULT_ENABLE_DELETE_ALL);
        fontSize = this.getIntent().getStringExtra("font_size_identifier");
        theme = this.getIntent().getStringExtra("theme_identifier");
        route = (RouteData) this.getIntent().getSerializableExtra(Constants.ROUTE_IDENTIFIER);

        setTheme(Utils.getTheme(theme));
        setContentView(R.layout.settings_activity);

        initializeButtonListeners();

        titleLabel = (TextView) findViewById(R.id.title_label);
        helpLabel = (TextView) findViewById(R.id.help_label);
        appearanceLabel = (TextView) findViewById(R.id.appearance_label);
        clearCacheLabel = (TextView) findViewById(R.id.clear_cache_label);
        advancedLabel = (TextView) findViewById(R.id.advanced_label);
        adView = (AdView) findViewById(R.id.adView);
        // The ad is not requested here; it waits for onTaskFinished.
        adRequest = new AdRequest.Builder().build();

        // Registration is posted to run 100 ms later on this thread's looper rather than inline.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                createWifiListener();
            }
        }, 100);

        updateUI();
    }

    private void createWifiListener() {
        // The receiver gets this activity as its TaskFinishedListener, which is how onTaskFinished
        // and networkUnAvailable are reached.
        mWifiStateChangedReceiver = new NetworkBroadcastReceiver(this);
        registerReceiver(mWifiStateChangedReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    protected void onDestroy() {
        // This guard covers destruction before the delayed registration has run; unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        if (mWifiStateChangedReceiver != null) {
            unregisterReceiver(mWifiStateChangedReceiver);
        }
        super.onDestroy();
    }

    private void initializeButtonListeners() {

        helpRow = (TableRow) findViewById(R.id.help_row);
        helpRow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Help receives all four values so that they can be passed along with the font
                // size and theme it uses for itself.
                Intent helpActivity = new Intent(SettingsActivity.this, HelpActivity.class);
                helpActivity.putExtra("font_size_identifier", fontSize);
                helpActivity.putExtra("theme_identifier", theme);
                helpActivity.putExtra("interval_identifier", uploadTime);
                helpActivity.putExtra("enable_delete_identifier", enableDeleteAll);
                startActivity(helpActivity);
            }
        });

        appearanceRow = (TableRow) findViewById(R.id.appearance_row);
        appearanceRow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent appearanceActivity = new Intent(SettingsActivity.this, AppearanceActivity.class);
                appearanceActivity.putExtra("theme_identifier", theme);
                appearanceActivity.putExtra("font_size_identifier", fontSize);
                // Request code 3 is matched in onActivityResult, where only the theme is read
                // back.
                startActivityForResult(appearanceActivity, 3);
            }
        });

        clearCache = (TableRow) findViewById(R.id.clear_cache_row);
        clearCache.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent clearCacheActivity = new Intent(SettingsActivity.this, ClearCacheActivity.class);
                clearCacheActivity.putExtra("font_size_identifier", fontSize);
                clearCacheActivity.putExtra("theme_identifier", theme);
                startActivity(clearCacheActivity);
            }
        });

        advancedRow = (TableRow) findViewById(R.id.advanced_row);
        advancedRow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent advancedActivity = new Intent(SettingsActivity.this, AdvancedActivity.class);
                advancedActivity.putExtra("interval_identifier", uploadTime);
                advancedActivity.putExtra("enable_delete_identifier", enableDeleteAll);
                advancedActivity.putExtra("font_size_identifier", fontSize);
                advancedActivity.putExtra("theme_identifier", theme);
                // Request code 2 is matched in onActivityResult, which reads back the interval,
                // flag and font size, but not the theme.
                startActivityForResult(advancedActivity, 2);
            }
        });

        backView = (ImageView) findViewById(R.id.backIcon);
        backView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                returnIntervalToParentActivity();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Values change only on RESULT_OK; missing interval or flag extras fall back to the
        // defaults, and a missing font size becomes null. Any other request code or result leaves
        // the values as they were, but the recreate below still runs.
        switch (requestCode) {
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    uploadTime = data.getIntExtra("interval_identifier", Defaults.DEFAULT_UPLOAD_TIME);
                    enableDeleteAll = data.getBooleanExtra("enable_delete_identifier", Defaults.DEFAULT_ENABLE_DELETE_ALL);
                    fontSize = data.getStringExtra("font_size_identifier");
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    theme = data.getStringExtra("theme_identifier");
                }
                break;
        }

        // recreate runs onCreate again, and onCreate reads everything from getIntent. The current
        // values are therefore written into the intent first, route included, so nothing is lost
        // and the new theme goes through setTheme. On older versions only the font sizes are
        // refreshed, and a new theme does not show until the screen is opened again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getIntent().putExtra("interval_identifier", uploadTime);
            getIntent().putExtra("enable_delete_identifier", enableDeleteAll);
            getIntent().putExtra("font_size_identifier", fontSize);
            getIntent().putExtra("theme_identifier", theme);
            getIntent().putExtra(Constants.ROUTE_IDENTIFIER, route);
            recreate();
        } else {
            updateUI();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        returnIntervalToParentActivity();
        // The result is set before super, so the caller sees RESULT_OK with the values instead of
        // a cancelled result.
        super.onBackPressed();
    }

    /**
     * Packs all five values into the result that the parent reads in its onActivityResult, logs
     * them and closes this screen.
     */
    private void returnIntervalToParentActivity() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("interval_identifier", uploadTime);
        returnIntent.putExtra("enable_delete_identifier", enableDeleteAll);
        returnIntent.putExtra("font_size_identifier", fontSize);
        returnIntent.putExtra("theme_identifier", theme);
        returnIntent.putExtra(Constants.ROUTE_IDENTIFIER, route);

        setResult(RESULT_OK, returnIntent);

        logger.info(Utils.formatLog(TAG,
                "Passing results back to MainActivity. UploadTime=" + uploadTime + ", DeleteAll=" + enableDeleteAll + ", FontSize=" + fontSize + ", Theme=" + theme));
        finish();
    }

    @Override
    public void networkUnAvailable() {
        // Do nothing
    }

    @Override
    public void onTaskFinished() {
        logger.info(Utils.formatLog(TAG, "Loading add"));
        adView.loadAd(adRequest);
        logger.info(Utils.formatLog(TAG, "Add loaded"));
    }

    @Override
    public Activity getOwner() {
        return this;
    }

    /**
     * Every label, the title included, gets the same size: Small maps to medium, Medium to large
     * and Large to extra_large.
     */
    private void updateUI() {
        try {
            FontSize fontSize = FontSize.valueOf(this.fontSize);

            switch (fontSize) {
                case Small:
                    clearCacheLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.medium_font_size));
                    appearanceLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.medium_font_size));
                    advancedLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.medium_font_size));
                    helpLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.medium_font_size));
                    titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.medium_font_size));
                    break;
                case Medium:
                    clearCacheLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_font_size));
                    appearanceLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_font_size));
                    advancedLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_font_size));
                    helpLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_font_size));
                    titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_font_size));
                    break;
                case Large:
                    clearCacheLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.extra_large_font_size));
                    appearanceLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.extra_large_font_size));
                    advancedLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.extra_large_font_size));
                    helpLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.extra_large_font_size));
                    titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.extra_large_font_size));
                    break;
            }
        } catch (Exception e) {
            // A null or unknown font-size name makes valueOf throw; the error is only logged, and
            // the sizes from the layout remain.
            logger.error(Utils.formatLog(TAG,
                    "Updating UI failed: " + e.getMessage()));
        }
    }

}
