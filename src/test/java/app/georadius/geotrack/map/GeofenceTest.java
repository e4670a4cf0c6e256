/*
 * Drives the three geofence screens against prepared portal answers: the list that searches
 * geofences for the picked vehicles, the screen that draws one geofence's polygon, and the editor
 * that builds a polygon from map taps and saves it. Each test starts with openList, so every test
 * begins logged in with a two-vehicle search already sent. The shared steps are pickVehicles,
 * which ticks picker rows and confirms, and map, which finds a map by fragment id. Calls with no
 * prepared answer come back as 404, and the third test uses that to check that each screen stays
 * usable after a failure.
 */
package app.georadius.geotrack.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import app.georadius.geotrack.R;
import app.georadius.geotrack.activity.geofencing.GeofencingActivity;
import app.georadius.geotrack.activity.geofencing.ShowGeofenceActivity;
import app.georadius.geotrack.activity.geofencing.ShowGeofencingListActivity;
import googlemapsstandin.StandInMap;
import trackerportal.TrackerPortal;

public class GeofenceTest extends MapTestBase {

    /**
     * Logs in, gives the vehicle search two vehicles (41 and 42), opens the list and checks that
     * the search went out. The two-vehicle answer matters because pickVehicles waits for exactly
     * two picker rows.
     */
    private ShowGeofencingListActivity openList() throws Exception {
        login("2");
        answer("vehicle_result", "search_json", "{'result':0,'data':{'return_json':["
                + "{'device_id':'41','registration_no':'DL41'},{'device_id':'42','registration_no':'DL42'}]}}");
        ShowGeofencingListActivity list = Robolectric.buildActivity(ShowGeofencingListActivity.class).setup().get();
        sent("vehicle_result.php", "search_json");
        return list;
    }

    /** Ticks the vehicles at the given rows of the picker that the view opens, then OK. */
    private void pickVehicles(FragmentActivity screen, int opener, int... rows) {
        tap(screen.findViewById(opener));
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView vehicles = picker.findViewById(R.id.selectVehicleRecyclerView);
        // This condition only matches a picker holding exactly two vehicles, so the helper fits
        // only the answer that openList prepares.
        waitFor(() -> vehicles.getChildCount() == 2);
        for (int row : rows) {
            // Rows are indexes into the visible children: 0 is the first vehicle (device 41) and 1
            // the second (device 42).
            tap(vehicles.getChildAt(row).findViewById(R.id.selectVehicleCheckbox));
        }
        tap(picker.findViewById(R.id.ok_button));
    }

    /**
     * Unlike MapTestBase.map, this looks the fragment up by the given id, because the geofence
     * screens do not keep their map at R.id.track_map.
     */
    private static StandInMap map(FragmentActivity screen, int id) {
        return StandInMap.of(screen.getSupportFragmentManager().findFragmentById(id));
    }

