/*
 * Sends a password reset request with the phone or email the user typed to the server whose domain
 * the caller passed in. The request needs at least one of the two fields filled. A progress
 * indicator stays visible while the call runs, and every outcome hides it. A result of 0 returns
 * the user to the login screen, and any other result shows the server's message.
 */
package app.georadius.geotrack.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.georadius.geotrack.R;
import app.georadius.geotrack.api.ApiClient;
import app.georadius.geotrack.api.ApiInterface;
import app.georadius.geotrack.dao_class.ForgotPassword;

import com.wang.avi.AVLoadingIndicatorView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ForgotPasswordActivity extends AppCompatActivity {

    EditText phoneEditText,emailEditText;
    Button submitButton;
    String domain_name;
    AVLoadingIndicatorView avi_progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        getSupportActionBar().hide();

        phoneEditText = findViewById(R.id.phoneEditText);
        emailEditText = findViewById(R.id.emailEditText);
        submitButton = findViewById(R.id.submitButton);
        avi_progress = findViewById(R.id.avi_progress);

        // The server domain comes from the caller's intent extra "DomainName", not from stored
        // preferences.
        domain_name = getIntent().getStringExtra("DomainName");

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blocks the request only when both fields are blank; either one alone is enough,
                // and the empty one is sent as an empty string.
                if(phoneEditText.getText().toString().equalsIgnoreCase("") && emailEditText.getText().toString().equalsIgnoreCase("")){
                    Toast.makeText(getApplicationContext(),"Please enter at least one field data.",Toast.LENGTH_LONG).show();
                }else{
                    forgotPassword();
                }
            }
        });
    }

    /**
     * Shows the progress indicator and calls changePassword with the fixed action
     * "change_password", the value "1" and the current field texts.
     */
    private void forgotPassword() {
        avi_progress.setVisibility(View.VISIBLE);
        ApiClient.getClient(domain_name).create(ApiInterface.class)
                .changePassword("change_password","1",phoneEditText.getText().toString(),emailEditText.getText().toString()).enqueue(new Callback<ForgotPassword>() {
            @Override
            public void onResponse(Call<ForgotPassword> call, Response<ForgotPassword> response) {
                // A null body is handed to onFailure with an HttpException, so the indicator is
                // hidden and the same error toast is shown as for a network failure.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                avi_progress.setVisibility(View.GONE);
                // Result 0 means success: the server message is shown, LoginActivity opens and
                // this screen finishes.
                if(response.body().getResult() == 0){
                    Toast.makeText(ForgotPasswordActivity.this,response.body().getMessage(),Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(getApplicationContext(),LoginActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    Toast.makeText(ForgotPasswordActivity.this,response.body().getMessage(),Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ForgotPassword> call, Throwable t) {
                // Every failure shows the same phone/email message, whatever its cause.
                avi_progress.setVisibility(View.GONE);
                Toast.makeText(ForgotPasswordActivity.this,"Please Enter valid phone/email.",Toast.LENGTH_LONG).show();
            }
        });
    }
}
