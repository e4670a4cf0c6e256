/*
 * Tests the settings pages reached from the dashboard drawer: notification alert settings and
 * their change form, parking mode, the parking alert a push message opens, and vehicle maintenance
 * with its add-record form. Helpers build each page the way a user reaches it:
 * notificationSettings goes through the drawer and the settings page, parkingAlert starts the
 * alert directly with a saved login, and maintenance opens the maintenance page and its search
 * panel. Each test registers the portal's replies before opening the page, and unanswer removes a
 * reply file so that a later request gets an error status. Dialog helpers (pickVehicles, choose,
 * and pickTime and pickDateAndTime from the base) answer the dialogs a tap opened, using the
 * latest dialog Robolectric has recorded.
 */
package app.georadius.geotrack.dashboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Switch;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;
import java.util.List;

import app.georadius.geotrack.R;
import app.georadius.geotrack.activity.*;

public class SettingsParkingMaintenanceTest extends DashboardTestBase {

    /**
     * Two alerts: Overspeed (id 21) switched on with active times, and Ignition (id 22) switched
     * off with no active days.
     */
    private static final String ALERT_SETTINGS = "{'result':0,'data':[{'alert_type_name':'Overspeed','alert_type_id':'21',"
            + "'app_notification':'1','active_time_start':'08:00:00','active_time_end':'20:00:00','active_days_binary':'01111111'},"
            + "{'alert_type_name':'Ignition','alert_type_id':'22','app_notification':'0','active_days_binary':'00000000'}]}";
    /**
     * The same three vehicles as the dashboard's tracking reply, used by the maintenance vehicle
     * dialogs.
     */
    private static final String VEHICLES = "{'result':0,'data':{'vehicle_count':3,'return_json':[{'device_id':'11','registration_no':'KA01AB1111'},"
            + "{'device_id':'12','registration_no':'KA02CD2222'},{'device_id':'13','registration_no':'MH12EF3333'}]}}";

    /** Drawer, settings page, notification settings page, with its alerts listed. */
    private NotificationSettingActivity notificationSettings(String changeAnswer) throws Exception {
        // Both replies are registered before the dashboard is launched; changeAnswer sets how the
        // page's alertassignment request is answered.
        answer("user_alert_permissions_result", "user_appalert_search", ALERT_SETTINGS);
        answer("user_alert_permissions_result", "alertassignment", changeAnswer);
        DashboardActivity dashboard = launch("-6");
        SettingActivity settings = open(SettingActivity.class, drawerItem(dashboard, R.id.notificationSettingTextView));
        // Opening the settings page from the drawer finishes the dashboard.
        assertTrue(dashboard.isFinishing());
        tap(settings, R.id.notificationSettingItemTextView);
        NotificationSettingActivity page = follow(settings, NotificationSettingActivity.class);
        assertEquals("7", sent("user_alert_permissions_result.php", "user_appalert_search").get("user_id"));
        // The wait ends once both alerts from ALERT_SETTINGS are laid out as rows.
        waitFor(() -> rows(list(page)).size() == 2);
        return page;
    }

    private static RecyclerView list(NotificationSettingActivity page) {
        return page.findViewById(R.id.notificationSettingRecyclerView);
    }

    private static Switch alertSwitch(NotificationSettingActivity page, int row) {
        // Looks up the row through rows, which idles the looper first, so the switch is read from
        // the current layout.
        return rows(list(page)).get(row).findViewById(R.id.notificationStatus);
    }

