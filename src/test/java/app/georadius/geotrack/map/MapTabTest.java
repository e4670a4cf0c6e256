/*
 * Checks the dashboard's map tab: vehicles from the tracking answer become titled markers, and one
 * without a latitude is left off. The moving filter narrows the markers, the traffic and map-type
 * buttons change the map, and an info window click starts the details screen with the vehicle's id
 * and status.
 */
package app.georadius.geotrack.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;

import java.util.Arrays;

import app.georadius.geotrack.R;
import app.georadius.geotrack.activity.DashboardActivity;
import app.georadius.geotrack.activity.GoogleMapDetailsActivity;
import app.georadius.geotrack.fragment.GoogleMapClusterFragment;
import googlemapsstandin.StandInMap;

public class MapTabTest extends MapTestBase {

    @Test
    public void theMapTabClustersTheVehiclesFiltersThemAndOpensTheDetails() throws Exception {
        login("2");
        // the third vehicle has no latitude: it is left off the map, the others still show
        answer("tracking_data", "json", "{'result':0,'data':{'moving_count':1,'stopped_count':1,'idling_count':0,"
                + "'unreachable_count':0,'vehicles':[" + vehicle("11", "KA01", 2, "12.97", "77.59") + "},"
                + vehicle("12", "KA02", 0, "13.05", "77.62") + "}," + vehicle("13", "KA03", 2, null, "77.7") + "}]}}");
        DashboardActivity dashboard = open(DashboardActivity.class, null);
        tap(dashboard.findViewById(R.id.mapRLayout));
        // The tab swaps a fragment into fragment_view, and its map lives in that fragment's child
        // manager, so the test waits for the swap before reading it.
        waitFor(() -> dashboard.getSupportFragmentManager().findFragmentById(R.id.fragment_view) instanceof GoogleMapClusterFragment);
        Fragment tab = dashboard.getSupportFragmentManager().findFragmentById(R.id.fragment_view);
        StandInMap map = map(tab.getChildFragmentManager());
        // Three vehicles give two markers, because KA03 has a null latitude.
        waitFor(() -> map.markers().size() == 2);
        assertTrue(titles(map).containsAll(Arrays.asList("KA01", "KA02")));
        // The all count shows 3, which includes the vehicle left off the map.
        assertEquals("3", text(dashboard, R.id.allDataTextView));

        tap(dashboard.findViewById(R.id.movingLayout));
        // The moving filter keeps only KA01, the one vehicle on the map with status 2.
        waitFor(() -> titles(map).equals(Arrays.asList("KA01")));

        tap(tab.getView().findViewById(R.id.traffic_fab));
        assertTrue(map.map().isTrafficEnabled());
        tap(tab.getView().findViewById(R.id.map_view_fab));
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.map().getMapType());

        map.clickInfoWindow(marker(map, "KA01"));
        Intent details = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(GoogleMapDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The extras carry the device id and the status 2 as strings.
        assertEquals("11", details.getStringExtra("DeviceId"));
        assertEquals("2", details.getStringExtra("CarStatus"));
    }
}
