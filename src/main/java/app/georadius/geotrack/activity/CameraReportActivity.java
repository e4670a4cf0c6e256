/*
 * Shows a camera photo report for one vehicle over a chosen time range. On creation it sets a
 * default range of today from midnight to now and starts loading the vehicle list. The user then
 * picks a vehicle in a searchable dialog, picks Today, Yesterday or a Custom range, and submits.
 * The range controls and the pickers write the shared fromDate, fromTime, toDate and toTime
 * fields, which getCammeraReport reads. The selected device id comes in through the dialog
 * adapter's callback and is cleared after each report response. For a custom range, the date
 * dialog must finish first, because it stores date_time for the time dialog that follows.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.georadius.geotrack.R;
import app.georadius.geotrack.adapter.AlertMutiselectAdapter;
import app.georadius.geotrack.adapter.AlertTypeAdapter;
import app.georadius.geotrack.adapter.CameraAdapter;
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
import app.georadius.geotrack.dao_class.CameraReportData;
import app.georadius.geotrack.dao_class.DevicepictureDatum;
import app.georadius.geotrack.dao_class.ReturnJson;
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
 * Implements the vehicle-selection, device-selection and search-text callbacks so that the vehicle
 * dialog's adapter and SearchView report straight back to this activity.
 */
public class CameraReportActivity extends AppCompatActivity implements OnSelectVehicleListener, SearchView.OnQueryTextListener, OnDeviceSelectedListener {
    Spinner select_vehicle_spinner, alert_type_spinner;
    TextView fromDateTimeTextView, toDateTimeTextView, no_reportTextView, customTextView, yesterdayTextView,
            todayTextView, alertTypeTextView, vehicleTypeTextView, headerTextView;
    /**
     * Request range values. Dates use the yyyy-MM-dd shape and times use HH:mm:ss when set by
     * getTodayDate or Yesterday. The custom pickers write them without zero padding.
     * getCammeraReport sends them exactly as they are.
     */
    String fromDate, fromTime, toDate, toTime;
    int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * Holds the date chosen in the date dialog until the time dialog that follows finishes and
     * copies it into the From or To fields.
     */
    String date_time = "";
    RecyclerView selectAlertRecyclerView, alert_data_recyclerView, selectVehicleRecyclerView;
    UserPreference userPreference;
    List<String> vehicelRegistrationNoList;
    TripDataAdapter tripDataAdapter;
    List<TripDatumList> tripDataList;
    List<ReturnJson> returnJsonList;
    List<AlertData> alertDataList;
    List<String> alertStringDataList;
    VehicleTypeAdapter vehicleAdapter;
    AlertTypeAdapter alertTypeAdapter;
    VehicleMutiselectAdapter vehicleMutiselectAdapter;
    AlertMutiselectAdapter alertMutiselectAdapter;
    CameraAdapter cameraAdapter;
    List<DevicepictureDatum> cameraDataList;
    int vehicleCount = 0, alertCount = 0;
    AlertDialog.Builder builder;
    AlertDialog alertDialog;
    EditText selectDistanceEditText;
    AVLoadingIndicatorView avi_progress;
    ImageView back_image_button, filterImageView;
    Button submitButton;
    RelativeLayout drop_down_layout;
    CardView card_view_inner, fromCardView, toCardView;
    LinearLayout search_fields_layout;
    /**
     * Set only by selectRenewLicenseDevice. The submit button checks it, and it is reset to empty
     * after each report response, so a vehicle must be picked again before the next submit passes
     * validation.
     */
    String selectVehicleDeviceId;
    VehicleSearchAdapter vehicleSearchAdapter;
    String distance;
    CheckBox selectAllVehicleCheckbox, selectAllAlertCheckbox;
    /**
     * checkSearch tracks whether the next filter tap shows (true) or hides (false) the filter
     * card. checkCustom is true only while Custom is the active range, and only then does submit
     * require both date-time texts to be filled.
     */
    Boolean checkSearch = true, checkCustom = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_report);
        getSupportActionBar().hide();
        userPreference = new UserPreference(getApplicationContext());
        select_vehicle_spinner = findViewById(R.id.select_vehicle_spinner);
        alert_type_spinner = findViewById(R.id.alert_type_spinner);
        fromDateTimeTextView = findViewById(R.id.fromDateTimeTextView);
        toDateTimeTextView = findViewById(R.id.toDateTimeTextView);
        no_reportTextView = findViewById(R.id.no_reportTextView);
        submitButton = findViewById(R.id.submitButton);
        customTextView = findViewById(R.id.customTextView);
        yesterdayTextView = findViewById(R.id.yesterdayTextView);
        todayTextView = findViewById(R.id.todayTextView);
        alertTypeTextView = findViewById(R.id.alertTypeTextView);
        vehicleTypeTextView = findViewById(R.id.vehicleTypeTextView);
        back_image_button = findViewById(R.id.back_image_button);
        headerTextView = findViewById(R.id.headerTextView);
        drop_down_layout = findViewById(R.id.drop_down_layout);
        search_fields_layout = findViewById(R.id.search_fields_layout);
        alert_data_recyclerView = findViewById(R.id.alert_data_recyclerView);
        toCardView = findViewById(R.id.toCardView);
        fromCardView = findViewById(R.id.fromCardView);
        avi_progress = findViewById(R.id.avi_progress);
        filterImageView = findViewById(R.id.filterImageView);
        card_view_inner = findViewById(R.id.card_view_inner);
        selectDistanceEditText = findViewById(R.id.selectDistanceEditText);
        // Sets the default range before any range button is tapped, so an immediate submit asks
        // for today from 00:00:00 up to the current time.
        getTodayDate();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        alert_data_recyclerView.setLayoutManager(linearLayoutManager);
        // These lists start empty so the dialog and callbacks have something to use before the
        // vehicle response arrives. getVehicleData later replaces returnJsonList with a new list
        // instead of filling this one.
        vehicelRegistrationNoList = new ArrayList<>();
        returnJsonList = new ArrayList<>();
        alertDataList = new ArrayList<>();
        alertStringDataList = new ArrayList<>();
        headerTextView.setText("Camera");
        // Starts the asynchronous vehicle-list request. The progress indicator stays visible until
        // the response or failure callback hides it.
        getVehicleData();
        fromDateTimeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker("From");
            }
        });
        toDateTimeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker("To");
            }
        });
        back_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        filterImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the filter card between visible and gone, and flips checkSearch
                // to match.
                if (checkSearch) {
                    card_view_inner.setVisibility(View.VISIBLE);
                    checkSearch = false;
                } else {
                    card_view_inner.setVisibility(View.GONE);
                    checkSearch = true;
                }
            }
        });
        vehicleTypeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSelectVehicleDialog();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks in this order: a vehicle must be chosen first. For a custom range, the To
                // text is checked before the From text. Today and Yesterday skip the text checks
                // because their values are already in the range fields.
                if (selectVehicleDeviceId == null || selectVehicleDeviceId.equalsIgnoreCase("")) {
                    CustomToast.showToastMessage(CameraReportActivity.this, getString(R.string.select_vehicle));
                } else {
                    if (checkCustom) {
                        if (toDateTimeTextView.getText().toString().equalsIgnoreCase("")) {
                            CustomToast.showToastMessage(CameraReportActivity.this, getString(R.string.select_to_date));

                        } else if (fromDateTimeTextView.getText().toString().equalsIgnoreCase("")) {
                            CustomToast.showToastMessage(CameraReportActivity.this, getString(R.string.select_from_date));

                        } else
                            getCammeraReport();
                    } else
                        getCammeraReport();
                }
            }
        });
        todayTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves custom mode, clears the custom texts and hides their cards, then resets
                // the range fields to today from midnight to now.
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
            public void onClick(View v) {
                // Yesterday is built from Today: getTodayDate puts today's date in fromDate, then
                // this handler parses it, subtracts one day and uses that day for both ends of the
                // range.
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
                getTodayDate();
                // Same pattern that getTodayDate writes, so parsing its output succeeds. If
                // parsing fails, both dates stay on today, but the times below still cover the
                // full day.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                try {
                    Date d = df.parse(fromDate);
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(d);
                    cal.add(Calendar.DATE, -1);
                    fromDate = df.format(cal.getTime());
                    toDate = df.format(cal.getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Covers the whole previous day: 00:00:00 through 23:59:59.
                fromTime = "00:00:00";
                toTime = "23:59:59";
                Log.d("Select", "time" + fromDate + fromTime + "//" + toDate + toTime);
            }
        });
        customTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering custom mode empties all four range fields, so until both pickers
                // finish, a report request would carry empty values. Submit blocks that through
                // the text checks above.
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
     * Opens a date dialog that starts on today's date. type is passed on to tiemPicker and decides
     * whether the result fills the From or the To side.
     */
    private void datePicker(final String type) {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.DialogTheme,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, hence the +1. No zero padding is
                        // added, so month index 2 with day 5 gives month "3" and day "5".
                        date_time = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        tiemPicker(type);
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
        // Caps selection at the current moment so future days cannot be picked. It is applied to
        // the dialog after it has been shown.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
    }

    private void tiemPicker(final String type) {
        final Calendar c = Calendar.getInstance();
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
        // Starts on the current hour and minute. The false argument asks for a 12-hour clock face,
        // while onTimeSet still receives hourOfDay as 0 to 23.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, R.style.MyDialogThemeTime,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay,
                                          int minute) {
                        mHour = hourOfDay;
                        mMinute = minute;
                        // Hours 12 to 23 get "pm" and 0 to 11 get "am". The displayed hour is not
                        // converted, so 15 with minute 7 shows as "15:7 pm" and is stored as
                        // "15:7:00".
                        String am_pm = hourOfDay > 12 ? "pm" : "";
                        if (hourOfDay == 12) {
                            am_pm = "pm";
                        }
                        if (hourOfDay < 12) {
                            am_pm = "am";
                        }
                        // Any type other than "From" (the match ignores case) is treated as the To
                        // side.
                        if (type.equalsIgnoreCase("From")) {
                            fromDateTimeTextView.setText(date_time + " " + hourOfDay + ":" + minute + " " + am_pm);
                            fromDate = date_time;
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

    @Override
    public void onSelectVehicle(int position, boolean selectVechicle) {
        // position indexes returnJsonList, so it must match the list the adapter was built on.
        // Clearing select-all keeps that box from staying ticked after one item changes on its
        // own.
        returnJsonList.get(position).setSelectVehicle(selectVechicle);
        vehicleMutiselectAdapter.notifyDataSetChanged();
        if (selectAllVehicleCheckbox.isChecked())
            selectAllVehicleCheckbox.setChecked(false);
    }

    /**
     * Alert-type selection does nothing on this screen.
     */
    @Override
    public void onSelectAlertType(int position, boolean isSelected) {

    }

    /**
     * Builds the vehicle picker dialog each time it is opened. Typing in the search view filters
     * through onQueryTextChange. Picking a row reaches selectRenewLicenseDevice, which records the
     * vehicle and closes the dialog. Cancel and OK only dismiss the dialog.
     */
    private void openSelectVehicleDialog() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.license_renew_layout, viewGroup, false);
        selectVehicleRecyclerView = dialogView.findViewById(R.id.selectVehicleRecyclerView);
        Button cancel_button = dialogView.findViewById(R.id.cancel_button);
        TextView header_layout = dialogView.findViewById(R.id.header_layout);
        header_layout.setText(getString(R.string.select_vehicle));
        CardView cardView = dialogView.findViewById(R.id.cardView);
        cardView.setVisibility(View.GONE);
        Button okButton = dialogView.findViewById(R.id.ok_button);
        SearchView searchView = dialogView.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(this);
        selectAllVehicleCheckbox = dialogView.findViewById(R.id.selectAllVehicleCheckbox);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        selectVehicleRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is given whatever list returnJsonList holds at the moment the dialog opens.
        // If the vehicle response has not arrived yet, that list is still the empty one.
        vehicleSearchAdapter = new VehicleSearchAdapter(getApplicationContext(), returnJsonList, this);
        selectVehicleRecyclerView.setAdapter(vehicleSearchAdapter);
        builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        // Stored in a field so that selectRenewLicenseDevice can dismiss the dialog when a vehicle
        // is picked.
        alertDialog = builder.create();
        alertDialog.show();
        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    private void getVehicleData() {
        avi_progress.setVisibility(View.VISIBLE);
        // The base URL comes from the stored DomainName. UserName and HashKey from preferences
        // identify the caller in both requests.
        ApiInterface apiInterface = ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class);
        Call<VehicleListData> call = apiInterface.getSearchVehicleData("search_json", userPreference.getData("UserName"), userPreference.getData("HashKey"));
        call.enqueue(new Callback<VehicleListData>() {
            @Override
            public void onResponse(Call<VehicleListData> call, Response<VehicleListData> response) {
                // A response with no body is sent to onFailure wrapped in an HttpException. That
                // path hides the progress indicator too, and only a socket timeout produces a
                // toast.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                avi_progress.setVisibility(View.GONE);
                // A result of 0 means success. Any other value shows the server message and leaves
                // returnJsonList as it was.
                if (response.body().getResult() == 0) {
                    // A new list instance is created, so an adapter built earlier on the old list
                    // does not see these vehicles.
                    returnJsonList = new ArrayList<>();
                    returnJsonList.addAll(response.body().getData().getReturnJson());
                    vehicelRegistrationNoList.add(0, "Select Vehicle");

                } else {
                    CustomToast.showToastMessage(CameraReportActivity.this, response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<VehicleListData> call, Throwable t) {
                avi_progress.setVisibility(View.GONE);
                if (t instanceof SocketTimeoutException) {
                    CustomToast.showToastMessage(CameraReportActivity.this, "Slow internet detected.");
                }
            }
        });
    }

    private void getTodayDate() {
        Calendar calendar = Calendar.getInstance();
        // Shared by Today, Yesterday and onCreate. If it runs at 14:05:09, the range is today from
        // 00:00:00 to 14:05:09.
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        fromTime = "00:00:00";
        toTime = timeFormat.format(calendar.getTime());
        fromDate = dateFormat.format(calendar.getTime());
        toDate = dateFormat.format(calendar.getTime());
        Log.d("Select", "time" + fromDate + fromTime + "//" + toDate + toTime);
    }

    private void getCammeraReport() {
        avi_progress.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class);
        // The current values of the range fields and the selected device id are read here, at
        // submit time. Any change made after the call is queued does not affect this request.
        Call<CameraReportData> call = apiInterface.getCameraReport("photo_search", selectVehicleDeviceId, fromDate, toDate,
                fromTime, toTime, userPreference.getData("UserName"), userPreference.getData("HashKey"), "1");
        call.enqueue(new Callback<CameraReportData>() {
            @Override
            public void onResponse(Call<CameraReportData> call, Response<CameraReportData> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                avi_progress.setVisibility(View.GONE);
                // On success the filter card and the no-report text are hidden, and a new
                // CameraAdapter is built from a fresh copy of the returned picture list.
                if (response.body().getResult() == 0) {
                    card_view_inner.setVisibility(View.GONE);
                    no_reportTextView.setVisibility(View.GONE);
                    cameraDataList = new ArrayList<>();
                    cameraDataList.addAll(response.body().getData().getDevicepictureData());
                    cameraAdapter = new CameraAdapter(CameraReportActivity.this, cameraDataList);
                    Log.d("Select", "VehicleData" + alertStringDataList);
                    alert_data_recyclerView.setAdapter(cameraAdapter);
                } else {
                    // A non-zero result hides the filter card, shows the no-report text and toasts
                    // the server message.
                    card_view_inner.setVisibility(View.GONE);
                    no_reportTextView.setVisibility(View.VISIBLE);
                    CustomToast.showToastMessage(CameraReportActivity.this, response.body().getMessage());
                }
                // Runs for both success and non-zero results, but not in onFailure. The vehicle
                // name text stays visible even though the id is cleared.
                selectVehicleDeviceId = "";
                select_vehicle_spinner.setSelection(0);
            }

            @Override
            public void onFailure(Call<CameraReportData> call, Throwable t) {
                // Network errors and empty bodies end here: the no-report text is shown, the error
                // is logged and the progress indicator is hidden.
                card_view_inner.setVisibility(View.GONE);
                no_reportTextView.setVisibility(View.VISIBLE);
                Log.e("error", "value" + t);
                avi_progress.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView handle submission itself. Filtering happens on each
        // text change instead.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The listener is registered only in openSelectVehicleDialog, after vehicleSearchAdapter
        // has been created there, so the adapter exists whenever this runs.
        vehicleSearchAdapter.filter(newText);
        return false;
    }

    @Override
    public void selectRenewLicenseDevice(int position, String selectVehicleDeviceId, String vehicleName) {
        // Records the picked device id and shows the vehicle name, then reloads the vehicle list
        // and closes the picker dialog.
        this.selectVehicleDeviceId = selectVehicleDeviceId;
        vehicleTypeTextView.setText(vehicleName);
        getVehicleData();
        alertDialog.dismiss();
    }

    /**
     * Device status changes are not acted on here.
     */
    @Override
    public void selectDevicesStatus(int position, boolean selectStatus) {

    }
}
