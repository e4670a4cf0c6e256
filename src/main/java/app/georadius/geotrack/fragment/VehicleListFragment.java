/*
 * Fetches a vehicle search from the portal and lists the returned entries, reloading on every
 * resume and each pull-to-refresh and filtering as the search text changes. loadVehicleData sends
 * the stored domain, user name and hash key; a reply with result 0 replaces the adapter with a new
 * one over a copy of the entries, and every outcome hides the spinner and the refresh indicator.
 */
package app.georadius.geotrack.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.georadius.geotrack.R;
import app.georadius.geotrack.adapter.VehicleSwipeListAdapter;
import app.georadius.geotrack.api.ApiClient;
import app.georadius.geotrack.api.ApiInterface;
import app.georadius.geotrack.common.CustomToast;
import app.georadius.geotrack.common.InternetConnection;
import app.georadius.geotrack.common.UserPreference;
import app.georadius.geotrack.dao_class.ReturnJson;
import app.georadius.geotrack.dao_class.VehicleListData;

import com.wang.avi.AVLoadingIndicatorView;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class VehicleListFragment extends Fragment {

    RecyclerView vehicleListRecyclerView;
    UserPreference userPreference;
    /**
     * Rebuilt as a new list on every successful load and handed to a new adapter at once.
     */
    List<ReturnJson> returnJsonList;
    SearchView searchView;

    /**
     * Null until the first successful reply; the search listener skips filtering while it is null.
     */
    VehicleSwipeListAdapter mAdapter;

    SwipeRefreshLayout pullToRefresh;
    AVLoadingIndicatorView avi_progress;

    public VehicleListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here because onCreate runs before onResume, so loadVehicleData finds it ready.
        userPreference = new UserPreference(getActivity());
        // Only warns: the load in onResume is still attempted without a connection.
        if (!InternetConnection.checkConnection(getActivity())) {
            CustomToast.showToastMessageSecond(getActivity(), getString(R.string.checkInternetConnection));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // the users tab's layout: the same list, search and pull-to-refresh, without its add button
        View view = inflater.inflate(R.layout.activity_user_list, container, false);
        view.findViewById(R.id.addUserBtn).setVisibility(View.GONE);
        pullToRefresh = view.findViewById(R.id.pullToRefresh);
        vehicleListRecyclerView = view.findViewById(R.id.userListRecyclerView);
        avi_progress = view.findViewById(R.id.avi_progress);
        searchView = view.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets the SearchView do its default submit handling; filtering
                // already happens on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (mAdapter != null) {
                    mAdapter.filter(newText);
                }
                return false;
            }
        });

        // A RecyclerView lays out no rows without a layout manager, so it is set before any
        // adapter arrives.
        vehicleListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadVehicleData();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads on every resume, including the first, so returning to this screen refetches the
        // list.
        loadVehicleData();
    }

    public void loadVehicleData() {
        avi_progress.setVisibility(View.VISIBLE);
        // The client is built from the stored DomainName on each call, and enqueue hands the reply
        // asynchronously to one of the callbacks below.
        ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class).getSearchVehicleData("search_json", userPreference.getData("UserName"), userPreference.getData("HashKey")).enqueue(new Callback<VehicleListData>() {
            @Override
            public void onResponse(Call<VehicleListData> call, Response<VehicleListData> response) {
                // A missing body, as Retrofit gives for an HTTP error status, or a missing result
                // goes into onFailure, so spinner and error toast are handled in one place.
                if (response.body() == null || response.body().getResult() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                avi_progress.setVisibility(View.GONE);
                pullToRefresh.setRefreshing(false);
                // Any result other than 0 shows the server's message as a toast and keeps the list
                // already shown.
                if (response.body().getResult() == 0) {
                    returnJsonList = new ArrayList<>();
                    // Copies the returned entries into the fresh list, so the adapter holds its
                    // own list rather than the reply's.
                    returnJsonList.addAll(response.body().getData().getReturnJson());
                    mAdapter = new VehicleSwipeListAdapter(getActivity(), returnJsonList);
                    vehicleListRecyclerView.setAdapter(mAdapter);
                } else {
                    CustomToast.showToastMessageSecond(getActivity(), response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<VehicleListData> call, Throwable t) {
                avi_progress.setVisibility(View.GONE);
                pullToRefresh.setRefreshing(false);
                // A timeout always gets its own message; other errors show only while the fragment
                // is attached, because getString throws on a detached fragment.
                if (t instanceof SocketTimeoutException) {
                    CustomToast.showToastMessageSecond(getActivity(), "Slow internet detected.");
                } else if (isAdded()) {
                    CustomToast.showToastMessageSecond(getActivity(), getString(R.string.errorText));
                }
            }
        });
    }
}
