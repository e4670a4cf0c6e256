/*
 * Shows one vehicle's moving-trip records for a date range in a vertical list. onCreate reads the
 * device id, start date and end date from the launching intent, wires the back button, creates an
 * empty list and then fires a single asynchronous request. The callback fills the list and
 * attaches a TripMovingAdapter only when the server's result code is 0. A missing response body
 * goes down the same failure path as a network error, and both paths hide the loading indicator.
 */
package app.georadius.geotrack.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.georadius.geotrack.R;
import app.georadius.geotrack.adapter.TripMovingAdapter;
import app.georadius.geotrack.api.ApiClient;
import app.georadius.geotrack.api.ApiInterface;
import app.georadius.geotrack.common.CustomToast;
import app.georadius.geotrack.common.UserPreference;
import app.georadius.geotrack.dao_class.MovingTripData;
import app.georadius.geotrack.dao_class.TripMovingDatum;

import com.wang.avi.AVLoadingIndicatorView;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class MovingTripActivity extends AppCompatActivity
{
    ImageView back_image_button,filterImageView;
    TextView headerTextView;
    RecyclerView moving_recyclerView;
    AVLoadingIndicatorView avi_progress;
     /**
      * Created empty in onCreate before the request starts, so the callback can append to it; it
      * is filled at most once per screen instance.
      */
     List<TripMovingDatum> tripMovingDataList;
    TripMovingAdapter tripMovingAdapter;
    String selectVehicleDeviceId,start_date,end_date;
    UserPreference userPreference;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moving_trip);
        getSupportActionBar().hide();
        userPreference=new UserPreference(getApplicationContext());
        back_image_button=findViewById(R.id.back_image_button);
        filterImageView=findViewById(R.id.filterImageView);
        filterImageView.setVisibility(View.GONE);
        headerTextView=findViewById(R.id.headerTextView);
        moving_recyclerView=findViewById(R.id.moving_recyclerView);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getApplicationContext());
        moving_recyclerView.setLayoutManager(linearLayoutManager);
        avi_progress=findViewById(R.id.avi_progress);

        headerTextView.setText(R.string.tripDetailsText);
        // Extras missing from the intent stay null and are passed to the request unchanged.
        selectVehicleDeviceId=getIntent().getStringExtra("deviceId");
        start_date=getIntent().getStringExtra("startDate");
        end_date=getIntent().getStringExtra("endDate");
        back_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        tripMovingDataList=new ArrayList<>();


        // Called last so every view the callback touches is already bound.
        getMovingTripDetails();

    }

    private void getMovingTripDetails() {
        ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class)
                .getMovingTripData("trip_moving", "json",selectVehicleDeviceId,
                        start_date,end_date,userPreference.getData("UserName"),
                        userPreference.getData("HashKey"))
                .enqueue(new Callback<MovingTripData>() {
                    @Override
                    public void onResponse(Call<MovingTripData> call, Response<MovingTripData> response)
                    {
                        // An empty body, such as one from an HTTP error status, is wrapped in an
                        // HttpException and handed to onFailure, so the spinner is hidden in one
                        // place.
                        if (response.body() == null)
                        {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        avi_progress.setVisibility(View.GONE);
                        // Result 0 is the only success code; any other value shows the server's
                        // message and leaves the list empty with no adapter attached.
                        if (response.body().getResult() ==0)
                        {

                            tripMovingDataList.addAll(response.body().getData().getTripMovingData());
                            // The adapter is built after the rows are in the list, so the first
                            // layout pass already shows every trip.
                            tripMovingAdapter=new TripMovingAdapter(getApplicationContext(),tripMovingDataList);
                            moving_recyclerView.setAdapter(tripMovingAdapter);

                        } else
                        {
                            CustomToast.showToastMessage(MovingTripActivity.this,response.body().getMessage());
                        }
                    }
                    @Override
                    public void onFailure(Call<MovingTripData> call, Throwable t)
                    {
                        // Only timeouts produce a message; other failures, including the
                        // HttpException built above, just hide the spinner and leave a blank list.
                        if (t instanceof SocketTimeoutException)
                        {
                            Toast.makeText(getApplicationContext(), "Slow internet detected.", Toast.LENGTH_LONG).show();
                        }
                        avi_progress.setVisibility(View.GONE);
                    }
                });
    }
}