    @Test
    public void notificationSettingsListTheAlertsAndSwitchingOneOffSendsIt() throws Exception {
        NotificationSettingActivity page = notificationSettings("{'result':0,'message':'Updated'}");
        List<View> rows = rows(list(page));
        assertTrue(text(rows.get(0), R.id.notificationTypeTextView).contains("Notification: Overspeed"));
        assertTrue(text(rows.get(0), R.id.alertTimeTextView).contains("08:00:00 - 20:00:00"));
        assertTrue(alertSwitch(page, 0).isChecked() && !alertSwitch(page, 1).isChecked());
        // For the switched-on alert, the Monday cell's background is blue; for the switched-off
        // alert, every cell checked below is dark_gray2.
        assertEquals(ContextCompat.getColor(page, R.color.blue), ((ColorDrawable) rows.get(0).findViewById(R.id.mondayTextView).getBackground()).getColor());
        for (int day : new int[]{R.id.mondayTextView, R.id.wednesdayTextView, R.id.sundayTextView}) {
            assertEquals(ContextCompat.getColor(page, R.color.dark_gray2), ((ColorDrawable) rows.get(1).findViewById(day).getBackground()).getColor());
        }

        // Turning off an alert that is on sends alertassignment straight away with
        // app_notification 0.
        tap(alertSwitch(page, 0));
        assertParams(sent("user_alert_permissions_result.php", "alertassignment"), "alert_type_id", "21", "app_notification", "0", "user_id", "7");
        // After the update succeeds, the row shows a zeroed time range and the switch stays off.
        waitFor(() -> text(rows(list(page)).get(0), R.id.alertTimeTextView).contains("00:00:00 - 00:00:00"));
        assertFalse(alertSwitch(page, 0).isChecked());

        // Back on this page starts the settings page.
        page.onBackPressed();
        started(page, SettingActivity.class);
    }

    @Test
    public void switchingAnAlertOnSendsTheChosenDaysTimeAndChannels() throws Exception {
        NotificationSettingActivity page = notificationSettings("{'result':0,'message':'Alert activated'}");
        // Turning on an alert that is off sends nothing; it opens the change form with the alert's
        // id as the alertId extra.
        tap(alertSwitch(page, 1));
        ChangeNotificationStatusActivity change = follow(page, ChangeNotificationStatusActivity.class);
        assertEquals("22", change.getIntent().getStringExtra("alertId"));
        // Ticks Monday, Friday and SMS; the days and channels left unticked are sent as 0, and
        // app_notification is sent as 1.
        for (int box : new int[]{R.id.mondayCheckBox, R.id.fridayCheckBox, R.id.smsCheckBox}) tap(change, box);
        tap(change, R.id.activeTimeStartTextView);
        pickTime(8, 30);
        tap(change, R.id.activeTimeEndTextView);
        pickTime(18, 0);
        // pickTime(8, 30) shows as "08:30", with a leading zero on the hour, and the times are
        // sent in the same form.
        assertEquals("08:30", text(change, R.id.activeTimeStartTextView));
        tap(change, R.id.submitButton);

        assertParams(sent("user_alert_permissions_result.php", "alertassignment"), "alert_type_id", "22", "monday", "1", "tuesday", "0",
                "friday", "1", "sms_notification", "1", "email_notification", "0", "app_notification", "1",
                "active_time_start", "08:30", "active_time_end", "18:00", "user_id", "7");
        // On success the form finishes with the reply's message and starts the notification
        // settings page.
        waitFor(change::isFinishing);
        assertEquals("Alert activated", ShadowToast.getTextOfLatestToast());
        started(change, NotificationSettingActivity.class);
    }

    @Test
    public void aRefusedSwitchShowsItsMessage() throws Exception {
        NotificationSettingActivity page = notificationSettings("{'result':1,'message':'Alert not assigned'}");
        tap(alertSwitch(page, 0));
        sent("user_alert_permissions_result.php", "alertassignment");
        waitFor(() -> "Alert not assigned".equals(ShadowToast.getTextOfLatestToast()));
        // A refused switch leaves the row's time range as it was.
        assertTrue(text(rows(list(page)).get(0), R.id.alertTimeTextView).contains("08:00:00 - 20:00:00"));
    }

    /** The portal no longer answers script.php?action=action, so it sends an error status (404). */
    private void unanswer(String script, String action) {
        // The assertion makes sure the reply file existed; if the delete failed, the reply would
        // still be served.
        assertTrue(new File(new File(folder.getRoot(), script), action + ".json").delete());
    }

    @Test
    public void sevenCharacterActiveDaysColourTheirOwnDays() throws Exception {
        // Here the page is opened directly with a saved login rather than through the drawer.
        login("-6");
        answer("user_alert_permissions_result", "user_appalert_search", "{'result':0,'data':[{'alert_type_name':'Overspeed',"
                + "'alert_type_id':'21','app_notification':'1','active_days_binary':'1000001'}]}");
        NotificationSettingActivity page = open(NotificationSettingActivity.class, null);
        waitFor(() -> rows(list(page)).size() == 1);
        // For "1000001", the first and last characters light Monday and Sunday, while Tuesday and
        // Saturday stay gray, as the paired colours assert.
        int[] days = {R.id.mondayTextView, R.id.TuesdayTextView, R.id.saturdayTextView, R.id.sundayTextView};
        int[] colours = {R.color.blue, R.color.dark_gray2, R.color.dark_gray2, R.color.blue};
        for (int i = 0; i < days.length; i++) {
            assertEquals(ContextCompat.getColor(page, colours[i]), ((ColorDrawable) rows(list(page)).get(0).findViewById(days[i]).getBackground()).getColor());
        }
    }

