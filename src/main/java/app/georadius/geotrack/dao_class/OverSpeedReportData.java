/*
 * Holds an over-speed report as Gson reads it: a vehicle count, a display date text, the total
 * over-speed value and count, the average, highest and minimum speeds, and a list of ParentDatum
 * entries. Nothing here recomputes the summary values from the list, so they are only as
 * consistent with it as the JSON that supplied them.
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OverSpeedReportData {

    /**
     * Integer and Double fields are null when their keys are missing, so unboxing them, as in int
     * n = getTotalVehicle(), throws NullPointerException; check for null first.
     */
    @SerializedName("total_vehicle")
    @Expose
    private Integer totalVehicle;
    @SerializedName("date_text_display")
    @Expose
    private String dateTextDisplay;
    @SerializedName("total_overspeed_value")
    @Expose
    private Double totalOverspeedValue;
    @SerializedName("total_overspeed_count")
    @Expose
    private Integer totalOverspeedCount;
    /**
     * The three speed summaries are Strings while the total is a Double, so comparing them needs a
     * parse, which fails on empty text.
     */
    @SerializedName("average_speed")
    @Expose
    private String averageSpeed;
    @SerializedName("highest_speed")
    @Expose
    private String highestSpeed;
    @SerializedName("minimum_speed")
    @Expose
    private String minimumSpeed;
    @SerializedName("parent_data")
    @Expose
    private List<ParentDatum> parentData = null;

    public List<ParentDatum> getParentData() {
        return parentData;
    }

    public void setParentData(List<ParentDatum> parentData) {
        this.parentData = parentData;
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

    public Double getTotalOverspeedValue() {
        return totalOverspeedValue;
    }

    public void setTotalOverspeedValue(Double totalOverspeedValue) {
        this.totalOverspeedValue = totalOverspeedValue;
    }

    public Integer getTotalOverspeedCount() {
        return totalOverspeedCount;
    }

    public void setTotalOverspeedCount(Integer totalOverspeedCount) {
        this.totalOverspeedCount = totalOverspeedCount;
    }

    public String getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(String averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public String getHighestSpeed() {
        return highestSpeed;
    }

    public void setHighestSpeed(String highestSpeed) {
        this.highestSpeed = highestSpeed;
    }

    public String getMinimumSpeed() {
        return minimumSpeed;
    }

    public void setMinimumSpeed(String minimumSpeed) {
        this.minimumSpeed = minimumSpeed;
    }
}
