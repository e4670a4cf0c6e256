/*
 * Builds an over-speed report for the vehicles and time range the user picks, and shows the result
 * rows in a list. The vehicle list is fetched in the background into returnJsonList, and the
 * selection dialog marks its entries; pressing OK turns those marks into a comma-joined device id
 * string. The Today, Yesterday and Custom buttons and the date and time pickers all write the same
 * four fields: fromDate, toDate, fromTime and toTime. Submit reads the seek bar as the speed
 * limit, checks that a vehicle and a range are set, and sends the request. Every answer or failure
 * then clears the vehicle selection, so each report needs a fresh pick.
 */
package app.georadius.geotrack.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.georadius.geotrack.R;
import app.georadius.geotrack.adapter.AlertSearchAdapter;
import app.georadius.geotrack.adapter.AlertTypeAdapter;
import app.georadius.geotrack.adapter.OverSpeedAdapter;
import app.georadius.geotrack.adapter.VehicleMutiselectAdapter;
import app.georadius.geotrack.api.ApiClient;
import app.georadius.geotrack.api.ApiInterface;
import app.georadius.geotrack.callBack.OnSelectVehicleListener;
import app.georadius.geotrack.common.CustomToast;
import app.georadius.geotrack.common.UserPreference;
import app.georadius.geotrack.dao_class.AlertData;
import app.georadius.geotrack.dao_class.OverSpeedReport;
import app.georadius.geotrack.dao_class.ParentDatum;
import app.georadius.geotrack.dao_class.ReturnJson;
import app.georadius.geotrack.dao_class.VehicleListData;

import com.wang.avi.AVLoadingIndicatorView;
import com.warkiz.widget.IndicatorSeekBar;

import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Implements the vehicle-select callback so checkbox taps in the dialog's adapter land in
 * onSelectVehicle, and the query listener so the dialog's search box filters that adapter.
 */
