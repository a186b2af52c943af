/*
 * Offers an ad-free edition of the app from a themed screen that also shows a banner ad. onCreate
 * reads the font size and theme from the intent, applies the theme before inflating, loads the ad
 * and looks up the labels. It then wires the back icon and the download row and sizes the text.
 * Tapping the row opens the ad-free package's store listing, either in a store app or on the web.
 */
package com.lanrevan.gpstracker.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.lanrevan.gpstracker.R;
import com.lanrevan.gpstracker.common.FontSize;
import com.lanrevan.gpstracker.common.Utils;
import com.lanrevan.gpstracker.microlog4android.Logger;
import com.lanrevan.gpstracker.microlog4android.LoggerFactory;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class RemoveAdsActivity extends AppCompatActivity {

    private static final Logger logger = LoggerFactory.getLogger();
    private static final String TAG = "RemoveAdsActivity";

    private AdView adView;
    private TextView removeAdsLabel;
    private String fontSize;
    private String theme;
    private ImageView backView;
    private TextView titleLabel;
    private TextView downloadAppLabel;
    private TableRow downloadAppRow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fontSize = this.getIntent().getStringExtra("font_size_identifier");
        theme = this.getIntent().getStringExtra("theme_identifier");

        setTheme(Utils.getTheme(theme));
        setContentView(R.layout.remove_ads_activity);

        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        removeAdsLabel = (TextView) findViewById(R.id.remove_ads_label);
        titleLabel = (TextView) findViewById(R.id.title_label);
        downloadAppLabel = (TextView) findViewById(R.id.download_app_label);

        initializeButtonListeners();
        updateUI();
    }

    private void initializeButtonListeners() {
        backView = (ImageView) findViewById(R.id.backIcon);
        backView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        downloadAppRow = (TableRow) findViewById(R.id.download_app_row);
        downloadAppRow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                downloadAdsFreeApp();
            }
        });
    }

    /**
     * Tries the market: scheme first, which an installed store app handles. If no activity
     * resolves it, ActivityNotFoundException is thrown and the same package's https details page
     * is opened instead, normally in a browser.
     */
    private void downloadAdsFreeApp() {
        final String appPackageName = "com.example.tracker.adfree";

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Both body labels share one size and the title is one step larger: Small gives small and
     * medium, Medium gives medium and large, Large gives large and extra_large.
     */
    private void updateUI() {
        try {
            FontSize fontSize = FontSize.valueOf(this.fontSize);

            switch (fontSize) {
                case Small:
                    removeAdsLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.small_font_size));
                    downloadAppLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.small_font_size));
                    titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.medium_font_size));
                    break;
                case Medium:
                    removeAdsLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.medium_font_size));
                    downloadAppLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.medium_font_size));
                    titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_font_size));
                    break;
                case Large:
                    removeAdsLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_font_size));
                    downloadAppLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_font_size));
                    titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.extra_large_font_size));
                    break;
            }

        } catch (Exception e) {
            // A null or unknown font-size name makes valueOf throw; the error is logged and the
            // layout's sizes stay.
            logger.error(Utils.formatLog(TAG,
                    "Updating UI failed: " + e.getMessage()));
        }
    }
}
