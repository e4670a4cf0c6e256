/*
 * Holds a trip summary parsed from JSON by Gson: totals and percentages as strings, distance and
 * speed as Doubles, a moving count, and the trip_data array read into TripDatumList items. Values
 * arrive already computed, and nothing here derives one field from another. As a result, summary
 * fields and list items are independent and can disagree if the sender's data does. Each field is
 * mutable and unshared, and each is null when its key is absent.
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TripDataList {

    @SerializedName("moving_count")
    @Expose
    private Integer movingCount;
    /**
     * The per_total_ time fields are strings, so no numeric range is enforced; callers that draw
     * or add them must parse the values and handle null.
     */
    @SerializedName("per_total_idle_time")
    @Expose
    private String perTotalIdleTime;
    @SerializedName("per_total_moving_time")
    @Expose
    private String perTotalMovingTime;
    @SerializedName("per_total_stoppage_time")
    @Expose
    private String perTotalStoppageTime;
    @SerializedName("per_total_towing_time")
    @Expose
    private String perTotalTowingTime;
    @SerializedName("per_total_unreach_time")
    @Expose
    private String perTotalUnreachTime;
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("end_time")
    @Expose
    private String endTime;
    /**
     * ml and avgspMl are kept as opaque strings, exactly as sent.
     */
    @SerializedName("ml")
    @Expose
    private String ml;
    @SerializedName("avgsp_ml")
    @Expose
    private String avgspMl;
    /**
     * Double rather than String, so a JSON number such as 12.5 parses directly, while a missing
     * key gives null, which throws on unboxing.
     */
    @SerializedName("sum_of_distance")
    @Expose
    private Double sumOfDistance;
    @SerializedName("average_speed")
    @Expose
    private Double averageSpeed;
    /**
     * Typed String here, while TripDatumList declares total_working_hours as Integer, so values
     * moved between the two need conversion.
     */
    @SerializedName("total_working_hours")
    @Expose
    private String totalWorkingHours;
    /**
     * The explicit null matches the default, so an absent trip_data leaves this field null, not
     * empty.
     */
    @SerializedName("trip_data")
    @Expose
    private List<TripDatumList> tripData = null;

    /**
     * Hands back the stored list reference, so callers that sort or filter it change this object's
     * data too.
     */
    public List<TripDatumList> getTripData() {
        return tripData;
    }

    public void setTripData(List<TripDatumList> tripData) {
        this.tripData = tripData;
    }

    public Integer getMovingCount() {
        return movingCount;
    }

    public void setMovingCount(Integer movingCount) {
        this.movingCount = movingCount;
    }

    public String getPerTotalIdleTime() {
        return perTotalIdleTime;
    }

    public void setPerTotalIdleTime(String perTotalIdleTime) {
        this.perTotalIdleTime = perTotalIdleTime;
    }

    public String getPerTotalMovingTime() {
        return perTotalMovingTime;
    }

    public void setPerTotalMovingTime(String perTotalMovingTime) {
        this.perTotalMovingTime = perTotalMovingTime;
    }

    public String getPerTotalStoppageTime() {
        return perTotalStoppageTime;
    }

    public void setPerTotalStoppageTime(String perTotalStoppageTime) {
        this.perTotalStoppageTime = perTotalStoppageTime;
    }

    public String getPerTotalTowingTime() {
        return perTotalTowingTime;
    }

    public void setPerTotalTowingTime(String perTotalTowingTime) {
        this.perTotalTowingTime = perTotalTowingTime;
    }

    public String getPerTotalUnreachTime() {
        return perTotalUnreachTime;
    }

    public void setPerTotalUnreachTime(String perTotalUnreachTime) {
        this.perTotalUnreachTime = perTotalUnreachTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getMl() {
        return ml;
    }

    public void setMl(String ml) {
        this.ml = ml;
    }

    public String getAvgspMl() {
        return avgspMl;
    }

    public void setAvgspMl(String avgspMl) {
        this.avgspMl = avgspMl;
    }

    public Double getSumOfDistance() {
        return sumOfDistance;
    }

    public void setSumOfDistance(Double sumOfDistance) {
        this.sumOfDistance = sumOfDistance;
    }

    public Double getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(Double averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public String getTotalWorkingHours() {
        return totalWorkingHours;
    }

    public void setTotalWorkingHours(String totalWorkingHours) {
        this.totalWorkingHours = totalWorkingHours;
    }

}
