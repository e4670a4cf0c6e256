/*
 * Maps one JSON object of payment or statement fields onto plain String properties through Gson's
 * SerializedName keys. Every field, including the amount and the date, is kept as raw text, so any
 * parsing, formatting or arithmetic happens in calling code. Instances are mutable and hold no
 * shared state, and keys missing from the JSON leave the matching field null.
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatmentPaymentData {

    /**
     * Expose has an effect only when the Gson instance is built with
     * excludeFieldsWithoutExposeAnnotation; without that, these fields are still read and written
     * through SerializedName alone.
     */
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("invoice_id")
    @Expose
    private String invoiceId;
    /**
     * statement_date is stored unparsed, so sorting these strings orders them by text, not by
     * date, unless the format that is sent happens to sort that way.
     */
    @SerializedName("statement_date")
    @Expose
    private String statementDate;
    /**
     * total_amount is kept as text, so summing or comparing amounts needs parsing by the caller,
     * which must handle null and non-numeric values.
     */
    @SerializedName("total_amount")
    @Expose
    private String totalAmount;
    @SerializedName("data_type")
    @Expose
    private String dataType;
    @SerializedName("invoice_status")
    @Expose
    private String invoiceStatus;
    @SerializedName("invoice_type")
    @Expose
    private String invoiceType;
    @SerializedName("invoice_source")
    @Expose
    private String invoiceSource;
    @SerializedName("invoice_code")
    @Expose
    private String invoiceCode;
    @SerializedName("note")
    @Expose
    private String note;

    /**
     * company_name and address are declared after note, but JSON key order does not matter to
     * Gson; only the key names bind.
     */
    @SerializedName("company_name")
    @Expose
    private String companyName;
    @SerializedName("address")
    @Expose
    private String address;

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getStatementDate() {
        return statementDate;
    }

    public void setStatementDate(String statementDate) {
        this.statementDate = statementDate;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoiceSource() {
        return invoiceSource;
    }

    public void setInvoiceSource(String invoiceSource) {
        this.invoiceSource = invoiceSource;
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

}