    @Test
    public void anErrorStatusLeavesEachNotificationPageOpenWithItsFailureShown() throws Exception {
        login("-6");
        // The list reply is not registered yet, so this first page gets an error status, hides its
        // progress indicator and shows no rows.
        NotificationSettingActivity empty = open(NotificationSettingActivity.class, null);
        sent("user_alert_permissions_result.php", "user_appalert_search");
        waitFor(() -> empty.findViewById(R.id.avi_progress).getVisibility() == View.GONE);
        assertTrue(rows(list(empty)).isEmpty());

        NotificationSettingActivity page = notificationSettings("{'result':0,'message':'Updated'}");
        // The change reply is removed after the list has loaded, so only the switch's request
        // fails.
        unanswer("user_alert_permissions_result", "alertassignment");
        tap(alertSwitch(page, 0));
        sent("user_alert_permissions_result.php", "alertassignment");
        waitFor(() -> page.findViewById(R.id.avi_progress).getVisibility() == View.GONE);
        // The failed switch leaves the row's times untouched.
        assertTrue(text(rows(list(page)).get(0), R.id.alertTimeTextView).contains("08:00:00 - 20:00:00"));

        tap(alertSwitch(page, 1));
        ChangeNotificationStatusActivity change = follow(page, ChangeNotificationStatusActivity.class);
        // Submitting the change form with no reply shows the app's errorText string as a toast and
        // keeps the form open.
        tap(change, R.id.submitButton);
        waitFor(() -> change.getString(R.string.errorText).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
    }

    @Test
    public void theParkingModePageShows() throws Exception {
        ParkingModeActivity page = open(ParkingModeActivity.class, drawerItem(launch("-6"), R.id.parkingTextView));
        FrameLayout content = page.findViewById(R.id.content_frame);
        // The parking page has its submit view inside the content frame.
        assertNotNull(content.findViewById(R.id.submitTextView));
    }

    /** A push message opens the parking alert: it is started as the system would start it. */
    private ParkingAlertActivity parkingAlert(MediaPlayer[] tone) throws Exception {
        login("-6");
        answer("geofence", "parking", "{'result':0,'message':'Parking status updated'}");
        // Gives any source a 5000 ms duration and no preparation delay, so the shadow player can
        // load the tone.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        // The create listener records the player the page builds in tone[0], which is how the test
        // reaches it; a one-element array serves because a lambda can only write through an
        // effectively final reference.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> tone[0] = player);
        ParkingAlertActivity alert = open(ParkingAlertActivity.class, null);
        // The alert plays the raw security tone, already started on open, looping, on the music
        // stream.
        assertEquals(R.raw.security_tone, shadowOf(tone[0]).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(tone[0]).getState());
        assertTrue(tone[0].isLooping() && shadowOf(tone[0]).getTheAudioStreamType() == AudioManager.STREAM_MUSIC);
        return alert;
    }

    @Test
    public void theParkingAlertRingsAndExitStopsItAndSendsTheStatus() throws Exception {
        MediaPlayer[] tone = new MediaPlayer[1];
        ParkingAlertActivity alert = parkingAlert(tone);
        tap(alert, R.id.exitTextView);
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(tone[0]).getState());
        // Exit stops the tone and sends parking_status 0 along with the device id and the login's
        // user name and hash.
        assertParams(sent("geofence.php", "parking"), "device_id", "678767", "parking_status", "0", "user_name", "fleetadmin", "hash_key", "hash1");
        waitFor(alert::isFinishing);
        assertEquals("Parking status updated", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aParkingStatusErrorClosesTheAlert() throws Exception {
        ParkingAlertActivity alert = parkingAlert(new MediaPlayer[1]);
        // The parking reply is removed after the alert opens, so the exit request gets an error
        // status and the alert still finishes.
        unanswer("geofence", "parking");
        tap(alert, R.id.exitTextView);
        sent("geofence.php", "parking");
        waitFor(alert::isFinishing);
    }

    @Test
    public void viewOnTheParkingAlertSendsTheStatusAndOpensTheAppThroughTheSplash() throws Exception {
        MediaPlayer[] tone = new MediaPlayer[1];
        ParkingAlertActivity alert = parkingAlert(tone);
        tap(alert, R.id.viewTextView);
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(tone[0]).getState());
        sent("geofence.php", "parking");
        // started takes the next started intent, so the test first peeks until the start has
        // happened.
        waitFor(() -> shadowOf(alert).peekNextStartedActivity() != null);
        Intent splash = started(alert, SplashActivity.class);
        // The splash intent carries FLAG_ACTIVITY_NEW_TASK, and opening it with the saved login
        // goes on to the dashboard.
        assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        started(open(SplashActivity.class, splash), DashboardActivity.class);
    }

    private VehicleMaintenanceActivity maintenance() throws Exception {
        answer("vehicle_result", "search_json", VEHICLES);
        VehicleMaintenanceActivity page = open(VehicleMaintenanceActivity.class, drawerItem(launch("-6"), R.id.maintenanceTextView));
        // The wait on the hidden progress indicator ends after the vehicle list reply has been
        // handled, so the vehicle dialog has its rows.
        sent("vehicle_result.php", "search_json");
        waitFor(() -> page.findViewById(R.id.avi_progress).getVisibility() == View.GONE);
        // The search button reveals the panel that holds the vehicle and date fields.
        tap(page, R.id.searchTextView);
        assertTrue(visible(page, R.id.searchLayout));
        return page;
    }

    /** Ticks the given rows of the vehicle multi-select the page just opened, then presses the button. */
    private void pickVehicles(int button, int... rows) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (int row : rows) {
            // Each index ticks that row's checkbox in the dialog's list, counted from 0 in the
            // order the vehicles were returned.
            tap(rows((RecyclerView) dialog.findViewById(R.id.selectVehicleRecyclerView)).get(row).findViewById(R.id.selectVehicleCheckbox));
        }
        // The button is looked up in the dialog, so R.id.ok_button confirms the ticks and
        // R.id.cancel_button drops them.
        tap(dialog.findViewById(button));
        idle();
    }

