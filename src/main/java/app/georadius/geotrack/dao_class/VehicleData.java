/*
 * Gson model for a vehicle-list reply: a set of counters, company contact details, server-supplied
 * date and time text, and the list of Vehicle entries under the vehicles key. Every field is a
 * boxed type or String, so any key missing from the JSON leaves that field null and its getter
 * returns null. A caller that unboxes a counter to int gets a NullPointerException in that case,
 * so it should null-check first. Setters only overwrite fields and do no validation.
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VehicleData {

    /**
     * Both total and total_count are mapped as separate fields; the class does not relate them to
     * each other or to the length of vehicles.
     */
    @SerializedName("total")
    @Expose
    private Integer total;
    /**
     * Read from count_notify; kept apart from alertCount, which comes from alert_count.
     */
    @SerializedName("count_notify")
    @Expose
    private Integer countNotify;
    @SerializedName("user_status")
    @Expose
    private String userStatus;
    @SerializedName("company_name")
    @Expose
    private String companyName;
    @SerializedName("company_phone")
    @Expose
    private String companyPhone;
    @SerializedName("company_address")
    @Expose
    private String companyAddress;
    @SerializedName("company_email")
    @Expose
    private String companyEmail;

    @SerializedName("company_website")
    @Expose
    private String companyWebsite;

    /**
     * Kept as the raw strings the server sends; nothing here parses them, so any formatting or
     * time zone handling belongs to the caller.
     */
    @SerializedName("current_date")
    @Expose
    private String currentDate;

    @SerializedName("current_timestamp")
    @Expose
    private String currentTimestamp;

    /**
     * Status counters, each mapped from its own key; the class computes none of them and does not
     * check that they add up to any total.
     */
    @SerializedName("unreachable_count")
    @Expose
    private Integer unreachableCount;


    @SerializedName("idling_count")
    @Expose
    private Integer idlingCount;

    @SerializedName("stopped_count")
    @Expose
    private Integer stoppedCount;

    @SerializedName("moving_count")
    @Expose
    private Integer movingCount;

    @SerializedName("inactive_count")
    @Expose
    private Integer inactiveCount;

    @SerializedName("total_count")
    @Expose
    private Integer totalCount;

    @SerializedName("alert_count")
    @Expose
    private Integer alertCount;

    /**
     * The explicit null matches the field default; if the vehicles key is absent or JSON null, the
     * getter returns null rather than an empty list.
     */
    @SerializedName("vehicles")
    @Expose
    private List<Vehicle> vehicles = null;

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public String getCurrentTimestamp() {
        return currentTimestamp;
    }

    public void setCurrentTimestamp(String currentTimestamp) {
        this.currentTimestamp = currentTimestamp;
    }

    public Integer getUnreachableCount() {
        return unreachableCount;
    }

    public void setUnreachableCount(Integer unreachableCount) {
        this.unreachableCount = unreachableCount;
    }

    public Integer getIdlingCount() {
        return idlingCount;
    }

    public void setIdlingCount(Integer idlingCount) {
        this.idlingCount = idlingCount;
    }

    public Integer getStoppedCount() {
        return stoppedCount;
    }

    public void setStoppedCount(Integer stoppedCount) {
        this.stoppedCount = stoppedCount;
    }

    public Integer getMovingCount() {
        return movingCount;
    }

    public void setMovingCount(Integer movingCount) {
        this.movingCount = movingCount;
    }

    public Integer getInactiveCount() {
        return inactiveCount;
    }

    public void setInactiveCount(Integer inactiveCount) {
        this.inactiveCount = inactiveCount;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public Integer getAlertCount() {
        return alertCount;
    }

    public void setAlertCount(Integer alertCount) {
        this.alertCount = alertCount;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCompanyEmail() {
        return companyEmail;
    }

    public void setCompanyEmail(String companyEmail) {
        this.companyEmail = companyEmail;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public void setCompanyPhone(String companyPhone) {
        this.companyPhone = companyPhone;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public String getCompanyWebsite() {
        return companyWebsite;
    }

    public void setCompanyWebsite(String companyWebsite) {
        this.companyWebsite = companyWebsite;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Integer getCountNotify() {
        return countNotify;
    }

    public void setCountNotify(Integer countNotify) {
        this.countNotify = countNotify;
    }

    /**
     * Returns the field itself, so changes a caller makes to the list are seen by every other
     * holder of this instance.
     */
    public List<Vehicle> getVehicles() {
        return vehicles;
    }

    public void setVehicles(List<Vehicle> vehicles) {
        this.vehicles = vehicles;
    }

}
