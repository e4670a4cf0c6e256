/*
 * Gson model for a response with company contact details: result code and message, plus a nested
 * Data. Data holds the company's name, phone, email, address and website, each a string. Nothing
 * here checks their format.
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServiceProvider {

    /**
     * Boxed Integer, so a missing "result" gives null instead of 0.
     */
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
     * Static nested so Gson can instantiate it without an outer object; it is filled from the
     * "data" object.
     */
    public static class Data {

        @SerializedName("company_name")
        @Expose
        private String companyName;
        /**
         * Phone is kept as text so leading zeros and a leading + survive.
         */
        @SerializedName("company_phone")
        @Expose
        private String companyPhone;
        /**
         * Email is stored as sent, with no format check.
         */
        @SerializedName("company_email")
        @Expose
        private String companyEmail;
        @SerializedName("company_address")
        @Expose
        private String companyAddress;
        /**
         * The website is a raw string; any check for a scheme before opening it is up to the
         * caller.
         */
        @SerializedName("company_website")
        @Expose
        private String companyWebsite;

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getCompanyPhone() {
            return companyPhone;
        }

        public void setCompanyPhone(String companyPhone) {
            this.companyPhone = companyPhone;
        }

        public String getCompanyEmail() {
            return companyEmail;
        }

        public void setCompanyEmail(String companyEmail) {
            this.companyEmail = companyEmail;
        }

        public String getCompanyAddress() {
            return companyAddress;
        }

        public void setCompanyAddress(String companyAddress) {
            this.companyAddress = companyAddress;
        }

        public String getCompanyWebsite() {
            return companyWebsite;
        }

        public void setCompanyWebsite(String companyWebsite) {
            this.companyWebsite = companyWebsite;
        }

    }

}
