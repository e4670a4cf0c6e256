/*
 * Carries a single geofence identifier that Gson fills from the geofence_id key, stored as a
 * String with plain accessors.
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GeofenceData {
    @SerializedName("geofence_id")
    @Expose
    private String geofenceId;

    public String getGeofenceId() {
        return geofenceId;
    }

    public void setGeofenceId(String geofenceId) {
        this.geofenceId = geofenceId;
    }
}
