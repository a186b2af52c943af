/*
 * Lets the user pick one of eight themes, shown in a classic table and a modern table, and returns
 * the chosen theme to the activity that started it. onCreate reads the theme and font size from
 * the launching Intent and applies the theme before inflating the layout. It then wires the click
 * handlers, marks the current theme and sizes the labels. A theme tap stores the new value in the
 * shared theme field, updates the check marks, saves the theme to the defaults file and recreates
 * the activity so the new theme is applied. The back icon and the back key both return the theme
 * in a RESULT_OK result Intent.
 */
package com.lanrevan.gpstracker.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.lanrevan.gpstracker.R;
import com.lanrevan.gpstracker.common.Constants;
import com.lanrevan.gpstracker.common.Defaults;
import com.lanrevan.gpstracker.common.FontSize;
import com.lanrevan.gpstracker.common.Theme;
import com.lanrevan.gpstracker.common.Utils;
import com.lanrevan.gpstracker.microlog4android.Logger;
import com.lanrevan.gpstracker.microlog4android.LoggerFactory;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class AppearanceActivity extends AppCompatActivity {
    /**
     * Prefix passed to Utils.formatLog so this activity's log lines can be told apart.
     */
    private static final String TAG = "AppearanceActivity";

    private static final Logger logger = LoggerFactory.getLogger();

    private AdView adView;

    private ImageView backView;

    /**
     * The four classic theme images; each is paired with a check-mark image that
     * updateCheckMarkState shows or hides.
     */
    private ImageView themeBasic;
    private ImageView themeBasicCheckMark;
    private ImageView themeBlue;
    private ImageView themeBlueCheckMark;
    private ImageView themeGreen;
    private ImageView themeGreenCheckMark;
    private ImageView themeRed;
    private ImageView themeRedCheckMark;

    /**
     * Only one of these two tables is visible at a time; updateCheckMarkState and the down/up rows
     * switch between them.
     */
    private TableLayout classicThemes;
    private TableLayout modernThemes;

    /**
     * The four modern theme images with their check marks, laid out inside modernThemes.
     */
    private ImageView theme1;
    private ImageView theme1CheckMark;
    private ImageView theme2;
    private ImageView theme2CheckMark;
    private ImageView theme3;
    private ImageView theme3CheckMark;
    private ImageView theme4;
    private ImageView theme4CheckMark;

    /**
     * Tapping these rows flips between the two tables without changing the selected theme.
     */
    private TableRow downRow;
    private TableRow upRow;

    private TextView themeLabel;
    private TextView titleLabel;

    /**
     * String form of a Theme constant; it comes from the Intent, is overwritten by every theme tap
     * and is what gets returned to the caller.
     */
    private String theme;
    /**
     * Name of a FontSize constant; it is only read by updateUI and is carried through recreate in
     * restartActivity.
     */
    private String fontSize;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        // Either extra may be absent, giving null; a null font size is handled by the catch in
        // updateUI.
        theme = intent.getStringExtra("theme_identifier");
        fontSize = intent.getStringExtra("font_size_identifier");

        // switch to the new theme
        setTheme(Utils.getTheme(theme));

        // setContentView must come after setTheme, because views take their styling from the theme
        // when they are inflated.
        setContentView(R.layout.appearance_activity);

        // A fresh ad request is made on every creation, including each recreate after a theme
        // change.
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        themeBasicCheckMark = (ImageView) findViewById(R.id.theme_basic_mark_image);
        themeGreenCheckMark = (ImageView) findViewById(R.id.theme_green_mark_image);
        themeBlueCheckMark = (ImageView) findViewById(R.id.theme_blue_mark_image);
        themeRedCheckMark = (ImageView) findViewById(R.id.theme_red_mark_image);
        theme1CheckMark = (ImageView) findViewById(R.id.theme1_mark_image);
        theme2CheckMark = (ImageView) findViewById(R.id.theme2_mark_image);
        theme3CheckMark = (ImageView) findViewById(R.id.theme3_mark_image);
        theme4CheckMark = (ImageView) findViewById(R.id.theme4_mark_image);

        themeLabel = (TextView)findViewById(R.id.classic_theme_label);
        titleLabel = (TextView)findViewById(R.id.title_label);

        classicThemes = (TableLayout) findViewById(R.id.classic_themes);
        modernThemes = (TableLayout) findViewById(R.id.modern_themes);

        // All check-mark and table fields are assigned above, because updateCheckMarkState and the
        // row handlers use all of them.
        initializeButtonListeners();

        // Besides the check marks, this call also writes the incoming theme to the defaults file,
        // so merely opening the screen re-saves it.
        updateCheckMarkState(theme);

        // Font sizing runs last, once both labels have been found.
        updateUI();
    }

    /**
     * Finds each clickable view and attaches its handler; the eight theme handlers all follow the
     * same set, mark, restart pattern.
     */
    private void initializeButtonListeners()
    {
        backView = (ImageView) findViewById(R.id.backIcon);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnConfigurationToParentActivity();
            }
        });

        themeBasic = (ImageView) findViewById(R.id.theme_basic_image);
        themeBasic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the same toString form that updateCheckMarkState compares against, so the
                // match succeeds and the choice is saved.
                theme = Theme.Basic.toString();

                updateCheckMarkState(theme);

                // The theme is already saved at this point; recreate then reruns onCreate so
                // setTheme takes effect.
                restartActivity();
            }
        });

        themeRed = (ImageView) findViewById(R.id.theme_red_image);
        themeRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                theme = Theme.Red.toString();

                updateCheckMarkState(theme);

                restartActivity();
            }
        });

        themeBlue = (ImageView) findViewById(R.id.theme_blue_image);
        themeBlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                theme = Theme.Blue.toString();

                updateCheckMarkState(theme);

                restartActivity();
            }
        });

        themeGreen = (ImageView) findViewById(R.id.theme_green_image);
        themeGreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                theme = Theme.Green.toString();

                updateCheckMarkState(theme);

                restartActivity();
            }
        });

        theme1 = (ImageView) findViewById(R.id.theme1_image);
        theme1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                theme = Theme.Theme1.toString();

                updateCheckMarkState(theme);

                restartActivity();
            }
        });

        theme2 = (ImageView) findViewById(R.id.theme2_image);
        theme2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                theme = Theme.Theme2.toString();

                updateCheckMarkState(theme);

                restartActivity();
            }
        });

        theme3 = (ImageView) findViewById(R.id.theme3_image);
        theme3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                theme = Theme.Theme3.toString();

                updateCheckMarkState(theme);

                restartActivity();
            }
        });

        theme4 = (ImageView) findViewById(R.id.theme4_image);
        theme4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                theme = Theme.Theme4.toString();

                updateCheckMarkState(theme);

                restartActivity();
            }
        });

        // Shows the modern table only; the selection and the saved theme stay unchanged.
        downRow = (TableRow) findViewById(R.id.downRow);
        downRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                classicThemes.setVisibility(View.GONE);
                modernThemes.setVisibility(View.VISIBLE);
            }
        });

        // The reverse of downRow: brings back the classic table.
        upRow = (TableRow) findViewById(R.id.upRow);
        upRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modernThemes.setVisibility(View.GONE);
                classicThemes.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Puts both values into getIntent(), because the recreated instance's onCreate reads its theme
     * and font size from that Intent. recreate() exists only from Honeycomb (API 11), so below
     * that level this method does nothing.
     */
    private void restartActivity() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            getIntent().putExtra("font_size_identifier", fontSize);
            getIntent().putExtra("theme_identifier", theme);

            recreate();
        }
    }

    /**
     * Shows exactly one check mark and the table that holds it, then saves the theme. For example,
     * Theme.Theme3's string makes only theme3CheckMark visible, hides classicThemes and shows
     * modernThemes. A value that matches no branch, such as null, changes no visibility but is
     * still written to the defaults file. The parameter shadows the field, and every caller passes
     * the field.
     */
    private void updateCheckMarkState(String theme) {

        if (Theme.Basic.toString().equals(theme))
        {

            themeBasicCheckMark.setVisibility(View.VISIBLE);
            themeBlueCheckMark.setVisibility(View.INVISIBLE);
            themeRedCheckMark.setVisibility(View.INVISIBLE);
            themeGreenCheckMark.setVisibility(View.INVISIBLE);

            theme1CheckMark.setVisibility(View.INVISIBLE);
            theme2CheckMark.setVisibility(View.INVISIBLE);
            theme3CheckMark.setVisibility(View.INVISIBLE);
            theme4CheckMark.setVisibility(View.INVISIBLE);

            classicThemes.setVisibility(View.VISIBLE);
            modernThemes.setVisibility(View.GONE);
        }
        else if (Theme.Green.toString().equals(theme))
        {
            themeBasicCheckMark.setVisibility(View.INVISIBLE);
            themeBlueCheckMark.setVisibility(View.INVISIBLE);
            themeRedCheckMark.setVisibility(View.INVISIBLE);
            themeGreenCheckMark.setVisibility(View.VISIBLE);

            theme1CheckMark.setVisibility(View.INVISIBLE);
            theme2CheckMark.setVisibility(View.INVISIBLE);
            theme3CheckMark.setVisibility(View.INVISIBLE);
            theme4CheckMark.setVisibility(View.INVISIBLE);

            classicThemes.setVisibility(View.VISIBLE);
            modernThemes.setVisibility(View.GONE);
        }
        else if (Theme.Blue.toString().equals(theme))
        {
            themeBasicCheckMark.setVisibility(View.INVISIBLE);
            themeBlueCheckMark.setVisibility(View.VISIBLE);
            themeRedCheckMark.setVisibility(View.INVISIBLE);
            themeGreenCheckMark.setVisibility(View.INVISIBLE);

            theme1CheckMark.setVisibility(View.INVISIBLE);
            theme2CheckMark.setVisibility(View.INVISIBLE);
            theme3CheckMark.setVisibility(View.INVISIBLE);
            theme4CheckMark.setVisibility(View.INVISIBLE);

            classicThemes.setVisibility(View.VISIBLE);
            modernThemes.setVisibility(View.GONE);
        }
        else if (Theme.Red.toString().equals(theme))
        {
            themeBasicCheckMark.setVisibility(View.INVISIBLE);
            themeBlueCheckMark.setVisibility(View.INVISIBLE);
            themeRedCheckMark.setVisibility(View.VISIBLE);
            themeGreenCheckMark.setVisibility(View.INVISIBLE);

            theme1CheckMark.setVisibility(View.INVISIBLE);
            theme2CheckMark.setVisibility(View.INVISIBLE);
            theme3CheckMark.setVisibility(View.INVISIBLE);
            theme4CheckMark.setVisibility(View.INVISIBLE);

            classicThemes.setVisibility(View.VISIBLE);
            modernThemes.setVisibility(View.GONE);
        }
        else if (Theme.Theme1.toString().equals(theme))
        {
            themeBasicCheckMark.setVisibility(View.INVISIBLE);
            themeBlueCheckMark.setVisibility(View.INVISIBLE);
            themeRedCheckMark.setVisibility(View.INVISIBLE);
            themeGreenCheckMark.setVisibility(View.INVISIBLE);

            theme1CheckMark.setVisibility(View.VISIBLE);
            theme2CheckMark.setVisibility(View.INVISIBLE);
            theme3CheckMark.setVisibility(View.INVISIBLE);
            theme4CheckMark.setVisibility(View.INVISIBLE);

            classicThemes.setVisibility(View.GONE);
            modernThemes.setVisibility(View.VISIBLE);
        }
        else if (Theme.Theme2.toString().equals(theme))
        {
            themeBasicCheckMark.setVisibility(View.INVISIBLE);
            themeBlueCheckMark.setVisibility(View.INVISIBLE);
            themeRedCheckMark.setVisibility(View.INVISIBLE);
            themeGreenCheckMark.setVisibility(View.INVISIBLE);

            theme1CheckMark.setVisibility(View.INVISIBLE);
            theme2CheckMark.setVisibility(View.VISIBLE);
            theme3CheckMark.setVisibility(View.INVISIBLE);
            theme4CheckMark.setVisibility(View.INVISIBLE);

            classicThemes.setVisibility(View.GONE);
            modernThemes.setVisibility(View.VISIBLE);
        }
        else if (Theme.Theme3.toString().equals(theme))
        {
            themeBasicCheckMark.setVisibility(View.INVISIBLE);
            themeBlueCheckMark.setVisibility(View.INVISIBLE);
            themeRedCheckMark.setVisibility(View.INVISIBLE);
            themeGreenCheckMark.setVisibility(View.INVISIBLE);

            theme1CheckMark.setVisibility(View.INVISIBLE);
            theme2CheckMark.setVisibility(View.INVISIBLE);
            theme3CheckMark.setVisibility(View.VISIBLE);
            theme4CheckMark.setVisibility(View.INVISIBLE);

            classicThemes.setVisibility(View.GONE);
            modernThemes.setVisibility(View.VISIBLE);
        }
        else if (Theme.Theme4.toString().equals(theme))
        {
            themeBasicCheckMark.setVisibility(View.INVISIBLE);
            themeBlueCheckMark.setVisibility(View.INVISIBLE);
            themeRedCheckMark.setVisibility(View.INVISIBLE);
            themeGreenCheckMark.setVisibility(View.INVISIBLE);

            theme1CheckMark.setVisibility(View.INVISIBLE);
            theme2CheckMark.setVisibility(View.INVISIBLE);
            theme3CheckMark.setVisibility(View.INVISIBLE);
            theme4CheckMark.setVisibility(View.VISIBLE);

            classicThemes.setVisibility(View.GONE);
            modernThemes.setVisibility(View.VISIBLE);
        }

        // The theme is the only field set on the Defaults object returned by Utils before it is
        // written to Constants.GPS_DEFAULTS_FILE_NAME.
        Defaults defaults = Utils.initializeDefaultsFile();

        // store theme change into defaults file
        defaults.setTheme(theme);

        Utils.writeDefaultsToFile(defaults, new File(Constants.GPS_DEFAULTS_FILE_NAME));
    }

    /**
     * Sets the result before the default back handling runs, so the caller receives the theme
     * whether the back key or the back icon is used.
     */
    @Override
    public void onBackPressed() {

        // return settings to parent activity
        returnConfigurationToParentActivity();

        super.onBackPressed();
    }

    /**
     * Only theme_identifier is returned, because this screen never changes the font size.
     */
    private void returnConfigurationToParentActivity() {

        Intent intent = new Intent();
        intent.putExtra("theme_identifier", theme);

        // setResult must run before finish for the caller to receive the Intent.
        setResult(RESULT_OK, intent);

        logger.info(Utils.formatLog(TAG, "Passing results back to SettingsActivity. Theme=" + theme));

        finish();
    }

    /**
     * Maps fontSize to dimension resources, with the title one step larger than the label: Small
     * gives small/medium, Medium gives medium/large and Large gives large/extra_large.
     * getDimension returns pixels, hence COMPLEX_UNIT_PX. FontSize.valueOf throws on a null or
     * unknown name; the exception is logged and the layout's own sizes are kept.
     */
    private void updateUI()
    {
        try {
            FontSize fontSizeValue = FontSize.valueOf(fontSize);

            switch (fontSizeValue) {
                case Small:
                    themeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.small_font_size));
                    titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.medium_font_size));
                    break;
                case Medium:
                    themeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.medium_font_size));
                    titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_font_size));
                    break;
                case Large:
                    themeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_font_size));
                    titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.extra_large_font_size));
                    break;
                // Any other FontSize constant leaves both labels at their layout sizes.
                default:
                    break;
            }
        }
        catch (Exception ex)
        {
            logger.error(Utils.formatLog(TAG, "Updating font size failed: " + ex.getMessage()));
        }
    }
}
