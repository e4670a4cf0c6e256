/*
 * Gson model for one temperature reading: the log start time, the temperature and the location,
 * all strings.
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TemperatureDatum {

    /**
     * The start time is unparsed, so any ordering by time needs parsing by the caller.
     */
    @SerializedName("log_date_start")
    @Expose
    private String logDateStart;
    /**
     * The temperature is text, and a JSON number is read into it as its string form. Parse it
     * before comparing or averaging values.
     */
    @SerializedName("temperature")
    @Expose
    private String temperature;
    @SerializedName("location")
    @Expose
    private String location;

    public String getLogDateStart() {
        return logDateStart;
    }

    public void setLogDateStart(String logDateStart) {
        this.logDateStart = logDateStart;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

}
