/*
 * Holds a vehicle count and the list of ReturnJson entries that Gson reads from "return_json". The
 * count is a separate Integer, not derived from the list, and either one is null when its key is
 * absent.
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RenewLicense {
    @SerializedName("vehicle_count")
    @Expose
    private Integer vehicleCount;
    @SerializedName("return_json")
    @Expose
    private List<ReturnJson> returnJson = null;

    public List<ReturnJson> getReturnJson() {
        return returnJson;
    }

    public void setReturnJson(List<ReturnJson> returnJson) {
        this.returnJson = returnJson;
    }

    public Integer getVehicleCount() {
        return vehicleCount;
    }

    public void setVehicleCount(Integer vehicleCount) {
        this.vehicleCount = vehicleCount;
    }
}
