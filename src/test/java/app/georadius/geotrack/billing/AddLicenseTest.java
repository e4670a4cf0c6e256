/*
 * Tests the licence purchase screen against the local portal. open() writes a billing_details
 * reply with unit rate, quota scheme and taxes, opens AddLicenseActivity through
 * openFromBillingTab and waits for a total; order() types a unit count and picks a month entry.
 * With quota scheme 2, pay sends payment_order and, once the test calls onPaymentSuccess itself,
 * order_success; with scheme 1 it sends add_device_quota alone. Checks cover the amount and tax
 * text, the fields sent, the toasts and whether the screen finishes.
 */
package app.georadius.geotrack.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.georadius.geotrack.R;
import app.georadius.geotrack.activity.AddLicenseActivity;
import trackerportal.TrackerPortal;

public class AddLicenseTest extends BillingTestBase {

    private AddLicenseActivity open(String details) throws Exception {
        // The user name and email given here are what payment_order later sends as firstname and
        // email.
        answer("billing_api", "billing_details", "{'result':0,'data':{'user_name':'Asha Rao','user_id':'7','user_phone':'98450',"
                + "'user_email':'asha@x.in'," + details + "}}");
        AddLicenseActivity activity = openFromBillingTab(R.id.addLicenseCardView, AddLicenseActivity.class);
        sent("billing_api.php", "billing_details");
        // A total appears only once a rate has arrived, so this wait means the screen can compute
        // before order() runs.
        waitFor(() -> text(activity, R.id.totalTextView).startsWith("Total"));
        return activity;
    }

    private void order(AddLicenseActivity activity, String units, int monthPosition) {
        ((EditText) activity.findViewById(R.id.noUnitsEditText)).setText(units);
        ((Spinner) activity.findViewById(R.id.monthTypeSoinner)).setSelection(monthPosition);
        settle();
    }

