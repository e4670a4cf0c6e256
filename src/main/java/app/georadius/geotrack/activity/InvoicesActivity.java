/*
 * Lists the signed-in user's invoices for a date range in a RecyclerView, fetched from the server
 * named by the stored domain. On start the range is set to the seven days ending today and loaded
 * at once. The two date labels open pickers that change the range, and the submit view reloads
 * with it. Each load, whether it succeeds, fails or returns no data, replaces the adapter with a
 * fresh one built from a new list.
 */
package app.georadius.geotrack.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.georadius.geotrack.R;
import app.georadius.geotrack.adapter.InvoiceDataAdapter;
import app.georadius.geotrack.api.ApiClient;
import app.georadius.geotrack.api.ApiInterface;
import app.georadius.geotrack.common.CustomToast;
import app.georadius.geotrack.common.UserPreference;
import app.georadius.geotrack.dao_class.InvoiceData;
import app.georadius.geotrack.dao_class.InvoiceDataList;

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
import retrofit2.HttpException;
import retrofit2.Response;

public class InvoicesActivity extends AppCompatActivity {

    TextView fromDateTextView,toDateTextView,noDataTextView;
    /**
     * Year, month and day of today, used to open the date picker on the current date.
     */
    int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * Last picked date as year-month-day, with month and day not zero-padded.
     */
    String filtter_date;

    UserPreference userPreference;
    RecyclerView invoiceListRecyclerView;
    List<InvoiceDataList> invoiceList;
    InvoiceDataAdapter invoiceDataAdapter;
    /**
     * Range bounds sent to the server as "yyyy-MM-dd HH:mm:ss"-style strings; from starts at
     * 00:00:00 and to ends at 23:59:59.
     */
    String fromDateTime,toDateTime;
    AVLoadingIndicatorView avi_progress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoices);

        getSupportActionBar().hide();

        userPreference = new UserPreference(InvoicesActivity.this);
        invoiceListRecyclerView = findViewById(R.id.invoiceListRecyclerView);
        fromDateTextView = findViewById(R.id.fromDateTextView);
        toDateTextView = findViewById(R.id.toDateTextView);
        noDataTextView = findViewById(R.id.noDataTextView);
        avi_progress = findViewById(R.id.avi_progress);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        invoiceListRecyclerView.setLayoutManager(layoutManager);
        // getTodayDate must run before the first load because it fills fromDateTime and
        // toDateTime, which the request sends.
        getTodayDate();
        getInvoiceData();

        fromDateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePicker("From");
            }
        });

        toDateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePicker("To");
            }
        });

        findViewById(R.id.submitTextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getInvoiceData();
            }
        });

        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });
    }

    /**
     * Shows the progress indicator and requests invoices for the stored user id, name and hash key
     * within fromDateTime and toDateTime, with the remaining filters fixed at empty strings and
     * "0". Result 0 fills the list; any other result shows an empty list, the no-data label and
     * the server message.
     */
    private void getInvoiceData() {
        avi_progress.setVisibility(View.VISIBLE);
        ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class)
                .getInvoiceData("invoice_search_app","","","","0","",userPreference.getData("UserId"),fromDateTime,toDateTime,userPreference.getData("UserName"),userPreference.getData("HashKey")).enqueue(new Callback<InvoiceData>() {
            @Override
            public void onResponse(Call<InvoiceData> call, Response<InvoiceData> response) {
                // A null body is routed to onFailure, so the indicator is hidden and an empty list
                // is shown.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                avi_progress.setVisibility(View.GONE);
                if(response.body().getResult() == 0){
                    noDataTextView.setVisibility(View.GONE);
                    invoiceList = new ArrayList<>();
                    // The returned rows are copied into a new list, and a new adapter is created
                    // for it.
                    invoiceList.addAll(response.body().getData());
                    invoiceDataAdapter = new InvoiceDataAdapter(getApplicationContext(),invoiceList);
                    invoiceListRecyclerView.setAdapter(invoiceDataAdapter);
                }else{
                    invoiceList = new ArrayList<>();
                    invoiceDataAdapter = new InvoiceDataAdapter(getApplicationContext(),invoiceList);
                    invoiceListRecyclerView.setAdapter(invoiceDataAdapter);
                    noDataTextView.setVisibility(View.VISIBLE);
                    CustomToast.showToastMessage(InvoicesActivity.this,response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<InvoiceData> call, Throwable t) {
                avi_progress.setVisibility(View.GONE);
                noDataTextView.setVisibility(View.VISIBLE);
                invoiceList = new ArrayList<>();
                invoiceDataAdapter = new InvoiceDataAdapter(getApplicationContext(),invoiceList);
                invoiceListRecyclerView.setAdapter(invoiceDataAdapter);
                // Only a socket timeout gets a toast; other failures show just the no-data label.
                if(t instanceof SocketTimeoutException)
                {
                    Toast.makeText(getApplicationContext(), "Slow internet detected.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Opens a date picker on today's date. The chosen date becomes fromDateTime at 00:00:00 for
     * "From", and toDateTime at 23:59:59 for any other type. monthOfYear is zero-based, so month
     * index 2 and day 5 give the year followed by "-3-5".
     */
    private void datePicker(String type) {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);


        DatePickerDialog datePickerDialog = new DatePickerDialog(InvoicesActivity.this, R.style.DialogTheme,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        filtter_date =  year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;

                        if(type.equalsIgnoreCase("From")){
                            fromDateTextView.setText(filtter_date);
                            fromDateTime = filtter_date+" "+"00:00:00";
                        }else{
                            toDateTextView.setText(filtter_date);
                            toDateTime = filtter_date+" "+"23:59:59";
                        }
                    }
                }, mYear, mMonth, mDay);

        datePickerDialog.show();


        // Today is the latest selectable date, so future dates cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis()); //to set Maximum a date

    }

    /**
     * Sets the default range: from is midnight seven days ago, and to is the end of today. Both
     * labels show only the date part.
     */
    private void getTodayDate() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

        DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

        LocalDateTime now = LocalDateTime.now(); // current date and time

        // Shifts back seven days, then drops the time. For example, a call at 15:30 gives seven
        // days earlier at 00:00:00.
        now = now.minusDays(7).toLocalDate().atStartOfDay();
        fromDateTime = now.format(dtf);
        // Splitting on whitespace keeps only the "yyyy-MM-dd" part for the label.
        fromDateTextView.setText(fromDateTime.split("\\s+")[0]);

        // The end bound is today's date formatted from Calendar, with 23:59:59 appended so all of
        // today is included.
        toDateTime = df.format(c.getTime())+" "+"23:59:59";
        toDateTextView.setText(df.format(c.getTime()));

        Log.d("Select","time"+fromDateTime+"00:00:00//"+toDateTime+"23:59:59");
    }
}
