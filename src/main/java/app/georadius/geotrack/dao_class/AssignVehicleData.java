/*
 * Holds one vehicle-and-device record decoded by Gson from a JSON object, each snake_case key
 * being bound to a field by its @SerializedName string, with a plain getter and setter per field.
 * Every mapped value except latitude and longitude is kept as a String, so nothing here parses
 * numbers, dates or units, checks ranges, or links related fields. The one unannotated field,
 * selectVehicle, starts false and is not tied to any JSON key by name. No call order is required:
 * an instance can be filled by Gson, by setters, or both, and each setter simply replaces the
 * stored value.
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The implicit no-arg constructor lets Gson build instances normally, so field initialisers such
 * as selectVehicle = false run. Adding only a constructor with arguments would make Gson allocate
 * without running initialisers, leaving selectVehicle null for decoded records.
 */
public class AssignVehicleData {

    @SerializedName("device_id")
    @Expose
    private String deviceId;
    /**
     * Stored exactly as received, with no trimming or case change, so lookups or comparisons by
     * registration number must do their own normalising.
     */
    @SerializedName("registration_no")
    @Expose
    private String registrationNo;
    /**
     * device_serial and serial_no are separate keys held in separate fields. Nothing in this class
     * keeps them in step, so a record may carry one, both or neither.
     */
    @SerializedName("device_serial")
    @Expose
    private String deviceSerial;
    /**
     * Type identifiers are strings here; any use as a numeric key needs parsing, which fails on
     * null or non-numeric text.
     */
    @SerializedName("device_type_id")
    @Expose
    private String deviceTypeId;

