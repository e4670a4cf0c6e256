/*
 * Gson envelope for a camera report response: an integer result code, a message, and a CameraData
 * payload read from "data".
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CameraReportData {

    /**
     * Boxed Integer, so a response without "result" leaves it null rather than 0, and unboxing
     * null throws.
     */
    @SerializedName("result")
    @Expose
    private Integer result;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private CameraData data;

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

    public CameraData getData() {
        return data;
    }

    public void setData(CameraData data) {
        this.data = data;
    }

}
