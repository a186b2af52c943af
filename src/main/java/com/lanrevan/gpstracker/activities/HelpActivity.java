/*
 * Shows the app's help text as HTML with tappable links, on a themed screen with a banner ad and
 * text sized by a font-size name. onCreate reads the upload interval, delete-all flag, font size
 * and theme from the starting intent and applies the theme before inflating the layout. It then
 * wires the back icon and fills the help label. When launched with a data URI whose path is
 * "/Advanced", it reloads the settings from the defaults file if that returns an object, hands
 * them to AdvancedActivity and finishes itself. updateUI runs last and maps the font-size name to
 * dimension resources.
 */
package com.lanrevan.gpstracker.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevan.gpstracker.R;
import com.lanrevan.gpstracker.common.Defaults;
import com.lanrevan.gpstracker.common.FontSize;
import com.lanrevan.gpstracker.common.Utils;
import com.lanrevan.gpstracker.microlog4android.Logger;
import com.lanrevan.gpstracker.microlog4android.LoggerFactory;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class HelpActivity extends AppCompatActivity {
    private static final Logger logger = LoggerFactory.getLogger();
    private static final String TAG = "HelpActivity";

    private AdView adView;
    /**
     * Neither this field nor uploadTime is shown on this screen; both are only carried through to
     * AdvancedActivity on the "/Advanced" path.
     */
    private boolean enableDeleteAll;
    private int uploadTime;
    private String fontSize;
    private String theme;
    private TextView helpView;
    private ImageView backView;
    private TextView titleLabel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Determine if we were passed any values from the runtime intent
        uploadTime = this.getIntent().getIntExtra("interval_identifier", Defaults.DEFAULT_UPLOAD_TIME);
        enableDeleteAll = this.getIntent().getBooleanExtra("enable_delete_identifier", Defaults.DEFAULT_ENABLE_DELETE_ALL);
        // Null when the caller put no font-size extra; updateUI then leaves the layout's sizes
        // unchanged.
        fontSize = this.getIntent().getStringExtra("font_size_identifier");
        theme = this.getIntent().getStringExtra("theme_identifier");

        // The theme must be set before setContentView so the inflated views take their attributes
        // from it.
        setTheme(Utils.getTheme(theme));
        setContentView(R.layout.help_activity);

        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        initializeButtonListeners();

        titleLabel = (TextView)findViewById(R.id.title_label);

        helpView = (TextView)findViewById(R.id.help_label);
        // fromHtml turns the resource's markup into styled spans, and LinkMovementMethod is what
        // makes the link spans react to taps.
        helpView.setText(Html.fromHtml(getString(R.string.HelpContent)));
        helpView.setMovementMethod(LinkMovementMethod.getInstance());

        // This is the URI the activity was launched with, such as a deep link; it is null for a
        // plain intent like the one from SettingsActivity.
        Uri linkUri = getIntent().getData();

        // Only the exact path "/Advanced" redirects; any other path, or no URI at all, just shows
        // the help text.
        if (linkUri != null && "/Advanced".equals(linkUri.getPath())) {
            // If this returns null, the values taken from the intent above are forwarded instead.
            Defaults defaults = Utils.initializeDefaultsFile();

            if (defaults != null) {
                uploadTime = defaults.getUploadTime();
                enableDeleteAll = defaults.isEnableDeleteAll();
                fontSize = defaults.getFontSize();
                theme = defaults.getTheme();
            }

            Intent newIntent = new Intent(this, AdvancedActivity.class);
            newIntent.putExtra("font_size_identifier", fontSize);
            newIntent.putExtra("theme_identifier", theme);
            newIntent.putExtra("interval_identifier", uploadTime);
            newIntent.putExtra("enable_delete_identifier", enableDeleteAll);
            startActivity(newIntent);
            // Finishing removes the help screen from the back stack, so pressing back on the
            // advanced screen does not land here.
            finish();
        }

        updateUI();
    }

    private void initializeButtonListeners() {
        backView = (ImageView) findViewById(R.id.backIcon);
        backView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The body stays one step smaller than the title: Small gives extra_small body and medium
     * title, Medium gives small and large, Large gives medium and extra_large.
     */
    private void updateUI() {
        try {
            FontSize fontSize = FontSize.valueOf(this.fontSize);

            switch (fontSize) {
                case Small:
                    helpView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.extra_small_font_size));
                    titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.medium_font_size));
                    break;
                case Medium:
                    helpView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.small_font_size));
                    titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_font_size));
                    break;
                case Large:
                    helpView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.medium_font_size));
                    titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.extra_large_font_size));
                    break;
            }

        } catch (Exception e) {
            // FontSize.valueOf throws on a null or unknown name; the failure is only logged, and
            // the sizes from the layout remain.
            logger.error(Utils.formatLog(TAG,
                    "Updating UI failed: " + e.getMessage()));
        }
    }

}