    @SerializedName("vehicle_type_id")
    @Expose
    private String vehicleTypeId;
    @SerializedName("device_name")
    @Expose
    private String deviceName;
    @SerializedName("serial_no")
    @Expose
    private String serialNo;
    /**
     * Phone-style values are text, so leading zeros or a plus sign in the JSON string survive
     * unchanged, which a numeric field would not preserve.
     */
    @SerializedName("voice_no")
    @Expose
    private String voiceNo;
    @SerializedName("sim_no")
    @Expose
    private String simNo;
    /**
     * Interval values stay as text, and no unit is fixed here. Turning one into a number takes
     * parsing, for example Integer.parseInt("30") gives 30, while null or "" throws
     * NumberFormatException.
     */
    @SerializedName("reporting_interval")
    @Expose
    private String reportingInterval;
    /**
     * Held apart from reporting_interval; neither value is derived from or checked against the
     * other.
     */
    @SerializedName("reporting_interval_stopped")
    @Expose
    private String reportingIntervalStopped;
    @SerializedName("device_code")
    @Expose
    private String deviceCode;
    /**
     * speed_limit and speed are both strings, so comparing them as strings orders them by
     * character, not by value: "100".compareTo("80") is negative although 100 exceeds 80. Parse
     * both before comparing.
     */
    @SerializedName("speed_limit")
    @Expose
    private String speedLimit;
    /**
     * driver_id, fleet_driver_name and driver_phone_number are independent fields; setting one
     * never clears or updates the others.
     */
    @SerializedName("driver_id")
    @Expose
    private String driverId;
    @SerializedName("fleet_driver_name")
    @Expose
    private String fleetDriverName;
    /**
     * driver_phone_number and driver_mobile are two distinct keys kept in two fields; neither
     * falls back to the other when one is missing.
     */
    @SerializedName("driver_phone_number")
    @Expose
    private String driverPhoneNumber;
    /**
     * The port arrives as text, so it must be parsed before use as a number. For example "5000"
     * becomes 5000 via Integer.parseInt, and anything non-numeric throws.
     */
    @SerializedName("device_reporting_ip")
    @Expose
    private String deviceReportingIp;
    @SerializedName("device_reporting_port")
    @Expose
    private String deviceReportingPort;
    @SerializedName("direction")
    @Expose
    private String direction;
    @SerializedName("device_tag")
    @Expose
    private String deviceTag;
    /**
     * gmt_correction, gmt_difference and gmt_difference_for_consolidated_data are three unrelated
     * fields here. Each keeps its own text, and none is applied to lastUpdate or any other time
     * value by this class.
     */
    @SerializedName("gmt_correction")
    @Expose
    private String gmtCorrection;
    /**
     * The layout and the matching digital_sensor_status are opaque strings; this class does not
     * decode or pair them.
     */
    @SerializedName("digital_sensor_layout")
    @Expose
    private String digitalSensorLayout;
    /**
     * Boxed Double, so it is null when the key is absent or the JSON value is null. Unboxing it
     * into a primitive double, for example passing it to a method taking double, then throws
     * NullPointerException. Check both coordinates before building a position.
     */
    @SerializedName("latitude")
    @Expose
    private Double latitude;
    @SerializedName("longitude")
    @Expose
    private Double longitude;
    /**
     * Kept as the raw text sent in JSON; no date parsing or time-zone adjustment happens, so its
     * format is whatever the source supplies.
     */
    @SerializedName("last_update")
    @Expose
    private String lastUpdate;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Current speed as text; see speedLimit for why numeric comparisons must parse first.
     */
    @SerializedName("speed")
    @Expose
    private String speed;
    @SerializedName("ignition_status")
    @Expose
    private String ignitionStatus;
    @SerializedName("digital_sensor_status")
    @Expose
    private String digitalSensorStatus;
    /**
     * gps_odometer and manual_odometer are separate readings in separate fields; neither overrides
     * the other here.
     */
    @SerializedName("gps_odometer")
    @Expose
    private String gpsOdometer;
    /**
     * Fuel-related values (threshold, level, tank capacity, mileage) are all strings, so any
     * arithmetic between them needs parsing each operand first.
     */
    @SerializedName("fuel_level_change_threshold")
    @Expose
    private String fuelLevelChangeThreshold;
    @SerializedName("driver_mobile")
    @Expose
    private String driverMobile;
    @SerializedName("engine_no")
    @Expose
    private String engineNo;
    @SerializedName("chassis_no")
    @Expose
    private String chassisNo;
    @SerializedName("seating_capacity")
    @Expose
    private String seatingCapacity;
    /**
     * Purchase, installation, registration and insurance dates are stored as unparsed strings;
     * ordering them as strings is correct only if the source uses a fixed, zero-padded,
     * most-significant-first layout.
     */
    @SerializedName("purchase_date")
    @Expose
    private String purchaseDate;
    @SerializedName("fuel_level")
    @Expose
    private String fuelLevel;
    @SerializedName("timeout_interval")
    @Expose
    private String timeoutInterval;
    /**
     * Vendor id, name and mobile number are separate values; nothing here checks that the name or
     * number belongs to the id.
     */
    @SerializedName("fleetvendor_id")
    @Expose
    private String fleetvendorId;
    @SerializedName("fleetvendor_name")
    @Expose
    private String fleetvendorName;
    @SerializedName("fleetvendor_mobile_no")
    @Expose
    private String fleetvendorMobileNo;
    @SerializedName("installation_date")
    @Expose
    private String installationDate;
    /**
     * Vehicle type, model, make, brand and segment each appear as separate id and name fields.
     * This class never resolves an id to its name, so both may be present, missing or
     * inconsistent.
     */
    @SerializedName("vehicle_type_name")
    @Expose
    private String vehicleTypeName;
    @SerializedName("vehicle_fuel_type")
    @Expose
    private String vehicleFuelType;
    @SerializedName("vehicle_model_id")
    @Expose
    private String vehicleModelId;
    @SerializedName("vehicle_make_id")
    @Expose
    private String vehicleMakeId;
    /**
     * Billing values such as unit_rate are text; money arithmetic needs parsing, and parsing into
     * a binary floating type can round, for example 0.1 + 0.2 gives 0.30000000000000004 as double.
     */
    @SerializedName("unit_rate")
    @Expose
    private String unitRate;
    @SerializedName("po_number")
    @Expose
    private String poNumber;
    @SerializedName("billing_status")
    @Expose
    private String billingStatus;
    @SerializedName("billing_term")
    @Expose
    private String billingTerm;
    @SerializedName("next_billing_date")
    @Expose
    private String nextBillingDate;
    @SerializedName("device_image")
    @Expose
    private String deviceImage;
    @SerializedName("vehicle_type_icon")
    @Expose
    private String vehicleTypeIcon;
    @SerializedName("app_id")
    @Expose
    private String appId;
    @SerializedName("comp_stamp")
    @Expose
    private String compStamp;
    @SerializedName("gmt_difference")
    @Expose
    private String gmtDifference;
    @SerializedName("fuel_mileage")
    @Expose
    private String fuelMileage;
    @SerializedName("camera_status")
    @Expose
    private String cameraStatus;
    @SerializedName("fuel_tank_capacity")
    @Expose
    private String fuelTankCapacity;
    /**
     * Alert type id is stored as received, with no lookup or validation.
     */
    @SerializedName("alert_type_id")
    @Expose
    private String alertTypeId;
    @SerializedName("gmt_difference_for_consolidated_data")
    @Expose
    private String gmtDifferenceForConsolidatedData;
    @SerializedName("vehicle_segment")
    @Expose
    private String vehicleSegment;
    /**
     * Loan and installment fields are independent strings; installment_period is not computed from
     * installment_period_from and installment_period_to.
     */
    @SerializedName("loan_from")
    @Expose
    private String loanFrom;
    @SerializedName("installment_amount")
    @Expose
    private String installmentAmount;
    @SerializedName("vehicle_lease_to")
    @Expose
    private String vehicleLeaseTo;
    @SerializedName("vehicle_model_name")
    @Expose
    private String vehicleModelName;
    @SerializedName("installment_period_from")
    @Expose
    private String installmentPeriodFrom;
    @SerializedName("installment_period_to")
    @Expose
    private String installmentPeriodTo;
    @SerializedName("installment_period")
    @Expose
    private String installmentPeriod;
    @SerializedName("standard_average")
    @Expose
    private String standardAverage;
    @SerializedName("registration_date")
    @Expose
    private String registrationDate;
    @SerializedName("vehicle_color")
    @Expose
    private String vehicleColor;
    @SerializedName("insurance_from")
    @Expose
    private String insuranceFrom;
    @SerializedName("vehiclebrand_id")
    @Expose
    private String vehiclebrandId;
    @SerializedName("vehiclebrand_name")
    @Expose
    private String vehiclebrandName;
    @SerializedName("vehiclemake")
    @Expose
    private String vehiclemake;
    @SerializedName("vehiclesegment_name")
    @Expose
    private String vehiclesegmentName;
    @SerializedName("fleet_vehicle_category")
    @Expose
    private String fleetVehicleCategory;
    /**
     * This field is a String. If the JSON holds an object or array under this key instead of a
     * string, Gson fails the whole parse with a JsonSyntaxException rather than skipping the
     * field. The same applies to every String field in this class.
     */
    @SerializedName("json_coulmns")
    @Expose
    private String jsonCoulmns;
    @SerializedName("manual_odometer")
    @Expose
    private String manualOdometer;
    /**
     * Start and end are separate strings with no check that the start comes before the end.
     */
    @SerializedName("activertime_start")
    @Expose
    private String activertimeStart;
    @SerializedName("activertime_end")
    @Expose
    private String activertimeEnd;
    /**
     * The maximum idling, stopped and AC usage values are unparsed text with no unit fixed here;
     * limits must be parsed before being compared with measured durations.
     */
    @SerializedName("max_idling_time")
    @Expose
    private String maxIdlingTime;
    @SerializedName("max_stopped_time")
    @Expose
    private String maxStoppedTime;
    @SerializedName("max_ac_usage_time")
    @Expose
    private String maxAcUsageTime;
    /**
     * Held verbatim as text; this class neither parses nor validates it.
     */
    @SerializedName("raw_data")
    @Expose
    private String rawData;

