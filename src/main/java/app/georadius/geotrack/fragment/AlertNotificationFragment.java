/*
 * Shows the alert events recorded today for one vehicle device, inside GoogleMapDetailsActivity.
 * onCreateView sets up the list, fills the date and time window with getTodayDate and then calls
 * searchAlertType, which sends the device id and window with the report_alert_json request and
 * binds the returned alerts to an AlertSearchAdapter. While that request runs, the spinner shows
 * and the window ignores touches; the callbacks undo both and show either the list or the
 * empty-state text. A multi-select dialog of alert types and a loader for those types are also
 * defined, sharing alertDataList, alertTypeId and alertCount.
 */
package app.georadius.geotrack.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.georadius.geotrack.R;
import app.georadius.geotrack.activity.GoogleMapDetailsActivity;
import app.georadius.geotrack.adapter.AlertMutiselectAdapter;
import app.georadius.geotrack.adapter.AlertSearchAdapter;
import app.georadius.geotrack.api.ApiClient;
import app.georadius.geotrack.api.ApiInterface;
import app.georadius.geotrack.common.UserPreference;
import app.georadius.geotrack.dao_class.AlertData;
import app.georadius.geotrack.dao_class.AlertDatum;
import app.georadius.geotrack.dao_class.AlertTypeData;
import app.georadius.geotrack.dao_class.ReturnJson;
import app.georadius.geotrack.dao_class.SearchAlertData;

import com.wang.avi.AVLoadingIndicatorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;


public class AlertNotificationFragment extends Fragment {

    UserPreference userPreference;

    AVLoadingIndicatorView avi_progress;
    RecyclerView selectAlertRecyclerView, alertDataRecyclerView;
    TextView alertTypeTextView, noTextView;
    CheckBox selectAllAlertCheckbox;
    List<ReturnJson> returnJsonList;
    List<AlertDatum> searchAlertDataList;
    List<AlertData> alertDataList;
    String fromDate, toDate, fromTime, toTime;
    String selectVehicleDeviceId;
    /**
     * Number of alert types ticked in the dialog, reset on each OK press and shown in
     * alertTypeTextView.
     */
    int alertCount = 0;
    /**
     * Comma-separated alert type ids, built up by getAlertType and by the dialog's OK handler.
     */
    String alertTypeId = "";
    GoogleMapDetailsActivity context;
    AlertMutiselectAdapter alertMutiselectAdapter;
    AlertSearchAdapter alertSearchAdapter;


    public AlertNotificationFragment() {
    }

    /**
     * Stores the device id in the arguments bundle as well as the field, so onCreate can read it
     * back when the system recreates the fragment through the empty constructor.
     */
    public AlertNotificationFragment(GoogleMapDetailsActivity context, String selectVehicleDeviceId) {
        this.context = context;
        this.selectVehicleDeviceId = selectVehicleDeviceId;
        Bundle arguments = new Bundle();
        arguments.putString("selectVehicleDeviceId", selectVehicleDeviceId);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException unless the host is a GoogleMapDetailsActivity. The
        // next line needs arguments, which the two-argument constructor sets; with the empty
        // constructor and no setArguments call, getArguments() is null and it throws.
        context = (GoogleMapDetailsActivity) getActivity();
        selectVehicleDeviceId = getArguments().getString("selectVehicleDeviceId");
        userPreference = new UserPreference(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        // The lists are created fresh on every view creation, so data from an earlier view is
        // dropped.
        searchAlertDataList = new ArrayList<>();
        alertDataList = new ArrayList<>();
        returnJsonList = new ArrayList<>();
        alertTypeTextView = view.findViewById(R.id.alertTypeTextView);
        avi_progress = view.findViewById(R.id.avi_progress);
        noTextView = view.findViewById(R.id.noTextView);
        alertDataRecyclerView = view.findViewById(R.id.alertDataRecyclerView);
        RecyclerView.LayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getActivity());
        alertDataRecyclerView.setLayoutManager(recyclerViewLayoutManager);

        // Order matters: getTodayDate must fill fromDate, toDate, fromTime and toTime before
        // searchAlertType reads them, or the request would carry nulls.
        getTodayDate();
        searchAlertType();
        return view;
    }

    private void dialogSelectAlertType(View v) {
        ViewGroup viewGroup = v.findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.alert_type_select_layout, viewGroup, false);
        selectAlertRecyclerView = dialogView.findViewById(R.id.selectVehicleRecyclerView);
        Button cancel_button = dialogView.findViewById(R.id.cancel_button);
        Button ok_button = dialogView.findViewById(R.id.ok_button);
        selectAllAlertCheckbox = dialogView.findViewById(R.id.selectAllVehicleCheckbox);

