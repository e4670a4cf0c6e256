/*
 * Lets the user edit one tracked vehicle. onCreate reads the device's current values from the
 * launching intent into fields and into the form. getVehicleType then loads the vehicle types from
 * the server into a spinner whose first entry is a placeholder. onItemSelected keeps
 * vehicleTypeName and vehicleTypeId in step with that spinner, and the submit button sends them,
 * together with the edited registration number and tag, through updateVehicleData. Both requests
 * take the server domain, user name and hash key from UserPreference, and the activity closes once
 * an update succeeds.
 */
package app.georadius.geotrack.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.georadius.geotrack.R;
import app.georadius.geotrack.adapter.VehicleTypeAdapter;
import app.georadius.geotrack.api.ApiClient;
import app.georadius.geotrack.api.ApiInterface;
import app.georadius.geotrack.common.CustomToast;
import app.georadius.geotrack.common.InternetConnection;
import app.georadius.geotrack.common.UserPreference;
import app.georadius.geotrack.dao_class.Vehical;
import app.georadius.geotrack.dao_class.ReturnJson;
import app.georadius.geotrack.dao_class.UpdateVehical;
import app.georadius.geotrack.dao_class.VehicalType;

import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class VehicleEditActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Values passed in through the intent; deviceSerial and deviceId are sent unchanged in the
     * update request.
     */
    String deviceName;
    String deviceSerial;
    String deviceTag;
    String deviceVoiceNo;
    String deviceId;
    /**
     * Current type choice: it starts from the intent, onItemSelected overwrites it, and
     * updateVehicleData refuses to submit while the name is null or equals the placeholder text.
     */
    String vehicleTypeName;
    String vehicleTypeId;
    List<String> vehicelRegistrationNoList;
    LinearLayout vehicleLayout;
    TextView vehicleNameTextView, headerTextView;
    EditText deviceSerialEditText, deviceTagEditText, voiceNoEditText, registrationNoEditText;
    Spinner vehicleTypeSpinner, selectVehicleSpinner, deviceTypeSpinner;
    VehicleTypeAdapter vehicleAdapter;
    VehicleTypeAdapter vehicleTypeAdapter;
    List<ReturnJson> returnJsonList;
    /**
     * Spinner labels: index 0 is the placeholder, and index i+1 names element i of
     * vehicalTypeData.
     */
    List<String> vehicalTypeDataList;
    /**
     * Types returned by the server; this stays null until getVehicleType gets a successful
     * response.
     */
    List<Vehical> vehicalTypeData;
    UserPreference userPreference;
    ImageView back_image_button, filterImageView;
    Button submitButton;
    AVLoadingIndicatorView avi_progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle);
        getSupportActionBar().hide();

        // This only warns; the rest of setup, including the network request, still runs when
        // offline.
        if (!InternetConnection.checkConnection(getApplicationContext())){
            CustomToast.showToastMessage(getApplicationContext(), getString(R.string.checkInternetConnection));
        }

        // An extra missing from the intent leaves its field null; a null vehicleTypeId means
        // getVehicleType preselects no type.
        deviceId = getIntent().getStringExtra("deviceId");
        deviceName = getIntent().getStringExtra("deviceName");
        deviceSerial = getIntent().getStringExtra("deviceSerial");
        deviceTag = getIntent().getStringExtra("deviceTag");
        deviceVoiceNo = getIntent().getStringExtra("deviceVoiceNo");

        vehicleTypeId = getIntent().getStringExtra("vehicleTypeId");
        vehicleTypeName = getIntent().getStringExtra("vehicleTypeName");

        userPreference = new UserPreference(getApplicationContext());

        selectVehicleSpinner = findViewById(R.id.selectVehicleSpinner);
        deviceTypeSpinner = findViewById(R.id.deviceTypeSpinner);
        vehicleTypeSpinner = findViewById(R.id.vehicleTypeSpinner);
        avi_progress = findViewById(R.id.avi_progress);
        registrationNoEditText = findViewById(R.id.registrationNoEditText);
        deviceSerialEditText = findViewById(R.id.deviceSerialEditText);
        deviceTagEditText = findViewById(R.id.deviceTagEditText);
        voiceNoEditText = findViewById(R.id.voiceNoEditText);
        submitButton = findViewById(R.id.submitButton);
        vehicleLayout = findViewById(R.id.vehicleLayout);
        back_image_button = findViewById(R.id.back_image_button);
        filterImageView = findViewById(R.id.filterImageView);
        headerTextView = findViewById(R.id.headerTextView);
        vehicleNameTextView = findViewById(R.id.vehicleNameTextView);

        headerTextView.setText(getString(R.string.edit_vehicle));
        filterImageView.setVisibility(View.INVISIBLE);

        back_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });
        returnJsonList = new ArrayList<>();
        vehicelRegistrationNoList = new ArrayList<>();
        vehicalTypeDataList = new ArrayList<>();

        // The request is asynchronous, so the spinner is filled and preselected later in the
        // callback, after the form below has already been populated.
        getVehicleType();

        // Serial and voice number are shown but cannot take focus for editing; the serial sent on
        // update comes from the intent, not from this field.
        deviceSerialEditText.setFocusable(false);
        voiceNoEditText.setFocusable(false);

        selectVehicleSpinner.setOnItemSelectedListener(this);
        vehicleTypeSpinner.setOnItemSelectedListener(this);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateVehicleData();
            }
        });

        // The device name fills both the editable registration field and the read-only title.
        registrationNoEditText.setText(deviceName);
        vehicleNameTextView.setText(deviceName);
        deviceSerialEditText.setText(deviceSerial);
        deviceTagEditText.setText(deviceTag);
        voiceNoEditText.setText(deviceVoiceNo);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Only the type spinner changes state; selections in selectVehicleSpinner are ignored.
        if (parent.getId() == R.id.selectVehicleSpinner) {

        } else if (parent.getId() == R.id.vehicleTypeSpinner) {
            // Position 0 is the "Vehicle type" placeholder entry in the spinner
            if (position != 0) {
                // The offset of one skips the placeholder: position 3 reads vehicalTypeData index
                // 2.
                vehicleTypeName = vehicalTypeData.get(position - 1).getVehicleTypeName();
                vehicleTypeId = vehicalTypeData.get(position - 1).getVehicleTypeId();
            } else {
                // The placeholder sets vehicleTypeName to "Vehicle type", which updateVehicleData
                // matches case-insensitively and rejects; the id is taken from the first server
                // entry.
                vehicleTypeName = vehicalTypeDataList.get(position);
                vehicleTypeId = vehicalTypeData.get(position).getVehicleTypeId();
            }
        }


    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private void updateVehicleData() {
        avi_progress.setVisibility(View.VISIBLE);
        // The loader is shown first and hidden again at once when no real type is chosen.
        if (vehicleTypeName == null || vehicleTypeName.equalsIgnoreCase("Vehicle Type")) {
            avi_progress.setVisibility(View.GONE);
            CustomToast.showToastMessage(this, getString(R.string.select_vehicle_alert));
        } else {
            try {
                // Touches on the window are blocked while the request is in flight, so the form
                // cannot be submitted twice; each failure path clears the flag, and the success
                // path finishes the activity instead.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                // The serial comes from the intent, the registration number and tag from the edit
                // fields, and the type id from the spinner state.
                ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class).updateVehicalType("vehicleedit",
                        "1", deviceSerial, deviceId, vehicleTypeId, registrationNoEditText.getText().toString(),
                        deviceTagEditText.getText().toString(), userPreference.getData("UserName"),
                        userPreference.getData("HashKey")).enqueue(new Callback<UpdateVehical>() {
                    @Override
                    public void onResponse(Call<UpdateVehical> call, Response<UpdateVehical> response) {
                        // A missing body, as with a non-2xx status, is routed to onFailure as an
                        // HttpException, which hides the loader and restores touch.
                        if (response.body() == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        avi_progress.setVisibility(View.GONE);
                        // Result 0 means success, so the server message is shown and the screen
                        // closes; any other result keeps the form open and re-enables touch.
                        if (response.body().getResult() == 0) {
                            CustomToast.showToastMessage(VehicleEditActivity.this, response.body().getMessage());
                            onBackPressed();
                            finish();

                        } else {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            CustomToast.showToastMessage(VehicleEditActivity.this, response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<UpdateVehical> call, Throwable t) {
                        avi_progress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                });

            } catch (Exception e) {
                // This handles exceptions thrown while building or enqueueing the call, undoing
                // the loader and the touch block.
                Log.e("Error", "is" + e);
                avi_progress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        }

    }

    /**
     * Results are appended to vehicalTypeDataList, which onCreate creates empty before this call.
     */
    private void getVehicleType() {
        avi_progress.setVisibility(View.VISIBLE);
        ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class).getVehicleType("display",
                "1", userPreference.getData("UserName"),
                userPreference.getData("HashKey")).enqueue(new Callback<VehicalType>() {
            @Override
            public void onResponse(Call<VehicalType> call, Response<VehicalType> response) {
                if (response.body() == null) {
                    // Routing a missing body to onFailure hides the loader and shows the error
                    // text.
                    onFailure(call, new HttpException(response));
                    return;
                }
                avi_progress.setVisibility(View.GONE);
                if (response.body().getResult() == 0) {
                    vehicalTypeData = new ArrayList<>();
                    vehicalTypeData.addAll(response.body().getData());
                    // The placeholder goes at index 0, so spinner position p maps to
                    // vehicalTypeData index p-1.
                    vehicalTypeDataList.add(0, "Vehicle type");
                    for (int i = 0; i < vehicalTypeData.size(); i++) {
                        vehicalTypeDataList.add(vehicalTypeData.get(i).getVehicleTypeName());
                    }
                    vehicleTypeAdapter = new VehicleTypeAdapter(getApplicationContext(), vehicalTypeDataList);
                    Log.d("Select", "VehicleData" + vehicalTypeDataList);

                    vehicleTypeSpinner.setAdapter(vehicleTypeAdapter);
                    // The type from the intent is preselected, matching ids case-insensitively: if
                    // it equals element 1, position 2 is selected, and the selection change makes
                    // onItemSelected refresh vehicleTypeName.
                    if (vehicleTypeId!=null){
                    for (int j = 0; j < vehicalTypeData.size(); j++) {
                        if (vehicleTypeId.equalsIgnoreCase(vehicalTypeData.get(j).getVehicleTypeId())) {
                            vehicleTypeSpinner.setSelection(j + 1);
                        }
                    }
                    }


                } else {
                    CustomToast.showToastMessage(VehicleEditActivity.this, response.body().getMessage());
                }

            }

            @Override
            public void onFailure(Call<VehicalType> call, Throwable t) {
                avi_progress.setVisibility(View.GONE);
                // Shows the throwable's string form, including the HttpException built for an
                // empty body.
                Toast.makeText(getApplicationContext(), "" + t, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
