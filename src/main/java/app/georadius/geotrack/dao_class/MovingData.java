/*
 * Wraps the "spml" text and a list of TripMovingDatum entries that Gson fills from
 * "trip_moving_data".
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MovingData {
    @SerializedName("spml")
    @Expose
    private String spml;
    /**
     * Stays null, not empty, when the key is absent or JSON null, so iterate only after a null
     * check.
     */
    @SerializedName("trip_moving_data")
    @Expose
    private List<TripMovingDatum> tripMovingData = null;

    public List<TripMovingDatum> getTripMovingData() {
        return tripMovingData;
    }

    public void setTripMovingData(List<TripMovingDatum> tripMovingData) {
        this.tripMovingData = tripMovingData;
    }

    public String getSpml() {
        return spml;
    }

    public void setSpml(String spml) {
        this.spml = spml;
    }
}
