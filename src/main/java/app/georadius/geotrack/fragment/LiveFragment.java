/*
 * Shows a list of tracked vehicles fetched from a tracking web service, filtered by a status code,
 * and keeps the dashboard's moving, idle, stopped, no-data and all-vehicle count labels up to
 * date. getLiveData sends an asynchronous request using values stored in UserPreference. Its
 * callback rebuilds the full and filtered lists and then either creates the adapter or swaps its
 * data. onResume starts a background thread that sleeps for interval milliseconds and posts
 * getLiveData to the main thread. The activeThread flag and the poller field end that loop, and
 * onPause, onStop and a non-empty search clear the flag.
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
import android.widget.SearchView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.georadius.geotrack.R;
import app.georadius.geotrack.activity.DashboardActivity;
import app.georadius.geotrack.adapter.LiveDataAdapter;
import app.georadius.geotrack.api.ApiClient;
import app.georadius.geotrack.api.ApiInterface;
import app.georadius.geotrack.callBack.OnPageRefreshListener;
import app.georadius.geotrack.common.CustomToast;
import app.georadius.geotrack.common.InternetConnection;
import app.georadius.geotrack.common.UserPreference;
import app.georadius.geotrack.dao_class.LiveData;
import app.georadius.geotrack.dao_class.Vehicle;

import com.wang.avi.AVLoadingIndicatorView;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Implements the SearchView listener so typed text filters the adapter and pauses polling.
 */
public class LiveFragment extends Fragment implements SearchView.OnQueryTextListener {

    Handler mHandler = new Handler();
    /**
     * Delay between polls in milliseconds: 15000 is 15 seconds.
     */
    int interval = 15000;
    /**
     * activeThread is volatile because the polling thread reads it while the main thread writes
     * it. The other four flags are sent as the request's stopped, idle, moving and no-data
     * filters.
     */
    volatile Boolean activeThread = true, isMoving = true, isIdle = true, isStooped = true, noData = true;
    volatile Thread poller; // the one thread that polls; an older one stops when it wakes
    /**
     * The value 5 selects every vehicle. Any other value keeps only vehicles whose getDeviceStatus
     * equals it.
     */
    Integer deviceStatus = 5;
    private OnFragmentInteractionListener mListener;
    TextView movingTextView, idleTextView, stoppedTextView, noDataTextView, emptyTextView, allDataTextView;
    RecyclerView trackRecyclerView;
    UserPreference userPreference;
    SearchView searchView;
    /**
     * true means the search card is hidden, so the next tap on the button shows it.
     */
    Boolean searchCard = true;
    AVLoadingIndicatorView avi_progress;
    LiveDataAdapter liveDataAdapter;
    CardView search_cardView;
    /**
     * liveDataListAllData holds every vehicle from the last successful response, and liveDataList
     * holds the subset shown in the list.
     */
    List<Vehicle> liveDataList, liveDataListAllData;
    /**
     * Counts poll-triggered reloads since the last error. A value above zero with an existing
     * adapter means update in place, and errors reset it to zero so the next success builds a
     * fresh adapter.
     */
    int count = 0;

    public LiveFragment() {
    }