    /** Taps the field, then picks an item of the single-choice dialog it opens. */
    private void choose(AddMaintenanaceRecordActivity form, int field, int item) {
        tap(form, field);
        // Single-choice lists here are androidx AlertDialogs; clicking the adapter's view at the
        // given position acts like a user tapping that item.
        ListView list = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
        idle();
    }

    @Test
    public void maintenanceTakesVehiclesAndADateRangeAndItsAddButtonOpensTheRecordForm() throws Exception {
        VehicleMaintenanceActivity page = maintenance();
        tap(page, R.id.selectVehicleTextView);
        List<View> vehicles = rows((RecyclerView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.selectVehicleRecyclerView));
        assertEquals("KA02CD2222", text(vehicles.get(1), R.id.vehical_nameTextView));
        // Ticking rows 0 and 2 and pressing OK gives the field text "Select Vehicle 2", the count
        // of picked vehicles.
        pickVehicles(R.id.ok_button, 0, 2);
        assertEquals("Select Vehicle 2", text(page, R.id.selectVehicleTextView));
        tap(page, R.id.selectFromDateTextView);
        // The month is zero-based, so (2024, 2, 5) shows as 2024-3-5; minute 5 shows as "5".
        pickDateAndTime(2024, 2, 5, 9, 5);
        tap(page, R.id.selectToDateTextView);
        pickDateAndTime(2024, 2, 6, 18, 30);
        assertEquals("2024-3-5 9:5 am / 2024-3-6 18:30 pm", text(page, R.id.selectFromDateTextView) + " / " + text(page, R.id.selectToDateTextView));

        tap(page, R.id.addMaintenanceBtn);
        AddMaintenanaceRecordActivity form = follow(page, AddMaintenanaceRecordActivity.class);
        waitFor(() -> form.findViewById(R.id.avi_progress).getVisibility() == View.GONE);
        // Reminder type 1 shows the next-due-km field and hides the date field; type 0, shown as
        // "DAYS", does the opposite.
        choose(form, R.id.selectReminderTypeTextView, 1);
        assertTrue(visible(form, R.id.nextDueKmLayout) && !visible(form, R.id.nextDueDateLayout));
        choose(form, R.id.selectReminderTypeTextView, 0);
        assertTrue(visible(form, R.id.nextDueDateLayout) && !visible(form, R.id.nextDueKmLayout));
        choose(form, R.id.selectNotificationTypeTextView, 2);
        choose(form, R.id.frequencyTypeTextView, 2);
        // Item 26 of the activity list swaps the list field for a free-text field, and the close
        // button swaps them back.
        choose(form, R.id.selectActivityNameTextView, 26);
        assertTrue(visible(form, R.id.activityTypeEditText) && !visible(form, R.id.selectActivityNameTextView));
        tap(form, R.id.closeActivitytypeBtn);
        assertTrue(visible(form, R.id.selectActivityNameTextView) && !visible(form, R.id.activityTypeEditText));
        choose(form, R.id.selectActivityNameTextView, 4);
        tap(form, R.id.selectVehicleTextView);
        pickVehicles(R.id.ok_button, 1);
        tap(form, R.id.nextDueDateTextView);
        // The next-due date picker accepts dates more than 366 days ahead, so a date next year can
        // be picked.
        assertTrue(((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().getMaxDate() > System.currentTimeMillis() + 366 * 86400000L);
        int nextYear = LocalDate.now().getYear() + 1;
        pickDateAndTime(nextYear, 2, 5, 14, 0);
        // All six fields are joined with "|", so one assertion checks every choice; notification
        // item 2 is "Both", frequency item 2 is "Monthly" and activity item 4 is "Engine oil".
        assertEquals("DAYS|Both|Monthly|Engine oil|Select Vehicle 1|" + nextYear + "-3-5 14:0 pm", String.join("|", text(form, R.id.selectReminderTypeTextView),
                text(form, R.id.selectNotificationTypeTextView), text(form, R.id.frequencyTypeTextView), text(form, R.id.selectActivityNameTextView),
                text(form, R.id.selectVehicleTextView), text(form, R.id.nextDueDateTextView)));
    }

    @Test
    public void selectAllPicksEveryVehicleAndCancelClearsThePick() throws Exception {
        VehicleMaintenanceActivity page = maintenance();
        tap(page, R.id.selectVehicleTextView);
        // Select-all ticks every vehicle, so OK with no rows given picks all three.
        tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.selectAllVehicleCheckbox));
        pickVehicles(R.id.ok_button);
        assertEquals("Select Vehicle 3", text(page, R.id.selectVehicleTextView));
        waitFor(() -> page.findViewById(R.id.avi_progress).getVisibility() == View.GONE);
        tap(page, R.id.selectVehicleTextView);
        // Cancel clears the pick and brings the field back to "Select Vehicle".
        pickVehicles(R.id.cancel_button);
        assertEquals("Select Vehicle", text(page, R.id.selectVehicleTextView));
    }