    /**
     * Returns null when the JSON lacked device_id or the setter was given null; every getter here
     * behaves the same way.
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Setters do no validation and accept null, so any format or range rules must be enforced by
     * callers.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getRegistrationNo() {
        return registrationNo;
    }

    public void setRegistrationNo(String registrationNo) {
        this.registrationNo = registrationNo;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public String getDeviceTypeId() {
        return deviceTypeId;
    }

    public void setDeviceTypeId(String deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public String getVehicleTypeId() {
        return vehicleTypeId;
    }

    public void setVehicleTypeId(String vehicleTypeId) {
        this.vehicleTypeId = vehicleTypeId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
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

    /**
     * Returns the raw text; callers converting it must handle null and non-numeric values
     * themselves.
     */
    public String getReportingInterval() {
        return reportingInterval;
    }

    public void setReportingInterval(String reportingInterval) {
        this.reportingInterval = reportingInterval;
    }

    public String getReportingIntervalStopped() {
        return reportingIntervalStopped;
    }

    public void setReportingIntervalStopped(String reportingIntervalStopped) {
        this.reportingIntervalStopped = reportingIntervalStopped;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getSpeedLimit() {
        return speedLimit;
    }

    public void setSpeedLimit(String speedLimit) {
        this.speedLimit = speedLimit;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getFleetDriverName() {
        return fleetDriverName;
    }

    public void setFleetDriverName(String fleetDriverName) {
        this.fleetDriverName = fleetDriverName;
    }

    public String getDriverPhoneNumber() {
        return driverPhoneNumber;
    }

    public void setDriverPhoneNumber(String driverPhoneNumber) {
        this.driverPhoneNumber = driverPhoneNumber;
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

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getDeviceTag() {
        return deviceTag;
    }

    public void setDeviceTag(String deviceTag) {
        this.deviceTag = deviceTag;
    }

    public String getGmtCorrection() {
        return gmtCorrection;
    }

    public void setGmtCorrection(String gmtCorrection) {
        this.gmtCorrection = gmtCorrection;
    }

    public String getDigitalSensorLayout() {
        return digitalSensorLayout;
    }

    public void setDigitalSensorLayout(String digitalSensorLayout) {
        this.digitalSensorLayout = digitalSensorLayout;
    }

    /**
     * May return null; test it before unboxing, as described on the latitude field.
     */
    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    /**
     * May return null for the same reasons as getLatitude; both coordinates are independent, so
     * one can be set while the other is null.
     */
    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the string form; parse it before comparing with getSpeedLimit.
     */
    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getIgnitionStatus() {
        return ignitionStatus;
    }

    public void setIgnitionStatus(String ignitionStatus) {
        this.ignitionStatus = ignitionStatus;
    }

    public String getDigitalSensorStatus() {
        return digitalSensorStatus;
    }

    public void setDigitalSensorStatus(String digitalSensorStatus) {
        this.digitalSensorStatus = digitalSensorStatus;
    }

    public String getGpsOdometer() {
        return gpsOdometer;
    }

    public void setGpsOdometer(String gpsOdometer) {
        this.gpsOdometer = gpsOdometer;
    }

    public String getFuelLevelChangeThreshold() {
        return fuelLevelChangeThreshold;
    }

    public void setFuelLevelChangeThreshold(String fuelLevelChangeThreshold) {
        this.fuelLevelChangeThreshold = fuelLevelChangeThreshold;
    }

    public String getDriverMobile() {
        return driverMobile;
    }

    public void setDriverMobile(String driverMobile) {
        this.driverMobile = driverMobile;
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

    public String getSeatingCapacity() {
        return seatingCapacity;
    }

    public void setSeatingCapacity(String seatingCapacity) {
        this.seatingCapacity = seatingCapacity;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public String getFuelLevel() {
        return fuelLevel;
    }

    public void setFuelLevel(String fuelLevel) {
        this.fuelLevel = fuelLevel;
    }

    public String getTimeoutInterval() {
        return timeoutInterval;
    }

    public void setTimeoutInterval(String timeoutInterval) {
        this.timeoutInterval = timeoutInterval;
    }

    public String getFleetvendorId() {
        return fleetvendorId;
    }

    public void setFleetvendorId(String fleetvendorId) {
        this.fleetvendorId = fleetvendorId;
    }

    public String getFleetvendorName() {
        return fleetvendorName;
    }

    public void setFleetvendorName(String fleetvendorName) {
        this.fleetvendorName = fleetvendorName;
    }

    public String getFleetvendorMobileNo() {
        return fleetvendorMobileNo;
    }

    public void setFleetvendorMobileNo(String fleetvendorMobileNo) {
        this.fleetvendorMobileNo = fleetvendorMobileNo;
    }

    public String getInstallationDate() {
        return installationDate;
    }

    public void setInstallationDate(String installationDate) {
        this.installationDate = installationDate;
    }

    public String getVehicleTypeName() {
        return vehicleTypeName;
    }

    public void setVehicleTypeName(String vehicleTypeName) {
        this.vehicleTypeName = vehicleTypeName;
    }

    public String getVehicleFuelType() {
        return vehicleFuelType;
    }

    public void setVehicleFuelType(String vehicleFuelType) {
        this.vehicleFuelType = vehicleFuelType;
    }

    public String getVehicleModelId() {
        return vehicleModelId;
    }

    public void setVehicleModelId(String vehicleModelId) {
        this.vehicleModelId = vehicleModelId;
    }

    public String getVehicleMakeId() {
        return vehicleMakeId;
    }

    public void setVehicleMakeId(String vehicleMakeId) {
        this.vehicleMakeId = vehicleMakeId;
    }

    public String getUnitRate() {
        return unitRate;
    }

    public void setUnitRate(String unitRate) {
        this.unitRate = unitRate;
    }

    public String getPoNumber() {
        return poNumber;
    }

    public void setPoNumber(String poNumber) {
        this.poNumber = poNumber;
    }

    public String getBillingStatus() {
        return billingStatus;
    }

    public void setBillingStatus(String billingStatus) {
        this.billingStatus = billingStatus;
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

    public String getDeviceImage() {
        return deviceImage;
    }

    public void setDeviceImage(String deviceImage) {
        this.deviceImage = deviceImage;
    }

    public String getVehicleTypeIcon() {
        return vehicleTypeIcon;
    }

    public void setVehicleTypeIcon(String vehicleTypeIcon) {
        this.vehicleTypeIcon = vehicleTypeIcon;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getCompStamp() {
        return compStamp;
    }

    public void setCompStamp(String compStamp) {
        this.compStamp = compStamp;
    }

    public String getGmtDifference() {
        return gmtDifference;
    }

    public void setGmtDifference(String gmtDifference) {
        this.gmtDifference = gmtDifference;
    }

    public String getFuelMileage() {
        return fuelMileage;
    }

    public void setFuelMileage(String fuelMileage) {
        this.fuelMileage = fuelMileage;
    }

    public String getCameraStatus() {
        return cameraStatus;
    }

    public void setCameraStatus(String cameraStatus) {
        this.cameraStatus = cameraStatus;
    }

    public String getFuelTankCapacity() {
        return fuelTankCapacity;
    }

    public void setFuelTankCapacity(String fuelTankCapacity) {
        this.fuelTankCapacity = fuelTankCapacity;
    }

    public String getAlertTypeId() {
        return alertTypeId;
    }

    public void setAlertTypeId(String alertTypeId) {
        this.alertTypeId = alertTypeId;
    }

    public String getGmtDifferenceForConsolidatedData() {
        return gmtDifferenceForConsolidatedData;
    }

    public void setGmtDifferenceForConsolidatedData(String gmtDifferenceForConsolidatedData) {
        this.gmtDifferenceForConsolidatedData = gmtDifferenceForConsolidatedData;
    }

    public String getVehicleSegment() {
        return vehicleSegment;
    }

    public void setVehicleSegment(String vehicleSegment) {
        this.vehicleSegment = vehicleSegment;
    }

    public String getLoanFrom() {
        return loanFrom;
    }

    public void setLoanFrom(String loanFrom) {
        this.loanFrom = loanFrom;
    }

    public String getInstallmentAmount() {
        return installmentAmount;
    }

    public void setInstallmentAmount(String installmentAmount) {
        this.installmentAmount = installmentAmount;
    }

    public String getVehicleLeaseTo() {
        return vehicleLeaseTo;
    }

    public void setVehicleLeaseTo(String vehicleLeaseTo) {
        this.vehicleLeaseTo = vehicleLeaseTo;
    }

    public String getVehicleModelName() {
        return vehicleModelName;
    }

    public void setVehicleModelName(String vehicleModelName) {
        this.vehicleModelName = vehicleModelName;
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

    public String getInstallmentPeriod() {
        return installmentPeriod;
    }

    public void setInstallmentPeriod(String installmentPeriod) {
        this.installmentPeriod = installmentPeriod;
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

    public String getVehiclebrandId() {
        return vehiclebrandId;
    }

    public void setVehiclebrandId(String vehiclebrandId) {
        this.vehiclebrandId = vehiclebrandId;
    }

    public String getVehiclebrandName() {
        return vehiclebrandName;
    }

    public void setVehiclebrandName(String vehiclebrandName) {
        this.vehiclebrandName = vehiclebrandName;
    }

    public String getVehiclemake() {
        return vehiclemake;
    }

    public void setVehiclemake(String vehiclemake) {
        this.vehiclemake = vehiclemake;
    }

    public String getVehiclesegmentName() {
        return vehiclesegmentName;
    }

    public void setVehiclesegmentName(String vehiclesegmentName) {
        this.vehiclesegmentName = vehiclesegmentName;
    }

    public String getFleetVehicleCategory() {
        return fleetVehicleCategory;
    }

    public void setFleetVehicleCategory(String fleetVehicleCategory) {
        this.fleetVehicleCategory = fleetVehicleCategory;
    }

    /**
     * Returns the string exactly as decoded, with no further parsing.
     */
    public String getJsonCoulmns() {
        return jsonCoulmns;
    }

    public void setJsonCoulmns(String jsonCoulmns) {
        this.jsonCoulmns = jsonCoulmns;
    }

    public String getManualOdometer() {
        return manualOdometer;
    }

    public void setManualOdometer(String manualOdometer) {
        this.manualOdometer = manualOdometer;
    }

    public String getActivertimeStart() {
        return activertimeStart;
    }

    public void setActivertimeStart(String activertimeStart) {
        this.activertimeStart = activertimeStart;
    }

    public String getActivertimeEnd() {
        return activertimeEnd;
    }

    public void setActivertimeEnd(String activertimeEnd) {
        this.activertimeEnd = activertimeEnd;
    }

    public String getMaxIdlingTime() {
        return maxIdlingTime;
    }

    public void setMaxIdlingTime(String maxIdlingTime) {
        this.maxIdlingTime = maxIdlingTime;
    }

    public String getMaxStoppedTime() {
        return maxStoppedTime;
    }

    public void setMaxStoppedTime(String maxStoppedTime) {
        this.maxStoppedTime = maxStoppedTime;
    }

    public String getMaxAcUsageTime() {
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

    private Boolean selectVehicle = false;

    /**
     * Returns a boxed Boolean that is null if the setter was given null. Using it directly in an
     * if condition would then throw NullPointerException, so Boolean.TRUE.equals(...) is the
     * null-tolerant test.
     */
    public Boolean getSelectVehicle() {
        return selectVehicle;
    }

    /**
     * Accepts null as well as true or false; nothing resets the value to false afterwards.
     */
    public void setSelectVehicle(Boolean selectVehicle) {
        this.selectVehicle = selectVehicle;
    }
}
