/*
 * Lists the user's payments between two dates. On start the range runs from seven days before
 * today to the end of today, and the list loads at once. The date dialogs change fromDateTime or
 * toDateTime and their labels, and Submit reloads with the current range. Each load installs a new
 * adapter over a new list, which is empty when the server returns a non-zero result or the request
 * fails.
 */
package app.georadius.geotrack.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.georadius.geotrack.R;
import app.georadius.geotrack.adapter.PaymentDataAdapter;
import app.georadius.geotrack.api.ApiClient;
import app.georadius.geotrack.api.ApiInterface;
import app.georadius.geotrack.common.CustomToast;
import app.georadius.geotrack.common.InternetConnection;
import app.georadius.geotrack.common.UserPreference;
import app.georadius.geotrack.dao_class.PaymentData;
import app.georadius.geotrack.dao_class.PaymentList;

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

public class PaymentsActivity extends AppCompatActivity {

    TextView fromDateTextView, toDateTextView, noDataTextView;
    int mYear, mMonth, mDay;
    /**
     * Holds the last picked date as unpadded year-month-day text.
     */
    String filtter_date;

    UserPreference userPreference;
    RecyclerView paymentListRecyclerView;
    List<PaymentList> paymentList;
    PaymentDataAdapter paymentDataAdapter;
    /**
     * Range bounds sent to the server as date-and-time text. The from end is at 00:00:00 and the
     * to end at 23:59:59, so both end days are fully included.
     */
    String fromDateTime, toDateTime;
    AVLoadingIndicatorView avi_progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoices);
        getSupportActionBar().hide();
        if (!InternetConnection.checkConnection(getApplicationContext())) {
            CustomToast.showToastMessage(PaymentsActivity.this, getString(R.string.checkInternetConnection));
        }

        userPreference = new UserPreference(PaymentsActivity.this);
        paymentListRecyclerView = findViewById(R.id.invoiceListRecyclerView);
        fromDateTextView = findViewById(R.id.fromDateTextView);
        toDateTextView = findViewById(R.id.toDateTextView);
        noDataTextView = findViewById(R.id.noDataTextView);
        avi_progress = findViewById(R.id.avi_progress);
        paymentListRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Must run before getPaymentData, which sends fromDateTime and toDateTime; without it both
        // would still be null.
        getTodayDate();
        getPaymentData();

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
                getPaymentData();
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

    private void getPaymentData() {
        avi_progress.setVisibility(View.VISIBLE);
        // Arguments are positional: three empty strings, the user id, the two range bounds, "1",
        // then the user name and hash key.
        ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class)
                .getPaymentListData("payment_search_app", "", "", "", userPreference.getData("UserId"), fromDateTime, toDateTime, "1",
                        userPreference.getData("UserName"), userPreference.getData("HashKey")).enqueue(new Callback<PaymentData>() {
            @Override
            public void onResponse(Call<PaymentData> call, Response<PaymentData> response) {
                // A missing body goes to onFailure, which clears the list and hides the spinner.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                avi_progress.setVisibility(View.GONE);
                paymentList = new ArrayList<>();
                // Only result 0 fills the list; any other result shows the server message over an
                // empty list.
                if (response.body().getResult() == 0) {
                    noDataTextView.setVisibility(View.GONE);
                    paymentList.addAll(response.body().getData());
                } else {
                    noDataTextView.setVisibility(View.VISIBLE);
                    CustomToast.showToastMessage(PaymentsActivity.this, response.body().getMessage());
                }
                paymentDataAdapter = new PaymentDataAdapter(getApplicationContext(), paymentList);
                paymentListRecyclerView.setAdapter(paymentDataAdapter);
            }

            @Override
            public void onFailure(Call<PaymentData> call, Throwable t) {
                avi_progress.setVisibility(View.GONE);
                noDataTextView.setVisibility(View.VISIBLE);
                // On failure an empty adapter is also installed, so rows from an earlier range do
                // not stay on screen.
                paymentList = new ArrayList<>();
                paymentDataAdapter = new PaymentDataAdapter(getApplicationContext(), paymentList);
                paymentListRecyclerView.setAdapter(paymentDataAdapter);
                if (t instanceof SocketTimeoutException) {
                    CustomToast.showToastMessage(PaymentsActivity.this, "Slow internet detected.");
                }
            }
        });
    }

    /**
     * Opens a date dialog at today's date and caps it at today. The chosen date only updates the
     * stored range and its label; nothing reloads until Submit is pressed.
     */
    private void datePicker(final String type) {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(PaymentsActivity.this, R.style.DialogTheme,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Not zero-padded: monthOfYear 2 with dayOfMonth 5 gives text ending in
                        // -3-5. From gets 00:00:00 added and To gets 23:59:59, so the picked days
                        // are included.
                        filtter_date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        if (type.equalsIgnoreCase("From")) {
                            fromDateTextView.setText(filtter_date);
                            fromDateTime = filtter_date + " " + "00:00:00";
                        } else {
                            toDateTextView.setText(filtter_date);
                            toDateTime = filtter_date + " " + "23:59:59";
                        }
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
    }

    private void getTodayDate() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        // Start of the day seven days back: the result is that date followed by 00:00:00, so the
        // default range covers the previous seven days plus today.
        fromDateTime = LocalDateTime.now().minusDays(7).toLocalDate().atStartOfDay().format(dtf);
        // Splitting on whitespace keeps only the date part for the label.
        fromDateTextView.setText(fromDateTime.split("\\s+")[0]);
        // The end of the default range is the last second of today, so today's payments are
        // included.
        toDateTime = df.format(c.getTime()) + " " + "23:59:59";
        toDateTextView.setText(df.format(c.getTime()));
    }
}
