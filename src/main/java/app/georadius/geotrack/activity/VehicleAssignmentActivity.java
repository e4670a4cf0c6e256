/*
 * Lets the signed-in account pick vehicles to assign to, or unassign from, the user whose id
 * arrives in the launching intent. Tapping either vehicle label fetches a vehicle list from the
 * server. The label tapped sets the "1" or "0" mode used for the rest of the flow. The list opens
 * in a searchable multi-select dialog whose OK button joins the checked device ids into a
 * comma-separated string. The assign and unassign buttons then post that string for the matching
 * mode. Every request carries the domain, user name and hash key read from UserPreference, and
 * shows the loading indicator until it answers or fails.
 */
package app.georadius.geotrack.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.georadius.geotrack.R;
import app.georadius.geotrack.adapter.VehicleMutiselectAdapter;
import app.georadius.geotrack.api.ApiClient;
import app.georadius.geotrack.api.ApiInterface;
import app.georadius.geotrack.callBack.OnSelectVehicleListener;
import app.georadius.geotrack.common.CustomToast;
import app.georadius.geotrack.common.UserPreference;
import app.georadius.geotrack.dao_class.AddNewUser;
import app.georadius.geotrack.dao_class.AssignVehicle;
import app.georadius.geotrack.dao_class.ReturnJson;

import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Receives row checkbox callbacks from the adapter and search text from the dialog's SearchView,
 * so both handlers act on the dialog opened most recently.
 */
public class VehicleAssignmentActivity extends AppCompatActivity implements OnSelectVehicleListener, SearchView.OnQueryTextListener {

    //Selected Vehicle RecycleView
    RecyclerView selectVehicleRecyclerView;

    TextView groupVehicleTypeTextView, userVehicleTypeTextView, headerTextView;
    ImageView back_image_button, filterImageView;
    Button assignButton, un_assignButton;

    String userId;

    //Selected Vehicle
    VehicleMutiselectAdapter vehicleMutiselectAdapter;
    AVLoadingIndicatorView avi_progress;

    //Selected Vehicle
    SearchView vehicleSearchView;
    CheckBox selectAllVehicleCheckbox;

