/*
 * Shows every user in the group except the logged-in one in a searchable list, fetched from the
 * server each time the fragment resumes and again on pull-to-refresh. onCreate builds the
 * preference store that supplies the domain, credentials, group id and user id. onCreateView wires
 * the views and listeners, and loadUserData fetches the list, drops the current user and installs
 * a new adapter. The search box only filters whatever adapter is present, so typing before the
 * first successful load has no effect. Touches on the whole window are blocked from the start of a
 * request until one of its callbacks runs.
 */
package app.georadius.geotrack.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.georadius.geotrack.R;
import app.georadius.geotrack.activity.UserAddActivity;
import app.georadius.geotrack.adapter.UserSwipeListAdapter;
import app.georadius.geotrack.api.ApiClient;
import app.georadius.geotrack.api.ApiInterface;
import app.georadius.geotrack.common.UserPreference;
import app.georadius.geotrack.dao_class.UserList;
import app.georadius.geotrack.dao_class.UserListData;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wang.avi.AVLoadingIndicatorView;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class UserListFragment extends Fragment {

    FloatingActionButton addUserBtn;
    RecyclerView userListRecyclerView;
    UserPreference userPreference;
    /**
     * Holds the full user list from the last successful response; otherUserDataList is the subset
     * handed to the adapter.
     */
    List<UserListData> userListDataList;
    List<UserListData> otherUserDataList;
    SearchView searchView;

    /**
     * Stays null until the first response with result 0, and is replaced by a new instance on
     * every successful load.
     */
    UserSwipeListAdapter mAdapter;

    SwipeRefreshLayout pullToRefresh;
    AVLoadingIndicatorView avi_progress;

    private ShimmerFrameLayout mShimmerViewContainer;

    public UserListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because onResume, which runs after onCreate, reads credentials from it
        // through loadUserData.
        userPreference = new UserPreference(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,

                             Bundle savedInstanceState) {

        View view = inflater.inflate( R.layout.activity_user_list, container, false);
        addUserBtn = view.findViewById( R.id.addUserBtn);
        pullToRefresh = view.findViewById( R.id.pullToRefresh);
        mShimmerViewContainer = view.findViewById(R.id.shimmer_view_container);

        userListRecyclerView = view.findViewById( R.id.userListRecyclerView);
        searchView = view.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Needed because the adapter does not exist until the first successful load.
                if (mAdapter != null) {
                    mAdapter.filter(newText);
                }
                // Returning false leaves the SearchView to do its default handling as well.
                return false;
            }
        });

        avi_progress = view.findViewById( R.id.avi_progress);

        userListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        addUserBtn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), UserAddActivity.class);
                intent.putExtra("type", "Add");
                startActivity(intent);
            }
        });

        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reuses the same load, and its spinner is stopped only on a
                // response with result 0.
                loadUserData();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreateView, so the views exist, and the list is fetched again each time the
        // fragment returns to the foreground, for example after UserAddActivity closes.
        mShimmerViewContainer.startShimmerAnimation();
        loadUserData();
    }

    @Override
    public void onPause() {
        // The shimmer is stopped before super.onPause so the animation does not keep running while
        // the fragment is paused.
        mShimmerViewContainer.stopShimmerAnimation();
        super.onPause();
    }


    public void onButtonPressed(Uri uri) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    /**
     * Posts the action "search_user_json" with the stored user name, hash key and group id to the
     * client built for the stored domain.
     */
    public void loadUserData() {
        avi_progress.setVisibility(View.GONE);
        // Block touches until the request finishes
        Objects.requireNonNull(getActivity()).getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class).getUserList("search_user_json", userPreference.getData("UserName"), userPreference.getData("HashKey"), userPreference.getData("GroupId")).enqueue(new Callback<UserList>() {
            @Override
            public void onResponse(Call<UserList> call, Response<UserList> response) {
                avi_progress.setVisibility(View.GONE);
                mShimmerViewContainer.stopShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.GONE);

                Objects.requireNonNull(getActivity()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // A missing body is routed to onFailure as an HttpException, which is not a
                // timeout, so no toast is shown.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Result 0 means success; any other value shows the server message and keeps the
                // previous adapter.
                if (response.body().getResult() == 0) {
                    userListDataList = new ArrayList<>();
                    otherUserDataList = new ArrayList<>();
                    userListDataList.addAll(response.body().getData());
                    // Leave out the logged-in user
                    for (int i = 0 ; i < userListDataList.size(); i++)
                    {
                        // The comparison ignores case, so a stored id "U12" also excludes a row
                        // with "u12"; for 5 users where one matches, the adapter gets 4.
                        if(!userPreference.getData("UserId").equalsIgnoreCase(userListDataList.get(i).getUserid()))
                        {
                            otherUserDataList.add(userListDataList.get(i));
                        }
                    }

                    mAdapter = new UserSwipeListAdapter(getActivity(), otherUserDataList);

                    userListRecyclerView.setAdapter(mAdapter);

                    pullToRefresh.setRefreshing(false);
                } else {
                    Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<UserList> call, Throwable t) {
                avi_progress.setVisibility(View.GONE);
                Objects.requireNonNull(getActivity()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // Only timeouts produce a message; other failures just release the screen.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(getActivity(), "Slow internet detected.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
