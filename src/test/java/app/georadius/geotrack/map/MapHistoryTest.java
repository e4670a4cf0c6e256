/*
 * Exercises the map history report: choosing one vehicle and a date range, the request this sends,
 * and how the trip points in the answer become polylines, markers and totals. pick fills the date
 * dialog and then the time dialog, search reopens the filter panel and submits, and point builds
 * one trip point for an answer. The first test goes from the dashboard to a drawn route, turns on
 * traffic and replays the car along the route. The second covers a failed vehicle list, a failed
 * route, points without coordinates and an empty trip list.
 */
package app.georadius.geotrack.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import app.georadius.geotrack.R;
import app.georadius.geotrack.activity.DashboardActivity;
import app.georadius.geotrack.activity.MapHistoryReport;
import googlemapsstandin.StandInMap;
import trackerportal.TrackerPortal;

public class MapHistoryTest extends MapTestBase {

    /**
     * The date dialog is confirmed and the main looper idled before the time dialog is read,
     * because the time dialog is the newest dialog only after the date has been accepted.
     */
    private static void pick(MapHistoryReport report, int id, int year, int month, int day, int hour, int minute) {
        tap(report.findViewById(id));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based as in Calendar, so passing 2 picks March.
        date.updateDate(year, month, day);
        tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        tap(time.getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the search panel if a search closed it, presses Submit and waits for the answer. */
    private void search(MapHistoryReport report) {
        // Taps the filter icon at most twice until Submit is visible, so a panel that never opens
        // cannot keep the loop running.
        for (int taps = 0; taps < 2 && !report.findViewById(R.id.submitButton).isShown(); taps++) {
            tap(report.findViewById(R.id.filterImageView));
        }
        // Counting the requests first lets the wait tell this search's request apart from earlier
        // ones.
        int before = portal.requests("report_map_history_result.php", "map_history_json").size();
        tap(report.findViewById(R.id.submitButton));
        waitFor(() -> portal.requests("report_map_history_result.php", "map_history_json").size() > before
                && report.findViewById(R.id.avi_progress).getVisibility() != View.VISIBLE);
        // Once the answer is handled, the window must not still carry FLAG_NOT_TOUCHABLE, or the
        // screen would ignore all input.
        assertEquals(0, report.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Latitude and longitude are inserted unquoted, so a null argument becomes JSON null and
     * "28.61" becomes a number; speed is inserted as a quoted string.
     */
    private static String point(String latitude, String longitude, String speed, int status) {
        return "{'latitude':" + latitude + ",'longitude':" + longitude + ",'direction':'0','speed':'" + speed
                + "','vehicle_status':" + status + ",'place':'Yard','start_date':'08:00'}";
    }

    @Test
    public void theReportDrawsAVehiclesRouteForARange() throws Exception {
        login("2");
        // The dashboard's tracking call gets an empty vehicle list and zero counts, so opening it
        // needs no vehicles.
        answer("tracking_data", "json", "{'result':0,'data':{'moving_count':0,'idling_count':0,'stopped_count':0,'unreachable_count':0,'vehicles':[]}}");
        answer("vehicle_result", "search_json", "{'result':0,'data':{'return_json':["
                + "{'device_id':'31','registration_no':'KA31'},{'device_id':'32','registration_no':'KA32'}]}}");
        answer("report_map_history_result", "map_history_json", "{'result':0,'data':{'registration_no':'KA32',"
                + "'vehicle_type_id':'2','sum_of_distance':'7.25','trip_count':2,'total_working_hours':'02:10','trip_data':["
                + "{'latitude':28.61,'longitude':77.20,'direction':'0','speed':'70','vehicle_status':2,'place':'Gate','start_date':'08:00'},"
                + "{'latitude':28.62,'longitude':77.20,'direction':'0','speed':'20','vehicle_status':2,'place':'Yard','start_date':'08:30'}]}}");
        DashboardActivity dashboard = open(DashboardActivity.class, null);
        tap(dashboard.findViewById(R.id.reportRelativeLayout));
        // Idled so that the report panel is laid out before its map history tile is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tap(dashboard.findViewById(R.id.map_history_layout));
        Intent opened = shadowOf(dashboard).getNextStartedActivity();
        MapHistoryReport report = open(MapHistoryReport.class, opened);
        sent("vehicle_result.php", "search_json");
        tap(report.findViewById(R.id.taffic));  // no route yet: nothing to show traffic on

        tap(report.findViewById(R.id.submitButton));  // no vehicle yet: refused
        assertEquals("Select atleast one vehicle.", ShadowToast.getTextOfLatestToast());
        assertTrue(portal.requests("report_map_history_result.php", "map_history_json").isEmpty());

        tap(report.findViewById(R.id.vehicleTypeTextView));
        RecyclerView vehicles = ShadowDialog.getLatestDialog().findViewById(R.id.selectVehicleRecyclerView);
        waitFor(() -> vehicles.getChildCount() == 2);
        // A tap on the row layout selects the vehicle directly, with no OK button, and writes its
        // registration into the field.
        tap(vehicles.getChildAt(1).findViewById(R.id.selectVehicleLayout));
        assertEquals("KA32", text(report, R.id.vehicleTypeTextView));
        tap(report.findViewById(R.id.customTextView));
        // With month 2 as March, the request carries 2024-3-5, and the hour and minute go out
        // unpadded as 9:5:00.
        pick(report, R.id.fromDateTimeTextView, 2024, 2, 5, 9, 5);
        pick(report, R.id.toDateTimeTextView, 2024, 2, 5, 18, 30);
        tap(report.findViewById(R.id.submitButton));
        TrackerPortal.Request route = sent("report_map_history_result.php", "map_history_json");
        assertEquals(Arrays.asList("32", "2024-3-5 9:5:00", "2024-3-5 18:30:00"),
                Arrays.asList(route.get("device_id"), route.get("date_from"), route.get("date_to")));

        // MapTestBase.map finds the report's map at R.id.track_map.
        StandInMap map = map(report.getSupportFragmentManager());
        waitFor(() -> map.polylines().size() == 1);
        assertEquals(Arrays.asList(new LatLng(28.61, 77.20), new LatLng(28.62, 77.20)), map.polylines().get(0).getPoints());
        // Two points from the answer give one red line through both.
        assertEquals(android.graphics.Color.RED, map.polylines().get(0).getColor());
        // The distance text keeps the answer's figure and ends with "km" followed by a space.
        assertEquals("Distance: 7.25km ", text(report, R.id.distanceTextView));
        assertEquals("Trips: 2 Time: 02:10", text(report, R.id.tipsTextView));
        tap(report.findViewById(R.id.taffic));
        assertTrue(map.map().isTrafficEnabled());

        tap(report.findViewById(R.id.playCarImageView));
        Marker car = map.markers().get(2);  // after the start and end flags
        assertEquals(new LatLng(28.61, 77.20), car.getPosition());
        // Five seconds of main-looper time let the replay reach the last point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(28.62, car.getPosition().latitude, 0.001);  // the app's last step may pass the end by a little
        assertEquals(77.20, car.getPosition().longitude, 0);
    }

    @Test
    public void aRouteIsDrawnFromThePointsItHasAndAnAnswerWithoutOneLeavesTheScreenUsable() throws Exception {
        login("2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapHistoryReport.class);
        MapHistoryReport unlisted = open(MapHistoryReport.class, intent);  // the vehicle list answers 404
        sent("vehicle_result.php", "search_json");
        // The progress view going away marks the failed vehicle list as handled, before a second
        // screen opens with an answer.
        waitFor(() -> unlisted.findViewById(R.id.avi_progress).getVisibility() != View.VISIBLE);

        answer("vehicle_result", "search_json", "{'result':0,'data':{'return_json':[{'device_id':'32','registration_no':'KA32'}]}}");
        MapHistoryReport report = open(MapHistoryReport.class, intent);
        tap(report.findViewById(R.id.vehicleTypeTextView));
        RecyclerView vehicles = ShadowDialog.getLatestDialog().findViewById(R.id.selectVehicleRecyclerView);
        waitFor(() -> vehicles.getChildCount() == 1);
        tap(vehicles.getChildAt(0).findViewById(R.id.selectVehicleLayout));  // which loads the vehicle list again
        waitFor(() -> report.findViewById(R.id.avi_progress).getVisibility() != View.VISIBLE);
        search(report);  // the route answers 404
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());

        String route = "{'result':0,'data':{'registration_no':'KA32','vehicle_type_id':'2','sum_of_distance':'3.5',"
                + "'trip_count':1,'total_working_hours':'00:40','trip_data':[";
        // A route with a single point is awaited through its two markers.
        answer("report_map_history_result", "map_history_json", route + point("28.60", "77.20", "20", 2) + "]}}");
        search(report);
        StandInMap map = map(report.getSupportFragmentManager());
        waitFor(() -> map.markers().size() == 2);
        // Of the five points, the first has no coordinates and the third has no latitude; the
        // usable ones are 28.61, 28.62 with status 1, and 28.63.
        answer("report_map_history_result", "map_history_json", route + String.join(",", point(null, null, "70", 2),
                point("28.61", "77.20", "20", 2), point(null, "77.30", "70", 2), point("28.62", "77.20", "20", 1),
                point("28.63", "77.20", "20", 2)) + "]}}");
        search(report);
        waitFor(() -> map.polylines().size() == 2);
        // The first line joins 28.61 and 28.62, leaving out the point that has only a longitude.
        assertEquals(Arrays.asList(new LatLng(28.61, 77.20), new LatLng(28.62, 77.20)), map.polylines().get(0).getPoints());
        assertEquals(report.getResources().getColor(R.color.green_poly), map.polylines().get(1).getColor());  // the speed of its own point
        assertEquals(new LatLng(28.62, 77.20), map.markers().get(0).getPosition());  // the idle stop
        // The stop takes marker 0, so the start and end markers follow at positions 1 and 2.
        assertEquals(Arrays.asList("Starting Point", "Ending Point"), titles(map).subList(1, 3));

        // An answer with no trip points ends in a toast instead of a drawing.
        answer("report_map_history_result", "map_history_json", route + "]}}");
        search(report);
        assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
    }
}