public class OverSpeedReportActivity extends AppCompatActivity implements OnSelectVehicleListener, SearchView.OnQueryTextListener {
    TextView customTextView, headerTextView, no_reportTextView, yesterdayTextView, todayTextView,
            fromDateTimeTextView, toDateTimeTextView, vehicleTypeTextView, select_grouping_hours_textView;
    Spinner alert_type_spinner;
    ImageView filterImageView, back_image_button;
    CardView fromCardView, toCardView;
    Button submitButton;
    RelativeLayout drop_down_layout;
    RecyclerView alert_data_recyclerView, selectVehicleRecyclerView;
    AVLoadingIndicatorView avi_progress;
    /**
     * fromDate and toDate hold yyyy-MM-dd from the presets, while fromTime and toTime hold
     * HH:mm:ss; selectVehicleDeviceId is the comma-joined id string sent to the server, and an
     * empty value means no vehicle is chosen.
     */
    String toDate, fromDate, fromTime, toTime, date_time = "", speed_limit, selectVehicleDeviceId = "";
    /**
     * vehicleCount is only recounted when the dialog's OK button is pressed; mYear through mMinute
     * only seed the pickers.
     */
    int mYear, mMonth, mDay, mHour, mMinute, vehicleCount;
    /**
     * checkCustom is true while the Custom range is active, isSelectVehical mirrors the select-all
     * checkbox across dialog openings, and checkSearch true means the next filter tap shows the
     * search panel.
     */
    Boolean checkCustom = false, isSelectVehical = false, checkSearch = true;
    List<String> alertStringDataList, vehicelRegistrationNoList;
    AlertSearchAdapter alertSearchAdapter;
    AlertTypeAdapter alertTypeAdapter;
    List<AlertData> alertDataList;
    VehicleMutiselectAdapter vehicleMutiselectAdapter;
    /**
     * Replaced with a new list on each successful vehicle fetch; the per-vehicle selection flags
     * live on its elements.
     */
    List<ReturnJson> returnJsonList;
    LinearLayout search_fields_layout;
    CheckBox selectAllVehicleCheckbox;
    OverSpeedAdapter overSpeedAdapter;
    List<ParentDatum> overspeedDatumList;
    IndicatorSeekBar select_grouping_hours_indicatorSeekBar;
    UserPreference userPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_over_speed_report);
        getSupportActionBar().hide();

        userPreference = new UserPreference(getApplicationContext());
        vehicleTypeTextView = findViewById(R.id.vehicleTypeTextView);
        alert_type_spinner = findViewById(R.id.alert_type_spinner);
        fromDateTimeTextView = findViewById(R.id.fromDateTimeTextView);
        toDateTimeTextView = findViewById(R.id.toDateTimeTextView);
        submitButton = findViewById(R.id.submitButton);
        customTextView = findViewById(R.id.customTextView);
        no_reportTextView = findViewById(R.id.no_reportTextView);
        select_grouping_hours_textView = findViewById(R.id.select_grouping_hours_textView);
        yesterdayTextView = findViewById(R.id.yesterdayTextView);
        todayTextView = findViewById(R.id.todayTextView);
        back_image_button = findViewById(R.id.back_image_button);
        headerTextView = findViewById(R.id.headerTextView);
        drop_down_layout = findViewById(R.id.drop_down_layout);
        search_fields_layout = findViewById(R.id.search_fields_layout);
        alert_data_recyclerView = findViewById(R.id.alert_data_recyclerView);
        avi_progress = findViewById(R.id.avi_progress);
        toCardView = findViewById(R.id.toCardView);
        fromCardView = findViewById(R.id.fromCardView);
        filterImageView = findViewById(R.id.filterImageView);
        // Called before any listener is set, so a submit without tapping a preset uses today from
        // midnight to now.
        getTodayDate();

        select_grouping_hours_indicatorSeekBar = findViewById(R.id.select_grouping_hours_indicatorSeekBar);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        alert_data_recyclerView.setLayoutManager(layoutManager);

        vehicelRegistrationNoList = new ArrayList<>();
        returnJsonList = new ArrayList<>();
        alertDataList = new ArrayList<>();
        alertStringDataList = new ArrayList<>();

        select_grouping_hours_indicatorSeekBar.getTickCount();

        headerTextView.setText("OverSpeed Report");
        // Runs asynchronously; until it answers, the selection dialog has no vehicles to show.
        getVehicleData();

        fromDateTimeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePicker("From");
            }
        });

        toDateTimeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePicker("To");
            }
        });

        back_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        filterImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the search panel, flipping checkSearch so that consecutive taps
                // alternate between showing and hiding it.
                if (checkSearch) {
                    search_fields_layout.setVisibility(View.VISIBLE);
                    checkSearch = false;
                } else {
                    search_fields_layout.setVisibility(View.GONE);
                    checkSearch = true;
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The speed limit is read at submit time as the seek bar's progress in text form,
                // for example progress 80 sends "80".
                speed_limit = String.valueOf(select_grouping_hours_indicatorSeekBar.getProgress());
                // Both checks are needed: vehicleCount keeps its old value after a report, so the
                // empty id string is what stops a resubmit until vehicles are picked again.
                if (vehicleCount == 0) {
                    Toast.makeText(getApplicationContext(), "Select atleast one vehicle.", Toast.LENGTH_LONG).show();
                } else if (selectVehicleDeviceId.equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), "Select atleast one vehicle.", Toast.LENGTH_LONG).show();
                } else if (checkCustom) {
                    if (toDateTimeTextView.getText().toString().equalsIgnoreCase("")) {
                        Toast.makeText(getApplicationContext(), "Select To Date And Time.", Toast.LENGTH_LONG).show();
                    } else if (fromDateTimeTextView.getText().toString().equalsIgnoreCase("")) {
                        Toast.makeText(getApplicationContext(), "Select From Date And Time.", Toast.LENGTH_LONG).show();
                    } else {
                        getOverSpeedData();
                    }
                } else {
                    getOverSpeedData();
                }
            }
        });

        todayTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Today clears the custom text, hides the picker cards, highlights its own button
                // and then resets the range to today from midnight to the current time.
                checkCustom = false;
                fromDateTimeTextView.setText("");
                toDateTimeTextView.setText("");
                fromCardView.setVisibility(View.GONE);
                toCardView.setVisibility(View.GONE);
                todayTextView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.color.dark_gray2));
                yesterdayTextView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.color.dark_gray));
                customTextView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.color.dark_gray));
                todayTextView.setTextColor(getResources().getColor(R.color.white));
                yesterdayTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
                customTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
                getTodayDate();
                Log.d("Select", "time" + fromDate + fromTime + "//" + toDate + toTime);
            }
        });

        yesterdayTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkCustom = false;
                fromDateTimeTextView.setText("");
                toDateTimeTextView.setText("");
                fromCardView.setVisibility(View.GONE);
                toCardView.setVisibility(View.GONE);
                todayTextView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.color.dark_gray));
                yesterdayTextView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.color.dark_gray2));
                customTextView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.color.dark_gray));
                todayTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
                yesterdayTextView.setTextColor(getResources().getColor(R.color.white));
                customTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
                // getTodayDate runs first so that fromDate holds today's date, which is then
                // parsed and moved back one day; both ends become the previous day, and the times
                // below cover the whole day.
                getTodayDate();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                try {
                    Date date = dateFormat.parse(fromDate);
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    c.add(Calendar.DATE, -1);
                    String date_yesterday = dateFormat.format(c.getTime());
                    fromDate = date_yesterday;
                    toDate = date_yesterday;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                fromTime = "00:00:00";
                toTime = "23:59:59";
                Log.d("Select", "time" + fromDate + fromTime + "//" + toDate + toTime);
            }
        });

        customTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkCustom = true;
                fromCardView.setVisibility(View.VISIBLE);
                toCardView.setVisibility(View.VISIBLE);
                todayTextView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.color.dark_gray));
                yesterdayTextView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.color.dark_gray));
                customTextView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.color.dark_gray2));
                todayTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
                yesterdayTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
                customTextView.setTextColor(getResources().getColor(R.color.white));
                // The range strings are emptied so preset values are not sent by mistake; the
                // pickers must fill them again before submit will pass.
                fromDate = "";
                toDate = "";
                fromTime = "";
                toTime = "";
            }
        });

        vehicleTypeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the multi-select dialog over the vehicles already fetched.
                dialogSelectVehicleDialog();
            }
        });

        // Jumps the result list back to its first row.
        findViewById(R.id.top_fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((LinearLayoutManager) alert_data_recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            }
        });
    }

    /**
     * Builds the vehicle dialog on each call, backed by the shared returnJsonList, and wires
     * Cancel, OK, select-all and search to update that list and the selection fields.
     */
    private void dialogSelectVehicleDialog() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        //then we will inflate the custom alert dialog xml that we created
        View dialogView = LayoutInflater.from(OverSpeedReportActivity.this).inflate(R.layout.vehicle_select_layout, viewGroup, false);
        selectVehicleRecyclerView = dialogView.findViewById(R.id.selectVehicleRecyclerView);
        SearchView searchView = dialogView.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(this);
        Button cancelButton = dialogView.findViewById(R.id.cancel_button);
        Button okButton = dialogView.findViewById(R.id.ok_button);

        selectAllVehicleCheckbox = dialogView.findViewById(R.id.selectAllVehicleCheckbox);
        // The dialog is recreated each time, so the select-all state is restored from
        // isSelectVehical.
        if (isSelectVehical) {
            selectAllVehicleCheckbox.setChecked(true);
        } else {
            selectAllVehicleCheckbox.setChecked(false);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        selectVehicleRecyclerView.setLayoutManager(layoutManager);
        // A new adapter is made on each opening, over the current returnJsonList, so any flags
        // still set on its elements show as checked.
        vehicleMutiselectAdapter = new VehicleMutiselectAdapter(getApplicationContext(), returnJsonList, this, "");
        Log.d("Select", "VehicleData" + alertStringDataList);
        selectVehicleRecyclerView.setAdapter(vehicleMutiselectAdapter);

        //now we need to setup our dialog to have the custom alert dialog xml that we just inflated
        //setting custom layout to dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(OverSpeedReportActivity.this);
        builder.setView(dialogView);

        //finally creating the alert dialog and displaying it
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel unmarks every vehicle, clears the id string, select-all state and label,
                // and then refetches the list.
                for (int i = 0; i < returnJsonList.size(); i++) {
                    returnJsonList.get(i).setSelectVehicle(false);
                    vehicleMutiselectAdapter.notifyDataSetChanged();
                }
                selectVehicleDeviceId = "";
                isSelectVehical = false;
                vehicleTypeTextView.setText(getApplicationContext().getResources().getString(R.string.select_vehicle));
                getVehicleData();
                alertDialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK rebuilds the selection from scratch; with ids 101 and 205 marked, the loop
                // gives "101,205," and the trim gives "101,205" with a count of 2.
                vehicleCount = 0;
                selectVehicleDeviceId = "";
                try {
                    for (int i = 0; i < returnJsonList.size(); i++) {
                        if (returnJsonList.get(i).getSelectVehicle()) {
                            selectVehicleDeviceId = selectVehicleDeviceId + returnJsonList.get(i).getDeviceId() + ",";
                            vehicleCount = vehicleCount + 1;
                        }
                    }
                    // drop the trailing comma
                    selectVehicleDeviceId = selectVehicleDeviceId.substring(0, selectVehicleDeviceId.length() - 1);

                    vehicleTypeTextView.setText("Select Vehicle " + vehicleCount);
                } catch (Exception e) {
                    Log.e("Error", "value" + e);
                }
                // The refetch replaces returnJsonList after the id string is built, so the string,
                // not the flags, carries the choice on to submit.
                getVehicleData();
                alertDialog.dismiss();
            }
        });

        selectAllVehicleCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Select-all sets or clears every flag, but vehicleCount and the id string change
                // only when OK is pressed.
                if (selectAllVehicleCheckbox.isChecked()) {
                    for (int i = 0; i < returnJsonList.size(); i++) {
                        returnJsonList.get(i).setSelectVehicle(true);
                        vehicleMutiselectAdapter.notifyDataSetChanged();
                    }
                    isSelectVehical = true;
                } else {
                    for (int i = 0; i < returnJsonList.size(); i++) {
                        returnJsonList.get(i).setSelectVehicle(false);
                        vehicleMutiselectAdapter.notifyDataSetChanged();
                    }
                    isSelectVehical = false;
                }
            }
        });
    }

    /**
     * Sets the range from midnight today to the current time; at 14:30:05 it gives fromTime
     * "00:00:00" and toTime "14:30:05", with both dates being today.
     */
    private void getTodayDate() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        fromTime = "00:00:00";
        toTime = timeFormat.format(calendar.getTime());
        fromDate = dateFormat.format(calendar.getTime());
        toDate = dateFormat.format(calendar.getTime());
        Log.d("Select", "time" + fromDate + fromTime + "//" + toDate + toTime);
    }

    //set date
    private void datePicker(final String type) {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(OverSpeedReportActivity.this, R.style.DialogTheme,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // The month is zero-based, so 1 is added, and nothing is zero-padded:
                        // month index 2 and day 5 give a string ending in "-3-5".
                        date_time = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        tiemPicker(type);
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
        // The upper limit is the current moment, so future days cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
    }

    //set time
    private void tiemPicker(final String type) {
        // The time picker starts at the current hour and minute and works in 12-hour mode.
        Calendar c = Calendar.getInstance();
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = new TimePickerDialog(OverSpeedReportActivity.this, R.style.MyDialogThemeTime, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                mHour = hourOfDay;
                mMinute = minute;
                String am_pm = "";
                // Hours from 12 upward get "pm" and hours below 12 get "am", while the label keeps
                // the 24-hour value, so 15:07 shows as "15:7 pm".
                if (hourOfDay > 12) {
                    am_pm = "pm";
                }
                if (hourOfDay == 12) {
                    am_pm = "pm";
                }
                if (hourOfDay < 12) {
                    am_pm = "am";
                }

                // Any type other than "From", ignoring case, writes the To end of the range.
                if (type.equalsIgnoreCase("From")) {
                    fromDateTimeTextView.setText(date_time + " " + hourOfDay + ":" + minute + " " + am_pm);
                    fromDate = date_time;
                    // The time is not padded, so 9:05 is stored as "9:5:00".
                    fromTime = hourOfDay + ":" + minute + ":00";
                    Log.d("Select", "time" + fromDate + fromTime);
                } else {
                    toDateTimeTextView.setText(date_time + " " + hourOfDay + ":" + minute + " " + am_pm);
                    toDate = date_time;
                    toTime = hourOfDay + ":" + minute + ":00";
                    Log.d("Select", "time" + toDate + toTime);
                }
            }
        }, mHour, mMinute, false);
        timePickerDialog.show();
    }

    /**
     * Fetches the user's vehicles with the stored domain and credentials; a null body is sent to
     * onFailure so that the spinner is always hidden.
     */
    private void getVehicleData() {
        avi_progress.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class);
        Call<VehicleListData> call = apiInterface.getSearchVehicleData("search_json", userPreference.getData("UserName"), userPreference.getData("HashKey"));
        call.enqueue(new Callback<VehicleListData>() {
            @Override
            public void onResponse(Call<VehicleListData> call, Response<VehicleListData> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                avi_progress.setVisibility(View.GONE);
                // A result of 0 means success; any other value shows the server's message and
                // keeps the previous list.
                if (response.body().getResult() == 0) {
                    returnJsonList = new ArrayList<>();
                    returnJsonList.addAll(response.body().getData().getReturnJson());
                } else {
                    CustomToast.showToastMessage(getApplicationContext(), response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<VehicleListData> call, Throwable t) {
                avi_progress.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onSelectVehicle(int pos, boolean isSelected) {
        returnJsonList.get(pos).setSelectVehicle(isSelected);
        vehicleMutiselectAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSelectAlertType(int pos, boolean isSelected) {

    }

    /**
     * Sends the id string, both dates, both times, the speed limit and the credentials, then shows
     * either the rows or the no-report text.
     */
    private void getOverSpeedData() {
        avi_progress.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class);
        retrofit2.Call<OverSpeedReport> call = apiInterface.getOverSpeedReport("report_overspeed_json_new", selectVehicleDeviceId, fromDate, toDate, fromTime, toTime, speed_limit, userPreference.getData("UserName"), userPreference.getData("HashKey"));
        call.enqueue(new Callback<OverSpeedReport>() {
            @Override
            public void onResponse(retrofit2.Call<OverSpeedReport> call, Response<OverSpeedReport> response) {
                // A response with no body goes through onFailure, so it gets the same no-report
                // state and selection reset.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                avi_progress.setVisibility(View.GONE);
                // On result 0 the search panel is hidden and a new adapter is built over the
                // parent rows.
                if (response.body().getResult() == 0) {
                    search_fields_layout.setVisibility(View.GONE);
                    no_reportTextView.setVisibility(View.GONE);
                    alert_data_recyclerView.setVisibility(View.VISIBLE);
                    overspeedDatumList = new ArrayList<>();
                    overspeedDatumList.addAll(response.body().getData().getParentData());
                    overSpeedAdapter = new OverSpeedAdapter(getApplicationContext(), overspeedDatumList);
                    Log.d("Select", "VehicleData" + alertStringDataList);
                    alert_data_recyclerView.setAdapter(overSpeedAdapter);
                } else {
                    // Any other result shows the server's message and the no-report text in place
                    // of the list.
                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    no_reportTextView.setVisibility(View.VISIBLE);
                    search_fields_layout.setVisibility(View.GONE);
                    alert_data_recyclerView.setVisibility(View.GONE);
                }

                // The selection is cleared whatever the result, so the next report must pick
                // vehicles again.
                selectVehicleDeviceId = "";
                isSelectVehical = false;
                vehicleTypeTextView.setText("Select Vehicle ");
                for (int i = 0; i < returnJsonList.size(); i++) {
                    returnJsonList.get(i).setSelectVehicle(false);
                    vehicleMutiselectAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<OverSpeedReport> call, Throwable t) {
                // Only timeouts get their own toast, but every failure shows the no-report state
                // and clears the selection as well.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(getApplicationContext(), "Slow internet detected.", Toast.LENGTH_LONG).show();
                }
                Log.e("error", "value" + t);
                avi_progress.setVisibility(View.GONE);
                no_reportTextView.setVisibility(View.VISIBLE);
                search_fields_layout.setVisibility(View.GONE);
                alert_data_recyclerView.setVisibility(View.GONE);

                isSelectVehical = false;
                selectVehicleDeviceId = "";
                vehicleTypeTextView.setText("Select Vehicle ");
                for (int i = 0; i < returnJsonList.size(); i++) {
                    returnJsonList.get(i).setSelectVehicle(false);
                    vehicleMutiselectAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    //search vehicle number
    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit handling to the SearchView itself.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Each keystroke passes the text to the adapter's filter, so matching happens as the user
        // types.
        vehicleMutiselectAdapter.filter(s);
        return false;
    }
}
