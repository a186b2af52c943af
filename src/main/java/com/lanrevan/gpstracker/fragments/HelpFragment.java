/*
 * Help screen that fills a text view with the help string, its version placeholder replaced by the
 * app version, and then sizes the body and the activity's title from the saved font size.
 * onViewCreated reads the font size from Defaults and posts updateUI to the main thread, so
 * resizing happens after view setup finishes.
 */
package com.lanrevan.gpstracker.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrevan.gpstracker.R;
import com.lanrevan.gpstracker.common.Defaults;
import com.lanrevan.gpstracker.common.FontSize;
import com.lanrevan.gpstracker.common.Utils;

import java.util.Objects;

public class HelpFragment extends GpsTrackerFragment {

    private TextView titleLabel;
    private TextView helpView;

    private String fontSize;

    public HelpFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated unattached; the fragment framework adds the returned view to the container.
        return inflater.inflate(R.layout.help_activity, container, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Initialize defaults
        Defaults defaults = Utils.initializeDefaults(activity);
        // Kept in a field because updateUI reads it later.
        fontSize = defaults.getFontSize();

        //Update title
        Utils.updateTitle(activity, getString(R.string.help));

        //Get version information
        Integer version = Utils.getAppVersion(activity);

        //Get reference to widgets
        titleLabel = activity.findViewById(R.id.frame_title_label);
        helpView = getView().findViewById(R.id.help_label);
        view.findViewById(R.id.backIcon).setOnClickListener(v -> activity.onBackPressed());

        //Set explanation message
        String helpContentText = getString(R.string.HelpContent).replace("<VERSION>", version.toString());
        helpView.setText(Html.fromHtml(helpContentText));

        //Update UI asynchronously
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(this::updateUI);
    }

    private void updateUI() {
        // An unknown or null name makes valueOf throw; the exception is logged and the text keeps
        // its layout sizes.
        try {
            FontSize defaultFontSize = FontSize.valueOf(fontSize);
            switch (defaultFontSize) {
                case Small:
                    // getDimension already returns pixels, so the unit is PX to avoid scaling
                    // again; in each case the body uses the size two named steps below the title,
                    // e.g. Small pairs extra small with medium.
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
        } catch (Exception ex) {
            Log.e(Utils.class.getName(), Objects.requireNonNull(ex.getMessage()));
        }
    }
}
