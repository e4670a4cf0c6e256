/*
 * Lets a user choose tracking devices and a number of months, prices the licence renewal with its
 * taxes, and submits it either as a direct quota request or through a Razorpay payment. On start
 * it loads the account's renewal details (unit rate, taxes, billing scheme, user groups) and the
 * device list. Ticking devices changes a device count and a comma list of device ids, the month
 * spinner sets the period, and both call setpaymentAmount to recompute the total. The pay button
 * branches on the billing scheme: scheme "1" sends the request straight to the server, while
 * scheme "2" fetches a payment order, opens checkout and reports a successful payment back. Values
 * such as the total, the device count and the ids returned with the order live in fields, which
 * carry them from one asynchronous callback to the next.
 */
package app.georadius.geotrack.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.georadius.geotrack.R;
import app.georadius.geotrack.adapter.DeviceLicenseAdapter;
import app.georadius.geotrack.adapter.RenewVehicleAdapter;
import app.georadius.geotrack.adapter.VehicleTypeAdapter;
import app.georadius.geotrack.adapter.VehicleMutiselectAdapter;
import app.georadius.geotrack.api.ApiClient;
import app.georadius.geotrack.api.ApiInterface;
import app.georadius.geotrack.callBack.OnDeviceSelectedListener;
import app.georadius.geotrack.callBack.OnSelectVehicleListener;
import app.georadius.geotrack.common.CustomToast;
import app.georadius.geotrack.common.UserPreference;
import app.georadius.geotrack.dao_class.PrePayment;
import app.georadius.geotrack.dao_class.Qutorequest;
import app.georadius.geotrack.dao_class.RenewLicenceDetails;
import app.georadius.geotrack.dao_class.ReturnJson;
import app.georadius.geotrack.dao_class.UserGroupSearch;
import app.georadius.geotrack.dao_class.VehicleListData;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is the listener for search text, Razorpay results, the month spinner and both
 * adapters' selection callbacks, so every user choice comes back into this activity's fields.
 */
