/*
 * Shows one vehicle's route for today, yesterday or a custom range on a map and can replay it as a
 * moving vehicle icon. onCreate wires the controls, sets today as the default range and loads the
 * vehicle list. The selection dialog fills selectVehicleDeviceId, and submit sends the range and
 * device to getPolyLineCoordinates. That method filters the returned points into index-aligned
 * tripDatumList and coordinateList, then draws flags, idle markers and speed-coloured segments
 * once the map is ready. Playback chains animateCarMove, nextTurnAnimation, animateCarTurn and
 * nextMoveAnimation through Handler posts, sharing mIndexCurrentPoint and stopping when playCar is
 * cleared.
 */
package app.georadius.geotrack.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.georadius.geotrack.R;
import app.georadius.geotrack.adapter.AlertMutiselectAdapter;
import app.georadius.geotrack.adapter.AlertTypeAdapter;
import app.georadius.geotrack.adapter.FuelAdapter;
import app.georadius.geotrack.adapter.TripDataAdapter;
import app.georadius.geotrack.adapter.VehicleTypeAdapter;
import app.georadius.geotrack.adapter.VehicleMutiselectAdapter;
import app.georadius.geotrack.adapter.VehicleSearchAdapter;
import app.georadius.geotrack.api.ApiClient;
import app.georadius.geotrack.api.ApiInterface;
import app.georadius.geotrack.callBack.OnDeviceSelectedListener;
import app.georadius.geotrack.callBack.OnSelectVehicleListener;
import app.georadius.geotrack.common.CustomToast;
import app.georadius.geotrack.common.UserPreference;
import app.georadius.geotrack.dao_class.AlertData;
import app.georadius.geotrack.dao_class.FuelDatum;
import app.georadius.geotrack.dao_class.ReturnJson;
import app.georadius.geotrack.dao_class.RouteData;
import app.georadius.geotrack.dao_class.TripDatum;
import app.georadius.geotrack.dao_class.TripDatumList;
import app.georadius.geotrack.dao_class.VehicleListData;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wang.avi.AVLoadingIndicatorView;

import java.net.SocketTimeoutException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Activity for route history and playback. It also serves as the listener for the vehicle search
 * dialog, the speed spinner and the dialog's search box.
 */
public class MapHistoryReport extends AppCompatActivity implements OnSelectVehicleListener, AdapterView.OnItemSelectedListener, SearchView.OnQueryTextListener, OnDeviceSelectedListener {
    FloatingActionButton map_view_fab;
    TextView customTextView, yesterdayTextView, todayTextView, vehicle_AddressTextView, vehicle_DateTimeTextView, vehicle_DistanceTextView, vehicleTypeTextView, alertTypeTextView, no_reportTextView, distanceTextView;
    TextView vehicle_registrationNoTextView, tipsTextView,fromDateTimeTextView, toDateTimeTextView, headerTextView;
    LinearLayout bottom_sheet, search_fields_layout;
    ImageView bottomSheetImageView, filterImageView, back_image_button, trafficImageView;
    ImageView playCarImageView;
    RelativeLayout drop_down_layout;
    CardView fromCardView, toCardView, card_view_inner;
    BottomSheetBehavior sheetBehavior;
    AlertDialog alertDialog;

    /**
     * fromDate and toDate are sent as the request range in the form "yyyy-MM-dd HH:mm:ss".
     * date_time holds the date chosen in datePicker until the time picker finishes and joins the
     * two.
     */
    String fromDate, toDate, fromTime, toTime, date_time = "";
    String distance, trip, deviceId, registrationNo, workingHours, vehicleTypeId;
    int mYear, mMonth, mDay, mHour, mMinute;
    SupportMapFragment mapFragment;
    AlertDialog.Builder builder;

    List<TripDatum> tripDatumList;
    List<ReturnJson> returnJsonList;
    List<TripDatumList> tripDataList;
    TripDataAdapter tripDataAdapter;

    VehicleSearchAdapter vehicleSearchAdapter;
    VehicleTypeAdapter vehicleAdapter;
    VehicleMutiselectAdapter vehicleMutiselectAdapter;

    FuelAdapter fuelAdapter;
    AVLoadingIndicatorView avi_progress;

    UserPreference userPreference;
    List<String> vehicelRegistrationNoList;

    List<AlertData> alertDataList;
    List<String> alertStringDataList;

    Button submitButton;
    EditText selectDistanceEditText;
    RecyclerView selectVehicleRecyclerView, selectAlertRecyclerView, alert_data_recyclerView;

    AlertTypeAdapter alertTypeAdapter;
    AlertMutiselectAdapter alertMutiselectAdapter;
    CheckBox selectAllVehicleCheckbox, selectAllAlertCheckbox;

    /**
     * An empty selectVehicleDeviceId means no vehicle has been chosen yet, and submit refuses to
     * run. checkSearch toggles the filter panel. checkCustom is true while the custom range is
     * active, which makes submit require both picker texts.
     */
    int vehicleCount = 0, alertCount = 0;
    Boolean checkSearch = true, checkCustom = false;
    String selectVehicleDeviceId = "", alertTypeId = "";

    /**
     * Index in coordinateList where the current playback segment starts. It is shared by every
     * animation step and reset to 0 at the end of a route.
     */
    Integer mIndexCurrentPoint = 0;
    /**
     * marker is a flat icon that travels the first segment. marker2 takes over for every later
     * turn and move.
     */
    Marker marker, marker2;
    /**
     * Source bitmap that is rotated and set as the moving icon on every frame. It is chosen from
     * the vehicle type each time a route loads.
     */
    Bitmap mMarkerIcon;
    /**
     * Holds one LatLng per kept trip point, in the same order as tripDatumList, so one index
     * addresses both lists.
     */
    ArrayList<LatLng> coordinateList;
    Polyline polyline;
    Double latitude, longitude;
    LatLng latLng_origin, latLng_destination;

    GoogleMap googleMap;
    /**
     * playCar is true while playback runs. The move Runnable checks it on every frame, so clearing
     * it halts the vehicle at its current spot.
     */
    Boolean isMarkerRotating = true, playCar = false;
    /**
     * duration is the time in ms to move one segment, and trun_duration is the time in ms for one
     * turn; both are set by the speed spinner. pointIndex is the segment-drawing loop counter,
     * kept as a field so it can be checked after the loop.
     */
    int pointIndex, duration = 2000, trun_duration = 100, zoom = 14;
    /**
     * checkFirstTime becomes true after a route is drawn, so the next submit clears the old
     * overlays first. checkTraffic true means the next traffic tap turns traffic on.
     */
    Boolean checkFirstTime = false, checkTraffic = true;
    List<FuelDatum> fuelUsageList;
    Spinner select_vehicle_spinner, alert_type_spinner,speedLimitSpinner;

    Float angle_first, angle_second;
    List<String> speedLimit;
    double actual_distance;
    DecimalFormat decimalFormat = new DecimalFormat("##.00");