    /**
     * Status is also stored in the arguments, because onCreate reads it from there. A framework
     * re-creation through the empty constructor keeps the arguments but not these labels.
     * Integer.valueOf throws if status is not numeric.
     */
    public LiveFragment(TextView movingTextView, TextView idleTextView, TextView stoppedTextView,
                        TextView noDataTextView, TextView allDataTextView, String status) {
        this.movingTextView = movingTextView;
        this.idleTextView = idleTextView;
        this.stoppedTextView = stoppedTextView;
        this.noDataTextView = noDataTextView;
        this.allDataTextView = allDataTextView;
        this.deviceStatus = Integer.valueOf(status);
        Bundle arguments = new Bundle();
        arguments.putString("status", status);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the status from the arguments. This requires that arguments with a "status" key
        // were set.
        deviceStatus = Integer.valueOf(getArguments().getString("status"));
        userPreference = UserPreference.getInstance(getActivity());
        // Only warns when offline; the view still tries to load.
        if (!InternetConnection.checkConnection(getActivity())) {
            CustomToast.showToastMessageSecond(getActivity(),
                    getString(R.string.checkInternetConnection));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live, container, false);
        trackRecyclerView = view.findViewById(R.id.live_recyclerView);
        avi_progress = view.findViewById(R.id.avi_progress);
        emptyTextView = view.findViewById(R.id.emptyTextView);
        searchView = view.findViewById(R.id.searchView);
        search_cardView = view.findViewById(R.id.search_cardView);
        searchView.setOnQueryTextListener(this);
        if (movingTextView == null) { // re-created by the framework: the counts are the dashboard's
            movingTextView = getActivity().findViewById(R.id.movingTextView);
            idleTextView = getActivity().findViewById(R.id.idleTextView);
            stoppedTextView = getActivity().findViewById(R.id.stoppedTextView);
            noDataTextView = getActivity().findViewById(R.id.noDataTextView);
            allDataTextView = getActivity().findViewById(R.id.allDataTextView);
        }

        ((DashboardActivity) getActivity()).setFragmentRefreshListener(new OnPageRefreshListener() {
            @Override
            public void onEvent() {

            }

            // The dashboard reports a new status filter here. It is stored first so the immediate
            // reload filters by it.
            @Override
            public void onVehicalStatus(String status) {
                /*get all filter data*/
                deviceStatus = Integer.valueOf(status);
                getLiveData();
            }

            @Override
            public void onNotificationStatus(String status, int notificationID, String dateTime) {

            }
        });

        /*onClick Search floating button*/
        view.findViewById(R.id.search_fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the search card between shown and hidden on each tap.
                if (searchCard) {
                    search_cardView.setVisibility(View.VISIBLE);
                    searchCard = false;
                } else {
                    search_cardView.setVisibility(View.GONE);
                    searchCard = true;
                }
            }
        });

        // First load when the view is built; onResume loads again and starts polling.
        getLiveData();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the flag makes the polling loop exit after its current sleep and makes
        // already-posted reloads do nothing.
        activeThread = false;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag must be true before the new thread starts, or its loop would exit at once. Each
        // resume creates a new thread and stores it in poller, so an older thread breaks out when
        // it wakes.
        activeThread = true;
        getLiveData();
        getLiveVehicleData();
    }

    private void getLiveVehicleData() {
        poller = new Thread(new Runnable() {
            @Override
            public void run() {
                while (activeThread) {
                    try {
                        // Sleeps before the first reload, so the first poll comes 15 seconds after
                        // resume.
                        Thread.sleep(interval);
                        if (poller != Thread.currentThread()) {
                            break; // a newer thread polls now
                        }
                        // Runs the reload on the main thread because it touches views and the
                        // adapter. It checks the flag again because a pause may happen between
                        // posting and running.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (activeThread) {
                                    count++;
                                    getLiveData();
                                }

                            }
                        });
                    } catch (Exception e) {

                    }
                }
            }
        });
        poller.start();
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView's default behaviour.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Every change re-filters the adapter. While any text is present the flag is false, so the
        // polling loop ends and no reload replaces the filtered list; clearing the text sets the
        // flag again.
        if (newText != null) {
            if (liveDataAdapter != null) {
                liveDataAdapter.filter(newText);
            }
            if (newText.equalsIgnoreCase("")) {
                activeThread = true;
                if (isResumed()) { // the search stopped the polls; a view being restored before the tab shows starts none
                    getLiveVehicleData();
                }
            } else {
                activeThread = false;
            }
        }
        return false;
    }

    /**
     * get live tracking data on dashboard
     */
    private void getLiveData() {
        // Loads only when a UserId is stored. Otherwise polling is switched off.
        if (!userPreference.getData("UserId").equalsIgnoreCase("")) {

            avi_progress.setVisibility(View.VISIBLE);

            // A client is built on every call from the stored domain name.
            ApiInterface apiInterface = ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class);
            apiInterface.getTrackingData("json", isStooped, isIdle, isMoving,
                    true, noData, userPreference.getData("UserName"), userPreference.getData("HashKey")).enqueue(new Callback<LiveData>() {
                @Override
                public void onResponse(Call<LiveData> call, Response<LiveData> response) {
                    // A missing body is routed to onFailure with an HttpException, so one path
                    // hides the spinner and shows the error.
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }

                    avi_progress.setVisibility(View.GONE);

                    // A result of 0 means success. Any other value shows the server's message and
                    // the empty text.
                    if (response.body().getResult() == 0) {

                        liveDataList = new ArrayList<>();
                        liveDataListAllData = new ArrayList<>();

                        liveDataListAllData.addAll(response.body().getData().getVehicles());

                        // Example: with status 5 every vehicle is copied. With status 1 and
                        // vehicles whose statuses are 1, 2 and 1, the loop keeps two of them.
                        if (deviceStatus == 5) {
                            liveDataList.addAll(liveDataListAllData);
                        }

                        /*add vehicle according to  status*/
                        for (int i = 0; i < liveDataListAllData.size(); i++) {
                            if (liveDataListAllData.get(i).getDeviceStatus() == deviceStatus) {
                                liveDataList.add(liveDataListAllData.get(i));
                            }
                        }

                        // The four counts come from the server. The all count is the size of the
                        // full list received.
                        movingTextView.setText("" + response.body().getData().getMovingCount());
                        idleTextView.setText("" + response.body().getData().getIdlingCount());
                        stoppedTextView.setText("" + response.body().getData().getStoppedCount());
                        noDataTextView.setText("" + response.body().getData().getUnreachableCount());
                        allDataTextView.setText("" + liveDataListAllData.size());

                        // The first load, and the first load after an error (count is 0), sets a
                        // new layout manager and adapter. Later polls hand the new list to the
                        // existing adapter.
                        if (count > 0 && liveDataAdapter != null) {
                            try {
                                liveDataAdapter.setListData(liveDataList);
                                liveDataAdapter.notifyDataSetChanged();
                            } catch (UnknownError e) {
                                Log.e("String", "Value" + e);
                            }

                        } else {
                            trackRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                            liveDataAdapter = new LiveDataAdapter(liveDataList, getActivity());
                            trackRecyclerView.setAdapter(liveDataAdapter);
                        }

                        // Shows the empty text when the filtered list has no vehicles.
                        if (liveDataList.size() == 0) {
                            emptyTextView.setVisibility(View.VISIBLE);
                        } else {
                            emptyTextView.setVisibility(View.GONE);
                        }

                    } else {
                        if (getActivity() != null)
                            CustomToast.showToastMessageSecond(Objects.requireNonNull(getActivity()),
                                    response.body().getMessage());
                        emptyTextView.setVisibility(View.VISIBLE);
                        // Resets count so the next successful load rebuilds the adapter.
                        count = 0;
                    }

                }

                @Override
                public void onFailure(Call<LiveData> call, Throwable t) {
                    // A timeout gets its own toast in addition to the general error toast below.
                    if (t instanceof SocketTimeoutException) {
                        if (getActivity() != null) {
                            CustomToast.showToastMessageSecond(getActivity(), "Slow internet detected.");
                        }
                    }
                    // Resetting count here forces a fresh adapter on the next success.
                    count = 0;
                    avi_progress.setVisibility(View.GONE);
                    emptyTextView.setVisibility(View.VISIBLE);
                    if (getActivity() != null) {
                        CustomToast.showToastMessageSecond(getActivity(), getString(R.string.errorText));
                    }
                }
            });

        } else {
            // Without a stored user id, polling stops.
            activeThread = false;
            Thread.interrupted();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops polling while paused; onResume sets the flag and starts a new thread.
        activeThread = false;
    }

    /**
     * Callback interface through which a host could receive a Uri from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
