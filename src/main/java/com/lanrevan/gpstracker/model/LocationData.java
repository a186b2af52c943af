/*
 * Mutable bean with one getter and one setter per field and no checks in any setter, so values
 * such as a latitude outside plus or minus 90 or a negative speed are stored exactly as given.
 */
package com.lanrevan.gpstracker.model;

import java.io.Serializable;
import java.util.Date;

/**
 * One recorded point of a route. Serializable because it travels inside RouteData.
 */
public class LocationData implements Serializable {

    /**
     * Fixed serialization version; changing it makes instances serialized under the old value fail
     * to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private double latitude;
    private double longitude;
    /**
     * The setter stores the given Date and the getter returns that same object, so changing it
     * from outside changes this point's time.
     */
    private Date time;
    private float speed; // km per hour
    private String checkpointName; // null or empty for a plain point

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public String getCheckpointName() {
        return checkpointName;
    }

    public void setCheckpointName(String checkpointName) {
        this.checkpointName = checkpointName;
    }
}
