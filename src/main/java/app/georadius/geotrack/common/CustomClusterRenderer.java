/*
 * Picks the map marker for each vehicle drawn by the cluster view, using two keys on the item: its
 * numeric status and its vehicle type id. DefaultClusterRenderer calls onBeforeClusterItemRendered
 * for each single item it draws and hands in the MarkerOptions it will use. This class fills in
 * the title from the registration number, the icon, and a rotation taken from the item's
 * direction. Status selects a colour family of drawables and the type id selects the shape within
 * it. Any exception during that choice is logged and swallowed, so one bad item does not stop the
 * rest of the map from rendering.
 */
package app.georadius.geotrack.common;

import android.content.Context;
import android.util.Log;

import app.georadius.geotrack.R;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

/**
 * Extends the maps-utils renderer so that only the look of each single-item marker changes;
 * clustering, animation and cluster bubbles stay with the base class.
 */
public class CustomClusterRenderer extends DefaultClusterRenderer<VehicleClusterItem> {
    /**
     * These fields are copies of the constructor arguments. The base class keeps its own
     * references, and nothing in this class reads these fields back.
     */
    private final Context mContext;
    GoogleMap map;
    ClusterManager<VehicleClusterItem> clusterManager;

    /**
     * Passes all three arguments straight to DefaultClusterRenderer, which uses them to add and
     * remove markers for the items of this clusterManager.
     */
    public CustomClusterRenderer(Context context, GoogleMap map, ClusterManager<VehicleClusterItem> clusterManager) {
        super(context, map, clusterManager);
        mContext = context;
        this.map = map;
        this.clusterManager = clusterManager;
    }

