/*
 * Wraps a fuel report as decoded by Gson: the list of FuelDatum readings plus report-level values
 * such as the interval, consumption, date range, unit, device fuel level and a data length, each
 * tied to its JSON key. Accessors only store and return fields.
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FuelReportData {

    /**
     * Null when fuel_data is missing, which is distinct from the empty list produced when the
     * array is empty.
     */
    @SerializedName("fuel_data")
    @Expose
    private List<FuelDatum> fuelData = null;
    @SerializedName("interval")
    @Expose
    private Integer interval;
    /**
     * An Integer, so a fractional consumption value fails deserialization instead of being
     * truncated.
     */
    @SerializedName("fuel_consumption")
    @Expose
    private Integer fuelConsumption;
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("end_date")
    @Expose
    private String endDate;
    /**
     * Unit text is stored as sent and is not applied to any number here.
     */
    @SerializedName("fuel_unit")
    @Expose
    private String fuelUnit;
    @SerializedName("device_fuel_level")
    @Expose
    private String deviceFuelLevel;

    /**
     * Read from its own key and never derived from fuelData, so it may differ from
     * fuelData.size(). Loops over the readings should use the list's size.
     */
    @SerializedName("fuel_data_length")
    @Expose
    private Integer fuelDataLength;

    public List<FuelDatum> getFuelData() {
        return fuelData;
    }

    public void setFuelData(List<FuelDatum> fuelData) {
        this.fuelData = fuelData;
    }

    public Integer getInterval() {
        return interval;
    }

    public void setInterval(Integer interval) {
        this.interval = interval;
    }

    public Integer getFuelConsumption() {
        return fuelConsumption;
    }

    public void setFuelConsumption(Integer fuelConsumption) {
        this.fuelConsumption = fuelConsumption;
    }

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

    public String getFuelUnit() {
        return fuelUnit;
    }

    public void setFuelUnit(String fuelUnit) {
        this.fuelUnit = fuelUnit;
    }

    public String getDeviceFuelLevel() {
        return deviceFuelLevel;
    }

    public void setDeviceFuelLevel(String deviceFuelLevel) {
        this.deviceFuelLevel = deviceFuelLevel;
    }

    public Integer getFuelDataLength() {
        return fuelDataLength;
    }

    public void setFuelDataLength(Integer fuelDataLength) {
        this.fuelDataLength = fuelDataLength;
    }
}