    double distanceVehicle = 0, km_distance;
    /**
     * True means the next tap on the map-type button switches to satellite view.
     */
    Boolean checkSatellite = false;

    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_map_history_report);
        getSupportActionBar ().hide ();
        userPreference = new UserPreference (getApplicationContext ());
        select_vehicle_spinner=findViewById (R.id.select_vehicle_spinner);
        alert_type_spinner=findViewById (R.id.alert_type_spinner);
        fromDateTimeTextView=findViewById (R.id.fromDateTimeTextView);
        toDateTimeTextView=findViewById (R.id.toDateTimeTextView);
        no_reportTextView=findViewById (R.id.no_reportTextView);
        submitButton=findViewById (R.id.submitButton);
        customTextView=findViewById (R.id.customTextView);
        yesterdayTextView=findViewById (R.id.yesterdayTextView);
        todayTextView=findViewById (R.id.todayTextView);
        vehicleTypeTextView=findViewById (R.id.vehicleTypeTextView);
        alertTypeTextView=findViewById (R.id.alertTypeTextView);
        back_image_button=findViewById (R.id.back_image_button);
        headerTextView=findViewById (R.id.headerTextView);
        drop_down_layout=findViewById (R.id.drop_down_layout);
        search_fields_layout=findViewById (R.id.search_fields_layout);
        map_view_fab=findViewById (R.id.map_view_fab);
        card_view_inner=findViewById (R.id.card_view_inner);
        toCardView=findViewById (R.id.toCardView);
        fromCardView=findViewById (R.id.fromCardView);
        avi_progress=findViewById (R.id.avi_progress);
        selectDistanceEditText=findViewById (R.id.selectDistanceEditText);
        speedLimitSpinner=findViewById (R.id.speedLimitSpinner);
        bottom_sheet=findViewById (R.id.bottom_sheet);
        bottomSheetImageView=findViewById (R.id.bottomSheetImageView);
        // The bottom sheet stays hidden until a route request finishes, and this behaviour object
        // expands or collapses it.
        sheetBehavior = BottomSheetBehavior.from (bottom_sheet);
        customTextView=findViewById (R.id.customTextView);
        yesterdayTextView=findViewById (R.id.yesterdayTextView);
        todayTextView=findViewById (R.id.todayTextView);
        trafficImageView=findViewById (R.id.taffic);
        vehicle_registrationNoTextView=findViewById (R.id.registrationTextView);
        vehicle_DistanceTextView=findViewById (R.id.vehicle_DistanceTextView);
        vehicle_AddressTextView=findViewById (R.id.vehicle_AddressTextView);
        vehicle_DateTimeTextView=findViewById (R.id.vehicle_DateTimeTextView);
        distanceTextView=findViewById (R.id.distanceTextView);
        tipsTextView=findViewById (R.id.tipsTextView);
        playCarImageView=findViewById (R.id.playCarImageView);
        filterImageView=findViewById (R.id.filterImageView);

        bottom_sheet.setVisibility (View.GONE);
        // The GoogleMap itself is requested only through getMapAsync after route data arrives, not
        // here.
        mapFragment = (SupportMapFragment) getSupportFragmentManager ().findFragmentById (R.id.track_map);

        // Sets the default range to today from 00:00:00 to 23:59:59, so submit works without
        // touching the range buttons.
        getTodayDate ();

        //Playback speed options
        speedLimitSpinner.setOnItemSelectedListener (this);
        speedLimit = new ArrayList<> ();
        speedLimit.add("1X");
        speedLimit.add("2X");
        speedLimit.add("3X");
        speedLimit.add("4X");

        //speed spinner
        ArrayAdapter<String> timeAdapter = new ArrayAdapter<> (getApplicationContext (), android.R.layout.simple_spinner_item, speedLimit);
        timeAdapter.setDropDownViewResource (android.R.layout.simple_spinner_dropdown_item);
        speedLimitSpinner.setAdapter (timeAdapter);

        // Play/stop toggle. Stopping only clears playCar and keeps mIndexCurrentPoint, so the next
        // play goes through setAnimation's resume branch. Starting removes the previous marker2
        // before setAnimation adds new markers. Any exception, for example from pressing play
        // before a route has loaded, is only logged.
        playCarImageView.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View v ){
                try {
                    if (playCar) {
                        playCarImageView.setImageDrawable (ContextCompat.getDrawable (getApplicationContext (), R.drawable.play_car));
                        playCar = false;
                    } else {
                        playCar = true;
                        if(marker2 != null){
                         marker2.remove ();
                        }
                        setAnimation (googleMap, coordinateList);
                        playCarImageView.setImageDrawable (ContextCompat.getDrawable (getApplicationContext (), R.drawable.stop_icon));
                    }
                }catch (Exception e){
                    Log.e ("Error","is"+e);
                }
            }
        });

        // Default icon, used until a route response picks one by vehicle type.
        mMarkerIcon = BitmapFactory.decodeResource(getResources(), R.drawable.green_car_map);
        // Creating array lists
        vehicelRegistrationNoList = new ArrayList<> ();
        returnJsonList = new ArrayList<> ();
        alertDataList = new ArrayList<>();
        alertStringDataList = new ArrayList<>();

        headerTextView.setText ("Map History");
        // Fills returnJsonList, which the vehicle selection dialog lists.
        getVehicleData ();

        //setOnClickListener
        fromDateTimeTextView.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View v){
                datePicker ("From");
            }
        });

        toDateTimeTextView.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View v){
                datePicker ("To");
            }
        });

        //back_image_button.setOnClickListener
        back_image_button.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v ){
                onBackPressed();
            }
        });

        //setOnClickListener
        filterImageView.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View v){
                // The same icon opens and closes the filter card, and checkSearch records which
                // action comes next.
                if (checkSearch) {
                    card_view_inner.setVisibility (View.VISIBLE);
                    search_fields_layout.setVisibility (View.VISIBLE); // a failed search hides the fields
                    checkSearch = false;
                } else {
                    card_view_inner.setVisibility (View.GONE);
                    checkSearch = true;
                }
            }
        });

        //setOnClickListener
        submitButton.setOnClickListener (new View.OnClickListener () {
            // A vehicle is always required. The custom range also needs both picker texts filled,
            // while Today and Yesterday reuse the fromDate and toDate already set by their
            // buttons.
            @Override
            public void onClick (View v){
                if (selectVehicleDeviceId.equalsIgnoreCase ("")) {
                    Toast.makeText (getApplicationContext (), "Select atleast one vehicle.", Toast.LENGTH_LONG).show ();
                } else if (checkCustom) {
                    if (toDateTimeTextView.getText ().toString ().equalsIgnoreCase ("")) {
                        Toast.makeText (getApplicationContext (), "Select To Date And Time.", Toast.LENGTH_LONG).show ();
                    } else if (fromDateTimeTextView.getText ().toString ().equalsIgnoreCase ("")) {
                        Toast.makeText (getApplicationContext (), "Select From Date And Time.", Toast.LENGTH_LONG).show ();
                    } else {
                        getPolyLineCoordinates ();
                    }
                } else {
                    getPolyLineCoordinates ();
                }
            }
        });

        //setOnClickListener Today
        todayTextView.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View v){
                if (playCar) {
                    Toast.makeText (getApplicationContext (), "Please stop your vihcle.", Toast.LENGTH_LONG).show ();
                } else {
                    checkCustom = false;
                    fromDateTimeTextView.setText ("");
                    toDateTimeTextView.setText ("");
                    fromCardView.setVisibility (View.GONE);
                    toCardView.setVisibility (View.GONE);
                    todayTextView.setBackground (ContextCompat.getDrawable (getApplicationContext (), R.color.dark_gray2));
                    yesterdayTextView.setBackground (ContextCompat.getDrawable (getApplicationContext (), R.color.dark_gray));
                    customTextView.setBackground (ContextCompat.getDrawable (getApplicationContext (), R.color.dark_gray));
                    todayTextView.setTextColor (getResources ().getColor (R.color.white));
                    yesterdayTextView.setTextColor (getResources ().getColor (R.color.dark_gray2));
                    customTextView.setTextColor (getResources ().getColor (R.color.dark_gray2));
                    distanceVehicle = 0;
                    km_distance = 0;
                    getTodayDate();
                    Log.d("Select", "time" + fromDate + fromTime + "//" + toDate + toTime);
                }
            }
        });

        //setOnClickListener Yesterday
        yesterdayTextView.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View v){
                if (playCar) {
                    Toast.makeText (getApplicationContext (), "Please stop your vehicle.", Toast.LENGTH_LONG).show ();
                } else {
                    checkCustom = false;
                    fromDateTimeTextView.setText ("");
                    toDateTimeTextView.setText ("");
                    fromCardView.setVisibility (View.GONE);
                    toCardView.setVisibility (View.GONE);

                    vehicle_AddressTextView.setText("-----");
                    vehicle_DateTimeTextView.setText("-----");
                    vehicle_DistanceTextView.setText("-----");

                    todayTextView.setBackground (ContextCompat.getDrawable (getApplicationContext (), R.color.dark_gray));
                    yesterdayTextView.setBackground (ContextCompat.getDrawable (getApplicationContext (), R.color.dark_gray2));
                    customTextView.setBackground (ContextCompat.getDrawable (getApplicationContext (), R.color.dark_gray));
                    todayTextView.setTextColor (getResources ().getColor (R.color.dark_gray2));
                    yesterdayTextView.setTextColor (getResources ().getColor (R.color.white));
                    customTextView.setTextColor (getResources ().getColor (R.color.dark_gray2));
                    // getTodayDate runs first so that fromDate holds today as "yyyy-MM-dd
                    // 00:00:00". parse reads only the leading date and ignores the trailing time,
                    // and Calendar then subtracts one day, rolling over month and year boundaries
                    // as needed.
                    getTodayDate ();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    try {
                        Date date = simpleDateFormat.parse (fromDate);
                        Calendar c = Calendar.getInstance();
                        c.setTime(date);
                        c.add(Calendar.DATE, -1);
                        // This local date_time shadows the field, so the field holding the picked
                        // custom date is left untouched.
                        String date_time = simpleDateFormat.format (c.getTime ());
                        fromTime = "00:00:00";
                        toTime = "23:59:59";
                        fromDate = date_time + " " + fromTime;
                        toDate = date_time + " " + toTime;
                    } catch (ParseException e) {
                        e.printStackTrace ();
                    }
                    distanceVehicle = 0;
                    km_distance = 0;
                    Log.d ("Select", "time" + fromDate + fromTime + "//" + toDate + toTime);
                }
            }
        });
        //setOnClickListener Custom
        customTextView.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View v){
                if (playCar) {
                    Toast.makeText (getApplicationContext (), "Please stop your vehicle.", Toast.LENGTH_LONG).show ();
                } else {
                    checkCustom = true;
                    fromCardView.setVisibility (View.VISIBLE);
                    toCardView.setVisibility (View.VISIBLE);

                    vehicle_AddressTextView.setText("-----");
                    vehicle_DateTimeTextView.setText("-----");
                    vehicle_DistanceTextView.setText("-----");

                    todayTextView.setBackground (ContextCompat.getDrawable (getApplicationContext (), R.color.dark_gray));
                    yesterdayTextView.setBackground (ContextCompat.getDrawable (getApplicationContext (), R.color.dark_gray));
                    customTextView.setBackground (ContextCompat.getDrawable (getApplicationContext (), R.color.dark_gray2));
                    todayTextView.setTextColor (getResources ().getColor (R.color.dark_gray2));
                    yesterdayTextView.setTextColor (getResources ().getColor (R.color.dark_gray2));
                    customTextView.setTextColor (getResources ().getColor (R.color.white));
                    fromDate = "";
                    toDate = "";
                    fromTime = "";
                    toTime = "";
                    distanceVehicle = 0;
                    km_distance = 0;
                }
            }
        });

        //setOnClickListener for bottomSheetImageView
        bottomSheetImageView.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View v){
                // Tapping the handle toggles between expanded and collapsed. Any state other than
                // expanded counts as collapsed here.
                if (sheetBehavior.getState () != BottomSheetBehavior.STATE_EXPANDED) {
                    sheetBehavior.setState (BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    sheetBehavior.setState (BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });

        //onclick for maptype
        map_view_fab.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View view){
                try {
                    // Changing the map type also switches traffic off and sets checkTraffic, so
                    // the next traffic tap turns it on again. A null googleMap before the first
                    // route throws, and the exception is only logged.
                    if (checkSatellite) {
                        googleMap.setMapType (GoogleMap.MAP_TYPE_SATELLITE);
                        googleMap.setTrafficEnabled(false);
                        map_view_fab.setImageDrawable (ContextCompat.getDrawable (getApplicationContext (), R.drawable.ic_standard));
                        checkTraffic = true;
                        checkSatellite = false;
                    } else {
                        googleMap.setMapType (GoogleMap.MAP_TYPE_NORMAL);
                        googleMap.setTrafficEnabled(false);
                        map_view_fab.setImageDrawable (ContextCompat.getDrawable (getApplicationContext (), R.drawable.ic_satellite));
                        checkTraffic = true;
                        checkSatellite = true;
                    }
                }catch (Exception e){
                    Log.e ("click","error"+e);
                }
            }
        });

        //onclick for traffic
        trafficImageView.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View view){
                if (googleMap == null) {
                    return; // the map is taken when the first route is drawn
                }
                if (checkTraffic) {
                    googleMap.setTrafficEnabled(true);
                    trafficImageView.setImageDrawable (ContextCompat.getDrawable (getApplicationContext (), R.drawable.traffic_icon));
                    checkTraffic = false;
                } else {
                    googleMap.setTrafficEnabled(false);
                    trafficImageView.setImageDrawable (ContextCompat.getDrawable (getApplicationContext (), R.drawable.traffic_off));
                    checkTraffic = true;
                }
            }
        });

        //setOnClickListener for vehicleTypeTextView
        vehicleTypeTextView.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View v){
                // The dialog's selection callback is selectRenewLicenseDevice, which stores the
                // device id that submit requires.
                openSelectVehicleDialog();
            }
        });
    }

    /**
     * Builds the vehicle search dialog from an inflated layout and hides the layout's cardView
     * section. Typing in the search box reaches onQueryTextChange, which filters
     * vehicleSearchAdapter. The adapter receives the returnJsonList reference held when the dialog
     * opens, so a dialog opened before getVehicleData finishes shows the initial empty list. The
     * dialog is kept in alertDialog so the selection callback can dismiss it.
     */
    private void openSelectVehicleDialog(){
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from (MapHistoryReport.this).inflate(R.layout.license_renew_layout, viewGroup, false);
        selectVehicleRecyclerView = dialogView.findViewById(R.id.selectVehicleRecyclerView);
        Button cancelButton = dialogView.findViewById(R.id.cancel_button);
        TextView header_layout = dialogView.findViewById(R.id.header_layout);
        header_layout.setText(getString(R.string.select_vehicle));
        CardView today_week_card_view = dialogView.findViewById(R.id.cardView);
        today_week_card_view.setVisibility(View.GONE);
        Button okButton = dialogView.findViewById(R.id.ok_button);
        SearchView searchView = dialogView.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(this);
        selectAllVehicleCheckbox = dialogView.findViewById(R.id.selectAllVehicleCheckbox);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        selectVehicleRecyclerView.setLayoutManager(layoutManager);
        vehicleSearchAdapter = new VehicleSearchAdapter(getApplicationContext(), returnJsonList, this);
        selectVehicleRecyclerView.setAdapter(vehicleSearchAdapter);
        //Setting the view of the builder to our custom view that we already inflated
        builder = new AlertDialog.Builder(MapHistoryReport.this);
        builder.setView(dialogView);
        //finally creating the alert dialog and displaying it
        alertDialog = builder.create();
        alertDialog.show();
        //CancelButton
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        //Click On Button
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Opens a date picker at today's date, and the chosen date then opens the time picker for the
     * same "From" or "To" side. setMaxDate blocks future days.
     */
    private void datePicker(final String type){
        final Calendar cal = Calendar.getInstance ();
        mYear = cal.get (Calendar.YEAR);
        mMonth = cal.get (Calendar.MONTH);
        mDay = cal.get (Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(MapHistoryReport.this, R.style.DialogTheme,
                new DatePickerDialog.OnDateSetListener () {
                    @Override
                    public void onDateSet (DatePicker view,int year,
                                            int monthOfYear,int dayOfMonth ){
                        // The month is 0-based in the callback, hence the +1. Parts are not
                        // zero-padded, so a month index of 2 becomes "3".
                        date_time = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        tiemPicker (type);
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show ();
        datePickerDialog.getDatePicker().setMaxDate (System.currentTimeMillis());

    }

    /**
     * Opens the time picker in 12-hour mode and finishes one side of the custom range. Any type
     * other than "From" is treated as "To".
     */
    private void tiemPicker(final String type){
        final Calendar cal = Calendar.getInstance ();
        mHour = cal.get (Calendar.HOUR_OF_DAY);
        mMinute = cal.get (Calendar.MINUTE);
        TimePickerDialog timePickerDialog = new TimePickerDialog(MapHistoryReport.this, R.style.MyDialogThemeTime,
                new TimePickerDialog.OnTimeSetListener () {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        mHour = hour;
                        mMinute = minute;
                        String mTime_am_pm;
                        // The suffix ends up "am" for hours 0–11 and "pm" for 12–23. The displayed
                        // hour stays in 24-hour form, so hour 15, minute 5 shows "15:5 pm".
                        if (mHour > 12) {
                            mTime_am_pm = "pm";
                        } else {
                            mTime_am_pm = "";
                        }
                        if (mHour == 12) {
                            mTime_am_pm = "pm";
                        }
                        if (mHour < 12) {
                            mTime_am_pm = "am";
                        }
                        if (type.equalsIgnoreCase ("From")) {
                            fromDateTimeTextView.setText (date_time + " " + hour +
                                    ":" + minute + " " + mTime_am_pm);
                            // The stored time is unpadded in the same way, so 15:05 becomes
                            // "15:5:00" and is appended to the picked date.
                            fromTime = hour + ":" + minute + ":" + "00";
                            fromDate = date_time + " " + fromTime;
                            Log.d ("Select", "time" + fromDate + fromTime);

                        } else {
                            toDateTimeTextView.setText (date_time + " " + hour +
                                    ":" + minute + " " + mTime_am_pm);
                            toTime = hour + ":" + minute + ":" + "00";
                            toDate = date_time + " " + toTime;
                            Log.d ("Select", "time" + toDate + toTime);
                        }
                    }
                }, mHour, mMinute, false);

        timePickerDialog.show ();
    }

    /**
     * Fetches the user's vehicles with the stored domain, user name and hash key. A null body is
     * routed to onFailure, which only hides the progress indicator.
     */
    private void getVehicleData(){
        avi_progress.setVisibility (View.VISIBLE);
        ApiInterface apiService =
                ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class);
        Call<VehicleListData> call = apiService.getSearchVehicleData ("search_json",
                userPreference.getData("UserName"),userPreference.getData("HashKey"));
        call.enqueue (new Callback<VehicleListData> () {
            @Override
            public void onResponse (Call<VehicleListData> call, Response<VehicleListData> response) {
                if (response.body () == null) {
                    onFailure (call, new HttpException (response));
                    return;
                }
                avi_progress.setVisibility (View.GONE);
                // Result 0 means success. The list is replaced with the server data, and the label
                // list gets a "Select Vehicle" header followed by one registration number per
                // vehicle.
                if (response.body ().getResult () == 0) {
                    returnJsonList = new ArrayList<> ();
                    returnJsonList.addAll (response.body ().getData ().getReturnJson ());
                    vehicelRegistrationNoList.add (0, "Select Vehicle");
                    for (int i = 0; i < returnJsonList.size (); i++) {
                        vehicelRegistrationNoList.add (returnJsonList.get (i).getRegistrationNo ());
                    }
                } else {
                    CustomToast.showToastMessage (MapHistoryReport.this, response.body ().getMessage ());
                }
            }

            @Override
            public void onFailure (Call<VehicleListData> call, Throwable t) {
                avi_progress.setVisibility (View.GONE);
            }
        });
    }

    /**
     * Sets the range to the whole current day, for example "yyyy-MM-dd 00:00:00" to "yyyy-MM-dd
     * 23:59:59". The format uses the device's default locale, and the times set first are
     * overwritten by the fixed day bounds.
     */
    private void getTodayDate(){
        Calendar cal = Calendar.getInstance ();
        SimpleDateFormat timeFormat = new SimpleDateFormat ("HH:mm:ss");
        SimpleDateFormat dateFormat = new SimpleDateFormat ("yyyy-MM-dd");
        fromTime = "00:00:00";
        toTime = timeFormat.format (cal.getTime ());
        fromTime = "00:00:00";
        toTime = "23:59:59";
        fromDate = dateFormat.format (cal.getTime ()) + " " + fromTime;
        toDate = dateFormat.format (cal.getTime ()) + " " + toTime;
        Log.d ("Select", "time" + fromDate + fromTime + "//" + toDate + toTime);
    }

   @Override
    public void onSelectVehicle (int position, boolean select){
    }

    @Override
    public void onSelectAlertType (int position, boolean select){
    }

    @Override
    public void selectDevicesStatus (int position, boolean select) {
    }

    /**
     * Only the speed spinner changes anything. Lower ms values give faster playback: 1X is
     * 1200/100, 2X is 800/90, 3X is 500/75 and 4X is 400/60 (segment ms / turn ms).
     */
    @Override
    public void onItemSelected (AdapterView<?> parent, View view, int position, long id) {

        switch (parent.getId ()){
            case R.id.select_vehicle_spinner:
                break;
            case R.id.speedLimitSpinner:
                // The move Runnable reads duration on every frame, so a new speed also applies to
                // the segment already in progress.
                if (position == 0){
                    duration=1200;
                    trun_duration=100;
                    Log.d ("Car1","Speed"+duration);
                }else if (position == 1){
                    duration=800;
                    trun_duration=90;
                    Log.d ("Car2","Speed"+duration);
                }else if (position == 2){
                    duration=500;
                    trun_duration=75;
                    Log.d ("Car3","Speed"+duration);
                }else if (position == 3){
                    duration=400;
                    trun_duration=60;
                    Log.d ("Car4","Speed"+duration);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requests the route for the selected device and range, then draws it. Touches are blocked for
     * the whole request, and every response path clears the flag again. The outer catch only
     * covers errors raised before the request is queued.
     */
    private void getPolyLineCoordinates(){
        try {
            // After a first route exists, the markers and segments from the last search are
            // removed before the new request.
            if (checkFirstTime) {
                googleMap.clear ();
                if (polyline != null) { // a one-point route draws no line
                    polyline.remove ();
                }
            } else {
                checkFirstTime = false;
            }
            avi_progress.setVisibility (View.VISIBLE);
            getWindow ().setFlags (
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            ApiInterface apiService =
                    ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class);
            Call<RouteData> call = apiService.getPolyLineData ("map_history_json", selectVehicleDeviceId
                    , fromDate, toDate, userPreference.getData("UserName"),
                    userPreference.getData("HashKey"));
            call.enqueue (new Callback<RouteData> () {
                @Override
                public void onResponse (Call<RouteData> call, Response<RouteData> response){
                    // A null body is treated exactly like a network failure.
                    if (response.body () == null) {
                        onFailure (call, new HttpException (response));
                        return;
                    }
                    if (response.body ().getResult () == 0) {
                        tripDatumList = new ArrayList<> ();
                        coordinateList = new ArrayList<> ();
                        // actual_distance keeps the server's total as a number. The display
                        // strings are stored in fields so updateVehicleData can restore the same
                        // summary during playback.
                        actual_distance =  Double.parseDouble (response.body ().getData().getSumOfDistance ());
                        distance = "<b>Distance: </b> " + response.body ().getData ().getSumOfDistance() + "km ";
                        registrationNo = response.body ().getData ().getRegistrationNo ();
                        vehicleTypeId = response.body ().getData ().getVehicleTypeId ();

                        // set car icon according the vehicle type
                        if (vehicleTypeId != null) {
                            if (vehicleTypeId.equalsIgnoreCase ("1")) {
                                mMarkerIcon = BitmapFactory.decodeResource (getResources (), R.drawable.green_car_map);
                            } else if (vehicleTypeId.equalsIgnoreCase ("2")) {
                                mMarkerIcon = BitmapFactory.decodeResource (getResources (), R.drawable.truck_2);
                            } else if (vehicleTypeId.equalsIgnoreCase ("3")) {
                                mMarkerIcon = BitmapFactory.decodeResource (getResources (), R.drawable.bus_2);
                            } else if (vehicleTypeId.equalsIgnoreCase ("4")) {
                                mMarkerIcon = BitmapFactory.decodeResource (getResources (), R.drawable.van_green);
                            } else if (vehicleTypeId.equalsIgnoreCase ("5")) {
                                mMarkerIcon = BitmapFactory.decodeResource (getResources (), R.drawable.green_car_map);
                            } else if (vehicleTypeId.equalsIgnoreCase ("6")) {
                                mMarkerIcon = BitmapFactory.decodeResource (getResources (), R.drawable.bike_2);
                            } else if (vehicleTypeId.equalsIgnoreCase ("7")) {
                                mMarkerIcon = BitmapFactory.decodeResource (getResources (), R.drawable.scooty_2);
                            }else if (vehicleTypeId.equalsIgnoreCase ("56")) {
                                mMarkerIcon = BitmapFactory.decodeResource (getResources (), R.drawable.police_green);
                            }else {
                                mMarkerIcon = BitmapFactory.decodeResource (getResources (), R.drawable.green_car_map);
                            }
                        } else {
                            mMarkerIcon = BitmapFactory.decodeResource (getResources (), R.drawable.green_car_map);
                        }
                        trip = String.valueOf ("<b>Trips: </b> " + response.body ().getData ().getTripCount ());
                        workingHours = String.valueOf (response.body ().getData ().getTotalWorkingHours ());
                        vehicle_registrationNoTextView.setText (registrationNo);
                        distanceTextView.setText (Html.fromHtml (distance));
                        tipsTextView.setText (Html.fromHtml (trip + "<b>  "+"Time: </b> " + workingHours));
                        //poly line data code
                        tripDatumList.addAll (response.body ().getData ().getTripData ());
                        // Drops points that lack a latitude or a longitude. Decrementing i after a
                        // removal re-examines the slot that the next element shifted into: for A,
                        // B (no latitude), C, removing B at i=1 sets i back to 0, and the loop
                        // then checks C at index 1.
                        for (int i = 0; i < tripDatumList.size (); i++) {
                            Log.d ("coordinate", "values" + i + " / " + tripDatumList.get (i).getLatitude () + " / " + tripDatumList.get (i).getLongitude ());
                            if ((tripDatumList.get (i).getLatitude () != null) && (tripDatumList.get (i).getLongitude () != null)) {
                                coordinateList.add (new LatLng (tripDatumList.get (i).getLatitude (), tripDatumList.get (i).getLongitude ()));
                            } else {
                                tripDatumList.remove (i--); // each point stays at its trip's index
                            }
                        }
                        // Returns before touching the map when nothing usable remains, so every
                        // later step can rely on at least one point.
                        if (tripDatumList.isEmpty ()) {
                            Toast.makeText (getApplicationContext (), "No Data Found", Toast.LENGTH_LONG).show ();
                            avi_progress.setVisibility (View.GONE);
                            getWindow ().clearFlags (WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            return;
                        }
                        // The camera target is the first kept point at the field zoom (14), with
                        // no bearing or tilt.
                        latitude = tripDatumList.get (0).getLatitude ();
                        longitude = tripDatumList.get (0).getLongitude ();
                        CameraPosition googlePlex = CameraPosition.builder()
                                .target(new LatLng(latitude, longitude))
                                .zoom(zoom)
                                .bearing(0)
                                .tilt(0)
                                .build();

                        // This callback runs later on the main thread. It reads the tripDatumList
                        // and coordinateList fields as they are at that time and stores the map
                        // for the traffic, map-type and playback code.
                        mapFragment.getMapAsync (new OnMapReadyCallback () {
                            @Override
                            public void onMapReady (final GoogleMap googleMap){
                                googleMap.clear ();
                                MapHistoryReport.this.googleMap=googleMap;
                                // Trips with status 1 get an idle marker. The title holds HTML
                                // that the info window adapter below renders.
                                for (int i=0;i<tripDatumList.size ();i++) {
                                    if (tripDatumList.get (i).getVehicleStatus () == 1) {
                                        googleMap.addMarker (new MarkerOptions ()
                                                .position (coordinateList.get (i))
                                                .anchor (0.5f, 0.5f)
                                                .title ("<p>" + " <b>From: </b>" + tripDatumList.get (i).getStartDate () + " </p>"
                                                        + "<p>" + " <b> To: </b> " + tripDatumList.get (i).getEndDate ()
                                                + "<p>" + "<p>" + " <b> Location: </b>" + tripDatumList.get (i).getPlace () + "<p>")
                                                .icon (BitmapDescriptorFactory.fromResource (R.drawable.idle_map_icon)));
                                    }
                                }
                                // With a single point, the start and end flags share the same
                                // position.
                                googleMap.addMarker (new MarkerOptions ()
                                        .position (coordinateList.get (0))
                                        .title ("Starting Point")
                                        .anchor (0.5f, 0.5f)
                                        .icon (bitmapDescriptorFromVector (getApplicationContext (), R.drawable.ic_green_flag)));
                                googleMap.addMarker (new MarkerOptions ()
                                        .position (coordinateList.get (coordinateList.size () - 1))
                                        .title ("Ending Point")
                                        .anchor (0.5f, 0.5f)
                                        .icon (bitmapDescriptorFromVector (getApplicationContext (), R.drawable.ic_red_flag)));
                                // The camera moves over the current playback duration in ms.
                                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition (googlePlex),duration,null);
                                googleMap.setMapType (GoogleMap.MAP_TYPE_NORMAL);
                                // Each pair of consecutive points becomes its own two-point
                                // polyline, coloured by the speed at the segment's start: above 60
                                // is red, otherwise green. Five points give four segments. Speed
                                // strings are parsed with Double.valueOf.
                                for (pointIndex = 0; pointIndex < coordinateList.size () - 1; pointIndex++) {
                                    if (Double.valueOf (tripDatumList.get (pointIndex).getSpeed ()) > 60) {
                                        polyline=googleMap.addPolyline (new PolylineOptions ()
                                                .width (8)
                                                .color (Color.RED)
                                                .clickable (true)
                                                .add (coordinateList.get (pointIndex), coordinateList.get (pointIndex + 1)));
                                    } else {
                                         polyline=googleMap.addPolyline (new PolylineOptions ()
                                                .width (8)
                                                .color (getApplicationContext ().getResources().getColor(R.color.green_poly))
                                                .clickable (true)
                                                .add (coordinateList.get (pointIndex), coordinateList.get (pointIndex + 1)));
                                    }
                                }
                                // The list is non-empty here, so the loop always leaves pointIndex
                                // at size − 1 and this block always runs.
                                if (pointIndex == coordinateList.size () - 1) {
                                    avi_progress.setVisibility (View.GONE);
                                    bottom_sheet.setVisibility(View.VISIBLE);
                                }
                                // Returning null from getInfoWindow keeps the default frame around
                                // getInfoContents. Each marker's title, including the plain
                                // "Starting Point", is parsed as HTML into the inflated view.
                                googleMap.setInfoWindowAdapter (new GoogleMap.InfoWindowAdapter (){
                                   @Override
                                   public View getInfoContents(Marker marker) {
                                       LayoutInflater inflater = (LayoutInflater) getApplicationContext ().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                       @SuppressLint ("InflateParams") View v = inflater.inflate(R.layout.map_marker_info_window, null);
                                       TextView fromTextView,locationTextView;
                                       try {
                                           fromTextView=v.findViewById (R.id.fromTextView);
                                           locationTextView=v.findViewById (R.id.locationTextView);
                                           fromTextView.setText (Html.fromHtml (marker.getTitle ()));
                                       }catch (Exception e){
                                           Log.e ("Error","Value"+e);
                                       }
                                       return v;
                                   }
                                   @Override
                                   public View getInfoWindow(Marker marker) {
                                       return null;
                                   }
                               });
                            }
                        });
                        // These steps run as soon as getMapAsync is queued, before the markers and
                        // segments are drawn.
                        card_view_inner.setVisibility (View.GONE);
                        checkFirstTime = true;
                        getWindow ().clearFlags (
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else {
                        CustomToast.showToastMessage (MapHistoryReport.this, response.body ().getMessage ());
                        bottom_sheet.setVisibility(View.VISIBLE);
                    }
                    avi_progress.setVisibility (View.GONE);
                    getWindow ().clearFlags (
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
                @Override
                public void onFailure(Call<RouteData>call, Throwable t){
                    // Timeouts get an extra toast. Every failure, including null bodies forwarded
                    // from onResponse, hides the search fields and the filter card and unblocks
                    // touches.
                    if (t instanceof SocketTimeoutException){
                        Toast.makeText (getApplicationContext (), "Slow internet detected.", Toast.LENGTH_LONG).show ();
                    }
                    search_fields_layout.setVisibility (View.GONE);
                    card_view_inner.setVisibility (View.GONE);
                    avi_progress.setVisibility(View.GONE);
                    bottom_sheet.setVisibility(View.VISIBLE);
                    getWindow ().clearFlags (WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Toast.makeText (getApplicationContext (), getString(R.string.errorText), Toast.LENGTH_LONG).show ();
                }
            });
        }catch (Exception e){
            Log.e ("Error","Value"+e);
        }
    }
    /**
     * Starts or resumes playback. It needs vehicleTypeId and at least two route points. Both
     * markers are placed at the first point with icons chosen by type; marker is flat and moves
     * along the first segment, and marker2 carries the later turns and moves.
     */
    public void setAnimation(final GoogleMap readyMap, final List<LatLng> directionPoint){
        //Start point marker
        if (vehicleTypeId.equalsIgnoreCase ("1")) {
            marker = readyMap.addMarker (new MarkerOptions ()
                    .icon (BitmapDescriptorFactory.fromResource (R.drawable.red_car_map))
                    .position (directionPoint.get (0))
                    .anchor (0.5f, 0.5f)
                    .flat (true));
            marker2 = readyMap.addMarker (new MarkerOptions ()
                    .icon (BitmapDescriptorFactory.fromResource (R.drawable.green_car_map))
                    .anchor (0.5f, 0.5f)
                    .position (directionPoint.get (0)));
        } else if (vehicleTypeId.equalsIgnoreCase ("2")) {
            marker = readyMap.addMarker (new MarkerOptions ()
                    .icon (BitmapDescriptorFactory.fromResource (R.drawable.truck_0))
                    .position (directionPoint.get (0))
                    .anchor (0.5f, 0.5f)
                    .flat (true));
            marker2 = readyMap.addMarker (new MarkerOptions ()
                    .icon (BitmapDescriptorFactory.fromResource (R.drawable.truck_2))
                    .anchor (0.5f, 0.5f)
                    .position (directionPoint.get (0)));
        }  else if (vehicleTypeId.equalsIgnoreCase ("3")) {
            marker = readyMap.addMarker (new MarkerOptions ()
                    .icon (BitmapDescriptorFactory.fromResource (R.drawable.bus_0))
                    .position (directionPoint.get (0))
                    .anchor (0.5f, 0.5f)
                    .flat (true));
            marker2 = readyMap.addMarker (new MarkerOptions ()
                    .icon (BitmapDescriptorFactory.fromResource (R.drawable.bus_2))
                    .anchor (0.5f, 0.5f)
                    .position (directionPoint.get (0)));
        } else if (vehicleTypeId.equalsIgnoreCase ("4")) {
            marker = readyMap.addMarker (new MarkerOptions ()
                    .icon (BitmapDescriptorFactory.fromResource (R.drawable.van_red))
                    .position (directionPoint.get (0))
                    .anchor (0.5f, 0.5f)
                    .flat (true));
            marker2 = readyMap.addMarker (new MarkerOptions ()
                    .icon (BitmapDescriptorFactory.fromResource (R.drawable.van_green))
                    .anchor (0.5f, 0.5f)
                    .position (directionPoint.get (0)));
        } else if (vehicleTypeId.equalsIgnoreCase ("5")) {
            marker = readyMap.addMarker (new MarkerOptions ()
                    .icon (BitmapDescriptorFactory.fromResource (R.drawable.red_car_map))
                    .position (directionPoint.get (0))
                    .anchor (0.5f, 0.5f)
                    .flat (true));
            marker2 = readyMap.addMarker (new MarkerOptions ()
                    .icon (BitmapDescriptorFactory.fromResource (R.drawable.green_car_map))
                    .anchor (0.5f, 0.5f)
                    .position (directionPoint.get (0)));
        } else if (vehicleTypeId.equalsIgnoreCase ("6")) {
            marker = readyMap.addMarker (new MarkerOptions ()
                    .icon (BitmapDescriptorFactory.fromResource (R.drawable.bike_2))
                    .position (directionPoint.get (0))
                    .anchor (0.5f, 0.5f)
                    .flat (true));
            marker2 = readyMap.addMarker (new MarkerOptions ()
                    .icon (BitmapDescriptorFactory.fromResource (R.drawable.bike_2))
                    .anchor (0.5f, 0.5f)
                    .position (directionPoint.get (0)));
        } else if (vehicleTypeId.equalsIgnoreCase ("7")) {
            marker = readyMap.addMarker (new MarkerOptions ()
                    .icon (BitmapDescriptorFactory.fromResource (R.drawable.scooty_0))
                    .position (directionPoint.get (0))
                    .anchor (0.5f, 0.5f)
                    .flat (true));
            marker2 = readyMap.addMarker (new MarkerOptions ()
                    .icon (BitmapDescriptorFactory.fromResource (R.drawable.scooty_2))
                    .anchor (0.5f, 0.5f)
                    .position (directionPoint.get (0)));
        }  else if (vehicleTypeId.equalsIgnoreCase ("56")) {
            marker = readyMap.addMarker (new MarkerOptions ()
                    .icon (BitmapDescriptorFactory.fromResource (R.drawable.police_red))
                    .position (directionPoint.get (0))
                    .anchor (0.5f, 0.5f)
                    .flat (true));
            marker2 = readyMap.addMarker (new MarkerOptions ()
                    .icon (BitmapDescriptorFactory.fromResource (R.drawable.police_green))
                    .anchor (0.5f, 0.5f)
                    .position (directionPoint.get (0)));
        }else {
            marker = readyMap.addMarker (new MarkerOptions ()
                    .icon (BitmapDescriptorFactory.fromResource (R.drawable.red_car_map))
                    .position (directionPoint.get (0))
                    .anchor (0.5f, 0.5f)
                    .flat (true));
            marker2 = readyMap.addMarker (new MarkerOptions ()
                    .icon (BitmapDescriptorFactory.fromResource (R.drawable.green_car_map))
                    .anchor (0.5f, 0.5f)
                    .position (directionPoint.get (0)));
        }
        // The camera jumps to the first point at zoom 14 before any movement.
        readyMap.animateCamera (CameraUpdateFactory.newLatLngZoom (directionPoint.get(0), zoom));
        // Index 0 starts from the beginning. An index equal to the last trip index restarts from
        // 0. Any other index resumes by passing the current point as both ends, so the marker
        // moves there, holds for one segment time and then continues the turn and move chain.
        if (mIndexCurrentPoint == 0) {
            animateCarMove(marker, directionPoint.get (0), directionPoint.get (1), duration);
            distanceVehicle=0;
            km_distance=0;
        } else if (mIndexCurrentPoint == tripDatumList.size () - 1) {
            mIndexCurrentPoint = 0;
            distanceVehicle=0;
            km_distance=0;
            animateCarMove (marker, directionPoint.get (0), directionPoint.get (1), duration);
        } else {
            animateCarMove (marker, directionPoint.get (mIndexCurrentPoint), directionPoint.get (mIndexCurrentPoint), duration);
        }
    }

    /**
     * Slides a marker along one segment in steps posted about every 16 ms, which is roughly 60
     * frames a second. The icon is rotated once to the segment bearing. The step count is driven
     * by the duration field, not durationInMs. When t reaches 1 it hands off to nextTurnAnimation.
     * When playCar is false the Runnable stops posting and the marker stays where it is.
     */
    private void animateCarMove(final Marker marker, final LatLng beginLatLng, final LatLng endLatLng,final long durationInMs){
        final Handler handler = new Handler ();
        final long startTime = SystemClock.uptimeMillis ();
        final Interpolator interpolator = new LinearInterpolator ();
        // getAngle returns radians, and multiplying by 180/π gives the degrees that
        // Matrix.postRotate expects.
        float bearing = (float) (getAngle (beginLatLng, endLatLng) * 180.0 / Math.PI);
        Matrix matrix = new Matrix ();
        matrix.postRotate (bearing);
        marker.setIcon (BitmapDescriptorFactory.fromBitmap (Bitmap.createBitmap (mMarkerIcon, 0, 0, mMarkerIcon.getWidth (), mMarkerIcon.getHeight (), matrix, true)));
        handler.post(new Runnable() {
            @Override
            public void run () {
                if (playCar){
                    Log.d ("Car","Speed"+duration);
                    long elapsed = SystemClock.uptimeMillis () - startTime;
                    // t is the elapsed share of the segment time. With a linear interpolator, 600
                    // ms into a 1200 ms segment gives t = 0.5, the midpoint.
                    float t = interpolator.getInterpolation ((float) elapsed / duration);
                    double lat = t * endLatLng.latitude + (1 - t) * beginLatLng.latitude;
                    double deltaLng = endLatLng.longitude - beginLatLng.longitude;
                    // Take the shorter way across the antimeridian
                    if (Math.abs (deltaLng) > 180) {
                        // For example, a segment from longitude 179 to −179 has a delta of −358.
                        // This becomes +2, so the marker passes 180 instead of circling the globe,
                        // and LatLng wraps the result back into range.
                        deltaLng -= Math.signum (deltaLng) * 360;
                    }
                    double lng = t * (beginLatLng.longitude + deltaLng) + (1 - t) * beginLatLng.longitude;
                    LatLng newPos = new LatLng (lat, lng);
                    marker.setPosition (newPos);
                    if (t < 1.0) {
                        handler.postDelayed (this, 16);
                    } else {
                        nextTurnAnimation();
                    }
                }
            }
        });
    }

    /**
     * Advances to the next point and decides whether playback continues. Both markers are hidden
     * first. If a next point exists, marker2 reappears and turns from the incoming bearing to the
     * outgoing one before moving. At the last point the index resets, playback stops and the play
     * icon returns. The info panel then shows the trip data at the resulting index.
     */
    private void nextTurnAnimation() {
        mIndexCurrentPoint++;
        marker.setVisible(false);
        marker2.setVisible(false);
        // With three points, the first segment ends at index 1, which is below 2, so a turn
        // follows. The second ends at index 2, which is the last point, so playback ends.
        if (mIndexCurrentPoint < coordinateList.size () - 1) {
            marker2.setVisible(true);
            LatLng prevPoint = coordinateList.get (mIndexCurrentPoint - 1);
            LatLng currPoint = coordinateList.get (mIndexCurrentPoint);
            LatLng nextPoint = coordinateList.get (mIndexCurrentPoint + 1);
            float firstAngle = (float) (getAngle (prevPoint, currPoint) * 180.0 / Math.PI);
            float secondAngle = (float) (getAngle (currPoint, nextPoint) * 180.0 / Math.PI);
            animateCarTurn (marker2, firstAngle, secondAngle, trun_duration);
        }
        if (mIndexCurrentPoint == coordinateList.size () - 1) {
            mIndexCurrentPoint = 0;
            playCarImageView.setImageDrawable (ContextCompat.getDrawable (getApplicationContext (), R.drawable.play_car));
            playCar = false;
        }
        updateVehicleData (tripDatumList.get (mIndexCurrentPoint).getPlace (), tripDatumList.get (mIndexCurrentPoint).getSpeed (), tripDatumList.get (mIndexCurrentPoint).getStartDate ());
    }

    /**
     * Rotates marker1's icon linearly from startRotation to endRotation over trun_duration ms,
     * re-centring the camera on the current point every frame. It does not check playCar, so a
     * turn in progress always completes. A stop then takes effect in the following move.
     */
    private void animateCarTurn(final Marker marker1, final float startRotation, final float endRotation, final long duration) {
        final Handler handler = new Handler ();
        final long startTime = SystemClock.uptimeMillis ();
        final Interpolator interpolator = new LinearInterpolator ();
        final float turnDiff = endRotation - startRotation;
        Matrix matrix = new Matrix ();
        matrix.postRotate (startRotation);
        marker1.setIcon (BitmapDescriptorFactory.fromBitmap (Bitmap.createBitmap (mMarkerIcon, 0, 0, mMarkerIcon.getWidth (), mMarkerIcon.getHeight (), matrix, true)));
        handler.post (new Runnable () {
            @Override
            public void run () {
                Log.d ("Car","Speed"+trun_duration);
                long elapsed = SystemClock.uptimeMillis () - startTime;
                float t = interpolator.getInterpolation ((float) elapsed / trun_duration);
                Matrix matrix = new Matrix ();
                // turnDiff is used as it is. Going from 10° to 50° rotates through 20°, 30° and so
                // on until 50°.
                matrix.postRotate ((turnDiff * t) + startRotation);
                marker1.setIcon (BitmapDescriptorFactory.fromBitmap (Bitmap.createBitmap (mMarkerIcon, 0, 0, mMarkerIcon.getWidth (), mMarkerIcon.getHeight (), matrix, true)));
                googleMap.animateCamera (CameraUpdateFactory.newLatLngZoom (coordinateList.get (mIndexCurrentPoint), zoom));
                if (t < 1.0) {
                    handler.postDelayed (this, 16);
                } else {
                    nextMoveAnimation ();
                }
            }
        });
    }

    // Bearing from the first point to the second
    private double getAngle(LatLng prevLatLng, LatLng currLatLng) {
        double pi = Math.PI / 180.0;
        double lat1 = prevLatLng.latitude * pi;
        double long1 = prevLatLng.longitude * pi;
        double lat2 = currLatLng.latitude * pi;
        double long2 = currLatLng.longitude * pi;
        double deltaLongitude = long2 - long1;
        double a = Math.sin (deltaLongitude) * Math.cos (lat2);
        double b = Math.cos (lat1) * Math.sin (lat2) - Math.sin (lat1) * Math.cos (lat2) * Math.cos (deltaLongitude);
        return Math.atan2 (a, b);
    }

    /**
     * Continues the chain after a turn. It re-centres on the current point and moves marker2 to
     * the next point if there is one, so the last point never starts a move.
     */
    private void nextMoveAnimation(){
        googleMap.animateCamera (CameraUpdateFactory.newLatLngZoom (coordinateList.get (mIndexCurrentPoint), zoom));
        if (mIndexCurrentPoint < coordinateList.size () - 1) {
            animateCarMove (marker2, coordinateList.get (mIndexCurrentPoint), coordinateList.get (mIndexCurrentPoint + 1), duration);
        }
    }

    /**
     * Fills the playback panel for the current point, with the speed suffixed by "kmph". It also
     * restores the route summary strings saved when the route loaded.
     */
    private void updateVehicleData(String address, String speed, String dateTime){
        vehicle_AddressTextView.setText (Html.fromHtml (address));
        vehicle_DateTimeTextView.setText (Html.fromHtml (dateTime));
        vehicle_DistanceTextView.setText (Html.fromHtml (speed + "kmph "));

        vehicle_registrationNoTextView.setText (registrationNo);
        distanceTextView.setText (Html.fromHtml (distance));
        tipsTextView.setText (Html.fromHtml (trip + "<b> Time: </b> " + workingHours));
    }

    //Converting current vector to bitmap icon
    private BitmapDescriptor bitmapDescriptorFromVector(Context context, int vectorResId) {
        Drawable vectorDrawable = ContextCompat.getDrawable(context, vectorResId);
        vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    private void updateCamera(String bearing){
        CameraPosition oldPos = googleMap.getCameraPosition();
        CameraPosition pos = CameraPosition.builder (oldPos).bearing (Float.parseFloat (bearing)).build ();
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(pos));
    }

    @Override
    public void onNothingSelected (AdapterView<?> parent){

    }

    @Override
    public boolean onQueryTextSubmit (String query){
        return false;
    }

    /**
     * Filters the dialog list on every keystroke. vehicleSearchAdapter exists because this
     * listener is attached only when the dialog is built. Returning false leaves the default
     * SearchView handling in place.
     */
    @Override
    public boolean onQueryTextChange (String newText){
        vehicleSearchAdapter.filter (newText);
        return false;
    }

    @Override
    public void selectRenewLicenseDevice(int position, String selectDeviceID, String selectVehicleName){
        selectVehicleDeviceId = selectDeviceID;
        vehicleTypeTextView.setText (selectVehicleName);
        getVehicleData();
        alertDialog.dismiss();
    }

    private double distanceMethod(double lat1,double long1,double lat2,double long2){
        Location locationA = new Location ("Starting");
        locationA.setLatitude (lat1);
        locationA.setLongitude (long1);
        Location locationB = new Location ("Ending");
        locationB.setLatitude (lat2);
        locationB.setLongitude (long2);
        double pointDistance = locationA.distanceTo (locationB);
        distanceVehicle += pointDistance;
        km_distance = distanceVehicle * 0.001;
        if (actual_distance<km_distance){
            distanceTextView.setText (Html.fromHtml (distance+" ("+actual_distance+"Km)"));
        }else {
            distanceTextView.setText (Html.fromHtml (distance+" ("+ decimalFormat.format (km_distance)+"Km)"));
        }
        return distanceVehicle;
    }
}
