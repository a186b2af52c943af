/*
 * Holds one recorded route: its name, its id, its ordered location points and totals derived from
 * them. setLocations stores the given list, sorts it by point time using this object as the
 * Comparator, and calls updateDetails. updateDetails recomputes start and end time, time traveled,
 * distance and speeds. The object is Serializable so it can travel in fragment arguments, and
 * equality and hashing depend only on routeId.
 */
package com.lanrevan.gpstracker.model;

import com.lanrevan.gpstracker.common.FontSize;
import com.lanrevan.gpstracker.common.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RouteData implements Serializable, Comparator<LocationData> {

    /**
     * Set explicitly, so a serialized route reads back only into a class declaring the same value.
     */
    private static final long serialVersionUID = 1L;

    private String routeName;
    private Integer routeId;
    private Date startTime;
    private Date endTime;
    private String timeTraveled; // Days Hours Minutes Seconds
    private int distanceTraveled; // Meters
    private Float avgSpeed = 0f; // km per hour
    private Float maxSpeed = 0f; // km per hour
    /**
     * Starts as an empty list, so the calculations work on a new route without a null check.
     */
    private List<LocationData> locations = new ArrayList<LocationData>();

    /**
     * Not used by any of the calculations here.
     */
    private FontSize fontSize;

    public FontSize getFontSize() {
        return fontSize;
    }

    public void setFontSize(FontSize fontSize) {
        this.fontSize = fontSize;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public Integer getRouteId() {
        return routeId;
    }

    public void setRouteId(Integer routeId) {
        this.routeId = routeId;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getTimeTraveled() {
        return timeTraveled;
    }

    public void setTimeTraveled(String timeTraveled) {
        this.timeTraveled = timeTraveled;
    }

    public int getDistanceTraveled() {
        return distanceTraveled;
    }

    public void setDistanceTraveled(int distanceTraveled) {
        this.distanceTraveled = distanceTraveled;
    }

    public Float getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(Float avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public Float getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(Float maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public List<LocationData> getLocations() {
        return locations;
    }

    /**
     * The list is kept, not copied, and sorted in place, so the caller's list takes the new order
     * too.
     */
    public void setLocations(List<LocationData> locations) {
        this.locations = locations;
        Collections.sort(locations, this);
        this.updateDetails();
    }

    /**
     * calculateTimeTraveled reads startTime and endTime, so calculateStartEndTime must run first.
     * With no locations, both times keep their earlier values, which are null on a new route.
     */
    public void updateDetails() {
        calculateStartEndTime();
        calculateTimeTraveled();
        calculateDistance();
        calculateAvgSpeed();
        calculateMaxSpeed();
    }

    /**
     * Starts from the current maxSpeed rather than zero, so across repeated calls it keeps the
     * highest speed seen. Example: speeds 5, 12 and 9 with maxSpeed 0 give 12.
     */
    private void calculateMaxSpeed() {
        for (LocationData locationData : locations) {
            if (locationData.getSpeed() > maxSpeed) {
                maxSpeed = locationData.getSpeed();
            }
        }
    }

    /**
     * Averages only positive speeds, skipping stationary points: speeds 0, 10 and 20 give 15. With
     * no positive speed the previous avgSpeed stays.
     */
    private void calculateAvgSpeed() {

        Float speedSum = 0f;
        int count = 0;
        for (LocationData locationData : locations) {
            if (locationData.getSpeed() > 0f) {
                count++;
                speedSum = speedSum + locationData.getSpeed();
            }
        }

        if (count > 0) {
            avgSpeed = speedSum / count;
        }
    }

    /**
     * Takes the earliest and latest point times; sorting the dates separately keeps this right
     * even when updateDetails runs on an unsorted list.
     */
    private void calculateStartEndTime() {
        List<Date> dates = new ArrayList<Date>();

        for (LocationData locationData : locations) {
            dates.add(locationData.getTime());
        }

        if (!dates.isEmpty()) {
            Collections.sort(dates);
            startTime = dates.get(0);
            endTime = dates.get(dates.size() - 1);
        }
    }

    /**
     * Splits the span into days, hours, minutes and seconds. Example: 90061000 ms gives "1d 1h 1m
     * 1s". Leftover milliseconds are dropped. Without both times, timeTraveled is left as it is.
     */
    private void calculateTimeTraveled() {
        if (startTime == null || endTime == null) {
            return;
        }
        long diffInTime = endTime.getTime() - startTime.getTime();
        // TimeUnit.convert truncates, so a span of 23 hours gives 0 days and all of it carries to
        // the hours step.
        long days = TimeUnit.DAYS.convert(diffInTime, TimeUnit.MILLISECONDS);
        if (days > 0) {
            diffInTime = diffInTime - (TimeUnit.DAYS.toMillis(1) * days);
        }

        long hours = TimeUnit.HOURS.convert(diffInTime, TimeUnit.MILLISECONDS);
        if (hours > 0) {
            diffInTime = diffInTime - (TimeUnit.HOURS.toMillis(1) * hours);
        }

        long minutes = TimeUnit.MINUTES.convert(diffInTime, TimeUnit.MILLISECONDS);
        if (minutes > 0) {
            diffInTime = diffInTime - (TimeUnit.MINUTES.toMillis(1) * minutes);
        }
        long seconds = TimeUnit.SECONDS.convert(diffInTime, TimeUnit.MILLISECONDS);

        timeTraveled = days + "d " + hours + "h " + minutes + "m " + seconds + "s";
    }

    /**
     * Sets distanceTraveled to the sum of consecutive point distances.
     */
    private void calculateDistance() {
        // Reset first so repeated calls do not add to an old total; with fewer than two points it
        // stays 0.
        distanceTraveled = 0;

        for (int i = 1; i < locations.size(); i++) {
            LocationData previousLocation = locations.get(i - 1);
            LocationData currentLocation = locations.get(i);
            // Example: legs of 300 m and 200 m give 500.
            int distanceFromPrevLocation = Utils.getDistanceInMeters(previousLocation, currentLocation);
            distanceTraveled = distanceTraveled + distanceFromPrevLocation;
        }
    }

    @Override
    public String toString() {
        // Returns the route name, which is null until setRouteName is called.
        return getRouteName();
    }

    @Override
    public int compare(LocationData o1, LocationData o2) {
        // Ascending by time; setLocations uses it to order the points.
        return o1.getTime().compareTo(o2.getTime());
    }

    /**
     * Two routes with the same routeId, or both with a null routeId, count as equal and hash
     * alike, whatever their other fields hold.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((routeId == null) ? 0 : routeId.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        RouteData other = (RouteData) obj;
        if (routeId == null) {
            if (other.routeId != null)
                return false;
        } else if (!routeId.equals(other.routeId))
            return false;
        return true;
    }
}
