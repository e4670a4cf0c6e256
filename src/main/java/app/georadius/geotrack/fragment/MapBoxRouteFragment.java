/*
 * Shows one device's recorded route on a Mapbox map and can animate a car marker along it. Once
 * the map and its style have loaded, a raster tile layer is added and a Retrofit request fetches
 * the trip points for the device and a fixed time window. The response fills the shared `points`
 * list and draws a dotted route line. Tapping the bottom-sheet image then drops a car marker on
 * the first point and slides it to the second. The turn/move helpers chain through
 * `mIndexCurrentPoint` over the same list, and the Fragment lifecycle callbacks are forwarded to
 * the MapView.
 */
package app.georadius.geotrack.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.georadius.geotrack.R;
import app.georadius.geotrack.api.ApiClient;
import app.georadius.geotrack.api.ApiInterface;
import app.georadius.geotrack.common.UserPreference;
import app.georadius.geotrack.dao_class.RouteData;
import app.georadius.geotrack.dao_class.TripDatum;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Projection;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.plugins.markerview.MarkerView;
import com.mapbox.mapboxsdk.plugins.markerview.MarkerViewManager;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.RasterLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.RasterSource;
import com.mapbox.mapboxsdk.style.sources.TileSet;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class MapBoxRouteFragment extends Fragment  {
    /**
     * Static, so it is shared by every instance; it is assigned only inside the route click
     * handler, and `setAnimation` reads it, so that click must have run before `setAnimation` is
     * called.
     */
    static IconFactory iconFactory;
    MapView mapViewDetails;
    LinearLayout bottom_sheet;
    MapboxMap mapBox;
    RasterLayer layer;
    AVLoadingIndicatorView avi_progress;
    TextView todayTextView,customTextView,yesterdayTextView;
    BottomSheetBehavior sheetBehavior;
    UserPreference userPreference;
    private Layer chicago;
    private static final String RED_PIN_ICON_ID = "red-pin-icon-id";
    private static final String ICON_SOURCE_ID = "icon-source-id";
    private static final String ICON_LAYER_ID = "icon-layer-id";
    private static final String ROUTE_SOURCE_ID = "route-source-id";
    private static final String ROUTE_LAYER_ID = "route-layer-id";
    private Point origin;
    private Point destination;
    ImageView bottomSheetImageView;
    List<Point> routeCoordinates;
    List<TripDatum> tripDatumList;
    String deviceId;
    MarkerView markerView;
    Marker marker;
    MarkerViewManager markerViewManager;

    /**
     * Route as LatLng values in the same order as the trip data, so index 0 is the first fix; the
     * network callback appends to it and the click handler and animation helpers read it.
     */
    final ArrayList<LatLng> points = new ArrayList<>();
    LatLng latLng_origin = new LatLng();
    LatLng latLng_destination = new LatLng();
    Boolean isMarkerRotating =false;
    /**
     * Index of the point the car currently sits on; starts at 0, is advanced by
     * `nextTurnAnimation` and read by `nextMoveAnimation`.
     */
    int mIndexCurrentPoint;
    /**
     * Decoded once the style has loaded; `animateCarMove` and `animateCarTurn` read its width and
     * height, so they depend on that having happened.
     */
    Bitmap mMarkerIcon;

    private OnFragmentInteractionListener mListener;

    /**
     * The framework recreates fragments through a public no-argument constructor, which is why the
     * other constructor also stores the device id in the arguments bundle.
     */
    public MapBoxRouteFragment() {
    }

    /**
     * Putting the id into the arguments bundle lets it survive recreation; `onCreate` reads it
     * back from there rather than relying on the field.
     */
    public MapBoxRouteFragment(String device_ID) {
        this.deviceId = device_ID;
        Bundle arguments = new Bundle();
        arguments.putString("DeviceId", device_ID);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // `getArguments()` is null when the fragment was built with the no-argument constructor
        // and never given arguments, and this line then throws.
        deviceId = getArguments().getString("DeviceId");
        userPreference = UserPreference.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // The Mapbox instance has to be set up before a layout containing a MapView is inflated.
        Mapbox.getInstance(getActivity(), "YOUR_MAPBOX_ACCESS_TOKEN");

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_route, container, false);
        bottom_sheet=view.findViewById(R.id.bottom_sheet);
        bottomSheetImageView=view.findViewById(R.id.bottomSheetImageView);
        sheetBehavior = BottomSheetBehavior.from(bottom_sheet);

        //getting the progress bar
        avi_progress =view.findViewById(R.id.avi_progress);
        customTextView=view.findViewById(R.id.customTextView);
        yesterdayTextView=view.findViewById(R.id.yesterdayTextView);
        todayTextView=view.findViewById(R.id.todayTextView);
        mapViewDetails = view.findViewById(R.id.mapView);
        // The MapView must receive `onCreate` with the saved state before `getMapAsync` is used;
        // the other lifecycle callbacks below are forwarded the same way.
        mapViewDetails.onCreate(savedInstanceState);
        // Only registers an asynchronous callback; the map, style and route data arrive later.
        loadMapData();

        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });

        bottomSheetImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }

            }
        });

        // The three tabs share one pattern: the tapped tab gets a dark_gray2 background with white
        // text, and the other two get dark_gray with dark_gray2 text; the shown handlers change
        // only appearance.
        todayTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                todayTextView.setBackground(ContextCompat.getDrawable(getActivity(), R.color.dark_gray2));
                yesterdayTextView.setBackground(ContextCompat.getDrawable(getActivity(), R.color.dark_gray));
                customTextView.setBackground(ContextCompat.getDrawable(getActivity(), R.color.dark_gray));
                todayTextView.setTextColor(getResources().getColor(R.color.white));
                yesterdayTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
                customTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
            }
        });

        yesterdayTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                todayTextView.setBackground(ContextCompat.getDrawable(getActivity(), R.color.dark_gray));
                yesterdayTextView.setBackground(ContextCompat.getDrawable(getActivity(), R.color.dark_gray2));
                customTextView.setBackground(ContextCompat.getDrawable(getActivity(), R.color.dark_gray));
                todayTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
                yesterdayTextView.setTextColor(getResources().getColor(R.color.white));
                customTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
            }
        });

        customTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                todayTextView.setBackground(ContextCompat.getDrawable(getActivity(), R.color.dark_gray));
                yesterdayTextView.setBackground(ContextCompat.getDrawable(getActivity(), R.color.dark_gray));
                customTextView.setBackground(ContextCompat.getDrawable(getActivity(), R.color.dark_gray2));
                todayTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
                yesterdayTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
                customTextView.setTextColor(getResources().getColor(R.color.white));
            }
        });
        return view;
    }

    /**
     * The callbacks run in a fixed order: map ready, then style loaded, then the route request.
     * Everything that touches the style is kept inside the style callback so it never runs on a
     * missing style.
     */
    private void loadMapData() {
        mapViewDetails.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final MapboxMap mapboxMap) {
                mapBox = mapboxMap;

                // Mapbox map layers can be added inside the onMapReady method.

                mapBox.setStyle("mapbox://styles/mapbox/outdoors-v11", new Style.OnStyleLoaded() {
                    @Override
                    public void onStyleLoaded(final Style style) {

                        // Creating a remote raster tile source
                        RasterSource source = new RasterSource("source",
                                new TileSet("geotrack", "http://10.1.30.196/osm_tiles/{z}/{x}/{y}.png"), 256);
                        style.addSource(source);

                        // The layer refers to its source by the id "source", so that string must
                        // match the source created above.
                        layer = new RasterLayer("web-map-layer", "source");

                        mapBox.getStyle().addLayer((layer));
                        // The request starts only after the style exists, because its response
                        // handler adds a source and a layer through `mapBox.getStyle()`.
                        getPolyLineCoordinates(style);



                        //initializing rotation car marker

                        mMarkerIcon = BitmapFactory.decodeResource(getResources(), R.drawable.green_car);

                        // Replaces the toggle listener set in `onCreateView`, so the captured
                        // `mapboxMap` and the loaded icon are available when the user taps.
                        bottomSheetImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Tapping before the response has arrived, or when it had fewer
                                // than two points, does nothing; this keeps `get(1)` below in
                                // range.
                                if (points.size() < 2) { // no route to drive yet
                                    return;
                                }
                                // Removing the previous marker keeps repeated taps from stacking
                                // several cars on the map.
                                if (marker != null) {
                                    marker.remove();
                                }
                                iconFactory = IconFactory.getInstance(getActivity());
                                Icon icon = iconFactory.fromResource(R.drawable.green_car);
                                marker = mapboxMap.addMarker(new MarkerOptions()
                                        .icon(icon)
                                        .position(points.get(0)));
                                // Animates only the first leg, from point 0 to point 1, over 12000
                                // ms.
                                animateCarMove(marker,points.get(0),points.get(1),12000);
                            }
                        });
                    }


                });


            }
        });

    }


    private void getPolyLineCoordinates(final Style style) {


        // The spinner is hidden again on both the success path and the failure path.
        avi_progress.setVisibility(View.VISIBLE);

        // The base URL comes from the stored domain name, and the user name and hash key are sent
        // with the request as parameters.
        ApiInterface apiService = ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class);
        Call<RouteData> call = apiService.getPolyLineData("map_history_json",
                deviceId,"2019-05-07-2000:00:00","2019-05-07-2023:59:59",
                userPreference.getData("UserName"),
                userPreference.getData("HashKey"));
        call.enqueue(new Callback<RouteData>() {
            @Override
            public void onResponse(Call<RouteData> call, Response<RouteData> response) {
                // A missing body is routed into `onFailure` so the spinner is hidden and the
                // generic error toast is shown, rather than dereferencing null below.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }

                avi_progress.setVisibility(View.GONE);

                // A result of 0 is treated as success; any other value shows the server's message
                // instead of drawing.
                if (response.body().getResult() == 0) {
                    tripDatumList = new ArrayList<>();
                    // The camera move below reads entry 0, so a successful response must carry at
                    // least one trip point or `get(0)` throws.
                    tripDatumList.addAll(response.body().getData().getTripData());

                    // Centers the camera on the first fix at zoom 10.
                    mapBox.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                            Double.valueOf(tripDatumList.get(0).getLatitude()), tripDatumList.get(0).getLongitude()), 10));
                    routeCoordinates  = new ArrayList<>();
                    for (int i = 0; i < tripDatumList.size(); i++) {
                        // `Point.fromLngLat` takes longitude first while `LatLng` takes latitude
                        // first, so the two calls deliberately pass the coordinates in opposite
                        // order.
                        routeCoordinates.add(Point.fromLngLat(tripDatumList.get(i).getLongitude(), tripDatumList.get(i).getLatitude()));
                        //Converting into latlong points
                        points.add(new LatLng(tripDatumList.get(i).getLatitude(), tripDatumList.get(i).getLongitude()));

                        Log.d("user","polylatlong1"+points);
                        Log.d("user","polylatlong2"+routeCoordinates);
                    }

                    // The id "line-source" must match the source id given to the LineLayer below.
                    GeoJsonSource lineGeoJsonSource = new GeoJsonSource("line-source",
                            FeatureCollection.fromFeatures(new Feature[]{Feature.fromGeometry(
                                    LineString.fromLngLats(routeCoordinates)
                            )}));
                    mapBox.getStyle().addSource(lineGeoJsonSource);

                    LineLayer routeLineLayer = new LineLayer("line-layer", "line-source");

                    // Dash lengths are measured in line widths, so a near-zero dash with round
                    // caps draws as a dot. At width 7 the gap of 2 is about 14 px, giving a dotted
                    // line.
                    routeLineLayer.withProperties(
                            PropertyFactory.lineDasharray(new Float[]{0.01f, 2f}),
                            PropertyFactory.lineCap(Property.LINE_CAP_ROUND),
                            PropertyFactory.lineJoin(Property.LINE_JOIN_ROUND),
                            PropertyFactory.lineWidth(7f),
                            PropertyFactory.lineColor(Color.parseColor("#049321"))
                    );

                    mapBox.getStyle().addLayer(routeLineLayer);


                }else {

                    // Shows the server's own message when the result code is non-zero.
                    Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<RouteData> call, Throwable t) {
                avi_progress.setVisibility(View.GONE);

                // Network errors and empty bodies both end here with the same generic text.
                Toast.makeText(getActivity(), getString(R.string.errorText), Toast.LENGTH_LONG).show();

            }

        });
    }
    /**
     * Computes the initial great-circle bearing in degrees, within [0, 360), using 3.14159 for the
     * degree-to-radian step. Example: from (0,0) to (0,1), dLon > 0 and x = 0, so atan2 gives 90°
     * (due east); from (0,0) to (1,0), y = 0 and x > 0, giving 0° (north).
     */
    private double bearingBetweenLocations(LatLng latLng1, LatLng latLng2) {

        double PI = 3.14159;
        double lat1 = latLng1.getLatitude() * PI / 180;
        double long1 = latLng1.getLongitude() * PI / 180;
        double lat2 = latLng2.getLatitude() * PI / 180;
        double long2 = latLng2.getLongitude() * PI / 180;

        double dLon = (long2 - long1);

        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1)
                * Math.cos(lat2) * Math.cos(dLon);

        double brng = Math.atan2(y, x);

        brng = Math.toDegrees(brng);
        // `atan2` yields values in (-180, 180], so adding 360 and taking the remainder maps them
        // onto [0, 360): -90 becomes 270, while 45 becomes 405 % 360 = 45.
        brng = (brng + 360) % 360;

        return brng;
    }

    @Override
    public void onStart() {
        super.onStart();
        mapViewDetails.onStart();
    }

    @Override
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
        mapViewDetails.onLowMemory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapViewDetails.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapViewDetails.onSaveInstanceState(outState);
    }

    /**
     * Does nothing while `mListener` is null, which is the state `onDetach` leaves it in.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Places a car marker at the first point and hands the whole list to `animateMarker`. It needs
     * a non-empty list and a `iconFactory` already set by the click handler, otherwise the first
     * line fails.
     */
    public static  void setAnimation(MapboxMap mapboxMap, List<LatLng>directionPoint){
        Icon icon = iconFactory.fromResource(R.drawable.green_car);

        final Marker marker = mapboxMap.addMarker(new MarkerOptions()
                .icon(icon)
                .position(directionPoint.get(0)));

        Log.d("FindValue","First"+directionPoint.get(0).getLatitude()+", "+(directionPoint.get(0).getLongitude()));

        animateMarker(mapboxMap,marker,directionPoint,false);


    }

    /**
     * Moves the marker one list index per frame, about every 16 ms, rather than by elapsed time,
     * and stops reposting after 120000 ms. For example, 100 points are visited in roughly 1.6 s,
     * and the marker then stays on the last point until the timer runs out.
     */
    private static void animateMarker(
            MapboxMap mapBox,
            final Marker marker,
            final List<LatLng> directionPointList,
            final boolean hideMarker) {
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        final Projection proj = mapBox.getProjection();
        final PointF startPoint = proj.toScreenLocation(marker.getPosition());
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        final long duration = 120000;


        final Interpolator interpolator = new LinearInterpolator();


        handler.post(new Runnable() {
            int i = 0;

            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = interpolator.getInterpolation((float) elapsed
                        / duration);

                // The frame counter keeps growing after the list is exhausted; this check keeps
                // `get(i)` in range.
                if (i<directionPointList.size()){
                    marker.setPosition(directionPointList.get(i));
                }
                i++;
                // The stop condition depends only on elapsed time, not on how many points remain.
                if (t < 1.0) {
                    Log.d("FindValue","Second");
                    handler.postDelayed(this, 16);
                } else {
                    // With `hideMarker` true, the marker is removed when the timer ends;
                    // `setAnimation` passes false, so its marker stays.
                    if (hideMarker) {
                        marker.remove();
                        Thread.currentThread().isInterrupted();
                    }
                }
            }
        });
    }


    //for animation car movement

    private void animateCarMove(final Marker marker, final LatLng beginLatLng, final LatLng endLatLng, final long duration) {
        final Handler handler = new Handler();
        final long startTime = SystemClock.uptimeMillis();
        final Interpolator interpolator = new LinearInterpolator();


        // `getAngle` returns radians, so the angle is converted to degrees for
        // `Matrix.postRotate`.
        double angle=getAngle(beginLatLng,endLatLng);
        float finalAngle = (float) (angle * 180 / Math.PI);

        Matrix matrix = new Matrix();
        matrix.postRotate(finalAngle);

        Bitmap rotatedBitmap = Bitmap.createBitmap(mMarkerIcon, 0, 0, mMarkerIcon.getWidth(), mMarkerIcon.getHeight(), matrix, true);

        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - startTime;
                // With a linear interpolator, t is just elapsed divided by duration. For example,
                // 6000 ms into a 12000 ms leg gives t = 0.5, so latitude is midway between the
                // endpoints.
                float t = interpolator.getInterpolation((float) elapsed / duration);

                double lat = t * endLatLng.getLatitude() + (1 - t) * beginLatLng.getLatitude();

                double lngDelta = endLatLng.getLongitude() - beginLatLng.getLongitude();

                // take the shorter way across the antimeridian
                if (Math.abs(lngDelta) > 180) {
                    // Example: going from longitude 179 to -179 gives a delta of -358; subtracting
                    // -360 turns it into +2, so the car moves 2° east instead of 358° west.
                    lngDelta -= Math.signum(lngDelta) * 360;
                }
                double lng = lngDelta * t + beginLatLng.getLongitude();

                marker.setPosition(new LatLng(lat, lng));

                // Once t reaches 1 the runnable stops posting itself; no further leg is started
                // from here.
                if (t < 1.0) {
                    // Post again 16ms later.
                    handler.postDelayed(this, 16);
                }
            }
        });

    }


    /**
     * Advances to the next point and turns the car from the heading of the incoming leg to the
     * heading of the outgoing leg. It needs a point after the current one, so with 5 points it
     * acts for indices 1 to 3 and does nothing at 4.
     */
    private void nextTurnAnimation() {
        mIndexCurrentPoint++;

        if (mIndexCurrentPoint < points.size() - 1) {
            LatLng beginLatLng = points.get(mIndexCurrentPoint - 1);
            LatLng currentLatLng = points.get(mIndexCurrentPoint);
            LatLng endLatLng = points.get(mIndexCurrentPoint + 1);

            double begin_angle = getAngle(beginLatLng, currentLatLng);

            float finalBeginAngle = (float) (begin_angle * 180 / Math.PI);

            double end_angle = getAngle(currentLatLng, endLatLng);
            float finalEndAngle = (float) (end_angle * 180 / Math.PI);



            // When the 12000 ms turn finishes, `animateCarTurn` calls `nextMoveAnimation`, which
            // drives the leg leaving the current point.
            animateCarTurn(marker, finalBeginAngle, finalEndAngle, 12000);
        }
    }


    /**
     * Interpolates the heading linearly as `startAngle + deltaAngle * t`, reposting every 16 ms.
     * Example: from 10° to 70°, at t = 0.5 the rotation is 40°; at t ≥ 1 it hands off to
     * `nextMoveAnimation`.
     */
    private void animateCarTurn(final Marker marker, final float startAngle, final float endAngle, final long duration) {
        final Handler handler = new Handler();
        final long startTime = SystemClock.uptimeMillis();
        final Interpolator interpolator = new LinearInterpolator();


        // The difference is used as given, so the turn follows the numeric difference between the
        // two angles rather than taking the shorter way round.
        final float deltaAngle = (endAngle - startAngle);

        Matrix matrix = new Matrix();
        matrix.postRotate(startAngle);

        Bitmap rotatedBitmap = Bitmap.createBitmap(mMarkerIcon, 0, 0, mMarkerIcon.getWidth(), mMarkerIcon.getHeight(), matrix, true);

        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - startTime;
                float t = interpolator.getInterpolation((float) elapsed / duration);

                Matrix newMatrix = new Matrix();
                newMatrix.postRotate(startAngle + deltaAngle * t);

                if (t < 1.0) {
                    // Post again 16ms later.
                    handler.postDelayed(this, 16);
                } else {
                    nextMoveAnimation();
                }
            }
        });
    }

    /**
     * Returns the initial great-circle bearing in radians, in (-π, π], with 0 pointing north and
     * positive values turning east. Example: moving east along the equator gives x = 0 and y > 0,
     * so the result is π/2.
     */
    private double getAngle(LatLng beginLatLng, LatLng endLatLng) {
        double f1 = Math.PI * beginLatLng.getLatitude() / 180.0D;
        double f2 = Math.PI * endLatLng.getLatitude() / 180.0D;
        double dl = Math.PI * (endLatLng.getLongitude() - beginLatLng.getLongitude()) / 180.0D;
        double y = Math.sin(dl) * Math.cos(f2);
        double x = Math.cos(f1) * Math.sin(f2) - Math.sin(f1) * Math.cos(f2) * Math.cos(dl);

        return Math.atan2(y, x);
    }


    /**
     * Drives the car from the current point to the next one over 12000 ms, but only while a next
     * point exists.
     */
    private void nextMoveAnimation() {

        if (mIndexCurrentPoint < points.size() - 1) {
            animateCarMove(marker, points.get(mIndexCurrentPoint), points.get(mIndexCurrentPoint + 1), 12000);
        }
    }

}
