/*
 * Holds one vehicle record as a flat set of nullable fields that Gson fills from, and writes back
 * to, a JSON object whose keys come from each field's @SerializedName. Gson builds the object
 * through the implicit no-argument constructor and sets fields directly by reflection, so the
 * getters and setters play no part in parsing. They serve only code that reads or changes the
 * object afterwards. Most values keep the payload's text in String fields; a few Double, Integer
 * and Object fields use their declared type to decide how Gson parses the token. No method
 * derives, checks or links one field to another, so each field is independent, may be null, and
 * needs no call order.
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Has no behaviour beyond plain accessors. equals, hashCode and toString come from Object, so two
 * records parsed from identical JSON compare unequal, and putting them in a set or using them as
 * map keys groups them by identity, not by content.
 */
public class Vehicle {
    @SerializedName("device_id")
    @Expose
    private String deviceId;
    @SerializedName("device_serial")
    @Expose
    private String deviceSerial;
    @SerializedName("voice_no")
    @Expose
    private String voiceNo;
    @SerializedName("sim_no")
    @Expose
    private String simNo;
    @SerializedName("serial_no")
    @Expose
    private String serialNo;
    /**
     * Held as text, so any arithmetic on the interval needs a parse where it is used. A null or
     * non-numeric value then fails at that point, not during deserialization.
     */
    @SerializedName("reporting_interval")
    @Expose
    private String reportingInterval;
    @SerializedName("scheme_id")
    @Expose
    private String schemeId;
    /**
     * Gson does no date handling for String fields, so this keeps whatever format the payload
     * sends. Comparing two such dates is a text comparison unless they are parsed first.
     */
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("fence_id")
    @Expose
    private String fenceId;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("log_report_for")
    @Expose
    private String logReportFor;
    @SerializedName("registration_no")
    @Expose
    private String registrationNo;
    @SerializedName("device_icon_set")
    @Expose
    private String deviceIconSet;
    @SerializedName("vehicle_type_id")
    @Expose
    private String vehicleTypeId;
    @SerializedName("device_type_id")
    @Expose
    private String deviceTypeId;
    /**
     * Both speed_limit and speed are stored as text. Comparing them as strings gives the wrong
     * order for numbers: "100".compareTo("90") is negative because '1' sorts before '9'. Parse
     * both values before comparing.
     */
    @SerializedName("speed_limit")
    @Expose
    private String speedLimit;
    @SerializedName("device_code")
    @Expose
    private String deviceCode;
    @SerializedName("last_update")
    @Expose
    private String lastUpdate;
    /**
     * Coordinates stay as String, so code that plots them must parse them first, for example
     * Double.parseDouble("28.61") gives 28.61. That call throws NumberFormatException for an empty
     * string and NullPointerException when the key was absent.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("altitude")
    @Expose
    private String altitude;
    @SerializedName("direction")
    @Expose
    private String direction;
    @SerializedName("ignition_status")
    @Expose
    private String ignitionStatus;
    @SerializedName("comp_stamp")
    @Expose
    private String compStamp;
    @SerializedName("geofence_id")
    @Expose
    private String geofenceId;
    @SerializedName("speed")
    @Expose
    private String speed;
    @SerializedName("reporting_interval_stopped")
    @Expose
    private String reportingIntervalStopped;
    @SerializedName("log_file_duration")
    @Expose
    private String logFileDuration;
    @SerializedName("device_reporting_ip")
    @Expose
    private String deviceReportingIp;
    /**
     * The port is text as well; a caller needing a number must use something like
     * Integer.parseInt, which turns "5023" into 5023 and throws on null or an empty value.
     */
    @SerializedName("device_reporting_port")
    @Expose
    private String deviceReportingPort;
    @SerializedName("device_tag")
    @Expose
    private String deviceTag;
    @SerializedName("digital_sensor_status")
    @Expose
    private String digitalSensorStatus;
    @SerializedName("gps_odometer")
    @Expose
    private String gpsOdometer;
    @SerializedName("record_status")
    @Expose
    private String recordStatus;
    @SerializedName("digital_sensor_layout")
    @Expose
    private String digitalSensorLayout;
    @SerializedName("gmt_correction")
    @Expose
    private String gmtCorrection;
    @SerializedName("fuel_level")
    @Expose
    private String fuelLevel;
    @SerializedName("engine_no")
    @Expose
    private String engineNo;
    @SerializedName("chassis_no")
    @Expose
    private String chassisNo;
    @SerializedName("purchase_date")
    @Expose
    private String purchaseDate;
    @SerializedName("fuel_level_change_threshold")
    @Expose
    private String fuelLevelChangeThreshold;
    @SerializedName("seating_capacity")
    @Expose
    private String seatingCapacity;
    @SerializedName("timeout_interval")
    @Expose
    private String timeoutInterval;
    @SerializedName("unit_rate")
    @Expose
    private String unitRate;
    @SerializedName("fuel_level_percentage")
    @Expose
    private String fuelLevelPercentage;
    @SerializedName("alert_status_time")
    @Expose
    private String alertStatusTime;
    @SerializedName("alert_type_id")
    @Expose
    private String alertTypeId;
    @SerializedName("vehicle_status")
    @Expose
    private String vehicleStatus;
    @SerializedName("device_pin")
    @Expose
    private String devicePin;
    @SerializedName("device_note")
    @Expose
    private String deviceNote;
    @SerializedName("po_number")
    @Expose
    private String poNumber;
    @SerializedName("billing_term")
    @Expose
    private String billingTerm;
    @SerializedName("next_billing_date")
    @Expose
    private String nextBillingDate;
    @SerializedName("billing_status")
    @Expose
    private String billingStatus;
    @SerializedName("app_type")
    @Expose
    private String appType;
    @SerializedName("app_id")
    @Expose
    private String appId;
    @SerializedName("humidity")
    @Expose
    private String humidity;
    /**
     * Read as a Double, unlike humidity just above. Gson accepts a JSON number such as 31.5 and
     * also a quoted numeric string "31.5". A non-numeric string such as "NA" makes the whole
     * fromJson call throw, so the entire record is lost, not just this field.
     */
    @SerializedName("temperature")
    @Expose
    private Double temperature;
    @SerializedName("camera_status")
    @Expose
    private String cameraStatus;
    @SerializedName("gps_data_id")
    @Expose
    private String gpsDataId;
    @SerializedName("fuel_tank_capacity")
    @Expose
    private String fuelTankCapacity;
    @SerializedName("fuel_mileage")
    @Expose
    private String fuelMileage;
    @SerializedName("gmt_difference_for_consolidated_data")
    @Expose
    private String gmtDifferenceForConsolidatedData;
    @SerializedName("installation_date")
    @Expose
    private String installationDate;
    @SerializedName("record_start_date")
    @Expose
    private String recordStartDate;
    @SerializedName("fleetvendor_id")
    @Expose
    private String fleetvendorId;
    @SerializedName("manual_odometer")
    @Expose
    private String manualOdometer;
    @SerializedName("driver_id")
    @Expose
    private String driverId;
    @SerializedName("vehicle_fuel_type")
    @Expose
    private String vehicleFuelType;
    @SerializedName("loan_from")
    @Expose
    private String loanFrom;
    @SerializedName("installment_amount")
    @Expose
    private String installmentAmount;
    @SerializedName("installment_period")
    @Expose
    private String installmentPeriod;
    @SerializedName("vehicle_lease_to")
    @Expose
    private String vehicleLeaseTo;
    @SerializedName("vehicle_model_id")
    @Expose
    private String vehicleModelId;
    @SerializedName("installment_period_from")
    @Expose
    private String installmentPeriodFrom;
    @SerializedName("installment_period_to")
    @Expose
    private String installmentPeriodTo;
    @SerializedName("analog_voltage")
    @Expose
    private String analogVoltage;
    @SerializedName("standard_average")
    @Expose
    private String standardAverage;
    @SerializedName("registration_date")
    @Expose
    private String registrationDate;
    @SerializedName("vehicle_make_id")
    @Expose
    private String vehicleMakeId;
    @SerializedName("vehiclesegment_id")
    @Expose
    private String vehiclesegmentId;
    @SerializedName("vehicle_color")
    @Expose
    private String vehicleColor;
    @SerializedName("insurance_from")
    @Expose
    private String insuranceFrom;
    @SerializedName("vehiclebrand_id")
    @Expose
    private String vehiclebrandId;
    @SerializedName("alert_interval")
    @Expose
    private String alertInterval;
    @SerializedName("fleet_vehicle_category")
    @Expose
    private String fleetVehicleCategory;
    /**
     * Like every String field, this one takes a string, number, boolean or null token. If a nested
     * JSON object or array appears under this key, the String adapter cannot read it and the whole
     * fromJson call fails with JsonSyntaxException.
     */
    @SerializedName("json_coulmns")
    @Expose
    private String jsonCoulmns;
    @SerializedName("geom")
    @Expose
    private String geom;
    @SerializedName("activertime_start")
    @Expose
    private String activertimeStart;
    @SerializedName("activertime_end")
    @Expose
    private String activertimeEnd;
    @SerializedName("max_idling_time")
    @Expose
    private String maxIdlingTime;
    @SerializedName("max_stopped_time")
    @Expose
    private String maxStoppedTime;
    @SerializedName("max_ac_usage_time")
    @Expose
    private String maxAcUsageTime;
    @SerializedName("raw_data")
    @Expose
    private String rawData;
    /**
     * Declared as Object, so Gson chooses the Java type from the JSON token. A string stays a
     * String, a number becomes a Double (5 arrives as 5.0), true or false becomes a Boolean, an
     * object becomes a LinkedTreeMap and an array an ArrayList. Readers must test with instanceof
     * before casting.
     */
    @SerializedName("save_raw_log")
    @Expose
    private Object saveRawLog;
    @SerializedName("old_latitude")
    @Expose
    private String oldLatitude;
    @SerializedName("old_longitude")
    @Expose
    private String oldLongitude;
    @SerializedName("alert_type_name")
    @Expose
    private String alertTypeName;
    @SerializedName("alert_icon")
    @Expose
    private String alertIcon;
    @SerializedName("driver_name")
    @Expose
    private String driverName;
    @SerializedName("driver_mobile")
    @Expose
    private String driverMobile;
    @SerializedName("data_color")
    @Expose
    private String dataColor;
    @SerializedName("data_text")
    @Expose
    private String dataText;
    /**
     * Double accepts fractional values such as 12.7 exactly as sent. A missing key leaves null,
     * not 0.0, so callers that add distances must handle null before unboxing.
     */
    @SerializedName("distance")
    @Expose
    private Double distance;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("today_distance")
    @Expose
    private Double todayDistance;
    @SerializedName("week_distance")
    @Expose
    private Double weekDistance;
    @SerializedName("sensor_icon")
    @Expose
    private String sensorIcon;
    /**
     * Read as an Integer. Gson takes 1 or "1", but a fractional 1.5 or text such as "on" makes the
     * parse throw JsonSyntaxException. An absent or null key leaves the field null.
     */
    @SerializedName("alert_status")
    @Expose
    private Integer alertStatus;
    @SerializedName("alert_icons")
    @Expose
    private String alertIcons;
    /**
     * Same runtime-type rules as save_raw_log above. Here a nested JSON object arrives as a
     * LinkedTreeMap of its keys, not as a String, so treating it as text gives the map's toString
     * form.
     */
    @SerializedName("alert_location")
    @Expose
    private Object alertLocation;
    /**
     * Integer, like alert_status, so the same parse rules apply. A numeric string is accepted and
     * a non-integral value fails the parse.
     */
    @SerializedName("device_status")
    @Expose
    private Integer deviceStatus;
    @SerializedName("location_id")
    @Expose
    private String locationId;
    @SerializedName("last_update_date")
    @Expose
    private String lastUpdateDate;
    @SerializedName("last_update_time")
    @Expose
    private String lastUpdateTime;

