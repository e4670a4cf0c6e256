/*
 * Lets the user buy licence quota: the price is the unit count times the months times a per-unit
 * rate, plus up to four percentage taxes. On create it fetches billing details from the server.
 * The reply sets the rate, the user fields, the tax lists and the billing scheme, and it turns on
 * recalculation. After that, every edit of the unit field and every month selection recomputes the
 * shared total through setpaymentAmount. The pay button branches on the scheme. Scheme "1" files a
 * quota request directly. Scheme "2" creates a server payment order, opens Razorpay Checkout, and
 * on success reports the payment to the server along with ids saved from the order reply.
 */
package app.georadius.geotrack.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.georadius.geotrack.R;
import app.georadius.geotrack.api.ApiClient;
import app.georadius.geotrack.api.ApiInterface;
import app.georadius.geotrack.common.CustomToast;
import app.georadius.geotrack.common.InternetConnection;
import app.georadius.geotrack.common.UserPreference;
import app.georadius.geotrack.dao_class.PrePayment;
import app.georadius.geotrack.dao_class.Qutorequest;
import app.georadius.geotrack.dao_class.RenewLicenceDetails;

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
 * Razorpay delivers payment results through onPaymentSuccess and onPaymentError, and the month
 * spinner reports through onItemSelected.
 */