    @Test
    public void withoutTheVehicleListTheMaintenancePagesStillOpenTheirVehicleDialog() throws Exception {
        // No vehicle list reply is registered, so the page meets an error status yet still opens
        // its vehicle dialog.
        VehicleMaintenanceActivity page = open(VehicleMaintenanceActivity.class, drawerItem(launch("-6"), R.id.maintenanceTextView));
        sent("vehicle_result.php", "search_json");
        waitFor(() -> page.findViewById(R.id.avi_progress).getVisibility() == View.GONE);
        tap(page, R.id.searchTextView);
        tap(page, R.id.selectVehicleTextView);
        tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.selectAllVehicleCheckbox));
        pickVehicles(R.id.cancel_button);
        assertEquals("Select Vehicle", text(page, R.id.selectVehicleTextView));

        // The add-record form's own vehicle dialog behaves the same without the list.
        tap(page, R.id.addMaintenanceBtn);
        AddMaintenanaceRecordActivity form = follow(page, AddMaintenanaceRecordActivity.class);
        waitFor(() -> form.findViewById(R.id.avi_progress).getVisibility() == View.GONE);
        tap(form, R.id.selectVehicleTextView);
        tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.selectAllVehicleCheckbox));
        pickVehicles(R.id.cancel_button);
        assertEquals("Select Vehicle", text(form, R.id.selectVehicleTextView));
    }
}
