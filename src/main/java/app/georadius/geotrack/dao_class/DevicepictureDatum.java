/*
 * Gson model for one picture record of a device: its id, creation date and location, all kept as
 * strings.
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DevicepictureDatum {

    /**
     * Each field is bound to its JSON key, so a Java field can be renamed freely, but changing a
     * SerializedName value breaks parsing.
     */
    @SerializedName("devicepicture_id")
    @Expose
    private String devicepictureId;
    /**
     * The creation date is raw text and is not parsed into a date type here.
     */
    @SerializedName("create_date")
    @Expose
    private String createDate;
    @SerializedName("location")
    @Expose
    private String location;

    public String getDevicepictureId() {
        return devicepictureId;
    }

    public void setDevicepictureId(String devicepictureId) {
        this.devicepictureId = devicepictureId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

}
