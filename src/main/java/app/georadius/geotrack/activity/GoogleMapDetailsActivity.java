/*
 * Shows one tracked vehicle on a Google map and keeps it current. Intent extras supply the
 * starting coordinates, status and device identity. getVehicleLocation fetches the live record,
 * fills the details sheet and redraws a marker chosen by status and vehicle type; for a moving
 * vehicle it slides the marker from its previous point while createPolyLine redraws the dashed
 * trail. A thread started by getVehicleData wakes every interval ms and posts that refresh to the
 * UI thread while activeThread is true; onPause and the non-map tabs clear the flag, and onResume
 * and the live tab set it and start a fresh poller. A floating speed-dial adds map-type, traffic,
 * parking, mobelige, nearby-vehicle and share actions, several of which call Retrofit endpoints on
 * the domain stored in UserPreference with the saved user name and hash key.
 */
package app.georadius.geotrack.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.georadius.geotrack.R;
import app.georadius.geotrack.adapter.NearestVehicleAdapter;
import app.georadius.geotrack.api.ApiClient;
import app.georadius.geotrack.api.ApiInterface;
import app.georadius.geotrack.common.CustomToast;
import app.georadius.geotrack.common.InternetConnection;
import app.georadius.geotrack.common.UserPreference;
import app.georadius.geotrack.dao_class.LiveData;
import app.georadius.geotrack.dao_class.Login;
import app.georadius.geotrack.dao_class.MoblizeData;
import app.georadius.geotrack.dao_class.NearestVehicle;
import app.georadius.geotrack.dao_class.NearestVehicleData;
import app.georadius.geotrack.dao_class.ParkingStatus;
import app.georadius.geotrack.dao_class.ShareLink;
import app.georadius.geotrack.dao_class.StatusMoblizeData;
import app.georadius.geotrack.dao_class.TripDatum;
import app.georadius.geotrack.dao_class.Vehicle;
import app.georadius.geotrack.fragment.AlertNotificationFragment;
import app.georadius.geotrack.fragment.GooglePolyLineFragment;
import app.georadius.geotrack.fragment.TripReportFragment;
import app.georadius.geotrack.fragment.UpdateVehicleFragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.wang.avi.AVLoadingIndicatorView;

import java.net.SocketTimeoutException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Implements OnMapReadyCallback so that mMap arrives asynchronously after getMapAsync. It
 * implements LocationListener so that the device's own position updates reach onLocationChanged
 * once currentLocation has registered for them.
 */
public class GoogleMapDetailsActivity extends AppCompatActivity implements OnMapReadyCallback, LocationListener {
    /**
     * Set only in onMapReady. Every marker, camera and polyline call goes through it, so those
     * calls need the map to have been delivered first.
     */
    private GoogleMap mMap;
    RecyclerView nearestVehicleRecyclerView;
    NearestVehicleAdapter nearestVehicleAdapter;
    FrameLayout fragment_view;
    RelativeLayout google_map_layout, bottom_sheet;
    ImageView monitorImageView, notificationImageView, routeImageView, map_locationImageView,
            reportImageView, back_image_button, dragImageView, snowFakeImageView, ignitionImageView, doorImageView;
    FloatingActionButton main_fab, near_vehicle_fab, share_fab, mobelige_fab, parking_fab, map_view_fab,
            share_location_fab, trafficFabView, zoomIn, zoomOut;
    TextView hearderTextView, registrationNoTextView, speedTextView, distanceTextView, coordinateTextView, locationTextView,
            haltTextView, fuelTextView, temperatureTextView, odoMeterTextView, driverNameTextView, driverContactTextView;
    /**
     * Heading in degrees taken from the latest record's direction. updateMapZoom turns the camera
     * by it, and the still and moving markers are drawn rotated by it.
     */
    float bearing;
    /**
     * latitude and longitude hold the last known vehicle position as strings. They are seeded from
     * the intent, overwritten by each live record that carries coordinates, and parsed with
     * Double.valueOf wherever a LatLng is built. command holds the code updateMobligeStatus will
     * send, as chosen by checkMoblizStatus.
     */
    String bestProvider, date_time, latitude, longitude, command, deviceId, fromDate, toDate, registrationNo, voiceNo, deviceTag, deviceTokenId, vehicleTypeId;
    SupportMapFragment mapFragment;
    /**
     * Created while the activity is constructed on the main thread, so runnables the poller posts
     * to it run on the UI thread, where views and the map may be touched.
     */
    Handler mHandler = new Handler();
    /**
     * Poll period in milliseconds. The poller sleeps this long before each refresh, so a new
     * position is requested about every 10 seconds.
     */
    int interval = 10000;
    /**
     * activeThread is written on the UI thread and read by the poller loop; volatile makes a false
     * written in onPause or a tab click visible to that loop on its next check. isMarkerRotating
     * stops rotateMarker from starting a second rotation while one is still running.
     */
    volatile Boolean activeThread = true, isMarkerRotating = false;
    volatile Thread poller; // the one thread that polls; an older one stops when it wakes
    String deviceSerial, validity_date;
    Marker mCurrLocationMarker;
    List<TripDatum> tripDatumList;
    /**
     * Grows by the vehicles of every successful live response and is not cleared, so count is what
     * picks the current record out of it.
     */
    List<Vehicle> liveDataList;
    private Animation fab_close, fab_clock, fab_antiClock, fab_open;
    /**
     * Trail of vehicle positions, one per successful live response, in arrival order. The polyline
     * draws all of it, and the slide and rotate animations use its last two entries.
     */
    ArrayList<LatLng> coordinateList;
    MarkerOptions markerOptions;
    Location location;
    LocationManager locationManager;
    Criteria criteria;

    private Marker marker, marker2;
    /**
     * status is the device status, first from the intent and then from each live record; it picks
     * the marker colour and gates the parking dialog. parking_status is the server's parking flag,
     * flipped locally when the user submits the parking dialog.
     */
    Integer status, parking_status;
    TextView parkingTextView, locationShareTextView, mobilizeTextView, trafficTextView,
            satelliteTextView, shareTextView, nearVehicleTextView;
    View view1, view2, view3, view4, view5;
    /**
     * Number of successful live responses handled so far. It is incremented after each one, so
     * while a response is applied it indexes the record and trail point just added, provided each
     * response holds one vehicle.
     */
    int count = 0;
    UserPreference userPreference;
    AVLoadingIndicatorView avi_progress;
    /**
     * Hold the date and time last read for or picked in the validity pickers.
     */
    int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * The single trail line. createPolyLine removes the previous one before adding a new one, so
     * only one trail is on the map.
     */
    Polyline polyline;
    BottomSheetBehavior sheetBehavior;
    /**
     * Car bitmap that animateCarMove and animateCarTurn redraw rotated through a Matrix.
     * movingVehicle decodes it, and it must be decoded before either of those runs.
     */
    Bitmap mMarkerIcon;
    /**
     * Dash and gap lengths for the trail pattern, in pixels. Equal values give an even dashed
     * line.
     */
    public static final int PATTERN_DASH_LENGTH_PX = 20;
    public static final int PATTERN_GAP_LENGTH_PX = 20;
    public static final PatternItem DASH =
            new Dash(PATTERN_DASH_LENGTH_PX);
    public static final PatternItem GAP =
            new Gap(PATTERN_GAP_LENGTH_PX);
    /**
     * Pattern handed to the trail polyline. It begins with a 20 px gap, then a 20 px dash, and
     * repeats along the line.
     */
    public static final List<PatternItem> PATTERN_POLYGON_ALPHA =
            Arrays.asList(GAP, DASH);
    /**
     * The live-share dialog, kept in a field so that its close listener can dismiss it.
     */
    Dialog dialog;
    /**
     * When checkTraffic is true, the next traffic tap turns the layer on. The map-type toggle
     * resets it to true because both of its branches switch traffic off.
     */
    Boolean removeLine = false, checkTraffic = true;
    /**
     * Camera zoom shared by every camera move. The zoom buttons keep it between 5 and 19, and it
     * starts at 16.
     */
    float zoomLevel = 16;
    /**
     * Position in coordinateList of the point that the step-by-step move and turn animation has
     * reached.
     */
    int currentIndex = 0;
    /**
     * Formats coordinates with exactly six decimals: 12.3456789 shows as 12.345679. The optional
     * integer digit means 0.5 shows as .500000.
     */
    DecimalFormat decimalFormat = new DecimalFormat("#.000000");
    /**
     * When checkSatellite is true, the next map-type tap switches to satellite. checkSelectRadio
     * records that a share duration was picked; the share button refuses to send until it is true,
     * and a successful share resets it.
     */
    Boolean checkSatellite = true, checkSelectRadio = false;
    /**
     * Chooses which of the two texts the parking dialog shows.
     */
    Boolean parkingStatus = false;
    /**
     * Whether the floating speed-dial is expanded. main_fab flips it on every tap.
     */
    Boolean isOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        getSupportActionBar().hide();
        // Asks for fine location before anything reads the device position. currentLocation checks
        // the grant again itself and returns early without it.
        enableRuntimePermission();

        // The provider is picked once, here. With enabledOnly false, getBestProvider may name a
        // provider that is switched off; currentLocation falls back to requesting permission only
        // when the name is null.
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // Creating an empty criteria object
        criteria = new Criteria();
        // Getting the name of the provider that meets the criteria
        bestProvider = locationManager.getBestProvider(criteria, false);

        // A missing connection only produces a warning. The screen still loads, and the calls
        // below fail through their onFailure paths.
        if (!InternetConnection.checkConnection(getApplicationContext())) {
            CustomToast.showToastMessage(getApplicationContext(), getString(R.string.checkInternetConnection));
        }
        userPreference = new UserPreference(this);

