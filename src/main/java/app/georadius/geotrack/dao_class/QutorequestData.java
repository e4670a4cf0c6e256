/*
 * Holds the single value Gson reads from the capitalised "Quota" key. Key matching is
 * case-sensitive, so a lowercase "quota" in the JSON leaves this field null.
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QutorequestData {

    @SerializedName("Quota")
    @Expose
    private String quota;

    public String getQuota() {
        return quota;
    }

    public void setQuota(String quota) {
        this.quota = quota;
    }

}
