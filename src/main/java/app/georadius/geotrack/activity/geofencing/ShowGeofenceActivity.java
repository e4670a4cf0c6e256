/*
 * Shows one device's geofence on a Google map. onCreate requests the map asynchronously and reads
 * the device id from the intent. onMapReady stores the map and only then fetches the fence points,
 * because the response handler draws on mMap. The handler centres the camera on the first point,
 * converts every point into latLngList and calls createPolygon, which draws the outline and one
 * marker.
 */
package app.georadius.geotrack.activity.geofencing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.georadius.geotrack.R;
import app.georadius.geotrack.api.ApiClient;
import app.georadius.geotrack.api.ApiInterface;
import app.georadius.geotrack.common.CustomToast;
import app.georadius.geotrack.common.UserPreference;
import app.georadius.geotrack.dao_class.Geofencepoint;
import app.georadius.geotrack.dao_class.GeofencepointData;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ShowGeofenceActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Null until onMapReady, which must run before any point data is drawn.
     */
    GoogleMap mMap;
    SupportMapFragment mapFragment;
    UserPreference userPreference;
    TextView headerTextView;
    ImageView back_image_button, filterImageView,closeMapImageView;
    String geofencing_deviceId;
    PolygonOptions polygonOptions;
    Polygon polygon;
    /**
     * Points in server order; the polygon joins its vertices in this order.
     */
    List<LatLng> latLngList;
    List<GeofencepointData> geofencepointDataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_geofence);
        getSupportActionBar().hide();

        mapFragment =
                (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.show_geofence_map);

        filterImageView = findViewById(R.id.filterImageView);
        filterImageView.setVisibility(View.GONE);
        back_image_button = findViewById(R.id.back_image_button);
        headerTextView = findViewById(R.id.headerTextView);
        headerTextView.setText(getString(R.string.geofenceLocation));
        mapFragment.getMapAsync(this);

        userPreference = new UserPreference(this);
        // Device whose geofence is requested; it is null if the extra is absent.
        geofencing_deviceId = getIntent().getStringExtra("geofencing_deviceId");
        geofencepointDataList = new ArrayList<>();
        latLngList = new ArrayList<>();

        back_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    /**
     * Server domain and credentials come from UserPreference; the callback needs mMap already set.
     */
    private void getGeofencingPointData() {
        ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class)
                .getGeofencingPoint("vehicle_geofence", geofencing_deviceId,
                        userPreference.getData("UserName"), userPreference.getData("HashKey"))
                .enqueue(new Callback<Geofencepoint>() {
                    @Override
                    public void onResponse(Call<Geofencepoint> call, Response<Geofencepoint> response) {
                        if (response.body() == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        // Result 0 means points were returned; any other result shows the server
                        // message and draws nothing.
                        if (response.body().getResult() == 0) {
                            geofencepointDataList.addAll(response.body().getData());

                            // The camera targets the first point, so a successful response must
                            // carry at least one point; stX is read as latitude and stY as
                            // longitude, at zoom 15 with no tilt or rotation.
                            CameraPosition cameraPosition = CameraPosition.builder()
                                    .target(new LatLng(Double.parseDouble(geofencepointDataList.get(0).getStX()),
                                            Double.parseDouble(geofencepointDataList.get(0).getStY()))).zoom(15)
                                    .bearing(0).tilt(0).build();
                            mMap.moveCamera(
                                    CameraUpdateFactory
                                            .newCameraPosition(cameraPosition));

                            // Coordinates arrive as strings and are parsed; a non-numeric value
                            // throws NumberFormatException.
                            for (int i =0; i<geofencepointDataList.size(); i++){
                                latLngList.add(new LatLng(Double.parseDouble(geofencepointDataList.get(i).getStX()),
                                        Double.parseDouble(geofencepointDataList.get(i).getStY())));
                            }
                            createPolygon();
                        } else {
                            CustomToast.showToastMessage(ShowGeofenceActivity.this, response.body().getMessage());
                        }

                    }

                    @Override
                    public void onFailure(Call<Geofencepoint> call, Throwable t) {
                        CustomToast.showToastMessage(ShowGeofenceActivity.this, "" + t);
                    }
                });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        getGeofencingPointData(); // the points are drawn on this map
    }

    /**
     * Reads latLngList, so it has to run after the list has been filled.
     */
    public void createPolygon() {
        MarkerOptions markerOptions = new MarkerOptions();
        polygonOptions = new PolygonOptions();

        // Each iteration overwrites the marker position, so the single marker added below lands on
        // the last point, while every point becomes a polygon vertex.
        for(LatLng latLng : latLngList){
            markerOptions.position(latLng);
            polygonOptions.add(latLng);
        }

        mMap.addMarker(markerOptions).setIcon(bitmapDescriptorFromVector(getApplicationContext(), R.drawable.round_map_icon));

        polygonOptions.strokeWidth(7);
        polygonOptions.strokeColor(Color.RED);
        // The colour is packed ARGB: the top byte 0x55 is alpha, so the fill lets the map show
        // through.
        polygonOptions.fillColor(0x55e493ed);
        // Maps closes the outline from the last vertex back to the first; the result is kept in a
        // field.
        polygon = mMap.addPolygon(polygonOptions);

    }

    /**
     * Map markers take bitmaps, so the vector drawable is rasterised at its intrinsic size into an
     * ARGB_8888 bitmap; setBounds must come first, or draw has no area to paint.
     */
    private BitmapDescriptor bitmapDescriptorFromVector(Context context, int vectorResId) {
        Drawable vectorDrawable = ContextCompat.getDrawable(context, vectorResId);
        vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
