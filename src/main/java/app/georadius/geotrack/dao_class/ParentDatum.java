/*
 * Gson model grouping overspeed records under one vehicle: a registration number and the list
 * parsed from "overspeed_data".
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ParentDatum {

    @SerializedName("registration_no")
    @Expose
    private String registrationNo;
    @SerializedName("overspeed_data")
    @Expose
    private List<OverspeedDatum_> overspeedData = null;

    public String getRegistrationNo() {
        return registrationNo;
    }

    public void setRegistrationNo(String registrationNo) {
        this.registrationNo = registrationNo;
    }

    public List<OverspeedDatum_> getOverspeedData() {
        return overspeedData;
    }

    public void setOverspeedData(List<OverspeedDatum_> overspeedData) {
        this.overspeedData = overspeedData;
    }

}
