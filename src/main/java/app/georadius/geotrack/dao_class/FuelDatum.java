/*
 * Represents one logged reading in a fuel report, decoded by Gson into fields named by each
 * annotation's key: record id, start and end log times, position, speed, ignition, fuel figures,
 * temperature, analog voltage and distance. The field types decide how each key is decoded.
 * Strings keep the payload text, the Doubles and the Integer must hold numbers or numeric strings,
 * and Object fields take whatever JSON shape arrives. Accessors only move values in and out.
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FuelDatum {
    @SerializedName("gps_data_id")
    @Expose
    private String gpsDataId;
    /**
     * Start and end times are raw Strings, and no parsing or ordering between them is enforced.
     */
    @SerializedName("log_date_start")
    @Expose
    private String logDateStart;
    @SerializedName("log_date_end")
    @Expose
    private String logDateEnd;
    /**
     * Typed Object, so Gson picks the Java type from the JSON: a number becomes a Double, a string
     * a String, an object a map, an array a list, and null stays null. Callers must check the type
     * before casting.
     */
    @SerializedName("altitude")
    @Expose
    private Object altitude;
    @SerializedName("speed")
    @Expose
    private String speed;
    @SerializedName("direction")
    @Expose
    private Object direction;
    @SerializedName("ignition_status")
    @Expose
    private String ignitionStatus;
    @SerializedName("device_serial")
    @Expose
    private Object deviceSerial;
    @SerializedName("comp_stamp")
    @Expose
    private Object compStamp;
    /**
     * A Double, so a missing coordinate stays null, and mapping code should skip such a point
     * rather than unbox it.
     */
    @SerializedName("longitude")
    @Expose
    private Double longitude;
    @SerializedName("latitude")
    @Expose
    private Double latitude;
    @SerializedName("actual_fuel_level")
    @Expose
    private Object actualFuelLevel;
    /**
     * An Integer field, so a fractional JSON value such as 2.5 makes Gson fail the whole parse
     * with JsonSyntaxException rather than round it.
     */
    @SerializedName("fuel_avg")
    @Expose
    private Integer fuelAvg;
    @SerializedName("temperature")
    @Expose
    private String temperature;
    @SerializedName("analog_voltage")
    @Expose
    private String analogVoltage;
    /**
     * Fuel level is a String while actual_fuel_level above is an Object, so the two can arrive in
     * different forms and are not linked in code.
     */
    @SerializedName("fuel_level")
    @Expose
    private String fuelLevel;
    @SerializedName("distance")
    @Expose
    private Double distance;

    public String getGpsDataId() {
        return gpsDataId;
    }

    public void setGpsDataId(String gpsDataId) {
        this.gpsDataId = gpsDataId;
    }

    public String getLogDateStart() {
        return logDateStart;
    }

    public void setLogDateStart(String logDateStart) {
        this.logDateStart = logDateStart;
    }

    public String getLogDateEnd() {
        return logDateEnd;
    }

    public void setLogDateEnd(String logDateEnd) {
        this.logDateEnd = logDateEnd;
    }

    public Object getAltitude() {
        return altitude;
    }

    public void setAltitude(Object altitude) {
        this.altitude = altitude;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public Object getDirection() {
        return direction;
    }

    public void setDirection(Object direction) {
        this.direction = direction;
    }

    public String getIgnitionStatus() {
        return ignitionStatus;
    }

    public void setIgnitionStatus(String ignitionStatus) {
        this.ignitionStatus = ignitionStatus;
    }

    public Object getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(Object deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public Object getCompStamp() {
        return compStamp;
    }

    public void setCompStamp(Object compStamp) {
        this.compStamp = compStamp;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Object getActualFuelLevel() {
        return actualFuelLevel;
    }

    public void setActualFuelLevel(Object actualFuelLevel) {
        this.actualFuelLevel = actualFuelLevel;
    }

    public Integer getFuelAvg() {
        return fuelAvg;
    }

    public void setFuelAvg(Integer fuelAvg) {
        this.fuelAvg = fuelAvg;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getAnalogVoltage() {
        return analogVoltage;
    }

    public void setAnalogVoltage(String analogVoltage) {
        this.analogVoltage = analogVoltage;
    }

    public String getFuelLevel() {
        return fuelLevel;
    }

    public void setFuelLevel(String fuelLevel) {
        this.fuelLevel = fuelLevel;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }
}
