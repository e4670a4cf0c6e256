/*
 * Covers the report screens opened from the report tiles. For each one it checks the choices a
 * user makes, the parameters the search sends to its portal call, and how the answer is shown as
 * rows, totals, a message or a no-report state. Most tests prepare the answer, open a screen
 * through its tile, pick vehicles with tick (confirmed with OK) or choose, submit, and read the
 * recorded request. KA01AB1111 goes out as device 11 and KA02CD2222 as 12 throughout. The later
 * tests cover the today, yesterday and custom range buttons, searches refused for want of a
 * vehicle, and error or empty answers.
 */
package app.georadius.geotrack.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.SingleRequest;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import app.georadius.geotrack.R;
import app.georadius.geotrack.activity.AlertReportsActivity;
import app.georadius.geotrack.activity.CameraReportActivity;
import app.georadius.geotrack.activity.DeviceCommandActivity;
import app.georadius.geotrack.activity.DistansceReportActivity;
import app.georadius.geotrack.activity.FleetUsageReportsActivity;
import app.georadius.geotrack.activity.FuelReportActivity;
import app.georadius.geotrack.activity.MovingTripActivity;
import app.georadius.geotrack.activity.OverSpeedReportActivity;
import app.georadius.geotrack.activity.TemperatureActivity;
import app.georadius.geotrack.activity.TripReportActivity;
import trackerportal.TrackerPortal;

public class ReportsTest extends ReportsTestBase {

    @Test
    public void alertReportListsEachVehiclesAlertsOfTheChosenTypes() throws Exception {
        answer("alert_type_result", "display", "{'result':0,'data':[{'alert_type_id':'5','alert_type_name':'Over speed'},"
                + "{'alert_type_id':'8','alert_type_name':'Power cut'}]}");
        answer("report_alert_result", "report_alert_json", "{'result':0,'data':{'alert_data':[{'registration_no':'KA01AB1111',"
                + "'alertchild_data':[{'alert_type_name':'Power cut','alert_location':'MG Road, Bengaluru','alert_time':'10:15 AM'}]}]}}");
        // The second argument is the tile on the reports panel that launches the screen.
        AlertReportsActivity activity = open(AlertReportsActivity.class, R.id.alert_linear_layout);
        tick(activity, R.id.vehicleTypeTextView, "KA01AB1111", "KA02CD2222");
        // Alert types are ticked by name, and their ids go out in answer order: 5 then 8.
        tick(activity, R.id.alertTypeTextView, "Over speed", "Power cut");

        // The final argument is how many requests to this call are expected so far; this is the
        // first.
        TrackerPortal.Request sent = submit(activity, "report_alert_result.php", "report_alert_json", 1);
        assertEquals("11,12", sent.get("device_id"));
        assertEquals("5,8", sent.get("alert_type_id"));
        // The user name and hash key are sent with the report search as well.
        assertEquals("fleetadmin", sent.get("user_name"));
        assertEquals("hash1", sent.get("hash_key"));
        assertShows(shown(activity, R.id.alert_data_recyclerView), "KA01AB1111", "Power cut", "MG Road, Bengaluru", "10:15 AM");
    }

    @Test
    public void fleetUsageShowsTheTotalsAndEachVehiclesTimesWithTheirShare() throws Exception {
        answer("report_fleet_usage_result", "report_fleet_json", "{'result':0,'data':{'total_moving_time':'5.5',"
                + "'total_idle_time':'1.25','total_stoppage_time':'17.25','fleet_data':[{'registration_no':'KA02CD2222',"
                + "'moving_time':'5.5','per_moving_time':'22.9','idling_time':'1.25','per_idle_time':'5.2',"
                + "'stoppage_time':'17.25','per_stoppage_time':'71.9'}]}}");
        FleetUsageReportsActivity activity = open(FleetUsageReportsActivity.class, R.id.fleet_usage_layout);
        tick(activity, R.id.vehicleTypeTextView, "KA02CD2222");

        assertEquals("12", submit(activity, "report_fleet_usage_result.php", "report_fleet_json", 1).get("device_id"));
        // Each total gets " Hrs" appended to the answer's figure.
        assertEquals("5.5 Hrs", text(activity, R.id.movingTextView));
        assertEquals("1.25 Hrs", text(activity, R.id.idleTextView));
        assertEquals("17.25 Hrs", text(activity, R.id.stoppedTextView));
        // Each row pairs hours with their share, for example 5.5 and 22.9 shown as "5.5 Hrs |
        // 22.9%".
        assertShows(shown(activity, R.id.fleet_usage_recyclerView), "KA02CD2222", "5.5 Hrs | 22.9%", "1.25 Hrs | 5.2%", "17.25 Hrs | 71.9%");
    }

