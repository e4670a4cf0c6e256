package app.georadius.geotrack.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import com.razorpay.PaymentData;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.time.Duration;

import app.georadius.geotrack.PortalTestBase;
import app.georadius.geotrack.R;
import app.georadius.geotrack.activity.DashboardActivity;
import app.georadius.geotrack.fragment.BillingFragment;

/** Opens billing pages as the app does: from the Billing tab of the dashboard. */
public abstract class BillingTestBase extends PortalTestBase {
    /** The dashboard (log in first); the portal answers its tracking poll with these vehicles. */
    protected ActivityController<DashboardActivity> dashboard(String vehicles) throws Exception {
        // Counts are all zero. vehicles goes straight into the array: "" means none, otherwise
        // comma-joined objects.
        answer("tracking_data", "json", "{'result':0,'data':{'vehicles':[" + vehicles + "],'moving_count':0,'idling_count':0,"
                + "'stopped_count':0,'unreachable_count':0,'alert_count':0}}");
        return Robolectric.buildActivity(DashboardActivity.class).setup();
    }

    /** Dashboard → Billing tab → the card → the page it starts. */
    protected <T extends Activity> T openFromBillingTab(int card, Class<T> page) throws Exception {
        // The Billing item is shown for this login; DashboardTest shows it hidden for "3".
        login("-6");
        ActivityController<DashboardActivity> dashboard = dashboard("");
        DashboardActivity activity = dashboard.get();
        tap(activity.findViewById(R.id.billingRelativeLayout));
        // Lets the fragment transaction run before the container is checked.
        settle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_view_main) instanceof BillingFragment);
        tap(activity.findViewById(card));
        // The page is built from the captured intent below, so any extras the card sets reach it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        dashboard.pause().stop(); // the started page covers it, which also stops its poller
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /** The order reached Razorpay's checkout, which (no merchant key in this build) refuses to open it. */
    protected void assertCheckoutRefused(Activity activity) {
        // The refusal is logged under the tag "Payment" some time after the tap, hence the wait.
        waitFor(() -> !ShadowLog.getLogsForTag("Payment").isEmpty());
        assertEquals("Please set your Razorpay API key in AndroidManifest.xml",
                ShadowLog.getLogsForTag("Payment").get(0).throwable.getMessage());
        // Nothing was started: the checkout never opened.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    protected void settle() {
        // Advances the main looper's clock by 100 ms and runs every task that falls due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected static String text(View root, int id) {
        // Throws if id isn't a TextView under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps a date field and sets the date in the picker it opens. */
    protected void pickDate(View field, int year, int month, int day) {
        tap(field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // month is zero-based here too.
        picker.updateDate(year, month, day);
        // The positive button fires the date-set listener, which writes the date into the field.
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        settle();
    }

    /** A payment as Razorpay's checkout reports it to the activity's listener. */
    protected static PaymentData razorpayPayment(String paymentId) throws Exception {
        PaymentData data = new PaymentData();
        // setPaymentId is reached by reflection and made accessible, so renaming it in the library
        // breaks every payment test.
        Method setPaymentId = PaymentData.class.getDeclaredMethod("setPaymentId", String.class);
        setPaymentId.setAccessible(true);
        setPaymentId.invoke(data, paymentId);
        return data;
    }
}
