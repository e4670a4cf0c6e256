/*
 * Holds one distance report as decoded by Gson: a list of per-vehicle VehicledistanceDatum entries
 * plus report-wide figures, each field filled from the JSON key named in its annotation. Getters
 * and setters only read and write the fields. Nothing is computed or checked, so every value is
 * exactly what the payload carried, or null.
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DistanceReportData {
    /**
     * Stays null when the key is absent or JSON null, since the explicit initializer matches the
     * default. Callers must null-check before iterating.
     */
    @SerializedName("vehicledistance_data")
    @Expose
    private List<VehicledistanceDatum> vehicledistanceData = null;
    /**
     * Kept as a String, so Gson stores a JSON number here as its text, and any arithmetic needs
     * parsing by the caller.
     */
    @SerializedName("ml")
    @Expose
    private String ml;
    @SerializedName("mlph")
    @Expose
    private String mlph;
    /**
     * A boxed Double rather than a double, so a missing key reads back as null instead of 0.0.
     * Unboxing such a null throws NullPointerException.
     */
    @SerializedName("max_distance")
    @Expose
    private Double maxDistance;
    @SerializedName("min_distance")
    @Expose
    private Double minDistance;
    @SerializedName("sum_of_distance")
    @Expose
    private Double sumOfDistance;
    @SerializedName("zero_distance")
    @Expose
    private Double zeroDistance;
    /**
     * An Integer, so a fractional JSON value here makes Gson fail the parse with
     * JsonSyntaxException instead of rounding it.
     */
    @SerializedName("total_vehicle")
    @Expose
    private Integer totalVehicle;
    @SerializedName("date_text_display")
    @Expose
    private String dateTextDisplay;

    public List<VehicledistanceDatum> getVehicledistanceData() {
        return vehicledistanceData;
    }

    public void setVehicledistanceData(List<VehicledistanceDatum> vehicledistanceData) {
        this.vehicledistanceData = vehicledistanceData;
    }

    public String getMl() {
        return ml;
    }

    public void setMl(String ml) {
        this.ml = ml;
    }

    public String getMlph() {
        return mlph;
    }

    public void setMlph(String mlph) {
        this.mlph = mlph;
    }

    public Double getMaxDistance() {
        return maxDistance;
    }

    public void setMaxDistance(Double maxDistance) {
        this.maxDistance = maxDistance;
    }

    public Double getMinDistance() {
        return minDistance;
    }

    public void setMinDistance(Double minDistance) {
        this.minDistance = minDistance;
    }

    public Double getZeroDistance() {
        return zeroDistance;
    }

    public void setZeroDistance(Double zeroDistance) {
        this.zeroDistance = zeroDistance;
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

    public Double getSumOfDistance() {
        return sumOfDistance;
    }

    public void setSumOfDistance(Double sumOfDistance) {
        this.sumOfDistance = sumOfDistance;
    }

}
