/*
 * Gson envelope for a temperature report: result code, message and a TemperatureData payload read
 * from "data".
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TemperatureReportData {

    /**
     * Boxed so a missing "result" yields null rather than 0; unboxing null throws.
     */
    @SerializedName("result")
    @Expose
    private Integer result;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Gson builds the TemperatureData from the nested object; it stays null when "data" is absent.
     */
    @SerializedName("data")
    @Expose
    private TemperatureData data;

    public Integer getResult() {
        return result;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public TemperatureData getData() {
        return data;
    }

    public void setData(TemperatureData data) {
        this.data = data;
    }

}
