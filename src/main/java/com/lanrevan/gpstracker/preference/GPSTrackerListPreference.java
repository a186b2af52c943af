/*
 * ListPreference that remembers the title and summary TextViews of the row it was last bound to.
 * Both are looked up after the superclass bind, so the getters hand out views already showing this
 * preference's title and the summary for its chosen entry.
 */
package com.lanrevan.gpstracker.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceViewHolder;

public class GPSTrackerListPreference extends ListPreference {
    private TextView titleView;
    private TextView summaryView;

    public GPSTrackerListPreference(Context context) {
        super(context);
    }

    public GPSTrackerListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GPSTrackerListPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        // Runs first so the title and summary text are in place before the views are captured.
        super.onBindViewHolder(holder);
        // Set only on bind, so both getters return null until the row is first shown and then
        // track the latest bound views.
        titleView = (TextView) holder.findViewById(android.R.id.title);
        // Stays null when the row has no summary view, because the cast lets null through.
        summaryView = (TextView) holder.findViewById(android.R.id.summary);
    }

    /**
     * Views come from a recyclable list row, so a kept reference may later show a different
     * preference.
     */
    public TextView getTitleView() {
        return titleView;
    }

    public TextView getSummaryView() {
        return summaryView;
    }

}
