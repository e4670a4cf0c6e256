/*
 * Exercises the licence renewal page against canned portal answers. The page loads renewal terms
 * and a device list, switches to another user's devices, lets the test tick devices and pick a
 * term, and pays. Under quota scheme 2, paying places an order through the billing API and then
 * calls Razorpay's checkout, which refuses to open here. The test therefore reports success to the
 * activity itself and checks the follow-up request. Under scheme 1, the ticked devices go straight
 * to a quota request. Refused answers and the live tab's Expired label are covered too.
 */
package app.georadius.geotrack.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.georadius.geotrack.R;
import app.georadius.geotrack.activity.DashboardActivity;
import app.georadius.geotrack.activity.RenewLicenseActivity;
import trackerportal.TrackerPortal;

public class RenewLicenseTest extends BillingTestBase {

    /** A device as search_json lists it, due for billing in the given number of days. */
    private static String device(String id, String registration, String color, int dueInDays) {
        // dueInDays * 86400000L is computed in long. Thirty days in int arithmetic would be
        // 2,592,000,000 ms, past the int limit. The one formatted time fills both
        // next_billing_date and date_display.
        String due = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + dueInDays * 86400000L));
        // data_color holds the bg-red, bg-yellow or bg-green value that the list turns into a row
        // colour, as the drawable checks show.
        return "{'device_id':'" + id + "','registration_no':'" + registration + "','device_serial':'S" + id + "',"
                + "'device_tag':'T" + id + "','data_color':'" + color + "','next_billing_date':'" + due + "','date_display':'" + due + "'}";
    }

    private void devices(String... devices) throws Exception {
        // Each call replaces the canned search_json answer, so the next device search, such as the
        // one after choosing a user, gets the new devices.
        answer("vehicle_result", "search_json", "{'result':0,'data':{'return_json':[" + String.join(",", devices) + "]}}");
    }

    private RenewLicenseActivity open(String details) throws Exception {
        // The details answer always offers two users for the filter dialog plus the account owner.
        // Callers append the rate, quota scheme and optional tax keys.
        answer("billing_api", "renew_licence_details", "{'result':0,'data':{'user_group_search':[{'userid':'21','email':'ravi@x.in'},"
                + "{'userid':'22','email':'meera@x.in'}],'user_name':'Asha Rao','user_id':'7','user_phone':'98450',"
                + "'user_email':'asha@x.in'," + details + "}}");
        RenewLicenseActivity activity = openFromBillingTab(R.id.renewCardView, RenewLicenseActivity.class);
        // Confirms the details request went out before the test waits for the page to fill.
        sent("billing_api.php", "renew_licence_details");
        // The list adapter and the Total label are filled by separate answers, so the test waits
        // until both are in place.
        waitFor(() -> list(activity).getAdapter() != null && text(activity, R.id.totalTextView).startsWith("Total"));
        return activity;
    }

    private static RecyclerView list(RenewLicenseActivity activity) {
        return activity.findViewById(R.id.deviceListRecyclerView);
    }

    private static String text(RenewLicenseActivity activity, int id) {
        // Reads through the window's decor view so the base helper can find any id on the page.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static void tick(RenewLicenseActivity activity, int position) {
        // A second tap on the same row unticks it; the scheme-one test relies on this.
        tap(row(list(activity), position).findViewById(R.id.selectCheckBox));
    }

    @Test
    public void renewingChosenDevicesOfAUserOrdersThemThenPaysThroughRazorpay() throws Exception {
        devices(device("101", "KA01 GREEN", "bg-green", 30), device("102", "KA02 RED", "bg-red", -2),
                device("103", "KA03 YELLOW", "bg-yellow", 3));
        RenewLicenseActivity activity = open("'unit_rate':'50','quota_scheme':'2','tax_name':'GST','tax_value':'18'");
        // No user has been chosen yet, so the first device search sends an empty user_id.
        assertEquals("", sent("vehicle_result.php", "search_json").get("user_id"));
        // Rows must come out red, yellow, green: overdue by two days first, then due in three,
        // then due in thirty. This is not the order the answer lists them in.
        String[] order = {"KA02 RED", "KA03 YELLOW", "KA01 GREEN"};
        int[] colours = {R.drawable.gradiyant_red, R.drawable.gradiyant_yellow, R.drawable.gradiyant_green};
        for (int i = 0; i < 3; i++) {
            View row = row(list(activity), i);
            assertEquals(order[i], text(row, R.id.registration_textView));
            // getCreatedFromResId gives the drawable resource the row's status background was
            // built from.
            assertEquals(colours[i], shadowOf(row.findViewById(R.id.viewStatus).getBackground()).getCreatedFromResId());
        }

        // Registered before choosing a user, so the search that the choice triggers receives these
        // two devices.
        devices(device("201", "KA20", "bg-green", 40), device("202", "KA21", "bg-green", 50));
        tap(activity.findViewById(R.id.filterImageView));
        Dialog users = ShadowDialog.getLatestDialog();
        RecyclerView userList = users.findViewById(R.id.selectVehicleRecyclerView);
        // Row 1 of the dialog is the second user of the details answer, whose userid is 22.
        assertEquals("meera@x.in", text(row(userList, 1), R.id.vehicleNameTextView));
        tap(row(userList, 1));
        // Choosing a user sends a second search carrying that user's id. The dialog closes, and
        // the user's email becomes the header.
        waitFor(() -> portal.requests("vehicle_result.php", "search_json").size() == 2);
        assertEquals("22", sent("vehicle_result.php", "search_json").get("user_id"));
        assertFalse(users.isShowing());
        assertEquals("meera@x.in", text(activity, R.id.vehicleTypeTextView));
        waitFor(() -> list(activity).getAdapter().getItemCount() == 2);

        tick(activity, 0);
        tick(activity, 1);
        ((Spinner) activity.findViewById(R.id.monthTypeSoinner)).setSelection(2);
        settle();
        // Worked total: 50 per device-month × 2 devices × 3 months = 300.0. GST at 18% adds 54.0,
        // giving 354.00.
        assertEquals("Amount Payable: 300.0+GST@18% (54.0)", text(activity, R.id.amount_payableTextView));
        assertEquals("Total: \u20B9 354.00", text(activity, R.id.totalTextView));

        // The order answer's amount of 35400 is the total times 100. Its requestquota_id and
        // payment_id must come back in order_success.
        answer("billing_api", "payment_order", "{'result':0,'data':{'order_id':'order_R7','description':'2 VTS Licences',"
                + "'amount':'35400','payment_id':'61','notes':{'merchant_order_id':'m7'},'requestquota_id':'rq3','device_ids':'201,202'}}");
        tap(activity.findViewById(R.id.payButton));
        TrackerPortal.Request payment = sent("billing_api.php", "payment_order");
        assertEquals("201,202", payment.get("device_ids"));
        assertEquals("2", payment.get("licence_quantity"));
        assertEquals("3", payment.get("billing_term"));
        // The amount is sent in decimal form as 354.0, not in the order answer's scaled form.
        assertEquals("354.0", payment.get("amount"));
        assertEquals("2 VTS Licences For 3 months.", payment.get("productinfo"));
        // Checkout cannot open without a merchant key, so the test plays the checkout's part below
        // by calling onPaymentSuccess itself.
        assertCheckoutRefused(activity);

        answer("billing_api", "order_success", "{'result':0,'message':'2 licences renewed'}");
        activity.onPaymentSuccess("pay_R7", razorpayPayment("pay_R7"));
        // order_success joins the checkout's payment id with the ids from the order answer and the
        // order's devices and amount.
        TrackerPortal.Request success = sent("billing_api.php", "order_success");
        assertEquals("pay_R7", success.get("razorpay_paymentId"));
        assertEquals("201,202", success.get("device_ids"));
        assertEquals("rq3", success.get("requestquota_id"));
        assertEquals("61", success.get("payment_id"));
        assertEquals("354.0", success.get("amount"));
        // An accepted order_success closes the page and toasts the server's message.
        waitFor(activity::isFinishing);
        assertEquals("2 licences renewed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void schemeOneRenewsTheTickedDevicesDirectly() throws Exception {
        devices(device("101", "KA01", "bg-green", 30), device("102", "KA02", "bg-green", 30));
        // unit_rate is 0 here, yet two ticked devices total 40.00 and one device gives 20.0.
        RenewLicenseActivity activity = open("'unit_rate':'0','quota_scheme':'1'");
        tick(activity, 0);
        tick(activity, 1);
        assertEquals("Total: \u20B9 40.00", text(activity, R.id.totalTextView));
        // Tapping the first box again unticks it, leaving only device 102.
        tick(activity, 0);
        assertEquals("Amount Payable: 20.0", text(activity, R.id.amount_payableTextView));

        answer("vehicle_quota_result", "edit_device_quota", "{'result':0,'message':'ok'}");
        // Under scheme 1, pay sends edit_device_quota for the ticked device with count 1 and the
        // untouched one-month term.
        tap(activity.findViewById(R.id.payButton));
        TrackerPortal.Request quota = sent("vehicle_quota_result.php", "edit_device_quota");
        assertEquals("102", quota.get("device_ids"));
        assertEquals("1", quota.get("device_count"));
        assertEquals("1", quota.get("billing_term"));
        waitFor(activity::isFinishing);
        assertEquals("Quota Request sent for approval.", ShadowToast.getTextOfLatestToast());
        // Scheme 1 must not place a billing order.
        assertTrue(portal.requests("billing_api.php", "payment_order").isEmpty());
    }

    @Test
    public void refusedAnswersShowTheirMessages() throws Exception {
        // A refused device search must toast its message, show the no-data label and leave an
        // empty list.
        answer("vehicle_result", "search_json", "{'result':1,'message':'No devices found'}");
        RenewLicenseActivity activity = open("'unit_rate':'50','quota_scheme':'2'");
        waitFor(() -> "No devices found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noDataTextView).getVisibility());
        assertEquals(0, list(activity).getAdapter().getItemCount());

        // onPaymentSuccess is called with no order placed. A refused order_success shows its
        // message and leaves the page open.
        answer("billing_api", "order_success", "{'result':1,'message':'Payment not verified'}");
        activity.onPaymentSuccess("pay_R8", razorpayPayment("pay_R8"));
        sent("billing_api.php", "order_success");
        waitFor(() -> "Payment not verified".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theExpiredLabelOfALiveVehicleOpensTheRenewalPage() throws Exception {
        // Due one day ago, so the live row labels the vehicle Expired.
        String due = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 86400000L));
        // With Live as the default page, the dashboard opens on the live tab, so the row is in
        // view without tapping a tab.
        login("-6").saveData("DefaultPage", "Live");
        ActivityController<DashboardActivity> dashboard = dashboard("{'device_id':'101','registration_no':'KA01','speed':'0',"
                + "'today_distance':0,'location':'MG Road','status_total_time':'','last_update_date':'2026-01-01',"
                + "'last_update_time':'10:00','device_status':2,'ignition_status':'0','digital_sensor_status':'',"
                + "'latitude':'12.9','longitude':'77.6','next_billing_date':'" + due + "'}");
        RecyclerView live = dashboard.get().findViewById(R.id.live_recyclerView);
        waitFor(() -> live.getAdapter() != null && live.getAdapter().getItemCount() == 1);
        View row = row(live, 0);
        assertEquals("Expired", text(row, R.id.expiredImageView));
        tap(row.findViewById(R.id.expiredImageView));
        Intent intent = shadowOf(dashboard.get()).getNextStartedActivity();
        assertEquals(RenewLicenseActivity.class.getName(), intent.getComponent().getClassName());
        // Stopping the dashboard ends the test with its poller stopped, as openFromBillingTab
        // does.
        dashboard.pause().stop();
    }
}
