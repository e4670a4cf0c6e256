/*
 * Lets the user pick one or more vehicles, a time window and a grouping interval, then fetches
 * per-vehicle distance data from the server and lists it. The vehicle list is loaded in the
 * background through Retrofit into returnJsonList, and a multi-select dialog toggles each entry's
 * selected flag. The dialog's OK button joins the selected device ids into one comma-separated
 * string and counts them. The Today, Yesterday and Custom tabs set the shared fromDate, toDate,
 * fromTime and toTime fields, either directly or through a date dialog followed by a time dialog.
 * Submit checks the selection and the range, then distanceReportData sends everything to the
 * report endpoint, fills the result list and, after any server reply, clears the vehicle
 * selection.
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
import app.georadius.geotrack.adapter.DistancereportAdapter;
import app.georadius.geotrack.adapter.VehicleMutiselectAdapter;
import app.georadius.geotrack.api.ApiClient;
import app.georadius.geotrack.api.ApiInterface;
import app.georadius.geotrack.callBack.OnSelectVehicleListener;
import app.georadius.geotrack.common.CustomToast;
import app.georadius.geotrack.common.UserPreference;
import app.georadius.geotrack.dao_class.AlertData;
import app.georadius.geotrack.dao_class.DistanceReport;
import app.georadius.geotrack.dao_class.ReturnJson;
import app.georadius.geotrack.dao_class.VehicleListData;
import app.georadius.geotrack.dao_class.VehicledistanceDatum;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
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
 * Serves as the listener for the selection adapter's checkbox callbacks and for the search box
 * inside the vehicle dialog.
 */
