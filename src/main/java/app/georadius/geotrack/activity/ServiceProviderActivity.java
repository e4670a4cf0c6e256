/*
 * Shows the account's service provider contact details. onCreate inflates this screen's layout
 * into the base activity's content frame, binds five text views, then calls getServiceProviderData
 * straight away. That method sends one asynchronous request built from values saved in
 * UserPreference. Its callback then does one of three things: fills the five views, shows the
 * server's message, or, on failure, hides the progress indicator. Pressing back opens
 * DashboardActivity instead of returning to the previous screen.
 */
package app.georadius.geotrack.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.georadius.geotrack.R;
import app.georadius.geotrack.api.ApiClient;
import app.georadius.geotrack.api.ApiInterface;
import app.georadius.geotrack.common.CustomToast;
import app.georadius.geotrack.common.UserPreference;
import app.georadius.geotrack.dao_class.ServiceProvider;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ServiceProviderActivity extends BaseActivity {

    /**
     * Only the request callback sets these views; until it succeeds they show whatever the layout
     * defines.
     */
    TextView companyNameTextView, companyPhoneTextView, companyEmailTextView, companyAddressTextView, companyWebsiteTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        // Inflating into content_frame has to come before the findViewById calls below, which
        // would otherwise return null.
        getLayoutInflater().inflate(R.layout.activity_service_provider, frameLayout);
        getSupportActionBar().hide();

        // Must be assigned before getServiceProviderData, which reads DomainName, GroupId,
        // UserName and HashKey from it to build the request.
        userPreference = new UserPreference(ServiceProviderActivity.this);
        companyNameTextView = findViewById(R.id.companyNameTextView);
        companyPhoneTextView = findViewById(R.id.companyPhoneTextView);
        companyEmailTextView = findViewById(R.id.companyEmailTextView);
        companyAddressTextView = findViewById(R.id.companyAddressTextView);
        companyWebsiteTextView = findViewById(R.id.companyWebsiteTextView);
        // Runs on every onCreate, so a configuration change that recreates the activity sends the
        // request again.
        getServiceProviderData();
    }

    private void getServiceProviderData() {
        // The indicator stays visible until one of the callbacks hides it; both the success path
        // and onFailure do so.
        avi_progress.setVisibility(View.VISIBLE);
        // DomainName selects the host ApiClient builds the base URL from; ApiClient also posts
        // callbacks to the main looper, so the callbacks below can update views directly.
        ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class)
                .getServiceProviderData("search_group_json", "", "", userPreference.getData("GroupId"),
                        userPreference.getData("UserName"), userPreference.getData("HashKey"), "1")
                .enqueue(new Callback<ServiceProvider>() {
                    @Override
                    public void onResponse(Call<ServiceProvider> call, Response<ServiceProvider> response) {
                        // A response with no parsed body, such as an HTTP error status, is passed
                        // to onFailure. HttpException is not a SocketTimeoutException, so the user
                        // sees no toast and only the indicator disappears.
                        if (response.body() == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        avi_progress.setVisibility(View.GONE);
                        // Only a result of 0 fills the views; any other value shows the server's
                        // message instead.
                        if (response.body().getResult() == 0) {
                            // getData() must be non-null whenever result is 0, because each
                            // setText call below dereferences it.
                            ServiceProvider.Data provider = response.body().getData();
                            companyNameTextView.setText(provider.getCompanyName());
                            companyPhoneTextView.setText(provider.getCompanyPhone());
                            companyEmailTextView.setText(provider.getCompanyEmail());
                            companyAddressTextView.setText(provider.getCompanyAddress());
                            companyWebsiteTextView.setText(provider.getCompanyWebsite());
                        } else {
                            CustomToast.showToastMessage(ServiceProviderActivity.this, response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<ServiceProvider> call, Throwable t) {
                        avi_progress.setVisibility(View.GONE);
                        // Only timeouts produce a message; every other failure ends with the
                        // indicator hidden and nothing shown.
                        if (t instanceof SocketTimeoutException) {
                            CustomToast.showToastMessage(ServiceProviderActivity.this, "Slow internet detected.");
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Starting the dashboard and finishing this activity replaces the default back behaviour,
        // and removes this screen from the back stack whichever screen opened it.
        Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
        startActivity(intent);
        finish();
    }
}
