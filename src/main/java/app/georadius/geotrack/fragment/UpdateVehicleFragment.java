/*
 * Shows an edit form for one tracked device, fills it from the fragment arguments and sends the
 * edited registration number, tag and vehicle type back to the server. onCreate restores the
 * device values from the arguments bundle, and onCreateView fills the fields and calls
 * getVehicleType. That call loads the type list into the spinner and preselects the current type.
 * Spinner selections set vehicleTypeName and selectedVehicleTypeId, which the submit button passes
 * on through updateVehicalData. Both requests block touches on the activity window while they run,
 * and a successful update opens DashboardActivity.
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
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.georadius.geotrack.R;
import app.georadius.geotrack.activity.DashboardActivity;
import app.georadius.geotrack.adapter.AllVehicleAdapter;
import app.georadius.geotrack.api.ApiClient;
import app.georadius.geotrack.api.ApiInterface;
import app.georadius.geotrack.common.UserPreference;
import app.georadius.geotrack.dao_class.UpdateVehical;
import app.georadius.geotrack.dao_class.Vehical;
import app.georadius.geotrack.dao_class.VehicalType;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class UpdateVehicleFragment extends Fragment {

    Spinner vehicleTypeSpinner;
    /**
     * Device values restored from the arguments. deviceSerial and deviceId go unchanged into the
     * update, while the registration number and tag are read from the edit fields when the user
     * submits.
     */
    String deviceId,voiceNo,deviceSerial,deviceTag,registrationNo,selectedVehicleTypeId;
    EditText registrationNoEditText, deviceSerialEditText, deviceTagEditText, voiceNoEditText;
    Context applicationContext;
    /**
     * Type id the device already has, used only to preselect the spinner. It may be null or the
     * text "null", and both mean no current type.
     */
    String vehicleTypeId;
    Button submitButton;
    UserPreference userPreference;
    /**
     * Types as the server returned them. Entry i matches spinner position i + 1 because the label
     * list starts with a placeholder.
     */
    List<Vehical> vehicalType;
    /**
     * Spinner labels: the "Vehicle Type" placeholder at index 0, then one name per entry of
     * vehicalType in the same order.
     */
    List<String> vehicalStringType;
    AllVehicleAdapter allVehicalAdapter;
    private OnFragmentInteractionListener mListener;
    /**
     * vehicleTypeName stays null until the spinner reports a selection, and updateVehicalData
     * treats null the same as the placeholder.
     */
    String vehicleTypeName,fromDate,toDate,fromTime,toTime;

    public UpdateVehicleFragment() {
        // Required empty public constructor: the values come back from the arguments
    }

    /**
     * Copies each value except the Context into the arguments bundle, so onCreate can read them
     * back after the framework recreates the fragment through the empty constructor. onCreate
     * replaces the passed Context with the application context.
     */
    public UpdateVehicleFragment(String deviceId, String voiceNo, String deviceSerial, String deviceTag, String registrationNo, Context applicationContext, String vehicleTypeId) {
        this.deviceId=deviceId;
        this.voiceNo=voiceNo;
        this.deviceSerial=deviceSerial;
        this.deviceTag=deviceTag;
        this.registrationNo=registrationNo;
        this.applicationContext=applicationContext;
        this.vehicleTypeId=vehicleTypeId;
        Bundle arguments = new Bundle();
        arguments.putString("deviceId", deviceId);
        arguments.putString("voiceNo", voiceNo);
        arguments.putString("deviceSerial", deviceSerial);
        arguments.putString("deviceTag", deviceTag);
        arguments.putString("registrationNo", registrationNo);
        arguments.putString("vehicleTypeId", vehicleTypeId);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userPreference=new UserPreference(getActivity());
        // These reads need the bundle set by the seven-argument constructor; without arguments
        // getArguments() is null.
        deviceId = getArguments().getString("deviceId");
        voiceNo = getArguments().getString("voiceNo");
        deviceSerial = getArguments().getString("deviceSerial");
        deviceTag = getArguments().getString("deviceTag");
        registrationNo = getArguments().getString("registrationNo");
        vehicleTypeId = getArguments().getString("vehicleTypeId");
        applicationContext = getActivity().getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_moniter, container, false);
        vehicleTypeSpinner=view.findViewById(R.id.vehicleTypeSpinner);
        registrationNoEditText=view.findViewById(R.id.registrationNoEditText);
        deviceSerialEditText=view.findViewById(R.id.deviceSerialEditText);
        deviceTagEditText=view.findViewById(R.id.deviceTagEditText);
        voiceNoEditText=view.findViewById(R.id.voiceNoEditText);
        submitButton=view.findViewById(R.id.submitButton);
        // Serial and voice number are shown but made non-focusable, so they cannot take keyboard
        // input; only the registration number and tag are edited.
        deviceSerialEditText.setFocusable(false);
        voiceNoEditText.setFocusable(false);
        registrationNoEditText.setText(registrationNo);
        deviceSerialEditText.setText(deviceSerial);
        deviceTagEditText.setText(deviceTag);
        voiceNoEditText.setText(voiceNo);
        // The spinner has no items until getVehicleType sets its adapter, so this listener runs
        // only after the two lists it reads exist.
        vehicleTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        vehicleTypeName = vehicalStringType.get(position);
                        // The placeholder maps to an empty id, and updateVehicalData rejects it
                        // through the name check before anything is sent.
                        if (vehicleTypeName.equalsIgnoreCase("Vehicle Type")) {
                            selectedVehicleTypeId = "";
                        } else {
                            for (int i=0; i<vehicalType.size(); i++) {
                                // Position p maps to vehicalType entry p - 1 because label 0 is
                                // the placeholder, so picking position 3 takes the id of entry 2.
                                selectedVehicleTypeId = String.valueOf(vehicalType.get(position - 1).getVehicleTypeId());
                            }
                        }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        getVehicleType();

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateVehicalData();
            }
        });
        return view;
    }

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

    /**
     * Fetches the vehicle types, builds the spinner labels and preselects the device's current
     * type. Touches stay blocked from the start of the request until a callback clears the flag.
     */
    private void getVehicleType() {
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        ApiInterface apiInterface = ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class);
        apiInterface.getVehicleType("display","1", userPreference.getData("UserName"), userPreference.getData("HashKey")).enqueue(new Callback<VehicalType>() {
            @Override
            public void onResponse(Call<VehicalType> call, Response<VehicalType> response) {
                // An empty body is handled like a network failure, so the touch block is still
                // cleared.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                if (response.body().getResult() == 0) {
                    vehicalType = new ArrayList<>();
                    vehicalStringType=new ArrayList<String>();
                    vehicalType.addAll(response.body().getData());
                    // The placeholder at index 0 shifts every server entry one place: with types
                    // Car and Bus the labels become Vehicle Type, Car, Bus.
                    vehicalStringType.add(0,"Vehicle Type");
                    for (int i = 0; i < vehicalType.size(); i++) {
                        vehicalStringType.add(vehicalType.get(i).getVehicleTypeName());
                    }
                    allVehicalAdapter = new AllVehicleAdapter(getActivity(), vehicalStringType);
                    vehicleTypeSpinner.setAdapter(allVehicalAdapter);

                    // Ids are compared as text, ignoring case, and the literal text "null" counts
                    // as no id. A match at entry i selects position i + 1, so a device of the
                    // second type (i = 1) shows label 2. With no match the spinner keeps the
                    // placeholder it got when the adapter was set.
                    if (vehicleTypeId != null && !vehicleTypeId.equalsIgnoreCase("null")) {
                        for (int i = 0; i < vehicalType.size(); i++) {
                            if (vehicleTypeId.equalsIgnoreCase(vehicalType.get(i).getVehicleTypeId())) {
                                vehicleTypeSpinner.setSelection(i + 1);
                            }
                        }
                    }else {
                        // No current type, so the placeholder shows, and the submit check rejects
                        // it until the user picks a real type.
                        vehicleTypeSpinner.setSelection(0);
                    }
                } else {
                    // A nonzero result leaves the spinner without an adapter, so no type can be
                    // picked and submitting keeps showing the selection prompt.
                    Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<VehicalType> call, Throwable t) {
                // Every failure clears the touch block; only a timeout also shows a toast.
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(getActivity(), "Slow internet detected.", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    /**
     * Checks the type choice before sending anything. A null name means no selection has been
     * reported yet, and the placeholder means none has been chosen.
     */
    private void updateVehicalData() {
        if (vehicleTypeName == null || vehicleTypeName.equalsIgnoreCase("Vehicle Type")) {
            Toast.makeText(getActivity(), "Please select Vehicle Type", Toast.LENGTH_LONG).show();
        } else {
            // This try covers only building and enqueuing the call; the callbacks run later,
            // outside it.
            try {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                ApiInterface apiInterface = ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class);
                // Registration number and tag are sent as typed, serial and device id come from
                // the arguments, and the voice number is not sent.
                apiInterface.updateVehicalType("vehicleedit", "1", deviceSerial, deviceId, selectedVehicleTypeId, registrationNoEditText.getText().toString(), deviceTagEditText.getText().toString(), userPreference.getData("UserName"), userPreference.getData("HashKey")).enqueue(new Callback<UpdateVehical>() {
                    @Override
                    public void onResponse(Call<UpdateVehical> call, Response<UpdateVehical> response) {
                        if (response.body() == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        // Result 0 opens DashboardActivity and shows the server message; any other
                        // result only shows the message and leaves the form as it is.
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
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        if (t instanceof SocketTimeoutException) {
                            Toast.makeText(getActivity(), "Slow internet detected.", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            } catch (Exception e) {
                Log.e("Error", "is" + e);
            }
        }
    }



    /**
     * Contract a host implements to receive the Uris passed to onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
