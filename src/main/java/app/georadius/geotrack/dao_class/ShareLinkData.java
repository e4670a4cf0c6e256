/*
 * Holds the two string values, authkey and tempurl, that Gson reads from a JSON object; either
 * stays null when its key is missing, and nothing checks their format.
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShareLinkData {

    @SerializedName("authkey")
    @Expose
    private String authkey;
    @SerializedName("tempurl")
    @Expose
    private String tempurl;

    public String getAuthkey() {
        return authkey;
    }

    public void setAuthkey(String authkey) {
        this.authkey = authkey;
    }

    public String getTempurl() {
        return tempurl;
    }

    public void setTempurl(String tempurl) {
        this.tempurl = tempurl;
    }

}
