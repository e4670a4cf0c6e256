/*
 * Holds one vehicle entry as Gson reads it from JSON: device id, registration number, a time
 * duration, a distance, and the driver's name and phone number. All of these are Strings that the
 * accessors pass through unchanged.
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NearestVehicleData {

    @SerializedName("device_id")
    @Expose
    private String deviceId;
    @SerializedName("registration_no")
    @Expose
    private String registrationNo;
    /**
     * Duration and distance stay raw text, so sorting entries by them needs numeric parsing first;
     * String order puts "10" before "9".
     */
    @SerializedName("time_duration")
    @Expose
    private String timeDuration;
    @SerializedName("distance")
    @Expose
    private String distance;

    @SerializedName("driver_name")
    @Expose
    private String driver_name;
    @SerializedName("driver_phone_number")
    @Expose
    private String driver_phone_number;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getRegistrationNo() {
        return registrationNo;
    }

    public void setRegistrationNo(String registrationNo) {
        this.registrationNo = registrationNo;
    }

    public String getTimeDuration() {
        return timeDuration;
    }

    public void setTimeDuration(String timeDuration) {
        this.timeDuration = timeDuration;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public String getDriver_phone_number() {
        return driver_phone_number;
    }

    public void setDriver_phone_number(String driver_phone_number) {
        this.driver_phone_number = driver_phone_number;
    }
}
