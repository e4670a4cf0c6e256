/*
 * Gson model holding one username, read from the "username" JSON key.
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VehicleUser {

    /**
     * Stays null when the parsed object has no "username".
     */
    @SerializedName("username")
    @Expose
    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
