/*
 * Gson model for one entry of a user group search list: a user id and an email, each bound to the
 * JSON key in its annotation.
 */
package app.georadius.geotrack.dao_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserGroupSearch {

    /**
     * The key is "userid" with no underscore, unlike "user_id" in other models, so the two cannot
     * be swapped.
     */
    @SerializedName("userid")
    @Expose
    private String userid;
    @SerializedName("email")
    @Expose
    private String email;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

}
