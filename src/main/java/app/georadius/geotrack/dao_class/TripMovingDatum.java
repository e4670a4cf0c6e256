/*
 * Gson model for one moving segment of a trip: start and end date, start and end location, and
 * speed, all strings.
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TripMovingDatum {

    /**
     * Dates are unparsed strings, so durations or ordering need parsing. Sorting the strings
     * matches time order only if the server's format does.
     */
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("start_location")
    @Expose
    private String startLocation;
    @SerializedName("end_date")
    @Expose
    private String endDate;
    @SerializedName("end_location")
    @Expose
    private String endLocation;
    /**
     * Speed is text too; a JSON number is read into it as its string form, so parse it before
     * arithmetic.
     */
    @SerializedName("speed")
    @Expose
    private String speed;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartLocation() {
        return startLocation;
    }

    public void setStartLocation(String startLocation) {
        this.startLocation = startLocation;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndLocation() {
        return endLocation;
    }

    public void setEndLocation(String endLocation) {
        this.endLocation = endLocation;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

}
