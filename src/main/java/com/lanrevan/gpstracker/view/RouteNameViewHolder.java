/*
 * Holder for three TextViews, one setter and one getter each. Any view that is never set stays
 * null, and nothing here checks that the three views come from the same row.
 */
package com.lanrevan.gpstracker.view;

import android.widget.TextView;

/**
 * Holds the text views of one routes_row_layout row, kept as the row's tag.
 */
public class RouteNameViewHolder {
    private TextView routeName;
    private TextView startTime;
    private TextView endTime;

    public TextView getRouteName() {
        return routeName;
    }

    public void setRouteName(TextView routeName) {
        this.routeName = routeName;
    }

    public TextView getStartTime() {
        return startTime;
    }

    public void setStartTime(TextView startTime) {
        this.startTime = startTime;
    }

    public TextView getEndTime() {
        return endTime;
    }

    public void setEndTime(TextView endTime) {
        this.endTime = endTime;
    }
}
