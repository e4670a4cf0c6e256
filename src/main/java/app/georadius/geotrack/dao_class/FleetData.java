/*
 * Carries a fleet-wide time report decoded by Gson: the per-vehicle FleetDatum list, vehicle
 * counts, a display date, totals and percentage totals for idle, moving, stoppage, towing and
 * unreach time, and max/min value and index pairs for four of those categories. Each field is
 * bound to the JSON key in its SerializedName, and the accessors only copy references in and out,
 * with no validation or derivation. Because almost every figure is a String, numeric work such as
 * comparing or charting needs parsing by the caller. An absent key leaves the field null.
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FleetData {

    /**
     * Null until a fleet_data key is present, while an empty JSON array gives an empty list, so
     * callers must tell the two apart.
     */
    @SerializedName("fleet_data")
    @Expose
    private List<FleetDatum> fleetData = null;
    /**
     * Separate from totalVehicle below, with its own key. Nothing here keeps the two in agreement.
     */
    @SerializedName("total_vehicle_count")
    @Expose
    private Integer totalVehicleCount;
    /**
     * Display text is taken as sent, and no date parsing happens here.
     */
    @SerializedName("date_text_display")
    @Expose
    private String dateTextDisplay;
    /**
     * The time totals are Strings, so whatever the server sends is stored verbatim without
     * parsing, and a JSON number arrives as its text.
     */
    @SerializedName("total_idle_time")
    @Expose
    private String totalIdleTime;
    /**
     * Each per_ field pairs with the total above it by key name only. The class does not compute
     * or check the percentage, so the values need not add up to anything.
     */
    @SerializedName("per_total_idle_time")
    @Expose
    private String perTotalIdleTime;
    @SerializedName("total_moving_time")
    @Expose
    private String totalMovingTime;
    @SerializedName("per_total_moving_time")
    @Expose
    private String perTotalMovingTime;
    @SerializedName("total_stoppage_time")
    @Expose
    private String totalStoppageTime;
    @SerializedName("per_total_stoppage_time")
    @Expose
    private String perTotalStoppageTime;
    /**
     * Towing has a total and a percentage but, unlike idle, moving, stoppage and unreach, no max
     * or min pair among the fields below.
     */
    @SerializedName("total_towing_time")
    @Expose
    private String totalTowingTime;
    @SerializedName("per_total_towing_time")
    @Expose
    private String perTotalTowingTime;
    @SerializedName("total_unreach_time")
    @Expose
    private String totalUnreachTime;
    @SerializedName("per_total_unreach_time")
    @Expose
    private String perTotalUnreachTime;
    @SerializedName("total_vehicle")
    @Expose
    private Integer totalVehicle;
    /**
     * These keys are camelCase, unlike the snake_case keys above. A renamed JSON name must match
     * the server's spelling exactly, or Gson leaves the field null.
     */
    @SerializedName("maxValueIdle")
    @Expose
    private String maxValueIdle;
    /**
     * Stored as a String even though its key says index. Any numeric use needs Integer.parseInt,
     * which throws NumberFormatException on non-digit text or null.
     */
    @SerializedName("maxIndexIdle")
    @Expose
    private String maxIndexIdle;

    /**
     * The moving pair uses the short suffix Mov in its keys, which must be kept exactly as
     * spelled.
     */
    @SerializedName("maxValueMov")
    @Expose
    private String maxValueMov;
    @SerializedName("maxIndexMov")
    @Expose
    private String maxIndexMov;

    @SerializedName("maxValueStop")
    @Expose
    private String maxValueStop;
    @SerializedName("maxIndexStop")
    @Expose
    private String maxIndexStop;

    @SerializedName("maxValueUnreach")
    @Expose
    private String maxValueUnreach;

    @SerializedName("maxIndexUnreach")
    @Expose
    private String maxIndexUnreach;

    /**
     * The min group mirrors the max group field for field, so adding a category means adding both
     * pairs plus their accessors.
     */
    @SerializedName("minValueIdle")
    @Expose
    private String minValueIdle;
    @SerializedName("minIndexIdle")
    @Expose
    private String minIndexIdle;

    @SerializedName("minValueMov")
    @Expose
    private String minValueMov;
    @SerializedName("minIndexMov")
    @Expose
    private String minIndexMov;

    @SerializedName("minValueStop")
    @Expose
    private String minValueStop;
    @SerializedName("minIndexStop")
    @Expose
    private String minIndexStop;

    @SerializedName("minValueUnreach")
    @Expose
    private String minValueUnreach;

    @SerializedName("minIndexUnreach")
    @Expose
    private String minIndexUnreach;


    /**
     * Returns the stored reference itself, so changes a caller makes to the list are seen by every
     * later reader of this object.
     */
    public List<FleetDatum> getFleetData() {
        return fleetData;
    }

    public void setFleetData(List<FleetDatum> fleetData) {
        this.fleetData = fleetData;
    }

    public String getMaxValueIdle() {
        return maxValueIdle;
    }

    public void setMaxValueIdle(String maxValueIdle) {
        this.maxValueIdle = maxValueIdle;
    }

    public String getMaxIndexIdle() {
        return maxIndexIdle;
    }

    public void setMaxIndexIdle(String maxIndexIdle) {
        this.maxIndexIdle = maxIndexIdle;
    }

    public String getMaxValueMov() {
        return maxValueMov;
    }

    public void setMaxValueMov(String maxValueMov) {
        this.maxValueMov = maxValueMov;
    }

    public String getMaxIndexMov() {
        return maxIndexMov;
    }

    public void setMaxIndexMov(String maxIndexMov) {
        this.maxIndexMov = maxIndexMov;
    }

    public String getMaxValueStop() {
        return maxValueStop;
    }

    public void setMaxValueStop(String maxValueStop) {
        this.maxValueStop = maxValueStop;
    }

    public String getMaxIndexStop() {
        return maxIndexStop;
    }

    public void setMaxIndexStop(String maxIndexStop) {
        this.maxIndexStop = maxIndexStop;
    }

    public String getMaxValueUnreach() {
        return maxValueUnreach;
    }

    public void setMaxValueUnreach(String maxValueUnreach) {
        this.maxValueUnreach = maxValueUnreach;
    }

    public String getMaxIndexUnreach() {
        return maxIndexUnreach;
    }

    public void setMaxIndexUnreach(String maxIndexUnreach) {
        this.maxIndexUnreach = maxIndexUnreach;
    }

    public String getMinValueIdle() {
        return minValueIdle;
    }

    public void setMinValueIdle(String minValueIdle) {
        this.minValueIdle = minValueIdle;
    }

    public String getMinIndexIdle() {
        return minIndexIdle;
    }

    public void setMinIndexIdle(String minIndexIdle) {
        this.minIndexIdle = minIndexIdle;
    }

    public String getMinValueMov() {
        return minValueMov;
    }

    public void setMinValueMov(String minValueMov) {
        this.minValueMov = minValueMov;
    }

    public String getMinIndexMov() {
        return minIndexMov;
    }

    public void setMinIndexMov(String minIndexMov) {
        this.minIndexMov = minIndexMov;
    }

    public String getMinValueStop() {
        return minValueStop;
    }

    public void setMinValueStop(String minValueStop) {
        this.minValueStop = minValueStop;
    }

    public String getMinIndexStop() {
        return minIndexStop;
    }

    public void setMinIndexStop(String minIndexStop) {
        this.minIndexStop = minIndexStop;
    }

    public String getMinValueUnreach() {
        return minValueUnreach;
    }

    public void setMinValueUnreach(String minValueUnreach) {
        this.minValueUnreach = minValueUnreach;
    }

    public String getMinIndexUnreach() {
        return minIndexUnreach;
    }

    public void setMinIndexUnreach(String minIndexUnreach) {
        this.minIndexUnreach = minIndexUnreach;
    }


    /**
     * getTotalVehicleCount and getTotalVehicle read different fields, so use the one whose key the
     * server fills.
     */
    public Integer getTotalVehicleCount() {
        return totalVehicleCount;
    }

    public void setTotalVehicleCount(Integer totalVehicleCount) {
        this.totalVehicleCount = totalVehicleCount;
    }

    public String getDateTextDisplay() {
        return dateTextDisplay;
    }

    public void setDateTextDisplay(String dateTextDisplay) {
        this.dateTextDisplay = dateTextDisplay;
    }

    public String getTotalIdleTime() {
        return totalIdleTime;
    }

    /**
     * Setters do no checks, and passing null clears a value the same way an absent key does.
     */
    public void setTotalIdleTime(String totalIdleTime) {
        this.totalIdleTime = totalIdleTime;
    }

    public String getPerTotalIdleTime() {
        return perTotalIdleTime;
    }

    public void setPerTotalIdleTime(String perTotalIdleTime) {
        this.perTotalIdleTime = perTotalIdleTime;
    }

    public String getTotalMovingTime() {
        return totalMovingTime;
    }

    public void setTotalMovingTime(String totalMovingTime) {
        this.totalMovingTime = totalMovingTime;
    }

    public String getPerTotalMovingTime() {
        return perTotalMovingTime;
    }

    public void setPerTotalMovingTime(String perTotalMovingTime) {
        this.perTotalMovingTime = perTotalMovingTime;
    }

    public String getTotalStoppageTime() {
        return totalStoppageTime;
    }

    public void setTotalStoppageTime(String totalStoppageTime) {
        this.totalStoppageTime = totalStoppageTime;
    }

    public String getPerTotalStoppageTime() {
        return perTotalStoppageTime;
    }

    public void setPerTotalStoppageTime(String perTotalStoppageTime) {
        this.perTotalStoppageTime = perTotalStoppageTime;
    }

    public String getTotalTowingTime() {
        return totalTowingTime;
    }

    public void setTotalTowingTime(String totalTowingTime) {
        this.totalTowingTime = totalTowingTime;
    }

    public String getPerTotalTowingTime() {
        return perTotalTowingTime;
    }

    public void setPerTotalTowingTime(String perTotalTowingTime) {
        this.perTotalTowingTime = perTotalTowingTime;
    }

    public String getTotalUnreachTime() {
        return totalUnreachTime;
    }

    public void setTotalUnreachTime(String totalUnreachTime) {
        this.totalUnreachTime = totalUnreachTime;
    }

    public String getPerTotalUnreachTime() {
        return perTotalUnreachTime;
    }

    public void setPerTotalUnreachTime(String perTotalUnreachTime) {
        this.perTotalUnreachTime = perTotalUnreachTime;
    }

    /**
     * Unboxing this Integer into an int throws NullPointerException when total_vehicle was absent.
     */
    public Integer getTotalVehicle() {
        return totalVehicle;
    }

    public void setTotalVehicle(Integer totalVehicle) {
        this.totalVehicle = totalVehicle;
    }

}