        RecyclerView.LayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getActivity());
        selectAlertRecyclerView.setLayoutManager(recyclerViewLayoutManager);
        // The dialog's list shows the rows of the adapter held in this field; the select-all
        // handler below changes flags in alertDataList and notifies this same adapter.
        selectAlertRecyclerView.setAdapter(alertMutiselectAdapter);

        //Now we need an AlertDialog.Builder object
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        //setting the view of the builder to our custom view that we already inflated
        builder.setView(dialogView);
        //finally creating the alert dialog and displaying it
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears every selection flag in alertDataList, so a later opening of the
                // dialog starts with none ticked.
                for (int i = 0; i < alertDataList.size(); i++) {
                    alertDataList.get(i).setSelectVehicle(false);
                }
                alertDialog.dismiss();

            }
        });

        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertCount = 0;
                for (int i = 0; i < alertDataList.size(); i++) {
                    if (alertDataList.get(i).getSelectVehicle()) {
                        alertTypeId = alertTypeId + alertDataList.get(i).getAlertTypeId() + ",";
                        alertCount++;
                    }
                }
                alertTypeId = alertTypeId.substring(0, alertTypeId.length() - 1);
                alertTypeTextView.setText(getString(R.string.select_alert) + " " + alertCount);
                alertDialog.dismiss();

            }
        });

        selectAllAlertCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectAllAlertCheckbox.isChecked()) {
                    // Select all marks each alert type as selected and refreshes the adapter so
                    // the checkboxes redraw.
                    for (int i = 0; i < alertDataList.size(); i++) {
                        alertDataList.get(i).setSelectVehicle(true);
                        alertMutiselectAdapter.notifyDataSetChanged();
                    }
                } else {
                    for (int i = 0; i < returnJsonList.size(); i++) {
                        alertDataList.get(i).setSelectVehicle(false);
                        alertMutiselectAdapter.notifyDataSetChanged();
                    }
                }

            }
        });


    }


    private void getAlertType() {
        ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class).getAlertType("display", "1",
                userPreference.getData("UserName"), userPreference.getData("HashKey")).enqueue(new Callback<AlertTypeData>() {
            @Override
            public void onResponse(Call<AlertTypeData> call, Response<AlertTypeData> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // On result 0 the fetched types replace alertDataList, each id plus a comma is
                // appended to alertTypeId, and then the alert search runs.
                if (response.body().getResult() == 0) {
                    alertDataList = new ArrayList<>();
                    alertDataList.addAll(response.body().getData());
                    for (int i = 0; i < alertDataList.size(); i++) {
                        alertTypeId = alertTypeId + alertDataList.get(i).getAlertTypeId() + ",";
                    }
                    searchAlertType();
                } else {
                    Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<AlertTypeData> call, Throwable t) {

            }
        });


    }


    private void searchAlertType() {
        try {
            avi_progress.setVisibility(View.VISIBLE);
            // Blocks touches on the whole window while the request runs; each callback path that
            // finds the fragment still added clears the flag again.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // The device id and the date and time window go with the request; UserName and HashKey
            // come from saved preferences.
            ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class).searchAlertTypeDta("report_alert_json",
                    selectVehicleDeviceId, fromDate, toDate, fromTime, toTime, "", userPreference.getData("UserName"),
                    userPreference.getData("HashKey")).enqueue(new Callback<SearchAlertData>() {
                @Override
                public void onResponse(Call<SearchAlertData> call, Response<SearchAlertData> response) {
                    // Returns early when the fragment is detached, so views and getActivity() are
                    // not touched after the user has left.
                    if (!isAdded()) {
                        return;
                    }
                    // A missing body is routed to onFailure, which clears the touch block and
                    // shows the empty-state text.
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    avi_progress.setVisibility(View.GONE);
                    Objects.requireNonNull(getActivity()).getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE); // re-enable touch
                    if (response.body().getResult() == 0) {
                        noTextView.setVisibility(View.GONE);
                        alertDataRecyclerView.setVisibility(View.VISIBLE);
                        // A new list and a new adapter are built on each success, replacing what
                        // the RecyclerView showed before.
                        searchAlertDataList = new ArrayList<>();
                        searchAlertDataList.addAll(response.body().getData().getAlertData());
                        alertSearchAdapter = new AlertSearchAdapter(getActivity(), searchAlertDataList);
                        alertDataRecyclerView.setAdapter(alertSearchAdapter);
                    } else {
                        // On a non-zero result the empty-state text and the server message show;
                        // the RecyclerView's visibility and its earlier adapter are left as they
                        // were.
                        noTextView.setVisibility(View.VISIBLE);
                        Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<SearchAlertData> call, Throwable t) {
                    if (!isAdded()) {
                        return;
                    }
                    getActivity().getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE); // re-enable touch
                    noTextView.setVisibility(View.VISIBLE);
                    avi_progress.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            // Any exception thrown while starting the request, e.g. a null activity at
            // getWindow(), is only logged, and no callback runs.
            Log.e("value", "error" + e);
        }
    }


    private void getTodayDate() {
        Calendar calendar = Calendar.getInstance();
        // Both formats use the device's default locale and time zone.
        SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
        // The window runs from midnight to now on the same day; e.g. at 14:05:30 it is 00:00:00 to
        // 14:05:30, with fromDate and toDate both set to today's date in yyyy-MM-dd form.
        fromTime = "00:00:00";
        toTime = time.format(calendar.getTime());
        fromDate = date.format(calendar.getTime());
        toDate = date.format(calendar.getTime());
        Log.d("Select", "time" + fromDate + fromTime + "//" + toDate + toTime);
    }


}