public class RenewLicenseActivity extends AppCompatActivity implements SearchView.OnQueryTextListener,
        PaymentResultWithDataListener, OnSelectVehicleListener, AdapterView.OnItemSelectedListener,
        OnDeviceSelectedListener {
    TextView vehicleTypeTextView, noDataTextView, amount_payableTextView, totalTextView;
    /**
     * bill_scheme comes from the renewal details and picks the pay path. requestquota_id and
     * device_ids come from the payment order and are sent back to the server after checkout
     * succeeds.
     */
    String firstName, email, phone, userId, userName, bill_scheme, requestquota_id, device_ids;
    Spinner monthTypeSoinner, select_vehicle_spinner;
    List<String> monthList;
    DeviceLicenseAdapter deviceLicenseAdapter;
    AlertDialog alertDialog;
    AlertDialog.Builder builder;
    CheckBox selectAllVehicleCheckbox;
    Button payButton;
    RecyclerView selectVehicleRecyclerView, deviceListRecyclerView;
    VehicleMutiselectAdapter vehicleMutiselectAdapter;
    RenewVehicleAdapter renewVehicleAdapter;
    VehicleTypeAdapter vehicleAdapter;
    /**
     * Devices in displayed (colour) order; positions passed back by the device adapter index into
     * this list.
     */
    List<ReturnJson> vehicleNameList;
    /**
     * Device list in the order the server returned it, before the colour ordering.
     */
    List<ReturnJson> sort_vehicleNameList;
    /**
     * Payment id from the payment order response; it is sent again with the success report.
     */
    String paymentId;
    UserPreference userPreference;
    ProgressDialog progressDialog;
    Boolean isSelectVehical = false;
    ImageView searchIcon, filterImageView;
    SearchView vehicleSearchView;
    FloatingActionButton search_fab;
    AVLoadingIndicatorView avi_progress;
    /**
     * User whose devices are listed. An empty string asks for every user's devices, which is both
     * the starting state and the select-all choice.
     */
    String selectUserId = "";
    int vehicleCount = 0;
    /**
     * unitValue counts the ticked devices and month is the chosen period from 1 to 12. pay_value
     * is the whole part of the total times 100, so a total of 141.6 gives 14100.
     */
    int month = 1, unitValue = 0, pay_value;
    String unitRate, taxName, taxValue, taxNameSecond, taxValueSecond, taxNameThird, taxValueThird,
            taxNameFourth, taxValueFourth;
    /**
     * Per-tax amounts and the taxed total from the last setpaymentAmount run; total is the amount
     * sent to the server.
     */
    double taxFourth = 0.0, taxThird = 0.0, taxSecond = 0.0, taxFirst = 0.0, total;
    /**
     * Formats the total with two decimals, for example 141.6 becomes "141.60".
     */
    DecimalFormat decimalFormat = new DecimalFormat("#.00");
    /**
     * Ticked device ids, each followed by a comma, for example "11,42,"; the request methods cut
     * the last comma before sending.
     */
    String selectUserIds = "";
    List<UserGroupSearch> userGroupSearchList;
    List<String> srting_userGroupSearchList;
    Boolean checkSearchStatus = false;
    /**
     * "1" sends search text to the user-group dialog's adapter; any other value sends it to the
     * device list adapter.
     */
    String searchType = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renew_license);
        // Preloads the checkout so that opening it later is quicker.
        Checkout.preload(getApplicationContext());
        userPreference = new UserPreference(this);
        getSupportActionBar().hide();
        avi_progress = findViewById(R.id.avi_progress);
        progressDialog = new ProgressDialog(this);
        deviceListRecyclerView = findViewById(R.id.deviceListRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        deviceListRecyclerView.setLayoutManager(layoutManager);
        vehicleTypeTextView = findViewById(R.id.vehicleTypeTextView);
        monthTypeSoinner = (Spinner) findViewById(R.id.monthTypeSoinner);
        amount_payableTextView = findViewById(R.id.amount_payableTextView);
        totalTextView = findViewById(R.id.totalTextView);
        noDataTextView = findViewById(R.id.noDataTextView);
        searchIcon = findViewById(R.id.searchIcon);
        vehicleSearchView = findViewById(R.id.vehicleSearchView);
        payButton = (Button) findViewById(R.id.payButton);
        filterImageView = findViewById(R.id.filterImageView);
        search_fab = findViewById(R.id.search_fab);
        // The request is asynchronous, so unitRate and the tax fields stay null until it answers;
        // onItemSelected checks for that.
        getRenewLicenceDetails();
        monthTypeSoinner.setOnItemSelectedListener(this);
        monthList = new ArrayList<>();
        monthList.add("1");
        monthList.add("2");
        monthList.add("3");
        monthList.add("4");
        monthList.add("5");
        monthList.add("6");
        monthList.add("7");
        monthList.add("8");
        monthList.add("9");
        monthList.add("10");
        monthList.add("11");
        monthList.add("12");
        // The spinner's items are the month counts 1 to 12; onItemSelected reads the chosen count
        // back from monthList.
        ArrayAdapter adapter = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_spinner_item, monthList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        monthTypeSoinner.setAdapter(adapter);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scheme comes from the renewal details: "2" pays first through checkout, "1"
                // sends the quota request without payment, and any other value does nothing.
                if (bill_scheme.equalsIgnoreCase("2")) {
                    getPrePaymentDetails();
                }
                if (bill_scheme.equalsIgnoreCase("1")) {
                    addVehicleDirectly();
                }
            }
        });

        // Tapping the user label does nothing; users are chosen through the filter icon.
        vehicleTypeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        filterImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting searchType before the dialog opens makes the dialog's search box filter
                // the user groups.
                searchType = "1";
                getRenewLicenceDetails();
                openDialogBox();
            }
        });
        // selectUserId is still empty here, so the first list shows all users' devices.
        getDeviceData();
        vehicleSearchView.setOnQueryTextListener(this);
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchType = "0";
                // Each tap toggles the device search box; searchType "0" routes its text to the
                // device list.
                if (!checkSearchStatus) {
                    checkSearchStatus = true;
                    vehicleSearchView.setVisibility(View.VISIBLE);
                } else {
                    checkSearchStatus = false;
                    vehicleSearchView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Asks the server for a payment order covering the current total, device count and months. The
     * result is then passed to startPayment. The progress indicator stays visible on success, and
     * the payment callbacks hide it.
     */
    public void getPrePaymentDetails() {
        avi_progress.setVisibility(View.VISIBLE);
        // Drop the trailing comma of the selected device id list
        if (selectUserIds.endsWith(",")) {
            selectUserIds = selectUserIds.substring(0, selectUserIds.length() - 1);
        }
        ApiInterface apiInterface = ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class);
        // The description is built from the counts, for example 3 devices for 2 months gives "3
        // VTS Licences For 2 months.".
        Call<PrePayment> call = apiInterface.getPrePaymentData("payment_order", String.valueOf(total),
                String.valueOf(unitValue), String.valueOf(month), userPreference.getData("DomainName"), firstName,
                unitValue + " " + "VTS" + ' ' + "Licences" + ' ' + "For" + ' ' + month + ' ' + "months.", email,
                phone, selectUserIds, userName, userPreference.getData("HashKey"));
        call.enqueue(new Callback<PrePayment>() {
            @Override
            public void onResponse(Call<PrePayment> call, Response<PrePayment> response) {
                // Result 0 means the order was created. The request quota id, device ids and
                // payment id are kept in fields because getSuccessBackendResponce sends them again
                // after checkout.
                if (response.body().getResult() == 0) {
                    String orderId = response.body().getData().getOrderId();
                    String key_Description = response.body().getData().getDescription();
                    String key_amount = String.valueOf(response.body().getData().getAmount());
                    paymentId = String.valueOf(response.body().getData().getPaymentId());
                    String merchant_order_id = String.valueOf(response.body().getData().getNotes().getMerchantOrderId());
                    requestquota_id = response.body().getData().getRequestquotaId();
                    device_ids = response.body().getData().getDeviceIds();
                    startPayment(orderId, key_Description, key_amount, paymentId, merchant_order_id);
                } else {
                    CustomToast.showToastMessage(RenewLicenseActivity.this, response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<PrePayment> call, Throwable t) {
                avi_progress.setVisibility(View.GONE);
                CustomToast.showToastMessage(RenewLicenseActivity.this, getString(R.string.errorText));
            }
        });
    }

    /**
     * Sends the device count, months and device ids as a quota request with no payment step, used
     * when the billing scheme is "1".
     */
    private void addVehicleDirectly() {
        try {
            avi_progress.setVisibility(View.VISIBLE);
            // Drop the trailing comma of the selected device id list
            if (selectUserIds.endsWith(",")) {
                selectUserIds = selectUserIds.substring(0, selectUserIds.length() - 1);
            }
            ApiInterface apiInterface = ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class);
            Call<Qutorequest> call = apiInterface.editVehicleDirectly("edit_device_quota", String.valueOf(unitValue),
                    String.valueOf(month), selectUserIds, userPreference.getData("UserName"), userPreference.getData("HashKey"));
            call.enqueue(new Callback<Qutorequest>() {
                @Override
                public void onResponse(Call<Qutorequest> call, Response<Qutorequest> response) {
                    avi_progress.setVisibility(View.GONE);
                    // On result 0 the screen closes. Otherwise the server's message is shown and
                    // the selection stays as it was.
                    if (response.body().getResult() == 0) {
                        CustomToast.showToastMessage(RenewLicenseActivity.this, "Quota Request sent for approval.");
                        onBackPressed();
                        finish();
                    } else {
                        CustomToast.showToastMessage(RenewLicenseActivity.this, response.body().getMessage());
                    }
                }

                @Override
                public void onFailure(Call<Qutorequest> call, Throwable t) {
                    avi_progress.setVisibility(View.GONE);
                    CustomToast.showToastMessage(RenewLicenseActivity.this, getString(R.string.errorText));
                }
            });
        } catch (Exception ae) {
            Log.e("Error", "Value" + ae);
        }
    }

    /**
     * Loads the account's renewal settings: the user groups for the filter dialog, the unit rate,
     * contact details, billing scheme and up to four taxes. It ends by recomputing the amount with
     * them.
     */
    private void getRenewLicenceDetails() {
        try {
            avi_progress.setVisibility(View.VISIBLE);
            ApiInterface apiInterface = ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class);
            Call<RenewLicenceDetails> call = apiInterface.getRenewLicenceDetails("renew_licence_details",
                    userPreference.getData("UserName"), userPreference.getData("HashKey"));
            call.enqueue(new Callback<RenewLicenceDetails>() {
                @Override
                public void onResponse(Call<RenewLicenceDetails> call, Response<RenewLicenceDetails> response) {
                    avi_progress.setVisibility(View.GONE);
                    if (response.body().getResult() == 0) {
                        userGroupSearchList = new ArrayList<>();
                        srting_userGroupSearchList = new ArrayList<>();
                        userGroupSearchList.addAll(response.body().getData().getUserGroupSearch());
                        // "All" is placed at index 0, ahead of one email per user group, so the
                        // string list is one longer than userGroupSearchList.
                        srting_userGroupSearchList.add(0, "All");
                        for (int i = 0; i < userGroupSearchList.size(); i++) {
                            srting_userGroupSearchList.add(userGroupSearchList.get(i).getEmail());
                        }
                        unitRate = response.body().getData().getUnitRate();
                        // A unit rate of "0" from the server is replaced with "20" before any
                        // price is computed.
                        if (unitRate.equalsIgnoreCase("0")) {
                            unitRate = "20";
                        }
                        firstName = response.body().getData().getUserName();
                        userId = response.body().getData().getUserId();
                        phone = response.body().getData().getUserPhone();
                        email = response.body().getData().getUserEmail();
                        userName = response.body().getData().getUserName();
                        bill_scheme = response.body().getData().getQuotaScheme();
                        String taxNames = response.body().getData().getTaxName();
                        String taxValues = response.body().getData().getTaxValue();
                        // Names and values are split on commas and paired by position, for example
                        // names "A,B" with values "9,9" fill the first two slots with A at 9 and B
                        // at 9. Only lists of one to four entries fill the slots, and a null name
                        // list leaves all slots as they were.
                        if (taxNames != null) {
                            String[] taxNameArray = taxNames.split(",");
                            String[] taxValueArray = taxValues.split(",");
                            if (taxNameArray.length == 1) {
                                taxName = taxNameArray[0];
                                taxValue = taxValueArray[0];
                            }
                            if (taxNameArray.length == 2) {
                                taxName = taxNameArray[0];
                                taxValue = taxValueArray[0];
                                taxNameSecond = taxNameArray[1];
                                taxValueSecond = taxValueArray[1];
                            }
                            if (taxNameArray.length == 3) {
                                taxName = taxNameArray[0];
                                taxValue = taxValueArray[0];
                                taxNameSecond = taxNameArray[1];
                                taxValueSecond = taxValueArray[1];
                                taxNameThird = taxNameArray[2];
                                taxValueThird = taxValueArray[2];
                            }
                            if (taxNameArray.length == 4) {
                                taxName = taxNameArray[0];
                                taxValue = taxValueArray[0];
                                taxNameSecond = taxNameArray[1];
                                taxValueSecond = taxValueArray[1];
                                taxNameThird = taxNameArray[2];
                                taxValueThird = taxValueArray[2];
                                taxNameFourth = taxNameArray[3];
                                taxValueFourth = taxValueArray[3];
                            }
                        }
                        // Runs here so the amount shown uses the newly loaded rate and taxes.
                        setpaymentAmount();
                    } else {
                        CustomToast.showToastMessage(RenewLicenseActivity.this, response.body().getMessage());
                    }
                }

                @Override
                public void onFailure(Call<RenewLicenceDetails> call, Throwable t) {
                    avi_progress.setVisibility(View.GONE);
                }
            });
        } catch (Exception ex) {
            Log.e("Error", "Value" + ex);
        }
    }

    /**
     * Builds and shows the user-group dialog. Picking a row calls back into
     * selectRenewLicenseDevice, which reloads the devices for that user, and the select-all box
     * goes back to all users.
     */
    private void openDialogBox() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.license_renew_layout, viewGroup, false);
        selectVehicleRecyclerView = dialogView.findViewById(R.id.selectVehicleRecyclerView);
        Button cancel_button = dialogView.findViewById(R.id.cancel_button);
        Button ok_button = dialogView.findViewById(R.id.ok_button);
        SearchView searchView = dialogView.findViewById(R.id.searchView);
        // The dialog's search box shares this activity's query listener; searchType "1" sends its
        // text to renewVehicleAdapter.
        searchView.setOnQueryTextListener(this);
        selectAllVehicleCheckbox = (CheckBox) dialogView.findViewById(R.id.selectAllVehicleCheckbox);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        selectVehicleRecyclerView.setLayoutManager(layoutManager);
        // The adapter lists userGroupSearchList from the last renewal-details response and reports
        // picks to this activity.
        renewVehicleAdapter = new RenewVehicleAdapter(getApplicationContext(), userGroupSearchList, this);
        Log.d("Select", "VehicleData" + vehicleNameList);
        selectVehicleRecyclerView.setAdapter(renewVehicleAdapter);
        builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        alertDialog = builder.create();
        alertDialog.show();
        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        // Select-all clears the user filter, reloads all devices and sets the device count back to
        // zero, so the amount returns to zero before the dialog closes.
        selectAllVehicleCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vehicleTypeTextView.setText(R.string.allText);
                selectUserId = "";
                getDeviceData();
                unitValue = 0;
                setpaymentAmount();
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Loads the devices of selectUserId (all users when empty). It then builds vehicleNameList in
     * colour order and sets a new adapter, which clears any ticks in the list shown.
     */
    private void getDeviceData() {
        avi_progress.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class);
        Call<VehicleListData> call = apiInterface.getSearchVehicleType("search_json", selectUserId,
                userPreference.getData("UserName"), userPreference.getData("HashKey"));
        call.enqueue(new Callback<VehicleListData>() {
            @Override
            public void onResponse(Call<VehicleListData> call, Response<VehicleListData> response) {
                avi_progress.setVisibility(View.GONE);
                int status = response.body().getResult();
                if (status == 0) {
                    noDataTextView.setVisibility(View.GONE);
                    vehicleNameList = new ArrayList<>();
                    sort_vehicleNameList = new ArrayList<>();
                    sort_vehicleNameList.addAll(response.body().getData().getReturnJson());
                    // List devices ordered by status colour: red, then yellow, then green
                    for (int i = 0; i < sort_vehicleNameList.size(); i++) {
                        if (sort_vehicleNameList.get(i).getDataColor().equalsIgnoreCase("bg-red")) {
                            vehicleNameList.add(sort_vehicleNameList.get(i));
                        }
                    }
                    for (int i = 0; i < sort_vehicleNameList.size(); i++) {
                        if (sort_vehicleNameList.get(i).getDataColor().equalsIgnoreCase("bg-yellow")) {
                            vehicleNameList.add(sort_vehicleNameList.get(i));
                        }
                    }
                    // Each pass keeps the server's order within one colour; an entry whose colour
                    // is none of the three is not added.
                    for (int i = 0; i < sort_vehicleNameList.size(); i++) {
                        if (sort_vehicleNameList.get(i).getDataColor().equalsIgnoreCase("bg-green")) {
                            vehicleNameList.add(sort_vehicleNameList.get(i));
                        }
                    }
                    deviceLicenseAdapter = new DeviceLicenseAdapter(getApplicationContext(), vehicleNameList, RenewLicenseActivity.this);
                    deviceListRecyclerView.setAdapter(deviceLicenseAdapter);
                } else {
                    // On a non-zero result an empty adapter replaces the old one, so earlier rows
                    // do not stay on screen next to the no-data text.
                    noDataTextView.setVisibility(View.VISIBLE);
                    vehicleNameList = new ArrayList<>();
                    deviceLicenseAdapter = new DeviceLicenseAdapter(getApplicationContext(), vehicleNameList, RenewLicenseActivity.this);
                    deviceListRecyclerView.setAdapter(deviceLicenseAdapter);
                    deviceLicenseAdapter.notifyDataSetChanged();
                    CustomToast.showToastMessage(RenewLicenseActivity.this, response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<VehicleListData> call, Throwable t) {
                avi_progress.setVisibility(View.GONE);
                noDataTextView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The two search boxes share this method, and searchType picks which adapter receives the
        // text.
        if (searchType.equalsIgnoreCase("1")) {
            renewVehicleAdapter.filter(newText);
        } else {
            deviceLicenseAdapter.filter(newText);
        }
        return false;
    }

    /**
     * Sets the tick on the entry at that position. It also clears the select-all box, because a
     * single change means the whole list is no longer selected.
     */
    @Override
    public void onSelectVehicle(int position, boolean vehicle) {
        vehicleNameList.get(position).setSelectVehicle(vehicle);
        vehicleMutiselectAdapter.notifyDataSetChanged();
        if (selectAllVehicleCheckbox.isChecked()) {
            selectAllVehicleCheckbox.setChecked(false);
        }
    }

    @Override
    public void onSelectAlertType(int alertTypeId, boolean reset) {
    }


    /**
     * Only the month spinner is handled. The spinner can report its first selection before the
     * renewal details arrive, so the amount is recomputed only once unitRate is set.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (adapterView.getId() == R.id.monthTypeSoinner) {
            month = Integer.valueOf(String.valueOf(monthList.get(i).toString()));
            if (unitRate != null) {
                setpaymentAmount();
            }
        }
    }


    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Stores the tick, then rebuilds selectUserIds from every ticked entry instead of editing it,
     * so the order follows vehicleNameList. For example, ticking ids 11 and 42 gives "11,42,".
     */
    @Override
    public void selectDevicesStatus(int position, boolean status) {
        vehicleNameList.get(position).setSelectVehicle(status);
        deviceLicenseAdapter.notifyDataSetChanged();
        selectUserIds = "";
        for (int i = 0; i < vehicleNameList.size(); i++) {
            if (vehicleNameList.get(i).getSelectVehicle()) {
                selectUserIds = selectUserIds + vehicleNameList.get(i).getDeviceId() + ",";
            }
        }
        // The count moves by one for each tick or untick and the amount is recomputed from it.
        if (status) {
            unitValue++;
            setpaymentAmount();
        } else {
            unitValue--;
            setpaymentAmount();
        }
    }

    /**
     * Called from the dialog when a user is picked. It lists only that user's devices, shows the
     * user's name, and closes the dialog.
     */
    @Override
    public void selectRenewLicenseDevice(int position, String userID, String UserName) {
        selectUserId = userID;
        vehicleTypeTextView.setText(UserName);
        getDeviceData();
        alertDialog.dismiss();
    }

    /**
     * Computes units times months times the unit rate, adds each tax as a percentage of that base,
     * and shows both the breakdown and the total. For example 3 devices, 2 months and rate "20"
     * give 120; one tax of "18" adds 21.6, for a total of 141.6 shown as "Total: ₹ 141.60".
     */
    private void setpaymentAmount() {
        try {
            double total_amount = Double.valueOf(unitValue) * month * Double.valueOf(unitRate);
            // With no first tax the first amount is zero and only the base is shown.
            if (taxValue != null) {
                taxFirst = (Double.valueOf(taxValue) * total_amount) / 100;
                amount_payableTextView.setText("Amount Payable: " + String.valueOf(total_amount) + "+" + taxName + "@" + taxValue + "%" + " " + "(" + taxFirst + ")");
            } else {
                Double value = 0.0;
                taxFirst = (value * total_amount) / 100;
                amount_payableTextView.setText("Amount Payable: " + String.valueOf(total_amount));
            }
            // Each further tax rewrites the label with every tax up to and including itself, so
            // the last tax present decides the final text.
            if (taxValueSecond != null) {
                taxSecond = (Double.valueOf(taxValueSecond) * total_amount) / 100;
                amount_payableTextView.setText("Amount Payable: " + String.valueOf(total_amount) + "+" +
                        taxName + "@" + taxValue + "%" + " " + "(" + taxFirst + ")" + "+" + taxNameSecond + "@" + taxValueSecond + "%" + " " + "(" + taxSecond + ")");
            }
            if (taxValueThird != null) {
                taxThird = (Double.valueOf(taxValueThird) * total_amount) / 100;
                amount_payableTextView.setText("Amount Payable: " + String.valueOf(total_amount) + "+" +
                        taxName + "@" + taxValue + "%" + " " + "(" + taxFirst + ")" + "+" + taxNameSecond + "@" + taxValueSecond + "%" + " " + "(" + taxSecond + ")" + "+" + taxNameThird + "@" + taxValueThird + "%" + " " + "(" + taxThird + ")");
            }
            if (taxValueFourth != null) {
                taxFourth = (Double.valueOf(taxValueFourth) * total_amount) / 100;
                amount_payableTextView.setText("Amount Payable: " + String.valueOf(total_amount) + "+" +
                        taxName + "@" + taxValue + "%" + " " + "(" + taxFirst + ")" + "+" + taxNameSecond + "@" + taxValueSecond + "%" + " " + "(" + taxSecond + ")" + "+" + taxNameThird + "@" + taxValueThird + "%" + " " + "(" + taxThird + ")" + "+" + taxNameFourth + "@" + taxValueFourth + "%" + " " + "(" + taxFourth + ")");
            }
            // Taxes are all taken on the untaxed base, not compounded; for a base of 100 with two
            // taxes of 9, the total is 118.
            total = (total_amount + taxFirst + taxSecond + taxThird + taxFourth);
            // The cast drops the fraction before scaling, so 141.6 becomes 141 and then 14100.
            pay_value = (int) total;
            pay_value = pay_value * 100;
            totalTextView.setText("Total: \u20b9 " + decimalFormat.format(total));
        } catch (Exception e) {
            Log.e("Error", "Value" + e);
        }
    }

    /**
     * Opens Razorpay checkout for the server-made order. The amount comes from the order response,
     * not from the local total. The result arrives in onPaymentSuccess or onPaymentError because
     * this activity implements PaymentResultWithDataListener.
     */
    public void startPayment(String order_Id, String key_Description, String key_amount,
                             String paymentId, String merchant_order_id) {
        Checkout checkout = new Checkout();
        try {
            JSONObject options = new JSONObject();
            options.put("name", userPreference.getData("UserName"));
            options.put("description", key_Description);
            options.put("order_id", order_Id);
            options.put("currency", "INR");
            options.put("amount", key_amount);
            checkout.open(RenewLicenseActivity.this, options);
        } catch (Exception e) {
            Log.e("Payment", "Error in starting Razorpay Checkout", e);
        }
    }

    /**
     * Only the Razorpay payment id is passed on to the server report.
     */
    @Override
    public void onPaymentSuccess(String s, PaymentData paymentData) {
        avi_progress.setVisibility(View.GONE);
        String razorpayPaymentID = paymentData.getPaymentId();
        String materSignature = paymentData.getSignature();
        String razorpayOrderID = paymentData.getOrderId();
        getSuccessBackendResponce(razorpayPaymentID);
    }

    /**
     * Reports a completed payment to the server. It sends the Razorpay payment id along with the
     * total, device count and months, and the ids saved from the payment order.
     */
    private void getSuccessBackendResponce(String razorpayPaymentID) {
        progressDialog.show();
        // The blocking dialog stays up until the server answers, and both callbacks hide it.
        progressDialog.setMessage("Please do not press any button because " + ' ' + "your payment in process.");
        ApiInterface apiInterface = ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class);
        Call<Qutorequest> call = apiInterface.getSuccessData("order_success", razorpayPaymentID, String.valueOf(total),
                String.valueOf(unitValue), String.valueOf(month), requestquota_id, device_ids, paymentId, userName,
                userPreference.getData("HashKey"));
        call.enqueue(new Callback<Qutorequest>() {
            @Override
            public void onResponse(Call<Qutorequest> call, Response<Qutorequest> response) {
                progressDialog.hide();
                // On result 0 the server's message is shown and the screen closes. Otherwise only
                // the message is shown and the screen stays open.
                if (response.body().getResult() == 0) {
                    CustomToast.showToastMessage(RenewLicenseActivity.this, response.body().getMessage());
                    onBackPressed();
                    finish();
                } else {
                    CustomToast.showToastMessage(RenewLicenseActivity.this, response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<Qutorequest> call, Throwable t) {
                progressDialog.hide();
                CustomToast.showToastMessage(RenewLicenseActivity.this, getString(R.string.errorText));
            }
        });

    }


    /**
     * Hides the progress indicator left visible since the order request and shows the checkout's
     * error text.
     */
    @Override
    public void onPaymentError(int i, String s, PaymentData paymentData) {
        avi_progress.setVisibility(View.GONE);
        Toast.makeText(getApplicationContext(), s, Toast.LENGTH_LONG).show();
    }

}
