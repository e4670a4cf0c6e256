/*
 * Models one alert raised for a vehicle, mapped by Gson from snake_case JSON keys. Identifiers,
 * status and the three time fields stay as raw strings, the coordinates are boxed doubles, and
 * criticality is a boxed integer. Each field has a plain getter and setter, with no validation or
 * conversion between them.
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AlertchildDatum {
    @SerializedName("alert_id")
    @Expose
    private String alertId;
    @SerializedName("registration_no")
    @Expose
    private String registrationNo;
    @SerializedName("device_id")
    @Expose
    private String deviceId;
    @SerializedName("alert_type_name")
    @Expose
    private String alertTypeName;
    /**
     * Uses the same alert_type_id key and String type as AlertData, so an alert can be matched to
     * its type by string equality on this id.
     */
    @SerializedName("alert_type_id")
    @Expose
    private String alertTypeId;
    @SerializedName("alert_status")
    @Expose
    private String alertStatus;
    /**
     * Time, date and combined datetime are three independent strings. Nothing here parses them or
     * keeps them consistent with each other, so a caller that needs one derived from another must
     * do that itself.
     */
    @SerializedName("alert_time")
    @Expose
    private String alertTime;
    @SerializedName("alert_date")
    @Expose
    private String alertDate;
    @SerializedName("alert_datetime")
    @Expose
    private String alertDatetime;
    /**
     * Boxed so that a missing or null JSON value stays null. Unboxing latitude or longitude to a
     * primitive double without a null check throws a NullPointerException.
     */
    @SerializedName("latitude")
    @Expose
    private Double latitude;
    @SerializedName("longitude")
    @Expose
    private Double longitude;
    @SerializedName("alert_location")
    @Expose
    private String alertLocation;
    /**
     * Declared as Object, so Gson fills it with whatever shape the JSON holds: a String for text,
     * a Double for any number, a Boolean, a map for an object, a list for an array, or null.
     * Callers must check the runtime type before casting.
     */
    @SerializedName("alert_comment")
    @Expose
    private Object alertComment;
    @SerializedName("comment_user_name")
    @Expose
    private String commentUserName;
   /**
    * Null when the key is absent. Compare it with equals, or check for null before unboxing,
    * rather than using it directly as an int.
    */
   @SerializedName("critical")
    @Expose
    private Integer critical;




    public String getAlertId() {
        return alertId;
    }

    public void setAlertId(String alertId) {
        this.alertId = alertId;
    }

    public String getRegistrationNo() {
        return registrationNo;
    }

    public void setRegistrationNo(String registrationNo) {
        this.registrationNo = registrationNo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAlertTypeName() {
        return alertTypeName;
    }

    public void setAlertTypeName(String alertTypeName) {
        this.alertTypeName = alertTypeName;
    }

    public String getAlertTypeId() {
        return alertTypeId;
    }

    public void setAlertTypeId(String alertTypeId) {
        this.alertTypeId = alertTypeId;
    }

    public String getAlertStatus() {
        return alertStatus;
    }

    public void setAlertStatus(String alertStatus) {
        this.alertStatus = alertStatus;
    }

    public String getAlertTime() {
        return alertTime;
    }

    public void setAlertTime(String alertTime) {
        this.alertTime = alertTime;
    }

    public String getAlertDate() {
        return alertDate;
    }

    public void setAlertDate(String alertDate) {
        this.alertDate = alertDate;
    }

    public String getAlertDatetime() {
        return alertDatetime;
    }

    public void setAlertDatetime(String alertDatetime) {
        this.alertDatetime = alertDatetime;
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

    public String getAlertLocation() {
        return alertLocation;
    }

    public void setAlertLocation(String alertLocation) {
        this.alertLocation = alertLocation;
    }

    public Object getAlertComment() {
        return alertComment;
    }

    public void setAlertComment(Object alertComment) {
        this.alertComment = alertComment;
    }

    public String getCommentUserName() {
        return commentUserName;
    }

    public void setCommentUserName(String commentUserName) {
        this.commentUserName = commentUserName;
    }

    public Integer getCritical() {
        return critical;
    }

    public void setCritical(Integer critical) {
        this.critical = critical;
    }
}
