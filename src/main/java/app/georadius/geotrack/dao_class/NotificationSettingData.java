/*
 * Describes one alert-type setting as Gson reads it: the alert type's id and name, a per-user
 * setting id, an app-notification value, the days and time window it is active, and a user id.
 * Every value is text, ids and flags included. A caller testing a value should compare
 * constant-first, as in "x".equals(getAppNotification()), so a missing key (a null field) yields
 * false instead of a NullPointerException.
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationSettingData {

    @SerializedName("alert_type_name")
    @Expose
    private String alertTypeName;
    @SerializedName("alert_type_id")
    @Expose
    private String alertTypeId;
    @SerializedName("useralerttype_id")
    @Expose
    private String useralerttypeId;
    @SerializedName("app_notification")
    @Expose
    private String appNotification;
    /**
     * Active days come in two forms, "active_days" and "active_days_binary", held independently.
     * Setting one does not update the other, so a change must set both to keep them consistent.
     */
    @SerializedName("active_days")
    @Expose
    private String activeDays;
    /**
     * The start and end of the active window are separate strings, with no check that the start
     * comes before the end.
     */
    @SerializedName("active_time_start")
    @Expose
    private String activeTimeStart;
    @SerializedName("active_time_end")
    @Expose
    private String activeTimeEnd;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("active_days_binary")
    @Expose
    private String activeDaysBinary;

    public String getAlertTypeId() {
        return alertTypeId;
    }

    public void setAlertTypeId(String alertTypeId) {
        this.alertTypeId = alertTypeId;
    }

    public String getAlertTypeName() {
        return alertTypeName;
    }

    public void setAlertTypeName(String alertTypeName) {
        this.alertTypeName = alertTypeName;
    }

    public String getUseralerttypeId() {
        return useralerttypeId;
    }

    public void setUseralerttypeId(String useralerttypeId) {
        this.useralerttypeId = useralerttypeId;
    }

    public String getAppNotification() {
        return appNotification;
    }

    public void setAppNotification(String appNotification) {
        this.appNotification = appNotification;
    }

    public String getActiveDays() {
        return activeDays;
    }

    public void setActiveDays(String activeDays) {
        this.activeDays = activeDays;
    }

    public String getActiveTimeStart() {
        return activeTimeStart;
    }

    public void setActiveTimeStart(String activeTimeStart) {
        this.activeTimeStart = activeTimeStart;
    }

    public String getActiveTimeEnd() {
        return activeTimeEnd;
    }

    public void setActiveTimeEnd(String activeTimeEnd) {
        this.activeTimeEnd = activeTimeEnd;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getActiveDaysBinary() {
        return activeDaysBinary;
    }

    public void setActiveDaysBinary(String activeDaysBinary) {
        this.activeDaysBinary = activeDaysBinary;
    }

}
