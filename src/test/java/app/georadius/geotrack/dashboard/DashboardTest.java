/*
 * Checks the dashboard activity against canned portal answers. It covers the dashboard tab's
 * counts, distances, alert count and bar chart, and the status tiles that switch to and filter the
 * live tab. It also covers live rows with their details and renewal links, search, the bottom bar
 * and the back-button dialog. Most tests start through launch with a user type: "-6" sees the
 * billing and users items, while "3" does not. The last two tests build the dashboard themselves
 * and keep its controller in a field to pause, resume or recreate it. They count tracking requests
 * over real time to check how often the live tab polls.
 */
package app.georadius.geotrack.dashboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.georadius.geotrack.R;
import app.georadius.geotrack.activity.*;
import app.georadius.geotrack.fragment.*;

public class DashboardTest extends DashboardTestBase {

    /**
     * fragment_view holds the dashboard and live tabs; fragment_view_main holds the bottom-bar
     * pages.
     */
    private static Fragment shown(DashboardActivity activity, int container) {
        return activity.getSupportFragmentManager().findFragmentById(container);
    }

    private static List<View> liveRows(DashboardActivity activity) {
        return rows((RecyclerView) activity.findViewById(R.id.live_recyclerView));
    }

    private static List<String> registrations(DashboardActivity activity) {
        List<String> shown = new ArrayList<>();
        // Names are collected in row order, so comparing lists checks both which vehicles show and
        // their order.
        for (View row : liveRows(activity)) shown.add(text(row, R.id.vicalNoTextView));
        return shown;
    }

    private static String tiles(DashboardActivity activity) {
        // The five counts are joined into one string, so "11103" reads moving 1, idle 1, stopped
        // 1, no data 0 and all 3.
        return text(activity, R.id.movingTextView) + text(activity, R.id.idleTextView) + text(activity, R.id.stoppedTextView)
                + text(activity, R.id.noDataTextView) + text(activity, R.id.allDataTextView);
    }

    @Test
    public void theDashboardTabShowsTheCountsAlertsDistancesAndChart() throws Exception {
        DashboardActivity activity = launch("-6");
        // The first tracking request must carry the logged-in user's name and hash key and ask for
        // unreachable vehicles.
        assertParams(sent("tracking_data.php", "json"), "user_name", "fleetadmin", "hash_key", "hash1", "show_unreachable", "true");

        View tab = shown(activity, R.id.fragment_view).getView();
        // The tab fills in after the tracking answer, so waiting on the daily distance puts the
        // remaining checks after it.
        waitFor(() -> "42.75 Km.".equals(text(tab, R.id.distanceTextView)));
        assertEquals("350.50 Km.", text(tab, R.id.distanceWeeklyTextView));
        assertEquals("4", text(tab, R.id.alertCountTextView));
        assertEquals("11103", tiles(activity));
        List<Float> bars = new ArrayList<>();
        for (BarEntry entry : ((BarChart) tab.findViewById(R.id.barchart)).getData().getDataSet().getEntries()) bars.add(entry.getY());
        // The bars carry the same five counts as the tiles, in the same order.
        assertEquals(Arrays.asList(1f, 1f, 1f, 0f, 3f), bars);
    }

