/*
 * Holds one vehicle's row of the fleet time report, decoded by Gson from the object keys named in
 * each annotation. Every field is a String: a registration number, five time amounts and their
 * five percentage counterparts. All are read and written through plain accessors with no
 * conversion.
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FleetDatum {

    /**
     * The only identifying field in the row, and nothing enforces that it is unique across the
     * list.
     */
    @SerializedName("registration_no")
    @Expose
    private String registrationNo;
    /**
     * Time amounts are kept as sent: a JSON number becomes its text, and a missing key leaves
     * null, so display code should guard against null.
     */
    @SerializedName("idling_time")
    @Expose
    private String idlingTime;
    @SerializedName("stoppage_time")
    @Expose
    private String stoppageTime;
    @SerializedName("moving_time")
    @Expose
    private String movingTime;

    @SerializedName("towing_time")
    @Expose
    private String towingTime;

    /**
     * Unreach time has both an amount and a percentage here, matching the unreach totals in
     * FleetData.
     */
    @SerializedName("unreach_time")
    @Expose
    private String unreachTime;

    /**
     * Percentages are independent of the times above. The class neither computes them from those
     * times nor checks that the five sum to 100.
     */
    @SerializedName("per_idle_time")
    @Expose
    private String perIdleTime;
    @SerializedName("per_moving_time")
    @Expose
    private String perMovingTime;
    @SerializedName("per_stoppage_time")
    @Expose
    private String perStoppageTime;
    @SerializedName("per_towing_time")
    @Expose
    private String perTowingTime;
    @SerializedName("per_unreach_time")
    @Expose
    private String perUnreachTime;
    /**
     * Accessors return and store the field directly, with no trimming, formatting or fallback for
     * null.
     */
    public String getRegistrationNo() {
        return registrationNo;
    }

    public void setRegistrationNo(String registrationNo) {
        this.registrationNo = registrationNo;
    }

    public String getIdlingTime() {
        return idlingTime;
    }

    public void setIdlingTime(String idlingTime) {
        this.idlingTime = idlingTime;
    }

    public String getStoppageTime() {
        return stoppageTime;
    }

    public void setStoppageTime(String stoppageTime) {
        this.stoppageTime = stoppageTime;
    }

    public String getMovingTime() {
        return movingTime;
    }

    public void setMovingTime(String movingTime) {
        this.movingTime = movingTime;
    }

    public String getTowingTime() {
        return towingTime;
    }

    public void setTowingTime(String towingTime) {
        this.towingTime = towingTime;
    }

    public String getUnreachTime() {
        return unreachTime;
    }

    public void setUnreachTime(String unreachTime) {
        this.unreachTime = unreachTime;
    }

    public String getPerIdleTime() {
        return perIdleTime;
    }

    public void setPerIdleTime(String perIdleTime) {
        this.perIdleTime = perIdleTime;
    }

    public String getPerMovingTime() {
        return perMovingTime;
    }

    public void setPerMovingTime(String perMovingTime) {
        this.perMovingTime = perMovingTime;
    }

    public String getPerStoppageTime() {
        return perStoppageTime;
    }

    public void setPerStoppageTime(String perStoppageTime) {
        this.perStoppageTime = perStoppageTime;
    }

    public String getPerTowingTime() {
        return perTowingTime;
    }

    public void setPerTowingTime(String perTowingTime) {
        this.perTowingTime = perTowingTime;
    }

    public String getPerUnreachTime() {
        return perUnreachTime;
    }

    public void setPerUnreachTime(String perUnreachTime) {
        this.perUnreachTime = perUnreachTime;
    }
}
