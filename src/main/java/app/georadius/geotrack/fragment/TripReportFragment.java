/*
 * Loads today's trips for one device from the report service and lists them in a RecyclerView. The
 * device id travels through the fragment arguments: the one-argument constructor stores it and
 * onCreate reads it back. onCreateView then sets the time window with getTodayDate before
 * searchtripDataType sends the request. While the request runs, a progress indicator shows and the
 * activity window ignores touches. Each callback that still has an activity clears that flag, then
 * either fills the list through TripDataAdapter or shows the empty-state text.
 */
package app.georadius.geotrack.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.georadius.geotrack.R;
import app.georadius.geotrack.adapter.TripDataAdapter;
import app.georadius.geotrack.api.ApiClient;
import app.georadius.geotrack.api.ApiInterface;
import app.georadius.geotrack.common.UserPreference;
import app.georadius.geotrack.dao_class.TripData;
import app.georadius.geotrack.dao_class.TripDatumList;

import com.wang.avi.AVLoadingIndicatorView;

import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class TripReportFragment extends Fragment {

    private OnFragmentInteractionListener mListener;
    RecyclerView trip_recyclerView;
    String distance="";
    AVLoadingIndicatorView avi_progress;
    /**
     * Device and time window sent with the request. getTodayDate fills the four time fields, so it
     * must run before searchtripDataType.
     */
    String selectVehicleDeviceId,fromTime,toTime,fromDate,toDate;
    /**
     * Rebuilt as a new list on each successful response, never appended to.
     */
    List<TripDatumList> tripDataList;
    TextView noTextView;
    TripDataAdapter tripDataAdapter;
    UserPreference userPreference;


    public TripReportFragment() {
    }

    /**
     * Puts the id in the arguments bundle as well as the field, because onCreate overwrites the
     * field from the bundle, and a fragment recreated by the framework keeps only the bundle.
     */
    public TripReportFragment(String selectVehicleDeviceId) {
        this.selectVehicleDeviceId=selectVehicleDeviceId;
        Bundle arguments=new Bundle();
        arguments.putString("DeviceId",selectVehicleDeviceId);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the DeviceId argument; a fragment made with the empty constructor has no
        // arguments bundle, so getArguments() returns null here.
        selectVehicleDeviceId=getArguments().getString("DeviceId");
        userPreference=new UserPreference(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_report, container, false);
        trip_recyclerView=view.findViewById(R.id.trip_recyclerView);
        noTextView=view.findViewById(R.id.noTextView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        trip_recyclerView.setLayoutManager(layoutManager);
        avi_progress = view.findViewById(R.id.avi_progress);
        // Order matters: getTodayDate sets the dates and times that searchtripDataType puts into
        // the request, and the views found above must exist before the callbacks touch them.
        getTodayDate();
        searchtripDataType();
        return view;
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
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Builds a window from midnight to now on the current day. At 14:05:30 it gives fromTime
     * 00:00:00 and toTime 14:05:30, with fromDate and toDate both the current date as yyyy-MM-dd.
     * Both formatters use the device's default time zone.
     */
    private void getTodayDate() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
        fromTime = "00:00:00";
        toTime = time.format(calendar.getTime());
        fromDate = date.format(calendar.getTime());
        toDate = date.format(calendar.getTime());
        Log.d("Select", "time" + fromDate +fromTime + "//" + toDate + toTime);
    }


    private void searchtripDataType() {
        avi_progress.setVisibility(View.VISIBLE);
        // Makes the whole window ignore touches until a callback clears the flag, so the user
        // cannot act while the request runs.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // The base URL and credentials come from UserPreference under the DomainName, UserName and
        // HashKey keys.
        ApiInterface apiInterface = ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class);
        Call<TripData> callTripData = apiInterface.getTripData("report_trip_json",selectVehicleDeviceId, fromDate, toDate, fromTime, toTime, distance, userPreference.getData("UserName"), userPreference.getData("HashKey"), "1","1","1","1");
        callTripData.enqueue(new Callback<TripData>() {
            @Override
            public void onResponse(Call<TripData> call, Response<TripData> response) {
                if (response.body() == null) {
                    // An empty body, as Retrofit gives for an error status, goes to onFailure
                    // wrapped in HttpException so the same cleanup runs.
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (getActivity() == null) { // the screen was left before the answer came
                    return;
                }
                avi_progress.setVisibility(View.GONE);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // A result of 0 is the success code; any other value shows the server message and
                // the empty-state text.
                if (response.body().getResult() == 0) {
                    // Any exception while reading the trip list, for example when getData() or
                    // getTripData() is null and addAll throws, falls back to the empty-state text
                    // and a No Data Found toast.
                    try{
                        noTextView.setVisibility(View.GONE);
                        tripDataList=new ArrayList<>();
                        tripDataList.addAll(response.body().getData().getTripData());
                        // The adapter gets the device id along with the fresh copy of the list.
                        tripDataAdapter=new TripDataAdapter(getActivity(),tripDataList,selectVehicleDeviceId);
                        trip_recyclerView.setAdapter(tripDataAdapter);
                    }catch (Exception e){
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        noTextView.setVisibility(View.VISIBLE);
                        Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_LONG).show();
                    }
                } else {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    noTextView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<TripData> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                // Only a timeout gets its own toast; every other failure just hides the progress
                // and shows the empty-state text.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(getActivity(), "Slow internet detected.", Toast.LENGTH_LONG).show();
                }
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                avi_progress.setVisibility(View.GONE);
                noTextView.setVisibility(View.VISIBLE);
            }
        });
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
