/*
 * Holds helpers shared by the map tests. They find a screen's map through its track_map fragment,
 * read text views and marker titles, build one vehicle of the tracking answer, and prepare and
 * open the vehicle details screen. detailsOf logs in and prepares the portal answers before it
 * builds the intent, so opening the screen must come after it. shown then waits until the screen
 * has drawn its marker, sent the mobilize check and filled in the speed.
 */
package app.georadius.geotrack.map;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.model.Marker;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.georadius.geotrack.PortalTestBase;
import app.georadius.geotrack.R;
import app.georadius.geotrack.activity.GoogleMapDetailsActivity;
import googlemapsstandin.StandInMap;

/** Reads the map stand-in behind a screen's R.id.track_map. */
abstract class MapTestBase extends PortalTestBase {

    static StandInMap map(FragmentManager screen) {
        Fragment mapFragment = screen.findFragmentById(R.id.track_map);
        // Returns null when no fragment sits at track_map.
        return mapFragment == null ? null : StandInMap.of(mapFragment);
    }

    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        // Searches the whole decor view, so views inside the activity's fragments are found as
        // well.
        return text(screen.getWindow().getDecorView(), id);
    }

    static List<String> titles(StandInMap map) {
        // Titles keep the order in which the map lists its markers, and the list-equality checks
        // in the tests depend on that order.
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.markers()) {
            titles.add(marker.getTitle());
        }
        return titles;
    }

    static Marker marker(StandInMap map, String title) {
        for (Marker marker : map.markers()) {
            if (title.equals(marker.getTitle())) {
                return marker;
            }
        }
        // Returns null when no marker has that title.
        return null;
    }

    /** One vehicle of tracking_data.php's answer. */
    static String vehicle(String id, String registration, int status, String latitude, String longitude) {
        // The object is left without its closing brace so callers can add more fields; each caller
        // appends the brace itself. A null latitude or longitude becomes JSON null: vehicle("13",
        // "KA03", 2, null, "77.7") gives 'latitude':null,'longitude':'77.7'.
        return "{'device_id':'" + id + "','registration_no':'" + registration + "','device_status':" + status
                + ",'latitude':" + (latitude == null ? null : "'" + latitude + "'")
                + ",'longitude':" + (longitude == null ? null : "'" + longitude + "'")
                + ",'direction':'90','vehicle_type_id':'1','voice_no':'9000" + id + "','device_serial':'S" + id
                + "','device_tag':'T" + id + "','today_distance':12.5,'week_distance':80.0";
    }

    /** The intent that opens the details screen as the map's info window or a live row does, for a stopped vehicle of
     *  the given type; the portal answers its first calls. */
    Intent detailsOf(String vehicleTypeId) throws Exception {
        login("2");
        // Vehicle 21 has status 0 and speed '0', which matches the intent's CarStatus "0".
        answer("tracking_data", "json", "{'result':0,'data':{'vehicles':[" + vehicle("21", "KA21", 0, "12.9716", "77.5946")
                + ",'speed':'0','location':'MG Road','last_update_time':'10:15',"
                + "'status_total_time':'01:20','fuel_level':'35','temperature':4.5,'gps_odometer':'12040','driver_name':'Ravi',"
                + "'driver_mobile':'98450','ignition_status':'1','digital_sensor_status':'00000010','parking_status':0}]}}");
        // Answers the mobilize check that the details screen sends.
        answer("device_command_result", "app_checkmobilize", "{'result':0,'data':[{'command_type':'1101'}]}");
        Intent intent = new Intent().putExtra("Latitude", "12.9716").putExtra("Longitude", "77.5946")
                .putExtra("CarStatus", "0").putExtra("RegistrationNo", "KA21").putExtra("DeviceId", "21")
                .putExtra("VehicleTypeId", vehicleTypeId)
                .putExtra("VoiceNo", "900021").putExtra("DeviceSerial", "S21").putExtra("DeviceTag", "T21");
        return intent.setClass(RuntimeEnvironment.getApplication(), GoogleMapDetailsActivity.class);
    }

    /** The details screen opened with detailsOf, once it shows the vehicle. */
    GoogleMapDetailsActivity openDetails(String vehicleTypeId) throws Exception {
        return shown(open(GoogleMapDetailsActivity.class, detailsOf(vehicleTypeId)));
    }

    /** Waits until the details screen shows the vehicle's marker and live data. */
    GoogleMapDetailsActivity shown(GoogleMapDetailsActivity details) {
        StandInMap map = map(details.getSupportFragmentManager());
        // Waits for the single vehicle marker and for the mobilize check request before reading
        // any text.
        waitFor(() -> map.markers().size() == 1 && !portal.requests("device_command_result.php", "app_checkmobilize").isEmpty());
        // A non-empty speed text means the live vehicle data has been applied to the screen.
        waitFor(() -> ((TextView) details.findViewById(R.id.speedTextView)).length() > 0);
        return details;
    }
}
