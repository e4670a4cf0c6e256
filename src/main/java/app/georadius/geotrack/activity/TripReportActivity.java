/*
 * Builds a trip report for one vehicle. It first downloads the user's vehicle list, then lets the
 * user pick a vehicle in a searchable dialog and choose a time window (today, yesterday, or custom
 * date and time pairs) and a distance. It then requests trip rows and shows them in a list. Both
 * server calls read the domain, user name and hash key from UserPreference. The range buttons and
 * pickers write the shared fromDate, toDate, fromTime and toTime fields, and the dialog writes
 * selectVehicleDeviceId; submitButton reads all of these when it sends the request.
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
import android.widget.EditText;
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
import app.georadius.geotrack.adapter.TripDataAdapter;
import app.georadius.geotrack.adapter.VehicleTypeAdapter;
import app.georadius.geotrack.adapter.VehicleMutiselectAdapter;
import app.georadius.geotrack.adapter.VehicleSearchAdapter;
import app.georadius.geotrack.api.ApiClient;
import app.georadius.geotrack.api.ApiInterface;
import app.georadius.geotrack.callBack.OnDeviceSelectedListener;
import app.georadius.geotrack.callBack.OnSelectVehicleListener;
import app.georadius.geotrack.common.CustomToast;
import app.georadius.geotrack.common.UserPreference;
import app.georadius.geotrack.dao_class.AlertData;
import app.georadius.geotrack.dao_class.ReturnJson;
import app.georadius.geotrack.dao_class.TripData;
import app.georadius.geotrack.dao_class.TripDatumList;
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
 * Acts as the vehicle-selection listener for the search dialog and as the dialog's query listener,
 * so taps and typed text in the dialog are handled by this activity.
 */
public class TripReportActivity extends AppCompatActivity implements OnSelectVehicleListener, SearchView.OnQueryTextListener, OnDeviceSelectedListener {