    private static String text(AddLicenseActivity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void buyingLicencesWithSchemeTwoOrdersThenPaysThroughRazorpay() throws Exception {
        AddLicenseActivity activity = open("'unit_rate':'100','quota_scheme':'2','tax_name':'CGST,SGST','tax_value':'9,9'");
        // Position 5 sends billing_term 6: 3 units × 100 × 6 months = 1800, each 9% tax is 162.0,
        // and 1800 + 162 + 162 gives 2124.00.
        order(activity, "3", 5);
        assertEquals("Amount Payable: 1800.0+CGST@9% (162.0)+SGST@9% (162.0)", text(activity, R.id.amount_payableTextView));
        assertEquals("Total: \u20B9 2124.00", text(activity, R.id.totalTextView));

        answer("billing_api", "payment_order", "{'result':0,'data':{'order_id':'order_A1','description':'3 VTS Licences',"
                + "'amount':'212400','payment_id':'55','notes':{'merchant_order_id':'m1'},'requestquota_id':'rq9','device_ids':''}}");
        tap(activity.findViewById(R.id.payButton));
        TrackerPortal.Request order = sent("billing_api.php", "payment_order");
        // Sent as the total's plain double text, 2124.0, not the two-decimal display.
        assertEquals("2124.0", order.get("amount"));
        assertEquals("3", order.get("licence_quantity"));
        assertEquals("6", order.get("billing_term"));
        assertEquals("3 VTS Licences For 6 months.", order.get("productinfo"));
        assertEquals("Asha Rao", order.get("firstname"));
        assertEquals("asha@x.in", order.get("email"));
        // The stored DomainName, portal.example, as PortalTestBase.login saves it.
        assertEquals("portal.example", order.get("domain_name"));
        assertCheckoutRefused(activity);
        // No order_success goes out until the payment result comes back.
        assertTrue(portal.requests("billing_api.php", "order_success").isEmpty());

        answer("billing_api", "order_success", "{'result':0,'message':'3 licences added'}");
        // Called directly in place of the checkout's success callback.
        activity.onPaymentSuccess("pay_X1", razorpayPayment("pay_X1"));
        TrackerPortal.Request success = sent("billing_api.php", "order_success");
        assertEquals("pay_X1", success.get("razorpay_paymentId"));
        assertEquals("2124.0", success.get("amount"));
        assertEquals("3", success.get("licence_quantity"));
        assertEquals("6", success.get("billing_term"));
        // rq9 and 55 come from the payment_order reply, so the screen keeps them between the two
        // calls.
        assertEquals("rq9", success.get("requestquota_id"));
        assertEquals("55", success.get("payment_id"));
        assertEquals("hash1", success.get("hash_key"));
        waitFor(activity::isFinishing);
        assertEquals("3 licences added", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void schemeOneRequestsTheQuotaDirectlyAtTheDefaultRateOfTwenty() throws Exception {
        AddLicenseActivity activity = open("'unit_rate':'0','quota_scheme':'1'");
        // Position 2 sends billing_term 3; a rate of 0 prices at 20, so 2 units × 20 × 3 months =
        // 120, and with no taxes the total is 120.00.
        order(activity, "2", 2);
        assertEquals("Amount Payable: 120.0", text(activity, R.id.amount_payableTextView));
        assertEquals("Total: \u20B9 120.00", text(activity, R.id.totalTextView));

        answer("vehicle_quota_result", "add_device_quota", "{'result':0,'message':'ok'}");
        tap(activity.findViewById(R.id.payButton));
        TrackerPortal.Request quota = sent("vehicle_quota_result.php", "add_device_quota");
        assertEquals("2", quota.get("licence_quantity"));
        assertEquals("3", quota.get("billing_term"));
        assertEquals("fleetadmin", quota.get("user_name"));
        waitFor(activity::isFinishing);
        assertEquals("Quota Request sent for approval.", ShadowToast.getTextOfLatestToast());
        // Scheme 1 never creates a payment order.
        assertTrue(portal.requests("billing_api.php", "payment_order").isEmpty());
    }

    @Test
    public void fourTaxesAreEachAShareOfTheAmountAndNoUnitsCostNothing() throws Exception {
        AddLicenseActivity activity = open("'unit_rate':'150','quota_scheme':'2','tax_name':'CGST,SGST,IGST,CESS','tax_value':'9,9,18,0.5'");
        // Position 0 prices one month: 150, then 9% = 13.5 twice, 18% = 27.0 and 0.5% = 0.75, each
        // a share of the base, summing to 204.75.
        order(activity, "1", 0);
        assertEquals("Amount Payable: 150.0+CGST@9% (13.5)+SGST@9% (13.5)+IGST@18% (27.0)+CESS@0.5% (0.75)",
                text(activity, R.id.amount_payableTextView));
        assertEquals("Total: \u20B9 204.75", text(activity, R.id.totalTextView));
        // Empty units count as 0, so the amount and every tax share show 0.0.
        order(activity, "", 0);
        assertEquals("Amount Payable: 0.0+CGST@9% (0.0)+SGST@9% (0.0)+IGST@18% (0.0)+CESS@0.5% (0.0)",
                text(activity, R.id.amount_payableTextView));
    }

    @Test
    public void aRefusedRateShowsItsMessageAndLeavesTheAmountUncomputed() throws Exception {
        // A refused billing_details reply leaves the screen with no rate.
        answer("billing_api", "billing_details", "{'result':1,'message':'Billing not enabled'}");
        AddLicenseActivity activity = openFromBillingTab(R.id.addLicenseCardView, AddLicenseActivity.class);
        waitFor(() -> "Billing not enabled".equals(ShadowToast.getTextOfLatestToast()));
        order(activity, "2", 1); // with no rate, typing units and choosing months computes nothing
        assertEquals("", text(activity, R.id.totalTextView));
    }

    @Test
    public void aRefusedOrderOrAFailedPaymentLeavesThePurchaseUnpaid() throws Exception {
        AddLicenseActivity activity = open("'unit_rate':'100','quota_scheme':'2'");
        order(activity, "1", 0);
        answer("billing_api", "payment_order", "{'result':1,'message':'Order limit reached'}");
        tap(activity.findViewById(R.id.payButton));
        sent("billing_api.php", "payment_order");
        waitFor(() -> "Order limit reached".equals(ShadowToast.getTextOfLatestToast()));
        // After the refused order the spinner is hidden again and nothing is logged under the
        // Payment tag.
        assertEquals(View.GONE, activity.findViewById(R.id.avi_progress).getVisibility());
        assertTrue(ShadowLog.getLogsForTag("Payment").isEmpty());

        // A failed payment toasts the description passed with it, here for code 2.
        activity.onPaymentError(2, "Payment cancelled by user", razorpayPayment(null));
        assertEquals("Payment cancelled by user", ShadowToast.getTextOfLatestToast());

        // A success reply that is not JSON ends in the generic error toast, and the screen stays
        // open.
        answer("billing_api", "order_success", "not json");
        activity.onPaymentSuccess("pay_X2", razorpayPayment("pay_X2"));
        sent("billing_api.php", "order_success");
        waitFor(() -> "Something went wrong. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }
}
