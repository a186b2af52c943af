/*
 * Preference category that keeps the title TextView from its latest bind, so callers can restyle
 * the category heading.
 */
package com.lanrevan.gpstracker.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;

public class GPSTrackerPreferenceCategory extends PreferenceCategory {
    private TextView titleView;

    public GPSTrackerPreferenceCategory(Context context) {
        super(context);
    }

    public GPSTrackerPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GPSTrackerPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        titleView = (TextView) holder.findViewById(android.R.id.title);
    }

    /**
     * Null until onBindViewHolder first runs; each later bind replaces it with the newly bound
     * title view.
     */
    public TextView getTitleView() {
        return titleView;
    }

}