    Spinner select_vehicle_spinner, alert_type_spinner;
    TextView fromDateTimeTextView, toDateTimeTextView, yesterdayTextView, todayTextView, customTextView, alertTypeTextView, headerTextView, vehicleTypeTextView, no_reportTextView;
    ImageView back_image_button, filterImageView;
    Button submitButton;
    RelativeLayout drop_down_layout;
    LinearLayout search_fields_layout;
    RecyclerView selectVehicleRecyclerView, alert_data_recyclerView;
    UserPreference userPreference;
    List<String> vehicelRegistrationNoList;
    List<AlertData> alertDataList;
    List<TripDatumList> tripDataList;
    List<String> alertStringDataList;
    List<ReturnJson> returnJsonList;
    AVLoadingIndicatorView avi_progress;
    /**
     * Holds the date picked in the date dialog until the time dialog finishes, built as
     * year-month-day without zero padding, so month index 2 and day 5 end in "-3-5".
     */
    String date_time = "";
    AlertDialog.Builder builder;
    int vehicleCount = 0, alertCount = 0;
    AlertDialog alertDialog;
    VehicleMutiselectAdapter vehicleMutiselectAdapter;
    AlertMutiselectAdapter alertMutiselectAdapter;
    VehicleSearchAdapter vehicleSearchAdapter;
    AlertTypeAdapter alertTypeAdapter;
    CardView card_view_inner, fromCardView, toCardView;
    VehicleTypeAdapter vehicleAdapter;
    TripDataAdapter tripDataAdapter;
    CheckBox selectAllVehicleCheckbox, selectAllAlertCheckbox;
    /**
     * True when the next filter-icon tap should show the filter card. Each tap flips it.
     */
    Boolean checkSearch = true;
    /**
     * An empty selectVehicleDeviceId means no vehicle is chosen, and the submit handler refuses to
     * send while it is empty.
     */
    String selectVehicleDeviceId = "", alertTypeId = "";
    int mHour, mMinute, mYear, mMonth, mDay;
    /**
     * Preset ranges fill these as yyyy-MM-dd and HH:mm:ss. Custom picks are unpadded, so hour 9
     * and minute 5 give "9:5:00". distance is the raw text of the distance field, possibly empty.
     */
    String fromDate, toDate, fromTime, toTime, distance;
    EditText selectDistanceEditText;
    /**
     * True only after Custom is tapped. It switches the submit checks to require both date-time
     * fields.
     */
    Boolean checkCustom = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_report);
        getSupportActionBar().hide();
        userPreference=new UserPreference(getApplicationContext());
        select_vehicle_spinner = findViewById(R.id.select_vehicle_spinner);
        alert_type_spinner = findViewById(R.id.alert_type_spinner);
        fromDateTimeTextView=findViewById(R.id.fromDateTimeTextView);
        toDateTimeTextView=findViewById(R.id.toDateTimeTextView);
        submitButton=findViewById(R.id.submitButton);
        customTextView=findViewById(R.id.customTextView);
        yesterdayTextView=findViewById(R.id.yesterdayTextView);
        todayTextView=findViewById(R.id.todayTextView);
        alertTypeTextView=findViewById(R.id.alertTypeTextView);
        no_reportTextView=findViewById(R.id.no_reportTextView);
        vehicleTypeTextView=findViewById(R.id.vehicleTypeTextView);
        back_image_button=findViewById(R.id.back_image_button);
        headerTextView=findViewById(R.id.headerTextView);
        drop_down_layout=findViewById(R.id.drop_down_layout);
        search_fields_layout=findViewById(R.id.search_fields_layout);
        alert_data_recyclerView=findViewById(R.id.alert_data_recyclerView);
        toCardView=findViewById(R.id.toCardView);
        fromCardView=findViewById(R.id.fromCardView);
        avi_progress=findViewById(R.id.avi_progress);
        filterImageView=findViewById(R.id.filterImageView);
        card_view_inner=findViewById(R.id.card_view_inner);
        selectDistanceEditText=findViewById(R.id.selectDistanceEditText);

        // Sets the default window to today from midnight to now, so a submit without touching the
        // range buttons reports today.
        getTodayDate();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        alert_data_recyclerView.setLayoutManager(layoutManager);
        // These lists must exist before getVehicleData runs, because its callback appends
        // registration numbers to vehicelRegistrationNoList.
        vehicelRegistrationNoList = new ArrayList<>();
        returnJsonList = new ArrayList<>();
        alertDataList = new ArrayList<>();
        alertStringDataList = new ArrayList<>();
        headerTextView.setText("Trip");
        // Asynchronous. The vehicle list arrives later in the callback, while the progress
        // indicator stays visible.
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
                // Toggles the filter card between shown and hidden on alternate taps.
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
                // Checks run in order: vehicle first, then, in custom mode only, the To field
                // before the From field. Only the displayed text is tested, not the stored date
                // strings.
                if (selectVehicleDeviceId.equalsIgnoreCase("")){
                    Toast.makeText(getApplicationContext(), "Select atleast one vehicle.", Toast.LENGTH_LONG).show();
                }else if (checkCustom) {
                    if (toDateTimeTextView.getText().toString().equalsIgnoreCase("")) {
                        Toast.makeText(getApplicationContext(), "Select To Date And Time.", Toast.LENGTH_LONG).show();
                    }else if(fromDateTimeTextView.getText().toString().equalsIgnoreCase("")){
                        Toast.makeText(getApplicationContext(), "Select From Date And Time.", Toast.LENGTH_LONG).show();
                    } else {
                        // Read at submit time, so edits to the distance field after a pick still
                        // take effect.
                        distance=selectDistanceEditText.getText().toString();
                        searchtripDataType();
                    }
                }else {
                    distance=selectDistanceEditText.getText().toString();
                    searchtripDataType();
                }
            }
        });

        todayTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving custom mode clears and hides the picker fields so stale custom picks are
                // neither shown nor validated.
                checkCustom = false;
                fromDateTimeTextView.setText("");
                toDateTimeTextView.setText("");
                fromCardView.setVisibility(View.GONE);
                toCardView.setVisibility(View.GONE);
                // The active range tab gets a dark_gray2 background with white text, and the other
                // two get the reverse.
                todayTextView.setBackground(ContextCompat.getDrawable(getApplicationContext(),R.color.dark_gray2));
                yesterdayTextView.setBackground(ContextCompat.getDrawable(getApplicationContext(),R.color.dark_gray));
                customTextView.setBackground(ContextCompat.getDrawable(getApplicationContext(),R.color.dark_gray));
                todayTextView.setTextColor(getResources().getColor(R.color.white));
                yesterdayTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
                customTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
                getTodayDate();
                Log.d("Select", "time"+fromDate + fromTime+"//"+toDate + toTime);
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
                yesterdayTextView.setBackground(ContextCompat.getDrawable(getApplicationContext(),R.color.dark_gray2));
                customTextView.setBackground(ContextCompat.getDrawable(getApplicationContext(),R.color.dark_gray));
                todayTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
                yesterdayTextView.setTextColor(getResources().getColor(R.color.white));
                customTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
                // Reuses today's window to obtain today's date string, then shifts it back one day
                // below.
                getTodayDate();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Date olddate;
                String newDateString;
                try {
                    olddate = sdf.parse(fromDate);
                    Calendar c = Calendar.getInstance();
                    c.setTime(olddate);
                    // Calendar.add rolls across month and year boundaries, so the first of a month
                    // becomes the last day of the previous month.
                    c.add(Calendar.DATE, -1);
                    newDateString = sdf.format(c.getTime());
                    fromDate=newDateString;
                    toDate=newDateString;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                fromTime="00:00:00";
                toTime="23:59:59";
                Log.d("Select", "time"+fromDate + fromTime+"//"+toDate + toTime);
            }
        });

        customTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empties all four range values so in custom mode they come only from the pickers.
                checkCustom = true;
                fromCardView.setVisibility(View.VISIBLE);
                toCardView.setVisibility(View.VISIBLE);
                todayTextView.setBackground(ContextCompat.getDrawable(getApplicationContext(),R.color.dark_gray));
                yesterdayTextView.setBackground(ContextCompat.getDrawable(getApplicationContext(),R.color.dark_gray));
                customTextView.setBackground(ContextCompat.getDrawable(getApplicationContext(),R.color.dark_gray2));
                todayTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
                yesterdayTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
                customTextView.setTextColor(getResources().getColor(R.color.white));
                fromDate="";
                toDate="";
                fromTime="";
                toTime="";
            }
        });

        // Jumps the report list back to its first row with no offset.
        findViewById(R.id.top_fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((LinearLayoutManager)alert_data_recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            }
        });

        vehicleTypeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSelectVehicleDialog();
            }
        });
    }

    /**
     * Inflates a fresh dialog on each call and keeps it in alertDialog, so
     * selectRenewLicenseDevice can close it after a tap. The list's listener is this activity, so
     * a tapped row lands in selectRenewLicenseDevice. Typing in the search view reaches
     * onQueryTextChange.
     */
    private void openSelectVehicleDialog() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.license_renew_layout, viewGroup, false);
        selectVehicleRecyclerView = dialogView.findViewById(R.id.selectVehicleRecyclerView);
        Button cancel_button = dialogView.findViewById(R.id.cancel_button);
        TextView header_layout = dialogView.findViewById(R.id.header_layout);
        header_layout.setText(getString(R.string.select_vehicle));
        CardView cardView=dialogView.findViewById(R.id.cardView);
        // Hides the card section of the shared dialog layout, since this screen uses only the
        // search box and the list.
        cardView.setVisibility(View.GONE);
        SearchView searchView=dialogView.findViewById(R.id.searchView);
        Button ok_button = dialogView.findViewById(R.id.ok_button);
        searchView.setOnQueryTextListener(this);
        selectAllVehicleCheckbox = dialogView.findViewById(R.id.selectAllVehicleCheckbox);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        selectVehicleRecyclerView.setLayoutManager(layoutManager);
        // The adapter receives the returnJsonList object current at this moment. getVehicleData
        // later assigns a new list object, so a dialog opened before the response does not get
        // those vehicles through this reference.
        vehicleSearchAdapter = new VehicleSearchAdapter(getApplicationContext(), returnJsonList,this);
        selectVehicleRecyclerView.setAdapter(vehicleSearchAdapter);
        builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        alertDialog = builder.create();
        alertDialog.show();
        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        // OK only closes the dialog, because the selection was already applied when the row was
        // tapped.
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Opens on today's date and caps the calendar at the current moment, so future dates cannot be
     * picked. The type, "From" or "To", is passed on to the time step.
     */
    private void datePicker(String type){
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,R.style.DialogTheme,new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, so one is added before the month is stored.
                date_time=year+"-"+(monthOfYear+1)+"-"+dayOfMonth;
                // Chains straight into the time dialog, and the From or To fields are written only
                // after a time is set.
                tiemPicker(type);
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.show();
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
    }

    /**
     * Opens at the current time in 12-hour mode (last argument false) and writes the display text
     * and stored values for the field named by type.
     */
    private void tiemPicker(String type){
        final Calendar c = Calendar.getInstance();
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
        // Launch Time Picker Dialog
        TimePickerDialog timePickerDialog = new TimePickerDialog(this,R.style.MyDialogThemeTime,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        mHour=hourOfDay;
                        mMinute=minute;
                        String am_pm = "";
                        // Hours 12 and above are labelled pm and those below 12 am. The hour
                        // itself stays in 24-hour form in both the label and the stored time, so
                        // 15:07 shows "15:7 pm" and is stored as "15:7:00".
                        if (hourOfDay > 12) {
                            am_pm = "pm";
                        }
                        if (hourOfDay == 12) {
                            am_pm = "pm";
                        }
                        if (hourOfDay < 12) {
                            am_pm = "am";
                        }
                        // Any type other than "From", compared case-insensitively, writes the To
                        // fields.
                        if (type.equalsIgnoreCase("From")){
                            fromDateTimeTextView.setText(date_time+" "+hourOfDay + ":" + minute + " " + am_pm);
                            fromDate=date_time;
                            fromTime=hourOfDay + ":" + minute + ":00";
                            Log.d("Select", "time"+fromDate + fromTime);
                        }else {
                            toDateTimeTextView.setText(date_time+" "+hourOfDay + ":" + minute + " " + am_pm);
                            toDate=date_time;
                            toTime=hourOfDay + ":" + minute + ":00";
                            Log.d("Select", "time"+toDate + toTime);
                        }
                    }
                }, mHour, mMinute, false);
        timePickerDialog.show();
    }

    /**
     * Fetches the vehicles the user can see and keeps them in returnJsonList for the selection
     * dialog. It also runs again after each vehicle pick.
     */
    private void getVehicleData() {
        avi_progress.setVisibility(View.VISIBLE);
        final Call<VehicleListData> call = ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class).getSearchVehicleData("search_json",userPreference.getData("UserName"),userPreference.getData("HashKey"));
        call.enqueue(new Callback<VehicleListData>() {
            @Override
            public void onResponse(Call<VehicleListData> call, Response<VehicleListData> response) {
                // A response with no body, such as an HTTP error status, is routed through
                // onFailure so the progress indicator is still hidden.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                avi_progress.setVisibility(View.GONE);
                // A result code of 0 means success. Any other code shows the server's message and
                // leaves the current list in place.
                if (response.body().getResult() == 0) {
                    // Replaces the list object instead of clearing it, so adapters built earlier
                    // keep their old reference.
                    returnJsonList = new ArrayList<>();
                    returnJsonList.addAll(response.body().getData().getReturnJson());
                    for (int i = 0; i < returnJsonList.size(); i++) {
                        // vehicelRegistrationNoList is not cleared here, so each call adds the
                        // full set of registration numbers again.
                        vehicelRegistrationNoList.add(returnJsonList.get(i).getRegistrationNo());
                    }
                } else {
                    CustomToast.showToastMessage(TripReportActivity.this,response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<VehicleListData> call, Throwable t) {
                avi_progress.setVisibility(View.GONE);
                // Only a timeout produces a message. Other failures just hide the indicator.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(getApplicationContext(), "Slow internet detected.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Sets a same-day window from midnight to the current second. Both dates come from one
     * Calendar reading, so they always match.
     */
    private void getTodayDate() {
        final Calendar c = Calendar.getInstance();
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        fromTime="00:00:00";
        toTime=timeFormat.format(c.getTime());
        fromDate=dateFormat.format(c.getTime());
        toDate=dateFormat.format(c.getTime());
        Log.d("Select", "time"+fromDate + fromTime+"//"+toDate + toTime);
    }

    /**
     * Stores the selection flag on the vehicle at position and unticks the select-all box, because
     * a single change means "all" no longer applies.
     */
    @Override
    public void onSelectVehicle(int position, boolean isSelect) {
        returnJsonList.get(position).setSelectVehicle(isSelect);
        vehicleMutiselectAdapter.notifyDataSetChanged();
        if (selectAllVehicleCheckbox.isChecked()){
            selectAllVehicleCheckbox.setChecked(false);
        }
    }

    /**
     * Sends the selected device, the current date and time window and the distance, plus four
     * fixed "1" arguments, and shows the returned trip rows. A response with a body always ends by
     * clearing the vehicle id. The onFailure path does not clear it.
     */
    private void searchtripDataType() {
        avi_progress.setVisibility(View.VISIBLE);
        final Call<TripData> call = ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class).getTripData("report_trip_json",selectVehicleDeviceId,fromDate,toDate,fromTime,toTime,distance,userPreference.getData("UserName"),userPreference.getData("HashKey"),"1","1","1","1");
        call.enqueue(new Callback<TripData>() {
            @Override
            public void onResponse(Call<TripData> call, Response<TripData> response) {
                // A missing body falls through to onFailure, which shows the empty-report state.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                avi_progress.setVisibility(View.GONE);
                if (response.body().getResult() == 0) {
                    // Any exception while reading the payload, for example absent data or an
                    // absent trip list, switches to the "No Data Found" state instead of crashing
                    // the callback.
                    try {
                        no_reportTextView.setVisibility(View.GONE);
                        card_view_inner.setVisibility(View.GONE);
                        alert_data_recyclerView.setVisibility(View.VISIBLE);
                        tripDataList = new ArrayList<>();
                        tripDataList.addAll(response.body().getData().getTripData());
                        // A new adapter is built for each response, so the list always shows only
                        // the latest report.
                        tripDataAdapter = new TripDataAdapter(getApplicationContext(), tripDataList,selectVehicleDeviceId);
                        Log.d("Select", "VehicleData" + alertStringDataList);
                        alert_data_recyclerView.setAdapter(tripDataAdapter);
                    } catch (Exception e) {
                        no_reportTextView.setVisibility(View.VISIBLE);
                        card_view_inner.setVisibility(View.GONE);
                        alert_data_recyclerView.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "No Data Found", Toast.LENGTH_LONG).show();
                    }
                } else {
                    CustomToast.showToastMessage(TripReportActivity.this,response.body().getMessage());
                    no_reportTextView.setVisibility(View.VISIBLE);
                    card_view_inner.setVisibility(View.GONE);
                    alert_data_recyclerView.setVisibility(View.GONE);
                }
                // Forces a fresh vehicle pick before the next submit, although vehicleTypeTextView
                // still shows the last registration number.
                selectVehicleDeviceId = "";
                select_vehicle_spinner.setSelection(0);
            }

            @Override
            public void onFailure(Call<TripData> call, Throwable t) {
                // The empty-report view is shown without any message, whatever the cause of the
                // failure.
                avi_progress.setVisibility(View.GONE);
                no_reportTextView.setVisibility(View.VISIBLE);
                card_view_inner.setVisibility(View.GONE);
                alert_data_recyclerView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView's default behavior. Filtering
        // already happens as the user types.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filters the dialog's vehicle list on every keystroke. The search view exists only inside
        // the dialog, which creates vehicleSearchAdapter first.
        vehicleSearchAdapter.filter(newText);
        return false;
    }

    /**
     * Required by a listener interface. This screen has no alert types, so nothing happens.
     */
    @Override
    public void onSelectAlertType(int position, boolean isSelect) {

    }

    /**
     * Required by a listener interface and unused here.
     */
    @Override
    public void selectDevicesStatus(int position, boolean check) {

    }

    /**
     * Called when a vehicle row is tapped in the dialog. It stores the device id for the next
     * report request, shows the registration number on the selector, reloads the vehicle list and
     * closes the dialog.
     */
    @Override
    public void selectRenewLicenseDevice(int position, String deviceId, String registrationNo) {
        selectVehicleDeviceId = deviceId;
        vehicleTypeTextView.setText(registrationNo);
        getVehicleData();
        alertDialog.dismiss();
    }
}
