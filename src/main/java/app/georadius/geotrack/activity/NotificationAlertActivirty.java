/*
 * Lists the app alerts the server holds for the signed-in user and this device's messaging token.
 * onCreate warns when there is no connection but still sends the request, binds the list, and sets
 * a floating button that jumps back to the first row. On result 0 the callback builds a fresh list
 * and adapter; otherwise it shows the server message along with a no-data label. Errors and empty
 * bodies also end with the label shown. Back goes through the normal back handling and then opens
 * the dashboard.
 */
package app.georadius.geotrack.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.georadius.geotrack.R;
import app.georadius.geotrack.adapter.NotificationAdapter;
import app.georadius.geotrack.api.ApiClient;
import app.georadius.geotrack.api.ApiInterface;
import app.georadius.geotrack.common.CustomToast;
import app.georadius.geotrack.common.InternetConnection;
import app.georadius.geotrack.common.UserPreference;
import app.georadius.geotrack.dao_class.NotificationAlert;
import app.georadius.geotrack.dao_class.NotificationData;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.iid.FirebaseInstanceId;
import com.wang.avi.AVLoadingIndicatorView;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class NotificationAlertActivirty extends AppCompatActivity
{
    RecyclerView alertRecyclerView;
    AVLoadingIndicatorView avi_progress;
    TextView noDataTextView;
    UserPreference userPreference;
    NotificationAdapter notificationAdapter;
    FloatingActionButton top_fab;
    List<NotificationData> notificationAlertList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_alert_activirty);
        getSupportActionBar().hide();
        userPreference = new UserPreference(NotificationAlertActivirty.this);
        alertRecyclerView = findViewById(R.id.alertRecyclerView);
        avi_progress = findViewById(R.id.avi_progress);
        noDataTextView = findViewById(R.id.noDataTextView);
        top_fab = findViewById(R.id.top_fab);
        // Only a warning: the request below still runs, and without a connection its failure path
        // then shows the no-data label.
        if (!InternetConnection.checkConnection(getApplicationContext())) {
            CustomToast.showToastMessage(NotificationAlertActivirty.this, getString(R.string.checkInternetConnection));
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());

        alertRecyclerView.setLayoutManager(linearLayoutManager);

        // Runs after the layout manager is set, so the adapter attached in the callback has a
        // manager to lay out with.
        getNotificationReport();
        top_fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LinearLayoutManager) alertRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            }
        });
    }

    private void getNotificationReport() {
        avi_progress.setVisibility(View.VISIBLE);

        // The messaging token is sent exactly as FirebaseInstanceId returns it, together with the
        // stored user name and hash key.
        ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class).getAllAppNotification("user_specific_app_alert", userPreference.getData("UserName"), userPreference.getData("HashKey"), FirebaseInstanceId.getInstance().getToken()).enqueue(new Callback<NotificationAlert>() {
            @Override
            public void onResponse(Call<NotificationAlert> call, Response<NotificationAlert> response) {
                if (response.body() == null) {
                    // Routes an empty body, such as one from an HTTP error, into onFailure, so the
                    // label and spinner are handled the same way as for network errors.
                    onFailure(call, new HttpException(response));
                    return;
                }
                avi_progress.setVisibility(View.GONE);
                if (response.body().getResult() == 0) {
                    noDataTextView.setVisibility(View.GONE);
                    // A new list is built on each success, so a repeated load replaces the rows
                    // instead of appending duplicates.
                    notificationAlertList = new ArrayList<>();
                    notificationAlertList.addAll(response.body().getData());
                    notificationAdapter = new NotificationAdapter(getApplicationContext(), notificationAlertList);


                    alertRecyclerView.setAdapter(notificationAdapter);

                } else {
                    noDataTextView.setVisibility(View.VISIBLE);
                    CustomToast.showToastMessage(NotificationAlertActivirty.this, response.body().getMessage());
                }

            }


            @Override
            public void onFailure(Call<NotificationAlert> call, Throwable t) {
                if (t instanceof SocketTimeoutException) {
                    CustomToast.showToastMessage(NotificationAlertActivirty.this, "Slow internet detected.");
                }
                // Any failure, timeout or not, leaves the no-data label visible; only a timeout
                // adds a toast.
                noDataTextView.setVisibility(View.VISIBLE);

                avi_progress.setVisibility(View.GONE);

            }

        });

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes this screen first; the dashboard is then started as a new
        // screen on top of whatever remains.
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
        startActivity(intent);
    }
}
