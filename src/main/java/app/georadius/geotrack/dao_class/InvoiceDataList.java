/*
 * Gson model for a single invoice row, despite the list-like name. It holds the id, date, total
 * amount, status and note, each a string from the JSON key in its annotation.
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InvoiceDataList {

    @SerializedName("invoice_id")
    @Expose
    private String invoiceId;
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * The amount is a string, so parsing and formatting are up to the caller. A JSON number is
     * also read into it as text.
     */
    @SerializedName("total_amount")
    @Expose
    private String totalAmount;
    /**
     * The status is kept as delivered. No allowed values are enforced, so compare with equals.
     */
    @SerializedName("invoice_status")
    @Expose
    private String invoiceStatus;
    @SerializedName("note")
    @Expose
    private String note;

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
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

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

}
