/*
 * Describes one trip segment parsed from a JSON object by Gson. It holds start and end dates,
 * moving start and end dates, and start and end coordinates with location text. It also carries
 * interval, distance, status, fuel, speed, seconds, temperature, humidity and working-hours
 * values. Coordinates are Doubles and a few counts are Integers, while the rest stay strings for
 * callers to parse. TripDataList holds these objects in its trip_data list, and every field is
 * mutable, unshared and null when its key is absent.
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TripDatumList {

    /**
     * start_date and mov_start_date are separate keys, as are end_date and mov_end_date; the class
     * keeps them apart and never derives one pair from the other.
     */
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("mov_start_date")
    @Expose
    private String movStartDate;
    /**
     * Start and end coordinates are boxed Doubles, and any of them can be null when its key is
     * missing, so check all four before drawing a line.
     */
    @SerializedName("start_latitude")
    @Expose
    private Double startLatitude;

    @SerializedName("start_longitude")
    @Expose
    private Double startLongitude;
    @SerializedName("start_location")
    @Expose
    private String startLocation;
    @SerializedName("end_latitude")
    @Expose
    private Double endLatitude;

    @SerializedName("end_longitude")
    @Expose
    private Double endLongitude;
    @SerializedName("end_location")
    @Expose
    private String endLocation;
    @SerializedName("end_date")
    @Expose
    private String endDate;
    @SerializedName("mov_end_date")
    @Expose
    private String movEndDate;
    @SerializedName("time_interval")
    @Expose
    private String timeInterval;
    /**
     * distance is stored as text, so adding segment distances needs parsing and a null check.
     */
    @SerializedName("distance")
    @Expose
    private String distance;
    /**
     * vehicle_status_image is an Integer, while vehicle_status beside it is text, so the two are
     * read and compared in different ways.
     */
    @SerializedName("vehicle_status_image")
    @Expose
    private Integer vehicleStatusImage;
    @SerializedName("vehicle_status")
    @Expose
    private String vehicleStatus;
    @SerializedName("fuel_level")
    @Expose
    private String fuelLevel;
    /**
     * Text here, while TripDataList parses its average_speed as a Double, so moving a segment
     * value into the summary needs parsing.
     */
    @SerializedName("average_speed")
    @Expose
    private String averageSpeed;
    /**
     * Gson reads diff_secs as a whole number, so a fractional value such as 12.5 fails the whole
     * parse with JsonSyntaxException.
     */
    @SerializedName("diff_secs")
    @Expose
    private Integer diffSecs;
    /**
     * temperature is an Integer and humidity a string, so a decimal temperature in the JSON fails
     * parsing, while any humidity text is accepted.
     */
    @SerializedName("temperature")
    @Expose
    private Integer temperature;
    @SerializedName("humidity")
    @Expose
    private String humidity;
    /**
     * Integer here but String in TripDataList under the same key, so the two values cannot be
     * assigned across without conversion.
     */
    @SerializedName("total_working_hours")
    @Expose
    private Integer totalWorkingHours;

    public Double getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(Double startLatitude) {
        this.startLatitude = startLatitude;
    }

    public Double getStartLongitude() {
        return startLongitude;
    }

    public void setStartLongitude(Double startLongitude) {
        this.startLongitude = startLongitude;
    }

    public String getStartLocation() {
        return startLocation;
    }

    public void setStartLocation(String startLocation) {
        this.startLocation = startLocation;
    }

    public Double getEndLatitude() {
        return endLatitude;
    }

    public void setEndLatitude(Double endLatitude) {
        this.endLatitude = endLatitude;
    }

    public Double getEndLongitude() {
        return endLongitude;
    }

    public void setEndLongitude(Double endLongitude) {
        this.endLongitude = endLongitude;
    }

    public String getEndLocation() {
        return endLocation;
    }

    public void setEndLocation(String endLocation) {
        this.endLocation = endLocation;
    }

    public String getVehicleStatus() {
        return vehicleStatus;
    }

    public void setVehicleStatus(String vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
    }

    public String getFuelLevel() {
        return fuelLevel;
    }

    public void setFuelLevel(String fuelLevel) {
        this.fuelLevel = fuelLevel;
    }

    public Integer getTemperature() {
        return temperature;
    }

    public void setTemperature(Integer temperature) {
        this.temperature = temperature;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getMovStartDate() {
        return movStartDate;
    }

    public void setMovStartDate(String movStartDate) {
        this.movStartDate = movStartDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getMovEndDate() {
        return movEndDate;
    }

    public void setMovEndDate(String movEndDate) {
        this.movEndDate = movEndDate;
    }

    public String getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(String timeInterval) {
        this.timeInterval = timeInterval;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public Integer getVehicleStatusImage() {
        return vehicleStatusImage;
    }

    public void setVehicleStatusImage(Integer vehicleStatusImage) {
        this.vehicleStatusImage = vehicleStatusImage;
    }

    public String getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(String averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public Integer getDiffSecs() {
        return diffSecs;
    }

    public void setDiffSecs(Integer diffSecs) {
        this.diffSecs = diffSecs;
    }

    public Integer getTotalWorkingHours() {
        return totalWorkingHours;
    }

    public void setTotalWorkingHours(Integer totalWorkingHours) {
        this.totalWorkingHours = totalWorkingHours;
    }

}
