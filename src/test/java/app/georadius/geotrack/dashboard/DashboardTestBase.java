package app.georadius.geotrack.dashboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.georadius.geotrack.PortalTestBase;
import app.georadius.geotrack.R;
import app.georadius.geotrack.activity.DashboardActivity;
import app.georadius.geotrack.activity.SplashActivity;
import trackerportal.TrackerPortal;

/** Opens the app's screens the way the app does, and stops them (and the polls they start) after each test. */
abstract class DashboardTestBase extends PortalTestBase {
    /** Three vehicles: moving (billed to 2099), idle (billing due in 3 days), stopped (expired). */
    static final String TRACKING = "{'result':0,'data':{'moving_count':1,'idling_count':1,'stopped_count':1,"
            + "'unreachable_count':0,'alert_count':4,'vehicles':["
            + vehicle("11", "KA01AB1111", 2, 12.5, 100, "2099-01-01 00:00:00") + ","
            + vehicle("12", "KA02CD2222", 1, 30.25, 250.5, inDays(3)) + ","
            + vehicle("13", "MH12EF3333", 0, 0, 0, "2020-01-01 00:00:00") + "]}}";

    /**
     * Builds one vehicle in the portal's single-quoted JSON. The id is repeated in the place,
     * voice number, serial and tag, so any shown field tells which vehicle it came from. status
     * goes into device_status as given.
     */
    static String vehicle(String id, String registration, int status, double today, double week, String billing) {
        return "{'device_id':'" + id + "','registration_no':'" + registration + "','device_status':" + status
                + ",'today_distance':" + today + ",'week_distance':" + week + ",'next_billing_date':'" + billing
                + "','speed':'42','location':'Place " + id + "','latitude':'12.97','longitude':'77.59',"
                + "'last_update_date':'2024-03-05','last_update_time':'09:05:00','status_total_time':'1h 5m',"
                + "'ignition_status':'1','digital_sensor_status':'00000001','vehicle_type_id':'2','voice_no':'98450" + id
                + "','device_serial':'SER" + id + "','device_tag':'Tag " + id + "'}";
    }

    /**
     * A billing date the given number of days from now, so a date that is due soon stays due soon
     * on whatever day the test runs. Three days adds 259,200,000 ms. The long literal keeps the
     * product from overflowing int, which would happen from 25 days on (25 × 86,400,000 >
     * 2,147,483,647).
     */
    static String inDays(int days) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(new java.util.Date(System.currentTimeMillis() + days * 86400000L));
    }

    /** Builds the activity the given one started last. */
    protected <T extends Activity> T follow(Activity from, Class<T> type) {
        // This takes the intent off the shadow's record, so each start can be followed only once.
        return open(type, started(from, type));
    }

    /** The intent the activity started last, which must be for the given screen. */
    static Intent started(Activity from, Class<?> type) {
        // When nothing was started, next is null and the following line throws instead of naming
        // the expected class.
        Intent next = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The launcher, with a saved login, opens the dashboard; the portal answers its tracking polls. */
    protected DashboardActivity launch(String userTypeId) throws Exception {
        return launch(userTypeId, TRACKING);
    }

    protected DashboardActivity launch(String userTypeId, String tracking) throws Exception {
        // The login and the tracking answer are set before the splash opens, so the first requests
        // already find them.
        login(userTypeId);
        answer("tracking_data", "json", tracking);
        return follow(open(SplashActivity.class, null), DashboardActivity.class);
    }

    /** Taps a drawer item (in the navigation header, opened first by the menu button, or the bell on the page) and returns the started intent. */
    protected Intent drawerItem(Activity page, int id) {
        // Header items can only be tapped with the drawer open. Items outside the header, such as
        // the bell, are looked up on the page itself.
        View header = ((NavigationView) page.findViewById(R.id.navigationView)).getHeaderView(0);
        DrawerLayout drawer = page.findViewById(R.id.drawer_layout);
        if (header.findViewById(id) != null && !drawer.isDrawerOpen(Gravity.START)) {
            tap(page, R.id.slide_menu);
            settle(drawer);
        }
        tap(header.findViewById(id) != null ? header.findViewById(id) : page.findViewById(id));
        // This is null when the tap starts nothing, as with log out, which only shows a dialog.
        return shadowOf(page).getNextStartedActivity();
    }

    /** Lets the drawer finish sliding. */
    protected void settle(DrawerLayout drawer) {
        // Advancing the clock runs the slide's posted frames. computeScroll then moves the drawer
        // to where its scroller has got, and the last idle runs whatever that posts. Without all
        // three steps, isDrawerOpen can still report the old state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        idle();
    }

    protected void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    static void tap(Activity page, int id) { tap(page.findViewById(id)); }

    static boolean visible(Activity page, int id) { return page.findViewById(id).getVisibility() == View.VISIBLE; }

    static String text(Activity page, int id) { return text(page.getWindow().getDecorView(), id); }

    static String text(View root, int id) { return ((TextView) root.findViewById(id)).getText().toString(); }

    /** The request carries these parameters (name, value, name, value, ...). */
    static void assertParams(TrackerPortal.Request request, String... namesAndValues) {
        // Names and values are read two at a time, so an odd count throws on the last name. Each
        // name doubles as the assertion message.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            org.junit.Assert.assertEquals(namesAndValues[i], namesAndValues[i + 1], request.get(namesAndValues[i]));
        }
    }

    /** The rows that the laid-out screen shows. */
    static List<View> rows(RecyclerView list) {
        // Pending main-looper work runs first, so an adapter change posted by a response is laid
        // out before the children are read. Only laid-out children are counted, not every adapter
        // item.
        shadowOf(Looper.getMainLooper()).idle();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /** Answers the date dialog the page just opened, then the time dialog that follows it. */
    protected void pickDateAndTime(int year, int month, int day, int hour, int minute) {
        // month is zero-based, as in DatePicker: 2 is March, which the pages show as "2024-3-5".
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month, day);
        // Accepting the date opens the time dialog. idle lets it show before pickTime takes the
        // latest dialog.
        tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        idle();
        pickTime(hour, minute);
    }

    /** Answers the time dialog the page just opened. */
    protected void pickTime(int hour, int minute) {
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        tap(time.getButton(DialogInterface.BUTTON_POSITIVE));
        idle();
    }

}
