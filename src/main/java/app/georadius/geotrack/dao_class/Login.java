/*
 * Gson model of the login response: result code and message at the top, with a nested Data object.
 * Data holds the hash key, user id and name, phone, email, group and user type ids, and a default
 * map position. Callers read these through the getters after parsing.
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Login {

    /**
     * Boxed Integer, null when the JSON lacks "result", so check for null or compare with equals
     * before unboxing.
     */
    @SerializedName("result")
    @Expose
    private Integer result;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the response carries no "data" object, so check it before calling the nested
     * getters.
     */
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

        /**
         * The hash key is only held here; any storing of it is done by callers.
         */
        @SerializedName("hash_key")
        @Expose
        private String hashKey;
        @SerializedName("user_id")
        @Expose
        private String userId;
        /**
         * The default map position arrives as one string and is not split or parsed here.
         */
        @SerializedName("map_default_position")
        @Expose
        private String mapDefaultPosition;
        @SerializedName("user_name")
        @Expose
        private String userName;
        @SerializedName("phone")
        @Expose
        private String phone;
        @SerializedName("email")
        @Expose
        private String email;
        /**
         * Group and user type ids are strings, so compare them with equals, not ==.
         */
        @SerializedName("group_id")
        @Expose
        private String groupId;
        @SerializedName("user_type_id")
        @Expose
        private String userTypeId;

        public String getHashKey() {
            return hashKey;
        }

        public void setHashKey(String hashKey) {
            this.hashKey = hashKey;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getMapDefaultPosition() {
            return mapDefaultPosition;
        }

        public void setMapDefaultPosition(String mapDefaultPosition) {
            this.mapDefaultPosition = mapDefaultPosition;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getUserTypeId() {
            return userTypeId;
        }

        public void setUserTypeId(String userTypeId) {
            this.userTypeId = userTypeId;
        }

    }

}
