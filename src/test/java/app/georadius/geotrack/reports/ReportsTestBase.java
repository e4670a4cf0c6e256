package app.georadius.geotrack.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.georadius.geotrack.PortalTestBase;
import app.georadius.geotrack.R;
import app.georadius.geotrack.activity.DashboardActivity;
import app.georadius.geotrack.fragment.ReportsFragment;
import trackerportal.TrackerPortal;

/** Opens report screens as the app does (dashboard → Reports tab → tile) and drives their shared filter panel. */
public abstract class ReportsTestBase extends PortalTestBase {
    /** The vehicles getSearchVehicleData answers with. */
    protected static final String VEHICLES = "{'result':0,'data':{'vehicle_count':2,'return_json':["
            + "{'device_id':'11','registration_no':'KA01AB1111'},{'device_id':'12','registration_no':'KA02CD2222'}]}}";
    /** What getSearchVehicleData answers with; null: the portal answers 404. */
    protected String vehicles = VEHICLES;
    /**
     * Set by tapTiles and cleared by open once the report covers the dashboard; closeDashboard
     * stops whatever is left.
     */
    private ActivityController<DashboardActivity> dashboard;

    /** Logs in, opens the dashboard's Reports tab and taps the tiles; returns what each tap started (null: nothing). */
    protected List<Intent> tapTiles(int... tiles) throws Exception {
        login("1");
        // Registered before the dashboard is built, so its first calls already find their answers;
        // every count is zero and the vehicle list is empty.
        answer("tracking_data", "json", "{'result':0,'data':{'vehicles':[],'moving_count':0,'idling_count':0,"
                + "'stopped_count':0,'unreachable_count':0,'alert_count':0}}");
        // With vehicles null no answer is registered, and the vehicle search gets the portal's
        // 404.
        if (vehicles != null) {
            answer("vehicle_result", "search_json", vehicles);
        }
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup();
        DashboardActivity activity = dashboard.get();
        tap(activity.findViewById(R.id.reportRelativeLayout));
        // Lets the fragment change the Reports tab starts run before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_view_main) instanceof ReportsFragment);
        List<Intent> started = new ArrayList<>();
        for (int tile : tiles) {
            tap(activity.findViewById(tile));
            // getNextStartedActivity takes the intent off the queue, so each entry belongs to its
            // own tap; it is null when that tile started nothing.
            started.add(shadowOf(activity).getNextStartedActivity());
        }
        return started;
    }

    /** The report a tile opens, built from the intent the tile started, with its vehicles loaded. */
    protected <T extends Activity> T open(Class<T> report, int tile) throws Exception {
        Intent intent = tapTiles(tile).get(0);
        assertEquals(report.getName(), intent.getComponent().getClassName());
        dashboard.pause().stop(); // the report covers the dashboard, which stops its poller
        // Cleared so closeDashboard does not pause and stop it a second time.
        dashboard = null;
        T activity = Robolectric.buildActivity(report, intent).setup().get();
        settle(activity);
        return activity;
    }

    @After
    public void closeDashboard() {
        if (dashboard != null) {
            dashboard.pause().stop();
        }
    }

    /** Waits until the screen's progress indicator is gone (every call of these screens shows it). */
    protected void settle(Activity activity) {
        waitFor(() -> activity.findViewById(R.id.avi_progress).getVisibility() != View.VISIBLE);
    }

    /**
     * Taps a view of the filter panel, reopening the panel first when a search has closed it, then
     * runs the queued main-thread work.
     */
    protected void click(Activity activity, int id) {
        View panel = activity.findViewById(R.id.card_view_inner);
        // At most two taps on the filter button, and only while the target is hidden and the panel
        // exists but is not visible. A screen without card_view_inner never gets this tap.
        for (int taps = 0; taps < 2 && !activity.findViewById(id).isShown() && panel != null && panel.getVisibility() != View.VISIBLE; taps++) {
            tap(activity.findViewById(R.id.filterImageView)); // a search closes the filter panel; its button opens it again (at times the second tap)
        }
        tap(activity.findViewById(id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the field that opens a multi-select dialog (vehicles or alert types), ticks these rows, presses OK. */
    protected void tick(Activity activity, int field, String... names) {
        click(activity, field);
        // The latest dialog is the one the field just opened, because click has already idled the
        // looper.
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (String name : names) {
            tap(row(dialog.findViewById(R.id.selectVehicleRecyclerView), name).findViewById(R.id.selectVehicleCheckbox));
        }
        tap(dialog.findViewById(R.id.ok_button));
        settle(activity);
    }

    /** Taps the vehicle field of a single-vehicle report and picks the vehicle in its search dialog. */
    protected void choose(Activity activity, String registration) {
        click(activity, R.id.vehicleTypeTextView);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping the row's layout, not a checkbox, picks the vehicle, and the field then shows
        // its registration.
        tap(row(dialog.findViewById(R.id.selectVehicleRecyclerView), registration).findViewById(R.id.selectVehicleLayout));
        settle(activity);
        assertEquals(registration, ((TextView) activity.findViewById(R.id.vehicleTypeTextView)).getText().toString());
    }

    /** Taps a From/To field and sets the date, then the time, in the pickers it opens. */
    protected void pickDateTime(Activity activity, int field, int year, int month, int day, int hour, int minute) {
        click(activity, field);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month, day);
        tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        // The time picker opens only after the date is confirmed, so it is looked up after that
        // idle.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        tap(time.getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses Submit and returns the n-th request (1-based) the report sends to script.php?action=. */
    protected TrackerPortal.Request submit(Activity activity, String script, String action, int n) {
        click(activity, R.id.submitButton);
        // n is 1-based: n = 2 waits for two requests and returns index 1. Waiting first keeps get
        // from failing while the request is still on its way.
        waitFor(() -> portal.requests(script, action).size() >= n);
        settle(activity);
        return portal.requests(script, action).get(n - 1);
    }

    /** The row of a list that shows this text, after laying the list out. */
    protected static View row(RecyclerView list, String text) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The message carries everything the list shows, so a failure shows why no row matched.
        throw new AssertionError("no row with " + text + " in " + text(list));
    }

    /** Everything a list shows, its nested lists included, after laying it out. */
    protected static String shown(Activity activity, int list) {
        RecyclerView view = activity.findViewById(list);
        // A hidden list would read as empty, so its visibility is checked first.
        assertEquals(View.VISIBLE, view.getVisibility());
        layOut(view);
        return text(view);
    }

    protected static void assertShows(String shown, String... parts) {
        for (String part : parts) {
            assertTrue("'" + part + "' not in: " + shown, shown.contains(part));
        }
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Only idles the main looper, so queued work such as the list's layout pass has run before
     * rows are read.
     */
    private static void layOut(View list) {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the visible TextViews under a view, joined with " | ". */
    private static String text(View view) {
        // Hidden views add nothing, so row and shown never match text the user cannot see.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            // A TextView ends the descent and adds its text and a separator; two plates give
            // "KA01AB1111 | KA02CD2222 | ".
            return ((TextView) view).getText() + " | ";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
