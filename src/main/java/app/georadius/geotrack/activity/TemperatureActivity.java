/*
 * Shows a temperature report for one vehicle, picked from a spinner, over a chosen time window. On
 * creation it loads the vehicle list from the server into the spinner and sets a default window of
 * today, from midnight to now. The Today, Yesterday and Custom buttons rewrite the shared
 * fromDate, toDate, fromTime and toTime strings, and Custom fills them through a date dialog
 * followed by a time dialog. Submit checks the inputs and calls getTemperatureReport, which sends
 * the device id and window and fills the recycler view through TemperatureAdapter. Both network
 * calls take the domain, user name and hash key stored in UserPreference.
 */
package app.georadius.geotrack.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import app.georadius.geotrack.adapter.TemperatureAdapter;
import app.georadius.geotrack.adapter.TripDataAdapter;
import app.georadius.geotrack.adapter.VehicleTypeAdapter;
import app.georadius.geotrack.adapter.VehicleMutiselectAdapter;
import app.georadius.geotrack.api.ApiClient;
import app.georadius.geotrack.api.ApiInterface;
import app.georadius.geotrack.callBack.OnSelectVehicleListener;
import app.georadius.geotrack.common.CustomToast;
import app.georadius.geotrack.common.UserPreference;
import app.georadius.geotrack.dao_class.AlertData;
import app.georadius.geotrack.dao_class.ReturnJson;
import app.georadius.geotrack.dao_class.TemperatureDatum;
import app.georadius.geotrack.dao_class.TemperatureReportData;
import app.georadius.geotrack.dao_class.TripDatumList;
import app.georadius.geotrack.dao_class.VehicleListData;

import com.wang.avi.AVLoadingIndicatorView;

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
import retrofit2.Retrofit;

public class TemperatureActivity extends AppCompatActivity implements OnSelectVehicleListener,AdapterView.OnItemSelectedListener {
    Spinner select_vehicle_spinner;
    Spinner alert_type_spinner;
    TextView fromDateTimeTextView;
    TextView toDateTimeTextView;
    Button submitButton;
    UserPreference userPreference;
    TextView customTextView;
    TextView yesterdayTextView;
    TextView todayTextView;


    /**
     * Holds the date picked in the date dialog until the chained time dialog finishes, as
     * year-month-day with a one-based month and no zero padding.
     */
    String date_time = "";
    /**
     * Seeded from the current time each time a dialog opens, so both dialogs start at now.
     */
    int mYear, mMonth, mDay, mHour, mMinute;
    ImageView back_image_button;
    TextView headerTextView;
    TextView no_reportTextView;
    AVLoadingIndicatorView avi_progress;

    RecyclerView selectVehicleRecyclerView;
    VehicleMutiselectAdapter vehicleMutiselectAdapter;
    /**
     * Vehicles from the server, in the same order as the spinner labels minus the placeholder.
     */
    List<ReturnJson> returnJsonList;
    /**
     * Spinner labels: index 0 is the "Select Vehicle" placeholder and index i names the vehicle at
     * returnJsonList index i-1.
     */
    List<String> vehicelRegistrationNoList;
    VehicleTypeAdapter vehicleAdapter;
    CheckBox selectAllVehicleCheckbox;
    int vehicleCount = 0;
    int alertCount = 0;
    CheckBox selectAllAlertCheckbox;
    RecyclerView alert_data_recyclerView;
    /**
     * True while the search panel is hidden, so the next tap on the drop-down header shows it.
     */
    Boolean checkSearch = true;
    RelativeLayout drop_down_layout;
    LinearLayout search_fields_layout;
    AlertTypeAdapter alertTypeAdapter;
    RecyclerView selectAlertRecyclerView;
    List<AlertData> alertDataList;
    AlertMutiselectAdapter alertMutiselectAdapter;
    TripDataAdapter tripDataAdapter;
    List<TripDatumList> tripDataList;
    List<TemperatureDatum> temperatureDataList;
    TemperatureAdapter temperatureAdapter;
    /**
     * Empty means no vehicle is chosen; Submit tests for this outside Custom mode.
     */
    String selectVehicleDeviceId = "";
    TextView alertTypeTextView;
    String alertTypeId = "";
    TextView vehicleTypeTextView;



