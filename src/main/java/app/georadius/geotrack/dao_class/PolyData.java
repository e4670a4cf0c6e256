/*
 * Holds one vehicle's trip summary as Gson reads it: trip count, vehicle type id, total working
 * hours, summed distance, registration number, and a list of TripDatum entries.
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PolyData {

    /**
     * The count comes from its own "trip_count" key and is never checked against the size of the
     * trip list, so the two can differ. A missing key leaves it null, and unboxing that to int
     * throws NullPointerException.
     */
    @SerializedName("trip_count")
    @Expose
    private Integer tripCount;
    @SerializedName("vehicle_type_id")
    @Expose
    private String vehicleTypeId;
    /**
     * Working hours and distance stay text, so totals across vehicles need parsing first.
     */
    @SerializedName("total_working_hours")
    @Expose
    private String totalWorkingHours;
    @SerializedName("sum_of_distance")
    @Expose
    private String sumOfDistance;
    @SerializedName("trip_data")
    @Expose
    private List<TripDatum> tripData = null;
    @SerializedName("registration_no")
    @Expose
    private String registrationNo;

    public List<TripDatum> getTripData() {
        return tripData;
    }

    public void setTripData(List<TripDatum> tripData) {
        this.tripData = tripData;
    }

    public String getSumOfDistance() {
        return sumOfDistance;
    }

    public void setSumOfDistance(String sumOfDistance) {
        this.sumOfDistance = sumOfDistance;
    }

    public Integer getTripCount() {
        return tripCount;
    }

    public void setTripCount(Integer tripCount) {
        this.tripCount = tripCount;
    }

    public String getVehicleTypeId() {
        return vehicleTypeId;
    }

    public void setVehicleTypeId(String vehicleTypeId) {
        this.vehicleTypeId = vehicleTypeId;
    }

    public String getRegistrationNo() {
        return registrationNo;
    }

    public void setRegistrationNo(String registrationNo) {
        this.registrationNo = registrationNo;
    }

    public String getTotalWorkingHours() {
        return totalWorkingHours;
    }

    public void setTotalWorkingHours(String totalWorkingHours) {
        this.totalWorkingHours = totalWorkingHours;
    }
}