    @Test
    public void theListShowsThePickedVehiclesGeofencesAndARowDrawsOne() throws Exception {
        ShowGeofencingListActivity list = openList();
        // The geofence answer is prepared before vehicles are picked, because confirming the
        // picker is what sends the search that the next assertion reads.
        answer("geofencing_result", "search_geofence", "{'result':0,'data':[{'geofence_id':'7','geofence_name':'Depot',"
                + "'registration_no':'DL41','start_date':'2024-03-01','end_date':'2025-03-01','check_type':'1'}]}");
        pickVehicles(list, R.id.vehicleTypeTextView, 0, 1);
        // Ticking rows 0 and 1 sends both device ids, joined by a comma in row order: 41,42.
        assertEquals("41,42", sent("geofencing_result.php", "search_geofence").get("device_id"));
        RecyclerView rows = list.findViewById(R.id.geofencingRecyclerView);
        waitFor(() -> rows.getChildCount() == 1);
        View row = rows.getChildAt(0);
        // The row shows the name and the registration, and shows check_type '1' as OUT.
        assertEquals(Arrays.asList("Depot", "DL41", "OUT"), Arrays.asList(text(row, R.id.geofenceNametextView),
                text(row, R.id.vehicle_textView), text(row, R.id.checkTypeTextView)));

        tap(row.findViewById(R.id.mainLayout));
        Intent show = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShowGeofenceActivity.class.getName(), show.getComponent().getClassName());
        answer("geofencing_result", "vehicle_geofence", "{'result':0,'data':[{'st_x':'28.6100','st_y':'77.2000'},"
                + "{'st_x':'28.6120','st_y':'77.2030'},{'st_x':'28.6090','st_y':'77.2040'}]}");
        // Building the activity from the captured intent carries its extras over, so the screen
        // asks for the tapped row's geofence_id 7 as geofencedevice_id.
        ShowGeofenceActivity geofence = Robolectric.buildActivity(ShowGeofenceActivity.class, show).setup().get();
        assertEquals("7", sent("geofencing_result.php", "vehicle_geofence").get("geofencedevice_id"));
        StandInMap map = map(geofence, R.id.show_geofence_map);
        waitFor(() -> map.polygons().size() == 1);
        // Each st_x becomes a latitude and each st_y a longitude, in answer order; three rows give
        // three points, and the polygon is not closed by repeating the first.
        assertEquals(Arrays.asList(new LatLng(28.61, 77.2), new LatLng(28.612, 77.203), new LatLng(28.609, 77.204)),
                map.polygons().get(0).getPoints());
        // The camera is centred on the first point of the geofence.
        assertEquals(new LatLng(28.61, 77.2), map.map().getCameraPosition().target);
    }

    @Test
    public void aGeofenceIsDrawnByTapsNamedAndSavedForTheVehicles() throws Exception {
        ShowGeofencingListActivity list = openList();
        tap(list.findViewById(R.id.add_geofencing_fab));
        Intent create = shadowOf(list).getNextStartedActivity();
        // The editor is built from the intent that the add button started on the list.
        GeofencingActivity geofencing = Robolectric.buildActivity(GeofencingActivity.class, create).setup().get();
        // Two vehicle searches in total: one from openList and one from the editor as it opens.
        waitFor(() -> portal.requests("vehicle_result.php", "search_json").size() == 2);
        StandInMap map = map(geofencing, R.id.geofencing_map);
        View sheet = geofencing.findViewById(R.id.geofence_bottom_sheet);
        List<LatLng> taps = Arrays.asList(new LatLng(28.61, 77.2), new LatLng(28.612, 77.203),
                new LatLng(28.609, 77.204), new LatLng(28.608, 77.201));
        map.tap(taps.get(0));
        map.tap(taps.get(1));
        // The sheet is still hidden with two points; further down it is shown once three points
        // remain.
        assertEquals(View.GONE, sheet.getVisibility());
        map.tap(taps.get(2));
        map.tap(taps.get(3));
        // The last polygon in the map's list holds all four taps, in tap order.
        assertEquals(taps, map.polygons().get(map.polygons().size() - 1).getPoints());
        tap(geofencing.findViewById(R.id.clearPointButton));  // undo back to three points
        assertEquals(taps.subList(0, 3), map.polygons().get(0).getPoints());
        assertEquals(View.VISIBLE, sheet.getVisibility());

        // The save answer exists before the first submit, so an empty request list afterwards
        // shows that validation stopped the call, not that an answer was missing.
        answer("geofencing_result", "add", "{'result':0,'message':'Geofence saved'}");
        ((EditText) geofencing.findViewById(R.id.geofenceNameEditText)).setText("Depot");
        tap(geofencing.findViewById(R.id.submitButton));  // no vehicle yet: refused
        assertEquals(geofencing.getString(R.string.validationText), ShadowToast.getTextOfLatestToast());
        assertTrue(portal.requests("geofencing_result.php", "add").isEmpty());

        // Row 1 is device 42, the id the saved request must carry.
        pickVehicles(geofencing, R.id.vehicleTypeTextView, 1);
        ((Spinner) geofencing.findViewById(R.id.checkGeofenceSpinner)).setSelection(1);
        // The spinner's position 1 is sent as check_type 1.
        tap(geofencing.findViewById(R.id.submitButton));
        TrackerPortal.Request saved = sent("geofencing_result.php", "add");
        // geofence_data writes each point as latitude, a space, then longitude with six decimals,
        // separates points with commas and repeats the first point to close the ring. The three
        // points left after the undo therefore give four pairs.
        assertEquals(Arrays.asList("Depot", "42", "1", "28.610000 77.200000,28.612000 77.203000,28.609000 77.204000,28.610000 77.200000"),
                Arrays.asList(saved.get("geofence_name"), saved.get("device_id"), saved.get("check_type"), saved.get("geofence_data")));
        // After a successful save the editor finishes, toasts the server's message and starts the
        // list again.
        waitFor(geofencing::isFinishing);
        assertEquals("Geofence saved", ShadowToast.getTextOfLatestToast());
        assertEquals(ShowGeofencingListActivity.class.getName(), shadowOf(geofencing).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anHttpErrorOrAClearedDrawingLeavesEachGeofenceScreenUsable() throws Exception {
        ShowGeofencingListActivity list = openList();
        pickVehicles(list, R.id.vehicleTypeTextView, 0);  // no geofences answer: 404
        // The vehicle search count reaching two marks the list as settled after the failed
        // geofence search, before the second pick.
        waitFor(() -> portal.requests("vehicle_result.php", "search_json").size() == 2);
        pickVehicles(list, R.id.vehicleTypeTextView, 1);
        waitFor(() -> portal.requests("geofencing_result.php", "search_geofence").size() == 2);
        // Only 42 is sent, so the second pick replaced the first choice instead of adding to it.
        assertEquals("42", sent("geofencing_result.php", "search_geofence").get("device_id"));

        tap(list.findViewById(R.id.add_geofencing_fab));
        GeofencingActivity geofencing = Robolectric.buildActivity(GeofencingActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The count includes the two vehicle searches the list already made, so the editor's own
        // requests come on top of those.
        waitFor(() -> portal.requests("vehicle_result.php", "search_json").size() == 4);
        List<LatLng> triangle = Arrays.asList(new LatLng(28.61, 77.2), new LatLng(28.612, 77.203), new LatLng(28.609, 77.204));
        triangle.forEach(map(geofencing, R.id.geofencing_map)::tap);
        tap(geofencing.findViewById(R.id.clearButton));  // nothing drawn is left to save
        // With the drawing cleared, the bottom sheet hides again, just as it does before three
        // points exist.
        assertEquals(View.GONE, geofencing.findViewById(R.id.geofence_bottom_sheet).getVisibility());
        triangle.forEach(map(geofencing, R.id.geofencing_map)::tap);
        ((EditText) geofencing.findViewById(R.id.geofenceNameEditText)).setText("Depot");
        pickVehicles(geofencing, R.id.vehicleTypeTextView, 0);
        // The toast count is taken first because the latest toast could already hold matching
        // text; waiting for a new toast proves that this failure showed one.
        int toasts = ShadowToast.shownToastCount();
        tap(geofencing.findViewById(R.id.submitButton));  // no save answer: 404
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("404"));
        // A failed save leaves the editor open, with the drawing and the entries kept.
        assertFalse(geofencing.isFinishing());

        int shown = ShadowToast.shownToastCount();
        // The show screen gets only a geofence id and no prepared answer, so its polygon request
        // fails with 404 and must show that in a toast.
        open(ShowGeofenceActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShowGeofenceActivity.class).putExtra("geofencing_deviceId", "7"));
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("404"));

        // Deleting the file behind the vehicle search answer makes later vehicle searches fail, so
        // both screens below open with no vehicle list.
        new File(folder.getRoot(), "vehicle_result/search_json.json").delete();
        ShowGeofencingListActivity noList = open(ShowGeofencingListActivity.class, null);
        // The progress view going away shows that the list finished handling the failed search.
        waitFor(() -> noList.findViewById(R.id.avi_progress).getVisibility() == View.GONE);
        GeofencingActivity noVehicles = open(GeofencingActivity.class, new Intent(RuntimeEnvironment.getApplication(), GeofencingActivity.class));
        waitFor(() -> noVehicles.findViewById(R.id.avi_progress).getVisibility() == View.GONE);
        triangle.forEach(map(noVehicles, R.id.geofencing_map)::tap);
        tap(noVehicles.findViewById(R.id.vehicleTypeTextView));  // the picker opens, empty
        // Even with no vehicles the picker opens, and its adapter holds zero rows.
        assertEquals(0, ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.selectVehicleRecyclerView)).getAdapter().getItemCount());
    }
}