    /**
     * The four window strings are sent as they stand to the report call; getTodayDate, the
     * Yesterday handler or the time dialog fill them, and Custom empties them.
     */
    String fromDate;
    String toDate;
    String fromTime;
    String toTime;
    String distance;
    List<String> alertStringDataList;
    EditText selectDistanceEditText;
    /**
     * True while Custom is selected, which switches Submit to checking the two date/time text
     * fields instead of the vehicle id.
     */
    Boolean checkCustom = false;

    CardView fromCardView;
    CardView toCardView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temperature);
        // The layout carries its own header text and back button, so the action bar is hidden.
        getSupportActionBar().hide();
        userPreference = new UserPreference(getApplicationContext());
        select_vehicle_spinner=findViewById(R.id.select_vehicle_spinner);
        alert_type_spinner=findViewById(R.id.alert_type_spinner);
        fromDateTimeTextView=findViewById(R.id.fromDateTimeTextView);
        toDateTimeTextView=findViewById(R.id.toDateTimeTextView);
        submitButton=findViewById(R.id.submitButton);
        customTextView=findViewById(R.id.customTextView);
        yesterdayTextView=findViewById(R.id.yesterdayTextView);
        todayTextView=findViewById(R.id.todayTextView);
        alertTypeTextView=findViewById(R.id.alertTypeTextView);
        no_reportTextView=findViewById(R.id.no_reportTextView);
        back_image_button=findViewById(R.id.back_image_button);
        headerTextView=findViewById(R.id.headerTextView);
        drop_down_layout=findViewById(R.id.drop_down_layout);
        search_fields_layout=findViewById(R.id.search_fields_layout);
        alert_data_recyclerView=findViewById(R.id.alert_data_recyclerView);
        toCardView=findViewById(R.id.toCardView);
        fromCardView=findViewById(R.id.fromCardView);
        avi_progress=findViewById(R.id.avi_progress);
        selectDistanceEditText=findViewById(R.id.selectDistanceEditText);
        // Seeds the default window (today, midnight to now) so Submit works without touching the
        // range buttons.
        getTodayDate();

        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(this.getApplicationContext());
        alert_data_recyclerView.setLayoutManager(linearLayoutManager);

        // The lists are created here, before getVehicleData starts, so the async callback and
        // onItemSelected always have lists to append to and read.
        vehicelRegistrationNoList=new ArrayList<>();
        returnJsonList=new ArrayList<>();
        alertDataList=new ArrayList<>();
        alertStringDataList=new ArrayList<>();



        headerTextView.setText("Temperature Report");




        getVehicleData();
        // The spinner has no adapter until the vehicle response arrives; the listener is attached
        // now and fires once items exist.
        select_vehicle_spinner.setOnItemSelectedListener(this);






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
        drop_down_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the search panel's visibility and the flag together.
                if (checkSearch){
                    search_fields_layout.setVisibility(View.VISIBLE);
                    checkSearch=false;
                }
                else {
                    search_fields_layout.setVisibility(View.GONE);
                    checkSearch=true;
                }
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In Custom mode both text fields must be filled, To is checked first, and the
                // vehicle id is not checked; in the other modes only the vehicle id is checked.
                if (checkCustom){
                    if (toDateTimeTextView.getText().toString().equalsIgnoreCase("")){
                        Toast.makeText(getApplicationContext(),"Select To Date And Time.",Toast.LENGTH_LONG).show();
                    }
                    else if (fromDateTimeTextView.getText().toString().equalsIgnoreCase("")){
                        Toast.makeText(getApplicationContext(),"Select From Date And Time.",Toast.LENGTH_LONG).show();
                    }
                    else {
                        getTemperatureReport();
                    }
                }
                else {
                    if (selectVehicleDeviceId.equalsIgnoreCase("")) {
                        Toast.makeText(getApplicationContext(), "Select atleast one vehicle.", Toast.LENGTH_LONG).show();
                    }
                    else {
                        getTemperatureReport();
                }
                }
            }
        });










        todayTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Today leaves Custom mode, clears and hides the custom fields, highlights its own
                // button and restores the window from midnight to now.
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
                Log.d("Select", "time" + fromDate + fromTime + "//" + toDate+toTime);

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
                // getTodayDate first resets fromDate to today, which is then parsed and moved back
                // one day; Calendar.add rolls across month and year ends, so day 1 of a month
                // becomes the last day of the month before.
                getTodayDate();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                try {
                    Date date = format.parse(fromDate);
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    c.add(Calendar.DAY_OF_MONTH, -1);
                    String formattedDate = format.format(c.getTime());
                    fromDate = formattedDate;
                    toDate = formattedDate;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Yesterday always covers the full day, 00:00:00 to 23:59:59, on the same date.
                fromTime = "00:00:00";
                toTime = "23:59:59";
                Log.d("Select", "time" + fromDate + fromTime + "//" + toDate+toTime);
            }
        });
        customTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Custom shows both pickers and empties the window, so only the dialogs can fill
                // it again.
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

    }
    /**
     * One tap on a From or To field opens this date dialog and, once a date is set, chains
     * straight to tiemPicker with the same type; "From" writes the from fields and any other value
     * writes the to fields.
     */
    private void datePicker(final String type) {
        final Calendar c = Calendar.getInstance();

        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        // Launch Date Picker Dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(TemperatureActivity.this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                // Keep the selected date and go on to pick the time
                date_time = year + "-"+(monthOfYear+1) + "-" + dayOfMonth;
                tiemPicker(type);



            }
        }, mYear, mMonth, mDay);
        datePickerDialog.show();
        // Caps the selectable date at the current moment so no future day can be chosen.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
    }

    /**
     * Opens a time dialog (not in 24-hour view) seeded with the current time, then writes the
     * display text and the date and time strings for the side named by type.
     */
    private void tiemPicker(final String type) {
        final Calendar c = Calendar.getInstance();
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
        // Launch Time Picker Dialog
        TimePickerDialog timePickerDialog = new TimePickerDialog(TemperatureActivity.this, R.style.MyDialogThemeTime,
                new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay,
                                          int minute) {
                        mHour = hourOfDay;
                        mMinute = minute;
                        // hourOfDay arrives in 24-hour form, so hours above 12 and exactly 12 get
                        // "pm" and hours below 12 get "am"; the hour itself is shown unconverted,
                        // e.g. 14 and 5 display as "14:5 pm".
                        String am_pm = (mHour > 12) ? "pm" : "";
                        if (mHour == 12){
                            am_pm="pm";
                        }
                        if (mHour < 12)
                            am_pm = "am";


                        if(type.equalsIgnoreCase("From")) {
                            fromDateTimeTextView.setText(date_time + " " +hourOfDay + ":" + minute + " " + am_pm);
                            fromDate = date_time;
                            // The stored time is hour:minute:00 without zero padding, e.g. 9 and 5
                            // give "9:5:00", unlike the HH:mm:ss form getTodayDate produces.
                            fromTime = hourOfDay+":"+minute+":00";


                            Log.d("Select","time"+fromDate+fromTime);
                        } else {
                            toDateTimeTextView.setText(date_time + " " +hourOfDay + ":" + minute + " " + am_pm);
                            toDate = date_time;
                            toTime = hourOfDay+":"+minute+":00";

                            Log.d("Select","time"+toDate+toTime);

                        }


                    }
                }, mHour, mMinute, false);
        timePickerDialog.show();
    }


    /**
     * Requests the vehicle list with the "search_json" action and shows the loading indicator
     * until a response or failure arrives.
     */
    private void getVehicleData() {
        avi_progress.setVisibility(View.VISIBLE);

        Retrofit retrofit = ApiClient.getClient(userPreference.getData("DomainName"));
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<VehicleListData> call = apiInterface.getSearchVehicleData("search_json", userPreference.getData("UserName"), userPreference.getData("HashKey"));
        call.enqueue(new Callback<VehicleListData>() {
            @Override
            public void onResponse(Call<VehicleListData> call, Response<VehicleListData> response) {
                // A missing body, which Retrofit gives for non-2xx responses, is passed to
                // onFailure, which only hides the loading indicator.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                avi_progress.setVisibility(View.GONE);
                // A result of 0 is treated as success; any other value shows the server's message
                // as a toast.
                if (response.body().getResult()==0){
                    returnJsonList=new ArrayList<>();
                    returnJsonList.addAll(response.body().getData().getReturnJson());
                    // The placeholder goes in at index 0 before the registration numbers, which
                    // fixes the i-1 offset that onItemSelected relies on.
                    vehicelRegistrationNoList.add(0,"Select Vehicle");
                    for (int j = 0; j < returnJsonList.size(); j++) {
                        vehicelRegistrationNoList.add(returnJsonList.get(j).getRegistrationNo());
                    }
                        vehicleAdapter = new VehicleTypeAdapter(getApplicationContext(), vehicelRegistrationNoList);
                        Log.d("Select", "VehicleData" + vehicelRegistrationNoList);
                        select_vehicle_spinner.setAdapter(vehicleAdapter);

                }
                else {
                    CustomToast.showToastMessage(TemperatureActivity.this,response.body().getMessage());
                }

            }


            @Override
            public void onFailure(Call<VehicleListData> call, Throwable t) {
                avi_progress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sets the window from today at 00:00:00 to the current time, e.g. at 14:07:09 toTime becomes
     * "14:07:09"; both dates are today in yyyy-MM-dd form.
     */
    private void getTodayDate(){
        final Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");


        fromTime = "00:00:00";
        toTime = sdf.format(c.getTime());

        fromDate = dateFormat.format(c.getTime());
        toDate = dateFormat.format(c.getTime());

        Log.d("Select", "time" + fromDate + fromTime + "//" + toDate+toTime);


    }

    /**
     * Marks the vehicle at position as selected or not in returnJsonList, refreshes the
     * multi-select list and unchecks select-all, since one row changed on its own.
     */
    @Override
    public void onSelectVehicle(int position, boolean isToCheck) {
        returnJsonList.get(position).setSelectVehicle(isToCheck);
        vehicleMutiselectAdapter.notifyDataSetChanged();
        if (selectAllVehicleCheckbox.isChecked()){
            selectAllVehicleCheckbox.setChecked(false);
        }
    }

    @Override
    public void onSelectAlertType(int position, boolean isToCheck) {

    }

    /**
     * Turns a spinner pick into the device id sent with the report; picking the placeholder
     * empties it.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (vehicelRegistrationNoList.get(i).toString().equalsIgnoreCase("Select Vehicle")){
            selectVehicleDeviceId="";
        }
        else {
            // spinner position 0 is the "Select Vehicle" placeholder
            for (int j = 0; j < returnJsonList.size(); j++) {
                // The placeholder offset maps spinner position 1 to returnJsonList index 0,
                // position 3 to index 2, and so on.
                selectVehicleDeviceId=String.valueOf(returnJsonList.get(i-1).getDeviceId());
            }
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Sends the "temperature_graph" action with the device id, window, credentials and a trailing
     * "1", and shows the loading indicator while waiting.
     */
    private void getTemperatureReport() {
        avi_progress.setVisibility(View.VISIBLE);

        Retrofit retrofit = ApiClient.getClient(userPreference.getData("DomainName"));
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<TemperatureReportData> call = apiInterface.getTemperatureReport("temperature_graph",selectVehicleDeviceId, fromDate, toDate,fromTime,toTime, userPreference.getData("UserName"), userPreference.getData("HashKey"),"1");
        call.enqueue(new Callback<TemperatureReportData>() {
            @Override
            public void onResponse(Call<TemperatureReportData> call, Response<TemperatureReportData> response) {
                // A missing body goes to onFailure, which shows the no-report text and hides the
                // search panel and the loading indicator.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                avi_progress.setVisibility(View.GONE);
                // On a result of 0 the list and adapter are replaced rather than appended to, so
                // each report shows only its own rows; any other result shows the no-report text.
                if (response.body().getResult()==0){
                    no_reportTextView.setVisibility(View.GONE);
                    search_fields_layout.setVisibility(View.GONE);
                    temperatureDataList=new ArrayList<>();
                    temperatureDataList.addAll(response.body().getData().getTemperatureData());
                    temperatureAdapter = new TemperatureAdapter(getApplicationContext(), temperatureDataList);
                    Log.d("Select", "VehicleData" + alertStringDataList);
                    alert_data_recyclerView.setAdapter(temperatureAdapter);
                }
                else {
                    no_reportTextView.setVisibility(View.VISIBLE);
                    search_fields_layout.setVisibility(View.GONE);
                }
                // After any response with a body, the vehicle choice is cleared and the spinner
                // goes back to the placeholder, so outside Custom mode the next Submit needs a new
                // pick.
                selectVehicleDeviceId="";
                select_vehicle_spinner.setSelection(0);

            }

            @Override
            public void onFailure(Call<TemperatureReportData> call, Throwable t) {
                Log.e("error", "value" + t);
                no_reportTextView.setVisibility(View.VISIBLE);
                search_fields_layout.setVisibility(View.GONE);
                avi_progress.setVisibility(View.GONE);
            }
        });
    }
}
