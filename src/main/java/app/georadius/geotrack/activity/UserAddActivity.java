/*
 * Lets an operator create a new user or edit an existing one, with the mode picked by the "type"
 * intent extra. onCreate sets up the form for that mode and, in edit mode, pre-fills it from
 * intent extras. The submit button validates the fields in a fixed order, then calls
 * submitUserInfo for add or updateUserInfo for edit. Both requests use the server domain and
 * credentials kept in UserPreference, show the loading indicator while in flight, and close the
 * screen when the server returns result 0.
 */
package app.georadius.geotrack.activity;

import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.georadius.geotrack.R;
import app.georadius.geotrack.api.ApiClient;
import app.georadius.geotrack.api.ApiInterface;
import app.georadius.geotrack.common.CustomToast;
import app.georadius.geotrack.common.InternetConnection;
import app.georadius.geotrack.common.UserPreference;
import app.georadius.geotrack.dao_class.AddNewUser;

import com.wang.avi.AVLoadingIndicatorView;

import java.net.SocketTimeoutException;
import java.util.Base64;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class UserAddActivity extends AppCompatActivity {
    EditText userEmailEditText,phoneEditText,passwordEditText,passwordConfirmEditText,companyNameEditText,addressEditText;
    Spinner user_type_spinner;
    Button submitButton;
    ImageView back_image_button,filterImageView;
    UserPreference userPreference;
    TextView headerTextView,confirmPasswordTextView,passwordTextView;
    /**
     * Holds the "type" intent extra. "Add", in any letter case, selects add mode and any other
     * value selects edit mode, both when the form is set up and when it is submitted.
     */
    String type="";
    AVLoadingIndicatorView avi_progress;

    /**
     * Filled only in edit mode from intent extras; userId is sent with the update request and the
     * rest pre-fill the form.
     */
    String userId,email,phone,address,companyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_add);
        getSupportActionBar().hide();
        // The connection check only warns; the form is still built and requests can still be sent.
        if(!InternetConnection.checkConnection(getApplicationContext())){
            CustomToast.showToastMessage(getApplicationContext(), getString(R.string.checkInternetConnection));
        }
        userPreference = new UserPreference(this);
        type = getIntent().getStringExtra("type");
        avi_progress = findViewById(R.id.avi_progress);

        userEmailEditText = findViewById(R.id.userEmailEditText);
        phoneEditText = findViewById(R.id.phoneEditText);
        passwordEditText = findViewById(R.id.passwordEditText);
        passwordConfirmEditText = findViewById(R.id.passwordConfirmEditText);
        companyNameEditText = findViewById(R.id.companyNameEditText);
        addressEditText = findViewById(R.id.addressEditText);
        user_type_spinner = findViewById(R.id.user_type_spinner);
        submitButton = findViewById(R.id.submitButton);
        back_image_button = findViewById(R.id.back_image_button);
        filterImageView = findViewById(R.id.filterImageView);
        headerTextView = findViewById(R.id.headerTextView);
        confirmPasswordTextView = findViewById(R.id.confirmPasswordTextView);
        passwordTextView = findViewById(R.id.password2TextView);
        if (type.equalsIgnoreCase("Add")){
            headerTextView.setText(getString(R.string.addUserText));
        }else {
            headerTextView.setText(getString(R.string.editUserText));

            // Edit mode hides both password inputs and their labels, and the submit handler skips
            // the password checks in this mode.
            passwordEditText.setVisibility(View.GONE);
            passwordConfirmEditText.setVisibility(View.GONE);

            passwordTextView.setVisibility(View.GONE);
            confirmPasswordTextView.setVisibility(View.GONE);

            userId = getIntent().getStringExtra("userId");
            email = getIntent().getStringExtra("email");
            phone = getIntent().getStringExtra("phone");
            address = getIntent().getStringExtra("address");
            companyName = getIntent().getStringExtra("companyName");

            userEmailEditText.setText(email);
            phoneEditText.setText(phone);

            // The address extra is Base64-decoded with the basic java.util decoder, which throws
            // IllegalArgumentException on input that is not valid Base64; the bytes become text
            // with the platform default charset.
            byte[] decodedbytes= Base64.getDecoder().decode(address);
            addressEditText.setText(new String(decodedbytes));


            companyNameEditText.setText(companyName);
        }
        // INVISIBLE rather than GONE hides the filter icon but keeps its space in the header.
        filterImageView.setVisibility(View.INVISIBLE);

        back_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run top to bottom and stop at the first failure, so one tap marks at most
                // one field. Comparing with equalsIgnoreCase("") is only an emptiness test.
                // Example: a valid email with a blank phone marks only the phone field, and
                // address and company stay unchecked until the phone is filled.
                if(userEmailEditText.getText().toString().equalsIgnoreCase("") || !Patterns.EMAIL_ADDRESS.matcher(userEmailEditText.getText().toString()).matches()){
                    userEmailEditText.setError("Please enter your valid email.");
                }else if(phoneEditText.getText().toString().equalsIgnoreCase("")){
                    phoneEditText.setError("Please enter your phone no.");
                } else if (addressEditText.getText().toString().equalsIgnoreCase("")){
                    addressEditText.setError("Please enter your address.");
                }else if (companyNameEditText.getText().toString().equalsIgnoreCase("")){
                    companyNameEditText.setError("Please enter your company Name.");
                }else if (type.equalsIgnoreCase("Add")){
                    if (passwordEditText.getText().toString().equalsIgnoreCase("")){
                        passwordEditText.setError("Please enter your password.");
                    }else if (passwordConfirmEditText.getText().toString().equalsIgnoreCase("") || !passwordConfirmEditText.getText().toString().equals(passwordEditText.getText().toString())){
                        passwordConfirmEditText.setError("Please enter your proper confirm password.");
                    }else {
                        submitUserInfo();
                    }
                }else {
                    updateUserInfo();
                }

            }
        });

    }
    /**
     * Sends the add request with the form values and the stored group id, user name and hash key;
     * the email is passed in three argument positions and the literal values are forwarded as they
     * stand.
     */
    private void submitUserInfo(){
        avi_progress.setVisibility(View.VISIBLE);
        Call<AddNewUser> call = ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class).addNewUser("add",userEmailEditText.getText().toString(),passwordEditText.getText().toString(),userEmailEditText.getText().toString(),userEmailEditText.getText().toString(),addressEditText.getText().toString(),companyNameEditText.getText().toString(),"91",userPreference.getData("GroupId"),phoneEditText.getText().toString(),"0","1",userPreference.getData("UserName"),userPreference.getData("HashKey"));
        call.enqueue(new Callback<AddNewUser>() {
            @Override
            public void onResponse(Call<AddNewUser> call, Response<AddNewUser> response) {
                // A response with no body is routed through onFailure, so the indicator is hidden
                // and the generic error shown; the return keeps the body calls below from running.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                avi_progress.setVisibility(View.GONE);
                // Result 0 closes the form; any other result keeps it open with the server's
                // message so the user can correct the fields and resend.
                if (response.body().getResult()==0){
                    onBackPressed();
                    finish();
                }else {
                    Toast.makeText(getApplicationContext(),response.body().getMessage(),Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<AddNewUser> call, Throwable t) {
                avi_progress.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),getString(R.string.errorText),Toast.LENGTH_LONG).show();
                // The generic error toast is always shown; a timeout adds a second, more specific
                // toast after it.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(getApplicationContext(),"Slow internet detected.",Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    /**
     * The back button, the system back action and both success paths all come through here, so
     * finish() runs after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Edit counterpart of submitUserInfo: sends userId from the intent with the email (passed
     * twice), address, company, phone and stored credentials, but no password.
     */
    private void updateUserInfo(){
        avi_progress.setVisibility(View.VISIBLE);
        Call<AddNewUser> call = ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class).updateUserInfo("update",userId,userEmailEditText.getText().toString(),userEmailEditText.getText().toString(),addressEditText.getText().toString(),companyNameEditText.getText().toString(),phoneEditText.getText().toString(),userPreference.getData("UserName"),userPreference.getData("HashKey"),"1");
        call.enqueue(new Callback<AddNewUser>() {
            @Override
            public void onResponse(Call<AddNewUser> call, Response<AddNewUser> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                avi_progress.setVisibility(View.GONE);
                // On success the server's message is shown before leaving, whereas the add path
                // closes without a message.
                if (response.body().getResult()==0){
                    CustomToast.showToastMessage(UserAddActivity.this,response.body().getMessage());
                    onBackPressed();
                    finish();
                }else {
                    Toast.makeText(getApplicationContext(),response.body().getMessage(),Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<AddNewUser> call, Throwable t) {
                avi_progress.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),getString(R.string.errorText),Toast.LENGTH_LONG).show();
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(getApplicationContext(),"Slow internet detected.",Toast.LENGTH_LONG).show();
                }

            }
        });
    }
}
