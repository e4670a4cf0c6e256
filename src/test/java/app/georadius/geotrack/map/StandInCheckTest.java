package app.georadius.geotrack.map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import googlemapsstandin.StandInMap;

@RunWith(RobolectricTestRunner.class)
public class StandInCheckTest {
    static class Item implements ClusterItem {
        final LatLng p; final String t;
        Item(double a, double b, String t) { p = new LatLng(a, b); this.t = t; }
        public LatLng getPosition() { return p; }
        public String getTitle() { return t; }
        public String getSnippet() { return null; }
    }

    @Test
    public void mapArrives() throws Exception {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        SupportMapFragment fragment = new SupportMapFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final GoogleMap[] got = new GoogleMap[1];
        fragment.getMapAsync(m -> got[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(got[0]);
        GoogleMap map = got[0];
        Marker m = map.addMarker(new MarkerOptions().position(new LatLng(1, 2)).title("A").rotation(30)
                .icon(BitmapDescriptorFactory.fromResource(42)));
        m.setRotation(45);
        map.addPolyline(new PolylineOptions().add(new LatLng(1, 2), new LatLng(3, 4)).color(7));
        map.setTrafficEnabled(true);
        map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(5, 6), 12));
        StandInMap s = StandInMap.of(fragment);
        assertEquals(1, s.markers().size());
        assertEquals(new LatLng(1, 2), s.markers().get(0).getPosition());
        assertEquals(45f, s.markers().get(0).getRotation(), 0);
        assertEquals("A", s.markers().get(0).getTitle());
        assertEquals(42, s.icon(m));
        assertEquals(7, s.polylines().get(0).getColor());
        assertEquals(2, s.polylines().get(0).getPoints().size());
        assertTrue(s.map().isTrafficEnabled());
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, s.map().getMapType());
        assertEquals(12f, s.map().getCameraPosition().zoom, 0);
        m.remove();
        assertEquals(0, s.markers().size());

        ClusterManager<Item> cm = new ClusterManager<>(activity, map);
        map.setOnCameraIdleListener(cm);
        map.setOnInfoWindowClickListener(cm);
        final Item[] clicked = new Item[1];
        cm.setOnClusterItemInfoWindowClickListener(i -> clicked[0] = i);
        cm.addItem(new Item(10, 10, "X"));
        cm.addItem(new Item(20, 20, "Y"));
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(10, 10), 10), 3000, null);
        long end = System.currentTimeMillis() + 5000;
        while (s.markers().size() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(2, s.markers().size());
        Marker x = s.markers().get(0).getTitle().equals("X") ? s.markers().get(0) : s.markers().get(1);
        s.clickInfoWindow(x);
        assertEquals("X", clicked[0].getTitle());
    }
}
