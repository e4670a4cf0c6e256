/*
 * Lets the user pick one of their vehicles, view its device details and change its vehicle type,
 * registration number and device tag, then send the edit to the server. Loading is chained:
 * onCreateView calls getVehicleData, and only on its success does getVehicleType fill the type
 * spinner. Both spinners carry a placeholder at position 0, so spinner position p maps to index p
 * - 1 in returnJsonList or vehicalTypeData. Choosing a vehicle fills the fields and stores
 * deviceSerial, deviceId and vehicleTypeId. The type spinner's listener sets vehicleTypeName and
 * vehicleTypeId, and updateVehicleData reads all of these when Submit is pressed.
 */
package app.georadius.geotrack.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.georadius.geotrack.R;
import app.georadius.geotrack.activity.DashboardActivity;
import app.georadius.geotrack.adapter.VehicleTypeAdapter;
import app.georadius.geotrack.api.ApiClient;
import app.georadius.geotrack.api.ApiInterface;
import app.georadius.geotrack.common.UserPreference;
import app.georadius.geotrack.dao_class.Vehical;
import app.georadius.geotrack.dao_class.ReturnJson;
import app.georadius.geotrack.dao_class.UpdateVehical;
import app.georadius.geotrack.dao_class.VehicalType;
import app.georadius.geotrack.dao_class.VehicleListData;