    /**
     * Runs before the base class adds the marker for one unclustered item, so every marker setting
     * must be made here. Each branch chains title, icon and rotation in that order. For example,
     * an item with status 2, type id "3" and direction 90 gets its registration number as the
     * title, the bus_2 drawable and a 90-degree rotation.
     */
    @Override
    protected void onBeforeClusterItemRendered(VehicleClusterItem clusterItem, MarkerOptions markerOptions) {
        try {
            // getStatus returns an Integer, which == unboxes here. An item built with the
            // two-argument constructor has a null status, so it throws NullPointerException and
            // goes to the catch block with markerOptions untouched. Statuses other than 0, 1, 2
            // and 4 match no branch and leave markerOptions as the base class passed it.
            if (clusterItem.getStatus()==0) {
                // Type ids are compared as strings, and for these digit ids equalsIgnoreCase works
                // the same as equals. A null type id throws before any option is set.
                if (clusterItem.getVehicelTypeId().equalsIgnoreCase("1")){
                    markerOptions.title(clusterItem.getRegistrationNo()).icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.red_car_map)).rotation(clusterItem.getDirection());
                }
                else if (clusterItem.getVehicelTypeId().equalsIgnoreCase("2")){
                    markerOptions.title(clusterItem.getRegistrationNo()).icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.truck_0)).rotation(clusterItem.getDirection());
                }
                else if (clusterItem.getVehicelTypeId().equalsIgnoreCase("3")){
                    markerOptions.title(clusterItem.getRegistrationNo()).icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.bus_0)).rotation(clusterItem.getDirection());
                }
                else if (clusterItem.getVehicelTypeId().equalsIgnoreCase("4")){
                    markerOptions.title(clusterItem.getRegistrationNo()).icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.van_red)).rotation(clusterItem.getDirection());
                }
                else if (clusterItem.getVehicelTypeId().equalsIgnoreCase("5")){
                    // Type id 5 uses the same car drawable as type id 1, and this pairing repeats
                    // in every status branch.
                    markerOptions.title(clusterItem.getRegistrationNo()).icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.red_car_map)).rotation(clusterItem.getDirection());
                }
                else if (clusterItem.getVehicelTypeId().equalsIgnoreCase("6")){
                    markerOptions.title(clusterItem.getRegistrationNo()).icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.bike_0)).rotation(clusterItem.getDirection());
                }
                else if (clusterItem.getVehicelTypeId().equalsIgnoreCase("7")){
                    markerOptions.title(clusterItem.getRegistrationNo()).icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.scooty_0)).rotation(clusterItem.getDirection());
                }
                else if (clusterItem.getVehicelTypeId().equalsIgnoreCase("56")){
                    // Type id 56 is the only two-digit id with its own icon set.
                    markerOptions.title(clusterItem.getRegistrationNo()).icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.police_red)).rotation(clusterItem.getDirection());
                }
                else {
                    // Any other type id, including an empty string, falls back to the car drawable
                    // in this status's colour.
                    markerOptions.title(clusterItem.getRegistrationNo()).icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.red_car_map)).rotation(clusterItem.getDirection());
                }
            }
            else if (clusterItem.getStatus()==1) {//idle
                if (clusterItem.getVehicelTypeId().equalsIgnoreCase("1")){
                    markerOptions.title(clusterItem.getRegistrationNo()).icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.yellow_car_map)).rotation(clusterItem.getDirection());
                }
                else if (clusterItem.getVehicelTypeId().equalsIgnoreCase("2")){
                    markerOptions.title(clusterItem.getRegistrationNo()).icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.truck_1)).rotation(clusterItem.getDirection());
                }
                else if (clusterItem.getVehicelTypeId().equalsIgnoreCase("3")){
                    markerOptions.title(clusterItem.getRegistrationNo()).icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.bus_1)).rotation(clusterItem.getDirection());
                }
                else if (clusterItem.getVehicelTypeId().equalsIgnoreCase("4")){
                    markerOptions.title(clusterItem.getRegistrationNo()).icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.van_yellow)).rotation(clusterItem.getDirection());
                }
                else if (clusterItem.getVehicelTypeId().equalsIgnoreCase("5")){
                    markerOptions.title(clusterItem.getRegistrationNo()).icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.yellow_car_map)).rotation(clusterItem.getDirection());
                }
                else if (clusterItem.getVehicelTypeId().equalsIgnoreCase("6")){
                    markerOptions.title(clusterItem.getRegistrationNo()).icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.bike_1)).rotation(clusterItem.getDirection());
                }
                else if (clusterItem.getVehicelTypeId().equalsIgnoreCase("7")){
                    markerOptions.title(clusterItem.getRegistrationNo()).icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.scooty_1)).rotation(clusterItem.getDirection());
                }
                else if (clusterItem.getVehicelTypeId().equalsIgnoreCase("56")){
                    markerOptions.title(clusterItem.getRegistrationNo()).icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.police_yellow)).rotation(clusterItem.getDirection());
                }
                else {
                    markerOptions.title(clusterItem.getRegistrationNo()).icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.yellow_car_map)).rotation(clusterItem.getDirection());
                }
            }
            else if (clusterItem.getStatus()==2) {//running
                if (clusterItem.getVehicelTypeId().equalsIgnoreCase("1")){
                    markerOptions.title(clusterItem.getRegistrationNo()).icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.green_car_map)).rotation(clusterItem.getDirection());
                }
                else if (clusterItem.getVehicelTypeId().equalsIgnoreCase("2")){
                    markerOptions.title(clusterItem.getRegistrationNo()).icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.truck_2)).rotation(clusterItem.getDirection());
                }
                else if (clusterItem.getVehicelTypeId().equalsIgnoreCase("3")){
                    markerOptions.title(clusterItem.getRegistrationNo()).icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.bus_2)).rotation(clusterItem.getDirection());
                }
                else if (clusterItem.getVehicelTypeId().equalsIgnoreCase("4")){
                    markerOptions.title(clusterItem.getRegistrationNo()).icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.van_green)).rotation(clusterItem.getDirection());
                }
                else if (clusterItem.getVehicelTypeId().equalsIgnoreCase("5")){
                    markerOptions.title(clusterItem.getRegistrationNo()).icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.green_car_map)).rotation(clusterItem.getDirection());
                }
                else if (clusterItem.getVehicelTypeId().equalsIgnoreCase("6")){
                    markerOptions.title(clusterItem.getRegistrationNo()).icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.bike_2)).rotation(clusterItem.getDirection());
                }
                else if (clusterItem.getVehicelTypeId().equalsIgnoreCase("7")){
                    markerOptions.title(clusterItem.getRegistrationNo()).icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.scooty_2)).rotation(clusterItem.getDirection());
                }
                else if (clusterItem.getVehicelTypeId().equalsIgnoreCase("56")){
                    markerOptions.title(clusterItem.getRegistrationNo()).icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.police_green)).rotation(clusterItem.getDirection());
                }
                else {
                    markerOptions.title(clusterItem.getRegistrationNo()).icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.green_car_map)).rotation(clusterItem.getDirection());
                }
            }
            else if (clusterItem.getStatus()==4) {//NoData
                if (clusterItem.getVehicelTypeId().equalsIgnoreCase("1")){
                    markerOptions.title(clusterItem.getRegistrationNo()).icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.black_car_map)).rotation(clusterItem.getDirection());
                }
                else if (clusterItem.getVehicelTypeId().equalsIgnoreCase("2")){
                    markerOptions.title(clusterItem.getRegistrationNo()).icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.truck_4)).rotation(clusterItem.getDirection());
                }
                else if (clusterItem.getVehicelTypeId().equalsIgnoreCase("3")){
                    markerOptions.title(clusterItem.getRegistrationNo()).icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.bus_4)).rotation(clusterItem.getDirection());
                }
                else if (clusterItem.getVehicelTypeId().equalsIgnoreCase("4")){
                    markerOptions.title(clusterItem.getRegistrationNo()).icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.van_black)).rotation(clusterItem.getDirection());
                }
                else if (clusterItem.getVehicelTypeId().equalsIgnoreCase("5")){
                    markerOptions.title(clusterItem.getRegistrationNo()).icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.black_car_map)).rotation(clusterItem.getDirection());
                }
                else if (clusterItem.getVehicelTypeId().equalsIgnoreCase("6")){
                    markerOptions.title(clusterItem.getRegistrationNo()).icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.bike_4)).rotation(clusterItem.getDirection());
                }
                else if (clusterItem.getVehicelTypeId().equalsIgnoreCase("7")){
                    markerOptions.title(clusterItem.getRegistrationNo()).icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.scooty_4)).rotation(clusterItem.getDirection());
                }
                else if (clusterItem.getVehicelTypeId().equalsIgnoreCase("56")){
                    markerOptions.title(clusterItem.getRegistrationNo()).icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.police_black)).rotation(clusterItem.getDirection());
                }
                else {
                    markerOptions.title(clusterItem.getRegistrationNo()).icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.black_car_map)).rotation(clusterItem.getDirection());
                }
            }

        }
        catch (Exception e){
            // Catching Exception covers the NullPointerException cases from a null status, type id
            // or direction. If direction is null, title and icon are already set before rotation
            // unboxes it, so the marker keeps them but gets no rotation.
            Log.e("Error","value"+e);
        }

    }
}
