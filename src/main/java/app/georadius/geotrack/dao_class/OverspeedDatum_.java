/*
 * Holds one over-speed entry as Gson reads it: registration number, log start date, speed in two
 * forms, over-speed date and date-time, driver name, location name, device id, and latitude and
 * longitude. The accessors only read and replace fields; no field is derived from another.
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OverspeedDatum_ {

    @SerializedName("registration_no")
    @Expose
    private String registrationNo;
    @SerializedName("log_date_start")
    @Expose
    private String logDateStart;
    /**
     * Speed arrives twice, as text from "speed" and as a Double from "speedint", and the two are
     * set independently. Sort or compare by getSpeedint() after a null check, since text order
     * would put "100" before "95".
     */
    @SerializedName("speed")
    @Expose
    private String speed;
    @SerializedName("speedint")
    @Expose
    private Double speedint;
    /**
     * Date and date-time are separate strings, and nothing here keeps them in step.
     */
    @SerializedName("ov_date")
    @Expose
    private String ovDate;
    @SerializedName("ov_datetime")
    @Expose
    private String ovDatetime;
    @SerializedName("driver_name")
    @Expose
    private String driverName;
    @SerializedName("location_name")
    @Expose
    private String locationName;
    @SerializedName("device_id")
    @Expose
    private String deviceId;
    /**
     * Latitude and longitude are boxed Doubles that are null when their keys are absent, so check
     * both before using them as a position; unboxing a null throws NullPointerException.
     */
    @SerializedName("latitude")
    @Expose
    private Double latitude;
    @SerializedName("longitude")
    @Expose
    private Double longitude;

    public String getRegistrationNo() {
        return registrationNo;
    }

    public void setRegistrationNo(String registrationNo) {
        this.registrationNo = registrationNo;
    }

    public String getLogDateStart() {
        return logDateStart;
    }

    public void setLogDateStart(String logDateStart) {
        this.logDateStart = logDateStart;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public Double getSpeedint() {
        return speedint;
    }

    public void setSpeedint(Double speedint) {
        this.speedint = speedint;
    }

    public String getOvDate() {
        return ovDate;
    }

    public void setOvDate(String ovDate) {
        this.ovDate = ovDate;
    }

    public String getOvDatetime() {
        return ovDatetime;
    }

    public void setOvDatetime(String ovDatetime) {
        this.ovDatetime = ovDatetime;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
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

}
