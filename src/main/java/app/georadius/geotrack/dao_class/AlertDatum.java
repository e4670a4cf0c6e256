/*
 * Gson model for one vehicle's alert entry: a registration number and its list of child alert
 * records, mapped from the JSON keys in the annotations.
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AlertDatum {

    @SerializedName("registration_no")
    @Expose
    private String registrationNo;
    @SerializedName("alertchild_data")
    @Expose
    private List<AlertchildDatum> alertchildData = null;

    public String getRegistrationNo() {
        return registrationNo;
    }

    public void setRegistrationNo(String registrationNo) {
        this.registrationNo = registrationNo;
    }

    public List<AlertchildDatum> getAlertchildData() {
        return alertchildData;
    }

    public void setAlertchildData(List<AlertchildDatum> alertchildData) {
        this.alertchildData = alertchildData;
    }

}
