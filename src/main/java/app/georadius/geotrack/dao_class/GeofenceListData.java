/*
 * Holds one geofence record as Gson reads it from JSON: each field is filled from the key named in
 * its @SerializedName, and the getters and setters only read and replace those fields, with no
 * checks or conversion. Almost every value is a String, dates and times included, so a caller that
 * compares or computes with them must parse them first. A key missing from the JSON leaves its
 * field null.
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GeofenceListData {

    @SerializedName("geofencedevice_id")
    @Expose
    private String geofencedeviceId;
    @SerializedName("geofence_id")
    @Expose
    private String geofenceId;
    @SerializedName("device_id")
    @Expose
    private String deviceId;
    /**
     * Validity dates are kept as raw text in whatever format the JSON holds. Sorting them by
     * String comparison matches date order only if that format is fixed-width and
     * most-significant-first, for example year-month-day.
     */
    @SerializedName("validity_end_date")
    @Expose
    private String validityEndDate;

    @SerializedName("validity_start_date")
    @Expose
    private String validityStartDate;
    @SerializedName("check_type")
    @Expose
    private String checkType;
    @SerializedName("geofence_source")
    @Expose
    private String geofenceSource;
    @SerializedName("geofence_type")
    @Expose
    private String geofenceType;
    @SerializedName("geofence_check")
    @Expose
    private String geofenceCheck;
    /**
     * Kept as text, so arithmetic needs an explicit parse such as Integer.parseInt, which throws
     * NumberFormatException on empty or non-numeric text.
     */
    @SerializedName("max_geofence_time")
    @Expose
    private String maxGeofenceTime;
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("end_date")
    @Expose
    private String endDate;
    /**
     * Typed as Object, so Gson picks the Java type from the JSON value itself: a string gives a
     * String, a number gives a Double (5 arrives as 5.0), an object gives a LinkedTreeMap, an
     * array gives an ArrayList, and JSON null gives null. Callers must check the type before
     * casting.
     */
    @SerializedName("start_time")
    @Expose
    private Object startTime;
    @SerializedName("end_time")
    @Expose
    private Object endTime;
    @SerializedName("geofence_name")
    @Expose
    private String geofenceName;
    /**
     * The whole polygon arrives as one String. Nothing here splits or validates it, so any parsing
     * into points happens in the caller.
     */
    @SerializedName("polygon_points")
    @Expose
    private String polygonPoints;
    @SerializedName("registration_no")
    @Expose
    private String registrationNo;


    public String getGeofencedeviceId() {
        return geofencedeviceId;
    }

    public void setGeofencedeviceId(String geofencedeviceId) {
        this.geofencedeviceId = geofencedeviceId;
    }

    public String getGeofenceId() {
        return geofenceId;
    }

    public void setGeofenceId(String geofenceId) {
        this.geofenceId = geofenceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getValidityEndDate() {
        return validityEndDate;
    }

    public void setValidityEndDate(String validityEndDate) {
        this.validityEndDate = validityEndDate;
    }

    public String getValidityStartDate() {
        return validityStartDate;
    }

    public void setValidityStartDate(String validityStartDate) {
        this.validityStartDate = validityStartDate;
    }

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public String getGeofenceSource() {
        return geofenceSource;
    }

    public void setGeofenceSource(String geofenceSource) {
        this.geofenceSource = geofenceSource;
    }

    public String getGeofenceType() {
        return geofenceType;
    }

    public void setGeofenceType(String geofenceType) {
        this.geofenceType = geofenceType;
    }

    public String getGeofenceCheck() {
        return geofenceCheck;
    }

    public void setGeofenceCheck(String geofenceCheck) {
        this.geofenceCheck = geofenceCheck;
    }

    public String getMaxGeofenceTime() {
        return maxGeofenceTime;
    }

    public void setMaxGeofenceTime(String maxGeofenceTime) {
        this.maxGeofenceTime = maxGeofenceTime;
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

    public Object getStartTime() {
        return startTime;
    }

    public void setStartTime(Object startTime) {
        this.startTime = startTime;
    }

    public Object getEndTime() {
        return endTime;
    }

    public void setEndTime(Object endTime) {
        this.endTime = endTime;
    }

    public String getGeofenceName() {
        return geofenceName;
    }

    public void setGeofenceName(String geofenceName) {
        this.geofenceName = geofenceName;
    }

    public String getPolygonPoints() {
        return polygonPoints;
    }

    public void setPolygonPoints(String polygonPoints) {
        this.polygonPoints = polygonPoints;
    }

    public String getRegistrationNo() {
        return registrationNo;
    }

    public void setRegistrationNo(String registrationNo) {
        this.registrationNo = registrationNo;
    }

}
