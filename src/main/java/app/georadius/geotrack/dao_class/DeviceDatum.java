/*
 * Gson model for one vehicle row: registration number, speed and total distance.
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceDatum {

    @SerializedName("registration_no")
    @Expose
    private String registrationNo;
    /**
     * Speed and distance are strings, not numbers, so callers must parse them before any
     * arithmetic. Gson also reads a JSON number into a String field as its text form.
     */
    @SerializedName("speed")
    @Expose
    private String speed;
    @SerializedName("total_distance")
    @Expose
    private String totalDistance;

    public String getRegistrationNo() {
        return registrationNo;
    }

    public void setRegistrationNo(String registrationNo) {
        this.registrationNo = registrationNo;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(String totalDistance) {
        this.totalDistance = totalDistance;
    }

}
