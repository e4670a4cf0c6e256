/*
 * Gson model for a reply holding two lists, read from the JSON keys vehicle_group and
 * vehicle_user; each getter returns the list Gson set, or null when that key was absent, so
 * callers must check before iterating.
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserGroupDetailsData {

    @SerializedName("vehicle_group")
    @Expose
    private List<VehicleGroup> vehicleGroup = null;
    @SerializedName("vehicle_user")
    @Expose
    private List<VehicleUser> vehicleUser = null;

    public List<VehicleGroup> getVehicleGroup() {
        return vehicleGroup;
    }

    public void setVehicleGroup(List<VehicleGroup> vehicleGroup) {
        this.vehicleGroup = vehicleGroup;
    }

    public List<VehicleUser> getVehicleUser() {
        return vehicleUser;
    }

    public void setVehicleUser(List<VehicleUser> vehicleUser) {
        this.vehicleUser = vehicleUser;
    }

}
