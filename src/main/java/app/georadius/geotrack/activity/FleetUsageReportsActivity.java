/*
 * Lets a user pick one or more vehicles and a time window, asks the server for a fleet usage
 * report, and shows the moving, idle and stopped hour totals along with a list of the rows
 * returned. The vehicle list is fetched into returnJsonList when the screen opens. A multi-select
 * dialog edits it, and its OK button turns the selected rows into a comma-separated device id
 * string. That string, together with fromDate, fromTime, toDate and toTime, forms the report
 * request. The Today, Yesterday and Custom tabs each rewrite those four date and time fields;
 * Custom fills them through a date picker followed by a time picker. Submit validates the
 * selection and the window before calling the report API, and each fleet report response or
 * failure clears the chosen device ids, so the next report needs a fresh selection.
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
import android.view.WindowManager;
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
import app.georadius.geotrack.adapter.AlertMutiselectAdapter;
import app.georadius.geotrack.adapter.AlertTypeAdapter;
import app.georadius.geotrack.adapter.FleetUsageAdapter;
import app.georadius.geotrack.adapter.FuelAdapter;
import app.georadius.geotrack.adapter.VehicleMutiselectAdapter;
import app.georadius.geotrack.api.ApiClient;
import app.georadius.geotrack.api.ApiInterface;
import app.georadius.geotrack.callBack.OnSelectVehicleListener;
import app.georadius.geotrack.common.UserPreference;
import app.georadius.geotrack.dao_class.AlertData;
import app.georadius.geotrack.dao_class.FleetDatum;
import app.georadius.geotrack.dao_class.FleetUsageData;
import app.georadius.geotrack.dao_class.FuelDatum;
import app.georadius.geotrack.dao_class.FuelReport;
import app.georadius.geotrack.dao_class.ReturnJson;
import app.georadius.geotrack.dao_class.VehicleListData;

import com.wang.avi.AVLoadingIndicatorView;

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
 * Serves as the OnSelectVehicleListener for the dialog's rows and as the dialog's SearchView
 * listener, so row toggles and search text come back here and act on the shared returnJsonList and
 * vehicleMutiselectAdapter.
 */
