/*
 * Shows the device commands sent to one or more chosen vehicles over a time range. On start it
 * sets the range to today, from midnight to now, and downloads the vehicle list into
 * returnJsonList. The vehicle dialog marks entries of that list as selected and, on OK, joins
 * their device ids into selectVehicleDeviceId. The Today, Yesterday and Custom tabs rewrite
 * fromDate, toDate, fromTime and toTime; Custom takes them from a date dialog that leads straight
 * into a time dialog. Submit checks the selection and range, then getDeviceCommand fetches the
 * rows and replaces the list adapter.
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
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.georadius.geotrack.R;
import app.georadius.geotrack.adapter.DeviceCommandAdapter;
import app.georadius.geotrack.adapter.VehicleMutiselectAdapter;
import app.georadius.geotrack.api.ApiClient;
import app.georadius.geotrack.api.ApiInterface;
import app.georadius.geotrack.callBack.OnSelectVehicleListener;
import app.georadius.geotrack.common.CustomToast;
import app.georadius.geotrack.common.InternetConnection;
import app.georadius.geotrack.common.UserPreference;
import app.georadius.geotrack.dao_class.DcDatum;
import app.georadius.geotrack.dao_class.DeviceCommandReport;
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

public class DeviceCommandActivity extends AppCompatActivity implements OnSelectVehicleListener, SearchView.OnQueryTextListener {
    TextView fromDateTimeTextView, toDateTimeTextView, no_reportTextView, customTextView, yesterdayTextView,
            todayTextView, vehicleTypeTextView, headerTextView;
    /**
     * The range parts are sent to the server separately: dates as year-month-day text and times as
     * hour:minute:second text. All four are empty while Custom mode waits for the pickers.
     */
    String fromDate, fromTime, toDate, toTime;
    int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * Holds the date picked in datePicker until tiemPicker's callback joins it with the chosen
     * time.
     */
    String date_time = "";
    RecyclerView alert_data_recyclerView, selectVehicleRecyclerView;
    UserPreference userPreference;
    /**
     * The full vehicle list from getVehicleData. Each entry also carries its own selection flag,
     * so ticks survive closing and reopening the dialog.
     */
    List<ReturnJson> returnJsonList;
    VehicleMutiselectAdapter vehicleMutiselectAdapter;
    DeviceCommandAdapter deviceCommandAdapter;
    List<DcDatum> dcDatumList;
    /**
     * How many vehicles were selected at the last OK; shown on the vehicle label.
     */
    int vehicleCount = 0;
    AVLoadingIndicatorView avi_progress;
    ImageView back_image_button, filterImageView;
    Button submitButton;
    CardView card_view_inner, fromCardView, toCardView;
    /**
     * Comma-separated device ids of the vehicles selected at the last OK. It is null until the
     * first OK or Cancel, and empty after Cancel or after an OK with nothing selected.
     */
    String selectVehicleDeviceId;
    CheckBox selectAllVehicleCheckbox;
    /**
     * checkSearch is true while the filter panel is hidden. checkCustom is true in Custom mode,
     * where both date texts must be filled before submit. isSelectVehical sets the select-all
     * checkbox each time the dialog opens.
     */
    Boolean checkSearch = true, checkCustom = false, isSelectVehical = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_report);
        getSupportActionBar().hide();
        if (!InternetConnection.checkConnection(getApplicationContext())) {
            CustomToast.showToastMessage(DeviceCommandActivity.this, getString(R.string.checkInternetConnection));
        }
        userPreference = new UserPreference(getApplicationContext());
        fromDateTimeTextView = findViewById(R.id.fromDateTimeTextView);
        toDateTimeTextView = findViewById(R.id.toDateTimeTextView);
        no_reportTextView = findViewById(R.id.no_reportTextView);
        submitButton = findViewById(R.id.submitButton);
        customTextView = findViewById(R.id.customTextView);
        yesterdayTextView = findViewById(R.id.yesterdayTextView);
        todayTextView = findViewById(R.id.todayTextView);
        vehicleTypeTextView = findViewById(R.id.vehicleTypeTextView);
        back_image_button = findViewById(R.id.back_image_button);
        headerTextView = findViewById(R.id.headerTextView);
        alert_data_recyclerView = findViewById(R.id.alert_data_recyclerView);
        toCardView = findViewById(R.id.toCardView);
        fromCardView = findViewById(R.id.fromCardView);
        avi_progress = findViewById(R.id.avi_progress);
        filterImageView = findViewById(R.id.filterImageView);
        card_view_inner = findViewById(R.id.card_view_inner);
        // Sets the default range (today, from midnight to now) so Submit works without touching
        // the tabs.
        getTodayDate();
        alert_data_recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Starts empty so the vehicle dialog has a list before getVehicleData answers; if opened
        // that early, it shows no vehicles.
        returnJsonList = new ArrayList<>();
        headerTextView.setText("Device Command");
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
                // Each tap flips the filter panel between shown and hidden, with checkSearch
                // tracking the hidden state.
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
                dialogSelectVehicleDialog();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: a vehicle selection first, then, in Custom mode only,
                // the To text and then the From text. Today and Yesterday rely on the values their
                // own tap handlers already set.
                if (selectVehicleDeviceId == null || selectVehicleDeviceId.equalsIgnoreCase("")) {
                    CustomToast.showToastMessage(DeviceCommandActivity.this, getString(R.string.select_vehicle));
                } else if (checkCustom && toDateTimeTextView.getText().toString().equalsIgnoreCase("")) {
                    CustomToast.showToastMessage(DeviceCommandActivity.this, getString(R.string.select_to_date));
                } else if (checkCustom && fromDateTimeTextView.getText().toString().equalsIgnoreCase("")) {
                    CustomToast.showToastMessage(DeviceCommandActivity.this, getString(R.string.select_from_date));
                } else {
                    getDeviceCommand();
                }
            }
        });
        todayTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Today clears the custom texts, so a later switch to Custom starts blank, and
                // getTodayDate resets the range to midnight through now.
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
            }
        });
        yesterdayTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // Yesterday starts from today's date and steps back one day. Calendar.add rolls
                // across month and year ends, so on the first of a month both dates become the
                // last day of the month before.
                getTodayDate();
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
                // This is a whole-day range: unlike Today, it ends at 23:59:59 and not at the
                // current time.
                fromTime = "00:00:00";
                toTime = "23:59:59";
            }
        });
        customTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCustom = true;
                fromCardView.setVisibility(View.VISIBLE);
                toCardView.setVisibility(View.VISIBLE);
                todayTextView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.color.dark_gray));
                yesterdayTextView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.color.dark_gray));
                customTextView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.color.dark_gray2));
                todayTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
                yesterdayTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
                customTextView.setTextColor(getResources().getColor(R.color.white));
                // Custom clears all four range parts; only the pickers set them again. The submit
                // check on the two texts stops an empty range from being sent.
                fromDate = "";
                toDate = "";
                fromTime = "";
                toTime = "";
            }
        });
    }

    /**
     * Opens a date dialog at today's date and caps it at today, so no future day can be chosen.
     * When a date is set, it is stored and the time dialog for the same end opens at once.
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
                        // Not zero-padded, and monthOfYear is zero-based: monthOfYear 2 with
                        // dayOfMonth 5 gives text ending in -3-5.
                        date_time = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        tiemPicker(type);
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
    }

    /**
     * Second step of a Custom pick: opens a time dialog at the current time in 12-hour display,
     * then writes the combined value to the From or To label and fields.
     */
    private void tiemPicker(final String type) {
        final Calendar c = Calendar.getInstance();
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, R.style.MyDialogThemeTime,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // am_pm is only added to the label; hourOfDay stays 0 to 23 and nothing is
                        // padded. So 14:05 shows as "14:5 pm" and is stored as "14:5:00".
                        String am_pm = hourOfDay < 12 ? "am" : "pm";
                        // Any type other than "From" (case ignored) sets the To end.
                        if (type.equalsIgnoreCase("From")) {
                            fromDateTimeTextView.setText(date_time + " " + hourOfDay + ":" + minute + " " + am_pm);
                            fromDate = date_time;
                            fromTime = hourOfDay + ":" + minute + ":00";
                        } else {
                            toDateTimeTextView.setText(date_time + " " + hourOfDay + ":" + minute + " " + am_pm);
                            toDate = date_time;
                            toTime = hourOfDay + ":" + minute + ":00";
                        }
                    }
                }, mHour, mMinute, false);
        timePickerDialog.show();
    }

    /**
     * Builds a new dialog and adapter on every open over the same returnJsonList, so earlier ticks
     * show again. It also sets selectVehicleRecyclerView, selectAllVehicleCheckbox and
     * vehicleMutiselectAdapter, which onSelectVehicle and onQueryTextChange then use.
     */
    private void dialogSelectVehicleDialog() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(DeviceCommandActivity.this).inflate(R.layout.vehicle_select_layout, viewGroup, false);
        selectVehicleRecyclerView = dialogView.findViewById(R.id.selectVehicleRecyclerView);
        SearchView searchView = dialogView.findViewById(R.id.searchView);
        // Makes this activity the search listener, so typing in the dialog's search box reaches
        // onQueryTextChange.
        searchView.setOnQueryTextListener(this);
        Button cancelButton = dialogView.findViewById(R.id.cancel_button);
        Button okButton = dialogView.findViewById(R.id.ok_button);
        selectAllVehicleCheckbox = dialogView.findViewById(R.id.selectAllVehicleCheckbox);
        selectAllVehicleCheckbox.setChecked(isSelectVehical);
        selectVehicleRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        vehicleMutiselectAdapter = new VehicleMutiselectAdapter(getApplicationContext(), returnJsonList, this);
        selectVehicleRecyclerView.setAdapter(vehicleMutiselectAdapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(DeviceCommandActivity.this);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel clears the flag on every vehicle, including ticks kept from earlier
                // opens, and drops the current selection.
                for (int i = 0; i < returnJsonList.size(); i++) {
                    returnJsonList.get(i).setSelectVehicle(false);
                }
                selectVehicleDeviceId = "";
                isSelectVehical = false;
                vehicleTypeTextView.setText(getString(R.string.select_vehicle));
                alertDialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilds the id list from the flags each time. If ids 11 and 12 are ticked, the
                // loop builds "11,12," and the trim leaves "11,12" with vehicleCount 2. With none
                // ticked the id stays empty, so Submit asks for a vehicle.
                vehicleCount = 0;
                selectVehicleDeviceId = "";
                for (int i = 0; i < returnJsonList.size(); i++) {
                    if (returnJsonList.get(i).getSelectVehicle()) {
                        selectVehicleDeviceId = selectVehicleDeviceId + returnJsonList.get(i).getDeviceId() + ",";
                        vehicleCount = vehicleCount + 1;
                    }
                }
                if (vehicleCount > 0) {
                    // drop the trailing comma
                    selectVehicleDeviceId = selectVehicleDeviceId.substring(0, selectVehicleDeviceId.length() - 1);
                }
                // The label shows how many vehicles are selected, including 0.
                vehicleTypeTextView.setText(getString(R.string.select_vehicle) + " " + vehicleCount);
                alertDialog.dismiss();
            }
        });

        selectAllVehicleCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Applies the checkbox state to every vehicle and keeps it for the next time the
                // dialog opens.
                isSelectVehical = selectAllVehicleCheckbox.isChecked();
                for (int i = 0; i < returnJsonList.size(); i++) {
                    returnJsonList.get(i).setSelectVehicle(isSelectVehical);
                }
                // The whole list is redrawn because every row's tick may have changed.
                vehicleMutiselectAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onSelectVehicle(int position, boolean selectVechicle) {
        // Stores the tick reported by the adapter on the list entry at that position. Any change,
        // even a new tick, unticks select-all, so the box no longer shows every vehicle as chosen.
        returnJsonList.get(position).setSelectVehicle(selectVechicle);
        vehicleMutiselectAdapter.notifyDataSetChanged();
        if (selectAllVehicleCheckbox.isChecked())
            selectAllVehicleCheckbox.setChecked(false);
    }

    /**
     * Left empty: this screen only works with vehicle selection.
     */
    @Override
    public void onSelectAlertType(int position, boolean isSelected) {

    }

    private void getVehicleData() {
        avi_progress.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class);
        // Fetches the vehicle list with the stored user name and hash key. returnJsonList is
        // replaced only on result 0; on any other result or on failure, the dialog keeps the list
        // it had.
        Call<VehicleListData> call = apiInterface.getSearchVehicleData("search_json", userPreference.getData("UserName"), userPreference.getData("HashKey"));
        call.enqueue(new Callback<VehicleListData>() {
            @Override
            public void onResponse(Call<VehicleListData> call, Response<VehicleListData> response) {
                if (response.body() == null) {
                    // A missing body goes to onFailure, so only a timeout produces a toast.
                    onFailure(call, new HttpException(response));
                    return;
                }
                avi_progress.setVisibility(View.GONE);
                if (response.body().getResult() == 0) {
                    returnJsonList = new ArrayList<>();
                    returnJsonList.addAll(response.body().getData().getReturnJson());
                } else {
                    CustomToast.showToastMessage(DeviceCommandActivity.this, response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<VehicleListData> call, Throwable t) {
                avi_progress.setVisibility(View.GONE);
                // Only a timeout shows a message; any other failure just hides the spinner.
                if (t instanceof SocketTimeoutException) {
                    CustomToast.showToastMessage(DeviceCommandActivity.this, "Slow internet detected.");
                }
            }
        });
    }

    /**
     * Sets the default range: today's date at both ends, from 00:00:00 up to the current time.
     * Called at 14:30:15, for example, it sets toTime to "14:30:15". Both formatters use the
     * default locale.
     */
    private void getTodayDate() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        fromTime = "00:00:00";
        toTime = timeFormat.format(calendar.getTime());
        fromDate = dateFormat.format(calendar.getTime());
        toDate = dateFormat.format(calendar.getTime());
    }

    private void getDeviceCommand() {
        avi_progress.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class);
        // Arguments are positional: the comma-joined ids, the two dates, the two times, two empty
        // strings, the credentials, "1" and the user id.
        Call<DeviceCommandReport> call = apiInterface.getDeviceCommand("search", selectVehicleDeviceId, fromDate, toDate,
                fromTime, toTime, "", "", userPreference.getData("UserName"), userPreference.getData("HashKey"), "1",
                userPreference.getData("UserId"));
        call.enqueue(new Callback<DeviceCommandReport>() {
            @Override
            public void onResponse(Call<DeviceCommandReport> call, Response<DeviceCommandReport> response) {
                // A missing body goes to onFailure, which handles the spinner and the no-report
                // text.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                avi_progress.setVisibility(View.GONE);
                // Collapses the filter panel and sets checkSearch to match, so the next filter tap
                // opens it again.
                card_view_inner.setVisibility(View.GONE);
                checkSearch = true;
                // A new list each time: a non-zero result shows an empty list with the no-report
                // text instead of the old rows.
                dcDatumList = new ArrayList<>();
                if (response.body().getResult() == 0) {
                    no_reportTextView.setVisibility(View.GONE);
                    dcDatumList.addAll(response.body().getData().getDcData());
                } else {
                    no_reportTextView.setVisibility(View.VISIBLE);
                    CustomToast.showToastMessage(DeviceCommandActivity.this, response.body().getMessage());
                }
                deviceCommandAdapter = new DeviceCommandAdapter(DeviceCommandActivity.this, dcDatumList);
                alert_data_recyclerView.setAdapter(deviceCommandAdapter);
            }

            @Override
            public void onFailure(Call<DeviceCommandReport> call, Throwable t) {
                avi_progress.setVisibility(View.GONE);
                card_view_inner.setVisibility(View.GONE);
                checkSearch = true;
                // The current adapter is not replaced here, so rows from an earlier search stay in
                // the list under the no-report text.
                no_reportTextView.setVisibility(View.VISIBLE);
                Log.e("error", "value" + t);
            }
        });
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView; filtering already happens as
        // the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filters the dialog's adapter on every keystroke. This only happens after the dialog has
        // opened, because that is where the listener is registered.
        vehicleMutiselectAdapter.filter(newText);
        return false;
    }
}
