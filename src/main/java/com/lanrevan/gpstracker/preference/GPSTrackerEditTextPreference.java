/*
 * EditTextPreference that keeps the title and summary TextViews of its most recently bound row, so
 * code holding the preference can reach and restyle them directly. The views are captured in
 * onBindViewHolder after the superclass has filled them, and the two getters return whatever was
 * captured last.
 */
package com.lanrevan.gpstracker.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceViewHolder;

public class GPSTrackerEditTextPreference extends EditTextPreference {
    private TextView titleView;
    private TextView summaryView;

    public GPSTrackerEditTextPreference(Context context) {
        super(context);
    }

    public GPSTrackerEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GPSTrackerEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        // The superclass binds title, summary and current text first, so the references stored
        // below point at views that already show this preference.
        super.onBindViewHolder(holder);
        // Set only on bind, so both getters return null until the row is first shown and then
        // track the latest bound views.
        titleView = (TextView) holder.findViewById(android.R.id.title);
        // findViewById gives null when the row layout has no view with that id, and the cast lets
        // null through, so getSummaryView can stay null even after a bind.
        summaryView = (TextView) holder.findViewById(android.R.id.summary);
    }

    /**
     * The returned view belongs to a list row that the preference list may recycle for another
     * preference, so it describes this preference only while its row is bound.
     */
    public TextView getTitleView() {
        return titleView;
    }

    public TextView getSummaryView() {
        return summaryView;
    }

}
