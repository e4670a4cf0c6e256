/*
 * Shows the signed-in user's tracked vehicles as clustered markers on a Google map and keeps the
 * dashboard's status counters in step with each load. Once the child map fragment reports the map
 * ready, getLiveData builds a fresh ClusterManager, fetches live tracking data over Retrofit,
 * filters the vehicles by the selected device status and adds one cluster item per vehicle with
 * coordinates. The dashboard activity can call back with a new status, which clears the map and
 * reloads. Tapping a vehicle stores its details in fields that the details text later sends to
 * GoogleMapDetailsActivity. Two floating buttons switch traffic and satellite layers, sharing the
 * checkTraffic and checkSatellite flags.
 */
package app.georadius.geotrack.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.georadius.geotrack.R;
import app.georadius.geotrack.activity.DashboardActivity;
import app.georadius.geotrack.activity.GoogleMapDetailsActivity;
import app.georadius.geotrack.api.ApiClient;
import app.georadius.geotrack.api.ApiInterface;
import app.georadius.geotrack.callBack.OnPageRefreshListener;
import app.georadius.geotrack.common.CustomClusterRenderer;
import app.georadius.geotrack.common.CustomToast;
import app.georadius.geotrack.common.InternetConnection;
import app.georadius.geotrack.common.UserPreference;
import app.georadius.geotrack.common.VehicleClusterItem;
import app.georadius.geotrack.dao_class.LiveData;
import app.georadius.geotrack.dao_class.Vehicle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.maps.android.MarkerManager;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GoogleMapClusterFragment extends Fragment implements ClusterManager.OnClusterClickListener<VehicleClusterItem>{
    private OnFragmentInteractionListener mListener;
    GoogleMap googleMap;

    /**
     * Camera target for every load; after a successful load it holds the last vehicle with
     * coordinates, otherwise it keeps the previous values, starting at 0.0, 0.0.
     */
    Double latitude=0.0,longitude=0.0;
    AVLoadingIndicatorView avi_progress;
    ClusterManager<VehicleClusterItem> mClusterManager;

    /**
     * Vehicles matching deviceStatus; rebuilt on every successful response.
     */
    List<Vehicle> liveDataList;
    List<Vehicle> liveDataListAllData;
    /**
     * A true value means the layer is currently off, so the next tap turns it on.
     */
    Boolean checkTraffic=true,checkSatellite=true;
    MarkerManager.Collection normalMarkersCollection;

    /**
     * Details of the last tapped cluster item, read by the details text click handler; they stay
     * null until an item is tapped.
     */
    String latitudes,longitudes,carStatus,registrationNo,voiceNo,deviceSerial,deviceTag,deviceId,vehicelTypeId;
    RelativeLayout vehicalDetailLayout;
    TextView vehicalDetailsTextView,movingTextView,idleTextView,stoppedTextView,noDataTextView,allDataTextView;
    ImageView closeDetailsImageView;
    FloatingActionButton traffic_fab,map_view_fab;
    MapView mapView;
    UserPreference userPreference;
    DashboardActivity dashboardActivity;
    /**
     * Selected status filter; 5 shows every vehicle, other values keep only vehicles with that
     * device status.
     */
    Integer deviceStatus;
    SupportMapFragment mapFragment;

    public GoogleMapClusterFragment() {
    }

    /**
     * The status string is parsed here and also stored in the arguments, so onCreate can read it
     * back when the fragment is re-created through the empty constructor; a non-numeric string
     * throws NumberFormatException.
     */
    public GoogleMapClusterFragment(TextView movingTextView, TextView idleTextView, TextView stoppedTextView, TextView noDataTextView, TextView allDataTextView, DashboardActivity dashboardActivity, String status) {
        this.movingTextView=movingTextView;
        this.idleTextView=idleTextView;
        this.stoppedTextView=stoppedTextView;
        this.noDataTextView=noDataTextView;
        this.allDataTextView=allDataTextView;
        this.dashboardActivity=dashboardActivity;
        this.deviceStatus=Integer.valueOf(status);
        Bundle arguments=new Bundle();
        arguments.putString("status",status);
        setArguments(arguments);
    }





    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the status from the arguments rather than the field, because after re-creation
        // only the arguments survive; getArguments() must not be null here.
        deviceStatus=Integer.valueOf(getArguments().getString("status"));
        userPreference=new UserPreference(getActivity());

        // A missing connection only shows a toast; loading still goes ahead and fails later
        // through the Retrofit failure callback.
        if (!InternetConnection.checkConnection(getActivity())) {
            CustomToast.showToastMessageSecond(getActivity(),getString(R.string.checkInternetConnection));
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_google_map_cluster, container, false);
        avi_progress=view.findViewById( R.id.avi_progress );
        vehicalDetailLayout=view.findViewById( R.id.vehicalDetailLayout );
        vehicalDetailsTextView=view.findViewById( R.id.vehicalDetailsTextView );
        closeDetailsImageView=view.findViewById( R.id.closeDetailsImageView );
        traffic_fab=view.findViewById( R.id.traffic_fab );
        map_view_fab=view.findViewById( R.id.map_view_fab );
        if(movingTextView==null){ // re-created by the framework: the counts and the activity are the dashboard's
            movingTextView=getActivity().findViewById(R.id.movingTextView);
            idleTextView=getActivity().findViewById(R.id.idleTextView);
            stoppedTextView=getActivity().findViewById(R.id.stoppedTextView);
            noDataTextView=getActivity().findViewById(R.id.noDataTextView);
            allDataTextView=getActivity().findViewById(R.id.allDataTextView);
            dashboardActivity=(DashboardActivity) getActivity();
        }



        // The layout must contain a SupportMapFragment with id track_map, otherwise mapFragment is
        // null and the next call throws.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.track_map);
        // Everything that needs the map waits for this callback, since googleMap stays null until
        // it runs; the toggle buttons used before then would hit a null map.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap mMap) {
                mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                googleMap=mMap;
                // Clearing before the load drops any markers left from an earlier map session.
                mMap.clear();
                getLiveData(mMap);

                ((DashboardActivity) getActivity()).setFragmentRefreshListener(new OnPageRefreshListener() { @Override public void onNotificationStatus(String msg,int notificationCount,String notifiaction_type) { }
                    @Override
                    public void onVehicalStatus(String status) {
                        // Clearing removes the old markers; getLiveData then replaces the cluster
                        // manager, so items from the previous status are not carried over.
                        mMap.clear();
                        deviceStatus=Integer.valueOf(status);
                        getLiveData(mMap);
                    }

                    @Override
                    public void onEvent() {

                    }
                });
            }
        });

        closeDetailsImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Sends the fields stored by the cluster item click listener, so the details shown are
        // those of the last tapped vehicle.
        vehicalDetailsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent=new Intent(getActivity(),GoogleMapDetailsActivity.class);
                mIntent.putExtra("Latitude",latitudes);
                mIntent.putExtra("Longitude",longitudes);
                mIntent.putExtra("CarStatus",carStatus);
                mIntent.putExtra("RegistrationNo",registrationNo);
                mIntent.putExtra("VoiceNo",voiceNo);
                mIntent.putExtra("DeviceSerial",deviceSerial);
                mIntent.putExtra("DeviceTag",deviceTag);
                mIntent.putExtra("DeviceId",deviceId);
                mIntent.putExtra("VehicleTypeId",vehicelTypeId);
                getActivity().startActivity(mIntent);
            }
        });

        traffic_fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkTraffic){

                    googleMap.setTrafficEnabled(true);
                    traffic_fab.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.traffic_icon));
                    checkTraffic=false;
                }else{
                    googleMap.setTrafficEnabled(false);
                    traffic_fab.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.traffic_off));
                    checkTraffic=true;
                }
            }
        });


        map_view_fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Either branch turns traffic off and resets checkTraffic to true with the off
                // icon, keeping the traffic button in step with the map after every map type
                // change.
                if(checkSatellite){
                    googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    googleMap.setTrafficEnabled(false);
                    map_view_fab.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.ic_standard));
                    traffic_fab.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.traffic_off));
                    checkTraffic=true;
                    checkSatellite=false;
                }else{
                    googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    googleMap.setTrafficEnabled(false);
                    traffic_fab.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.traffic_off));
                    map_view_fab.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.ic_satellite));
                    checkTraffic=true;
                    checkSatellite=true;
                }
            }
        });



        return view;
    }




    /**
     * Forwards the uri only while a listener is set; onDetach clears it.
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
     * Each call builds a new ClusterManager and points the map's camera idle, marker click and
     * info window click listeners at it, so only the newest manager receives events. The progress
     * indicator is shown until the Retrofit call returns either way.
     */
    private void getLiveData(@NonNull final GoogleMap mMap ){
        avi_progress.setVisibility( View.VISIBLE );
        mClusterManager = new ClusterManager<>(Objects.requireNonNull(getActivity()), mMap);
        // The manager re-clusters its items whenever the camera stops moving.
        mMap.setOnCameraIdleListener(mClusterManager);
        mMap.setOnMarkerClickListener(mClusterManager);
        mMap.setOnInfoWindowClickListener(mClusterManager);
        mClusterManager.cluster();

        mClusterManager.setRenderer(new CustomClusterRenderer( getActivity(),mMap,mClusterManager ));
        mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<VehicleClusterItem>() {
            @Override
            public boolean onClusterClick(Cluster<VehicleClusterItem> cluster) {
                mMap.animateCamera(CameraUpdateFactory.zoomTo(mMap.getMaxZoomLevel() + 4));
                // Returning false lets the default marker handling run after the zoom animation
                // starts.
                return false;
            }
        });

        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<VehicleClusterItem>() {
            @Override
            public boolean onClusterItemClick(VehicleClusterItem vehicleClusterItem) {
                // the tapped vehicle is the one the details text opens
                latitudes=vehicleClusterItem.getLatitude();
                longitudes=vehicleClusterItem.getLongitude();
                carStatus=vehicleClusterItem.getCarStatus();
                registrationNo=vehicleClusterItem.getRegistrationNo();
                voiceNo=vehicleClusterItem.getVoiceNo();
                deviceSerial=vehicleClusterItem.getDeviceSerial();
                deviceTag=vehicleClusterItem.getDeviceTag();
                deviceId=vehicleClusterItem.getDeviceId();
                vehicelTypeId=vehicleClusterItem.getVehicelTypeId();
                // Returning false keeps the map's default marker behaviour, such as showing the
                // info window.
                return false;
            }
        });

        // Opens the details screen straight from the item's own values, independent of the stored
        // fields used by the details text.
        mClusterManager.setOnClusterItemInfoWindowClickListener(new ClusterManager.OnClusterItemInfoWindowClickListener<VehicleClusterItem>() {
            @Override
            public void onClusterItemInfoWindowClick(VehicleClusterItem vehicleClusterItem) {
                Intent mIntent=new Intent(getActivity(),GoogleMapDetailsActivity.class);
                mIntent.putExtra("Latitude",vehicleClusterItem.getLatitude());
                mIntent.putExtra("Longitude",vehicleClusterItem.getLongitude());
                mIntent.putExtra("CarStatus",vehicleClusterItem.getCarStatus());
                mIntent.putExtra("RegistrationNo",vehicleClusterItem.getRegistrationNo());
                mIntent.putExtra("VoiceNo",vehicleClusterItem.getVoiceNo());
                mIntent.putExtra("DeviceSerial",vehicleClusterItem.getDeviceSerial());
                mIntent.putExtra("DeviceTag",vehicleClusterItem.getDeviceTag());
                mIntent.putExtra("DeviceId",vehicleClusterItem.getDeviceId());
                mIntent.putExtra("VehicleTypeId",vehicleClusterItem.getVehicelTypeId());
                startActivity(mIntent);
            }
        });

        // The base URL comes from the stored domain name, and the stored user name and hash key
        // are sent with the request.
        ApiInterface apiService = ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class);
        Call<LiveData> call = apiService.getTrackingData("json",true,true,true,true,true,userPreference.getData("UserName"),userPreference.getData("HashKey"));
        call.enqueue(new Callback<LiveData>() {
            @Override
            public void onResponse(@NonNull Call<LiveData> call, @NonNull Response<LiveData> response) {
                avi_progress.setVisibility( View.GONE );
                try {
                    // A result of 0 is the success path; any other value shows the server's
                    // message instead.
                    if (response.body().getResult()==0) {
                        liveDataList=new ArrayList<>();
                        liveDataListAllData=new ArrayList<>();
                        // The full vehicle list is kept so the all-vehicles counter reflects every
                        // vehicle even when a filter is applied.
                        liveDataListAllData.addAll( response.body().getData().getVehicles() );

                        // status 5 selects every vehicle
                        if(deviceStatus==5)
                            liveDataList.addAll( liveDataListAllData );
                        else {
                                 // Example: with deviceStatus 2 and vehicles whose statuses are 1,
                                 // 2 and 2, the filtered list keeps the second and third vehicles.
                                 for(int i=0;i<liveDataListAllData.size();i++){
                                if( liveDataListAllData.get(i).getDeviceStatus()==deviceStatus  ){
                                    liveDataList.add(liveDataListAllData.get(i));
                                }
                            }
                        }


                        // The moving, idle, stopped and unreachable counts come from the server's
                        // totals, not from the filtered list, so they do not change with the
                        // selected status.
                        movingTextView.setText(response.body().getData().getMovingCount()+"");
                        idleTextView.setText(response.body().getData().getIdlingCount()+"");
                        stoppedTextView.setText(response.body().getData().getStoppedCount()+"");
                        noDataTextView.setText( response.body().getData().getUnreachableCount()+"" );
                        allDataTextView.setText( liveDataListAllData.size()+"" );

                        for (int i = 0; i < liveDataList.size(); i++) {
                            // Vehicles with a null latitude or longitude are left out of the map
                            // and do not move the camera target.
                            if(  !(liveDataList.get(i).getLatitude()==null ||   liveDataList.get(i).getLongitude()==null )){
                                // The coordinate strings are parsed with Double.valueOf; a
                                // non-numeric value throws and jumps to the catch below, leaving
                                // later vehicles unadded and the camera unmoved.
                                latitude=Double.valueOf(liveDataList.get(i).getLatitude());
                                longitude=Double.valueOf(liveDataList.get(i).getLongitude());

                                Log.d("Value","ClusterSize"+i+" / "+liveDataList.get(i).getLatitude()+" / "+liveDataList.get(i).getLatitude());

                                VehicleClusterItem positionItem = new VehicleClusterItem(Double.valueOf(liveDataList.get(i).getLatitude()), Double.valueOf(liveDataList.get(i).getLongitude()));
                                // The item gets both parsed coordinates for its position and the
                                // raw strings, plus the device status as text, which the click
                                // listeners later pass on as extras.
                                VehicleClusterItem clusterItem = new VehicleClusterItem(Double.valueOf(liveDataList.get(i).getLatitude()), Double.valueOf(liveDataList.get(i).getLongitude()),
                                        liveDataList.get(i).getRegistrationNo(), liveDataList.get(i).getDistance(),
                                        liveDataList.get(i).getSpeed(), liveDataList.get(i).getLocation(),
                                        liveDataList.get(i).getDeviceStatus(), liveDataList.get(i).getDirection(),
                                        liveDataList.get(i).getLatitude(), liveDataList.get(i).getLongitude(),
                                        String.valueOf(liveDataList.get(i).getDeviceStatus()),liveDataList.get(i).getVoiceNo(),
                                        liveDataList.get(i).getDeviceSerial(),liveDataList.get(i).getDeviceTag(),
                                        liveDataList.get(i).getDeviceId(),liveDataList.get(i).getVehicleTypeId());
                                mClusterManager.addItem(clusterItem);
                            }

                        }



                        // The camera centres on the last vehicle added, at zoom 10 with a 45
                        // degree tilt, animated over 3000 ms; if no vehicle had coordinates it
                        // keeps the previous target.
                        CameraPosition cameraPosition = CameraPosition.builder()
                                .target(new LatLng(latitude, longitude))
                                .zoom(10)
                                .bearing(0)
                                .tilt(45)
                                .build();

                        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 3000, null);
                    }
                else {
                        // On a non-zero result no markers are added and the counters keep their
                        // earlier values; the camera still moves to the last known target.
                        Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                        CameraPosition cameraPosition = CameraPosition.builder()
                                .target(new LatLng(latitude, longitude))
                                .zoom(10)
                                .bearing(0)
                                .tilt(45)
                                .build();


                        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 3000, null);
              }
                }
                catch (Exception e){
                    // Any exception while reading the response, including a null body, is only
                    // logged, so counters and markers stay as they were at that point.
                    Log.d("Value","ClusterSize"+e);
                }

            }

            @Override
            public void onFailure(@NonNull Call<LiveData> call, @NonNull Throwable t) {
                // On a network failure the indicator is hidden and the camera moves to the last
                // known target over 2000 ms, without changing markers or counters.
                avi_progress.setVisibility( View.GONE );
                CameraPosition cameraPosition = CameraPosition.builder()
                        .target(new LatLng(latitude, longitude))
                        .zoom(10)
                        .bearing(0)
                        .tilt(45)
                        .build();

                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 2000, null);

            }
        });

    }

    /**
     * Returns false, leaving the click to the default handling.
     */
    @Override
    public boolean onClusterClick(Cluster<VehicleClusterItem> cluster) {

        return false;
    }



    public void addVhicleItems(){

    }
}