    /**
     * This key is text, while the status_tt_diff_sec key below is an Integer. The two are filled
     * from separate keys and nothing here keeps them consistent.
     */
    @SerializedName("status_total_time")
    @Expose
    private String statusTotalTime;

    /**
     * An Integer holds at most 2147483647. A larger whole number in the payload makes Gson's int
     * read throw, and the parse fails with JsonSyntaxException.
     */
    @SerializedName("status_tt_diff_sec")
    @Expose
    private Integer statusTtDiffSec;

    @SerializedName("fuel_to_show")
    @Expose
    private String fuelToShow;

    /**
     * Whole numbers only, unlike the Double distance fields above. A payload value of 12.7 here
     * fails the parse instead of being truncated to 12.
     */
    @SerializedName("vehicle_distance")
    @Expose
    private Integer vehicleDistance;

    /**
     * The Java name keeps the JSON key's underscore, and so do the accessors below. Bean-style
     * tools that derive property names from getters will therefore see a property called
     * parking_status.
     */
    @SerializedName("parking_status")
    @Expose
    private Integer parking_status;

    /**
     * @return The parking_status
     */
    public Integer getParking_status() {
        return parking_status;
    }

    /**
     * @param parking_status The parking_status
     */
    public void setParking_status(Integer parking_status) {
        this.parking_status = parking_status;
    }

