/*
 * Lets the user change how one alert is delivered: by SMS, email or app, on which weekdays, and
 * between which start and end times. The alert comes from the "alertId" intent extra. The
 * checkboxes are read only when Submit is pressed, where flag turns each into "1" or "0", and they
 * go out in one request with the two time strings and the stored user credentials. A zero result
 * leads to onBackPressed, which starts NotificationSettingActivity again; any other result keeps
 * this screen open and shows the server's message.
 */
package app.georadius.geotrack.activity;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;

import app.georadius.geotrack.R;
import app.georadius.geotrack.api.ApiClient;
import app.georadius.geotrack.api.ApiInterface;
import app.georadius.geotrack.common.CustomToast;
import app.georadius.geotrack.common.InternetConnection;
import app.georadius.geotrack.common.UserPreference;
import app.georadius.geotrack.dao_class.NotificationStatusChange;

import com.wang.avi.AVLoadingIndicatorView;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ChangeNotificationStatusActivity extends AppCompatActivity {

    CheckBox mondayCheckBox, tuesdayCheckBox, wednesdayCheckBox, thursdayCheckBox, fridayCheckBox, saturdayCheckBox,
            sundayCheckBox, smsCheckBox, emailCheckBox, appCheckBox;
    TextView activeTimeStartTextView, activeTimeEndTextView;
    AVLoadingIndicatorView avi_progress;
    UserPreference userPreference;
    /**
     * activeTimeStart and activeTimeEnd hold "HH:mm" text and stay "00:00" unless the user picks a
     * time; they are sent exactly as stored.
     */
    String alertId, activeTimeStart = "00:00", activeTimeEnd = "00:00";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_notification_status);
        getSupportActionBar().hide();
        // The connectivity check only warns; setup and any later submit go ahead without a
        // connection.
        if (!InternetConnection.checkConnection(getApplicationContext())) {
            CustomToast.showToastMessage(ChangeNotificationStatusActivity.this, getString(R.string.checkInternetConnection));
        }
        userPreference = new UserPreference(ChangeNotificationStatusActivity.this);
        // getStringExtra returns null when the launching intent has no "alertId" extra.
        alertId = getIntent().getStringExtra("alertId");

        mondayCheckBox = findViewById(R.id.mondayCheckBox);
        tuesdayCheckBox = findViewById(R.id.tuesdayCheckBox);
        wednesdayCheckBox = findViewById(R.id.wednesdayCheckBox);
        thursdayCheckBox = findViewById(R.id.thursdayCheckBox);
        fridayCheckBox = findViewById(R.id.fridayCheckBox);
        saturdayCheckBox = findViewById(R.id.saturdayCheckBox);
        sundayCheckBox = findViewById(R.id.sundayCheckBox);
        smsCheckBox = findViewById(R.id.smsCheckBox);
        emailCheckBox = findViewById(R.id.emailCheckBox);
        appCheckBox = findViewById(R.id.appCheckBox);
        activeTimeStartTextView = findViewById(R.id.activeTimeStartTextView);
        activeTimeEndTextView = findViewById(R.id.activeTimeEndTextView);
        avi_progress = findViewById(R.id.avi_progress);
        // the alert was switched on for the app
        appCheckBox.setChecked(true);

        activeTimeStartTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePicker("Start");
            }
        });
        activeTimeEndTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePicker("End");
            }
        });
        findViewById(R.id.submitButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeNotificationStatus();
            }
        });
    }

    private void timePicker(final String type) {
        // The dialog opens in 24-hour mode at 00:00 whatever is already stored; the type string
        // only decides which field and label get the result.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, R.style.MyDialogThemeTime,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Zero-padded, with Locale.US so the digits stay ASCII: hour 9 and minute
                        // 5 give "09:05".
                        String time = String.format(Locale.US, "%02d:%02d", hourOfDay, minute);
                        // Any type other than "Start" (case ignored) updates the end time.
                        if (type.equalsIgnoreCase("Start")) {
                            activeTimeStart = time;
                            activeTimeStartTextView.setText(time);
                        } else {
                            activeTimeEnd = time;
                            activeTimeEndTextView.setText(time);
                        }
                    }
                }, 0, 0, true);
        timePickerDialog.show();
    }

    private String flag(CheckBox checkBox) {
        return checkBox.isChecked() ? "1" : "0";
    }

    private void changeNotificationStatus() {
        // The spinner shown here is hidden in both callbacks below.
        avi_progress.setVisibility(View.VISIBLE);
        // The client is built on each submit from the domain stored under "DomainName", so the
        // request goes to that server.
        ApiInterface apiInterface = ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class);
        // Arguments are positional: the SMS, email and app flags, then Monday through Sunday, then
        // the two times, two empty strings and the user id; swapping two flag calls would silently
        // set the wrong channel or day.
        Call<NotificationStatusChange> statusChangeCall = apiInterface.changeNotificationStatus("1", "alertassignment",
                userPreference.getData("UserName"), userPreference.getData("HashKey"), alertId,
                flag(smsCheckBox), flag(emailCheckBox), flag(appCheckBox),
                flag(mondayCheckBox), flag(tuesdayCheckBox), flag(wednesdayCheckBox), flag(thursdayCheckBox),
                flag(fridayCheckBox), flag(saturdayCheckBox), flag(sundayCheckBox),
                activeTimeStart, activeTimeEnd, "", "", userPreference.getData("UserId"));
        statusChangeCall.enqueue(new Callback<NotificationStatusChange>() {
            @Override
            public void onResponse(Call<NotificationStatusChange> call, Response<NotificationStatusChange> response) {
                // A missing body, for example on a non-2xx status, goes to onFailure so the
                // spinner and the generic error are handled in one place.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                avi_progress.setVisibility(View.GONE);
                CustomToast.showToastMessage(ChangeNotificationStatusActivity.this, response.body().getMessage());
                // The message is shown either way, but only result 0 leaves the screen.
                if (response.body().getResult() == 0) {
                    onBackPressed();
                }
            }

            @Override
            public void onFailure(Call<NotificationStatusChange> call, Throwable t) {
                avi_progress.setVisibility(View.GONE);
                CustomToast.showToastMessage(ChangeNotificationStatusActivity.this, getString(R.string.errorText));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // NotificationSettingActivity loads its list only in onCreate: start it again so it shows the new state
        Intent intent = new Intent(getApplicationContext(), NotificationSettingActivity.class);
        // CLEAR_TOP removes any screens above an existing NotificationSettingActivity; finish then
        // removes this screen so Back does not return to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
