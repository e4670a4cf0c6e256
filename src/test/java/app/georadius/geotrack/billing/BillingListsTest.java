/*
 * Drives the statement, invoice and payment pages against canned billing answers and checks both
 * the requests they send and the rows they show. Each list test registers a three-row answer and
 * opens the page from the dashboard's Billing tab. It then checks the opening request for the last
 * seven days, picks a date range, and checks the second request. Invoices and payments share one
 * layout, one list and one request shape, so a single helper checks both. Further tests cover
 * refused, unparseable and unanswered lists, and the cards of the older billings page.
 */
package app.georadius.geotrack.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import app.georadius.geotrack.R;
import app.georadius.geotrack.activity.AddLicenseActivity;
import app.georadius.geotrack.activity.BillingsActivity;
import app.georadius.geotrack.activity.InvoicesActivity;
import app.georadius.geotrack.activity.PaymentsActivity;
import app.georadius.geotrack.activity.RenewLicenseActivity;
import app.georadius.geotrack.activity.StatementActivity;
import trackerportal.TrackerPortal;

/** Statement, invoices and payments: a list for the last 7 days or a chosen range. */
public class BillingListsTest extends BillingTestBase {
    /**
     * The default range the pages ask for is today and seven days back, in ISO form with
     * zero-padded month and day. Both values are compared with the request's date fields.
     */
    private static final String TODAY = LocalDate.now().toString();
    private static final String WEEK_AGO = LocalDate.now().minusDays(7).toString();

