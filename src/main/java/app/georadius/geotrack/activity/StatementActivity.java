/*
 * Shows the payment statement for a date range fetched from a server, listed in a RecyclerView. On
 * creation the range is set to seven days ago through today and a request is sent at once. The two
 * date labels open pickers that overwrite fromDateTime or toDateTime, and the submit button
 * requests again with whatever range is stored. getPaymentStatement reads the domain and
 * credentials from UserPreference and sends the range with fixed start-of-day and end-of-day
 * times. Each callback hides the progress indicator and installs a new adapter on a new list.
 */
package app.georadius.geotrack.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.georadius.geotrack.R;
import app.georadius.geotrack.adapter.StatementDataAdapter;
import app.georadius.geotrack.api.ApiClient;
import app.georadius.geotrack.api.ApiInterface;
import app.georadius.geotrack.common.CustomToast;
import app.georadius.geotrack.common.UserPreference;
import app.georadius.geotrack.dao_class.StatmentPayment;
import app.georadius.geotrack.dao_class.StatmentPaymentData;

import com.wang.avi.AVLoadingIndicatorView;

import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StatementActivity extends AppCompatActivity {
    RecyclerView paymentStatementRecyclerView;
    StatementDataAdapter statemengtDataAdapter;
    List<StatmentPaymentData> statmentPaymentDataList;
    TextView fromDateTextView, toDateTextView, noDataTextView;
    /**
     * mYear, mMonth and mDay only hold today's date so the picker can open on it; mHour and
     * mMinute are not set here.
     */
    int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * fromDateTime and toDateTime are the range that getPaymentStatement sends; getTodayDate sets
     * both before the first request, and the picker changes them later.
     */
    String filtter_date, fromDateTime, toDateTime;
    AVLoadingIndicatorView avi_progress;
    UserPreference userPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statement);
        getSupportActionBar().hide();

        userPreference = new UserPreference(this);

        paymentStatementRecyclerView = findViewById(R.id.paymentStatementRecyclerView);
        fromDateTextView = findViewById(R.id.fromDateTextView);
        toDateTextView = findViewById(R.id.toDateTextView);
        avi_progress = findViewById(R.id.avi_progress);
        noDataTextView = findViewById(R.id.noDataTextView);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());

        paymentStatementRecyclerView.setLayoutManager(mLayoutManager);

        // getTodayDate has to run before getPaymentStatement, or the first request would carry a
        // null range.
        getTodayDate();
        getPaymentStatement();
        fromDateTextView.setOnClickListener(view -> datePicker("From"));

        toDateTextView.setOnClickListener(view -> datePicker("To"));

        findViewById(R.id.submitTextView).setOnClickListener(view -> getPaymentStatement());

        findViewById(R.id.backButton).setOnClickListener(view -> {
            this.onBackPressed();
            StatementActivity.this.finish();
        });
    }

    private void getPaymentStatement() {
        avi_progress.setVisibility(View.VISIBLE);
        // A Retrofit client is built on every call, using the domain stored in preferences.
        ApiInterface apiInterface = ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class);
        // The times are fixed at 00:00:00 and 23:59:59, so the range covers whole days from the
        // start date through the end date.
        Call<StatmentPayment> call = apiInterface.getStatementListData("statement_generate_app", userPreference.getData("UserId"),
                fromDateTime, toDateTime, "00:00:00", "23:59:59", userPreference.getData("UserName"), userPreference.getData("HashKey"));
        call.enqueue(new Callback<StatmentPayment>() {
            @Override
            public void onResponse(Call<StatmentPayment> call, Response<StatmentPayment> response) {
                try {
                    avi_progress.setVisibility(View.GONE);
                    // A result of 0 means data was returned. Any other result empties the list,
                    // shows the no-data label and toasts the server's message. A null body throws
                    // inside the try and is only logged, so the old list and labels stay on
                    // screen.
                    if (response.body().getResult() == 0) {
                        noDataTextView.setVisibility(View.GONE);
                        // The old list and adapter are replaced rather than updated in place.
                        statmentPaymentDataList = new ArrayList<>();
                        statmentPaymentDataList.addAll(response.body().getData());
                        statemengtDataAdapter = new StatementDataAdapter(getApplicationContext(), statmentPaymentDataList);
                        paymentStatementRecyclerView.setAdapter(statemengtDataAdapter);
                    } else {
                        statmentPaymentDataList = new ArrayList<>();
                        statemengtDataAdapter = new StatementDataAdapter(getApplicationContext(), statmentPaymentDataList);
                        paymentStatementRecyclerView.setAdapter(statemengtDataAdapter);
                        noDataTextView.setVisibility(View.VISIBLE);
                        CustomToast.showToastMessage(StatementActivity.this, response.body().getMessage());
                    }
                } catch (Exception e) {
                    Log.e("String", "value");
                }
            }

            @Override
            public void onFailure(Call<StatmentPayment> call, Throwable t) {
                avi_progress.setVisibility(View.GONE);
                noDataTextView.setVisibility(View.VISIBLE);
                statmentPaymentDataList = new ArrayList<>();
                statemengtDataAdapter = new StatementDataAdapter(getApplicationContext(), statmentPaymentDataList);
                paymentStatementRecyclerView.setAdapter(statemengtDataAdapter);

                // Only a timeout produces a toast; any other failure just shows the no-data label.
                if (t instanceof SocketTimeoutException) {
                    CustomToast.showToastMessage(StatementActivity.this, "Slow internet detected.");
                }
            }
        });
    }

    private void datePicker(final String whichDate) {
        final Calendar c = Calendar.getInstance();
        // The dialog always opens on today, not on the date chosen before.
        mYear = c.get(Calendar.YEAR); // current year
        mMonth = c.get(Calendar.MONTH); // current month
        mDay = c.get(Calendar.DAY_OF_MONTH); // current day
        // date picker dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.DialogTheme,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // DatePicker months start at zero, so one is added. Nothing is
                        // zero-padded, so month index 2 and day 5 end in "-3-5", not "-03-05" as
                        // in getTodayDate.
                        filtter_date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;

                        // Any value other than "From", ignoring case, sets the end date.
                        if (whichDate.equalsIgnoreCase("From")) {
                            fromDateTextView.setText(filtter_date);
                            fromDateTime = filtter_date;
                        } else {
                            toDateTextView.setText(filtter_date);
                            toDateTime = filtter_date;
                        }
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
        // The maximum is set to the current time, so future days cannot be chosen; nothing checks
        // that the start date comes before the end date.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
    }

    private void getTodayDate() {
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("HH:mm:ss");
            SimpleDateFormat todayDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            // Seven days are subtracted, and the "yyyy-MM-dd HH:mm:ss" string is split on
            // whitespace so only its date part is kept.
            LocalDateTime now = LocalDateTime.now().minusDays(7);
            String[] currentDateTime = now.format(dtf).split("\\s+");
            fromDateTextView.setText(currentDateTime[0]);
            fromDateTime = currentDateTime[0];

            // The end date is today, formatted by the Calendar as yyyy-MM-dd.
            toDateTime = todayDateFormat.format(calendar.getTime());
            toDateTextView.setText(todayDateFormat.format(calendar.getTime()));

            Log.d("Select", "time" + fromDateTime + "00:00:00//" + toDateTime + "23:59:59");
        } catch (Exception e) {
            Log.e("Error", "value" + e);
        }
    }
}
