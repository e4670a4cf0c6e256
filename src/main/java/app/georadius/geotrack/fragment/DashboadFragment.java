/*
 * Shows a fleet status summary: counts of moving, idle, stopped and unreachable vehicles, the
 * alert count, today's and weekly total distance, and a five-bar chart. getLiveData sends a
 * Retrofit request using the stored credentials, and its callback fills the views and rebuilds the
 * chart through setBarData. getNewData starts a background thread that repeatedly sleeps interwall
 * ms and posts getLiveData to mHandler while activeThread is true. onPause and onStop clear that
 * flag, and onResume sets it again and restarts fetching and polling. Five of the count views
 * belong to the host and are passed in through the constructor.
 */
package app.georadius.geotrack.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.georadius.geotrack.R;
import app.georadius.geotrack.api.ApiClient;
import app.georadius.geotrack.api.ApiInterface;
import app.georadius.geotrack.common.CustomToast;
import app.georadius.geotrack.common.LoadingDailog;
import app.georadius.geotrack.common.UserPreference;
import app.georadius.geotrack.dao_class.LiveData;
import app.georadius.geotrack.dao_class.Vehicle;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboadFragment extends Fragment {

    TextView totalTripsTextView,alertCountTextView,overSpeedTextView,distanceTextView,distanceWeeklyTextView;
    /**
     * Rebuilt on each successful response as five entries at x 0 to 4, in the same order as the
     * labels in deviceStatus.
     */
    ArrayList<BarEntry> deviceDataList;
    ArrayList<String> deviceStatus;
    /**
     * Views owned by the host, not by this fragment's layout; the response callback writes the
     * counts into them.
     */
    TextView movingTextView, idleTextView, stoppedTextView, noDataTextView, allDataTextView;
    AVLoadingIndicatorView avi_progress;
    ProgressBar progreassBar;
    /**
     * A no-argument Handler binds to the looper of the creating thread, so runnables posted from
     * the polling thread run there.
     */
    Handler mHandler = new Handler();
    /**
     * Poll period in milliseconds: 20000 ms is 20 seconds between refreshes.
     */
    int interwall = 20000;
    /**
     * Shared by the main thread and the polling thread; the loop reads it on every cycle.
     */
    Boolean activeThread=true;
    UserPreference userPreference;
    /**
     * Running sums for the current response only; they are reset to 0.0 after each successful
     * refresh.
     */
    Double distance=0.0,weeklyDistance=0.0;
    /**
     * Stays true until the first successful response, so the loading indicator shows only for the
     * first load.
     */
    Boolean checkprogress=true;
    LoadingDailog loadingDailog;
    /**
     * Always prints two decimals with an optional integer part: 3.5 gives "3.50" and 0.5 gives
     * ".50".
     */
    DecimalFormat decimalFormat=new DecimalFormat("#.00");
    BarChart barChart;
    /**
     * Vehicles from the latest response; its size is the "All" count and the fifth bar.
     */
    List<Vehicle> liveDataList;


    private OnFragmentInteractionListener mListener;

    public DashboadFragment(TextView movingTextView, TextView idleTextView, TextView stoppedTextView, TextView noDataTextView, TextView allDataTextView) {
        this.movingTextView = movingTextView;
        this.idleTextView = idleTextView;
        this.stoppedTextView = stoppedTextView;
        this.noDataTextView = noDataTextView;
        this.allDataTextView = allDataTextView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored UserId, DomainName, UserName and HashKey are all read from here in
        // getLiveData.
        userPreference = UserPreference.getInstance(getActivity());
        loadingDailog=new LoadingDailog(getActivity());


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_dashboad, container, false);
        alertCountTextView=view.findViewById(R.id.alertCountTextView);
        overSpeedTextView=view.findViewById(R.id.overSpeedTextView);
        totalTripsTextView=view.findViewById(R.id.totalTripsTextView);
        distanceTextView=view.findViewById(R.id.distanceTextView);
        distanceWeeklyTextView=view.findViewById(R.id.distanceWeeklyTextView);
        avi_progress=view.findViewById(R.id.avi_progress);
        barChart=view.findViewById(R.id.barchart);
        deviceStatus=new ArrayList<>();
        // Fetches once right away, then starts the periodic polling thread.
        getLiveData();
        getNewData();


        return view;
    }

    private void setBarData() {
        try {
            // Appends the five labels that the x-axis formatter below indexes by bar position.
            addStatus();
            BarDataSet barDataSet = new BarDataSet(deviceDataList, "Vehicle's Status");
            BarData barData = new BarData(barDataSet);

            // Colors apply to the bars in order: green for Moving, yellow for Idle, red for
            // Stopped, dark gray for No Data, and blue for All.
            barDataSet.setColors(ContextCompat.getColor(getActivity(), R.color.green),
                    ContextCompat.getColor(getActivity(), R.color.yellow),
                    ContextCompat.getColor(getActivity(), R.color.red),
                    ContextCompat.getColor(getActivity(), R.color.dark_gray2),
                    ContextCompat.getColor(getActivity(), R.color.blue));

            barChart.getAxisRight().setEnabled(false);
            barChart.setData(barData);
            barData.setBarWidth(0.7f);
            barChart.getDescription().setEnabled(false);
            XAxis xAxis = barChart.getXAxis();
            xAxis.setEnabled(false);
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // The x value is cast to an index, so the bar at 2.0 maps to the third label,
                    // "Stopped".
                    return deviceStatus.get((int) value);
                }
            });

            barChart.getXAxis().setDrawGridLines(false);
            barChart.getAxisLeft().setDrawGridLines(false);
            barChart.getAxisRight().setDrawGridLines(false);
            // The bars animate upward over 3000 ms on every refresh, because setBarData runs on
            // each successful response.
            barChart.animateY(3000);
        } catch (Exception e) {
            // Any chart error is only logged, and the chart keeps whatever data it had before.
            Log.d("Error", "value" + e);
        }

    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onStop() {
        super.onStop();
        activeThread = false;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private void getLiveData() {
        if (checkprogress) {
            avi_progress.setVisibility(View.VISIBLE);
        } else {
            avi_progress.setVisibility(View.GONE);
        }
        // When no user id is stored, no request is sent and polling is stopped instead.
        if (!userPreference.getData("UserId").equalsIgnoreCase("")) {

            try {
                // The base URL comes from the stored domain name, so each user's server is
                // queried.
                ApiInterface api = ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class);
                Call<LiveData> liveDataCall = api.getTrackingData("json", true, true, true, true, true, userPreference.getData("UserName"), userPreference.getData("HashKey"));

                // The call runs asynchronously; on Android, Retrofit delivers these callbacks on
                // the main thread, so touching views here is allowed.
                liveDataCall.enqueue(new Callback<LiveData>() {
                    @Override
                    public void onResponse(Call<LiveData> call, Response<LiveData> response) {
                        avi_progress.setVisibility(View.GONE);
                        // A result of 0 is handled as success; any other value shows the server's
                        // message in a toast.
                        if (response.body().getResult() == 0) {

                            movingTextView.setText(response.body().getData().getMovingCount() + "");
                            idleTextView.setText(response.body().getData().getIdlingCount() + "");
                            stoppedTextView.setText(response.body().getData().getStoppedCount() + "");
                            noDataTextView.setText(response.body().getData().getUnreachableCount() + "");
                            alertCountTextView.setText(response.body().getData().getAlertCount() + "");


                            // A fresh list replaces the previous one, so vehicles from older polls
                            // are not kept.
                            liveDataList = new ArrayList<>();
                            liveDataList.addAll(response.body().getData().getVehicles());
                            allDataTextView.setText(liveDataList.size() + "");
                            deviceDataList = new ArrayList<>();

                            // Example: with moving 3, idle 1, stopped 2, unreachable 4 and 10
                            // vehicles, the bar heights are 3, 1, 2, 4 and 10. The last bar uses
                            // the list size, not the sum of the counts.
                            deviceDataList.add(new BarEntry(0, response.body().getData().getMovingCount()));
                            deviceDataList.add(new BarEntry(1, response.body().getData().getIdlingCount()));
                            deviceDataList.add(new BarEntry(2, response.body().getData().getStoppedCount()));
                            deviceDataList.add(new BarEntry(3, response.body().getData().getUnreachableCount()));
                            deviceDataList.add(new BarEntry(4, liveDataList.size()));

                            setBarData();
                            // Example: two vehicles with 1.2 and 3.3 km today give a distance of
                            // 4.5, shown as "4.50 Km."
                            for (int i = 0; i < liveDataList.size(); i++) {
                                distance = distance + liveDataList.get(i).getTodayDistance();
                                weeklyDistance=weeklyDistance + liveDataList.get(i).getWeekDistance();
                            }


                            distanceTextView.setText(decimalFormat.format(distance) + " Km.");
                            distanceWeeklyTextView.setText(decimalFormat.format(weeklyDistance) + " Km.");
                            checkprogress = false;
                            // Resetting here keeps the next poll from adding onto this response's
                            // totals.
                            distance=0.0;
                            weeklyDistance=0.0;

                        } else {
                            CustomToast.showToastMessageSecond(getActivity(), response.body().getMessage());

                        }

                    }

                    @Override
                    public void onFailure(Call<LiveData> call, Throwable t) {
                        // On failure, only the indicator is hidden; the views keep their last
                        // values and polling continues.
                        avi_progress.setVisibility(View.GONE);

                    }
                });
            } catch (Exception e) {
                Log.d("Error", "find" + e);
            }

        } else {
            // Clearing the flag makes the polling loop exit after its current sleep.
            activeThread = false;
            Thread.interrupted();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // The polling thread notices this after it wakes, then stops looping.
        activeThread=false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables polling, refreshes immediately and starts a new polling thread.
        activeThread=true;
        getLiveData();
        getNewData();
    }

    // Polls the live data on the main thread every interwall milliseconds while active
    private void getNewData() {


        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                // The flag is checked once per cycle, so the thread can outlive a cleared flag by
                // up to interwall ms.
                while (activeThread) {

                    try {
                        Thread.sleep(interwall);
                         // The work is posted to mHandler because getLiveData changes views and
                         // must not run on this background thread.
                         mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again because the fragment may pause between the end of
                                // the sleep and this runnable running.
                                if (activeThread) {
                                    getLiveData();
                                }
                            }
                        });
                    } catch (Exception e) {
                    }
                }

            }
        });

        thread.start();

    }


    /**
     * The label order must match the x positions used in getLiveData: Moving 0, Idle 1, Stopped 2,
     * No Data 3, All 4.
     */
    public void addStatus() {
        deviceStatus.add("Moving");
        deviceStatus.add("Idle");
        deviceStatus.add("Stopped");
        deviceStatus.add("No Data");
        deviceStatus.add("All");

    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
