/*
 * Gson model of a response with order and payment details: result code and message, plus a nested
 * Data. Data carries the order id, description, amount, payment id, notes, quota request id and
 * device ids. All of these are strings except notes, which Gson parses into a Notes object.
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrePayment {

    @SerializedName("result")
    @Expose
    private Integer result;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private Data data;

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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        @SerializedName("order_id")
        @Expose
        private String orderId;
        @SerializedName("description")
        @Expose
        private String description;
        /**
         * The amount is a string, so convert it before any sums. A JSON number is read into it as
         * text.
         */
        @SerializedName("amount")
        @Expose
        private String amount;
        @SerializedName("payment_id")
        @Expose
        private String paymentId;
        /**
         * The only non-string field in Data. Gson builds it from the nested "notes" object and
         * leaves it null when the key is absent.
         */
        @SerializedName("notes")
        @Expose
        private Notes notes;
        /**
         * Kept exactly as the server sends it; nothing here validates or converts it.
         */
        @SerializedName("requestquota_id")
        @Expose
        private String requestquotaId;
        /**
         * Device ids arrive as one string, not a list, so any splitting is the caller's job.
         */
        @SerializedName("device_ids")
        @Expose
        private String deviceIds;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getPaymentId() {
            return paymentId;
        }

        public void setPaymentId(String paymentId) {
            this.paymentId = paymentId;
        }

        public Notes getNotes() {
            return notes;
        }

        public void setNotes(Notes notes) {
            this.notes = notes;
        }

        public String getRequestquotaId() {
            return requestquotaId;
        }

        public void setRequestquotaId(String requestquotaId) {
            this.requestquotaId = requestquotaId;
        }

        public String getDeviceIds() {
            return deviceIds;
        }

        public void setDeviceIds(String deviceIds) {
            this.deviceIds = deviceIds;
        }

    }

}