        // Device token that checkUserPassword sends along with the typed password.
        deviceTokenId = FirebaseInstanceId.getInstance().getToken();
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.track_map);
        // Map delivery is asynchronous, so mMap stays null until onMapReady runs.
        mapFragment.getMapAsync(this);

        latitude = getIntent().getStringExtra("Latitude");
        longitude = getIntent().getStringExtra("Longitude");
        // CarStatus arrives as a string and is parsed here. It must hold a decimal integer, or
        // Integer.valueOf throws while the activity is being created. The parking button reads
        // this value until the first live record replaces it.
        status = Integer.valueOf(getIntent().getStringExtra("CarStatus"));
        registrationNo = getIntent().getStringExtra("RegistrationNo");
        deviceId = getIntent().getStringExtra("DeviceId");
        voiceNo = getIntent().getStringExtra("VoiceNo");
        deviceSerial = getIntent().getStringExtra("DeviceSerial");
        deviceTag = getIntent().getStringExtra("DeviceTag");
        vehicleTypeId = getIntent().getStringExtra("VehicleTypeId");

        fragment_view = findViewById(R.id.fragment_view);
        monitorImageView = findViewById(R.id.monitorImageView);
        share_fab = findViewById(R.id.share_fab);
        parking_fab = findViewById(R.id.parking_fab);
        mobelige_fab = findViewById(R.id.mobelige_fab);
        map_view_fab = findViewById(R.id.map_view_fab);
        main_fab = findViewById(R.id.main_fab);
        share_location_fab = findViewById(R.id.share_location_fab);
        notificationImageView = findViewById(R.id.notificationImageView);
        routeImageView = findViewById(R.id.routeImageView);
        reportImageView = findViewById(R.id.reportImageView);
        google_map_layout = findViewById(R.id.google_map_layout);
        map_locationImageView = findViewById(R.id.map_locationImageView);
        avi_progress = findViewById(R.id.avi_progress);
        near_vehicle_fab = findViewById(R.id.near_vehicle_fab);
        ignitionImageView = findViewById(R.id.ignitionImageView);
        doorImageView = findViewById(R.id.doorImageView);
        zoomIn = findViewById(R.id.zoomIn);
        zoomOut = findViewById(R.id.zoomOut);
        snowFakeImageView = findViewById(R.id.snowFakeImageView);
        hearderTextView = findViewById(R.id.hearderTextView);
        parkingTextView = findViewById(R.id.parkingTextView);
        locationShareTextView = findViewById(R.id.locationShareTextView);
        mobilizeTextView = findViewById(R.id.mobilizeTextView);
        trafficTextView = findViewById(R.id.trafficTextView);
        satelliteTextView = findViewById(R.id.satelliteTextView);
        shareTextView = findViewById(R.id.shareTextView);
        nearVehicleTextView = findViewById(R.id.nearVehicleTextView);

        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        view4 = findViewById(R.id.view4);
        view5 = findViewById(R.id.view5);
        back_image_button = findViewById(R.id.back_image_button);
        trafficFabView = findViewById(R.id.traffic_fab);
        bottom_sheet = findViewById(R.id.bottom_sheet);
        // Drives the details sheet's expand and collapse from dragImageView.
        sheetBehavior = BottomSheetBehavior.from(bottom_sheet);
        dragImageView = findViewById(R.id.dragImageView);
        registrationNoTextView = findViewById(R.id.registrationNoTextView);
        speedTextView = findViewById(R.id.speedTextView);
        distanceTextView = findViewById(R.id.distanceTextView);
        coordinateTextView = findViewById(R.id.coordinateTextView);
        locationTextView = findViewById(R.id.locationTextView);
        haltTextView = findViewById(R.id.haltTextView);
        fuelTextView = findViewById(R.id.fuelTextView);
        temperatureTextView = findViewById(R.id.temperatureTextView);
        odoMeterTextView = findViewById(R.id.odoMeterTextView);
        driverNameTextView = findViewById(R.id.driverNameTextView);
        driverContactTextView = findViewById(R.id.driverContactTextView);

        // open and close are played on the secondary speed-dial buttons; the clock pair is played
        // on main_fab.
        fab_close = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.close);
        fab_open = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.open);
        fab_clock = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_clock);
        fab_antiClock = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_anticlock);


        hearderTextView.setText(R.string.tracking_text);
        // Seeds validity_date with the current time; the share durations are added to this value.
        getTodayDate();
        // Sets the mobelige icon and the command to send before the user can tap the button.
        checkMoblizStatus();

        // Both lists must exist before the first live response arrives, because getVehicleLocation
        // appends to them.
        liveDataList = new ArrayList<>();
        coordinateList = new ArrayList<>();

        // Live tab. It re-shows the map and details sheet, underlines view1 and restarts polling.
        // A poller still sleeping from earlier sees that it has been replaced and exits, so one
        // poller remains.
        map_locationImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hearderTextView.setText(R.string.tracking_text);
                google_map_layout.setVisibility(View.VISIBLE);
                bottom_sheet.setVisibility(View.VISIBLE);
                view1.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.colorPrimaryDark));
                view2.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white));
                view3.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white));
                view4.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white));
                view5.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white));
                map_locationImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.live_icon));
                monitorImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.vehicle_icon_un));
                notificationImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bell_icon_un));
                routeImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.history_icon_un));
                reportImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.trip_icon_un));
                // The flag must be true before the new thread starts, or its loop would end at
                // once.
                activeThread = true;
                getVehicleData();
            }
        });

        // Vehicle-edit tab. It hides the map and sheet, shows UpdateVehicleFragment in
        // fragment_view with this device's identity and type, and stops polling.
        monitorImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hearderTextView.setText(R.string.update_vehicel);
                view1.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white));
                view2.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white));
                view3.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white));
                view4.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white));
                view5.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.colorPrimaryDark));
                map_locationImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.live_icon_un));
                monitorImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.vehicle_icon));
                notificationImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bell_icon_un));
                routeImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.history_icon_un));
                reportImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.trip_icon_un));
                google_map_layout.setVisibility(View.GONE);
                bottom_sheet.setVisibility(View.GONE);
                UpdateVehicleFragment updateVehicleFragment = new UpdateVehicleFragment(deviceId, voiceNo, deviceSerial, deviceTag, registrationNo, getApplicationContext(), vehicleTypeId);
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                ft.replace(R.id.fragment_view, updateVehicleFragment);
                ft.commit();
                // Clearing the flag ends the poller loop after its current sleep and makes
                // refreshes that were already posted do nothing.
                activeThread = false;
            }
        });

        // Alerts tab. It does the same swap as the other tabs, showing AlertNotificationFragment
        // for this device with the underline on view3.
        notificationImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hearderTextView.setText(R.string.alerts);
                view1.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white));
                view2.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white));
                view3.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.colorPrimaryDark));
                view4.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white));
                view5.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white));
                map_locationImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.live_icon_un));
                monitorImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.vehicle_icon_un));
                notificationImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bell_icon));
                routeImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.history_icon_un));
                reportImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.trip_icon_un));
                google_map_layout.setVisibility(View.GONE);
                bottom_sheet.setVisibility(View.GONE);
                AlertNotificationFragment alertNotificationFragment = new AlertNotificationFragment(GoogleMapDetailsActivity.this, deviceId);
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                ft.replace(R.id.fragment_view, alertNotificationFragment);
                ft.commit();
                activeThread = false;
            }
        });

        // History tab. It shows GooglePolyLineFragment for this device and vehicle type, with the
        // underline on view2.
        routeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hearderTextView.setText(R.string.mapHistory);
                view1.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white));
                view2.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.colorPrimaryDark));
                view3.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white));
                view4.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white));
                view5.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white));
                map_locationImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.live_icon_un));
                monitorImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.vehicle_icon_un));
                notificationImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bell_icon_un));
                routeImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.history_icon));
                reportImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.trip_icon_un));
                google_map_layout.setVisibility(View.GONE);
                bottom_sheet.setVisibility(View.GONE);
                GooglePolyLineFragment googlePolyLineFragment = new GooglePolyLineFragment(deviceId, vehicleTypeId);
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.fragment_view, googlePolyLineFragment);
                ft.commit();
                activeThread = false;
            }
        });

        // Trips tab. It shows TripReportFragment for this device, with the underline on view4.
        reportImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hearderTextView.setText(R.string.trips);
                view1.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white));
                view2.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white));
                view3.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white));
                view4.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.colorPrimaryDark));
                view5.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white));
                map_locationImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.live_icon_un));
                monitorImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.vehicle_icon_un));
                notificationImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bell_icon_un));
                routeImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.history_icon_un));
                reportImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.trip_icon));
                google_map_layout.setVisibility(View.GONE);
                bottom_sheet.setVisibility(View.GONE);
                TripReportFragment tripReportFragment = new TripReportFragment(deviceId);
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                ft.replace(R.id.fragment_view, tripReportFragment);
                ft.commit();
                activeThread = false;
            }
        });

        back_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back by starting the dashboard and finishing this activity, so the tracking
                // screen leaves the back stack. onPause then stops polling.
                Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // One fetch runs straight away so the vehicle appears without waiting a full poll
        // interval. The poller started in onResume takes over after that.
        getVehicleLocation();

        // Speed-dial toggle. isOpen decides whether the labels and secondary buttons are revealed
        // or hidden, and whether they accept taps.
        main_fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing hides the labels, plays the close animation on the secondary buttons,
                // and turns off clicks for the mobelige, traffic, location-share, nearby and
                // parking buttons.
                if (isOpen) {
                    parkingTextView.setVisibility(View.INVISIBLE);
                    locationShareTextView.setVisibility(View.INVISIBLE);
                    mobilizeTextView.setVisibility(View.INVISIBLE);
                    trafficTextView.setVisibility(View.INVISIBLE);
                    satelliteTextView.setVisibility(View.INVISIBLE);
                    shareTextView.setVisibility(View.INVISIBLE);
                    nearVehicleTextView.setVisibility(View.INVISIBLE);
                    map_view_fab.startAnimation(fab_close);
                    near_vehicle_fab.startAnimation(fab_close);
                    share_fab.startAnimation(fab_close);
                    mobelige_fab.startAnimation(fab_close);
                    trafficFabView.startAnimation(fab_close);
                    share_location_fab.startAnimation(fab_close);
                    parking_fab.startAnimation(fab_close);

                    main_fab.startAnimation(fab_antiClock);
                    mobelige_fab.setClickable(false);
                    share_fab.startAnimation(fab_close);
                    trafficFabView.setClickable(false);
                    trafficFabView.setClickable(false);
                    share_location_fab.setClickable(false);
                    near_vehicle_fab.setClickable(false);
                    parking_fab.setClickable(false);
                    isOpen = false;
                } else {
                    parkingTextView.setVisibility(View.VISIBLE);
                    locationShareTextView.setVisibility(View.VISIBLE);
                    mobilizeTextView.setVisibility(View.VISIBLE);
                    trafficTextView.setVisibility(View.VISIBLE);
                    satelliteTextView.setVisibility(View.VISIBLE);
                    shareTextView.setVisibility(View.VISIBLE);
                    nearVehicleTextView.setVisibility(View.VISIBLE);
                    map_view_fab.startAnimation(fab_open);
                    share_fab.startAnimation(fab_open);
                    trafficFabView.startAnimation(fab_open);
                    mobelige_fab.startAnimation(fab_open);
                    share_location_fab.startAnimation(fab_open);
                    near_vehicle_fab.startAnimation(fab_open);
                    parking_fab.startAnimation(fab_open);

                    main_fab.startAnimation(fab_clock);
                    mobelige_fab.setClickable(true);
                    trafficFabView.setClickable(true);

                    mobelige_fab.setClickable(true);
                    near_vehicle_fab.setClickable(true);
                    share_location_fab.setClickable(true);
                    trafficFabView.setClickable(true);
                    parking_fab.setClickable(true);
                    isOpen = true;
                }
            }
        });

        // Switches between satellite and normal map. Either way it turns traffic off and resets
        // the traffic icon and flag, so the traffic button's state matches the map after the
        // switch.
        map_view_fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkSatellite) {
                    mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    mMap.setTrafficEnabled(false);
                    map_view_fab.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_standard));
                    trafficFabView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.traffic_off));
                    checkTraffic = true;
                    checkSatellite = false;
                } else {
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    mMap.setTrafficEnabled(false);
                    trafficFabView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.traffic_off));
                    map_view_fab.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_satellite));
                    checkTraffic = true;
                    checkSatellite = true;
                }
            }
        });

        // The parking dialog opens only while status is 0 or 4; any other status shows a message
        // instead. status comes from the intent until the first live record updates it.
        parking_fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == 0 || status == 4) {
                    openParkingDialog();
                } else {
                    CustomToast.showToastMessage(GoogleMapDetailsActivity.this, getString(R.string.parkingStatusText));
                }
            }
        });

        // Flips the traffic layer and its icon. checkTraffic holds which way the next tap goes.
        trafficFabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkTraffic) {

                    mMap.setTrafficEnabled(true);
                    trafficFabView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.traffic_icon));
                    checkTraffic = false;
                } else {
                    mMap.setTrafficEnabled(false);
                    trafficFabView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.traffic_off));
                    checkTraffic = true;
                }
            }
        });

        near_vehicle_fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNearVehicleDialog();
            }
        });

        // Expands the sheet from any other state, and collapses it when it is already expanded.
        dragImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {

                    sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });

        share_fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedLiveLocationDialog();
            }
        });

        mobelige_fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogMobelige();
            }
        });

        // Zooms in by one level, up to 19. The camera is re-centred on the vehicle even when the
        // limit blocks the change; for example, at 19 a tap leaves the zoom at 19 and just
        // re-animates.
        zoomIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zoomLevel < 19) {
                    zoomLevel++;
                }
                updateMapZoom();
            }
        });

        // Zooms out by one level, down to 5, and re-centres the camera in the same way.
        zoomOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zoomLevel > 5) {
                    zoomLevel--;
                }
                updateMapZoom();
            }
        });

        // Opens the stored vehicle position in a map view intent, using a query URL built from the
        // latitude and longitude strings. If no app can take the intent, the exception is logged
        // and nothing else happens.
        share_location_fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String location = "http://maps.google.com/maps?q=loc:" + latitude + "," + longitude + " (" + "My Location" + ")";
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(location));
                    startActivity(intent);
                } catch (Exception e) {
                    Log.e("Error", "Value" + e);
                }
            }
        });

    }

    /**
     * Shows the parking confirmation dialog. Submitting flips parking_status, recolours
     * parking_fab to match the new value, sends the value through changeParkingModeStatus and
     * closes the dialog. The close icon only dismisses it.
     */
    private void openParkingDialog() {
        Dialog dialog = new Dialog(this, R.style.datepicker);
        dialog.setContentView(R.layout.activity_parking_mode);
        TextView parkingTextView = dialog.findViewById(R.id.parkingTextView);
        if (parkingStatus) {
            parkingTextView.setText(getString(R.string.parkingDisableText));
        } else {
            parkingTextView.setText(getString(R.string.parkingEnableText));
        }
        TextView submitTextView = dialog.findViewById(R.id.submitTextView);
        ProgressBar progressBar = dialog.findViewById(R.id.progressBar);
        ImageView closeImageView = dialog.findViewById(R.id.closeImageView);
        submitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // parking_status must already hold a value, which the first live record provides.
                // The flip turns 0 into 1 and anything else into 0, so 1 becomes 0.
                if (parking_status == 0) {
                    parking_status = 1;
                    parking_fab.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.red));
                } else {
                    parking_status = 0;
                    parking_fab.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.green_poly));
                }
                // The request carries the new value, which is why the flip happens before the
                // call.
                changeParkingModeStatus();
                dialog.dismiss();
            }
        });
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Posts the parking flag as a JSON body, together with the device id and the last known
     * coordinates. A result of 0 shows the server message and repaints parking_fab from
     * parking_status. Any other result shows the message and leaves the colour as the dialog set
     * it.
     */
    private void changeParkingModeStatus() {
        ApiInterface apiInterface = ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "parking");
        jsonObject.addProperty("device_id", deviceId);
        jsonObject.addProperty("parking_status", parking_status);
        jsonObject.addProperty("latitude", latitude);
        jsonObject.addProperty("longitude", longitude);
        jsonObject.addProperty("user_name", userPreference.getData("UserName"));
        jsonObject.addProperty("hash_key", userPreference.getData("HashKey"));
        Call<ParkingStatus> call = apiInterface.updateParkingStatus(jsonObject);
        call.enqueue(new Callback<ParkingStatus>() {
            @Override
            public void onResponse(Call<ParkingStatus> call, Response<ParkingStatus> response) {
                // A reply without a body is treated as a failure and handled by onFailure.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (response.body().getResult() == 0) {
                    CustomToast.showToastMessage(GoogleMapDetailsActivity.this, response.body().getMessage());
                    if (parking_status == 0) {
                        parking_fab.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.green_poly));
                    } else {
                        parking_fab.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.red));
                    }
                }else{
                    CustomToast.showToastMessage(GoogleMapDetailsActivity.this,response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<ParkingStatus> call, Throwable t) {
                // Failures, including replies without a body, show the throwable's text as a
                // toast.
                Toast.makeText(getApplicationContext(), "" + t, Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Opens the nearest-vehicles dialog and starts the fetch at once. The list fills in when the
     * response arrives, and the dialog's progress bar shows meanwhile.
     */
    private void getNearVehicleDialog() {
        Dialog dialog = new Dialog(this, R.style.datepicker);
        dialog.setContentView(R.layout.near_vehicles_location_dialog);
        // Kept in a field because the response callback sets the adapter on it.
        nearestVehicleRecyclerView = dialog.findViewById(R.id.nearestVehicleRecyclerView);
        ProgressBar progressBar = dialog.findViewById(R.id.progressBar);
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        nearestVehicleRecyclerView.setLayoutManager(llm);

        ImageView closeImageView = dialog.findViewById(R.id.closeImageView);
        getNearestVehicleDevice(progressBar);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Fetches the vehicles near this device. The window ignores touches until the call ends; both
     * callbacks hide the bar and clear the flag, so a failure does not leave the screen frozen.
     */
    private void getNearestVehicleDevice(ProgressBar progressBar) {
        progressBar.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        ApiInterface apiInterface = ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class);
        Call<NearestVehicle> call = apiInterface.getNearestVehicleDevice("nearest_vehicles", deviceId, userPreference.getData("UserName"), userPreference.getData("HashKey"));
        call.enqueue(new Callback<NearestVehicle>() {
            @Override
            public void onResponse(Call<NearestVehicle> call, Response<NearestVehicle> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (response.body().getResult() == 0) {
                    // A fresh list is built for each response, so reopening the dialog shows only
                    // the latest results.
                    List<NearestVehicleData> nearestVehicleList = new ArrayList<>();
                    nearestVehicleList.addAll(response.body().getData());
                    nearestVehicleAdapter = new NearestVehicleAdapter(getApplicationContext(), nearestVehicleList);
                    nearestVehicleRecyclerView.setAdapter(nearestVehicleAdapter);
                } else {
                    CustomToast.showToastMessage(GoogleMapDetailsActivity.this, response.body().getMessage());
                }
                progressBar.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }

            @Override
            public void onFailure(Call<NearestVehicle> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                CustomToast.showToastMessage(GoogleMapDetailsActivity.this, getString(R.string.errorText));
            }
        });
    }

    /**
     * Polling restarts whenever the screen comes back, including the first start after onCreate.
     * The flag is set before the thread starts so that its loop runs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        activeThread = true;
        getVehicleData();
    }

    /**
     * Clearing the flag lets the current poller exit after its sleep. Runnables already posted
     * check the flag again and do nothing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        activeThread = false;
    }

    // Polls the live vehicle position every interval ms while tracking is active.
    private void getVehicleData() {
        // Each call starts a new thread and records it in poller. Because each thread checks that
        // field after every sleep, calling this twice leaves only the newest thread refreshing.
        poller = new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop checks the volatile flag once per cycle, so it can take up to one
                // interval to stop after activeThread turns false.
                while (activeThread) {
                    try {
                        Thread.sleep(interval);
                        if (poller != Thread.currentThread()) {
                            break; // a newer thread polls now
                        }
                        // The network call and view updates must run on the UI thread, so the
                        // refresh is posted to mHandler instead of running here.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again on the UI thread, because the flag may have turned
                                // false between the post and this run.
                                if (activeThread) {
                                    getVehicleLocation();
                                }
                            }
                        });
                    } catch (Exception ignored) {
                    }
                }
            }
        });
        poller.start();
    }

    /**
     * Reads the device's last mobelige command and sets both the button icon and the next command
     * to send. If the last command type equals "1101", the next command is "1100"; otherwise it is
     * "1101". Each confirmed change therefore alternates between the two codes.
     */
    private void checkMoblizStatus() {
        avi_progress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        ApiInterface apiInterface = ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class);
        Call<StatusMoblizeData> call = apiInterface.getMobligeStatus("app_checkmobilize", "1", deviceId, userPreference.getData("UserName"), userPreference.getData("HashKey"));
        call.enqueue(new Callback<StatusMoblizeData>() {
            @Override
            public void onResponse(Call<StatusMoblizeData> call, Response<StatusMoblizeData> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (response.body().getResult() == 0) {
                    // Only the first data entry is read, so a result of 0 is expected to come with
                    // at least one element.
                    if (response.body().getData().get(0).getCommandType().equalsIgnoreCase("1101")) {
                        mobelige_fab.setImageDrawable(getResources().getDrawable(R.drawable.unlock_icon));
                        command = "1100";
                    } else {
                        mobelige_fab.setImageDrawable(getResources().getDrawable(R.drawable.lock_icon));
                        command = "1101";
                    }
                } else {
                    Toast.makeText(GoogleMapDetailsActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                }
                avi_progress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }

            // A failure only releases the screen; command keeps its earlier value.
            @Override
            public void onFailure(Call<StatusMoblizeData> call, Throwable t) {
                avi_progress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Sends command for this device. On result 0 it calls checkMoblizStatus again, which reads
     * back the new state and flips the icon and command, and then shows the server message. It
     * runs only after checkUserPassword has accepted the password.
     */
    private void updateMobligeStatus() {
        avi_progress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        ApiInterface apiInterface = ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class);
        Call<MoblizeData> call = apiInterface.getUpdateMobligeStatus("add", command, "1", deviceId, userPreference.getData("UserName"), userPreference.getData("HashKey"));
        call.enqueue(new Callback<MoblizeData>() {
            @Override
            public void onResponse(Call<MoblizeData> call, Response<MoblizeData> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (response.body().getResult() == 0) {
                    checkMoblizStatus();
                    Toast.makeText(GoogleMapDetailsActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(GoogleMapDetailsActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                }
                avi_progress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }

            @Override
            public void onFailure(Call<MoblizeData> call, Throwable t) {
                avi_progress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                Toast.makeText(GoogleMapDetailsActivity.this, getString(R.string.errorText), Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Asks the server for a temporary link to this device, valid until validity_date, and hands
     * the returned URL to the system share sheet. A successful share clears checkSelectRadio, so
     * the next share needs a fresh duration choice.
     */
    private void shareUserData() {
        avi_progress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        Log.d("validity_date", "date" + validity_date);
        ApiInterface apiInterface =
                ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class);
        // validity_date is whatever getTodayDate, getNextDateTime or the time picker last wrote.
        Call<ShareLink> call = apiInterface.getShareLink("temp_access", deviceId,
                "", "", "1",
                userPreference.getData("UserName"),
                userPreference.getData("HashKey"), validity_date);
        call.enqueue(new Callback<ShareLink>() {
            @Override
            public void onResponse(Call<ShareLink> call, Response<ShareLink> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (response.body().getResult() == 0) {
                    checkSelectRadio = false;
                    String url = response.body().getData().getTempurl();
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Here is my location");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, url);
                    // createChooser makes the user pick the target app every time.
                    startActivity(Intent.createChooser(sendIntent, "Share via"));
                } else {
                    CustomToast.showToastMessage(GoogleMapDetailsActivity.this, response.body().getMessage());
                }
                avi_progress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }

            @Override
            public void onFailure(Call<ShareLink> call, Throwable t) {
                avi_progress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                CustomToast.showToastMessage(GoogleMapDetailsActivity.this, getString(R.string.errorText));
            }
        });
    }


    /**
     * Sets validity_date to the current time in yyyy-MM-dd HH:mm:ss form, joining the output of
     * two formatters with a space. getNextDateTime parses exactly this form.
     */
    private void getTodayDate() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        String currenttime = sdf.format(c.getTime());
        validity_date = sdf1.format(c.getTime()) + " " + currenttime;
        Log.d("Select", "time" + fromDate + "00:00:00//" + toDate + currenttime);
    }


    /**
     * Fetches the live record for this device and applies it. It appends the position to the
     * trail, fills the detail rows, sets the ignition, door and snowflake icons, re-centres the
     * camera, recolours parking_fab and redraws the vehicle marker. The outer try guards only
     * building and queuing the call; exceptions inside the callbacks are not caught by it.
     */
    private void getVehicleLocation() {
        try {
            ApiInterface apiInterface = ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class);
            Call<LiveData> call = apiInterface.getTrackingDataById("json", true, true, true, true, true, userPreference.getData("UserName"), userPreference.getData("HashKey"), deviceId);
            call.enqueue(new Callback<LiveData>() {
                @Override
                public void onResponse(Call<LiveData> call, Response<LiveData> response) {
                    // A reply without a body goes to onFailure, which acts only on timeouts, so
                    // such a reply is dropped silently.
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    // The user's own position marker is refreshed on every reply, before the
                    // result code is checked.
                    currentLocation();
                    if (response.body().getResult() == 0) {
                        // Records accumulate across polls. With one vehicle per reply, index count
                        // is the record just added; for example, on the third reply count is 2 and
                        // the list holds three records.
                        liveDataList.addAll(response.body().getData().getVehicles());

                        // Only a record with both coordinates moves the vehicle and updates the
                        // stored latitude and longitude strings.
                        if (!(liveDataList.get(count).getLatitude() == null) && !(liveDataList.get(count).getLongitude() == null)) {
                            coordinateList.add(new LatLng(Double.valueOf(liveDataList.get(count).getLatitude()), Double.valueOf(liveDataList.get(count).getLongitude())));
                            longitude = liveDataList.get(count).getLongitude();
                            latitude = liveDataList.get(count).getLatitude();
                        } else { // no position in this answer: the vehicle stays at its last known one
                            coordinateList.add(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude)));
                        }
                        registrationNoTextView.setText(liveDataList.get(count).getRegistrationNo());
                        // Each row is a bold label followed by the value, rendered through
                        // Html.fromHtml.
                        speedTextView.setText(Html.fromHtml("<b>Speed:          </b>" + liveDataList.get(count).getSpeed() + "Kmph"));
                        distanceTextView.setText(Html.fromHtml("<b>Distance:       </b>" + liveDataList.get(count).getTodayDistance() + "Km."));
                        // Shows the stored position, which is still the previous one when this
                        // record had no coordinates.
                        coordinateTextView.setText(Html.fromHtml("<b>Coordinate:     </b>" + decimalFormat.format(Double.valueOf(latitude)) + ", " + decimalFormat.format(Double.valueOf(longitude))));
                        locationTextView.setText(Html.fromHtml("<b>Location:       </b>" + liveDataList.get(count).getLocation() + "<b> On </b>" + liveDataList.get(count).getLastUpdateTime()));
                        // Any exception in these optional rows, such as a null halt time, skips
                        // the remaining rows of this block but not the icons and marker below.
                        try {
                            // Halt time is hidden when the server sends the literal text "null" or
                            // an empty string.
                            if (!liveDataList.get(count).getStatusTotalTime().equalsIgnoreCase("null") && !liveDataList.get(count).getStatusTotalTime().equalsIgnoreCase("")) {
                                haltTextView.setText(Html.fromHtml("<b>Halt Time:     </b>" + liveDataList.get(count).getStatusTotalTime()));
                            } else {
                                haltTextView.setVisibility(View.GONE);
                            }

                            // Fuel and odometer are hidden when they are missing or exactly "0";
                            // temperature is hidden when its number is 0.
                            if (liveDataList.get(count).getFuelLevel() != null && !liveDataList.get(count).getFuelLevel().equalsIgnoreCase("0")) {
                                fuelTextView.setText(Html.fromHtml("<b>Fuel:          </b>" + liveDataList.get(count).getFuelLevel()));
                            } else {
                                fuelTextView.setVisibility(View.GONE);
                            }
                            if (liveDataList.get(count).getTemperature() != 0) {
                                temperatureTextView.setText(Html.fromHtml("<b>Temperature:       </b>" + liveDataList.get(count).getTemperature()));
                            } else {
                                temperatureTextView.setVisibility(View.GONE);
                            }
                            if (liveDataList.get(count).getGpsOdometer() != null && !liveDataList.get(count).getGpsOdometer().equalsIgnoreCase("0")) {
                                odoMeterTextView.setText(Html.fromHtml("<b>OdoMeter:       </b>" + liveDataList.get(count).getGpsOdometer()));
                            } else {
                                odoMeterTextView.setVisibility(View.GONE);
                            }

                            // The driver rows are hidden when their values are missing or empty.
                            if (liveDataList.get(count).getDriverName() != null && !liveDataList.get(count).getDriverName().equals("")) {
                                driverNameTextView.setText(Html.fromHtml("<b>Driver Name:   </b>" + liveDataList.get(count).getDriverName()));
                            } else {
                                driverNameTextView.setVisibility(View.GONE);
                            }

                            if (liveDataList.get(count).getDriverMobile() != null && !liveDataList.get(count).getDriverMobile().equals("")) {
                                driverContactTextView.setText(Html.fromHtml("<b>Driver No: </b>" + liveDataList.get(count).getDriverMobile()));
                            } else {
                                driverContactTextView.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {
                            Log.e("Error", "value" + e);
                        }

                        // Only "1" selects the blue ignition icon; every other value selects the
                        // plain one.
                        if (liveDataList.get(count).getIgnitionStatus().equalsIgnoreCase("1")) {
                            ignitionImageView.setImageDrawable(getResources().getDrawable(R.drawable.ignition_blue));
                        } else {
                            ignitionImageView.setImageDrawable(getResources().getDrawable(R.drawable.ignitiontrans));
                        }

                        String digitalStatus = liveDataList.get(count).getDigitalSensorStatus();
                        // An empty or "null" sensor string leaves the door and snowflake icons as
                        // they were.
                        if (!digitalStatus.equalsIgnoreCase("") && !digitalStatus.equalsIgnoreCase("null")) {
                            String sensorBits[] = (" " + digitalStatus).split("(?!^)", -1); // sensorBits[1] is the first character, as the indices below count; "(?!^)" never splits before the first character, so every Android version gives the same array

                            // Example: "00000011" splits into a leading " ", six "0" and then "1",
                            // "1". Index 7, the seventh character, is "1", so the door icon turns
                            // blue; index 8, the eighth, is "1", so the snowflake turns blue. The
                            // string needs at least eight characters for these indices.
                            for (int i = 0; i < sensorBits.length; i++) {
                                if (sensorBits[8].equals("0")) {
                                    snowFakeImageView.setImageDrawable(getResources().getDrawable(R.drawable.snowflaketrans));
                                }
                                if (sensorBits[8].equals("1")) {
                                    snowFakeImageView.setImageDrawable(getResources().getDrawable(R.drawable.snowflake_blue));
                                }

                                if (sensorBits[7].equals("0")) {
                                    doorImageView.setImageDrawable(getResources().getDrawable(R.drawable.cardoortrans));
                                }
                                if (sensorBits[7].equals("1")) {
                                    doorImageView.setImageDrawable(getResources().getDrawable(R.drawable.cardoor_blue));
                                }
                            }
                        }


                        // The direction string must parse as a float. It sets the camera bearing
                        // now and the marker rotation below.
                        bearing = Float.valueOf(liveDataList.get(count).getDirection());

                        // Re-centres the camera on the stored position, with the current bearing
                        // and zoom, before the marker is redrawn.
                        updateMapZoom();

                        LatLng source = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
                        // status and parking_status are replaced from the record, so later parking
                        // taps use the server's values.
                        status = liveDataList.get(count).getDeviceStatus();
                        parking_status = liveDataList.get(count).getParking_status();
                        // parking_fab is green for 0 and red for anything else.
                        if (parking_status == 0) {
                            parking_fab.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.green_poly));
                        } else {
                            parking_fab.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.red));
                        }


                        // Statuses 0, 1 and 4 each replace the marker with a still icon at the
                        // stored position, rotated by bearing. vehicleTypeId picks the icon, and
                        // ids not listed fall back to the car vector. Statuses outside 0, 1, 2 and
                        // 4 leave the previous marker in place.
                        if (status == 0) {
                            if (marker != null) {
                                marker.remove();
                            }
                            // Vector icons are rendered through bitmapDescriptorFromVector; the
                            // others are bitmap resources loaded directly.
                            if (vehicleTypeId.equalsIgnoreCase("1")) {
                                marker = mMap.addMarker(new MarkerOptions().rotation(bearing).position(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude))).icon(bitmapDescriptorFromVector(getApplicationContext(), R.drawable.ic_red_svg)));
                            } else if (vehicleTypeId.equalsIgnoreCase("2")) {
                                marker = mMap.addMarker(new MarkerOptions().rotation(bearing).position(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude))).icon(BitmapDescriptorFactory.fromResource(R.drawable.truck_0)));
                            } else if (vehicleTypeId.equalsIgnoreCase("3")) {
                                marker = mMap.addMarker(new MarkerOptions().rotation(bearing).position(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude))).icon(BitmapDescriptorFactory.fromResource(R.drawable.bus_0)));
                            } else if (vehicleTypeId.equalsIgnoreCase("4")) {
                                marker = mMap.addMarker(new MarkerOptions().rotation(bearing).position(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude))).icon(BitmapDescriptorFactory.fromResource(R.drawable.van_red)));
                            } else if (vehicleTypeId.equalsIgnoreCase("5")) {
                                marker = mMap.addMarker(new MarkerOptions().rotation(bearing).position(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude))).icon(bitmapDescriptorFromVector(getApplicationContext(), R.drawable.ic_red_svg)));
                            } else if (vehicleTypeId.equalsIgnoreCase("6")) {
                                marker = mMap.addMarker(new MarkerOptions().rotation(bearing).position(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude))).icon(BitmapDescriptorFactory.fromResource(R.drawable.bike_0)));
                            } else if (vehicleTypeId.equalsIgnoreCase("7")) {
                                marker = mMap.addMarker(new MarkerOptions().rotation(bearing).position(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude))).icon(BitmapDescriptorFactory.fromResource(R.drawable.scooty_0)));
                            } else if (vehicleTypeId.equalsIgnoreCase("56")) {
                                marker = mMap.addMarker(new MarkerOptions().rotation(bearing).position(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude))).icon(BitmapDescriptorFactory.fromResource(R.drawable.police_red)));
                            } else {
                                marker = mMap.addMarker(new MarkerOptions().rotation(bearing).position(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude))).icon(bitmapDescriptorFromVector(getApplicationContext(), R.drawable.ic_red_svg)));
                            }

                        } else if (status == 1) {
                            if (marker != null) {
                                marker.remove();
                            }
                            if (vehicleTypeId.equalsIgnoreCase("1")) {
                                marker = mMap.addMarker(new MarkerOptions().rotation(bearing).position(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude))).icon(bitmapDescriptorFromVector(getApplicationContext(), R.drawable.ic_yellow_car)));
                            } else if (vehicleTypeId.equalsIgnoreCase("2")) {
                                marker = mMap.addMarker(new MarkerOptions().rotation(bearing).position(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude))).icon(BitmapDescriptorFactory.fromResource(R.drawable.truck_1)));
                            } else if (vehicleTypeId.equalsIgnoreCase("3")) {
                                marker = mMap.addMarker(new MarkerOptions().rotation(bearing).position(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude))).icon(BitmapDescriptorFactory.fromResource(R.drawable.bus_1)));
                            } else if (vehicleTypeId.equalsIgnoreCase("4")) {
                                marker = mMap.addMarker(new MarkerOptions().rotation(bearing).position(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude))).icon(BitmapDescriptorFactory.fromResource(R.drawable.van_yellow)));
                            } else if (vehicleTypeId.equalsIgnoreCase("5")) {
                                marker = mMap.addMarker(new MarkerOptions().rotation(bearing).position(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude))).icon(bitmapDescriptorFromVector(getApplicationContext(), R.drawable.ic_yellow_car)));
                            } else if (vehicleTypeId.equalsIgnoreCase("6")) {
                                marker = mMap.addMarker(new MarkerOptions().rotation(bearing).position(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude))).icon(BitmapDescriptorFactory.fromResource(R.drawable.bike_1)));
                            } else if (vehicleTypeId.equalsIgnoreCase("7")) {
                                marker = mMap.addMarker(new MarkerOptions().rotation(bearing).position(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude))).icon(BitmapDescriptorFactory.fromResource(R.drawable.scooty_1)));
                            } else if (vehicleTypeId.equalsIgnoreCase("56")) {
                                marker = mMap.addMarker(new MarkerOptions().rotation(bearing).position(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude))).icon(BitmapDescriptorFactory.fromResource(R.drawable.police_yellow)));
                            } else {
                                marker = mMap.addMarker(new MarkerOptions().rotation(bearing).position(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude))).icon(bitmapDescriptorFromVector(getApplicationContext(), R.drawable.ic_yellow_car)));
                            }
                        } else if (status == 4) {
                            if (marker != null) {
                                marker.remove();
                            }
                            if (vehicleTypeId.equalsIgnoreCase("1")) {
                                marker = mMap.addMarker(new MarkerOptions().rotation(bearing).position(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude))).icon(bitmapDescriptorFromVector(getApplicationContext(), R.drawable.ic_black_car)));
                            } else if (vehicleTypeId.equalsIgnoreCase("2")) {
                                marker = mMap.addMarker(new MarkerOptions().rotation(bearing).position(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude))).icon(BitmapDescriptorFactory.fromResource(R.drawable.truck_4)));
                            } else if (vehicleTypeId.equalsIgnoreCase("3")) {
                                marker = mMap.addMarker(new MarkerOptions().rotation(bearing).position(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude))).icon(BitmapDescriptorFactory.fromResource(R.drawable.bus_4)));
                            } else if (vehicleTypeId.equalsIgnoreCase("4")) {
                                marker = mMap.addMarker(new MarkerOptions().rotation(bearing).position(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude))).icon(BitmapDescriptorFactory.fromResource(R.drawable.van_black)));
                            } else if (vehicleTypeId.equalsIgnoreCase("5")) {
                                marker = mMap.addMarker(new MarkerOptions().rotation(bearing).position(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude))).icon(bitmapDescriptorFromVector(getApplicationContext(), R.drawable.ic_black_car)));
                            } else if (vehicleTypeId.equalsIgnoreCase("6")) {
                                marker = mMap.addMarker(new MarkerOptions().rotation(bearing).position(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude))).icon(BitmapDescriptorFactory.fromResource(R.drawable.bike_4)));
                            } else if (vehicleTypeId.equalsIgnoreCase("7")) {
                                marker = mMap.addMarker(new MarkerOptions().rotation(bearing).position(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude))).icon(BitmapDescriptorFactory.fromResource(R.drawable.scooty_4)));
                            } else if (vehicleTypeId.equalsIgnoreCase("56")) {
                                marker = mMap.addMarker(new MarkerOptions().rotation(bearing).position(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude))).icon(BitmapDescriptorFactory.fromResource(R.drawable.police_black)));
                            } else {
                                marker = mMap.addMarker(new MarkerOptions().rotation(bearing).position(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude))).icon(bitmapDescriptorFromVector(getApplicationContext(), R.drawable.ic_black_car)));
                            }
                        }


                        // Status 2 draws a flat marker at the newest trail point, so the icon lies
                        // on the map surface and turns with the camera, and may then slide it from
                        // the previous point.
                        if (status == 2) {
                            if (marker != null) {
                                marker.remove();
                            }
                            if (vehicleTypeId.equalsIgnoreCase("1")) {
                                marker = mMap.addMarker(new MarkerOptions().rotation(bearing).position(new LatLng(coordinateList.get(coordinateList.size() - 1).latitude, coordinateList.get(coordinateList.size() - 1).longitude)).flat(true).icon(bitmapDescriptorFromVector(getApplicationContext(), R.drawable.ic_green_car)));
                            } else if (vehicleTypeId.equalsIgnoreCase("2")) {
                                marker = mMap.addMarker(new MarkerOptions().rotation(bearing).position(new LatLng(coordinateList.get(coordinateList.size() - 1).latitude, coordinateList.get(coordinateList.size() - 1).longitude)).flat(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.truck_2)));
                            } else if (vehicleTypeId.equalsIgnoreCase("3")) {
                                marker = mMap.addMarker(new MarkerOptions().rotation(bearing).position(new LatLng(coordinateList.get(coordinateList.size() - 1).latitude, coordinateList.get(coordinateList.size() - 1).longitude)).flat(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.bus_2)));
                            } else if (vehicleTypeId.equalsIgnoreCase("4")) {
                                marker = mMap.addMarker(new MarkerOptions().rotation(bearing).position(new LatLng(coordinateList.get(coordinateList.size() - 1).latitude, coordinateList.get(coordinateList.size() - 1).longitude)).flat(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.van_green)));
                            } else if (vehicleTypeId.equalsIgnoreCase("5")) {
                                marker = mMap.addMarker(new MarkerOptions().rotation(bearing).position(new LatLng(coordinateList.get(coordinateList.size() - 1).latitude, coordinateList.get(coordinateList.size() - 1).longitude)).flat(true).icon(bitmapDescriptorFromVector(getApplicationContext(), R.drawable.ic_green_car)));
                            } else if (vehicleTypeId.equalsIgnoreCase("6")) {
                                marker = mMap.addMarker(new MarkerOptions().rotation(bearing).position(new LatLng(coordinateList.get(coordinateList.size() - 1).latitude, coordinateList.get(coordinateList.size() - 1).longitude)).flat(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.bike_2)));
                            } else if (vehicleTypeId.equalsIgnoreCase("7")) {
                                marker = mMap.addMarker(new MarkerOptions().rotation(bearing).position(new LatLng(coordinateList.get(coordinateList.size() - 1).latitude, coordinateList.get(coordinateList.size() - 1).longitude)).flat(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.scooty_2)));
                            } else if (vehicleTypeId.equalsIgnoreCase("56")) {
                                marker = mMap.addMarker(new MarkerOptions().rotation(bearing).position(new LatLng(coordinateList.get(coordinateList.size() - 1).latitude, coordinateList.get(coordinateList.size() - 1).longitude)).flat(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.police_green)));
                            } else {
                                marker = mMap.addMarker(new MarkerOptions().rotation(bearing).position(new LatLng(coordinateList.get(coordinateList.size() - 1).latitude, coordinateList.get(coordinateList.size() - 1).longitude)).flat(true).icon(bitmapDescriptorFromVector(getApplicationContext(), R.drawable.ic_green_car)));
                            }

                            // From the second reply on, a change in latitude between the previous
                            // and newest trail points starts a 3000 ms slide between them. On the
                            // first reply, or when the points differ only in longitude, only the
                            // bearing is set.
                            if (count > 0) {
                                if (coordinateList.get(count - 1).latitude != coordinateList.get(count).latitude) {
                                    bearing = Float.valueOf(liveDataList.get(count).getDirection());
                                    startcarAnimation(marker, mMap, new LatLng(coordinateList.get(count - 1).latitude, coordinateList.get(count - 1).longitude), new LatLng(coordinateList.get(count).latitude, coordinateList.get(count).longitude), 3000, null);
                                }
                            } else {
                                bearing = Float.valueOf(liveDataList.get(count).getDirection());
                            }

                        }
                        avi_progress.setVisibility(View.GONE);
                        // count advances only on result 0 replies, which keeps it in step with the
                        // records and trail points added above.
                        count++;
                    } else {
                        avi_progress.setVisibility(View.GONE);
                        CustomToast.showToastMessage(GoogleMapDetailsActivity.this, response.body().getMessage());
                    }
                }

                @Override
                public void onFailure(Call<LiveData> call, Throwable t) {
                    // Only timeouts are reported: the spinner is hidden, a slow-connection message
                    // is shown and the user's position is refreshed. Other failures are ignored
                    // until the next poll.
                    if (t instanceof SocketTimeoutException) {
                        avi_progress.setVisibility(View.GONE);
                        CustomToast.showToastMessage(GoogleMapDetailsActivity.this, "Slow internet detected.");
                        currentLocation();
                    }
                }
            });
        } catch (Exception e) {
            Log.d("GetError", "Type" + e);
        }
    }


    /**
     * Builds a 3000 ms linear animator that places the marker on a straight blend of the two
     * positions, centred and rotated by bearing, and keeps the camera on it at zoomLevel. Example:
     * at fraction 0.25 the point is 0.75 of the start plus 0.25 of the end.
     */
    private void newMovingMarker(final Marker marker, GoogleMap googleMap, final LatLng startPosition, final LatLng toPosition) {
        // Set up the animation.
        final ValueAnimator mMarkerAnimator = ValueAnimator.ofFloat(0, 1);
        mMarkerAnimator.setDuration(3000);
        mMarkerAnimator.setInterpolator(new LinearInterpolator());
        mMarkerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = animation.getAnimatedFraction();
                double lng = t * toPosition.longitude + (1 - t) * startPosition.longitude;
                double lat = t * toPosition.latitude + (1 - t) * startPosition.latitude;
                marker.setPosition(new LatLng(lat, lng));
                LatLng newPos = new LatLng(lat, lng);
                marker.setAnchor(0.5f, 0.5f);
                marker.setRotation(bearing);
                googleMap.moveCamera(CameraUpdateFactory.newCameraPosition
                        (new CameraPosition.Builder().target(newPos)
                                .zoom(zoomLevel).build()));

            }
        });
    }

    /**
     * Resets the map to normal type with buildings and zoom controls, centres the camera on the
     * current record with bearing and a 45 degree tilt, and adds a car marker. Tapping any marker
     * then moves that new marker over 3000 ms in steps every 16 ms. Any exception is printed and
     * stops the setup.
     */
    private void changePositionSmoothly(final Marker myMarker, final LatLng newLatLng) {
        try {

            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            mMap.setMyLocationEnabled(true);
            mMap.setTrafficEnabled(false);
            mMap.setIndoorEnabled(false);
            mMap.setBuildingsEnabled(true);
            mMap.getUiSettings().setZoomControlsEnabled(true);
            // moveCamera jumps at once; the camera position built next reuses that target and adds
            // zoom, bearing and tilt.
            mMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(Double.valueOf(liveDataList.get(count).getLatitude()), Double.valueOf(liveDataList.get(count).getLongitude()))));
            CameraPosition cameraPosition =
                    new CameraPosition.Builder()
                            .target(mMap.getCameraPosition().target)
                            .zoom(zoomLevel)
                            .bearing(bearing)
                            .tilt(45)
                            .build();
            mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            final Marker myMarker1 = mMap.addMarker(new MarkerOptions()
                    .position(new LatLng(Double.valueOf(liveDataList.get(count).getLatitude()), Double.valueOf(liveDataList.get(count).getLongitude())))
                    .icon(bitmapDescriptorFromVector(getApplicationContext(), R.drawable.ic_green_car))
                    .title("Hello world"));
            mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(final Marker marker) {
                    final LatLng startPosition = myMarker1.getPosition();
                    final LatLng finalPosition = new LatLng(37.7801569, -122.4148528);
                    final Handler handler = new Handler();
                    final long start = SystemClock.uptimeMillis();
                    final Interpolator interpolator = new AccelerateDecelerateInterpolator();
                    final float durationInMs = 3000;
                    handler.post(new Runnable() {
                        long elapsed;
                        float t;
                        float v;
                        @Override
                        public void run() {
                            // Calculate progress using interpolator
                            elapsed = SystemClock.uptimeMillis() - start;
                            // t grows linearly from 0. Once 3000 ms have passed it is at least 1,
                            // the position reaches the end point and the loop stops.
                            t = elapsed / durationInMs;
                            v = interpolator.getInterpolation(t);
                            LatLng currentPosition = new LatLng(
                                    startPosition.latitude * (1 - t) + finalPosition.latitude * t,
                                    startPosition.longitude * (1 - t) + finalPosition.longitude * t);
                            myMarker1.setPosition(currentPosition);
                            // Repeat till progress is complete.
                            if (t < 1) {
                                handler.postDelayed(this, 16);
                            } else {
                                myMarker1.setVisible(true);
                            }
                        }
                    });
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Animates the camera over 1000 ms onto the stored vehicle position, with the current bearing
     * and zoomLevel and no tilt. Both zoom buttons and every live reply call it, so a zoom change
     * also re-centres on the vehicle.
     */
    private void updateMapZoom() {
        CameraPosition cameraPosition = CameraPosition.builder()
                .target(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude)))
                .bearing(bearing)
                .zoom(zoomLevel)
                .tilt(0)
                .build();
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 1000, null);
    }

    /**
     * Redraws the whole trail as one black dashed line through every point in coordinateList. The
     * previous polyline is removed first, so repeated calls do not stack lines.
     */
    private void createPolyLine() {
        if (polyline != null) {
            polyline.remove();
        }
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.color(ContextCompat.getColor(getApplicationContext(), R.color.black));
        polylineOptions.addAll(coordinateList);
        polylineOptions.pattern(PATTERN_POLYGON_ALPHA);
        polyline = mMap.addPolyline(polylineOptions);
        removeLine = true;
    }

    /**
     * Stores the map once it is ready. Nothing else is configured here, so the map starts in its
     * default normal type with traffic off, which matches the initial checkSatellite and
     * checkTraffic values.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
    }

    /**
     * Over 3000 ms, moves the marker from the second-to-last to the last trail point and turns it
     * from its current rotation towards toRotation, redrawing every 16 ms. isMarkerRotating is
     * true while frames run, so calls made during a rotation are ignored. The trail needs at least
     * two points.
     */
    private void rotateMarker(final Marker marker, final float toRotation) {
        if (!isMarkerRotating) {
            final Handler handler = new Handler();
            final long start = SystemClock.uptimeMillis();
            final float startRotation = marker.getRotation();
            final long durationInMs = 3000;

            final Interpolator interpolator = new LinearInterpolator();

            handler.post(new Runnable() {
                long elapsed;
                float t, v;

                @Override
                public void run() {
                    elapsed = SystemClock.uptimeMillis() - start;
                    t = elapsed / durationInMs;
                    v = interpolator.getInterpolation(t);
                    LatLng latLngCenter = new LatLng(
                            coordinateList.get(coordinateList.size() - 2).latitude * (1 - t) + coordinateList.get(coordinateList.size() - 1).latitude * t,
                            coordinateList.get(coordinateList.size() - 2).longitude * (1 - t) + coordinateList.get(coordinateList.size() - 1).longitude * t);

                    isMarkerRotating = true;

                    long elapsedRotation = SystemClock.uptimeMillis() - start;
                    float interpolation = interpolator.getInterpolation(elapsedRotation / 3000f);

                    // Linear blend of the angles: halfway through, a turn from 0 to 90 gives 45.
                    float rot = interpolation * toRotation + (1 - interpolation) * startRotation;

                    float bearing = -rot > 360 ? rot / 2 : rot;

                    marker.setPosition(latLngCenter);
                    marker.setRotation(bearing);
                    if (interpolation < 1.0) {
                        handler.postDelayed(this, 16);
                    } else {
                        isMarkerRotating = false;
                    }
                }
            });
        }
    }

    /**
     * First step of a custom share expiry. The chosen day is stored in date_time as
     * year-month-day, and timePicker opens next.
     */
    private void datePicker() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.DialogTheme,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // DatePicker months start at 0, hence the +1. Parts are not zero-padded,
                        // so month index 0 is written as 1 and day 5 as 5.
                        date_time = (year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                        timePicker();
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.setTitle(Html.fromHtml("<b>VALID TILL:</b> "));
        datePickerDialog.show();
        // Days before today are disabled. The minimum lies one second in the past so that today
        // itself stays selectable.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
    }


    /**
     * Second step of a custom expiry. It opens a 12-hour clock at the current time and, when a
     * time is set, writes validity_date as date_time plus the chosen time with seconds 00. Hours
     * and minutes are not padded, so 9:05 gives 9:5:00.
     */
    private void timePicker() {
        Calendar cal = Calendar.getInstance();
        mHour = cal.get(Calendar.HOUR_OF_DAY);
        mMinute = cal.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(GoogleMapDetailsActivity.this, R.style.MyDialogThemeTime, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
                mHour = selectedHour;
                mMinute = selectedMinute;
                validity_date = date_time + " " + selectedHour + ":" + selectedMinute + ":00";
            }
        }, mHour, mMinute, false);
        mTimePicker.show();

    }

    /**
     * Initial great-circle bearing from begin to end, in radians between -π and π, measured
     * clockwise from north. Example: from (0, 0) to (0, 1) the atan2 arguments are positive and
     * zero, giving π/2, which callers turn into 90 degrees (east); heading due north gives 0.
     */
    private double getAngle(LatLng beginLocation, LatLng endLocation) {
        double lat1 = beginLocation.latitude * Math.PI / 180;
        double lat2 = endLocation.latitude * Math.PI / 180;
        double dLon = (endLocation.longitude - beginLocation.longitude) * Math.PI / 180;
        return Math.atan2(Math.sin(dLon) * Math.cos(lat2),
                Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon));
    }

    /**
     * Asks for the account password before a mobelige change. OK sends the typed text to
     * checkUserPassword and closes the dialog at once, without waiting for the check; Cancel only
     * closes it.
     */
    private void alertDialogMobelige() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        // Inflating against the content view with attachToRoot false gives the layout parameters
        // from that parent without adding the view to it. The dialog then becomes the view's
        // parent.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.my_mobelige_dialog, viewGroup, false);
        final EditText passwordEditText= dialogView.findViewById(R.id.passwordEditText);
        Button cancelButton= dialogView.findViewById(R.id.cancelButton);
        Button okButton= dialogView.findViewById(R.id.okButton);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUserPassword(passwordEditText.getText().toString());
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Checks the password by calling the login endpoint with the stored user name, the typed
     * password and the device token. Result 0 counts as correct and goes on to
     * updateMobligeStatus. Any failure, including a network error or a reply without a body, shows
     * the incorrect-password message.
     */
    public void checkUserPassword(String userPassword) {
        avi_progress.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class);
        Call<Login> call = apiInterface.doLogin("login", "1", userPreference.getData("UserName"), userPassword, deviceTokenId);
        call.enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (response.body().getResult() == 0) {
                    updateMobligeStatus();
                } else {
                    Toast.makeText(GoogleMapDetailsActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                }
                avi_progress.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                avi_progress.setVisibility(View.GONE);
                Toast.makeText(GoogleMapDetailsActivity.this, "Password Is Incorrect.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Draws the drawable at its intrinsic size onto a new ARGB_8888 bitmap and wraps that for the
     * map, which lets vector drawables serve as marker icons. The bounds must be set before draw,
     * because a drawable with empty bounds paints nothing.
     */
    private BitmapDescriptor bitmapDescriptorFromVector(Context context, int vectorResId) {
        Drawable vectorDrawable = ContextCompat.getDrawable(context, vectorResId);
        vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Receives device fixes after currentLocation has registered for updates. Each fix adds a
     * green marker and stores it in mCurrLocationMarker, which currentLocation removes before
     * adding its own.
     */
    @Override
    public void onLocationChanged(Location location) {
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        //highlight current location in map
        MarkerOptions currentMarkers = new MarkerOptions();
        currentMarkers.position(latLng);
        currentMarkers.title("Current Position");
        currentMarkers.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
        mCurrLocationMarker = mMap.addMarker(currentMarkers);
    }

    /**
     * Provider status and on/off changes need no handling on this screen.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * Requests fine location with request code 1, handled in onRequestPermissionsResult, unless
     * the system reports that a rationale should be shown; in that case no request is made.
     */
    public void enableRuntimePermission() {

        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {

            ActivityCompat.requestPermissions(GoogleMapDetailsActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    /**
     * For request code 1, anything other than a granted first result shows a message, including an
     * empty result array from a cancelled request. The screen keeps working without the user's own
     * position.
     */
    @Override
    public void onRequestPermissionsResult(int RC, String per[], int[] PResult) {

        if (RC == 1) {

            if (!(PResult.length > 0 && PResult[0] == PackageManager.PERMISSION_GRANTED)) {

                Toast.makeText(this, "Permission Canceled, Now your application cannot access GPS.", Toast.LENGTH_LONG).show();

            }
        }
    }

    /**
     * Draws the user's last known position as a magenta marker and registers this activity for
     * fixes from bestProvider, at most about every 5000 ms and 100 m. Without either location
     * permission it returns and draws nothing. Errors, such as a null last known location when the
     * provider has no fix yet, are caught and logged, leaving no user marker.
     */
    public void currentLocation() {
        try {
            if (bestProvider != null) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                if (locationManager != null) {
                    // The previous user marker is removed first, so each call replaces it instead
                    // of adding another.
                    if (mCurrLocationMarker != null) {
                        mCurrLocationMarker.remove();
                    }
                }
                location = locationManager.getLastKnownLocation(bestProvider);
                locationManager.requestLocationUpdates(bestProvider, 5000, 100, this);

                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                MarkerOptions currentMarkers = new MarkerOptions();
                currentMarkers.position(latLng);
                currentMarkers.title("Your Location");
                currentMarkers.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA));
                mCurrLocationMarker = mMap.addMarker(currentMarkers);
            } else {
                // With no provider name at all, it requests the permission again instead.
                enableRuntimePermission();
            }
        }catch (Exception e){
            Log.e("Error","value"+e);
        }
    }

    /**
     * Lets the user pick how long a shared live link stays valid and then share it. Picking a
     * radio option sets checkSelectRadio and moves validity_date forward, and the share button
     * calls shareUserData only after a choice has been made.
     */
    public void sharedLiveLocationDialog() {
        dialog = new Dialog(this, R.style.datepicker);
        dialog.setContentView(R.layout.live_share_location_dialog);
        ImageView closeImageView = dialog.findViewById(R.id.closeImageView);
        RadioGroup radioGroup = dialog.findViewById(R.id.radioGroup);
        TextView shareButton = dialog.findViewById(R.id.shareTextView);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                checkSelectRadio = true;
                View rb = radioGroup.findViewById(checkedId);
                // Options are matched by their position in the group, not by id. The first three
                // add 2 hours, 24 hours or 7 days, and the fourth opens the date and time pickers.
                int idx = radioGroup.indexOfChild(rb);
                switch (idx) {
                    case 0:
                        getNextDateTime("2hrs");
                        break;
                    case 1:
                        getNextDateTime("24hrs");
                        break;
                    case 2:
                        getNextDateTime("7days");
                        break;
                    case 3:
                        datePicker();
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (checkSelectRadio) {
                    shareUserData();
                } else {
                    CustomToast.showToastMessage(GoogleMapDetailsActivity.this, getString(R.string.setDuration));
                }
            }
        });

        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Parses validity_date in yyyy-MM-dd HH:mm:ss form and adds the period: "7days" adds 7 days,
     * "24hrs" one day, and any other text 2 hours. Calendar carries the result into the next day
     * or month. Example: a value ending 23:15:00 plus 2 hours becomes the next day at 01:15:00. An
     * unparsable value is printed and left unchanged.
     */
    private void getNextDateTime(String valueString) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = formatter.parse(validity_date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);

            if (valueString.equalsIgnoreCase("7days")) {
                cal.add(Calendar.DAY_OF_YEAR, 7);
            } else if (valueString.equalsIgnoreCase("24hrs")) {
                cal.add(Calendar.DAY_OF_YEAR, 1);
            } else {
                cal.add(Calendar.HOUR_OF_DAY, 2);
            }
            validity_date = formatter.format(cal.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the step-by-step route replay. It loads the car bitmap that the move and turn steps
     * rotate, runs a zero-length move at currentIndex whose completion starts the first turn, and
     * draws the trail. marker must already exist.
     */
    private void movingVehicle() {
        mMarkerIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_green_car);
        animateCarMove(marker, coordinateList.get(currentIndex), coordinateList.get(currentIndex), 3000);
        createPolyLine();
    }

    /**
     * Moves the marker in a straight line from begin to end over duration ms, one frame every 16
     * ms. The icon is turned once, to the segment's bearing, by redrawing mMarkerIcon through a
     * rotating Matrix. When the fraction reaches 1, control passes to nextTurnAnimation.
     */
    private void animateCarMove(final Marker marker, final LatLng beginLatLng, final LatLng endLatLng, final long duration) {
        final Handler handler = new Handler();
        final long startTime = SystemClock.uptimeMillis();
        final Interpolator interpolator = new LinearInterpolator();
        float startRotation = (float) (getAngle(beginLatLng, endLatLng) * 180 / Math.PI);
        Matrix matrix = new Matrix();
        matrix.postRotate(startRotation);

        marker.setIcon(BitmapDescriptorFactory.fromBitmap(Bitmap.createBitmap(mMarkerIcon, 0, 0, mMarkerIcon.getWidth(), mMarkerIcon.getHeight(), matrix, true)));
        handler.post(new Runnable() {
            @Override
            public void run() {
                // calculate phase of animation
                long elapsed = SystemClock.uptimeMillis() - startTime;
                float t = interpolator.getInterpolation((float) elapsed / duration);
                // calculate new position for marker
                double lat = (endLatLng.latitude - beginLatLng.latitude) * t + beginLatLng.latitude;
                // Example: going from longitude 179 to -179, the raw delta is -358; adding 360
                // gives 2, so the marker crosses eastward through 180 instead of sweeping west
                // around the globe.
                double lngDelta = endLatLng.longitude - beginLatLng.longitude;
                // Take the shortest path across the antimeridian.
                if (Math.abs(lngDelta) > 180) {
                    lngDelta -= Math.signum(lngDelta) * 360;
                }
                double lng = lngDelta * t + beginLatLng.longitude;
                marker.setPosition(new LatLng(lat, lng));
                // if not reached the destination yet, continue animation with recursion,
                // else start turn animation
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                } else {
                    nextTurnAnimation();
                }
            }
        });
    }

    /**
     * Advances to the next trail point. If that point has a successor, the marker turns over 1000
     * ms from the bearing of the segment just travelled to the bearing of the next one. At the
     * last point the marker stays hidden and the chain ends. Example with three points: after the
     * zero-length move at index 0 it turns from p0→p1 to p1→p2; after the move to index 2 it
     * stops.
     */
    private void nextTurnAnimation() {
        currentIndex++;
        marker.setVisible(false);
        if (currentIndex < coordinateList.size() - 1) {
            marker.setVisible(true);

            LatLng prevLatLng = coordinateList.get(currentIndex - 1);
            LatLng currentLatLng = coordinateList.get(currentIndex);
            LatLng nextLatLng = coordinateList.get(currentIndex + 1);

            float beginAngle = (float) (getAngle(prevLatLng, currentLatLng) * 180 / Math.PI);
            float endAngle = (float) (getAngle(currentLatLng, nextLatLng) * 180 / Math.PI);

            animateCarTurn(marker, beginAngle, endAngle, 1000);
        }
    }

    /**
     * Turns the icon linearly from startAngle to endAngle over duration ms by re-rendering
     * mMarkerIcon at each intermediate angle, keeping the camera on the current point. At the end,
     * nextMoveAnimation starts the next segment. Example: a turn from 10 to 70 degrees over 1000
     * ms shows the icon at 40 degrees after 500 ms.
     */
    private void animateCarTurn(final Marker marker, final float startAngle, final float endAngle, final long duration) {
        final Handler handler = new Handler();
        final long startTime = SystemClock.uptimeMillis();
        final Interpolator interpolator = new LinearInterpolator();
        final float deltaAngle = endAngle - startAngle;

        Matrix matrix = new Matrix();
        matrix.postRotate(startAngle);

        marker.setIcon(BitmapDescriptorFactory.fromBitmap(Bitmap.createBitmap(mMarkerIcon, 0, 0, mMarkerIcon.getWidth(), mMarkerIcon.getHeight(), matrix, true)));
        handler.post(new Runnable() {
            @Override
            public void run() {
                // calculate phase of animation
                long elapsed = SystemClock.uptimeMillis() - startTime;
                float t = interpolator.getInterpolation((float) elapsed / duration);
                // calculate new rotation for marker
                float rotation = startAngle + deltaAngle * t;
                // rotate the marker
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(Bitmap.createBitmap(mMarkerIcon, 0, 0, mMarkerIcon.getWidth(), mMarkerIcon.getHeight(), matrix, true)));
                // keep the camera on the current point
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(coordinateList.get(currentIndex), zoomLevel));
                // if not reached the destination yet, continue animation with recursion,
                // else start move animation
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                } else {
                    nextMoveAnimation();
                }
            }
        });
    }

    /**
     * Centres the camera on the current point and, while a next point exists, moves the marker
     * there over 3000 ms. That move's end calls nextTurnAnimation again, so the three methods loop
     * until the last point.
     */
    private void nextMoveAnimation() {
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(coordinateList.get(currentIndex), zoomLevel));
        if (currentIndex < coordinateList.size() - 1) {
            animateCarMove(marker, coordinateList.get(currentIndex), coordinateList.get(currentIndex + 1), 3000);
        }
    }

    /**
     * Static, so it can be used without an activity instance.
     */
    public static class MarkerAnimation {
        /**
         * Moves the marker from its current position to finalPosition over 2000 ms, easing in and
         * out, with the path shape given by latLngInterpolator. The Handler binds to the calling
         * thread's Looper, so this must be called from a thread that has one, such as the UI
         * thread. Frames repeat every 16 ms until the linear time fraction reaches 1.
         */
        public static void animateMarkerToGB(final Marker marker, final LatLng finalPosition, final LatLngInterpolator latLngInterpolator) {
            final LatLng startPosition = marker.getPosition();
            final Handler handler = new Handler();
            final long start = SystemClock.uptimeMillis();
            final Interpolator interpolator = new AccelerateDecelerateInterpolator();
            final float durationInMs = 2000;
            handler.post(new Runnable() {
                long elapsed;
                float t;
                float v;

                @Override
                public void run() {
                    // Calculate progress using interpolator
                    elapsed = SystemClock.uptimeMillis() - start;
                    t = elapsed / durationInMs;
                    // The eased value v, not t, positions the marker, so the motion starts slowly,
                    // speeds up and slows again at the end.
                    v = interpolator.getInterpolation(t);
                    marker.setPosition(latLngInterpolator.interpolate(v, startPosition, finalPosition));
                    // Repeat till progress is complete.
                    if (t < 1) {
                        // Post again 16ms later.
                        handler.postDelayed(this, 16);
                    }
                }
            });
        }
    }

    /**
     * Strategy for finding the point a given fraction of the way between two positions;
     * animateMarkerToGB takes one.
     */
    public interface LatLngInterpolator {

        LatLng interpolate(float fraction, LatLng a, LatLng b);

        /**
         * Follows the great circle between the two points instead of a straight line in degrees.
         */
        class Spherical implements LatLngInterpolator {

            // Spherical linear interpolation between two positions.
            @Override
            public LatLng interpolate(float fraction, LatLng from, LatLng to) {
                double fromLat = Math.toRadians(from.latitude);
                double fromLng = Math.toRadians(from.longitude);
                double toLat = Math.toRadians(to.latitude);
                double toLng = Math.toRadians(to.longitude);
                double cosFromLat = Math.cos(fromLat);
                double cosToLat = Math.cos(toLat);
                // Computes Spherical interpolation coefficients.
                double angle = computeAngleBetween(fromLat, fromLng, toLat, toLng);
                double sinAngle = Math.sin(angle);
                // A near-zero sine means the points coincide or are opposite; returning from
                // avoids dividing by it.
                if (sinAngle < 1E-6) {
                    return from;
                }
                double a = Math.sin((1 - fraction) * angle) / sinAngle;
                double b = Math.sin(fraction * angle) / sinAngle;
                // Converts from polar to vector and interpolate.
                double x = a * cosFromLat * Math.cos(fromLng) + b * cosToLat * Math.cos(toLng);
                double y = a * cosFromLat * Math.sin(fromLng) + b * cosToLat * Math.sin(toLng);
                double z = a * Math.sin(fromLat) + b * Math.sin(toLat);
                // Converts interpolated vector back to polar.
                double lat = Math.atan2(z, Math.sqrt(x * x + y * y));
                double lng = Math.atan2(y, x);
                return new LatLng(Math.toDegrees(lat), Math.toDegrees(lng));
            }

            /**
             * Haversine central angle, in radians, between two points given in radians.
             */
            private double computeAngleBetween(double fromLat, double fromLng, double toLat, double toLng) {
                // Haversine's formula
                double dLat = fromLat - toLat;
                double dLng = fromLng - toLng;
                return 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(dLat / 2), 2) + Math.cos(fromLat) * Math.cos(toLat) * Math.pow(Math.sin(dLng / 2), 2)));
            }
        }
    }

    /**
     * Same contract as LatLngInterpolator; startcarAnimation uses it.
     */
    public interface LatLngInterpolatorNew {

        LatLng interpolate(float fraction, LatLng a, LatLng b);

        /**
         * Linear blend in degrees, with the longitude difference wrapped so that the path covers
         * at most 180 degrees of longitude.
         */
        class LinearFixed implements LatLngInterpolatorNew {
            @Override
            public LatLng interpolate(float fraction, LatLng a, LatLng b) {
                double lat = (b.latitude - a.latitude) * fraction + a.latitude;
                // Example: from 170 to -170 the raw delta of -340 becomes 20, so at fraction 0.5
                // the longitude is 180, which LatLng stores as -180.
                double lngDelta = b.longitude - a.longitude;
                // Take the shortest path across the 180th meridian.
                if (Math.abs(lngDelta) > 180) {
                    lngDelta -= Math.signum(lngDelta) * 360;
                }
                double lng = lngDelta * fraction + a.longitude;
                return new LatLng(lat, lng);
            }
        }
    }

    /**
     * Slides carMarker from startPosition to endPosition, with the camera following at zoomLevel
     * and facing the segment's bearing. The marker is anchored at its centre and set to that same
     * fixed bearing on every frame. After the animator starts, the trail is redrawn so that it
     * includes the newest point.
     */
    public void startcarAnimation(final Marker carMarker, final GoogleMap googleMap, final LatLng startPosition, final LatLng endPosition,
                                  int duration, final GoogleMap.CancelableCallback callback) {
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        // Durations under 3000 ms, including 0, are raised to 3000: 2000 becomes 3000, while 5000
        // stays.
        if (duration == 0 || duration < 3000) {
            duration = 3000;
        }

        valueAnimator.setDuration(duration);
        final LatLngInterpolatorNew latLngInterpolator = new LatLngInterpolatorNew.LinearFixed();
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator
                .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float v = animation.getAnimatedFraction();
                        LatLng newPosition = latLngInterpolator.interpolate(v, startPosition, endPosition);
                        carMarker.setPosition(newPosition);
                        carMarker.setAnchor(0.5f, 0.5f);
                        // The rotation is the bearing of the whole segment. It is recomputed each
                        // frame but is the same every time, because the start and end do not
                        // change.
                        carMarker.setRotation((float) bearingBetweenLocations(startPosition, endPosition));
                         googleMap.animateCamera(CameraUpdateFactory.newCameraPosition
                                        (new CameraPosition.Builder().target(newPosition).bearing((float) bearingBetweenLocations(startPosition,endPosition))
                                                .zoom(zoomLevel).build()));
                        // When a callback is given, the last camera move of each frame reports to
                        // it; otherwise the move carries no callback.
                        if (callback != null) {

                            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition
                                    (new CameraPosition.Builder().target(newPosition).bearing((float) bearingBetweenLocations(startPosition,endPosition))
                                            .zoom(zoomLevel).build()), callback);

                        } else {
                           googleMap.animateCamera(CameraUpdateFactory.newCameraPosition
                                    (new CameraPosition.Builder().target(newPosition).bearing((float) bearingBetweenLocations(startPosition,endPosition))
                                            .zoom(zoomLevel).build()));
                        }
                    }
                });
        valueAnimator.start();
        createPolyLine();

    }

    /**
     * Initial great-circle bearing from the first point to the second, in degrees shifted into the
     * range 0 to 360. Example: heading due west, atan2 gives -90, and (-90 + 360) % 360 is 270;
     * heading due east gives 90.
     */
    private static double bearingBetweenLocations(LatLng latLng1, LatLng latLng2) {
        double PI = 3.14159;
        double lat1 = latLng1.latitude * PI / 180;
        double long1 = latLng1.longitude * PI / 180;
        double lat2 = latLng2.latitude * PI / 180;
        double long2 = latLng2.longitude * PI / 180;
        double dLon = (long2 - long1);
        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1)
                * Math.cos(lat2) * Math.cos(dLon);
        double brng = Math.atan2(y, x);
        brng = Math.toDegrees(brng);
        brng = (brng + 360) % 360;
        return brng;
    }


}