    @Test
    public void fuelReportListsTheLevelWithItsTimeAndTheDistance() throws Exception {
        answer("report_fuel_result", "fuel_graph", "{'result':0,'data':{'fuel_data':[{'fuel_level':'64',"
                + "'log_date_start':'2024-03-05 09:10','distance':12.5}]}}");
        FuelReportActivity activity = open(FuelReportActivity.class, R.id.fuel_layout);
        choose(activity, "KA02CD2222");

        TrackerPortal.Request sent = submit(activity, "report_fuel_result.php", "fuel_graph", 1);
        assertEquals("12", sent.get("device_id"));
        // The fuel search asks for data_format json, while the gallery search below sends "1".
        assertEquals("json", sent.get("data_format"));
        // Level and start time merge into one line, so 64 and 09:10 read "64% on 2024-03-05 09:10
        // Hrs"; the distance gets "Km" appended.
        assertShows(shown(activity, R.id.alert_data_recyclerView), "64% on 2024-03-05 09:10 Hrs", "12.5Km");
    }

    @Test
    public void vehicleGalleryListsThePicturesAndShowsOneFromTheDomain() throws Exception {
        answer("vehicle_result", "photo_search", "{'result':0,'data':{'devicepicture_data':[{'devicepicture_id':'P77',"
                + "'create_date':'2024-03-05 09:12','location':'Hosur Road'}]}}");
        CameraReportActivity activity = open(CameraReportActivity.class, R.id.camera_layout);
        choose(activity, "KA01AB1111");

        TrackerPortal.Request sent = submit(activity, "vehicle_result.php", "photo_search", 1);
        assertEquals("11", sent.get("device_id"));
        assertEquals("1", sent.get("data_format"));
        assertShows(shown(activity, R.id.alert_data_recyclerView), "P77", "2024-03-05 09:12", "Hosur Road");

        // The picture comes from the domain's pic_data_display.php; held back so nothing is fetched here.
        Glide.with(activity).pauseRequests();
        // row finds the list row that shows P77, and its view button opens the picture dialog.
        tap(row(activity.findViewById(R.id.alert_data_recyclerView), "P77").findViewById(R.id.viewImageButton));
        Dialog picture = ShadowDialog.getLatestDialog();
        assertTrue(picture.isShowing());
        // A new target wrapping the dialog's image view reads back the request that Glide attached
        // to that view.
        SingleRequest<?> request = (SingleRequest<?>) new DrawableImageViewTarget((ImageView) picture.findViewById(R.id.imageView)).getRequest();
        // The load address sits in the request's private model field, so reflection reads it; it
        // must end in pic_data_display.php with the picture id as devicepicture_id.
        Field model = SingleRequest.class.getDeclaredField("model");
        model.setAccessible(true);
        assertEquals("https://portal.example/pic_data_display.php?devicepicture_id=P77", model.get(request));
    }

