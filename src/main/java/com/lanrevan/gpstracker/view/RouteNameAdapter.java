/*
 * Binds a list of routes to rows that show each route's name, start time and end time, with text
 * sized by that route's own font size setting. For each row, getView reuses or inflates a row view
 * and its tagged holder, fills the three labels, then applies the text sizes. getCount and getView
 * both read the routeData field, which setRouteData can replace.
 */
package com.lanrevan.gpstracker.view;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanrevan.gpstracker.R;
import com.lanrevan.gpstracker.common.Constants;
import com.lanrevan.gpstracker.common.FontSize;
import com.lanrevan.gpstracker.model.RouteData;

import java.util.Date;
import java.util.List;

public class RouteNameAdapter extends ArrayAdapter<RouteData> {
    private final static String TAG = RouteNameAdapter.class.getSimpleName();

    private final Activity context;
    /**
     * Read by getView and getCount instead of the list handed to the superclass, so replacing it
     * through setRouteData changes what the rows show.
     */
    private List<RouteData> routeData;

    public RouteNameAdapter(Activity context, List<RouteData> routeData) {
        super(context, R.layout.routes_row_layout, routeData);
        this.context = context;
        this.routeData = routeData;
    }

    @NonNull
    @Override
    public View getView(int pos, View view, @NonNull ViewGroup parent) {
        // Every value comes from the same position, and pos must be below getCount, which is
        // routeData's size.
        String name = routeData.get(pos).getRouteName();
        Date start = routeData.get(pos).getStartTime();
        Date end = routeData.get(pos).getEndTime();
        FontSize fontSize = routeData.get(pos).getFontSize();
        // Inflate the row and look up the three labels only when no recycled row is supplied; the
        // holder stored as the tag lets later calls skip findViewById.
        if (view == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            view = inflater.inflate(R.layout.routes_row_layout, null);
            RouteNameViewHolder routeNameViewHolder = new RouteNameViewHolder();
            routeNameViewHolder.setRouteName((TextView) view.findViewById(R.id.route_name_label));
            routeNameViewHolder.setStartTime((TextView) view.findViewById(R.id.start_time_label));
            routeNameViewHolder.setEndTime((TextView) view.findViewById(R.id.end_time_label));
            view.setTag(routeNameViewHolder);
        }
        RouteNameViewHolder holder = (RouteNameViewHolder) view.getTag();

        holder.getRouteName().setText("Route Name: " + name);
        // A route without points has no times.
        holder.getStartTime().setText("Start Time: " + (start == null ? "" : Constants.DATE_FORMAT.format(start)));
        holder.getEndTime().setText("End Time: " + (end == null ? "" : Constants.DATE_FORMAT.format(end)));

        // Sizes are set again on every bind because a recycled row still carries the sizes of the
        // route it showed before.
        updateFontSize(holder, fontSize);

        return view;
    }

    /**
     * getDimension returns pixels, hence COMPLEX_UNIT_PX. The name is always one step larger than
     * the times: for example, Medium gives the name medium_font_size and both times
     * small_font_size.
     */
    private void updateFontSize(RouteNameViewHolder holder, FontSize fontSize) {
        try {
            // A null fontSize makes this switch throw, and the catch below then leaves the row's
            // sizes as they were.
            switch (fontSize) {
                case Small:
                    holder.getRouteName().setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.small_font_size));
                    holder.getStartTime().setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.extra_small_font_size));
                    holder.getEndTime().setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.extra_small_font_size));
                    break;
                case Medium:
                    holder.getRouteName().setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.medium_font_size));
                    holder.getStartTime().setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.small_font_size));
                    holder.getEndTime().setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.small_font_size));
                    break;
                case Large:
                    holder.getRouteName().setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.large_font_size));
                    holder.getStartTime().setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.medium_font_size));
                    holder.getEndTime().setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.medium_font_size));
                    break;
            }
        } catch (Exception e) {
            // keep the current text sizes if the font size can't be applied
        }
    }


    @Override
    public int getCount() {
        return this.routeData.size();
    }

    public List<RouteData> getRouteData() {
        return routeData;
    }

    /**
     * notifyDataSetChanged is not called here, so the list view shows the new data only after its
     * next refresh.
     */
    public void setRouteData(List<RouteData> routeData) {
        this.routeData = routeData;
    }
}
