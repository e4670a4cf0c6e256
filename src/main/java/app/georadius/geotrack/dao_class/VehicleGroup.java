/*
 * Gson model holding one vehicle group name, read from the "group_name" JSON key.
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VehicleGroup {

    /**
     * Stays null when the parsed object has no "group_name".
     */
    @SerializedName("group_name")
    @Expose
    private String groupName;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

}
