/*
 * Shows where the GPS coordinate cache file and the log file are and how large they are, and lets
 * the user empty either one after a confirmation dialog. onCreate reads the theme and font size
 * from the Intent, applies the theme before inflating the layout, wires the handlers, fills the
 * labels and scales the fonts. After each clear, updateCacheSize or updateLogSize re-reads the
 * file size, refreshes its label and disables the row while the file is empty.
 */
package com.lanrevan.gpstracker.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrevan.gpstracker.R;
import com.lanrevan.gpstracker.common.Constants;
import com.lanrevan.gpstracker.common.FontSize;
import com.lanrevan.gpstracker.common.Utils;
import com.lanrevan.gpstracker.microlog4android.Logger;
import com.lanrevan.gpstracker.microlog4android.LoggerFactory;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class ClearCacheActivity extends AppCompatActivity {
    private static final String TAG = "ClearCacheActivity";

    private static final Logger logger = LoggerFactory.getLogger();

    private AdView adView;

    private ImageView backView;

    /**
     * Clickable rows that open the clear dialogs; each is enabled only while its file size is
     * non-zero.
     */
    private RelativeLayout cacheLayout;
    private RelativeLayout logLayout;

    private TextView cacheLocationLabel;
    private TextView cacheSizeLabel;
    private TextView clearCacheLabel;
    private TextView clearLogLabel;
    private TextView logLocationLabel;
    private TextView logSizeLabel;
    private TextView titleLabel;

    /**
     * Both are read from the Intent in onCreate; theme is used only for setTheme, and fontSize
     * only by updateUI.
     */
    private String fontSize;
    private String theme;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        fontSize = getIntent().getStringExtra("font_size_identifier");
        theme = getIntent().getStringExtra("theme_identifier");

        // switch to the new theme
        setTheme(Utils.getTheme(theme));

        // Inflated after setTheme so the views pick up the chosen theme.
        setContentView(R.layout.clear_cache_activity);

        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Must run before updateCacheSize and updateLogSize, because those call setEnabled on
        // cacheLayout and logLayout, which this method assigns.
        initializeButtonListeners();

        cacheLocationLabel = (TextView) findViewById(R.id.cache_location_label);
        cacheLocationLabel.setText("Location: " + Constants.GPS_CACHE_FILE_NAME);

        cacheSizeLabel = (TextView) findViewById(R.id.cache_size_label);
        // cacheSizeLabel is assigned just above because updateCacheSize writes into it.
        updateCacheSize();

        logLocationLabel = (TextView) findViewById(R.id.log_location_label);
        // Both log labels are found before updateLogSize, which writes the size and the enabled
        // state.
        logSizeLabel = (TextView) findViewById(R.id.log_size_label);

        logLocationLabel.setText("Location: " + Constants.GPS_LOG_FILE_NAME);
        updateLogSize();

        clearCacheLabel = (TextView) findViewById(R.id.clear_cache_label);
        clearLogLabel = (TextView) findViewById(R.id.clear_log_label);

        titleLabel = (TextView) findViewById(R.id.title_label);

        // Called last so that all seven labels are non-null when their text sizes are set.
        updateUI();
    }

    /**
     * Back closes the screen without setting a result; each clear row asks for confirmation before
     * deleting anything.
     */
    private void initializeButtonListeners()
    {
        backView = (ImageView) findViewById(R.id.backIcon);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        cacheLayout = (RelativeLayout) findViewById(R.id.clear_cache_layout);
        cacheLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cache is cleared only from the OK button; Cancel has a null listener, so it
                // just dismisses the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(ClearCacheActivity.this);
                builder.setIcon(android.R.drawable.ic_menu_delete);
                builder.setTitle("Clear cache");
                builder.setMessage("Are you sure you want to clear coordinate cache file?");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Utils.clearJsonsCache();

                        // Re-reading the size updates the label and disables the row if the file
                        // is now empty.
                        updateCacheSize();
                    }
                });
                builder.setNegativeButton("Cancel", null);
                builder.create().show();
            }
        });

        logLayout = (RelativeLayout) findViewById(R.id.clear_log_layout);
        logLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ClearCacheActivity.this);
                builder.setIcon(android.R.drawable.ic_menu_delete);
                builder.setTitle("Clear log");
                builder.setMessage("Are you sure you want to clear log file?");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Clears the file at Constants.GPS_LOG_FILE_NAME, whose path is shown in
                        // logLocationLabel.
                        Utils.clearLogFile();

                        // Same refresh as for the cache, applied to the log row.
                        updateLogSize();
                    }
                });
                builder.setNegativeButton("Cancel", null);
                builder.create().show();
            }
        });
    }

    /**
     * Formats the log file's size for the label and disables the row when the size is 0, so an
     * empty file cannot be cleared again. The comparison unboxes logSize, so Utils.getFileSize
     * must return a non-null value here.
     */
    private void updateLogSize() {
        Long logSize = Utils.getFileSize(new File(Constants.GPS_LOG_FILE_NAME));
        String logSizeString = Utils.getFileSizeString(logSize);

        logSizeLabel.setText("Log size: " + logSizeString);

        logLayout.setEnabled(logSize != 0);
    }

    /**
     * Mirrors updateLogSize for the cache file; a size of 0 disables cacheLayout and its dialog.
     */
    private void updateCacheSize() {
        Long cacheSize = Utils.getFileSize(new File(Constants.GPS_CACHE_FILE_NAME));
        String cacheSizeString = Utils.getFileSizeString(cacheSize);

        cacheSizeLabel.setText("Cache size: " + cacheSizeString);

        cacheLayout.setEnabled(cacheSize != 0);
    }

    /**
     * Gives all six body labels the same size and the title one step larger, for example medium
     * body text with a large title for Medium. Sizes come from dimension resources in pixels, and
     * a null or unknown fontSize is caught and logged, so the layout's own sizes stay in place.
     */
    private void updateUI()
    {
        try {
            FontSize fontSizeValue = FontSize.valueOf(fontSize);
            switch (fontSizeValue) {
                case Small:
                    clearCacheLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.small_font_size));
                    cacheLocationLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.small_font_size));
                    cacheSizeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.small_font_size));
                    clearLogLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.small_font_size));
                    logLocationLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.small_font_size));
                    logSizeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.small_font_size));
                    titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.medium_font_size));
                    break;
                case Medium:
                    clearCacheLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.medium_font_size));
                    cacheLocationLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.medium_font_size));
                    cacheSizeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.medium_font_size));
                    clearLogLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.medium_font_size));
                    logLocationLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.medium_font_size));
                    logSizeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.medium_font_size));
                    titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_font_size));
                    break;
                case Large:
                    clearCacheLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_font_size));
                    cacheLocationLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_font_size));
                    cacheSizeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_font_size));
                    clearLogLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_font_size));
                    logLocationLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_font_size));
                    logSizeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_font_size));
                    titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.extra_large_font_size));
                    break;
                default:
                    break;
            }
        }
        catch (Exception ex)
        {
            logger.error(Utils.formatLog(TAG, "Updating UI failed: " + ex.getMessage()));
        }
    }
}