import com.wang.avi.AVLoadingIndicatorView;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class VehicleFragment extends Fragment {

    Spinner deviceTypeSpinner;
    Spinner selectVehicleSpinner;
    Spinner vehicleTypeSpinner;
    EditText registrationNoEditText;
    EditText deviceSerialEditText;
    EditText deviceTagEditText;
    EditText voiceNoEditText;
    Button submitButton;
    AVLoadingIndicatorView avi_progress;
    /**
     * Vehicle records from the server; the record for spinner position p is at index p - 1.
     */
    List<ReturnJson> returnJsonList;
    /**
     * Spinner labels: "Select Vehicle" at 0, followed by each record's registration number in the
     * same order as returnJsonList.
     */
    List<String> vehicleRegistrationNoList;
    List<String> vehicalTypeDataList;
    /**
     * Stays null until getVehicleType succeeds; the vehicle listener checks for that before
     * matching type ids.
     */
    List<Vehical> vehicalTypeData;
    VehicleTypeAdapter vehicleAdapter;
    VehicleTypeAdapter vehicleTypeAdapter;
    LinearLayout vehicleLayout;
    /**
     * Set when a vehicle is selected and sent unchanged in the update request.
     */
    String deviceSerial;
    String deviceId;
    /**
     * Null until the type spinner reports a selection; updateVehicleData refuses to submit while
     * it is null or the placeholder.
     */
    String vehicleTypeName;
    String vehicleTypeId;
    UserPreference userPreference;

    private OnFragmentInteractionListener mListener;

    public VehicleFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here because onCreateView calls getVehicleData, which reads the domain and
        // credentials from it.
        userPreference = new UserPreference(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_vehicle, container, false);

        selectVehicleSpinner = view.findViewById(R.id.selectVehicleSpinner);
        deviceTypeSpinner = view.findViewById(R.id.deviceTypeSpinner);
        vehicleTypeSpinner = view.findViewById(R.id.vehicleTypeSpinner);
        avi_progress = view.findViewById(R.id.avi_progress);
        registrationNoEditText = view.findViewById(R.id.registrationNoEditText);
        deviceSerialEditText = view.findViewById(R.id.deviceSerialEditText);
        deviceTagEditText = view.findViewById(R.id.deviceTagEditText);
        voiceNoEditText = view.findViewById(R.id.voiceNoEditText);
        submitButton = view.findViewById(R.id.submitButton);
        vehicleLayout = view.findViewById(R.id.vehicleLayout);

        returnJsonList = new ArrayList<>();
        vehicleRegistrationNoList = new ArrayList<>();
        vehicalTypeDataList = new ArrayList<>();
        // The request is only enqueued here, and Retrofit delivers its callback later on the main
        // thread, so the spinner listeners below are in place before any adapter is set.
        getVehicleData();

        // Serial and voice number are shown but cannot take focus; the update sends the stored
        // deviceSerial and the registration and tag fields, not these boxes.
        deviceSerialEditText.setFocusable(false);
        voiceNoEditText.setFocusable(false);

        selectVehicleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes the label list, which mirrors returnJsonList shifted by
                // one.
                String registrationNo = vehicleRegistrationNoList.get(position);

                // The placeholder hides the detail section, which also covers the initial position
                // 0 once the adapter is set.
                if (registrationNo.equalsIgnoreCase("Select Vehicle")) {
                    vehicleLayout.setVisibility(View.GONE);
                } else {
                    vehicleLayout.setVisibility(View.VISIBLE);
                    // Position 0 is the "Select Vehicle" placeholder
                    registrationNoEditText.setText(returnJsonList.get(position - 1).getRegistrationNo());
                    deviceSerialEditText.setText(returnJsonList.get(position - 1).getDeviceSerial());
                    deviceTagEditText.setText(returnJsonList.get(position - 1).getDeviceTag());
                    voiceNoEditText.setText(returnJsonList.get(position - 1).getVoiceNo());
                    // These three values are kept for updateVehicleData; vehicleTypeId may later
                    // be replaced by the type spinner's listener.
                    deviceSerial = returnJsonList.get(position - 1).getDeviceSerial();
                    deviceId = returnJsonList.get(position - 1).getDeviceId();
                    vehicleTypeId = returnJsonList.get(position - 1).getVehicleTypeId();

                    // When the types have not loaded yet, or the vehicle has no type id, the type
                    // spinner is reset to its placeholder.
                    if (vehicleTypeId != null && vehicalTypeData != null) {
                        for (int i = 0; i < vehicalTypeData.size(); i++) {

                            // A match at index i selects position i + 1; for example, a type id
                            // found at index 2 selects position 3. With no match the spinner keeps
                            // its current position.
                            if (vehicleTypeId.equalsIgnoreCase(vehicalTypeData.get(i).getVehicleTypeId())) {
                                vehicleTypeSpinner.setSelection(i + 1);
                            }
                        }
                    } else {
                        vehicleTypeSpinner.setSelection(0);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        vehicleTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (parent.getId() == R.id.vehicleTypeSpinner) {
                    // A real type at position p reads vehicalTypeData[p - 1]; for example,
                    // position 1 gives the first type.
                    if (!vehicalTypeDataList.get(position).equalsIgnoreCase("Vehicle Type")) {
                        vehicleTypeName = vehicalTypeData.get(position - 1).getVehicleTypeName();
                        vehicleTypeId = vehicalTypeData.get(position - 1).getVehicleTypeId();
                    } else {
                        // Storing the placeholder text makes updateVehicleData reject the submit;
                        // vehicleTypeId keeps its earlier value.
                        vehicleTypeName = vehicalTypeDataList.get(position);
                        Toast.makeText(getActivity(), "Select any Vehicle type", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateVehicleData();
            }
        });


        return view;
    }

    /**
     * Requests the action "search_json" with the stored user name and hash key. The try/catch only
     * covers errors raised while building or enqueuing the call, such as requireNonNull on a
     * missing activity; request errors arrive in onFailure.
     */
    private void getVehicleData() {

        try {
            avi_progress.setVisibility(View.VISIBLE);
            // Block touches until the request finishes
            Objects.requireNonNull(getActivity()).getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class).getSearchVehicleData("search_json", userPreference.getData("UserName"), userPreference.getData("HashKey")).enqueue(new Callback<VehicleListData>() {

                @Override
                public void onResponse(Call<VehicleListData> call, Response<VehicleListData> response) {
                    // A missing body goes to onFailure as an HttpException, which hides the
                    // progress and clears the touch block there; it is not a timeout, so no toast
                    // appears.
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    avi_progress.setVisibility(View.GONE);
                    Objects.requireNonNull(getActivity()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    if (response.body().getResult() == 0) {

                        returnJsonList = new ArrayList<>();
                        returnJsonList.addAll(response.body().getData().getReturnJson());

                        // Putting the placeholder first gives a list like ["Select Vehicle", reg1,
                        // reg2], matching the p - 1 mapping.
                        vehicleRegistrationNoList.add(0, "Select Vehicle");
                        for (int i = 0; i < returnJsonList.size(); i++) {
                            vehicleRegistrationNoList.add(returnJsonList.get(i).getRegistrationNo());
                        }

                        vehicleAdapter = new VehicleTypeAdapter(getActivity(), vehicleRegistrationNoList);
                        selectVehicleSpinner.setAdapter(vehicleAdapter);
                        // Types are fetched only after vehicles load, so the type spinner stays
                        // empty if the vehicle request fails.
                        getVehicleType();
                        Log.d("Select", "VehicleData" + vehicleRegistrationNoList);
                    } else {

                        Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<VehicleListData> call, Throwable t) {
                    avi_progress.setVisibility(View.GONE);
                    Objects.requireNonNull(getActivity()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    // Only timeouts show a message; other failures just restore the screen.
                    if (t instanceof SocketTimeoutException) {
                        Toast.makeText(getActivity(), "Slow internet detected.", Toast.LENGTH_LONG).show();

                    }
                }
            });
        } catch (Exception e) {
            Log.e("Value", "Error" + e);
        }

    }

    /**
     * Sends the action "vehicleedit" with "1", the stored device serial, device id and type id,
     * the current registration and tag text, and the credentials.
     */
    private void updateVehicleData() {
        avi_progress.setVisibility(View.VISIBLE);
        // Null means the type spinner has never reported a selection; the placeholder text means
        // the user left it on "Vehicle Type".
        if (vehicleTypeName == null || vehicleTypeName.equalsIgnoreCase("Vehicle Type")) {
            avi_progress.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "Please select Vehicle Type", Toast.LENGTH_LONG).show();
        } else {
            try {


                // Registration and tag are read from the text fields at submit time, so the user's
                // edits are what get sent.
                ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class).updateVehicalType("vehicleedit", "1", deviceSerial, deviceId, vehicleTypeId, registrationNoEditText.getText().toString(), deviceTagEditText.getText().toString(), userPreference.getData("UserName"), userPreference.getData("HashKey")).enqueue(new Callback<UpdateVehical>() {
                    @Override
                    public void onResponse(Call<UpdateVehical> call, Response<UpdateVehical> response) {
                        if (response.body() == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        avi_progress.setVisibility(View.GONE);
                        // On success DashboardActivity is started and the server message is shown;
                        // any other result shows only the message.
                        if (response.body().getResult() == 0) {
                            Intent intent = new Intent(getActivity(), DashboardActivity.class);
                            startActivity(intent);
                            Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<UpdateVehical> call, Throwable t) {
                        // Failures only hide the progress indicator and show no message.
                        avi_progress.setVisibility(View.GONE);
                    }
                });
            } catch (Exception e) {
                Log.e("Error", "is" + e);
                avi_progress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requests the action "display" with "1" and the credentials; this call does not block
     * touches.
     */
    private void getVehicleType() {
        avi_progress.setVisibility(View.VISIBLE);
        ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class).getVehicleType("display", "1", userPreference.getData("UserName"), userPreference.getData("HashKey")).enqueue(new Callback<VehicalType>() {
            @Override
            public void onResponse(Call<VehicalType> call, Response<VehicalType> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                avi_progress.setVisibility(View.GONE);
                if (response.body().getResult() == 0) {
                    vehicalTypeData = new ArrayList<>();
                    vehicalTypeData.addAll(response.body().getData());
                    // The placeholder at 0 keeps type positions one ahead of vehicalTypeData,
                    // which both spinner listeners depend on.
                    vehicalTypeDataList.add(0, "Vehicle Type");
                    for (int i = 0; i < vehicalTypeData.size(); i++) {
                        vehicalTypeDataList.add(vehicalTypeData.get(i).getVehicleTypeName());
                    }
                    vehicleTypeAdapter = new VehicleTypeAdapter(getActivity(), vehicalTypeDataList);
                    Log.d("Select", "VehicleData" + vehicalTypeDataList);
                    vehicleTypeSpinner.setAdapter(vehicleTypeAdapter);
                } else {
                    Toast.makeText(getActivity(), "" + response.body().getMessage(), Toast.LENGTH_LONG).show();
                }


            }

            @Override
            public void onFailure(Call<VehicalType> call, Throwable t) {
                avi_progress.setVisibility(View.GONE);
                // Shows the throwable's string form, including its class name.
                Toast.makeText(getActivity(), "" + t, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Forwards the uri only while a listener is set; onDetach sets it back to null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
