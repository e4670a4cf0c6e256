/*
 * Drives GoogleMapDetailsActivity through its vehicle, alerts, trips and route tabs under
 * Robolectric. For each tab it checks what is sent to the TrackerPortal and what the reply shows.
 * Each test opens the screen with the MapTestBase helpers and sets the reply with answer before
 * tapping the tab's icon. It then reads the captured request with sent and polls with waitFor
 * until the reply, handled off the main flow, reaches the views. Map output is read from the
 * StandInMap found through a fragment manager. The last test recreates the activity between a
 * request and its reply to check that the trips and route tabs are rebuilt and ask again.
 */
package app.georadius.geotrack.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.georadius.geotrack.R;
import app.georadius.geotrack.activity.DashboardActivity;
import app.georadius.geotrack.activity.GoogleMapDetailsActivity;
import app.georadius.geotrack.activity.MovingTripActivity;
import app.georadius.geotrack.fragment.GooglePolyLineFragment;
import googlemapsstandin.StandInMap;
import trackerportal.TrackerPortal;

public class DetailsTabsTest extends MapTestBase {

    @Test
    public void theVehicleTabSavesTheTypeRegistrationAndTag() throws Exception {
        GoogleMapDetailsActivity details = openDetails("2");
        // Three types are offered. The wait below expects position 2 to be preselected, and
        // picking position 3 later must send type "3", so position n carries id n here.
        answer("vehicle_type_result", "display", "{'result':0,'data':[{'vehicle_type_id':'1','vehicle_type_name':'Car'},"
                + "{'vehicle_type_id':'2','vehicle_type_name':'Truck'},{'vehicle_type_id':'3','vehicle_type_name':'Bus'}]}");
        answer("vehicle_result", "vehicleedit", "{'result':0,'message':'Vehicle updated'}");
        tap(details.findViewById(R.id.monitorImageView));
        // The spinner exists and is filled only after the type list arrives, so the wait covers
        // both the view appearing and the vehicle's current type being selected.
        waitFor(() -> details.findViewById(R.id.vehicleTypeSpinner) != null
                && ((Spinner) details.findViewById(R.id.vehicleTypeSpinner)).getSelectedItemPosition() == 2);
        Spinner type = details.findViewById(R.id.vehicleTypeSpinner);
        type.setSelection(3);
        // Idling the main looper delivers the spinner's selection callback before submit; without
        // it the earlier type could still be sent.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) details.findViewById(R.id.registrationNoEditText)).setText("KA21X");
        ((EditText) details.findViewById(R.id.deviceTagEditText)).setText("School bus");
        tap(details.findViewById(R.id.submitButton));
        TrackerPortal.Request edit = sent("vehicle_result.php", "vehicleedit");
        assertEquals("3", edit.get("vehicle_type"));
        assertEquals("KA21X", edit.get("registration_no"));
        assertEquals("School bus", edit.get("tag"));
        // Serial and id are not typed into the form: they come from the vehicle opened by
        // openDetails("2").
        assertEquals("S21", edit.get("device_serial"));
        assertEquals("21", edit.get("device_id"));
        waitFor(() -> "Vehicle updated".equals(ShadowToast.getTextOfLatestToast()));
        // A successful save moves on to the dashboard, which is the next activity started from the
        // details screen.
        assertEquals(DashboardActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAlertsTabListsTodaysAlerts() throws Exception {
        GoogleMapDetailsActivity details = openDetails("1");
        answer("report_alert_result", "report_alert_json", "{'result':0,'data':{'alert_data':[{'registration_no':'KA21',"
                + "'alertchild_data':[{'alert_type_name':'Over speed','alert_location':'Hosur Road','alert_time':'09:40'}]}]}}");
        tap(details.findViewById(R.id.notificationImageView));
        // The search runs from midnight, so the request only covers today's alerts.
        TrackerPortal.Request search = sent("report_alert_result.php", "report_alert_json");
        assertEquals("21", search.get("device_id"));
        assertEquals("00:00:00", search.get("time_picker_from"));
        RecyclerView list = details.findViewById(R.id.alertDataRecyclerView);
        // Alerts are nested: each vehicle row holds its own RecyclerView of alerts. Both levels
        // must be laid out before any text is read.
        waitFor(() -> list.getChildCount() == 1 && ((RecyclerView) list.getChildAt(0).findViewById(R.id.alertChildRecyclerView)).getChildCount() == 1);
        View vehicle = list.getChildAt(0);
        View alert = ((RecyclerView) vehicle.findViewById(R.id.alertChildRecyclerView)).getChildAt(0);
        assertEquals("KA21", text(vehicle, R.id.registrationTextView));
        assertEquals(Arrays.asList("Over speed", "Hosur Road", "09:40"),
                Arrays.asList(text(alert, R.id.alert_textView), text(alert, R.id.location_textView), text(alert, R.id.time_textView)));
    }

    @Test
    public void theTripsTabOpensAMovingTripsDetails() throws Exception {
        GoogleMapDetailsActivity details = openDetails("1");
        // The first trip has status image 0 and is the stop tapped below. The second, with status
        // 2, is the moving trip whose details are opened.
        answer("report_trip_result", "report_trip_json", "{'result':0,'data':{'trip_data':["
                + "{'vehicle_status_image':0,'start_location':'Depot','start_date':'2024-03-05 08:00:00','end_location':'Depot',"
                + "'end_date':'2024-03-05 09:00:00','average_speed':'0','distance':'0','time_interval':'01:00'},"
                + "{'vehicle_status_image':2,'start_location':'Depot','start_date':'2024-03-05 09:00:00','end_location':'Airport',"
                + "'end_date':'2024-03-05 09:45:00','average_speed':'38','distance':'28.5','time_interval':'00:45'}]}}");
        tap(details.findViewById(R.id.reportImageView));
        assertEquals("21", sent("report_trip_result.php", "report_trip_json").get("device_id"));
        RecyclerView trips = details.findViewById(R.id.trip_recyclerView);
        waitFor(() -> trips.getChildCount() == 2);
        assertEquals("Distance: 28.5", text(trips.getChildAt(1), R.id.DistanceTextView));
        tap(trips.getChildAt(0).findViewById(R.id.main_layout));  // a stop opens nothing
        tap(trips.getChildAt(1).findViewById(R.id.main_layout));
        // The stop tap started nothing, so the next activity started on the application is the
        // moving trip's.
        Intent moving = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MovingTripActivity.class.getName(), moving.getComponent().getClassName());

        // The reply is set before the trip screen is built because the screen sends its request
        // during setup.
        answer("report_trip_result", "trip_moving", "{'result':0,'data':{'trip_moving_data':[{'speed':'38',"
                + "'start_location':'Depot','start_date':'09:00','end_location':'Airport','end_date':'09:45'}]}}");
        MovingTripActivity trip = Robolectric.buildActivity(MovingTripActivity.class, moving).setup().get();
        TrackerPortal.Request sent = sent("report_trip_result.php", "trip_moving");
        // The trip's full start and end timestamps travel in the intent and come back as the
        // query's range.
        assertEquals(Arrays.asList("21", "2024-03-05 09:00:00", "2024-03-05 09:45:00"),
                Arrays.asList(sent.get("device_id"), sent.get("start_date"), sent.get("end_date")));
        RecyclerView legs = trip.findViewById(R.id.moving_recyclerView);
        waitFor(() -> legs.getChildCount() == 1);
        assertEquals("Avg. Speed: 38KMPH", text(legs.getChildAt(0), R.id.avgSpeedTextView));
        assertEquals("End: Airport on 09:45", text(legs.getChildAt(0), R.id.endTextView));
    }

    @Test
    public void theRouteTabDrawsTodaysRouteAndPlaysIt() throws Exception {
        // Of the four history points, the one with null coordinates is dropped, which leaves
        // Depot, Market and Airport.
        GoogleMapDetailsActivity details = openDetails("1");
        // heading due east, then north; the middle point is a halt; 80 km/h from it is over the limit; a point without a
        // position is left out
        answer("report_map_history_result", "map_history_json", "{'result':0,'data':{'registration_no':'KA21',"
                + "'sum_of_distance':'12.5','trip_count':3,'total_working_hours':'05:30','trip_data':["
                + "{'latitude':12.97,'longitude':77.59,'direction':'90','speed':'30','vehicle_status':2,'place':'Depot','end_date':'09:00'},"
                + "{'latitude':null,'longitude':null,'direction':'90','speed':'30','vehicle_status':2,'place':'Underpass','end_date':'09:05'},"
                + "{'latitude':12.97,'longitude':77.60,'direction':'90','speed':'80','vehicle_status':1,'place':'Market',"
                + "'start_date':'09:10','end_date':'09:20'},"
                + "{'latitude':12.98,'longitude':77.60,'direction':'0','speed':'20','vehicle_status':2,'place':'Airport','end_date':'09:30'}]}}");
        tap(details.findViewById(R.id.routeImageView));
        TrackerPortal.Request route = sent("report_map_history_result.php", "map_history_json");
        assertEquals("21", route.get("device_id"));
        // A date_from at midnight limits the history to today.
        assertTrue(route.get("date_from").endsWith(" 00:00:00"));
        // The GooglePolyLineFragment is swapped into fragment_view only once the reply is in, so
        // the test waits for it before looking for its map among the child fragments.
        waitFor(() -> details.getSupportFragmentManager().findFragmentById(R.id.fragment_view) instanceof GooglePolyLineFragment);
        Fragment tab = details.getSupportFragmentManager().findFragmentById(R.id.fragment_view);
        StandInMap map = map(tab.getChildFragmentManager());
        // Two lines are drawn. Depot to Market is green. Market's speed of 80 is over the limit,
        // so the line from Market to Airport starts a second, red polyline.
        waitFor(() -> map.polylines().size() == 2);

        List<Polyline> lines = map.polylines();
        assertEquals(Arrays.asList(new LatLng(12.97, 77.59), new LatLng(12.97, 77.60)), lines.get(0).getPoints());
        assertEquals(ContextCompat.getColor(details, R.color.green_poly), lines.get(0).getColor());
        assertEquals(Color.RED, lines.get(1).getColor());
        assertEquals(new LatLng(12.97, 77.59), marker(map, "Starting Point").getPosition());
        assertEquals(new LatLng(12.98, 77.60), marker(map, "Ending Point").getPosition());
        // The halt is the first marker added. Its title carries the place name, and it uses the
        // idle icon because its vehicle_status is 1.
        Marker halt = map.markers().get(0);
        assertEquals(new LatLng(12.97, 77.60), halt.getPosition());
        assertTrue(halt.getTitle().contains("Market"));
        assertEquals(R.drawable.idle_map_icon, map.icon(halt));
        assertEquals("KA21", text(tab.getView(), R.id.registrationTextView));
        // The trailing space is part of the label the tab builds.
        assertEquals("Distance: 12.5km ", text(tab.getView(), R.id.distanceTextView));
        assertEquals("Trips: 3 Time: 05:30", text(tab.getView(), R.id.tipsTextView));

        // play: the car drives along the route to its end
        tap(tab.getView().findViewById(R.id.playCarImageView));
        // Tapping play adds the car, read at index 4 among the map's markers, and it starts on the
        // first kept point.
        Marker car = map.markers().get(4);
        assertEquals(new LatLng(12.97, 77.59), car.getPosition());
        // Ten seconds of main-looper time lets the animation run through Market to the last point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(new LatLng(12.98, 77.60), car.getPosition());
    }

    @Test
    public void theTripAndRouteTabsAreMadeAgainWhenThePhoneTurnsBeforeTheirAnswer() throws Exception {
        // The controller is kept so the activity can be recreated while a request is still open.
        ActivityController<GoogleMapDetailsActivity> screen = build(GoogleMapDetailsActivity.class, detailsOf("1"));
        shown(screen.get());
        // the portal has no trips or route answer (404); the first answer comes when its tab is gone
        tap(screen.get().findViewById(R.id.reportImageView));
        // Running the pending transactions makes the trip fragment exist and send its request
        // before recreate throws it away.
        screen.get().getSupportFragmentManager().executePendingTransactions();
        screen.recreate();
        // Two requests are expected: one from the discarded fragment and one from the rebuilt tab.
        waitFor(() -> portal.requests("report_trip_result.php", "report_trip_json").size() == 2);
        assertEquals("21", sent("report_trip_result.php", "report_trip_json").get("device_id"));
        // With no trips reply, the rebuilt tab shows its empty text instead of a list.
        waitFor(() -> screen.get().findViewById(R.id.noTextView).getVisibility() == View.VISIBLE);

        tap(screen.get().findViewById(R.id.routeImageView));
        // The same order as for trips: the fragment must be in place so its history request is out
        // before the recreate.
        screen.get().getSupportFragmentManager().executePendingTransactions();
        screen.recreate();
        waitFor(() -> portal.requests("report_map_history_result.php", "map_history_json").size() == 2);
        assertEquals("21", sent("report_map_history_result.php", "map_history_json").get("device_id"));
        // The rebuilt route tab shows its own empty text when no history comes back.
        waitFor(() -> screen.get().findViewById(R.id.noHistoryTextView).getVisibility() == View.VISIBLE);
    }
}
