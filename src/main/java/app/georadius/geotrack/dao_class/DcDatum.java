/*
 * Gson model for one command record of a vehicle: command type, response, status and time, plus
 * the registration number it belongs to. Each field is read from the snake_case JSON key in its
 * annotation.
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DcDatum {

    /**
     * All fields stay as the strings the JSON carries. Any parsing of time or status is left to
     * callers.
     */
    @SerializedName("command_type")
    @Expose
    private String commandType;
    @SerializedName("command_response")
    @Expose
    private String commandResponse;
    /**
     * Status is stored as sent; no set of allowed values is checked here, so compare with equals
     * rather than ==.
     */
    @SerializedName("command_status")
    @Expose
    private String commandStatus;
    /**
     * The time is an unparsed string, so sorting or comparing times needs parsing by the caller.
     */
    @SerializedName("command_time")
    @Expose
    private String commandTime;
    @SerializedName("registration_no")
    @Expose
    private String registrationNo;

    public String getCommandType() {
        return commandType;
    }

    public void setCommandType(String commandType) {
        this.commandType = commandType;
    }

    public String getCommandResponse() {
        return commandResponse;
    }

    public void setCommandResponse(String commandResponse) {
        this.commandResponse = commandResponse;
    }

    public String getCommandStatus() {
        return commandStatus;
    }

    public void setCommandStatus(String commandStatus) {
        this.commandStatus = commandStatus;
    }

    public String getCommandTime() {
        return commandTime;
    }

    public void setCommandTime(String commandTime) {
        this.commandTime = commandTime;
    }

    public String getRegistrationNo() {
        return registrationNo;
    }

    public void setRegistrationNo(String registrationNo) {
        this.registrationNo = registrationNo;
    }

}
