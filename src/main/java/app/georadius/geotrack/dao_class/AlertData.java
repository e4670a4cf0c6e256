/*
 * Holds one alert type as Gson reads it from JSON. The id, name, priority and template are all
 * kept as strings under the snake_case keys given by @SerializedName, alongside a local selection
 * flag that callers toggle through its getter and setter.
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AlertData {
    @SerializedName("alert_type_id")
    @Expose
    private String alertTypeId;
    @SerializedName("alert_type_name")
    @Expose
    private String alertTypeName;
    @SerializedName("alert_type_priority")
    @Expose
    private String alertTypePriority;
    @SerializedName("alert_template")
    @Expose
    private String alertTemplate;

    private Boolean selectVehicle=false;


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

    public String getAlertTypePriority() {
        return alertTypePriority;
    }

    public void setAlertTypePriority(String alertTypePriority) {
        this.alertTypePriority = alertTypePriority;
    }

    public String getAlertTemplate() {
        return alertTemplate;
    }

    public void setAlertTemplate(String alertTemplate) {
        this.alertTemplate = alertTemplate;
    }

    public Boolean getSelectVehicle() {
        return selectVehicle;
    }

    public void setSelectVehicle(Boolean selectVehicle) {
        this.selectVehicle = selectVehicle;
    }
}
