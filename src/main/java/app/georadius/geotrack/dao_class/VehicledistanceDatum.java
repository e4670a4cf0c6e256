/*
 * Gson data holder for one record: the start_date and end_date strings as received and a
 * device_data list of DeviceDatum, each with a plain getter and setter.
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VehicledistanceDatum {

    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("end_date")
    @Expose
    private String endDate;
    @SerializedName("device_data")
    @Expose
    private List<DeviceDatum> deviceData = null;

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

    public List<DeviceDatum> getDeviceData() {
        return deviceData;
    }

    public void setDeviceData(List<DeviceDatum> deviceData) {
        this.deviceData = deviceData;
    }

}
