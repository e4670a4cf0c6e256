package app.georadius.geotrack.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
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

    private static void pick(MapHistoryReport report, int id, int year, int month, int day, int hour, int minute) {
        tap(report.findViewById(id));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month, day);
        tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        tap(time.getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theReportDrawsAVehiclesRouteForARange() throws Exception {
        login("2");
        answer("tracking_data", "json", "{'result':0,'data':{'moving_count':0,'idling_count':0,'stopped_count':0,'unreachable_count':0,'vehicles':[]}}");
        answer("vehicle_result", "search_json", "{'result':0,'data':{'return_json':["
                + "{'device_id':'31','registration_no':'KA31'},{'device_id':'32','registration_no':'KA32'}]}}");
        answer("report_map_history_result", "map_history_json", "{'result':0,'data':{'registration_no':'KA32',"
                + "'vehicle_type_id':'2','sum_of_distance':'7.25','trip_count':2,'total_working_hours':'02:10','trip_data':["
                + "{'latitude':28.61,'longitude':77.20,'direction':'0','speed':'70','vehicle_status':2,'place':'Gate','start_date':'08:00'},"
                + "{'latitude':28.62,'longitude':77.20,'direction':'0','speed':'20','vehicle_status':2,'place':'Yard','start_date':'08:30'}]}}");
        DashboardActivity dashboard = open(DashboardActivity.class, null);
        tap(dashboard.findViewById(R.id.reportRelativeLayout));
        shadowOf(Looper.getMainLooper()).idle();
        tap(dashboard.findViewById(R.id.map_history_layout));
        Intent opened = shadowOf(dashboard).getNextStartedActivity();
        MapHistoryReport report = open(MapHistoryReport.class, opened);
        sent("vehicle_result.php", "search_json");

        tap(report.findViewById(R.id.submitButton));  // no vehicle yet: refused
        assertEquals("Select atleast one vehicle.", ShadowToast.getTextOfLatestToast());
        assertTrue(portal.requests("report_map_history_result.php", "map_history_json").isEmpty());

        tap(report.findViewById(R.id.vehicleTypeTextView));
        RecyclerView vehicles = ShadowDialog.getLatestDialog().findViewById(R.id.selectVehicleRecyclerView);
        waitFor(() -> vehicles.getChildCount() == 2);
        tap(vehicles.getChildAt(1).findViewById(R.id.selectVehicleLayout));
        assertEquals("KA32", text(report, R.id.vehicleTypeTextView));
        tap(report.findViewById(R.id.customTextView));
        pick(report, R.id.fromDateTimeTextView, 2024, 2, 5, 9, 5);
        pick(report, R.id.toDateTimeTextView, 2024, 2, 5, 18, 30);
        tap(report.findViewById(R.id.submitButton));
        TrackerPortal.Request route = sent("report_map_history_result.php", "map_history_json");
        assertEquals(Arrays.asList("32", "2024-3-5 9:5:00", "2024-3-5 18:30:00"),
                Arrays.asList(route.get("device_id"), route.get("date_from"), route.get("date_to")));

        StandInMap map = map(report.getSupportFragmentManager());
        waitFor(() -> map.polylines().size() == 1);
        assertEquals(Arrays.asList(new LatLng(28.61, 77.20), new LatLng(28.62, 77.20)), map.polylines().get(0).getPoints());
        assertEquals(android.graphics.Color.RED, map.polylines().get(0).getColor());
        assertEquals("Distance: 7.25km ", text(report, R.id.distanceTextView));
        assertEquals("Trips: 2 Time: 02:10", text(report, R.id.tipsTextView));

        tap(report.findViewById(R.id.playCarImageView));
        Marker car = map.markers().get(2);  // after the start and end flags
        assertEquals(new LatLng(28.61, 77.20), car.getPosition());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(28.62, car.getPosition().latitude, 0.001);  // the app's last step may pass the end by a little
        assertEquals(77.20, car.getPosition().longitude, 0);
    }
}