    /**
     * isSelectVehicle remembers the select-all state so a reopened dialog restores its checkbox;
     * checkCustom and isSelectAlert are not read anywhere in this class.
     */
    Boolean checkCustom = false, isSelectVehicle = false, isSelectAlert = false;
    /**
     * Comma-separated device ids kept apart per mode, so choosing vehicles to unassign does not
     * overwrite the pending assign list and the reverse.
     */
    String selectAssignVehicleDeviceId = "", selectUn_AssignVehicleDeviceId = "";
    AlertDialog.Builder builder;
    /**
     * Replaced on each successful fetch; the adapter, the select-all loop and the OK button all
     * read and flag entries of this same list.
     */
    List<ReturnJson> groupVehicleReturnJsonList;
    int vehicleCount;
    AlertDialog alertDialog;
    UserPreference userPreference;
    /**
     * Mode chosen by the last label tapped; the dialog's button handlers read this field, not the
     * parameter of getAssignVehicleData, to decide which id string and label to update.
     */
    String inverse_user;
    /**
     * Gates the dialog so only a fetch started by a label tap opens it; refreshes started from
     * inside the dialog leave it false and only reload the list.
     */
    Boolean openDialog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_vehicle_assignment);
        Objects.requireNonNull(getSupportActionBar()).hide();
        userPreference = new UserPreference(this);

        // May be null if the launching intent carries no "userId" extra; it is passed unchanged to
        // both API calls.
        userId = getIntent().getStringExtra("userId");
        groupVehicleTypeTextView = findViewById(R.id.groupVehicleTypeTextView);
        userVehicleTypeTextView = findViewById(R.id.userVehicleTypeTextView);

        assignButton = findViewById(R.id.assignButton);
        un_assignButton = findViewById(R.id.un_assignButton);
        back_image_button = findViewById(R.id.back_image_button);
        filterImageView = findViewById(R.id.filterImageView);
        headerTextView = findViewById(R.id.headerTextView);

        avi_progress = findViewById(R.id.avi_progress);

        headerTextView.setText(getString(R.string.vehicle_assignment));
        filterImageView.setVisibility(View.INVISIBLE);

        back_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() after onBackPressed() makes sure this screen closes even when the back
                // handling would not.
                onBackPressed();
                finish();
            }
        });

        groupVehicleTypeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openDialog = true;
                // "1" drives the assign flow through the group label; the other label uses "0" for
                // the unassign flow.
                inverse_user = "1";
                getAssignVehicleData(inverse_user);
            }
        });

        userVehicleTypeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openDialog = true;
                inverse_user = "0";
                getAssignVehicleData(inverse_user);
            }
        });

        assignButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Posts whatever selectAssignVehicleDeviceId holds at tap time, which is empty
                // until the dialog's OK has collected at least one id.
                assignVehicleToUser("1");
            }
        });

        un_assignButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                assignVehicleToUser("0");
            }
        });

    }

    //Get Assign vehicle Data API calling
    private void getAssignVehicleData(final String inverse_user) {

        avi_progress.setVisibility(View.VISIBLE);
        final ApiInterface apiService = ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class);
        // Sends the "search" action with the mode flag and target user id; the "1" argument is
        // sent as a fixed value.
        Call<AssignVehicle> call = apiService.getAssignVehicleData("search", userPreference.getData("UserName"), userPreference.getData("HashKey"), "1", inverse_user, userId);
        call.enqueue(new Callback<AssignVehicle>() {
            @Override
            public void onResponse(Call<AssignVehicle> call, Response<AssignVehicle> response) {
                // A null body, for example from an HTTP error, is routed through onFailure so the
                // loading indicator is still hidden.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                avi_progress.setVisibility(View.GONE);

                // A result of 0 means success; any other result only shows the server message and
                // leaves the previous list in place.
                if (response.body().getResult() == 0) {

                    groupVehicleReturnJsonList = new ArrayList<>();
                    groupVehicleReturnJsonList.addAll(response.body().getData());

                    // Both branches act the same; whether a dialog opens depends only on
                    // openDialog.
                    if (inverse_user.equalsIgnoreCase("1")) {

                        if (openDialog) {
                            dialogSelectVehicleDialog();
                        }
                    } else {

                        if (openDialog) {
                            dialogSelectVehicleDialog();
                        }
                    }


                } else {
                    CustomToast.showToastMessage(VehicleAssignmentActivity.this, response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<AssignVehicle> call, Throwable t) {
                avi_progress.setVisibility(View.GONE);
            }
        });

    }

    //Open Dialog Vehicle List
    private void dialogSelectVehicleDialog() {
        // Cleared at once so later background refreshes of the list do not stack a second dialog.
        openDialog = false;
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.vehicle_select_with_search_layout, viewGroup, false);
        selectVehicleRecyclerView = dialogView.findViewById(R.id.selectVehicleRecyclerView);

        final Button cancelButton, okButton;
        cancelButton = dialogView.findViewById(R.id.cancel_button);
        okButton = dialogView.findViewById(R.id.ok_button);

        vehicleSearchView = dialogView.findViewById(R.id.vehicleSearchView);

        vehicleSearchView.setClickable(false);
        vehicleSearchView.setOnQueryTextListener(this);
        selectAllVehicleCheckbox = dialogView.findViewById(R.id.selectAllVehicleCheckbox);

        // Restores the select-all box from the last state the user set, not from the flags of the
        // freshly loaded rows.
        if (isSelectVehicle) {
            selectAllVehicleCheckbox.setChecked(true);
        } else {
            selectAllVehicleCheckbox.setChecked(false);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        selectVehicleRecyclerView.setLayoutManager(layoutManager);

        // The adapter receives this activity as its listener, so row taps come back to
        // onSelectVehicle with positions into groupVehicleReturnJsonList.
        vehicleMutiselectAdapter = new VehicleMutiselectAdapter(getApplicationContext(), groupVehicleReturnJsonList, this);
        selectVehicleRecyclerView.setAdapter(vehicleMutiselectAdapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);

        // Kept local and final so the button handlers below dismiss this dialog instance; the
        // alertDialog field is not touched.
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clears every row flag; notifyDataSetChanged runs once per row, so the list
                // redraws after each change.
                for (int i = 0; i < groupVehicleReturnJsonList.size(); i++) {

                    groupVehicleReturnJsonList.get(i).setSelectVehicle(false);
                    vehicleMutiselectAdapter.notifyDataSetChanged();
                }

                // Cancel discards the current mode's id string, resets its label to the plain
                // "select vehicle" text and refetches that mode's list with openDialog false, so
                // no new dialog appears.
                if (inverse_user.equalsIgnoreCase("1")) {

                    selectAssignVehicleDeviceId = "";
                    isSelectVehicle = false;
                    String selectVehicle = getApplicationContext().getResources().getString(R.string.select_vehicle);
                    groupVehicleTypeTextView.setText(selectVehicle);
                    alertDialog.dismiss();

                    getAssignVehicleData("1");

                } else {

                    selectUn_AssignVehicleDeviceId = "";
                    isSelectVehicle = false;
                    String selectVehicle = getApplicationContext().getResources().getString(R.string.select_vehicle);
                    userVehicleTypeTextView.setText(selectVehicle);
                    alertDialog.dismiss();
                    getAssignVehicleData("0");

                }

            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Rebuilds the current mode's id string from scratch, so unchecking rows and
                // pressing OK again drops them.
                vehicleCount = 0;
                if (inverse_user.equalsIgnoreCase("1")) {
                    selectAssignVehicleDeviceId = "";
                } else {
                    selectUn_AssignVehicleDeviceId = "";
                }
                try {

                    // With rows holding device ids "12" and "34" checked, the string grows to
                    // "12,34," and vehicleCount reaches 2.
                    for (int i = 0; i < groupVehicleReturnJsonList.size(); i++) {

                        if (groupVehicleReturnJsonList.get(i).getSelectVehicle()) {

                            if (inverse_user.equalsIgnoreCase("1")) {
                                selectAssignVehicleDeviceId = selectAssignVehicleDeviceId + groupVehicleReturnJsonList.get(i).getDeviceId() + ",";
                            } else {
                                selectUn_AssignVehicleDeviceId = selectUn_AssignVehicleDeviceId + groupVehicleReturnJsonList.get(i).getDeviceId() + ",";
                            }

                            vehicleCount++;
                        }
                    }


                    if (inverse_user.equalsIgnoreCase("1")) {

                        // Trims the trailing comma, giving "12,34", and the label shows the select
                        // text followed by " 2". With nothing checked the string is empty,
                        // substring(0, -1) throws, the catch logs it and the label keeps its old
                        // text.
                        selectAssignVehicleDeviceId = selectAssignVehicleDeviceId.substring(0, selectAssignVehicleDeviceId.length() - 1);
                        String selectVehicle = getApplicationContext().getResources().getString(R.string.select_vehicle);
                        groupVehicleTypeTextView.setText(selectVehicle + " " + vehicleCount);
                    } else {

                        selectUn_AssignVehicleDeviceId = selectUn_AssignVehicleDeviceId.substring(0, selectUn_AssignVehicleDeviceId.length() - 1);
                        String selectVehicle = getApplicationContext().getResources().getString(R.string.select_vehicle);
                        userVehicleTypeTextView.setText(selectVehicle + " " + vehicleCount);
                    }

                } catch (Exception e) {
                    Log.e("String", "error" + e);
                }
                alertDialog.dismiss();

                // Refreshes with mode "1" whichever mode was active; openDialog is false here, so
                // the list reloads without opening a dialog.
                getAssignVehicleData("1");

            }
        });

        //Select All Vehicle on List
        selectAllVehicleCheckbox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Setting every row's flag at once keeps OK's collection loop consistent with what
                // the box shows.
                if (selectAllVehicleCheckbox.isChecked()) {

                    for (int i = 0; i < groupVehicleReturnJsonList.size(); i++) {

                        groupVehicleReturnJsonList.get(i).setSelectVehicle(true);
                        vehicleMutiselectAdapter.notifyDataSetChanged();
                    }

                    isSelectVehicle = true;

                } else {
                    for (int i = 0; i < groupVehicleReturnJsonList.size(); i++) {

                        groupVehicleReturnJsonList.get(i).setSelectVehicle(false);
                        vehicleMutiselectAdapter.notifyDataSetChanged();
                    }

                    isSelectVehicle = false;
                }
            }
        });
    }

    //Selected Check Vehicle
    @Override
    public void onSelectVehicle(int position, boolean response) {

        // Stores the row's new checked state on the shared list entry that OK reads later.
        groupVehicleReturnJsonList.get(position).setSelectVehicle(response);
        vehicleMutiselectAdapter.notifyDataSetChanged();

        // Any single-row change unticks select-all, even when the change checks a row;
        // isSelectVehicle is left as it was.
        if (selectAllVehicleCheckbox.isChecked()) {

            selectAllVehicleCheckbox.setChecked(false);
        }
    }

    //Selected Alert Check
    @Override
    public void onSelectAlertType(int position, boolean response) {
    }

    //Search Filter
    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Filtering is delegated to the adapter on every keystroke; returning false lets the
        // SearchView keep its default behaviour.
        vehicleMutiselectAdapter.filter(s);
        return false;
    }

    //Assign vehicle to User API calling
    public void assignVehicleToUser(String inverse_user) {
        avi_progress.setVisibility(View.VISIBLE);
        final ApiInterface apiInterface = ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class);
        Call<AddNewUser> call;
        // The mode decides which of the two stored id strings is posted; both requests use the
        // "vehicleassign" action and the same credentials.
        if (inverse_user.equalsIgnoreCase("1")) {
            call = apiInterface.assignVehicleToUser("vehicleassign", inverse_user, selectAssignVehicleDeviceId, userId, "1", userPreference.getData("UserName"), userPreference.getData("HashKey"));
        } else {

            call = apiInterface.assignVehicleToUser("vehicleassign", inverse_user, selectUn_AssignVehicleDeviceId, userId, "1", userPreference.getData("UserName"), userPreference.getData("HashKey"));
        }

        call.enqueue(new Callback<AddNewUser>() {
            @Override
            public void onResponse(Call<AddNewUser> call, Response<AddNewUser> response) {
                // As in the fetch, a missing body is handled as a failure so the loading indicator
                // is always hidden.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                avi_progress.setVisibility(View.GONE);

                // Success and error both end in a toast with the server's message; the stored id
                // strings and labels are not cleared after the call.
                if (response.body().getResult() == 0) {

                    CustomToast.showToastMessage(VehicleAssignmentActivity.this, response.body().getMessage());

                } else {
                    CustomToast.showToastMessage(VehicleAssignmentActivity.this, response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<AddNewUser> call, Throwable t) {
                avi_progress.setVisibility(View.GONE);
            }
        });

    }

}
