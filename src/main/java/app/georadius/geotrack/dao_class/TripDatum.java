/*
 * Represents one point of a track as parsed from JSON by Gson. Each point has a position in Double
 * latitude and longitude, ignition, speed, direction and status values, a date range, an alert id
 * and name, and a place string. Most values stay as text, so parsing and unit handling happen in
 * callers. Instances are mutable and hold no shared state, and absent keys are left as null.
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TripDatum {
    @SerializedName("ignition_status")
    @Expose
    private String ignitionStatus;
    /**
     * Boxed Double, so a missing coordinate is null; check it before unboxing to build a map
     * position.
     */
    @SerializedName("latitude")
    @Expose
    private Double latitude;
    @SerializedName("longitude")
    @Expose
    private Double longitude;
    @SerializedName("direction")
    @Expose
    private String direction;
    /**
     * speed and speed_limit are both strings, so comparing them, for example to flag speeding,
     * needs numeric parsing first, because as text "9" sorts above "80".
     */
    @SerializedName("speed")
    @Expose
    private String speed;
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("end_date")
    @Expose
    private String endDate;
    /**
     * Declared as Object, so Gson picks the Java type from the JSON value: a string becomes
     * String, a number becomes Double (7 reads as 7.0), an object becomes a map, and null stays
     * null. Callers must check the type before casting.
     */
    @SerializedName("alert_id")
    @Expose
    private Object alertId;
    @SerializedName("alert_type_name")
    @Expose
    private Object alertTypeName;
    @SerializedName("time_interval")
    @Expose
    private String timeInterval;
    /**
     * Integer here, while TripDatumList keeps vehicle_status as a String, so the same key needs
     * different handling in each class.
     */
    @SerializedName("vehicle_status")
    @Expose
    private Integer vehicleStatus;
    @SerializedName("speed_limit")
    @Expose
    private String speedLimit;
    @SerializedName("sensor")
    @Expose
    private String sensor;
    @SerializedName("place")
    @Expose
    private String place;

    public String getIgnitionStatus() {
        return ignitionStatus;
    }

    public void setIgnitionStatus(String ignitionStatus) {
        this.ignitionStatus = ignitionStatus;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public Object getAlertId() {
        return alertId;
    }

    public void setAlertId(Object alertId) {
        this.alertId = alertId;
    }

    public Object getAlertTypeName() {
        return alertTypeName;
    }

    public void setAlertTypeName(Object alertTypeName) {
        this.alertTypeName = alertTypeName;
    }

    public String getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(String timeInterval) {
        this.timeInterval = timeInterval;
    }

    public Integer getVehicleStatus() {
        return vehicleStatus;
    }

    public void setVehicleStatus(Integer vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
    }

    public String getSpeedLimit() {
        return speedLimit;
    }

    public void setSpeedLimit(String speedLimit) {
        this.speedLimit = speedLimit;
    }

    public String getSensor() {
        return sensor;
    }

    public void setSensor(String sensor) {
        this.sensor = sensor;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

}
