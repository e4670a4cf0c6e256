/*
 * Holds the two values Gson reads from the "st_x" and "st_y" keys, both kept as text. Callers must
 * parse them before any numeric use; for example, Double.parseDouble("12.5") gives 12.5.
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GeofencepointData {
    @SerializedName("st_x")
    @Expose
    private String stX;
    @SerializedName("st_y")
    @Expose
    private String stY;

    public String getStX() {
        return stX;
    }

    public void setStX(String stX) {
        this.stX = stX;
    }

    public String getStY() {
        return stY;
    }

    public void setStY(String stY) {
        this.stY = stY;
    }

}
