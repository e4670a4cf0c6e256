/*
 * Shows one vehicle's last position on a map and switches between that map and three fragment
 * views from a row of icons. Intent extras (position as strings, a status code and device
 * identifiers) are read once in onCreate and kept in fields used by both the map callback and the
 * icon handlers. The monitor, route and report handlers tint their own icon blue and the others
 * gray, hide the MapView and replace whatever is in fragment_view. The map is set up
 * asynchronously: once the style loads, a raster tile source and layer are added, the camera moves
 * to the vehicle and a status-colored MarkerView is placed. Each lifecycle callback is passed on
 * to the MapView, as the Mapbox SDK requires.
 */
package app.georadius.geotrack.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.georadius.geotrack.R;
import app.georadius.geotrack.fragment.MapBoxRouteFragment;
import app.georadius.geotrack.fragment.TripReportFragment;
import app.georadius.geotrack.fragment.UpdateVehicleFragment;

import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.plugins.markerview.MarkerView;
import com.mapbox.mapboxsdk.plugins.markerview.MarkerViewManager;
import com.mapbox.mapboxsdk.style.layers.RasterLayer;
import com.mapbox.mapboxsdk.style.sources.RasterSource;
import com.mapbox.mapboxsdk.style.sources.TileSet;

public class MapBoxMapDetailsActivity extends AppCompatActivity {


    MapView mapViewDetails;
    /**
     * The coordinates are kept as strings and parsed again wherever a LatLng is built.
     */
    String latitude, longitude, registrationNo;
    /**
     * Picks the marker: 0 is red, 1 yellow, 2 green and 4 the default layout; any other value adds
     * no marker.
     */
    int status;
    ImageView moniterImageView, notificationImageView, routeImageView, reportImageView,
            map_locationImageView;
    String voiceNo;
    String vehicleTypeId;
    MapboxMap mapBox;
    String deviceSerial,
            deviceId,deviceTag;
    RasterLayer layer;
    MarkerView markerView;
    MarkerViewManager markerViewManager;

    FrameLayout fragment_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Mapbox must be given its access token before setContentView inflates the layout that
        // holds the MapView.
        Mapbox.getInstance(getApplicationContext(), getString(R.string.access_token));
        setContentView(R.layout.activity_map_details);
        getSupportActionBar().hide();

        latitude = getIntent().getStringExtra("Latitude");
        longitude = getIntent().getStringExtra("Longitude");
        // Integer.valueOf throws if the CarStatus extra is missing or not a number, so callers
        // must always send it as a numeric string.
        status = Integer.valueOf(getIntent().getStringExtra("CarStatus"));
        registrationNo = getIntent().getStringExtra("RegistrationNo");
        deviceId = getIntent().getStringExtra("DeviceId");
        voiceNo=getIntent().getStringExtra("VoiceNo");
        deviceSerial = getIntent().getStringExtra("DeviceSerial");
        deviceTag = getIntent().getStringExtra("DeviceTag");


        mapViewDetails = findViewById(R.id.mapView);

        fragment_view=findViewById(R.id.fragment_view);
        moniterImageView = findViewById(R.id.moniterImageView);
        notificationImageView = findViewById(R.id.notificationImageView);
        routeImageView = findViewById(R.id.routeImageView);
        reportImageView = findViewById(R.id.reportImageView);
        map_locationImageView=findViewById(R.id.map_locationImageView);
        // The map icon starts out selected, matching the MapView, which is visible at first.
        map_locationImageView.setColorFilter(getApplicationContext()
                .getResources().getColor(R.color.blue));