    @Test
    public void aRefusedTrackingAnswerShowsItsMessage() throws Exception {
        launch("-6", "{'result':1,'message':'Session expired'}");
        sent("tracking_data.php", "json");
        waitFor(() -> "Session expired".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aTileOpensTheLiveTabForItsStatusAndFiltersTheLiveTab() throws Exception {
        DashboardActivity activity = launch("-6");
        // The moving tile switches to the live tab, already filtered to the one moving vehicle.
        tap(activity, R.id.movingLayout);
        idle();
        assertTrue(shown(activity, R.id.fragment_view) instanceof LiveFragment);
        waitFor(() -> registrations(activity).equals(Arrays.asList("KA01AB1111")));

        // Back on the live tab, the stopped tile filters the list in place, and the all tile
        // restores all three vehicles.
        tap(activity, R.id.liveRLayout);
        idle();
        tap(activity, R.id.stoppedLayout);
        waitFor(() -> registrations(activity).equals(Arrays.asList("MH12EF3333")));
        tap(activity, R.id.allDataLayout);
        waitFor(() -> registrations(activity).size() == 3);
    }

    @Test
    public void theLiveTabListsVehiclesSearchesAndOpensDetailsOrRenewal() throws Exception {
        DashboardActivity activity = launch("3");
        tap(activity, R.id.liveRLayout);
        idle();
        waitFor(() -> registrations(activity).equals(Arrays.asList("KA01AB1111", "KA02CD2222", "MH12EF3333")));
        assertEquals("11103", tiles(activity));
        // Row 1 is the idle vehicle. Its text checks the formatting: date and time joined by a
        // comma, speed with Km/h, and halt time in hours and minutes.
        View idleRow = liveRows(activity).get(1);
        assertEquals("Place 12", text(idleRow, R.id.locationTextView));
        assertEquals("2024-03-05, 09:05:00", text(idleRow, R.id.lastUpdateTextView));
        assertEquals("42Km/h", text(idleRow, R.id.speedTextView));
        assertEquals("1h 5m", text(idleRow, R.id.haltTimeTextView));
        assertEquals(R.drawable.snowflake_blue, shadowOf(((ImageView) idleRow.findViewById(R.id.AcImageView)).getDrawable()).getCreatedFromResId());
        // Row 0 hides its label, row 1 is expiring soon and row 2 has expired, so one list covers
        // all three label states.
        assertEquals(View.GONE, liveRows(activity).get(0).findViewById(R.id.expiredImageView).getVisibility());
        assertEquals("Expiring soon", text(idleRow, R.id.expiredImageView));
        // Kept so it can be tapped after the details page has started.
        View expired = liveRows(activity).get(2).findViewById(R.id.expiredImageView);
        assertEquals("Expired", text(liveRows(activity).get(2), R.id.expiredImageView));

        tap(idleRow);
        Intent details = started(activity, GoogleMapDetailsActivity.class);
        // Key and value pairs, read two at a time by the loop below.
        String[] extras = {"DeviceId", "12", "CarStatus", "1", "RegistrationNo", "KA02CD2222", "Latitude", "12.97", "Longitude", "77.59",
                "VoiceNo", "9845012", "DeviceSerial", "SER12", "DeviceTag", "Tag 12", "VehicleTypeId", "2"};
        for (int i = 0; i < extras.length; i += 2) assertEquals(extras[i + 1], details.getStringExtra(extras[i]));
        // The Expired label starts the renewal page instead of the details page.
        tap(expired);
        started(activity, RenewLicenseActivity.class);

        tap(activity, R.id.search_fab);
        assertTrue(visible(activity, R.id.search_cardView));
        ((SearchView) activity.findViewById(R.id.searchView)).setQuery("ka02", false);
        assertEquals(Arrays.asList("KA02CD2222"), registrations(activity));
    }

    @Test
    public void theBottomBarShowsEachPageAndBillingAndUsersOnlyForAdmins() throws Exception {
        // The vehicle and users pages each ask for their list when shown, so their answers are
        // registered before launch.
        answer("user_result", "search_user_json", "{'result':0,'data':[]}");
        answer("vehicle_result", "search_json", "{'result':0,'data':{'vehicle_count':0,'return_json':[]}}");
        DashboardActivity activity = launch("-6");
        Object[][] pages = {{R.id.reportRelativeLayout, ReportsFragment.class}, {R.id.vehicleRelativeLayout, VehicleListFragment.class},
                {R.id.billingRelativeLayout, BillingFragment.class}, {R.id.adduserRelativeLayout, UserListFragment.class}};
        for (Object[] page : pages) {
            View item = activity.findViewById((Integer) page[0]);
            assertEquals(View.VISIBLE, item.getVisibility());
            tap(item);
            idle();
            assertEquals(page[1], shown(activity, R.id.fragment_view_main).getClass());
            assertTrue(visible(activity, R.id.fragment_view_main));
            assertFalse(visible(activity, R.id.mainRelativeLayout));
            Fragment shown = shown(activity, R.id.fragment_view_main);
            if (shown instanceof VehicleListFragment || shown instanceof UserListFragment) { // its list arrives before the next tab
                waitFor(() -> ((RecyclerView) shown.getView().findViewById(R.id.userListRecyclerView)).getAdapter() != null);
            }
        }
        // Both list requests must have gone out by the time all four pages have been visited.
        sent("vehicle_result.php", "search_json");
        sent("user_result.php", "search_user_json");
        // Home brings back the main layout and hides the page container.
        tap(activity, R.id.homeRelativeLayout);
        assertTrue(visible(activity, R.id.mainRelativeLayout));
        assertFalse(visible(activity, R.id.fragment_view_main));

        DashboardActivity other = launch("3");
        // A user of type 3 gets neither the billing nor the users item.
        assertFalse(visible(other, R.id.billingRelativeLayout));
        assertFalse(visible(other, R.id.adduserRelativeLayout));
    }

    @Test
    public void backOnTheDashboardAsksBeforeClosingTheApp() throws Exception {
        DashboardActivity activity = launch("-6");
        // Back opens a confirmation dialog. The negative button keeps the activity; the positive
        // one finishes it.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure, You want close your app?", shadowOf(dialog).getMessage().toString());
        tap(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        idle();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        idle();
        assertTrue(activity.isFinishing());
    }

    /**
     * Set by liveTab, so the polling tests can pause, resume and recreate the same dashboard.
     */
    private ActivityController<DashboardActivity> dashboard;

    /** The dashboard of a user whose default page is the live tab. */
    private ActivityController<DashboardActivity> liveTab() {
        // Saving Live as the default page makes the dashboard start on the live tab.
        login("3").saveData("DefaultPage", "Live");
        return dashboard = build(DashboardActivity.class, null);
    }

    /**
     * Counts all tracking requests so far; the polling tests compare it before and after their
     * waits.
     */
    private int polls() { return portal.requests("tracking_data.php", "json").size(); }

    @Test
    public void theLiveTabPollsOnceAnIntervalAfterAPauseAndAgainAfterASearchIsCleared() throws Exception {
        answer("tracking_data", "json", TRACKING);
        liveTab();
        DashboardActivity activity = dashboard.get();
        waitFor(() -> registrations(activity).size() == 3);
        dashboard.pause().resume().pause().resume();  // e.g. the screen turned off and on twice
        waitFor(() -> polls() >= 4);  // each start of the tab asks once
        // The count once the resumes have settled. From here, exactly one timed poll is expected
        // per interval.
        int shown = polls();
        // Adds a fourth vehicle, so the next poll's answer shows up in the list.
        answer("tracking_data", "json", TRACKING.replace("]}}", "," + vehicle("14", "KA04GH4444", 2, 1, 1, "2099-01-01 00:00:00") + "]}}"));
        // Real time passes so the timed poll falls due. The later extra wait then shows exactly
        // one more poll, so the pauses and resumes left a single repeating poll.
        Thread.sleep(14000);
        waitFor(() -> polls() > shown);
        Thread.sleep(1500);
        idle();
        assertEquals(shown + 1, polls());
        RecyclerView list = activity.findViewById(R.id.live_recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 4);

        SearchView search = activity.findViewById(R.id.searchView);
        search.setQuery("ka0", false);  // the search holds the polls, and filters the newest list
        assertEquals(Arrays.asList("KA01AB1111", "KA02CD2222", "KA04GH4444"), registrations(activity));
        // More than an interval passes with the query set, and the count must not move.
        Thread.sleep(16000);
        idle();
        assertEquals(shown + 1, polls());
        // Clearing the query resumes polling, so one more poll arrives after about an interval.
        search.setQuery("", false);
        Thread.sleep(14000);
        waitFor(() -> polls() == shown + 2);
    }

    @Test
    public void theLiveTabShowsAnHttpErrorAndIsMadeAgainWhenThePhoneTurns() throws Exception {
        liveTab();  // the portal has no answer: 404
        // Two polls come from the first start, and the empty label shows the error. Recreating the
        // activity, as a turn of the phone does, polls again and shows the error again.
        waitFor(() -> polls() == 2 && visible(dashboard.get(), R.id.emptyTextView));
        dashboard.recreate();
        waitFor(() -> polls() >= 4 && visible(dashboard.get(), R.id.emptyTextView));
    }
}
