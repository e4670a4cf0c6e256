/*
 * Builds the shared navigation shell for screens that extend it: a side drawer whose header holds
 * the menu entries, the user's name and phone, and a notification button. Each menu tap is allowed
 * only when the device reports a network connection; otherwise it shows a toast. Most entries open
 * their screen and finish this one, so the back stack does not grow. The user name is loaded in
 * onResume, which also sets the preference store that logout later uses. Logout asks for
 * confirmation, calls the server, and clears the stored session only when the server returns a
 * zero result.
 */
package app.georadius.geotrack.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import app.georadius.geotrack.R;
import app.georadius.geotrack.activity.geofencing.ShowGeofencingListActivity;
import app.georadius.geotrack.api.ApiClient;
import app.georadius.geotrack.api.ApiInterface;
import app.georadius.geotrack.callBack.OnPageRefreshListener;
import app.georadius.geotrack.common.CustomToast;
import app.georadius.geotrack.common.InternetConnection;
import app.georadius.geotrack.common.UserPreference;
import app.georadius.geotrack.dao_class.LogOut;
import app.georadius.geotrack.dao_class.Vehicle;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class BaseActivity extends AppCompatActivity {

    DrawerLayout drawer_layout;
    AVLoadingIndicatorView avi_progress;
    /**
     * Views found in the drawer header in onCreate; they stay null until onCreate has run.
     */
    TextView dashboardTextView,notificationSettingTextView,loguotTextView,versionTextView,aboutTextView,feedBackTextView,headerTitleTextView
            ,geoFencingTextView,maintenanceTextView,parkingTextView,serviceProviderTextView;
    TextView userNameTextView,userPhoneTextView;
    /**
     * Listener that subclasses or their fragments register through the setter below; the getter
     * returns null until one is set.
     */
    OnPageRefreshListener onPageRefreshListener;
    UserPreference userPreference;
    NavigationView navigationView;
    ImageView userImageView;
    RelativeLayout notificationAlert;
    List<Vehicle> liveDataList;
    Handler mHandler = new Handler();
    int interwall = 20000;
    Boolean activeThread = true;
    public OnPageRefreshListener getFragmentRefreshListener() {
        return onPageRefreshListener;
    }

    public  void setFragmentRefreshListener(OnPageRefreshListener listener){
        this.onPageRefreshListener = listener;
    }
    ImageView slide_menu;
    /**
     * Shown in the drawer, appended directly after the app_version string resource with no
     * separator added here.
     */
    String versionName="1.1.11";
    int versionCode=18;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // Only warns when offline; setup continues either way, and each click checks again.
        checkConnection();
        drawer_layout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.navigationView);
        notificationAlert = findViewById(R.id.notificationAlert);
        headerTitleTextView = findViewById(R.id.headerTitleTextView);
        avi_progress =  findViewById(R.id.avi_progress);
        slide_menu =  findViewById(R.id.slide_menu);
        // All entries, the user details and the avatar sit in the first header view, not in a menu
        // resource, so they are looked up inside it rather than on the activity.
        View containerLayout =  navigationView.getHeaderView(0);
        loguotTextView = containerLayout.findViewById(R.id.loguotTextView);
        serviceProviderTextView = containerLayout.findViewById(R.id.serviceProviderTextView);
        aboutTextView = containerLayout.findViewById(R.id.aboutTextView);
        versionTextView = containerLayout.findViewById(R.id.versionTextView);
        notificationSettingTextView = containerLayout.findViewById(R.id.notificationSettingTextView);
        feedBackTextView = containerLayout.findViewById(R.id.feedBackTextView);
        dashboardTextView = containerLayout.findViewById(R.id.distanceTextView);
        userNameTextView = containerLayout.findViewById(R.id.userNameTextView);
        userPhoneTextView = containerLayout.findViewById(R.id.userPhoneTextView);
        geoFencingTextView = containerLayout.findViewById(R.id.geoFencingTextView);
        maintenanceTextView = containerLayout.findViewById(R.id.maintenanceTextView);
        parkingTextView = containerLayout.findViewById(R.id.parkingTextView);
        userImageView = containerLayout.findViewById(R.id.userImageView);
        // The label is the app_version string followed immediately by "1.1.11".
        versionTextView.setText(getString(R.string.app_version)+versionName);
        slide_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the drawer on the start edge: it opens when closed and closes when open.
                if (!drawer_layout.isDrawerOpen(Gravity.START))
                    drawer_layout.openDrawer(Gravity.START);
                else drawer_layout.closeDrawer(Gravity.START);
            }
        });
        dashboardTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked at tap time. On success the dashboard opens and this
                // activity finishes, so Back does not return to it.
                if (InternetConnection.checkConnection(getApplicationContext())){
                    Intent intent = new Intent(getApplicationContext(),DashboardActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    CustomToast.showToastMessage(BaseActivity.this,getString(R.string.checkInternetConnection));
                }
            }
        });
        feedBackTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (InternetConnection.checkConnection(getApplicationContext())){
                    Intent intent = new Intent(getApplicationContext(),FeedBackActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    CustomToast.showToastMessage(BaseActivity.this,getString(R.string.checkInternetConnection));
                }
            }
        });

        parkingTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (InternetConnection.checkConnection(getApplicationContext())){
                    Intent intent = new Intent(getApplicationContext(),ParkingModeActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    CustomToast.showToastMessage(BaseActivity.this,getString(R.string.checkInternetConnection));
                }
            }
        });
        aboutTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (InternetConnection.checkConnection(getApplicationContext())){
                    Intent intent = new Intent(getApplicationContext(),AboutActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    CustomToast.showToastMessage(BaseActivity.this,getString(R.string.checkInternetConnection));
                }
            }
        });
        serviceProviderTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (InternetConnection.checkConnection(getApplicationContext())){
                    Intent intent = new Intent(getApplicationContext(),ServiceProviderActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    CustomToast.showToastMessage(BaseActivity.this,getString(R.string.checkInternetConnection));
                }
            }
        });
        userImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike most entries, the profile screen is started without finish(), so Back
                // returns to this screen.
                if (InternetConnection.checkConnection(getApplicationContext())){
                    Intent intent = new Intent(getApplicationContext(),UserProfileActivity.class);
                    startActivity(intent);
                }else {
                    CustomToast.showToastMessage(BaseActivity.this,getString(R.string.checkInternetConnection));
                }
            }
        });
        notificationSettingTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (InternetConnection.checkConnection(getApplicationContext())){
                    Intent intent = new Intent(getApplicationContext(),SettingActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    CustomToast.showToastMessage(BaseActivity.this,getString(R.string.checkInternetConnection));
                }

            }
        });
        maintenanceTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (InternetConnection.checkConnection(getApplicationContext())){
                    Intent intent = new Intent(getApplicationContext(),VehicleMaintenanceActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    CustomToast.showToastMessage(BaseActivity.this,getString(R.string.checkInternetConnection));
                }
            }
        });
        loguotTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (InternetConnection.checkConnection(getApplicationContext())){
                    // Going online only leads to the confirmation dialog; the network request is
                    // sent only when the user presses Yes.
                    logout(view);
                }else {
                    CustomToast.showToastMessage(BaseActivity.this,getString(R.string.checkInternetConnection));
                }
            }
        });
        // The notification screen also opens without finishing this one.
        notificationAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (InternetConnection.checkConnection(getApplicationContext())){
                    Intent intent = new Intent(getApplicationContext(),NotificationAlertActivirty.class);
                    startActivity(intent);
                }else {
                    CustomToast.showToastMessage(BaseActivity.this,getString(R.string.checkInternetConnection));
                }

            }
        });

        geoFencingTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (InternetConnection.checkConnection(getApplicationContext())){
                    Intent intent = new Intent(getApplicationContext(), ShowGeofencingListActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    CustomToast.showToastMessage(BaseActivity.this,getString(R.string.checkInternetConnection));
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Assigned here rather than in onCreate. Logout reads userPreference, which works because
        // the drawer can only be used once the screen has resumed.
        userPreference = UserPreference.getInstance(getApplicationContext());
        // Name and phone are filled in only when a non-empty stored name is returned; otherwise
        // the views keep their layout text.
        if (!userPreference.getData("UserName").equalsIgnoreCase("")){
            userNameTextView.setText(userPreference.getData("UserName"));
            userPhoneTextView.setText(userPreference.getData("UserNo"));
        }
    }

    private void checkConnection(){
        if (!InternetConnection.checkConnection(getApplicationContext())){
            CustomToast.showToastMessage(BaseActivity.this,getString(R.string.checkInternetConnection));
        }
    }

    public void logout(View view) {
        // Builds a Yes/No dialog with the app's DialogTheme. Only Yes continues to logOutAccount.
        AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this,R.style.DialogTheme);
        builder.setMessage("Are you sure, You want Logout your account?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                logOutAccount();
            }
        });
        // No does nothing extra; the AlertDialog button dismisses the dialog by itself.
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void logOutAccount() {
        // The spinner is shown before the call. Every callback path hides it: success, a null body
        // and a network failure.
        avi_progress.setVisibility(View.VISIBLE);
        // A Retrofit client is built for the server stored under DomainName, so the logout goes to
        // the same host the user signed in to.
        ApiInterface apiService =
                ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class);
        // Sends the "logoutApp" action with the stored user id and the current Firebase instance
        // token.
        final Call<LogOut> resultCall = apiService.doLogOut("logoutApp",userPreference.getData("UserId"),
                FirebaseInstanceId.getInstance().getToken());
        // enqueue runs the request in the background. Retrofit on Android delivers these callbacks
        // on the main thread, so they can update views directly.
        resultCall.enqueue(new Callback<LogOut>() {
            @Override
            public void onResponse(Call<LogOut> call, Response<LogOut> response) {
                // A response without a parsed body, such as an HTTP error, goes through onFailure.
                // That path hides the spinner and shows the generic error, because the hide on the
                // next line is skipped.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                avi_progress.setVisibility(View.GONE);
                // A result of 0 ends the session: seven session keys are removed, the login screen
                // opens, and this activity finishes. Any other result keeps the user signed in and
                // shows the server's message.
                if (response.body().getResult() == 0) {
                    userPreference.remove("UserId");
                    userPreference.remove("HashKey");
                    userPreference.remove("MapDefaultLoc");
                    userPreference.remove("DomainName");
                    userPreference.remove("UserName");
                    userPreference.remove("UserNo");
                    userPreference.remove("UserTypeId");
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    CustomToast.showToastMessage(BaseActivity.this,response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<LogOut> call, Throwable t) {
                // Covers both transport failures and bodiless responses passed in above.
                avi_progress.setVisibility(View.GONE);
                CustomToast.showToastMessage(BaseActivity.this,getString(R.string.errorText));
            }
        });

    }


}