    @Test
    public void overSpeedSendsTheSeekBarsLimitAndListsEachVehiclesSpeeds() throws Exception {
        answer("report_over_speed_result", "report_overspeed_json_new", "{'result':0,'data':{'parent_data':[{'registration_no':"
                + "'KA01AB1111','overspeed_data':[{'speed':'92 Kmph','location_name':'NH 44','log_date_start':'2024-03-05 09:20'}]}]}}");
        OverSpeedReportActivity activity = open(OverSpeedReportActivity.class, R.id.over_speed_layout);
        tick(activity, R.id.vehicleTypeTextView, "KA01AB1111");
        ((SeekBar) activity.findViewById(R.id.select_grouping_hours_indicatorSeekBar)).setProgress(80);

        // A seek bar progress of 80 is sent as speed_limit 80.
        TrackerPortal.Request sent = submit(activity, "report_over_speed_result.php", "report_overspeed_json_new", 1);
        assertEquals("11", sent.get("device_id"));
        assertEquals("80", sent.get("speed_limit"));
        assertShows(shown(activity, R.id.alert_data_recyclerView), "KA01AB1111", "92 Kmph", "NH 44", "2024-03-05 09:20");
    }

    @Test
    public void distanceSendsTheGroupingHoursAndTheIdsWithoutATrailingComma() throws Exception {
        // A null action lets this answer and the later request check go by script name alone.
        answer("report_vehicle_distance_result", null, "{'result':0,'data':{'vehicledistance_data':[{'start_date':"
                + "'2024-03-05 00:00','end_date':'2024-03-05 06:00','device_data':[{'registration_no':'KA01AB1111',"
                + "'speed':'41','total_distance':'88.2'},{'registration_no':'KA02CD2222','speed':'0','total_distance':'0.0'}]}]}}");
        DistansceReportActivity activity = open(DistansceReportActivity.class, R.id.vehicle_distance_layout);
        click(activity, R.id.vehicleTypeTextView);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Select all ticks both vehicles, and the ids go out as 11,12 with no comma after the last
        // one.
        tap(dialog.findViewById(R.id.selectAllVehicleCheckbox));
        tap(dialog.findViewById(R.id.ok_button));
        settle(activity);
        ((SeekBar) activity.findViewById(R.id.select_grouping_hours_indicatorSeekBar)).setProgress(6);

        TrackerPortal.Request sent = submit(activity, "report_vehicle_distance_result.php", null, 1);
        assertEquals("11,12", sent.get("device_id"));
        // A seek bar progress of 6 goes out as group_hour, with group_mode fixed at 1.
        assertEquals("6", sent.get("group_hour"));
        assertEquals("1", sent.get("group_mode"));
        assertShows(shown(activity, R.id.distance_data_recyclerView), "From: 2024-03-05 00:00", "To: 2024-03-05 06:00",
                "KA01AB1111", "41", "88.2", "KA02CD2222");
    }

    @Test
    public void tripsListEachTripAndAMovingTripOpensItsDetail() throws Exception {
        answer("report_trip_result", "report_trip_json", "{'result':0,'data':{'trip_data':[{'average_speed':'38',"
                + "'distance':'14.2 Km','time_interval':'00:22:10','start_location':'Depot','start_date':'2024-03-05 08:00',"
                + "'end_location':'Market','end_date':'2024-03-05 08:22','vehicle_status_image':2}]}}");
        TripReportActivity activity = open(TripReportActivity.class, R.id.trips_layout);
        choose(activity, "KA02CD2222");
        ((EditText) activity.findViewById(R.id.selectDistanceEditText)).setText("5");

        TrackerPortal.Request sent = submit(activity, "report_trip_result.php", "report_trip_json", 1);
        assertEquals("12", sent.get("device_id"));
        // The distance typed into the field goes out as distance_filter, and moving is sent as 1.
        assertEquals("5", sent.get("distance_filter"));
        assertEquals("1", sent.get("moving"));
        assertShows(shown(activity, R.id.alert_data_recyclerView), "Avg. Speed: 38", "Distance: 14.2 Km", "Interval: 00:22:10",
                "Start: Depot on 2024-03-05 08:00", "End: Market on 2024-03-05 08:22");

        tap(row(activity.findViewById(R.id.alert_data_recyclerView), "Depot").findViewById(R.id.main_layout));
        // The row's detail intent carries the device and the trip's start and end dates.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MovingTripActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("12", detail.getStringExtra("deviceId"));
        assertEquals("2024-03-05 08:00", detail.getStringExtra("startDate"));
        assertEquals("2024-03-05 08:22", detail.getStringExtra("endDate"));
    }

