/*
 * Gson model for a response with renewal pricing data: result code and message, plus a nested
 * Data. Data holds a list of UserGroupSearch entries, a unit rate, the user's name, id, phone and
 * email, a quota scheme, and a tax name and value. All scalar fields stay strings, so any price
 * calculation must parse them first.
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RenewLicenceDetails {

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

    /**
     * Static nested class so Gson can build it directly from the "data" object.
     */
    public static class Data {

        @SerializedName("user_group_search")
        @Expose
        private List<UserGroupSearch> userGroupSearch = null;
        @SerializedName("unit_rate")
        @Expose
        private String unitRate;
        @SerializedName("user_name")
        @Expose
        private String userName;
        @SerializedName("user_id")
        @Expose
        private String userId;
        @SerializedName("user_phone")
        @Expose
        private String userPhone;
        @SerializedName("user_email")
        @Expose
        private String userEmail;
        /**
         * The quota scheme is kept as raw text; no values are interpreted here.
         */
        @SerializedName("quota_scheme")
        @Expose
        private String quotaScheme;
        /**
         * Tax name and value arrive as separate strings. This class does not combine them or apply
         * the tax.
         */
        @SerializedName("tax_name")
        @Expose
        private String taxName;
        @SerializedName("tax_value")
        @Expose
        private String taxValue;

        public List<UserGroupSearch> getUserGroupSearch() {
            return userGroupSearch;
        }

        public void setUserGroupSearch(List<UserGroupSearch> userGroupSearch) {
            this.userGroupSearch = userGroupSearch;
        }

        public String getUnitRate() {
            return unitRate;
        }

        public void setUnitRate(String unitRate) {
            this.unitRate = unitRate;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getUserEmail() {
            return userEmail;
        }

        public void setUserEmail(String userEmail) {
            this.userEmail = userEmail;
        }

        public String getQuotaScheme() {
            return quotaScheme;
        }

        public void setQuotaScheme(String quotaScheme) {
            this.quotaScheme = quotaScheme;
        }

        public String getTaxName() {
            return taxName;
        }

        public void setTaxName(String taxName) {
            this.taxName = taxName;
        }

        public String getTaxValue() {
            return taxValue;
        }

        public void setTaxValue(String taxValue) {
            this.taxValue = taxValue;
        }

    }

}
