/*
 * Wraps the JSON array under dc_data as a list of DcDatum. The list is null unless decoded with
 * that key present or set explicitly.
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeviceCommandList {

    @SerializedName("dc_data")
    @Expose
    private List<DcDatum> dcData = null;

    public List<DcDatum> getDcData() {
        return dcData;
    }

    public void setDcData(List<DcDatum> dcData) {
        this.dcData = dcData;
    }

}
