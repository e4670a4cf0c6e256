/*
 * Loads the signed-in user's profile from the server once, when the screen is created, and shows
 * the name, phone, email, company name and company address. The request uses the domain, user
 * name, hash key and user id stored in UserPreference. The enqueued callback then writes into the
 * text views found in onCreate.
 */
package app.georadius.geotrack.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.georadius.geotrack.R;
import app.georadius.geotrack.api.ApiClient;
import app.georadius.geotrack.api.ApiInterface;
import app.georadius.geotrack.common.CustomToast;
import app.georadius.geotrack.common.UserPreference;
import app.georadius.geotrack.dao_class.UserList;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserProfileActivity extends AppCompatActivity {

    private TextView userNameTextView,phoneNoTextView,emailTextView,companyNameTextView,companyAddTextView;
    private UserPreference userPreference;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        getSupportActionBar().hide();
        userPreference = new UserPreference(this);
        userNameTextView = findViewById(R.id.userNameTextView);
        phoneNoTextView = findViewById(R.id.phoneNoTextView);
        emailTextView = findViewById(R.id.emailTextView);
        companyNameTextView = findViewById(R.id.companyNameTextView);
        companyAddTextView = findViewById(R.id.companyAddTextView);
        // Must run after the views are looked up, since the callback writes into them.
        getUserProfileData();
    }
    private void getUserProfileData(){
        // The action name "search_user_json" and the stored user id select which user's record the
        // server returns.
        Call<UserList> call = ApiClient.getClient(userPreference.getData("DomainName"))
                .create(ApiInterface.class).getProfileData("search_user_json",userPreference.getData("UserName"),
                        userPreference.getData("HashKey"),userPreference.getData("UserId"));
        call.enqueue(new Callback<UserList>() {
            @Override
            public void onResponse(Call<UserList> call, Response<UserList> response) {
                // Result 0 means success, and only the first entry of the data list is displayed;
                // any other result shows the server's message instead.
                if (response.body().getResult() == 0){
                    userNameTextView.setText(response.body().getData().get(0).getUsername());
                    phoneNoTextView.setText(response.body().getData().get(0).getPhone());
                    emailTextView.setText(response.body().getData().get(0).getEmail());
                    companyNameTextView.setText(response.body().getData().get(0).getCompanyName());
                    companyAddTextView.setText(response.body().getData().get(0).getCompanyAddress());
                }else {
                    CustomToast.showToastMessage(UserProfileActivity.this,response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<UserList> call, Throwable t) {
                // Only timeouts produce a message; other failures leave the fields unchanged with
                // no notice.
                if (t instanceof SocketTimeoutException) {
                    CustomToast.showToastMessage(UserProfileActivity.this,"Slow internet detected.");
                }
            }
        });
    }
}