    /** Checks the three rows (statuses 0, 1 and 2) of a list page. */
    private static void assertRows(RecyclerView list, String idPrefix) {
        // Only the first row is checked field by field. The other two are checked just for status:
        // rows() gives row i status i, and the page must show 0, 1 and 2 as Success, Cancel and
        // InProgress.
        assertEquals(3, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("\u20B9 118.00", text(first, R.id.payment_amount__textView));
        assertEquals("2026-01-05", text(first, R.id.payment_date_textView));
        // Row 0 carries id 31 from rows(). The statement shows it bare, while invoices and
        // payments pass the "Pay Id_" prefix.
        assertEquals(idPrefix + "31", text(first, R.id.payment_id_textView));
        assertEquals("2 VTS Licences", text(first, R.id.payment_note_textView));
        assertEquals("Success", text(first, R.id.payment_status_textView));
        assertEquals("Cancel", text(row(list, 1), R.id.payment_status_textView));
        assertEquals("InProgress", text(row(list, 2), R.id.payment_status_textView));
    }

    /** Three rows with the given keys for id, date and status. */
    private static String rows(String id, String date, String status) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            // Row i gets id 31+i, a date on day 5+i, amount 118+i and status i, so row 0 is id 31
            // with 118.00 and status 0. The key names differ per page, so they are parameters.
            rows.append(i > 0 ? "," : "").append("{'").append(id).append("':'").append(31 + i).append("','").append(date)
                    .append("':'2026-01-0").append(5 + i).append("','total_amount':'").append(118 + i).append(".00',")
                    .append("'note':'2 VTS Licences','").append(status).append("':'").append(i).append("'}");
        }
        // A result of 0 marks the answer as accepted; the refusal test answers with 1 and a
        // message instead.
        return "{'result':0,'data':[" + rows + "]}";
    }

    /** Chooses 2026-01-05 .. 2026-01-20 and submits. */
    private void chooseRange(Activity page) {
        // The picker counts months from zero, so 0 is the first month. The page sends month and
        // day unpadded, as the later asserts show.
        pickDate(page.findViewById(R.id.fromDateTextView), 2026, 0, 5);
        pickDate(page.findViewById(R.id.toDateTextView), 2026, 0, 20);
        // Submitting sends a second request with the same action, and the callers wait for that
        // request.
        tap(page.findViewById(R.id.submitTextView));
    }

    @Test
    public void theStatementListsTheLastSevenDaysOrAChosenRange() throws Exception {
        // The statement keys its date as statement_date, while invoices and payments use date.
        answer("billing_api", "statement_generate_app", rows("invoice_id", "statement_date", "invoice_status"));
        StatementActivity page = openFromBillingTab(R.id.statementCardView, StatementActivity.class);
        TrackerPortal.Request request = sent("billing_api.php", "statement_generate_app");
        assertEquals("7", request.get("user_id"));
        assertEquals(WEEK_AGO, request.get("date_from"));
        assertEquals(TODAY, request.get("date_to"));
        // The statement sends its range as date-only fields plus separate start-of-day and
        // end-of-day times, unlike invoices and payments, which join date and time.
        assertEquals("00:00:00", request.get("time_picker_from"));
        assertEquals("23:59:59", request.get("time_picker_to"));
        RecyclerView list = page.findViewById(R.id.paymentStatementRecyclerView);
        // The adapter appears only once the answer is handled, so waiting on it puts the row
        // checks after the reply.
        waitFor(() -> list.getAdapter() != null);
        assertRows(list, "");

        chooseRange(page);
        waitFor(() -> portal.requests("billing_api.php", "statement_generate_app").size() == 2);
        // Once two requests exist, sent gives the newer one, which carries the chosen range.
        request = sent("billing_api.php", "statement_generate_app");
        // Month and day go out unpadded here, unlike the zero-padded defaults.
        assertEquals("2026-1-5", request.get("date_from"));
        assertEquals("2026-1-20", request.get("date_to"));
    }

    @Test
    public void invoicesListTheLastSevenDaysOrAChosenRange() throws Exception {
        answer("billing_api", "invoice_search_app", rows("invoice_id", "date", "invoice_status"));
        listsTheLastSevenDaysOrAChosenRange("invoice_search_app", openFromBillingTab(R.id.invocesCardView, InvoicesActivity.class));
    }

    @Test
    public void paymentsListTheLastSevenDaysOrAChosenRange() throws Exception {
        answer("billing_api", "payment_search_app", rows("payment_id", "date", "payment_status"));
        listsTheLastSevenDaysOrAChosenRange("payment_search_app", openFromBillingTab(R.id.paymentCardView, PaymentsActivity.class));
    }

    /** Invoices and payments share one page layout and one way of asking. */
    private void listsTheLastSevenDaysOrAChosenRange(String action, Activity page) {
        TrackerPortal.Request request = sent("billing_api.php", action);
        assertEquals("7", request.get("user_id"));
        // substring(0, 10) keeps only the year-month-day part, so the start's time of day is left
        // unchecked.
        assertEquals(WEEK_AGO, request.get("start_date").substring(0, 10));
        // The end of the default range is today with the end-of-day time appended in the same
        // field.
        assertEquals(TODAY + " 23:59:59", request.get("end_date"));
        RecyclerView list = page.findViewById(R.id.invoiceListRecyclerView);
        waitFor(() -> list.getAdapter() != null);
        assertRows(list, "Pay Id_");

        chooseRange(page);
        waitFor(() -> portal.requests("billing_api.php", action).size() == 2);
        request = sent("billing_api.php", action);
        // A chosen range gets midnight appended to its start and the end-of-day time to its end.
        assertEquals("2026-1-5 00:00:00", request.get("start_date"));
        assertEquals("2026-1-20 23:59:59", request.get("end_date"));
    }

    @Test
    public void aRefusedOrFailedListShowsNoDataAndTheMessage() throws Exception {
        // The two refusals carry messages that must appear as toasts. The third answer is not
        // JSON; it must still give an empty list and the no-data label, but no message is asserted
        // for it.
        answer("billing_api", "statement_generate_app", "{'result':1,'message':'No statement found'}");
        answer("billing_api", "invoice_search_app", "{'result':1,'message':'No invoice found'}");
        answer("billing_api", "payment_search_app", "not json");
        Activity[] pages = {openFromBillingTab(R.id.statementCardView, StatementActivity.class),
                openFromBillingTab(R.id.invocesCardView, InvoicesActivity.class),
                openFromBillingTab(R.id.paymentCardView, PaymentsActivity.class)};
        // Invoices and payments share one list id, so it appears twice.
        int[] lists = {R.id.paymentStatementRecyclerView, R.id.invoiceListRecyclerView, R.id.invoiceListRecyclerView};
        for (int i = 0; i < 3; i++) {
            RecyclerView list = pages[i].findViewById(lists[i]);
            waitFor(() -> list.getAdapter() != null);
            assertEquals(0, list.getAdapter().getItemCount());
            assertEquals(View.VISIBLE, pages[i].findViewById(R.id.noDataTextView).getVisibility());
        }
        assertTrue(ShadowToast.showedToast("No statement found"));
        assertTrue(ShadowToast.showedToast("No invoice found"));
    }

    @Test
    public void anErrorStatusShowsNoInvoicesOrPayments() throws Exception {
        // No answer is registered here, so both pages get an error status and must still fall back
        // to an empty list with the no-data label.
        Activity[] pages = {openFromBillingTab(R.id.invocesCardView, InvoicesActivity.class),
                openFromBillingTab(R.id.paymentCardView, PaymentsActivity.class)};
        for (Activity page : pages) {
            RecyclerView list = page.findViewById(R.id.invoiceListRecyclerView);
            waitFor(() -> list.getAdapter() != null);
            assertEquals(0, list.getAdapter().getItemCount());
            assertEquals(View.VISIBLE, page.findViewById(R.id.noDataTextView).getVisibility());
        }
    }

    @Test
    public void theOlderBillingsPageStartsAndOpensTheSamePages() {
        // This page is built directly, not from the dashboard. getNextStartedActivity takes each
        // started intent off the queue, so every tap is matched to its own target.
        BillingsActivity page = Robolectric.buildActivity(BillingsActivity.class).setup().get();
        // cards and targets are paired by index.
        int[] cards = {R.id.addLicenseCardView, R.id.renewCardView, R.id.statementCardView, R.id.invocesCardView, R.id.paymentCardView};
        Class<?>[] targets = {AddLicenseActivity.class, RenewLicenseActivity.class, StatementActivity.class,
                InvoicesActivity.class, PaymentsActivity.class};
        for (int i = 0; i < cards.length; i++) {
            tap(page.findViewById(cards[i]));
            assertEquals(targets[i].getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