public class DistansceReportActivity extends AppCompatActivity implements OnSelectVehicleListener, SearchView.OnQueryTextListener {
    Spinner alert_type_spinner;
    TextView fromDateTimeTextView,toDateTimeTextView,customTextView,yesterdayTextView,todayTextView,no_reportTextView,vehicleTypeTextView,
            select_vehicle_textView,headerTextView;
    Button submitButton;
    FloatingActionButton top_fab;
    ImageView back_image_button,filterImageView;
    CardView fromCardView,toCardView,card_view_inner;
    int mYear,mMonth,mDay,mHour,mMinute;
    /**
     * Holds the date picked in the date dialog until the time dialog that follows it finishes, in
     * the form year-month-day without zero padding.
     */
    String date_time="",group_hours;
    RecyclerView distance_data_recyclerView,selectVehicleRecyclerView;
    /**
     * checkSearch true means the filter panel is hidden, so the next filter tap shows it.
     * checkCustom is true only while the Custom tab is active, and it makes submit require both
     * picked date-times. isSelectVehical keeps the select-all checkbox state between dialog
     * openings.
     */
    Boolean checkSearch = true,checkCustom = false,isSelectVehical=false;
    RelativeLayout drop_down_layout;
    LinearLayout search_fields_layout;
    /**
     * Comma-separated device ids of the ticked vehicles, built by the dialog's OK button and
     * passed unchanged to the report call; empty means nothing is chosen.
     */
    String selectVehicleDeviceId="";
    /**
     * Number of ticked vehicles, counted when OK is pressed; submit refuses to run while it is
     * zero.
     */
    int vehicleCount;
    /**
     * Vehicles returned by the server, each carrying its own selected flag; the dialog adapter,
     * onSelectVehicle and the OK, Cancel and select-all handlers all read or write those flags.
     */
    List<ReturnJson> returnJsonList;
    List<String> vehicelRegistrationNoList,alertStringDataList;
    VehicleMutiselectAdapter vehicleMutiselectAdapter;
    DistancereportAdapter distancereportAdapter;
    AlertTypeAdapter alertTypeAdapter;
    AlertSearchAdapter alertSearchAdapter;
    List<AlertData> alertDataList;
    List<VehicledistanceDatum> vehicledistanceDatumList;
    IndicatorSeekBar select_grouping_hours_indicatorSeekBar;
    UserPreference userPreference;
    AVLoadingIndicatorView avi_progress;
    /**
     * Range bounds sent to the report call. Dates are yyyy-MM-dd when set by getTodayDate or
     * Yesterday, and the unpadded picker form when set through Custom; times are
     * hour:minute:seconds. group_mode is worked out again from group_hours on each request.
     */
    String fromDate="",toDate="",fromTime="",toTime="",
            group_mode = "0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distansce_report);
        // The layout supplies its own header and back button, so the default action bar is hidden.
        getSupportActionBar().hide();
        userPreference = new UserPreference(getApplicationContext());
        select_vehicle_textView = findViewById(R.id.vehicleTypeTextView);
        alert_type_spinner = findViewById(R.id.alert_type_spinner);
        fromDateTimeTextView = findViewById(R.id.fromDateTimeTextView);
        toDateTimeTextView = findViewById(R.id.toDateTimeTextView);
        submitButton = findViewById(R.id.submitButton);
        customTextView = findViewById(R.id.customTextView);
        no_reportTextView = findViewById(R.id.no_reportTextView);
        yesterdayTextView = findViewById(R.id.yesterdayTextView);
        todayTextView = findViewById(R.id.todayTextView);
        back_image_button = findViewById(R.id.back_image_button);
        headerTextView = findViewById(R.id.headerTextView);
        drop_down_layout = findViewById(R.id.drop_down_layout);
        search_fields_layout = findViewById(R.id.search_fields_layout);
        top_fab = findViewById(R.id.top_fab);
        filterImageView = findViewById(R.id.filterImageView);
        card_view_inner = findViewById(R.id.card_view_inner);
        distance_data_recyclerView = findViewById(R.id.distance_data_recyclerView);
        toCardView = findViewById(R.id.toCardView);
        fromCardView = findViewById(R.id.fromCardView);
        avi_progress = findViewById(R.id.avi_progress);
        select_grouping_hours_indicatorSeekBar = findViewById(R.id.select_grouping_hours_indicatorSeekBar);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        distance_data_recyclerView.setLayoutManager(layoutManager);
        // Sets the default range to today, from midnight to now, so pressing submit without
        // touching the tabs reports on today.
        getTodayDate();
        vehicelRegistrationNoList = new ArrayList<>();
        returnJsonList = new ArrayList<>();
        alertDataList = new ArrayList<>();
        alertStringDataList = new ArrayList<>();
        select_grouping_hours_indicatorSeekBar.getTickCount();
        headerTextView.setText("Vehicle Distance");
        // Loads the vehicle list up front so the selection dialog has entries when it opens; until
        // the reply arrives the list is empty.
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
        // Each tap flips the search panel between shown and hidden, starting with shown because
        // checkSearch begins as true.
        filterImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkSearch){
                    card_view_inner.setVisibility(View.VISIBLE);
                    checkSearch = false;
                }else {
                    card_view_inner.setVisibility(View.GONE);
                    checkSearch = true;
                }
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The seek bar progress becomes the grouping value. distanceReportData reads
                // group_hours first thing to pick group_mode, so it must be set here before that
                // call.
                group_hours = String.valueOf(select_grouping_hours_indicatorSeekBar.getProgress());
                Log.d("group_hours","group_hours"+group_hours);
                // Checks run in order: the vehicle count, then a non-empty id string, then, for
                // Custom only, the To field followed by the From field. Today and Yesterday skip
                // the range check because their range fields were already set when the tab was
                // tapped.
                if(vehicleCount==0){
                    CustomToast.showToastMessage(DistansceReportActivity.this,"Select atleast one vehicle.");
                }else if (selectVehicleDeviceId.equalsIgnoreCase("")){
                    CustomToast.showToastMessage(DistansceReportActivity.this,"Select at least one vehicle.");
                }else {
                    if (checkCustom){
                        if (toDateTimeTextView.getText().toString().equalsIgnoreCase("")){
                            CustomToast.showToastMessage(DistansceReportActivity.this,"Select To Date And Time.");
                        }else {
                            if (fromDateTimeTextView.getText().toString().equalsIgnoreCase("")){
                                CustomToast.showToastMessage(DistansceReportActivity.this,"Select From Date And Time.");
                            }else {
                                distanceReportData();
                            }                        }
                    }else {
                        distanceReportData();
                    }
                }
            }
        });
        todayTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears and hides the custom fields, so switching back to Custom starts with
                // empty text. getTodayDate then resets the range to run from midnight to the
                // current time.
                checkCustom = false;
                fromDateTimeTextView.setText("");
                toDateTimeTextView.setText("");
                fromCardView.setVisibility(View.GONE);
                toCardView.setVisibility(View.GONE);
                todayTextView.setBackground(ContextCompat.getDrawable(getApplicationContext(),R.color.dark_gray2));
                yesterdayTextView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.color.dark_gray));
                customTextView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.color.dark_gray));
                todayTextView.setTextColor(getResources().getColor(R.color.white));
                yesterdayTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
                customTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
                getTodayDate();
                Log.d("Select","time"+fromDate+fromTime+"//"+toDate+toTime);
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
                todayTextView.setBackground(ContextCompat.getDrawable(getApplicationContext(),R.color.dark_gray));
                yesterdayTextView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.color.dark_gray2));
                customTextView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.color.dark_gray));
                todayTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
                yesterdayTextView.setTextColor(getResources().getColor(R.color.white));
                customTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
                // Starts from today's date and steps back one day with Calendar, so month and year
                // boundaries roll over; for example, the first of a month becomes the last day of
                // the previous month. Both bounds use that one day with the full 00:00:00 to
                // 23:59:59 span. If parsing fails, the dates stay at today while the times still
                // change to the full day.
                getTodayDate();
                String myFormat = "yyyy-MM-dd";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());
                Date date = null;
                try {
                    date = sdf.parse(fromDate);
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    cal.add(Calendar.DATE, -1);
                    fromDate = sdf.format(cal.getTime());
                    toDate = sdf.format(cal.getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                fromTime = "00:00:00";
                toTime = "23:59:59";
                Log.d("Select","time"+fromDate+fromTime+"//"+toDate+toTime);
            }
        });
        customTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the pickers and empties the four range fields; datePicker and tiemPicker
                // fill them again.
                checkCustom = true;
                fromCardView.setVisibility(View.VISIBLE);
                toCardView.setVisibility(View.VISIBLE);
                todayTextView.setBackground(ContextCompat.getDrawable(getApplicationContext(),R.color.dark_gray));
                yesterdayTextView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.color.dark_gray));
                customTextView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.color.dark_gray2));
                todayTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
                yesterdayTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
                customTextView.setTextColor(getResources().getColor(R.color.white));
                fromDate = "";
                toDate  = "";
                fromTime = "";
                toTime = "";
            }
        });
        // Tapping the vehicle label opens the multi-select dialog.
        select_vehicle_textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogSelectVehicleDialog();
            }
        });
        // Jumps the report list back to its first row, with no offset.
        top_fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((LinearLayoutManager)distance_data_recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            }
        });
    }
    /**
     * Builds the vehicle multi-select dialog over returnJsonList. The adapter reports each
     * checkbox change back through onSelectVehicle, and the search box filters through
     * onQueryTextChange. Both of these use vehicleMutiselectAdapter, which is assigned here.
     */
    private void dialogSelectVehicleDialog() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        final View dialogView = LayoutInflater.from(DistansceReportActivity.this).inflate(R.layout.vehicle_select_layout, viewGroup, false);
        selectVehicleRecyclerView = dialogView.findViewById(R.id.selectVehicleRecyclerView);
        SearchView searchView = dialogView.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(this);
        Button cancelButton = dialogView.findViewById(R.id.cancel_button);
        Button okButton = dialogView.findViewById(R.id.ok_button);
        CheckBox selectAllVehicleCheckbox = dialogView.findViewById(R.id.selectAllVehicleCheckbox);
        // A fresh dialog view is inflated on every opening, so the select-all checkbox is restored
        // from the saved flag.
        if (isSelectVehical){
            selectAllVehicleCheckbox.setChecked(true);
        }else {
            selectAllVehicleCheckbox.setChecked(false);
        }
        //Set values to recyclerview
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        selectVehicleRecyclerView.setLayoutManager(layoutManager);
        // A new adapter is created on every opening and points at whatever list returnJsonList
        // refers to at that moment.
        vehicleMutiselectAdapter = new VehicleMutiselectAdapter(getApplicationContext(), returnJsonList, DistansceReportActivity.this);
        Log.d("Select","VehicleData"+alertStringDataList);
        selectVehicleRecyclerView.setAdapter(vehicleMutiselectAdapter);
        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(DistansceReportActivity.this);
        alert.setView(dialogView);
        final android.app.AlertDialog alertDialog = alert.create();
        alertDialog.show();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel clears the flag on every entry, then empties the id string and the
                // select-all flag, puts back the default label and reloads the vehicle list before
                // closing.
                try {
                    for (int i = 0; i < returnJsonList.size(); i++) {
                        returnJsonList.get(i).setSelectVehicle(false);
                        vehicleMutiselectAdapter.notifyDataSetChanged();
                    }
                    selectVehicleDeviceId = "";
                    isSelectVehical = false;
                    select_vehicle_textView.setText(getApplicationContext().getResources().getString(R.string.select_vehicle));
                    getVehicleData();
                    alertDialog.dismiss();
                }catch (Exception e){
                    Log.d("Error","value"+e);
                }
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK rebuilds the id string from scratch. With devices 101 and 205 ticked, the
                // string grows to "101,205,", the substring drops the trailing comma to give
                // "101,205", and the label reads Select Vehicle 2. With nothing ticked, the
                // substring call on the empty string throws, the catch swallows it, the id stays
                // empty and the label is left unchanged.
                vehicleCount =0;
                selectVehicleDeviceId="";
                try {
                    for (int i = 0; i < returnJsonList.size(); i++) {
                        if (returnJsonList.get(i).getSelectVehicle()){
                            selectVehicleDeviceId=selectVehicleDeviceId+returnJsonList.get(i).getDeviceId()+",";
                            vehicleCount=vehicleCount+1;
                        }
                    }
                    selectVehicleDeviceId=selectVehicleDeviceId.substring(0, selectVehicleDeviceId.length()-1);
                    select_vehicle_textView.setText("Select Vehicle "+vehicleCount);
                }catch (Exception e){}
                // The vehicle list is then fetched again, and returnJsonList is replaced when the
                // server returns result code 0.
                getVehicleData();
                alertDialog.dismiss();
            }
        });
        selectAllVehicleCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets or clears the flag on every entry to match the checkbox, and remembers that
                // state for the next opening.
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
     * Opens a date dialog that starts on today and is capped at the current time, so future days
     * cannot be chosen. Once a date is set, it chains into the time dialog and passes type along,
     * so the result lands in the From or To fields.
     */
    private void datePicker(String type){
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(DistansceReportActivity.this, R.style.DialogTheme,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month,
                                          int day) {
                        // The picker's month is zero-based, hence the plus one. No padding is
                        // added, so month index 2 with day 5 produces year-3-5.
                        date_time =  year+"-"+(month + 1)+"-"+day;
                        tiemPicker(type);
                    }
                }, mYear, mMonth, mDay);
        dialog.show();
        dialog .getDatePicker().setMaxDate(System.currentTimeMillis());
    }
    /**
     * Opens a 12-hour style time dialog that starts at the current time. On confirmation it writes
     * the combined text into the matching field and stores the date and time parts separately. A
     * type of From goes to the From fields; any other value goes to the To fields.
     */
    private void tiemPicker(String type){
        final Calendar c = Calendar.getInstance();
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = new TimePickerDialog(DistansceReportActivity.this,R.style.MyDialogThemeTime,
                new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay,
                                          int minute) {
                        mHour = hourOfDay;
                        mMinute = minute;
                        String date_AM_PM = "";
                        // Hours of 12 and above are marked pm and hours below 12 are marked am.
                        // The shown hour stays in 24-hour form, so 14:30 appears as 14:30 pm.
                        if (mHour > 12)
                            date_AM_PM = "pm";
                        if (mHour == 12)
                            date_AM_PM = "pm";
                        if (mHour < 12)
                            date_AM_PM = "am";
                        if (type.equalsIgnoreCase("From")){
                            fromDateTimeTextView.setText(date_time + " " + hourOfDay + ":" + minute + " "+date_AM_PM);
                            fromDate = date_time;
                            // Minutes are not zero-padded, so 9:05 is stored as 9:5:00.
                            fromTime = hourOfDay+":"+minute+":"+"00";
                            Log.d("Select","time"+fromDate+fromTime);
                        }else {
                            toDateTimeTextView.setText(date_time + " " + hourOfDay + ":" + minute + " "+date_AM_PM);
                            toDate = date_time;
                            toTime = hourOfDay+":"+minute+":"+"00";
                            Log.d("Select","time"+toDate+toTime);
                        }
                    }
                }, mHour, mMinute, false);
        timePickerDialog.show();
    }
    /**
     * Sets the range to today, from 00:00:00 to the current time, with dates as yyyy-MM-dd and the
     * end time as HH:mm:ss. Both dates come from the same Calendar instant. The Yesterday handler
     * parses fromDate in this format.
     */
    private void getTodayDate(){
        final Calendar cal = Calendar.getInstance();
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        fromTime = "00:00:00";
        toTime = timeFormat.format(cal.getTime());
        fromDate = dateFormat.format(cal.getTime());
        toDate = dateFormat.format(cal.getTime());
        Log.d("Select","time"+fromDate+fromTime+"//"+toDate+toTime);
    }
    /**
     * Fetches the user's vehicles using the stored domain, user name and hash key, and shows the
     * progress indicator while the call runs. Result code 0 replaces returnJsonList with a new
     * list; any other code shows the server message and keeps the old list.
     */
    private void getVehicleData(){
        avi_progress.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class);
        Call<VehicleListData> call = apiInterface.getSearchVehicleData("search_json",
                userPreference.getData("UserName"), userPreference.getData("HashKey"));
        call.enqueue(new Callback<VehicleListData>() {
            @Override
            public void onResponse(Call<VehicleListData> call, Response<VehicleListData> response) {
                // A missing body is routed to onFailure with an HttpException, so the indicator is
                // hidden in a single place.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                avi_progress.setVisibility(View.GONE);
                if (response.body().getResult()==0){
                    returnJsonList = new ArrayList<>();
                    returnJsonList.addAll(response.body().getData().getReturnJson());
                }else {
                    CustomToast.showToastMessage(DistansceReportActivity.this,response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<VehicleListData> call, Throwable t) {
                // A failure only hides the indicator, and the previous vehicle list stays in
                // place.
                avi_progress.setVisibility(View.GONE);
            }
        });
    }
    @Override
    public void onSelectVehicle(int pos, boolean checkSelectedValue) {
        returnJsonList.get(pos).setSelectVehicle(checkSelectedValue);
        vehicleMutiselectAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSelectAlertType(int pos, boolean checkSelectedValue) {

    }
    /**
     * Sends the current selection, range and grouping to the report endpoint. It expects
     * group_hours to be set, which the submit handler does before calling here.
     */
    private void distanceReportData(){
        // A grouping of 24 sends mode 0, and any other value sends mode 1; for example, progress 6
        // gives group_hours "6" and mode "1".
        if (group_hours.equalsIgnoreCase("24")){
            group_mode = "0";
        }else {
            group_mode = "1";
        }
        avi_progress.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class);
        Call<DistanceReport> call = apiInterface.getDistanceReport(
                "json",selectVehicleDeviceId,fromDate,toDate,fromTime,toTime,group_hours,
                group_mode,"0","2",userPreference.getData("UserName"), userPreference.getData("HashKey"));
        call.enqueue(new Callback<DistanceReport>() {
            @Override
            public void onResponse(Call<DistanceReport> call, Response<DistanceReport> response) {
                // A missing body goes to onFailure with an HttpException, so the indicator and the
                // empty state are handled there.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                avi_progress.setVisibility(View.GONE);
                // On result code 0, the panel collapses, the empty-state text hides and the list
                // gets a new adapter built from a fresh copy of the returned rows. Any other code
                // shows the server message and shows the empty state in place of the list.
                if (response.body().getResult()==0){
                    card_view_inner.setVisibility(View.GONE);
                    no_reportTextView.setVisibility(View.GONE);
                    distance_data_recyclerView.setVisibility(View.VISIBLE);
                    vehicledistanceDatumList = new ArrayList<>();
                    vehicledistanceDatumList.addAll(response.body().getData().getVehicledistanceData());
                    distancereportAdapter = new DistancereportAdapter(getApplicationContext(), vehicledistanceDatumList);
                    distance_data_recyclerView.setAdapter(distancereportAdapter);

                }else {
                    Toast.makeText(getApplicationContext(),response.body().getMessage(),Toast.LENGTH_LONG).show();
                    distance_data_recyclerView.setVisibility(View.GONE);
                    no_reportTextView.setVisibility(View.VISIBLE);
                    card_view_inner.setVisibility(View.GONE);
                }
                //Reset Values
                selectVehicleDeviceId="";
                // Whatever the result code, the vehicle selection, count, select-all flag and
                // label are reset, so another report needs a fresh choice in the dialog.
                vehicleCount =0;
                isSelectVehical = false;
                select_vehicle_textView.setText("Select Vehicle");
                for (int i = 0; i < returnJsonList.size(); i++) {
                    returnJsonList.get(i).setSelectVehicle(false);
                    vehicleMutiselectAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<DistanceReport> call, Throwable throwable) {
                // A timeout also shows a slow-connection message. Every failure hides the list,
                // shows the empty-state text and collapses the panel. Unlike a server reply, it
                // leaves the ticked vehicles and the id string as they were.
                if ( throwable instanceof SocketTimeoutException) {
                    CustomToast.showToastMessage(DistansceReportActivity.this,"Slow internet detected.");
                }
                isSelectVehical = false;
                avi_progress.setVisibility(View.GONE);
                distance_data_recyclerView.setVisibility(View.GONE);
                no_reportTextView.setVisibility(View.VISIBLE);
                card_view_inner.setVisibility(View.GONE);
            }
        });
    }
    @Override
    public boolean onQueryTextChange(String newText) {
        // Each change to the search text filters the dialog's list through the adapter; returning
        // false lets the SearchView carry on with its default handling.
        vehicleMutiselectAdapter.filter(newText);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Nothing extra happens on submit, since filtering already takes place as the text
        // changes.
        return false;
    }
}
