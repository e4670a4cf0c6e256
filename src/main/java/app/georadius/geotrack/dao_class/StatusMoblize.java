/*
 * Models one JSON record describing a command: its id, type, text, response and status, its ref,
 * device and link ids, and several time stamps, each bound by SerializedName. Every property is a
 * String, including the times and ids, so no date or number is checked during parsing. A value
 * that arrives as a JSON number is stored as its text. Fields are mutable and unshared, and each
 * is null when its key is absent.
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusMoblize {
    /**
     * commandId and refId stay Strings even when the JSON sends numbers, so equality checks
     * compare text; for example, a value sent as 12 reads as "12" and one sent as 12.0 reads as
     * "12.0", and the two differ.
     */
    @SerializedName("command_id")
    @Expose
    private String commandId;
    @SerializedName("command_type")
    @Expose
    private String commandType;
    @SerializedName("command_text")
    @Expose
    private String commandText;
    @SerializedName("command_response")
    @Expose
    private String commandResponse;
    /**
     * command_time, command_valid_from, command_valid_till, command_ack_time and
     * command_response_time are raw strings, so comparing them, for instance to test whether now
     * falls between valid_from and valid_till, needs the caller to parse them first.
     */
    @SerializedName("command_time")
    @Expose
    private String commandTime;
    @SerializedName("command_valid_till")
    @Expose
    private String commandValidTill;
    /**
     * command_status is free text here; any set of allowed values is decided by the sender and the
     * callers, not enforced by this class.
     */
    @SerializedName("command_status")
    @Expose
    private String commandStatus;
    @SerializedName("command_response_time")
    @Expose
    private String commandResponseTime;
    @SerializedName("command_ack_time")
    @Expose
    private String commandAckTime;
    @SerializedName("ref_id")
    @Expose
    private String refId;
    @SerializedName("device_id")
    @Expose
    private String deviceId;
    @SerializedName("link_id")
    @Expose
    private String linkId;
    @SerializedName("link_type")
    @Expose
    private String linkType;
    /**
     * Declared after the other fields but bound by its key name alone, so its position does not
     * affect parsing.
     */
    @SerializedName("command_valid_from")
    @Expose
    private String commandValidFrom;

    public String getCommandId() {
        return commandId;
    }

    public void setCommandId(String commandId) {
        this.commandId = commandId;
    }

    public String getCommandType() {
        return commandType;
    }

    public void setCommandType(String commandType) {
        this.commandType = commandType;
    }

    public String getCommandText() {
        return commandText;
    }

    public void setCommandText(String commandText) {
        this.commandText = commandText;
    }

    public String getCommandResponse() {
        return commandResponse;
    }

    public void setCommandResponse(String commandResponse) {
        this.commandResponse = commandResponse;
    }

    public String getCommandValidTill() {
        return commandValidTill;
    }

    public void setCommandValidTill(String commandValidTill) {
        this.commandValidTill = commandValidTill;
    }

    public String getCommandStatus() {
        return commandStatus;
    }

    public void setCommandStatus(String commandStatus) {
        this.commandStatus = commandStatus;
    }

    public String getCommandResponseTime() {
        return commandResponseTime;
    }

    public void setCommandResponseTime(String commandResponseTime) {
        this.commandResponseTime = commandResponseTime;
    }

    public String getCommandAckTime() {
        return commandAckTime;
    }

    public void setCommandAckTime(String commandAckTime) {
        this.commandAckTime = commandAckTime;
    }

    public String getCommandTime() {
        return commandTime;
    }

    public void setCommandTime(String commandTime) {
        this.commandTime = commandTime;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getCommandValidFrom() {
        return commandValidFrom;
    }

    public void setCommandValidFrom(String commandValidFrom) {
        this.commandValidFrom = commandValidFrom;
    }

}
