/*
 * Carries one JSON response body between Gson and the app. Each field is bound to the snake_case
 * key in its SerializedName, and the alert_data array is read into a list of AlertDatum objects.
 * Gson fills the fields by reflection, so the setters matter only to code that builds or edits an
 * instance by hand. Nothing is validated or shared, and every field is a boxed type or reference
 * that stays null when its key is absent from the JSON.
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchAlertList {

    /**
     * The min and max registration and count fields are typed String, so any numeric comparison or
     * arithmetic needs parsing by the caller, which must handle null and non-numeric text.
     */
    @SerializedName("min_registration_no")
    @Expose
    private String minRegistrationNo;
    @SerializedName("min_alert_count")
    @Expose
    private String minAlertCount;
    @SerializedName("max_registration_no")
    @Expose
    private String maxRegistrationNo;
    @SerializedName("max_alert_count")
    @Expose
    private String maxAlertCount;
    @SerializedName("date_text_display")
    @Expose
    private String dateTextDisplay;
    /**
     * Boxed Integer rather than int, so a missing or null JSON value leaves null here, and
     * unboxing it in arithmetic throws NullPointerException.
     */
    @SerializedName("emergency_alert")
    @Expose
    private Integer emergencyAlert;
    @SerializedName("antenna_alert")
    @Expose
    private Integer antennaAlert;
    @SerializedName("geofence_violation")
    @Expose
    private Integer geofenceViolation;
    @SerializedName("power_down")
    @Expose
    private Integer powerDown;
    @SerializedName("battery_disconnected")
    @Expose
    private Integer batteryDisconnected;
    @SerializedName("tampering_alert")
    @Expose
    private Integer tamperingAlert;
    /**
     * A non-integer JSON value here, such as 3.5, makes Gson throw JsonSyntaxException for the
     * whole response rather than skipping this field.
     */
    @SerializedName("total_vehicle")
    @Expose
    private Integer totalVehicle;
    @SerializedName("total_alert_count")
    @Expose
    private Integer totalAlertCount;
    /**
     * The null initializer matches the default, so the field stays null rather than empty when
     * alert_data is missing; iterate only after a null check.
     */
    @SerializedName("alert_data")
    @Expose
    private List<AlertDatum> alertData = null;

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object.
     */
    public List<AlertDatum> getAlertData() {
        return alertData;
    }

    public void setAlertData(List<AlertDatum> alertData) {
        this.alertData = alertData;
    }

    public String getMaxRegistrationNo() {
        return maxRegistrationNo;
    }

    public void setMaxRegistrationNo(String maxRegistrationNo) {
        this.maxRegistrationNo = maxRegistrationNo;
    }

    public String getMaxAlertCount() {
        return maxAlertCount;
    }

    public void setMaxAlertCount(String maxAlertCount) {
        this.maxAlertCount = maxAlertCount;
    }

    public String getMinRegistrationNo() {
        return minRegistrationNo;
    }

    public void setMinRegistrationNo(String minRegistrationNo) {
        this.minRegistrationNo = minRegistrationNo;
    }

    public String getMinAlertCount() {
        return minAlertCount;
    }

    public void setMinAlertCount(String minAlertCount) {
        this.minAlertCount = minAlertCount;
    }

    public Integer getTotalVehicle() {
        return totalVehicle;
    }

    public void setTotalVehicle(Integer totalVehicle) {
        this.totalVehicle = totalVehicle;
    }

    public String getDateTextDisplay() {
        return dateTextDisplay;
    }

    public void setDateTextDisplay(String dateTextDisplay) {
        this.dateTextDisplay = dateTextDisplay;
    }

    public Integer getEmergencyAlert() {
        return emergencyAlert;
    }

    public void setEmergencyAlert(Integer emergencyAlert) {
        this.emergencyAlert = emergencyAlert;
    }

    public Integer getAntennaAlert() {
        return antennaAlert;
    }

    public void setAntennaAlert(Integer antennaAlert) {
        this.antennaAlert = antennaAlert;
    }

    public Integer getGeofenceViolation() {
        return geofenceViolation;
    }

    public void setGeofenceViolation(Integer geofenceViolation) {
        this.geofenceViolation = geofenceViolation;
    }

    public Integer getPowerDown() {
        return powerDown;
    }

    public void setPowerDown(Integer powerDown) {
        this.powerDown = powerDown;
    }

    public Integer getBatteryDisconnected() {
        return batteryDisconnected;
    }

    public void setBatteryDisconnected(Integer batteryDisconnected) {
        this.batteryDisconnected = batteryDisconnected;
    }

    public Integer getTamperingAlert() {
        return tamperingAlert;
    }

    public void setTamperingAlert(Integer tamperingAlert) {
        this.tamperingAlert = tamperingAlert;
    }

    public Integer getTotalAlertCount() {
        return totalAlertCount;
    }

    public void setTotalAlertCount(Integer totalAlertCount) {
        this.totalAlertCount = totalAlertCount;
    }

}
