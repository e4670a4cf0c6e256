/*
 * Signs a user in through two chained network calls: a lookup that turns the company ID into a
 * per-company domain, then a login request sent to that domain. onCreate wires the views, asks for
 * runtime permissions, reads the push token, fills in the saved company ID and starts the domain
 * lookup right away. The login button checks the fields and then repeats the lookup, whose
 * callback goes on to login only when the user name field is non-empty. The field domain_name is
 * shared by the lookup callback, the login call and the forgot-password link. On result code 0 the
 * session values are saved to UserPreference and the dashboard replaces this screen.
 */
package app.georadius.geotrack.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import app.georadius.geotrack.R;
import app.georadius.geotrack.api.ApiClient;
import app.georadius.geotrack.api.ApiInterface;
import app.georadius.geotrack.common.CustomToast;
import app.georadius.geotrack.common.InternetConnection;
import app.georadius.geotrack.common.UserPreference;
import app.georadius.geotrack.dao_class.DomainClass;
import app.georadius.geotrack.dao_class.Login;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.wang.avi.AVLoadingIndicatorView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {


    EditText userNameEditText, passwordEditText,companyIdEditText;
    UserPreference userPreference;
    Button loginButton;
    String deviceTokenId;
    String domain_name;
    AVLoadingIndicatorView avi_progress;
    Boolean checkDomainId = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().hide();
        // The Firebase app has to be initialised before FirebaseInstanceId is used further down to
        // read the device token.
        FirebaseApp.initializeApp(this);
        // The missing connection is only reported with a toast; setup and the domain lookup still
        // go ahead.
        if (!InternetConnection.checkConnection(getApplicationContext())){
            CustomToast.showToastMessage(this, getString(R.string.checkInternetConnection));
        }

        // Runtime permission checks apply only from Android M on; on older versions these
        // permissions are granted at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED){
                // If any one of the four is missing, all four are requested together with request
                // code 1; the request is asynchronous and onCreate carries on without waiting for
                // the answer.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE},1);
            }
        }
        // This token may be null if none has been generated yet; it is sent unchanged as the last
        // argument of the login request.
        deviceTokenId = FirebaseInstanceId.getInstance().getToken();
        userPreference = UserPreference.getInstance(getApplicationContext());
        userNameEditText = findViewById(R.id.userNameEditText);
        passwordEditText = findViewById(R.id.passwordEditText);
        companyIdEditText = findViewById(R.id.companyIdEditText);
        loginButton = findViewById(R.id.loginButton);
        avi_progress = findViewById(R.id.avi_progress);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkFieldsValue();
            }
        });
        // This has to run before getDomain at the end of onCreate, because that lookup reads the
        // company ID straight from this field.
        if(!userPreference.getData("CompanyId").equalsIgnoreCase("")){
            companyIdEditText.setText(userPreference.getData("CompanyId"));
        }
        findViewById(R.id.forgotPasswordTextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(),ForgotPasswordActivity.class);
                // domain_name stays null until a domain lookup has succeeded, so the extra can be
                // null if the link is tapped early.
                intent.putExtra("DomainName", domain_name);
                startActivity(intent);
            }
        });

        // Written on every creation of this screen, so the flag is reset to "true" each time the
        // login screen opens.
        userPreference.saveData("parking_alert", "true");

        // On startup the user name field is empty, so this lookup only fills domain_name and stops
        // before login.
        getDomain();

    }

    /**
     * Only the first empty field gets an error, checked in the order user name, password, company
     * ID; text made only of spaces passes the check.
     */
    private void checkFieldsValue(){
        if (userNameEditText.getText().toString().equalsIgnoreCase("")){
            userNameEditText.setError("Please enter user name");
        }else if (passwordEditText.getText().toString().equalsIgnoreCase("")){
            passwordEditText.setError("Please enter password");
        }else if (companyIdEditText.getText().toString().equalsIgnoreCase("")) {
            companyIdEditText.setError("Please Enter Company ID ");
        }
        else{
            getDomain();

        }
    }

    private void getDomain(){
        avi_progress.setVisibility(View.VISIBLE);
        // The lookup host is fixed, and only the company ID taken from the field changes between
        // calls.
        ApiClient.getClient("cp.trackerportal.example").create(ApiInterface.class).getDomain(companyIdEditText.getText().toString()).enqueue(new Callback<DomainClass>() {
            @Override
            public void onResponse(Call<DomainClass> call, Response<DomainClass> response) {
                // A missing body (for example from a non-2xx status) is passed to onFailure, so
                // the spinner is hidden in one place and nothing reads a null body.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                avi_progress.setVisibility(View.GONE);
                domain_name = response.body().getData().getDomainUrl();
              // This is what tells the two callers apart: the startup lookup has an empty user
              // name and stops here, while a lookup from the button goes on to login.
              if(!userNameEditText.getText().toString().equalsIgnoreCase("")) {
                 login(domain_name);
             }
            }

            @Override
            public void onFailure(Call<DomainClass> call, Throwable t) {
                avi_progress.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Sends the credentials and the push token to the domain found by getDomain; it must run after
     * a successful lookup so that domain_name is set.
     */
    public void login(String domain_name){
        ApiClient.getClient(domain_name).create(ApiInterface.class).doLogin("login", "1",
                userNameEditText.getText().toString(),
                passwordEditText.getText().toString(), deviceTokenId).enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                // A missing body is handed to onFailure, so any HTTP or network error shows the
                // same credentials message.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                avi_progress.setVisibility(View.GONE);

              // A result of 0 means success; any other value leaves the user on this screen and
              // shows the server's message.
              if(response.body().getResult()==0){
                  userPreference.saveData("HashKey", response.body().getData().getHashKey());
                  userPreference.saveData("UserId", response.body().getData().getUserId());
                  userPreference.saveData("MapDefaultLoc", response.body().
                          getData().getMapDefaultPosition());
                  // The company ID is taken from the field, not from the response, so the next
                  // launch fills it in again at onCreate.
                  userPreference.saveData("CompanyId", companyIdEditText.getText().toString());
                  userPreference.saveData("UserName", response.body().getData().getUserName());
                  userPreference.saveData("UserNo", response.body().getData().getPhone());
                  userPreference.saveData("UserEmail", response. body().getData().getEmail());
                  userPreference.saveData("GroupId", response.body().getData().getGroupId());
                  userPreference.saveData("DefaultPage", "DashBoard");
                  // The resolved domain is stored so that later screens can reach the same server
                  // without a new lookup.
                  userPreference.saveData("DomainName", domain_name);
                  userPreference.saveData("UserTypeId", response.body().getData().getUserTypeId());
                  CustomToast.showToastMessage(LoginActivity.this,response.body().getMessage());
                  Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                  startActivity(intent);
                  // The activity is finished so that Back from the dashboard does not return to
                  // the login form.
                  finish();
              }else{
                  CustomToast.showToastMessage(LoginActivity.this,response.body().getMessage());
              }
            }
            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                avi_progress.setVisibility(View.GONE);
                CustomToast.showToastMessage(LoginActivity.this, "Please Enter Correct Username and Password.");

            }
        });
    }
}