    @Test
    public void deviceCommandsListEachCommandWithItsStatusAndResponse() throws Exception {
        answer("device_command_result", "search", "{'result':0,'data':{'dc_data':[{'command_type':'Immobilize',"
                + "'registration_no':'KA01AB1111','command_time':'2024-03-05 09:30','command_status':'Delivered',"
                + "'command_response':'OK 1100'}]}}");
        DeviceCommandActivity activity = open(DeviceCommandActivity.class, R.id.device_command_layout);
        tick(activity, R.id.vehicleTypeTextView, "KA01AB1111");

        TrackerPortal.Request sent = submit(activity, "device_command_result.php", "search", 1);
        assertEquals("11", sent.get("device_id"));
        assertEquals("7", sent.get("user_id"));
        assertShows(shown(activity, R.id.alert_data_recyclerView), "Immobilize to KA01AB1111 at 2024-03-05 09:30", "Delivered", "OK 1100");
    }

    @Test
    public void theTemperatureTileIsComingSoon() throws Exception {
        List<Intent> started = tapTiles(R.id.tempertature_layout);
        // The first started intent is null: the temperature tile starts no activity and only shows
        // a toast.
        assertNull(started.get(0));
        assertEquals("Coming soon!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void todayYesterdayAndACustomRangeSendTheirDatesAndTimes() throws Exception {
        answer("report_fuel_result", "fuel_graph", "{'result':0,'data':{'fuel_data':[]}}");
        FuelReportActivity activity = open(FuelReportActivity.class, R.id.fuel_layout);
        // Expected dates come from the test's own clock, so the checks hold whatever day the test
        // runs.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar now = Calendar.getInstance();

        choose(activity, "KA01AB1111");
        click(activity, R.id.todayTextView);
        TrackerPortal.Request today = submit(activity, "report_fuel_result.php", "fuel_graph", 1);
        assertEquals(day.format(now.getTime()), today.get("date_from"));
        assertEquals(day.format(now.getTime()), today.get("date_to"));
        assertEquals("00:00:00", today.get("time_picker_from"));
        // Today ends at the current time, so only its hh:mm:ss shape is checked, with the value as
        // the failure message.
        assertTrue(today.get("time_picker_to"), today.get("time_picker_to").matches("\\d\\d:\\d\\d:\\d\\d"));

        choose(activity, "KA01AB1111");
        click(activity, R.id.yesterdayTextView);
        TrackerPortal.Request yesterday = submit(activity, "report_fuel_result.php", "fuel_graph", 2);
        // Yesterday's range is the whole day before, from 00:00:00 to 23:59:59.
        now.add(Calendar.DATE, -1);
        assertEquals(day.format(now.getTime()), yesterday.get("date_from"));
        assertEquals(day.format(now.getTime()), yesterday.get("date_to"));
        assertEquals("00:00:00", yesterday.get("time_picker_from"));
        assertEquals("23:59:59", yesterday.get("time_picker_to"));

        choose(activity, "KA01AB1111");
        click(activity, R.id.customTextView);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fromCardView).getVisibility());
        pickDateTime(activity, R.id.fromDateTimeTextView, 2024, 2, 5, 9, 5);
        pickDateTime(activity, R.id.toDateTimeTextView, 2024, 2, 6, 17, 30);
        // Dates and times are shown unpadded with a lowercase am or pm suffix, so 9:05 on March 5
        // reads "2024-3-5 9:5 am".
        assertEquals("2024-3-5 9:5 am", text(activity, R.id.fromDateTimeTextView));
        TrackerPortal.Request custom = submit(activity, "report_fuel_result.php", "fuel_graph", 3);
        assertEquals("2024-3-5", custom.get("date_from"));
        // Custom times go out unpadded with ":00" seconds added, so 9:5 becomes 9:5:00 and 17:30
        // becomes 17:30:00.
        assertEquals("9:5:00", custom.get("time_picker_from"));
        assertEquals("2024-3-6", custom.get("date_to"));
        assertEquals("17:30:00", custom.get("time_picker_to"));
    }

    @Test
    public void aSearchWithNoVehicleChosenIsRefusedAndSendsNothing() throws Exception {
        OverSpeedReportActivity overSpeed = open(OverSpeedReportActivity.class, R.id.over_speed_layout);
        tick(overSpeed, R.id.vehicleTypeTextView); // OK with nothing ticked
        click(overSpeed, R.id.submitButton);
        assertEquals("Select atleast one vehicle.", ShadowToast.getTextOfLatestToast());

        TripReportActivity trips = open(TripReportActivity.class, R.id.trips_layout);
        // The trip screen refuses too, even though no picker was opened at all.
        click(trips, R.id.submitButton);
        assertEquals("Select atleast one vehicle.", ShadowToast.getTextOfLatestToast());
        // A null action matches any request to the script, so neither report reached the portal.
        assertTrue(portal.requests("report_over_speed_result.php", null).isEmpty());
        assertTrue(portal.requests("report_trip_result.php", null).isEmpty());
    }

    @Test
    public void aRefusedOrEmptyAnswerShowsItsMessageInsteadOfTheList() throws Exception {
        // A result of 1 is a refusal, and its message is shown as a toast.
        answer("report_over_speed_result", "report_overspeed_json_new", "{'result':1,'message':'No over speed found'}");
        OverSpeedReportActivity overSpeed = open(OverSpeedReportActivity.class, R.id.over_speed_layout);
        tick(overSpeed, R.id.vehicleTypeTextView, "KA02CD2222");
        submit(overSpeed, "report_over_speed_result.php", "report_overspeed_json_new", 1);
        assertEquals("No over speed found", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, overSpeed.findViewById(R.id.no_reportTextView).getVisibility());
        assertEquals(View.GONE, overSpeed.findViewById(R.id.alert_data_recyclerView).getVisibility());

        // A result of 0 with no trip data counts as empty and gets the "No Data Found" message.
        answer("report_trip_result", "report_trip_json", "{'result':0,'data':{}}");
        TripReportActivity trips = open(TripReportActivity.class, R.id.trips_layout);
        choose(trips, "KA02CD2222");
        submit(trips, "report_trip_result.php", "report_trip_json", 1);
        assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, trips.findViewById(R.id.no_reportTextView).getVisibility());
        assertEquals(View.GONE, trips.findViewById(R.id.alert_data_recyclerView).getVisibility());
    }

    @Test
    public void aListAnsweredWithAnErrorStatusLeavesEachReportOpen() throws Exception {
        // With vehicles cleared, the vehicle list comes back with an error status, and each screen
        // below is opened in that state.
        vehicles = null;
        open(AlertReportsActivity.class, R.id.alert_linear_layout);
        open(CameraReportActivity.class, R.id.camera_layout);
        open(DistansceReportActivity.class, R.id.vehicle_distance_layout);
        open(FleetUsageReportsActivity.class, R.id.fleet_usage_layout);
        open(FuelReportActivity.class, R.id.fuel_layout);
        open(OverSpeedReportActivity.class, R.id.over_speed_layout);
        open(TripReportActivity.class, R.id.trips_layout);
        open(DeviceCommandActivity.class, R.id.device_command_layout);
        // The temperature screen is opened by intent, since its tile starts nothing.
        settle(open(TemperatureActivity.class, new Intent(RuntimeEnvironment.getApplication(), TemperatureActivity.class)));

        vehicles = VEHICLES; // the alert screen asks for its alert types once its vehicles arrive
        open(AlertReportsActivity.class, R.id.alert_linear_layout);
        // Exactly one alert type request follows the vehicle list.
        assertEquals(1, portal.requests("alert_type_result.php", "display").size());
        settle(open(MovingTripActivity.class, new Intent(RuntimeEnvironment.getApplication(), MovingTripActivity.class)
                .putExtra("deviceId", "12").putExtra("startDate", "2024-03-05 08:00").putExtra("endDate", "2024-03-05 08:22")));
        // The moving trip detail asks trip_moving for the device given in its extras.
        assertEquals("12", sent("report_trip_result.php", "trip_moving").get("device_id"));
    }

    @Test
    public void aReportAnsweredWithAnErrorStatusShowsItsNoReportState() throws Exception {
        // Only the alert types get an answer here; the report searches below have none, so each
        // one fails.
        answer("alert_type_result", "display", "{'result':0,'data':[{'alert_type_id':'5','alert_type_name':'Over speed'}]}");
        AlertReportsActivity alerts = open(AlertReportsActivity.class, R.id.alert_linear_layout);
        tick(alerts, R.id.vehicleTypeTextView, "KA01AB1111");
        tick(alerts, R.id.alertTypeTextView, "Over speed");
        submit(alerts, "report_alert_result.php", "report_alert_json", 1);
        CameraReportActivity camera = open(CameraReportActivity.class, R.id.camera_layout);
        choose(camera, "KA01AB1111");
        submit(camera, "vehicle_result.php", "photo_search", 1);
        DistansceReportActivity distance = open(DistansceReportActivity.class, R.id.vehicle_distance_layout);
        tick(distance, R.id.vehicleTypeTextView, "KA01AB1111");
        submit(distance, "report_vehicle_distance_result.php", null, 1);
        FuelReportActivity fuel = open(FuelReportActivity.class, R.id.fuel_layout);
        choose(fuel, "KA01AB1111");
        submit(fuel, "report_fuel_result.php", "fuel_graph", 1);
        OverSpeedReportActivity overSpeed = open(OverSpeedReportActivity.class, R.id.over_speed_layout);
        tick(overSpeed, R.id.vehicleTypeTextView, "KA01AB1111");
        submit(overSpeed, "report_over_speed_result.php", "report_overspeed_json_new", 1);
        TripReportActivity trips = open(TripReportActivity.class, R.id.trips_layout);
        choose(trips, "KA01AB1111");
        submit(trips, "report_trip_result.php", "report_trip_json", 1);
        DeviceCommandActivity commands = open(DeviceCommandActivity.class, R.id.device_command_layout);
        tick(commands, R.id.vehicleTypeTextView, "KA01AB1111");
        submit(commands, "device_command_result.php", "search", 1);
        TemperatureActivity temperature = open(TemperatureActivity.class, new Intent(RuntimeEnvironment.getApplication(), TemperatureActivity.class));
        settle(temperature);
        ((Spinner) temperature.findViewById(R.id.select_vehicle_spinner)).setSelection(1);
        // The temperature screen takes its vehicle from a spinner instead of a picker dialog.
        submit(temperature, "report_temperature_result.php", "temperature_graph", 1);
        for (Activity report : new Activity[]{alerts, camera, distance, fuel, overSpeed, trips, commands, temperature}) {
            // The class name labels which screen failed the check.
            assertEquals(report.getLocalClassName(), View.VISIBLE, report.findViewById(R.id.no_reportTextView).getVisibility());
        }

        FleetUsageReportsActivity fleet = open(FleetUsageReportsActivity.class, R.id.fleet_usage_layout);
        tick(fleet, R.id.vehicleTypeTextView, "KA01AB1111");
        submit(fleet, "report_fleet_usage_result.php", "report_fleet_json", 1);
        // For fleet usage, the only check is that the failure leaves the window accepting touches.
        assertEquals(0, fleet.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
