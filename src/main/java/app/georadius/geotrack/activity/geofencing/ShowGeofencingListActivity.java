/*
 * Lists geofences for the vehicles a user picks in a multi-select dialog. On start only the
 * vehicle list is fetched, and the geofence list stays empty until the dialog's OK button is
 * pressed. The dialog's adapter, the select-all checkbox and the onSelectVehicle callback all flip
 * per-item flags on the shared vehicleList. OK joins the flagged device ids into
 * selectVehicleDeviceId, then calls getGeoFencingList, which sends those ids and clears the string
 * once a successful response arrives.
 */
package app.georadius.geotrack.activity.geofencing;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.georadius.geotrack.R;
import app.georadius.geotrack.activity.BaseActivity;
import app.georadius.geotrack.activity.DashboardActivity;
import app.georadius.geotrack.adapter.GeofencingListAdapter;
import app.georadius.geotrack.adapter.VehicleMutiselectAdapter;
import app.georadius.geotrack.api.ApiClient;
import app.georadius.geotrack.api.ApiInterface;
import app.georadius.geotrack.callBack.OnSelectVehicleListener;
import app.georadius.geotrack.common.CustomToast;
import app.georadius.geotrack.common.UserPreference;
import app.georadius.geotrack.dao_class.GeofenceList;
import app.georadius.geotrack.dao_class.GeofenceListData;
import app.georadius.geotrack.dao_class.ReturnJson;
import app.georadius.geotrack.dao_class.VehicleListData;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ShowGeofencingListActivity extends BaseActivity implements OnSelectVehicleListener{

    /**
     * Shows the geofences returned for the last selection; it gets a new adapter on each
     * successful fetch.
     */
    RecyclerView geofencingRecyclerView;
    FloatingActionButton add_geofencing_fab;
    UserPreference userPreference;
    GeofencingListAdapter geofencingListAdapter;
    List<GeofenceListData> geofenceListDataList;
    TextView vehicleTypeTextView;
    /**
     * Starts empty so the dialog can open before the first vehicle fetch returns; getVehicleData
     * later replaces it with a new list object.
     */
    List<ReturnJson> vehicleList = new ArrayList<>();
    RecyclerView selectVehicleRecyclerView;
    VehicleMutiselectAdapter vehicleMutiselectAdapter;
    CheckBox selectAllVehicleCheckbox;
    /**
     * Remembers whether select-all was last checked or unchecked, so the checkbox shows that state
     * when the dialog is reopened.
     */
    Boolean isSelectVehicle=false;
    /**
     * Number of vehicles flagged when OK was last pressed; used only in the label.
     */
    int vehicleCount=0;
    /**
     * Comma-joined device ids sent with the geofence request, e.g. "12,15"; it is emptied by
     * Cancel and after a successful fetch.
     */
    String selectVehicleDeviceId="";
    /**
     * One spinner shared by both requests; when OK fires both, whichever finishes first hides it.
     */
    AVLoadingIndicatorView avi_progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout is set here, so content_frame must come from the layout that super.onCreate
        // installs; this screen's layout is inflated into that frame.
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_show_geofencing_list,frameLayout);
        userPreference=new UserPreference(this);
        getSupportActionBar().hide();
        geofencingRecyclerView=findViewById(R.id.geofencingRecyclerView);
        add_geofencing_fab=findViewById(R.id.add_geofencing_fab);
        vehicleTypeTextView=findViewById(R.id.vehicleTypeTextView);
        avi_progress=findViewById(R.id.avi_progress);
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getApplicationContext());
        geofencingRecyclerView.setLayoutManager(verticalLayoutManager);
        // Only vehicles are loaded at start; geofences are requested after a selection is
        // confirmed.
        getVehicleData();
        add_geofencing_fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(),GeofencingActivity.class);
                startActivity(intent);
            }
        });

        vehicleTypeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSelectVehicleDialog();
            }
        });

    }

    /**
     * Shows the spinner and queues a geofence search for selectVehicleDeviceId. A result of 0
     * counts as success and replaces the list; any other result, or a null result, shows the
     * server message.
     */
    private void getGeoFencingList() {
        try {
            avi_progress.setVisibility(View.VISIBLE);
            // The base URL comes from the stored DomainName, and the stored UserName and HashKey
            // are sent with the request.
            ApiInterface apiInterface = ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class);
            Call<GeofenceList> call = apiInterface.getGeofencingData("search_geofence",selectVehicleDeviceId,"",userPreference.getData("UserName"),userPreference.getData("HashKey"));
            call.enqueue(new Callback<GeofenceList>() {
                @Override
                public void onResponse(Call<GeofenceList> call, Response<GeofenceList> response) {
                    // A null body, such as from an error status, is sent to onFailure so the
                    // spinner is hidden in one place.
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }

                    avi_progress.setVisibility(View.GONE);
                    if (response.body().getResult() != null) {
                        if(response.body().getResult() == 0){

                            geofenceListDataList=new ArrayList<>();
                            geofenceListDataList=response.body().getData();
                            geofencingListAdapter=new GeofencingListAdapter(ShowGeofencingListActivity.this,geofenceListDataList);
                            geofencingRecyclerView.setAdapter(geofencingListAdapter);
                            // Cleared only on success, so the ids are not reused by a later
                            // request.
                            selectVehicleDeviceId="";
                        }else {
                            CustomToast.showToastMessage(ShowGeofencingListActivity.this, response.body().getMessage());
                        }
                    } else {
                        CustomToast.showToastMessage(ShowGeofencingListActivity.this, response.body().getMessage());
                    }
                }

                @Override
                public void onFailure(Call<GeofenceList> call, Throwable t) {
                    avi_progress.setVisibility(View.GONE);
                }
            });
        }catch (Exception e){
            Log.e("Error","value"+e);
        }
    }

    /**
     * Builds and shows the vehicle picker over the current vehicleList. A new adapter is created
     * on each opening, with this activity as its selection listener.
     */
    private void dialogSelectVehicleDialog(){
        ViewGroup viewGroup = findViewById(android.R.id.content);
        // The content view is passed only for layout params; attachToRoot is false because the
        // view goes into the dialog.
        View dialogView= LayoutInflater.from(this).inflate(R.layout.vehicle_select_layout,viewGroup,false);
        selectVehicleRecyclerView=dialogView.findViewById(R.id.selectVehicleRecyclerView);
        Button cancelButton=dialogView.findViewById(R.id.cancel_button);
        Button okButton=dialogView.findViewById(R.id.ok_button);
        selectAllVehicleCheckbox=dialogView.findViewById(R.id.selectAllVehicleCheckbox);
        SearchView searchView=dialogView.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters the adapter on every keystroke. Returning false on submit leaves the
                // default handling in place.
                vehicleMutiselectAdapter.filter(newText);
                return false;
            }
        });

        // Restores the select-all checkbox from the remembered flag. The item flags are already on
        // vehicleList.
        if(isSelectVehicle){
            selectAllVehicleCheckbox.setChecked(true);
        }else {
            selectAllVehicleCheckbox.setChecked(false);
        }
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getApplicationContext());
        selectVehicleRecyclerView.setLayoutManager(verticalLayoutManager);
        vehicleMutiselectAdapter=new VehicleMutiselectAdapter(getApplicationContext(),vehicleList,this);
        selectVehicleRecyclerView.setAdapter(vehicleMutiselectAdapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel discards the selection rather than just closing: every flag, the id
                // string, the select-all state and the label are reset.
                for(int i=0;i<vehicleList.size();i++){
                    vehicleList.get(i).setSelectVehicle(false);
                    vehicleMutiselectAdapter.notifyDataSetChanged();
                }
                selectVehicleDeviceId="";
                isSelectVehicle=false;
                vehicleTypeTextView.setText(getApplicationContext().getResources().getString(R.string.select_vehicle));
                alertDialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counters are reset first so pressing OK again does not append to an earlier
                // selection.
                vehicleCount=0;
                selectVehicleDeviceId="";
                try {
                    for (int i = 0; i < vehicleList.size(); i++) {
                        if (vehicleList.get(i).getSelectVehicle()) {
                            // For flagged ids 12 and 15 this builds "12,15," with count 2, and the
                            // substring below trims it to "12,15".
                            selectVehicleDeviceId += vehicleList.get(i).getDeviceId() + ",";
                            vehicleCount += 1;
                        }
                    }
                    // drop the trailing comma
                    selectVehicleDeviceId = selectVehicleDeviceId.substring(0, selectVehicleDeviceId.length() - 1);
                    // The label shows the resource text followed by a space and the count, e.g. "
                    // 2".
                    vehicleTypeTextView.setText(getApplicationContext().getResources().getString(R.string.select_vehicle) +" "+vehicleCount);
                    getGeoFencingList();
                    // Vehicles are fetched again after the geofence request is queued; the new
                    // list only reaches the adapter when the dialog is next opened.
                    getVehicleData();
                    vehicleMutiselectAdapter.notifyDataSetChanged();
                }catch (Exception e){
                    Log.e("Error","value"+e);
                }
                alertDialog.dismiss();

            }
        });
        // Select-all sets every item's flag to match the checkbox and records that state for the
        // next opening.
        selectAllVehicleCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectAllVehicleCheckbox.isChecked()){
                    for (int i = 0; i < vehicleList.size(); i++) {
                        vehicleList.get(i).setSelectVehicle(true);
                        vehicleMutiselectAdapter.notifyDataSetChanged();
                    }
                    isSelectVehicle = true;
                }else {
                    for (int i = 0; i < vehicleList.size(); i++) {
                        vehicleList.get(i).setSelectVehicle(false);
                        vehicleMutiselectAdapter.notifyDataSetChanged();
                    }
                    isSelectVehicle = false;
                }
            }
        });
    }

    /**
     * Queues the vehicle search and, on a result of 0, replaces vehicleList with the returned
     * entries. Any other result shows the server message instead.
     */
    private void getVehicleData(){
        try {
            avi_progress.setVisibility(View.VISIBLE);
            ApiInterface apiInterface = ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class);
            Call<VehicleListData> call = apiInterface.getSearchVehicleData("search_json",userPreference.getData("UserName"),userPreference.getData("HashKey"));
            call.enqueue(new Callback<VehicleListData>() {
                @Override
                public void onResponse(Call<VehicleListData> call, Response<VehicleListData> response) {
                    // As with geofences, a null body goes through onFailure to hide the spinner.
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    avi_progress.setVisibility(View.GONE);
                    if(response.body().getResult() == 0){
                        vehicleList=new ArrayList<>();
                        vehicleList.addAll(response.body().getData().getReturnJson());
                    }else {
                        CustomToast.showToastMessage(ShowGeofencingListActivity.this, response.body().getMessage());
                    }
                }

                @Override
                public void onFailure(Call<VehicleListData> call, Throwable t) {
                    avi_progress.setVisibility(View.GONE);
                }
            });
        }catch (Exception e){
            Log.d("Error","Values"+e);
        }
    }

    /**
     * Called by the adapter when one row is toggled. It stores the flag on the shared list and
     * unchecks select-all whenever it is checked, even if the row was being checked.
     * isSelectVehicle is left unchanged.
     */
    @Override
    public void onSelectVehicle(int position, boolean isChecked) {
        vehicleList.get(position).setSelectVehicle(isChecked);
        vehicleMutiselectAdapter.notifyDataSetChanged();
        if(selectAllVehicleCheckbox.isChecked()){
            selectAllVehicleCheckbox.setChecked(false);
        }
    }

    /**
     * Required by OnSelectVehicleListener; this screen ignores alert types.
     */
    @Override
    public void onSelectAlertType(int position, boolean isChecked) {

    }

    @Override
    public void onBackPressed() {
        // Back opens the dashboard and finishes this screen instead of returning to the previous
        // activity.
        Intent intent=new Intent(getApplicationContext(),DashboardActivity.class);
        startActivity(intent);
        finish();
    }
}
