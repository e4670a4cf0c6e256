/*
 * Holds one row of the "data" array that PaymentData carries: payment id, date, total amount,
 * payment status and note, all kept as strings just as the JSON gives them.
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentList {

    /**
     * Read from "payment_id"; like every field here, it stays null when its key is missing.
     */
    @SerializedName("payment_id")
    @Expose
    private String paymentId;
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * Kept as text, so whoever computes with the amount has to parse it first.
     */
    @SerializedName("total_amount")
    @Expose
    private String totalAmount;
    @SerializedName("payment_status")
    @Expose
    private String paymentStatus;
    @SerializedName("note")
    @Expose
    private String note;

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

}