public class FleetUsageReportsActivity extends AppCompatActivity implements OnSelectVehicleListener, SearchView.OnQueryTextListener {
    RecyclerView fuel_recyclerView;
    RecyclerView tempertature_recyclerView, fleet_usage_recyclerView, camera_recyclerView, selectVehicleRecyclerView, selectAlertRecyclerView;
    LinearLayout fleet_main_layout, search_fields_layout;
    TextView todayTextView, yesterdayTextView, customTextView, vehicleTypeTextView, alertTypeTextView, movingTextView, fromDateTimeTextView, idleTextView, no_reportTextView, stoppedTextView, toDateTimeTextView, headerTextView;
    UserPreference userPreference;
    ImageView back_image_button;
    RelativeLayout drop_down_layout;
    /**
     * Holds the "year-month-day" picked in the date picker until the time picker that follows it
     * completes. From and To share this field, so only the date of the latest pick is read.
     */
    String date_time = "";
    int mYear, mMonth, mDay, mHour, mMinute;
    Spinner select_vehicle_spinner, alert_type_spinner;
    Button submitButton;
    FuelAdapter fuelAdapter;
    List<String> alertStringDataList, vehicelRegistrationNoList;
    VehicleMutiselectAdapter vehicleMutiselectAdapter;
    AlertTypeAdapter alertTypeAdapter;
    AlertMutiselectAdapter alertMutiselectAdapter;
    FleetUsageAdapter fleetUsageAdapter;
    List<ReturnJson> returnJsonList;
    List<AlertData> alertDataList;
    List<FleetDatum> fleetusageList;
    List<FuelDatum> fuelUsageList;
    CardView card_view_inner;
    AVLoadingIndicatorView avi_progress;
    ImageView filterImageView;
    /**
     * vehicleCount is the number of vehicles confirmed with the dialog's OK button. Submit refuses
     * to run while it is 0, and every fleet report callback sets it back to 0.
     */
    int vehicleCount = 0, alertCount = 0;
    /**
     * True while the filter card is hidden; each tap on the filter icon flips both this flag and
     * the card's visibility.
     */
    Boolean checkSearch = true;
    CheckBox selectAllAlertCheckbox, selectAllVehicleCheckbox;
    /**
     * Dates use the yyyy-MM-dd pattern and times use an hour:minute:second form.
     * selectVehicleDeviceId holds the chosen device ids joined by commas and is empty when nothing
     * is chosen.
     */
    String toTime, toDate, fromTime, fromDate, selectVehicleDeviceId = "";
    /**
     * checkCustom is true while the Custom tab is active, which makes submit require both picker
     * labels. isSelectVehical records the select-all state so that a reopened dialog shows its
     * checkbox ticked or clear.
     */
    Boolean checkCustom = false, isSelectVehical = false;
    CardView toCardView, fromCardView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comman_page_reports);
        getSupportActionBar().hide();
        userPreference = new UserPreference(getApplicationContext());
        getSupportActionBar().hide();
        fleet_usage_recyclerView = findViewById(R.id.fleet_usage_recyclerView);
        fuel_recyclerView = findViewById(R.id.fuel_recyclerView);
        tempertature_recyclerView = findViewById(R.id.tempertature_recyclerView);
        camera_recyclerView = findViewById(R.id.camera_recyclerView);
        fleet_main_layout = findViewById(R.id.fleet_main_layout);
        select_vehicle_spinner = findViewById(R.id.select_vehicle_spinner);
        alert_type_spinner = findViewById(R.id.alert_type_spinner);
        fromDateTimeTextView = findViewById(R.id.fromDateTimeTextView);
        movingTextView = findViewById(R.id.movingTextView);
        stoppedTextView = findViewById(R.id.stoppedTextView);
        idleTextView = findViewById(R.id.idleTextView);
        no_reportTextView = findViewById(R.id.no_reportTextView);
        toDateTimeTextView = findViewById(R.id.toDateTimeTextView);
        submitButton = findViewById(R.id.submitButton);
        customTextView = findViewById(R.id.customTextView);
        yesterdayTextView = findViewById(R.id.yesterdayTextView);
        todayTextView = findViewById(R.id.todayTextView);
        alertTypeTextView = findViewById(R.id.alertTypeTextView);
        vehicleTypeTextView = findViewById(R.id.vehicleTypeTextView);
        back_image_button = findViewById(R.id.back_image_button);
        headerTextView = findViewById(R.id.headerTextView);
        drop_down_layout = findViewById(R.id.drop_down_layout);
        card_view_inner = findViewById(R.id.card_view_inner);
        filterImageView = findViewById(R.id.filterImageView);
        toCardView = findViewById(R.id.toCardView);
        fromCardView = findViewById(R.id.fromCardView);
        avi_progress = findViewById(R.id.avi_progress);
        // Seeds the window with the Today preset, so a submit made before any tab is tapped still
        // sends a valid range.
        getTodayDate();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        LinearLayoutManager verticallinearLayoutManager = new LinearLayoutManager(getApplicationContext());
        fleet_usage_recyclerView.setLayoutManager(linearLayoutManager);
        fuel_recyclerView.setLayoutManager(verticallinearLayoutManager);
        vehicelRegistrationNoList = new ArrayList<>();
        returnJsonList = new ArrayList<>();
        alertDataList = new ArrayList<>();
        alertStringDataList = new ArrayList<>();
        headerTextView.setText("Fleet usage");
        // The report area and both lists stay hidden until a submit that passes validation reveals
        // them.
        fleet_main_layout.setVisibility(View.GONE);
        fleet_usage_recyclerView.setVisibility(View.GONE);
        fuel_recyclerView.setVisibility(View.GONE);
        // Loads the vehicles up front so the selection dialog has rows to show. A dialog opened
        // before the response arrives shows whatever returnJsonList holds at that moment, which
        // starts out empty.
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
                // A single flag drives the toggle: the first tap shows the card, the second hides
                // it, and so on.
                if (checkSearch) {
                    card_view_inner.setVisibility(View.VISIBLE);
                    checkSearch = false;
                } else {
                    card_view_inner.setVisibility(View.GONE);
                    checkSearch = true;
                }

            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The checks run in order (vehicle count, device id string, then the window when
                // Custom is active), and only the first failing check shows its toast.
                if (vehicleCount == 0) {

                    Toast.makeText(getApplicationContext(), "Select atleast one vehicle.", Toast.LENGTH_LONG).show();

                } else if (selectVehicleDeviceId.equalsIgnoreCase("")) {

                    Toast.makeText(getApplicationContext(), "Select atleast one vehicle.", Toast.LENGTH_LONG).show();
                } else if (checkCustom) {

                    // The labels, not the date fields, are checked here. A label only gets text
                    // after the user finishes both the date and the time step for that end.
                    if (toDateTimeTextView.getText().toString().equalsIgnoreCase("")) {

                        Toast.makeText(getApplicationContext(), "Select To Date And Time.", Toast.LENGTH_LONG).show();


                    } else if (fromDateTimeTextView.getText().toString().equalsIgnoreCase("")) {

                        Toast.makeText(getApplicationContext(), "Select From Date And Time.", Toast.LENGTH_LONG).show();

                    } else {
                        fleet_main_layout.setVisibility(View.VISIBLE);
                        fleet_usage_recyclerView.setVisibility(View.VISIBLE);
                        fuel_recyclerView.setVisibility(View.GONE);
                        getFleetUsageReport();
                    }

                } else {

                    // On the preset path the report runs only when the launching Intent carries a
                    // Pagetype extra equal, ignoring case, to "Fleet usage Report". For any other
                    // page type, submit does nothing here.
                    if (getIntent().getStringExtra("Pagetype").equalsIgnoreCase("Fleet usage Report")) {

                        fleet_main_layout.setVisibility(View.VISIBLE);
                        fleet_usage_recyclerView.setVisibility(View.VISIBLE);
                        fuel_recyclerView.setVisibility(View.GONE);
                        getFleetUsageReport();

                    }
                }
            }
        });
        todayTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving Custom clears the picker labels and hides their cards, so submit takes
                // the preset branch using the fields getTodayDate fills.
                checkCustom = false;
                fromDateTimeTextView.setText("");
                toDateTimeTextView.setText("");
                fromCardView.setVisibility(View.GONE);
                toCardView.setVisibility(View.GONE);
                // The active tab gets a dark_gray2 background with white text, and the other two
                // get dark_gray with dark_gray2 text; each tab handler repaints all three.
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
                // Resets to today first, which gives a base date in yyyy-MM-dd form that the next
                // step moves back by one day.
                getTodayDate();

                // The date is parsed with the same pattern getTodayDate produced and moved back
                // with Calendar.add, so stepping back from the first day of a month or year rolls
                // the month and year correctly.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                try {
                    Date date = dateFormat.parse(fromDate);
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);   // assigns calendar to given date
                    c.add(Calendar.DATE, -1);
                    String finalDate = dateFormat.format(c.getTime());
                    fromDate = finalDate;
                    toDate = finalDate;

                } catch (ParseException e) {
                    // If parsing fails, both dates stay at today's date, while the times below
                    // still widen to the whole day.
                    e.printStackTrace();
                }
                // Yesterday always covers the full day, from midnight to the last second, unlike
                // Today, which ends at the current time.
                fromTime = "00:00:00";
                toTime = "23:59:59";
                Log.d("Select", "time" + fromDate + fromTime + "//" + toDate + toTime);
            }
        });
        customTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing all four fields keeps values from an earlier preset from being sent.
                // The pickers refill them one end at a time.
                checkCustom = true;
                fromCardView.setVisibility(View.VISIBLE);
                toCardView.setVisibility(View.VISIBLE);
                todayTextView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.color.dark_gray));
                yesterdayTextView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.color.dark_gray));
                customTextView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.color.dark_gray2));
                todayTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
                yesterdayTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
                customTextView.setTextColor(getResources().getColor(R.color.white));
                fromDate = "";
                toDate = "";
                fromTime = "";
                toTime = "";
            }
        });
        vehicleTypeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogSelectVehicleDialog();
            }
        });
        // The floating button jumps the report list back to its first row.
        findViewById(R.id.top_fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((LinearLayoutManager) fleet_usage_recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            }
        });
    }


    /**
     * Builds a new dialog and a new adapter over the current returnJsonList each time it is
     * opened. The adapter reports row toggles to onSelectVehicle, and the search box filters
     * through onQueryTextChange.
     */
    private void dialogSelectVehicleDialog() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        final View dialogView = LayoutInflater.from(FleetUsageReportsActivity.this).inflate(R.layout.vehicle_select_layout, viewGroup, false);
        selectVehicleRecyclerView = dialogView.findViewById(R.id.selectVehicleRecyclerView);
        SearchView searchView = dialogView.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(this);
        Button cancel_button = dialogView.findViewById(R.id.cancel_button);
        Button ok_button = dialogView.findViewById(R.id.ok_button);
        selectAllVehicleCheckbox = dialogView.findViewById(R.id.selectAllVehicleCheckbox);
        // Restores the select-all checkbox from the state remembered when the dialog was last
        // used.
        if (isSelectVehical) {

            selectAllVehicleCheckbox.setChecked(true);
        } else {

            selectAllVehicleCheckbox.setChecked(false);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        selectVehicleRecyclerView.setLayoutManager(layoutManager);

        // Passing this activity as the listener lets the adapter write each row's selection back
        // through onSelectVehicle instead of keeping its own state.
        vehicleMutiselectAdapter = new VehicleMutiselectAdapter(getApplicationContext(), returnJsonList, this, "", "");
        Log.d("Select", "VehicleData" + alertStringDataList);
        selectVehicleRecyclerView.setAdapter(vehicleMutiselectAdapter);
        final AlertDialog.Builder builder = new AlertDialog.Builder(FleetUsageReportsActivity.this);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel unticks every row, clears the chosen ids and the select-all memory,
                // resets the label to the select_vehicle string and reloads the list from the
                // server.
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
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Both values are rebuilt from scratch, so pressing OK twice never
                    // double-counts vehicles.
                    vehicleCount = 0;
                    selectVehicleDeviceId = "";
                    for (int j = 0; j < returnJsonList.size(); j++) {
                        if (returnJsonList.get(j).getSelectVehicle()) {
                            // For example, selected device ids 101 and 205 build "101,205,", which
                            // the next step trims to "101,205", giving a count of 2 and the label
                            // "Select Vehicle 2".
                            selectVehicleDeviceId = selectVehicleDeviceId + returnJsonList.get(j).getDeviceId() + ",";
                            vehicleCount += 1;
                        }
                    }
                    // drop the trailing comma; throws when nothing was selected
                    selectVehicleDeviceId = selectVehicleDeviceId.substring(0, selectVehicleDeviceId.length() - 1);
                    vehicleTypeTextView.setText("Select Vehicle " + vehicleCount);
                } catch (IndexOutOfBoundsException e) {

                }
                // The list is reloaded only after the ids have been captured into
                // selectVehicleDeviceId, so replacing returnJsonList does not lose the choice.
                getVehicleData();
                alertDialog.dismiss();
            }
        });

        /*click on checkbox*/
        selectAllVehicleCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Select-all sets every row's flag to match the checkbox and records the state in
                // isSelectVehical for the next time the dialog opens.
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
     * Opens a date picker that starts at today. Its callback chains into tiemPicker with the same
     * "From" or "To" tag, so a date alone never updates the window.
     */
    private void datePicker(String type) {
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(FleetUsageReportsActivity.this, R.style.DialogTheme,

                new DatePickerDialog.OnDateSetListener() {

                    @Override

                    public void onDateSet(DatePicker view, int year,

                                          int monthOfYear, int dayOfMonth) {

                        // DatePicker months are zero-based, hence the +1. No zero padding is
                        // added, so month index 2 and day 5 end in "-3-5".
                        date_time = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        tiemPicker(type);
                    }

                }, mYear, mMonth, mDay);
        datePickerDialog.show();
        // Setting a maximum date of the current time stops the user from choosing a future day.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
    }

    /**
     * Opens a time picker that starts at the current time. Its callback writes the label and the
     * date and time fields for the end named by type.
     */
    private void tiemPicker(String type) {
        Calendar mcurrentTime = Calendar.getInstance();
        mHour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        mMinute = mcurrentTime.get(Calendar.MINUTE);
        // The false argument selects 12-hour display, but the callback still receives an hour from
        // 0 to 23.
        TimePickerDialog mTimePicker = new TimePickerDialog(FleetUsageReportsActivity.this, R.style.MyDialogThemeTime, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                mHour = selectedHour;
                mMinute = selectedMinute;
                // Sets the label suffix: hours above 12 and exactly 12 get "pm", and 0 to 11 get
                // "am". The hour itself is printed unconverted, so 15 shows as "15:30 pm".
                String am_pm = (selectedHour > 12) ? "pm" : "";
                if (selectedHour == 12) {

                    am_pm = "pm";
                }
                if (selectedHour < 12) {

                    am_pm = "am";
                }
                if (type.equalsIgnoreCase("From")) {

                    fromDateTimeTextView.setText(date_time + " " + selectedHour + ":" + selectedMinute + " " + am_pm);
                    fromDate = date_time;
                    // No zero padding is added, so hour 9 and minute 5 give "9:5:00".
                    fromTime = selectedHour + ":" + selectedMinute + ":00";
                    Log.d("Select", "time" + fromDate + fromTime);

                } else {
                    toDateTimeTextView.setText(date_time + " " + selectedHour + ":" + selectedMinute + " " + am_pm);
                    toDate = date_time;
                    toTime = selectedHour + ":" + selectedMinute + ":00";
                    Log.d("Select", "time" + toDate + toTime);
                }

            }
        }, mHour, mMinute, false);
        mTimePicker.show();

    }

    /**
     * Fetches the user's vehicles from the server whose base URL comes from the stored DomainName,
     * authenticating with the stored UserName and HashKey.
     */
    private void getVehicleData() {
        avi_progress.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class);
        Call<VehicleListData> call = apiInterface.getSearchVehicleData("search_json", userPreference.getData("UserName"), userPreference.getData("HashKey"));
        call.enqueue(new Callback<VehicleListData>() {
            @Override
            public void onResponse(Call<VehicleListData> call, Response<VehicleListData> response) {
                // Retrofit gives a null body for non-success HTTP responses. This path hands them
                // to onFailure so the spinner is hidden in one place.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                avi_progress.setVisibility(View.GONE);
                // A result of 0 means success. Any other value shows the server's message and
                // leaves returnJsonList as it was.
                if (response.body().getResult() == 0) {

                    // The field is replaced with a new list rather than appended to, so repeated
                    // reloads from cancel and OK never duplicate vehicles.
                    returnJsonList = new ArrayList<>();
                    returnJsonList.addAll(response.body().getData().getReturnJson());
                } else {

                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<VehicleListData> call, Throwable t) {

                avi_progress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * At 14:05:30, for example, this sets the window from 00:00:00 to 14:05:30, with both dates
     * set to the current day. Both formats use the default locale.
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

    /**
     * A row toggle writes its flag into returnJsonList at that position. Because the list is then
     * no longer fully selected, the select-all checkbox is unticked.
     */
    @Override
    public void onSelectVehicle(int position, boolean isSelectd) {
        returnJsonList.get(position).setSelectVehicle(isSelectd);
        vehicleMutiselectAdapter.notifyDataSetChanged();
        if (selectAllVehicleCheckbox.isChecked()) {
            selectAllVehicleCheckbox.setChecked(false);
        }
    }

    @Override
    public void onSelectAlertType(int position, boolean isSelectd) {


    }

    /**
     * Requests the report for the chosen devices and window and renders the totals and rows. It
     * then resets the vehicle selection, whether the request succeeded or failed.
     */
    private void getFleetUsageReport() {
        avi_progress.setVisibility(View.VISIBLE);
        // FLAG_NOT_TOUCHABLE blocks touches while the request is in flight. Both callbacks clear
        // it, including the null-body path, which passes through onFailure.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        ApiInterface apiInterface = ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class);
        // The arguments are the report action, the comma-separated device ids, the from and to
        // dates, the from and to times, and then the credentials.
        Call<FleetUsageData> call = apiInterface.getFleetUsageReport("report_fleet_json", selectVehicleDeviceId, fromDate, toDate, fromTime, toTime, userPreference.getData("UserName"), userPreference.getData("HashKey"));
        call.enqueue(new Callback<FleetUsageData>() {
            @Override
            public void onResponse(Call<FleetUsageData> call, Response<FleetUsageData> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                avi_progress.setVisibility(View.GONE);
                if (response.body().getResult() == 0) {
                    // Each total is shown as the server sends it, followed by " Hrs".
                    movingTextView.setText(response.body().getData().getTotalMovingTime() + " Hrs");
                    idleTextView.setText(response.body().getData().getTotalIdleTime() + " Hrs");
                    stoppedTextView.setText(response.body().getData().getTotalStoppageTime() + " Hrs");
                    // Hides the filter card so the results take the screen after a successful
                    // report.
                    card_view_inner.setVisibility(View.GONE);
                    fleetusageList = new ArrayList<>();
                    fleetusageList.addAll(response.body().getData().getFleetData());
                    fleetUsageAdapter = new FleetUsageAdapter(getApplicationContext(), fleetusageList);
                    Log.d("Select", "VehicleData" + alertStringDataList);
                    fleet_usage_recyclerView.setAdapter(fleetUsageAdapter);
                } else {

                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                }
                // Touch is restored on both the success branch and the server-error branch.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // The selection is cleared so the next report needs a fresh choice.
                // vehicleMutiselectAdapter exists at this point because vehicleCount only becomes
                // non-zero through the dialog's OK button.
                selectVehicleDeviceId = "";
                vehicleCount = 0;
                isSelectVehical = false;
                vehicleTypeTextView.setText("Select Vehicle");
                for (int i = 0; i < returnJsonList.size(); i++) {
                    returnJsonList.get(i).setSelectVehicle(false);
                    vehicleMutiselectAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(Call<FleetUsageData> call, Throwable t) {

                avi_progress.setVisibility(View.GONE);
                selectVehicleDeviceId = "";
                vehicleCount = 0;
                isSelectVehical = false;
                vehicleTypeTextView.setText("Select Vehicle");
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // Only timeouts get a toast. Other failures just hide the spinner, clear the
                // selection and restore touch.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(getApplicationContext(), "Slow internet detected.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void getFuelReport() {
        avi_progress.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class);
        Call<FuelReport> call = apiInterface.getFuelReport("fuel_graph", "json", selectVehicleDeviceId, fromDate, toDate, fromTime, toTime, userPreference.getData("UserName"), userPreference.getData("HashKey"));
        call.enqueue(new Callback<FuelReport>() {
            @Override
            public void onResponse(Call<FuelReport> call, Response<FuelReport> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                avi_progress.setVisibility(View.GONE);
                if (response.body().getResult() == 0) {

                    card_view_inner.setVisibility(View.GONE);
                    no_reportTextView.setVisibility(View.GONE);
                    fuelUsageList = new ArrayList<>();
                    fuelUsageList.addAll(response.body().getData().getFuelData());
                    fuelAdapter = new FuelAdapter(getApplicationContext(), fuelUsageList);
                    Log.d("Select", "VehicleData" + alertStringDataList);
                    fuel_recyclerView.setAdapter(fuelAdapter);
                } else {
                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    no_reportTextView.setVisibility(View.VISIBLE);
                    card_view_inner.setVisibility(View.GONE);
                }
                selectVehicleDeviceId = "";
                vehicleCount = 0;
                vehicleTypeTextView.setText("Select Vehicle");
                for (int i = 0; i < returnJsonList.size(); i++) {
                    returnJsonList.get(i).setSelectVehicle(false);
                    vehicleMutiselectAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<FuelReport> call, Throwable t) {
                Log.e("error", "value" + t);
                avi_progress.setVisibility(View.GONE);
                no_reportTextView.setVisibility(View.VISIBLE);
                card_view_inner.setVisibility(View.GONE);
                selectVehicleDeviceId = "";
                vehicleCount = 0;
                vehicleTypeTextView.setText("Select Vehicle");
                for (int i = 0; i < returnJsonList.size(); i++) {
                    returnJsonList.get(i).setSelectVehicle(false);
                    vehicleMutiselectAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView; the list is filtered as the
        // text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filters the dialog's vehicle rows on every keystroke using the adapter's own filter.
        vehicleMutiselectAdapter.filter(newText);
        return false;
    }
}
