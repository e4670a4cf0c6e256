/*
 * Carries the "address" and "merchant_order_id" values Gson reads from JSON. Both are plain
 * Strings with pass-through accessors and stay null when their keys are absent.
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Notes {

    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("merchant_order_id")
    @Expose
    private String merchantOrderId;


    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMerchantOrderId() {
        return merchantOrderId;
    }

    public void setMerchantOrderId(String merchantOrderId) {
        this.merchantOrderId = merchantOrderId;
    }


}