    /**
     * All accessors store and return the reference as it is. None of them check, trim or convert,
     * so a null left by an absent key passes straight through to callers.
     */
    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public String getVoiceNo() {
        return voiceNo;
    }

    public void setVoiceNo(String voiceNo) {
        this.voiceNo = voiceNo;
    }

    public String getSimNo() {
        return simNo;
    }

    public void setSimNo(String simNo) {
        this.simNo = simNo;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getReportingInterval() {
        return reportingInterval;
    }

    public void setReportingInterval(String reportingInterval) {
        this.reportingInterval = reportingInterval;
    }

    public String getSchemeId() {
        return schemeId;
    }

    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getFenceId() {
        return fenceId;
    }

    public void setFenceId(String fenceId) {
        this.fenceId = fenceId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLogReportFor() {
        return logReportFor;
    }

    public void setLogReportFor(String logReportFor) {
        this.logReportFor = logReportFor;
    }

    public String getRegistrationNo() {
        return registrationNo;
    }

    public void setRegistrationNo(String registrationNo) {
        this.registrationNo = registrationNo;
    }

    /**
     * Returns the String field widened to Object. Because the field and its setter are both
     * String, the result can only be a String or null: callers can cast it to String, or use
     * String.valueOf, which gives the text "null" for a missing value.
     */
    public Object getDeviceIconSet() {
        return deviceIconSet;
    }

    public void setDeviceIconSet(String deviceIconSet) {
        this.deviceIconSet = deviceIconSet;
    }

    public String getVehicleTypeId() {
        return vehicleTypeId;
    }

    public void setVehicleTypeId(String vehicleTypeId) {
        this.vehicleTypeId = vehicleTypeId;
    }

    public String getDeviceTypeId() {
        return deviceTypeId;
    }

    public void setDeviceTypeId(String deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public String getSpeedLimit() {
        return speedLimit;
    }

    public void setSpeedLimit(String speedLimit) {
        this.speedLimit = speedLimit;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAltitude() {
        return altitude;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getIgnitionStatus() {
        return ignitionStatus;
    }

    public void setIgnitionStatus(String ignitionStatus) {
        this.ignitionStatus = ignitionStatus;
    }

    public String getCompStamp() {
        return compStamp;
    }

    public void setCompStamp(String compStamp) {
        this.compStamp = compStamp;
    }

    /**
     * geofence_id and fence_id are separate keys filled independently; setting one leaves the
     * other unchanged, and both can be non-null with different values.
     */
    public Object getGeofenceId() {
        return geofenceId;
    }

    public void setGeofenceId(String geofenceId) {
        this.geofenceId = geofenceId;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getReportingIntervalStopped() {
        return reportingIntervalStopped;
    }

    public void setReportingIntervalStopped(String reportingIntervalStopped) {
        this.reportingIntervalStopped = reportingIntervalStopped;
    }

    public String getLogFileDuration() {
        return logFileDuration;
    }

    public void setLogFileDuration(String logFileDuration) {
        this.logFileDuration = logFileDuration;
    }

    public String getDeviceReportingIp() {
        return deviceReportingIp;
    }

    public void setDeviceReportingIp(String deviceReportingIp) {
        this.deviceReportingIp = deviceReportingIp;
    }

    public String getDeviceReportingPort() {
        return deviceReportingPort;
    }

    public void setDeviceReportingPort(String deviceReportingPort) {
        this.deviceReportingPort = deviceReportingPort;
    }

    public String getDeviceTag() {
        return deviceTag;
    }

    public void setDeviceTag(String deviceTag) {
        this.deviceTag = deviceTag;
    }

    public String getDigitalSensorStatus() {
        return digitalSensorStatus;
    }

    public void setDigitalSensorStatus(String digitalSensorStatus) {
        this.digitalSensorStatus = digitalSensorStatus;
    }

    /**
     * gps_odometer and manual_odometer, further below, are separate text fields. Neither is
     * computed from the other, and any total or difference needs both parsed by the caller.
     */
    public String getGpsOdometer() {
        return gpsOdometer;
    }

    public void setGpsOdometer(String gpsOdometer) {
        this.gpsOdometer = gpsOdometer;
    }

    public String getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(String recordStatus) {
        this.recordStatus = recordStatus;
    }

    public String getDigitalSensorLayout() {
        return digitalSensorLayout;
    }

    public void setDigitalSensorLayout(String digitalSensorLayout) {
        this.digitalSensorLayout = digitalSensorLayout;
    }

    public String getGmtCorrection() {
        return gmtCorrection;
    }

    public void setGmtCorrection(String gmtCorrection) {
        this.gmtCorrection = gmtCorrection;
    }

    public String getFuelLevel() {
        return fuelLevel;
    }

    public void setFuelLevel(String fuelLevel) {
        this.fuelLevel = fuelLevel;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getChassisNo() {
        return chassisNo;
    }

    public void setChassisNo(String chassisNo) {
        this.chassisNo = chassisNo;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    /**
     * Another String field behind an Object getter. Numeric use needs a cast and then a parse, for
     * example Double.parseDouble((String) getFuelLevelChangeThreshold()), which throws
     * NullPointerException when the key was absent.
     */
    public Object getFuelLevelChangeThreshold() {
        return fuelLevelChangeThreshold;
    }

    public void setFuelLevelChangeThreshold(String fuelLevelChangeThreshold) {
        this.fuelLevelChangeThreshold = fuelLevelChangeThreshold;
    }

    public String getSeatingCapacity() {
        return seatingCapacity;
    }

    public void setSeatingCapacity(String seatingCapacity) {
        this.seatingCapacity = seatingCapacity;
    }

    public String getTimeoutInterval() {
        return timeoutInterval;
    }

    public void setTimeoutInterval(String timeoutInterval) {
        this.timeoutInterval = timeoutInterval;
    }

    public String getUnitRate() {
        return unitRate;
    }

    public void setUnitRate(String unitRate) {
        this.unitRate = unitRate;
    }

    public Object getFuelLevelPercentage() {
        return fuelLevelPercentage;
    }

    public void setFuelLevelPercentage(String fuelLevelPercentage) {
        this.fuelLevelPercentage = fuelLevelPercentage;
    }

    /**
     * Filled from alert_status_time, independently of the Integer alert_status; setting one never
     * updates the other.
     */
    public Object getAlertStatusTime() {
        return alertStatusTime;
    }

    public void setAlertStatusTime(String alertStatusTime) {
        this.alertStatusTime = alertStatusTime;
    }

    public Object getAlertTypeId() {
        return alertTypeId;
    }

    public void setAlertTypeId(String alertTypeId) {
        this.alertTypeId = alertTypeId;
    }

    public Object getVehicleStatus() {
        return vehicleStatus;
    }

    public void setVehicleStatus(String vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
    }

    public String getDevicePin() {
        return devicePin;
    }

    public void setDevicePin(String devicePin) {
        this.devicePin = devicePin;
    }

    public Object getDeviceNote() {
        return deviceNote;
    }

    public void setDeviceNote(String deviceNote) {
        this.deviceNote = deviceNote;
    }

    public String getPoNumber() {
        return poNumber;
    }

    public void setPoNumber(String poNumber) {
        this.poNumber = poNumber;
    }

    public String getBillingTerm() {
        return billingTerm;
    }

    public void setBillingTerm(String billingTerm) {
        this.billingTerm = billingTerm;
    }

    public String getNextBillingDate() {
        return nextBillingDate;
    }

    public void setNextBillingDate(String nextBillingDate) {
        this.nextBillingDate = nextBillingDate;
    }

    public String getBillingStatus() {
        return billingStatus;
    }

    public void setBillingStatus(String billingStatus) {
        this.billingStatus = billingStatus;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public Object getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    /**
     * Returns the boxed Double. Unboxing it into a double throws NullPointerException when
     * temperature was absent or null in the payload.
     */
    public Double getTemperature() {
        return temperature;
    }

    public void setTemperature(Double temperature) {
        this.temperature = temperature;
    }

    public String getCameraStatus() {
        return cameraStatus;
    }

    public void setCameraStatus(String cameraStatus) {
        this.cameraStatus = cameraStatus;
    }

    public String getGpsDataId() {
        return gpsDataId;
    }

    public void setGpsDataId(String gpsDataId) {
        this.gpsDataId = gpsDataId;
    }

    public String getFuelTankCapacity() {
        return fuelTankCapacity;
    }

    public void setFuelTankCapacity(String fuelTankCapacity) {
        this.fuelTankCapacity = fuelTankCapacity;
    }

    public String getFuelMileage() {
        return fuelMileage;
    }

    public void setFuelMileage(String fuelMileage) {
        this.fuelMileage = fuelMileage;
    }

    public String getGmtDifferenceForConsolidatedData() {
        return gmtDifferenceForConsolidatedData;
    }

    public void setGmtDifferenceForConsolidatedData(String gmtDifferenceForConsolidatedData) {
        this.gmtDifferenceForConsolidatedData = gmtDifferenceForConsolidatedData;
    }

    public String getInstallationDate() {
        return installationDate;
    }

    public void setInstallationDate(String installationDate) {
        this.installationDate = installationDate;
    }

    public String getRecordStartDate() {
        return recordStartDate;
    }

    public void setRecordStartDate(String recordStartDate) {
        this.recordStartDate = recordStartDate;
    }

    public Object getFleetvendorId() {
        return fleetvendorId;
    }

    public void setFleetvendorId(String fleetvendorId) {
        this.fleetvendorId = fleetvendorId;
    }

    /**
     * Object-typed getter over a String; callers get a String or null after casting.
     */
    public Object getManualOdometer() {
        return manualOdometer;
    }

    public void setManualOdometer(String manualOdometer) {
        this.manualOdometer = manualOdometer;
    }

    public Object getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public Object getVehicleFuelType() {
        return vehicleFuelType;
    }

    public void setVehicleFuelType(String vehicleFuelType) {
        this.vehicleFuelType = vehicleFuelType;
    }

    public String getLoanFrom() {
        return loanFrom;
    }

    public void setLoanFrom(String loanFrom) {
        this.loanFrom = loanFrom;
    }

    public Object getInstallmentAmount() {
        return installmentAmount;
    }

    public void setInstallmentAmount(String installmentAmount) {
        this.installmentAmount = installmentAmount;
    }

    public Object getInstallmentPeriod() {
        return installmentPeriod;
    }

    public void setInstallmentPeriod(String installmentPeriod) {
        this.installmentPeriod = installmentPeriod;
    }

    public String getVehicleLeaseTo() {
        return vehicleLeaseTo;
    }

    public void setVehicleLeaseTo(String vehicleLeaseTo) {
        this.vehicleLeaseTo = vehicleLeaseTo;
    }

    public Object getVehicleModelId() {
        return vehicleModelId;
    }

    public void setVehicleModelId(String vehicleModelId) {
        this.vehicleModelId = vehicleModelId;
    }

    public String getInstallmentPeriodFrom() {
        return installmentPeriodFrom;
    }

    public void setInstallmentPeriodFrom(String installmentPeriodFrom) {
        this.installmentPeriodFrom = installmentPeriodFrom;
    }

    public String getInstallmentPeriodTo() {
        return installmentPeriodTo;
    }

    public void setInstallmentPeriodTo(String installmentPeriodTo) {
        this.installmentPeriodTo = installmentPeriodTo;
    }

    public Object getAnalogVoltage() {
        return analogVoltage;
    }

    public void setAnalogVoltage(String analogVoltage) {
        this.analogVoltage = analogVoltage;
    }

    public String getStandardAverage() {
        return standardAverage;
    }

    public void setStandardAverage(String standardAverage) {
        this.standardAverage = standardAverage;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }

    public Object getVehicleMakeId() {
        return vehicleMakeId;
    }

    public void setVehicleMakeId(String vehicleMakeId) {
        this.vehicleMakeId = vehicleMakeId;
    }

    public Object getVehiclesegmentId() {
        return vehiclesegmentId;
    }

    public void setVehiclesegmentId(String vehiclesegmentId) {
        this.vehiclesegmentId = vehiclesegmentId;
    }

    public String getVehicleColor() {
        return vehicleColor;
    }

    public void setVehicleColor(String vehicleColor) {
        this.vehicleColor = vehicleColor;
    }

    public String getInsuranceFrom() {
        return insuranceFrom;
    }

    public void setInsuranceFrom(String insuranceFrom) {
        this.insuranceFrom = insuranceFrom;
    }

    public Object getVehiclebrandId() {
        return vehiclebrandId;
    }

    public void setVehiclebrandId(String vehiclebrandId) {
        this.vehiclebrandId = vehiclebrandId;
    }

    public String getAlertInterval() {
        return alertInterval;
    }

    public void setAlertInterval(String alertInterval) {
        this.alertInterval = alertInterval;
    }

    public Object getFleetVehicleCategory() {
        return fleetVehicleCategory;
    }

    public void setFleetVehicleCategory(String fleetVehicleCategory) {
        this.fleetVehicleCategory = fleetVehicleCategory;
    }

    public String getJsonCoulmns() {
        return jsonCoulmns;
    }

    public void setJsonCoulmns(String jsonCoulmns) {
        this.jsonCoulmns = jsonCoulmns;
    }

    public String getGeom() {
        return geom;
    }

    public void setGeom(String geom) {
        this.geom = geom;
    }

    /**
     * The start and end values are independent strings. Nothing here checks that start comes
     * before end, or that both are present together.
     */
    public Object getActivertimeStart() {
        return activertimeStart;
    }

    public void setActivertimeStart(String activertimeStart) {
        this.activertimeStart = activertimeStart;
    }

    public Object getActivertimeEnd() {
        return activertimeEnd;
    }

    public void setActivertimeEnd(String activertimeEnd) {
        this.activertimeEnd = activertimeEnd;
    }

    public Object getMaxIdlingTime() {
        return maxIdlingTime;
    }

    public void setMaxIdlingTime(String maxIdlingTime) {
        this.maxIdlingTime = maxIdlingTime;
    }

    public Object getMaxStoppedTime() {
        return maxStoppedTime;
    }

    public void setMaxStoppedTime(String maxStoppedTime) {
        this.maxStoppedTime = maxStoppedTime;
    }

    public Object getMaxAcUsageTime() {
        return maxAcUsageTime;
    }

    public void setMaxAcUsageTime(String maxAcUsageTime) {
        this.maxAcUsageTime = maxAcUsageTime;
    }

    public String getRawData() {
        return rawData;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    /**
     * Returns whatever runtime type Gson built, or whatever a caller stored. The setter takes any
     * Object, and Gson serializes this field by its runtime type, so storing a Map writes a nested
     * JSON object under save_raw_log.
     */
    public Object getSaveRawLog() {
        return saveRawLog;
    }

    public void setSaveRawLog(Object saveRawLog) {
        this.saveRawLog = saveRawLog;
    }

    /**
     * Kept beside latitude and longitude but never copied from them: setting latitude leaves
     * old_latitude as it was, so any record of a previous position must be kept by the caller.
     */
    public String getOldLatitude() {
        return oldLatitude;
    }

    public void setOldLatitude(String oldLatitude) {
        this.oldLatitude = oldLatitude;
    }

    public String getOldLongitude() {
        return oldLongitude;
    }

    public void setOldLongitude(String oldLongitude) {
        this.oldLongitude = oldLongitude;
    }

    /**
     * alert_type_name and alert_type_id are separate keys. No lookup here fills the name from the
     * id.
     */
    public Object getAlertTypeName() {
        return alertTypeName;
    }

    public void setAlertTypeName(String alertTypeName) {
        this.alertTypeName = alertTypeName;
    }

    public Object getAlertIcon() {
        return alertIcon;
    }

    public void setAlertIcon(String alertIcon) {
        this.alertIcon = alertIcon;
    }

    public Object getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverMobile() {
        return driverMobile;
    }

    public void setDriverMobile(String driverMobile) {
        this.driverMobile = driverMobile;
    }

    public String getDataColor() {
        return dataColor;
    }

    public void setDataColor(String dataColor) {
        this.dataColor = dataColor;
    }

    public String getDataText() {
        return dataText;
    }

    public void setDataText(String dataText) {
        this.dataText = dataText;
    }

    /**
     * Same boxed-Double caution as the temperature getter. An absent distance comes back as null,
     * not 0.0.
     */
    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Double getTodayDistance() {
        return todayDistance;
    }

    public void setTodayDistance(Double todayDistance) {
        this.todayDistance = todayDistance;
    }

    public Double getWeekDistance() {
        return weekDistance;
    }

    public void setWeekDistance(Double weekDistance) {
        this.weekDistance = weekDistance;
    }

    public String getSensorIcon() {
        return sensorIcon;
    }

    public void setSensorIcon(String sensorIcon) {
        this.sensorIcon = sensorIcon;
    }

    /**
     * Returns the boxed Integer. Comparing it with == against another Integer compares references
     * once values fall outside the small cached range, so use equals or unbox after a null check.
     */
    public Integer getAlertStatus() {
        return alertStatus;
    }

    public void setAlertStatus(Integer alertStatus) {
        this.alertStatus = alertStatus;
    }

    public String getAlertIcons() {
        return alertIcons;
    }

    public void setAlertIcons(String alertIcons) {
        this.alertIcons = alertIcons;
    }

    public Object getAlertLocation() {
        return alertLocation;
    }

    /**
     * Takes any Object. Whatever is stored is written back by its runtime type when Gson
     * serializes, so a String goes out as a JSON string and a Map as a JSON object.
     */
    public void setAlertLocation(Object alertLocation) {
        this.alertLocation = alertLocation;
    }

    public Integer getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(Integer deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    /**
     * last_update, last_update_date and last_update_time are three independent keys. Setting one
     * does not split or merge into the others.
     */
    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getStatusTotalTime() {
        return statusTotalTime;
    }

    public void setStatusTotalTime(String statusTotalTime) {
        this.statusTotalTime = statusTotalTime;
    }

    public Integer getStatusTtDiffSec() {
        return statusTtDiffSec;
    }

    /**
     * Storing null is allowed. A later unboxing, for example in arithmetic on the seconds count,
     * would then throw NullPointerException.
     */
    public void setStatusTtDiffSec(Integer statusTtDiffSec) {
        this.statusTtDiffSec = statusTtDiffSec;
    }

    public String getFuelToShow() {
        return fuelToShow;
    }

    public void setFuelToShow(String fuelToShow) {
        this.fuelToShow = fuelToShow;
    }

    public Integer getVehicleDistance() {
        return vehicleDistance;
    }

    /**
     * Values set here go out under vehicle_distance when Gson serializes the object. A null is
     * left out of the output unless the Gson instance was built with serializeNulls.
     */
    public void setVehicleDistance(Integer vehicleDistance) {
        this.vehicleDistance = vehicleDistance;
    }
}