        map_locationImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This only shows the MapView again; the fragment last placed in fragment_view is
                // not removed.
                mapViewDetails.setVisibility (View.VISIBLE);
                map_locationImageView.setColorFilter(getApplicationContext()
                        .getResources().getColor(R.color.blue));
                moniterImageView.setColorFilter(getApplicationContext()
                        .getResources().getColor(R.color.dark_gray2));
                notificationImageView.setColorFilter(getApplicationContext()
                        .getResources().getColor(R.color.dark_gray2));
                routeImageView.setColorFilter(getApplicationContext()
                        .getResources().getColor(R.color.dark_gray2));
                reportImageView.setColorFilter(getApplicationContext()
                        .getResources().getColor(R.color.dark_gray2));
            }
        });
        moniterImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                map_locationImageView.setColorFilter(getApplicationContext()
                        .getResources().getColor(R.color.dark_gray2));

                moniterImageView.setColorFilter(getApplicationContext()
                        .getResources().getColor(R.color.blue));

                notificationImageView.setColorFilter(getApplicationContext()
                        .getResources().getColor(R.color.dark_gray2));

                routeImageView.setColorFilter(getApplicationContext()
                        .getResources().getColor(R.color.dark_gray2));

                reportImageView.setColorFilter(getApplicationContext()
                        .getResources().getColor(R.color.dark_gray2));
                // The map is hidden so that the fragment placed in fragment_view below can be
                // seen.
                mapViewDetails.setVisibility (View.GONE);

                FragmentManager fm = getSupportFragmentManager();
                UpdateVehicleFragment fragment = new UpdateVehicleFragment(
                        deviceId,voiceNo,deviceSerial,deviceTag,registrationNo
                        ,getApplicationContext(),vehicleTypeId );
                FragmentTransaction ft = fm.beginTransaction();
                // replace swaps out the fragment already in the container, so switching tabs never
                // stacks fragments; with no back stack entry, Back leaves the activity.
                ft.replace(R.id.fragment_view, fragment);
                ft.commit();

            }
        });
        notificationImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });



        routeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                map_locationImageView.setColorFilter(getApplicationContext()
                        .getResources().getColor(R.color.dark_gray2));
                moniterImageView.setColorFilter(getApplicationContext()
                        .getResources().getColor(R.color.dark_gray2));
                notificationImageView.setColorFilter(getApplicationContext()
                        .getResources().getColor(R.color.dark_gray2));
                routeImageView.setColorFilter(getApplicationContext()
                        .getResources().getColor(R.color.blue));
                reportImageView.setColorFilter(getApplicationContext()
                        .getResources().getColor(R.color.dark_gray2));
                mapViewDetails.setVisibility (View.GONE);

                FragmentManager fm = getSupportFragmentManager();
                // The route fragment gets only the device ID; the other extras are not passed on.
                MapBoxRouteFragment fragment = new MapBoxRouteFragment( deviceId);
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.fragment_view, fragment);
                ft.commit();

            }
        });



        reportImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                map_locationImageView.setColorFilter(getApplicationContext()
                        .getResources().getColor(R.color.dark_gray2));
                moniterImageView.setColorFilter(getApplicationContext()
                        .getResources().getColor(R.color.dark_gray2));
                notificationImageView.setColorFilter(getApplicationContext()
                        .getResources().getColor(R.color.dark_gray2));
                routeImageView.setColorFilter(getApplicationContext()
                        .getResources().getColor(R.color.dark_gray2));
                reportImageView.setColorFilter(getApplicationContext()
                        .getResources().getColor(R.color.blue));
                // Same pattern as the other tabs: tint this icon, hide the map, then replace the
                // container content.
                mapViewDetails.setVisibility (View.GONE);

                FragmentManager fm = getSupportFragmentManager();
                // The trip report fragment is likewise built from the device ID alone.
                TripReportFragment fragment = new TripReportFragment( deviceId);
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.fragment_view, fragment);
                ft.commit();

            }
        });
        // The MapView needs onCreate with the saved state before getMapAsync, so that a camera
        // saved in onSaveInstanceState can be restored.
        mapViewDetails.onCreate(savedInstanceState);
        mapViewDetails.getMapAsync(new OnMapReadyCallback() {

            @Override
            public void onMapReady(MapboxMap mapboxMap) {

                // Loading the style is asynchronous, so sources, layers and markers can only be
                // added inside onStyleLoaded.
                mapboxMap.setStyle("mapbox://styles/mapbox/outdoors-v11", new Style.OnStyleLoaded() {
                    @Override
                    public void onStyleLoaded(Style style) {

                        // The raster source is registered under the id "source" with 256-pixel
                        // tiles, and the URL template fills in zoom, x and y for each tile.
                        style.addSource(
                                new RasterSource(
                                          "source",
                                          new TileSet("geotrack", "http://10.1.30.196/osm_tiles/{z}/{x}/{y}." +
                                                  "png"),
                                           256));

                         // The layer refers to the source by its id, so the source has to be added
                         // first, as it is above.
                         layer = new RasterLayer("web-map-layer", "source");


                        mapboxMap.getStyle().addLayer(layer);

                        // Keeping the map in a field lets addVhicalposition use it; before this
                        // callback runs, mapBox is null.
                        mapBox = mapboxMap;

                        //marker View
                        markerViewManager = new MarkerViewManager(mapViewDetails,mapboxMap);

                        // Moves the camera to the vehicle at zoom 12 while the marker is added
                        // right after.
                        mapboxMap.animateCamera(CameraUpdateFactory
                                .newLatLngZoom(new LatLng(Double.valueOf(latitude),
                                        Double.valueOf(longitude)), 12));
                        // For example, a status of 2 inflates the green layout and pins it at the
                        // parsed latitude and longitude.
                        if (status == 0) {
                            View view = LayoutInflater.from(MapBoxMapDetailsActivity.this)
                                    .inflate(R.layout.marker_red_icon_layout, null);
                            // A MarkerView holds an ordinary Android view and is kept at its
                            // LatLng by the manager as the camera moves.
                            markerView = new MarkerView(
                                    new LatLng(Double.valueOf(latitude),
                                            Double.valueOf(longitude)
                                    ), view);
                            markerViewManager.addMarker(markerView);

                        }   else if (status == 1) {
                            View view = LayoutInflater.from(MapBoxMapDetailsActivity.this)
                                    .inflate(R.layout.marker_yellow_icon_layout, null);
                            markerView = new MarkerView(
                                    new LatLng(Double.valueOf(latitude),
                                            Double.valueOf(longitude)
                                    ), view);
                            markerViewManager.addMarker(markerView);


                        }  else if (status == 2) {
                            View view = LayoutInflater.from(MapBoxMapDetailsActivity.this)
                                    .inflate(R.layout.marker_green_icon_layout, null);
                            markerView = new MarkerView(
                                    new LatLng(Double.valueOf(latitude),
                                            Double.valueOf(longitude)
                                    ), view);
                            markerViewManager.addMarker(markerView);

                        }  else if (status == 4) {
                            View view = LayoutInflater.from(MapBoxMapDetailsActivity.this)
                                    .inflate(R.layout.marker_icon_layout, null);
                            markerView = new MarkerView(
                                    new LatLng(Double.valueOf(latitude),
                                            Double.valueOf(longitude)
                                    ), view);
                            markerViewManager.addMarker(markerView);

                        }
                    }
                });
            }


        });

    }

     /**
      * Places the vehicle as a classic annotation marker, with a car icon chosen by the same
      * status mapping and the registration number as its title, after zooming to 10. It needs
      * mapBox, so it can only run after the map callback has set it.
      */
     private void addVhicalposition() {

        // Builds the position from the string coordinates, so the extras must be valid numbers or
        // parseDouble throws.
        LatLng latLng = new LatLng();
        latLng.setLatitude(Double.parseDouble(latitude));
        latLng.setLongitude(Double.parseDouble(longitude));

        IconFactory iconFactory = IconFactory.getInstance(getApplicationContext());
        ContextCompat.getDrawable(getApplicationContext(), R.drawable.black_car);
        Icon iconDefault = iconFactory.fromResource(R.drawable.black_car);
        Icon iconStopped = iconFactory.fromResource(R.drawable.red_car);
        Icon iconRunning = iconFactory.fromResource(R.drawable.green_car);
        Icon iconIdle = iconFactory.fromResource(R.drawable.yellow_car);

        mapBox.animateCamera(CameraUpdateFactory
                .newLatLngZoom(new LatLng(Double.valueOf(latitude),
                        Double.valueOf(longitude)), 10));

        // Status 0 uses the red car, 1 yellow, 2 green and 4 black; other codes add no marker.
        if (status == 0) {
            mapBox.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(iconStopped)
                    .title(registrationNo));
        }  else if (status == 1) {
            mapBox.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(iconIdle)
                    .title(registrationNo));
        }  else if (status == 2) {
            mapBox.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(iconRunning)
                    .title(registrationNo));
        }  else if (status == 4) {
            mapBox.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(iconDefault)
                    .title(registrationNo));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each lifecycle method calls the MapView method of the same name right after super, so
        // the map starts, pauses and stops together with the activity.
        mapViewDetails.onStart();
    }

    @Override
    @SuppressWarnings({"MissingPermission"})
    public void onResume() {
        super.onResume();
        mapViewDetails.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapViewDetails.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapViewDetails.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Lets the map free its own caches when the system is short of memory.
        mapViewDetails.onLowMemory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the map's resources when the activity is destroyed; the MapView must not be
        // used after this.
        mapViewDetails.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the map's camera state into the bundle that mapViewDetails.onCreate reads when
        // the activity is recreated.
        mapViewDetails.onSaveInstanceState(outState);
    }

}