public class AddLicenseActivity extends AppCompatActivity implements PaymentResultWithDataListener, AdapterView.OnItemSelectedListener {
    UserPreference userPreference;
    Spinner monthTypeSoinner;
    TextView amount_payableTextView;
    EditText noUnitsEditText;
    String unitValue;
    /**
     * Starts at 1 to match the spinner's first entry, and is replaced by onItemSelected.
     */
    int month = 1;
    /**
     * Pre-tax amount plus every tax amount, as last computed by setpaymentAmount. It is sent as
     * text in both the payment_order and order_success requests.
     */
    double total;
    Button payButton;
    String taxName, taxValue, firstName, userId, phone, email, userName;
    /**
     * Stays false until billing details arrive. Recalculation needs unitRate, which is null before
     * then.
     */
    Boolean getValue = false;
    ProgressDialog progressDialog;
    List<String> monthList;
    String device_ids;
    String paymentId;
    /**
     * The total cut down to whole units, then multiplied by 100. For example, 236.9 becomes 236
     * and then 23600.
     */
    int pay_value;
    /**
     * The quota scheme from the billing reply. The pay button acts only on "1" or "2".
     */
    String bill_scheme;
    String taxNameSecond, taxNameThird, taxValueThird;
    /**
     * Each per-tax amount starts at 0, so a tax that never gets a value adds nothing to the total.
     */
    double taxFourth = 0;
    String taxValueSecond, taxNameFourth, taxValueFourth;
    double taxThird = 0, taxSecond = 0;
    TextView totalTextView;
    double taxFirst = 0;
    /**
     * The per-unit rate as text from the server, with "0" replaced by "20".
     */
    String unitRate;
    String requestquota_id;
    /**
     * Passed as the device id argument of the direct quota request and the payment order request;
     * starts empty.
     */
    String device_idData = "";
    /**
     * Shows two decimals, so 236 is shown as "236.00". Values below 1 get no leading zero, so 0.5
     * is shown as ".50".
     */
    DecimalFormat decimalFormat = new DecimalFormat("#.00");
    AVLoadingIndicatorView avi_progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_license);
        // Razorpay preloads its checkout resources here, so the later co.open has less to load.
        Checkout.preload(getApplicationContext());
        userPreference = new UserPreference(this);
        getSupportActionBar().hide();
        // Without a connection the user only sees a warning; the billing request below is still
        // sent.
        if (!InternetConnection.checkConnection(getApplicationContext()))
            CustomToast.showToastMessage(AddLicenseActivity.this, getString(R.string.checkInternetConnection));

        progressDialog = new ProgressDialog(this);
        noUnitsEditText = (EditText) findViewById(R.id.noUnitsEditText);
        monthTypeSoinner = (Spinner) findViewById(R.id.monthTypeSoinner);
        amount_payableTextView = findViewById(R.id.amount_payableTextView);
        totalTextView = findViewById(R.id.totalTextView);
        avi_progress = findViewById(R.id.avi_progress);
        payButton = (Button) findViewById(R.id.payButton);
        // Setting the adapter makes the spinner report its first selection. That sets month to 1,
        // and the recalculation is skipped because the billing details have not arrived yet.
        monthTypeSoinner.setOnItemSelectedListener(this);
        // The months 1 to 12 are stored as text; onItemSelected parses the chosen entry back into
        // an int.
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
        ArrayAdapter adapter = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_spinner_item, monthList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        monthTypeSoinner.setAdapter(adapter);
        // The request runs asynchronously, so the tax fields, unitRate and bill_scheme stay unset
        // until its callback runs.
        getTaxAmount();
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scheme "2" pays online first; scheme "1" files the request without payment. Any
                // other value does nothing.
                if (bill_scheme.equalsIgnoreCase("2")) {
                    getPrePaymentDetails();
                }
                if (bill_scheme.equalsIgnoreCase("1")) {
                    addVehicleDirectly();
                }

            }
        });
        noUnitsEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Edits made before the billing details load are ignored; the callback computes
                // from the field's text once the details arrive.
                if (getValue) {
                    unitValue = s.toString();
                    // Empty text ends with a total of 0, because setpaymentAmount also treats ""
                    // as 0.
                    if (unitValue.equals("")) setpaymentAmount("0");
                    setpaymentAmount(unitValue);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Sends an add_device_quota request with the typed unit count and the selected months. A
     * result of 0 means the request was submitted for approval: a toast is shown and the screen
     * closes. Any other result shows the server's message.
     */
    private void addVehicleDirectly() {
        try {
            avi_progress.setVisibility(View.VISIBLE);
            // The base URL comes from the stored DomainName. The stored UserName and HashKey go
            // with every request in this class.
            ApiInterface getDeviceListResponseCall = ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class);
            getDeviceListResponseCall.addVehicleDirectly("add_device_quota", unitValue, String.valueOf(month),
                    device_idData, userPreference.getData("UserName"), userPreference.getData("HashKey")).
                    enqueue(new Callback<Qutorequest>() {
                        @Override
                        public void onResponse(Call<Qutorequest> call, Response<Qutorequest> response) {
                            avi_progress.setVisibility(View.GONE);

                            // A result code of 0 means success in every callback here.
                            if (response.body().getResult() == 0) {
                                CustomToast.showToastMessage(AddLicenseActivity.this, "Quota Request sent for approval.");
                                onBackPressed();
                            } else
                                CustomToast.showToastMessage(AddLicenseActivity.this, response.body().getMessage());
                        }

                        @Override
                        public void onFailure(Call<Qutorequest> call, Throwable t) {
                            avi_progress.setVisibility(View.GONE);
                            CustomToast.showToastMessage(AddLicenseActivity.this, getString(R.string.errorText));

                        }
                    });
        } catch (Exception e) {
            // Failures while building or queuing the call are only logged, and the user sees
            // nothing.
            Log.e("Error", "Value" + e);
        }
    }

    /**
     * Loads the billing details: rate, user contact fields, quota scheme and taxes. On success it
     * sets getValue, which enables live recalculation, and computes the first amount from any
     * units already typed.
     */
    private void getTaxAmount() {
        avi_progress.setVisibility(View.VISIBLE);
        ApiInterface getDeviceListResponseCall = ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class);
        getDeviceListResponseCall.getTaxAmountData("billing_details",
                userPreference.getData("UserName"), userPreference.getData("HashKey")).
                enqueue(new Callback<RenewLicenceDetails>() {
                    @Override
                    public void onResponse(Call<RenewLicenceDetails> call, Response<RenewLicenceDetails> response) {
                        avi_progress.setVisibility(View.GONE);
                        if (response.body().getResult() == 0) {
                            getValue = true;
                            unitRate = response.body().getData().getUnitRate();
                            // A rate of "0" from the server falls back to 20 per unit per month.
                            if (unitRate.equalsIgnoreCase("0")) {
                                unitRate = "20";
                            }
                            firstName = response.body().getData().getUserName();
                            userId = response.body().getData().getUserId();
                            phone = response.body().getData().getUserPhone();
                            email = response.body().getData().getUserEmail();
                            userName = response.body().getData().getUserName();
                            bill_scheme = response.body().getData().getQuotaScheme();
                            String tax_name_add_data = response.body().getData().getTaxName();
                            String tax_value_add_data = response.body().getData().getTaxValue();
                            // Names and values come as parallel comma-separated lists, where
                            // position i of one pairs with position i of the other. For example,
                            // "CGST,SGST" with "9,9" gives taxName CGST at 9 and taxNameSecond
                            // SGST at 9. With no names, taxValue stays null and only the base
                            // amount is shown.
                            if (tax_name_add_data != null) {
                                String[] tax_name_add = tax_name_add_data.split(",");
                                String[] tax_value_add = tax_value_add_data.split(",");
                                if (tax_name_add.length == 1) {
                                    taxName = tax_name_add[0];
                                    taxValue = tax_value_add[0];
                                }

                                if (tax_name_add.length == 2) {
                                    taxName = tax_name_add[0];
                                    taxValue = tax_value_add[0];
                                    taxNameSecond = tax_name_add[1];
                                    taxValueSecond = tax_value_add[1];
                                }
                                if (tax_name_add.length == 3) {
                                    taxName = tax_name_add[0];
                                    taxValue = tax_value_add[0];
                                    taxNameSecond = tax_name_add[1];
                                    taxValueSecond = tax_value_add[1];
                                    taxNameThird = tax_name_add[2];
                                    taxValueThird = tax_value_add[2];
                                }
                                if (tax_name_add.length == 4) {
                                    taxName = tax_name_add[0];
                                    taxValue = tax_value_add[0];
                                    taxNameSecond = tax_name_add[1];
                                    taxValueSecond = tax_value_add[1];
                                    taxNameThird = tax_name_add[2];
                                    taxValueThird = tax_value_add[2];
                                    taxNameFourth = tax_name_add[3];
                                    taxValueFourth = tax_value_add[3];
                                }
                            }
                            // Recomputes at once from whatever the user typed while the request
                            // was pending.
                            unitValue = noUnitsEditText.getText().toString();
                            setpaymentAmount(unitValue);
                        } else {
                            CustomToast.showToastMessage(AddLicenseActivity.this, response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<RenewLicenceDetails> call, Throwable t) {
                        avi_progress.setVisibility(View.GONE);
                        CustomToast.showToastMessage(AddLicenseActivity.this, getString(R.string.errorText));
                    }
                });
    }

    /**
     * Computes units × months × rate, then each tax as a percentage of that base. For example, 5
     * units, 2 months and rate 20 give 200. Taxes of 9 and 9 each add 18, so the total is 236 and
     * the label reads "Total: ₹ 236.00".
     */
    private void setpaymentAmount(String unitValue) {
        String pamount = "0";
        if (unitValue.equalsIgnoreCase("")) pamount = "0";
        else pamount = unitValue;
        // Unit text that is not a number makes Double.valueOf throw NumberFormatException.
        double payment_amunt = Double.valueOf(pamount) * month * Double.valueOf(unitRate);
        if (taxValue != null) {
            taxFirst = Double.valueOf(payment_amunt) * (Double.valueOf(taxValue)) / 100;
            amount_payableTextView.setText("Amount Payable: " + String.valueOf(payment_amunt) + "+" + taxName + "@" + taxValue + "%" + " (" + taxFirst + ")");
        } else {
            taxFirst = Double.valueOf(payment_amunt) * (Double.valueOf(0)) / 100;
            amount_payableTextView.setText("Amount Payable: " + String.valueOf(payment_amunt));
        }
        // Each later tax branch rewrites the whole label, repeating the earlier taxes. The text
        // left on screen therefore lists every tax up to the last one present.
        if (taxValueSecond != null) {
            taxSecond = Double.valueOf(payment_amunt) * (Double.valueOf(taxValueSecond)) / 100;
            amount_payableTextView.setText("Amount Payable: " + String.valueOf(payment_amunt) + "+" + taxName + "@" + taxValue + "%"
                    + " (" + taxFirst + ")" + "+" + taxNameSecond + "@" + taxValueSecond + "%" + " (" + taxSecond + ")");
        }
        if (taxValueThird != null) {
            taxThird = Double.valueOf(payment_amunt) * (Double.valueOf(taxValueThird)) / 100;
            amount_payableTextView.setText("Amount Payable: " + String.valueOf(payment_amunt) + "+" + taxName + "@" + taxValue + "%" +
                    " (" + taxFirst + ")" + "+" + taxNameSecond + "@" + taxValueSecond + "%" +
                    " (" + taxSecond + ")" + "+" + taxNameThird + "@" + taxValueThird + "%" + " (" + taxThird + ")");
        }
        if (taxValueFourth != null) {
            taxFourth = Double.valueOf(payment_amunt) * (Double.valueOf(taxValueFourth)) / 100;
            amount_payableTextView.setText("Amount Payable: " + String.valueOf(payment_amunt) + "+" + taxName + "@" + taxValue + "%" +
                    " (" + taxFirst + ")" + "+" + taxNameSecond + "@" + taxValueSecond + "%" + " (" + taxSecond + ")" + "+" +
                    taxNameThird + "@" + taxValueThird + "%" + " (" + taxThird + ")" + "+" + taxNameFourth + "@" +
                    taxValueFourth + "%" + " (" + taxFourth + ")");
        }
        // Taxes that are absent add their initial 0. Because the tax values do not change after
        // loading, fields kept from earlier calls still match.
        total = payment_amunt + taxFirst + taxSecond + taxThird + taxFourth;
        // The cast to int drops the fraction before the multiplication by 100.
        pay_value = Integer.valueOf((int) total);
        pay_value = pay_value * 100;
        totalTextView.setText("Total: \u20B9 " + decimalFormat.format(total));
    }

    /**
     * Asks the server to create a payment order for the current total, units and months. The
     * description reads like "5 VTS Licences For 2 months.". The reply's payment id, request quota
     * id and device ids are kept in fields for order_success. The loading indicator stays visible
     * until Checkout reports back, or until the server refuses.
     */
    public void getPrePaymentDetails() {
        avi_progress.setVisibility(View.VISIBLE);
        ApiInterface getDeviceListResponseCall = ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class);
        getDeviceListResponseCall.getPrePaymentData("payment_order",
                String.valueOf(total), unitValue, String.valueOf(month), userPreference.getData("DomainName"), firstName, unitValue + " VTS Licences For " + month + " months.", email, phone,
                device_idData, userName, userPreference.getData("HashKey")).
                enqueue(new Callback<PrePayment>() {
                    @Override
                    public void onResponse(Call<PrePayment> call, Response<PrePayment> response) {

                        if (response.body().getResult() == 0) {

                            String order_id = response.body().getData().getOrderId();
                            String name = response.body().getData().getDescription();
                            // The order amount from the server travels through startPayment's
                            // currency parameter and ends up under the "amount" key.
                            String currency = String.valueOf(response.body().getData().getAmount());
                            paymentId = String.valueOf(response.body().getData().getPaymentId());
                            String previous_order_id = String.valueOf(response.body().getData().getNotes().getMerchantOrderId());
                            requestquota_id = response.body().getData().getRequestquotaId();
                            device_ids = response.body().getData().getDeviceIds();
                            startPayment(order_id, name, currency, paymentId, previous_order_id);
                        } else {
                            avi_progress.setVisibility(View.GONE);
                            CustomToast.showToastMessage(AddLicenseActivity.this, response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<PrePayment> call, Throwable t) {
                        avi_progress.setVisibility(View.GONE);
                        CustomToast.showToastMessage(AddLicenseActivity.this, getString(R.string.errorText));
                    }
                });
    }

    /**
     * Builds the Checkout options from the server order and opens the payment screen over this
     * activity. The outcome returns through onPaymentSuccess or onPaymentError. Errors while
     * building the options are only logged, and the loading indicator stays visible.
     */
    public void startPayment(String order_id, String name, String currency, String payment_id, String previous_order_id) {

        final Activity activity = this;
        final Checkout co = new Checkout();
        try {
            JSONObject options = new JSONObject();
            options.put("name", userPreference.getData("UserName"));
            options.put("description", name);
            options.put("order_id", order_id);
            // The currency is fixed to INR; the amount comes from the server order, not from the
            // local total.
            options.put("currency", "INR");
            options.put("amount", currency);

            co.open(activity, options);
        } catch (Exception e) {
            Log.e("Payment", "Error in starting Razorpay Checkout", e);
        }
    }

    @Override
    public void onPaymentSuccess(String s, PaymentData paymentData) {
        avi_progress.setVisibility(View.GONE);
        String payment_id = paymentData.getPaymentId();
        String sighn_id = paymentData.getSignature();
        String order_id = paymentData.getOrderId();
        getSuccessBackendResponce(payment_id);
    }

    /**
     * Confirms the payment with the server in an order_success request. Besides the Razorpay
     * payment id, it sends requestquota_id, device_ids and paymentId, which were saved from the
     * payment_order reply, so it depends on getPrePaymentDetails having succeeded first. The
     * progress dialog covers the screen until the reply arrives.
     */
    private void getSuccessBackendResponce(String payment_id) {
        progressDialog.show();
        CustomToast.showToastMessage(AddLicenseActivity.this, "Please do not press any button because  your payment in process.");
        ApiInterface getDeviceListResponseCall = ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class);
        getDeviceListResponseCall.getSuccessData("order_success", payment_id, String.valueOf(total), unitValue, String.valueOf(month), requestquota_id, device_ids, paymentId, userName, userPreference.getData("HashKey")).
                enqueue(new Callback<Qutorequest>() {
                    @Override
                    public void onResponse(Call<Qutorequest> call, Response<Qutorequest> response) {
                        // The dialog is hidden before branching, so a success, a refusal and a
                        // failed call all clear it.
                        progressDialog.hide();
                        if (response.body().getResult() == 0) {
                            CustomToast.showToastMessage(AddLicenseActivity.this, response.body().getMessage());
                            // Leaving the screen happens only when the server accepts the order;
                            // after a refusal the user stays on the form.
                            onBackPressed();
                            finish();
                        } else {
                            CustomToast.showToastMessage(AddLicenseActivity.this, response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<Qutorequest> call, Throwable t) {
                        progressDialog.hide();
                        CustomToast.showToastMessage(AddLicenseActivity.this, getString(R.string.errorText));

                    }
                });
    }

    @Override
    public void onPaymentError(int i, String s, PaymentData paymentData) {
        avi_progress.setVisibility(View.GONE);
        CustomToast.showToastMessage(AddLicenseActivity.this, s);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.monthTypeSoinner) {
            month = Integer.valueOf(monthList.get(position).toString());
        }
        if (getValue) {
            setpaymentAmount(noUnitsEditText.getText().toString());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
