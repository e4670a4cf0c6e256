/*
 * Wraps the JSON array under devicepicture_data as a list of DevicepictureDatum. The list starts
 * null and stays null when that key is absent, so callers must check it before iterating.
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CameraData {

    @SerializedName("devicepicture_data")
    @Expose
    private List<DevicepictureDatum> devicepictureData = null;

    public List<DevicepictureDatum> getDevicepictureData() {
        return devicepictureData;
    }

    public void setDevicepictureData(List<DevicepictureDatum> devicepictureData) {
        this.devicepictureData = devicepictureData;
    }

}
