/*
 * Shows tracked vehicles in a RecyclerView. Each row shows the registration, speed, distance,
 * location, halt time, last update and coordinates, plus icons for status, ignition, AC and door,
 * and a tap opens a map screen or a renewal screen. Rows are drawn from the displayed list, which
 * is the caller's own list object. A private copy of the full set is what filter() searches and
 * what setListData() refills. Binding reads one vehicle by position, picks drawables from its
 * status fields, and marks rows whose next billing date is near or already past.
 */
package app.georadius.geotrack.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.georadius.geotrack.R;
import app.georadius.geotrack.activity.GoogleMapDetailsActivity;
import app.georadius.geotrack.activity.RenewLicenseActivity;
import app.georadius.geotrack.common.CustomToast;
import app.georadius.geotrack.common.InternetConnection;
import app.georadius.geotrack.dao_class.Vehicle;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LiveDataAdapter extends RecyclerView.Adapter<LiveDataAdapter.MyViewHolder> {
    /**
     * Rows are drawn from this list. It is the same object the caller passed in, so filter() and
     * setListData() clear and refill the caller's list as well.
     */
    List<Vehicle> liveDataList;
    /**
     * Snapshot of the full set, taken at construction and again in setListData(). filter() always
     * rebuilds from this copy, so widening a search brings back rows that an earlier, narrower
     * search dropped from the displayed list.
     */
    List<Vehicle> filterableLiveDataList;
    FragmentActivity activity;
    /**
     * Holds the animation most recently started by setFadeAnimation(); each call replaces it.
     */
    TranslateAnimation anim;

    /**
     * Shared coordinate formatter that always prints six decimals. The '#' integer part drops a
     * lone zero, so 28.5 prints as "28.500000" and 0.5 as ".500000".
     */
    DecimalFormat decimalFormat = new DecimalFormat("#.000000");

    /**
     * The copy is filled here before any filtering can clear the displayed list. Otherwise the
     * first filter() call would empty both lists at once.
     */
    public LiveDataAdapter(List<Vehicle> liveDataList, FragmentActivity activity) {
        this.activity = activity;
        this.liveDataList = liveDataList;
        this.filterableLiveDataList = new ArrayList<>();
        this.filterableLiveDataList.addAll(liveDataList);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.livedata_list_layout, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int i) {
        // Any exception in this binding is caught and only logged, such as a null field, a
        // non-numeric coordinate, a short sensor string or an unparsable billing date. Steps after
        // the failure are skipped, so those views keep whatever they showed before.
        try {
            myViewHolder.vicalNoTextView.setText(liveDataList.get(i).getRegistrationNo());
            myViewHolder.speedTextView.setText(liveDataList.get(i).getSpeed() + "Km/h");
            myViewHolder.distanceTextView.setText(liveDataList.get(i).getTodayDistance() + "Km.");
            myViewHolder.locationTextView.setText(Html.fromHtml(liveDataList.get(i).getLocation()));

            // An empty halt time shows dashes. A null value throws here and ends the binding.
            if(liveDataList.get(i).getStatusTotalTime().equalsIgnoreCase("")){
                myViewHolder.haltTimeTextView.setText("-----");
            }else {
                myViewHolder.haltTimeTextView.setText(liveDataList.get(i).getStatusTotalTime());
            }

            myViewHolder.lastUpdateTextView.setText(liveDataList.get(i).getLastUpdateDate() + ", "
                    + liveDataList.get(i).getLastUpdateTime());

            // Status picks the icon colour: 0 red, 1 yellow, 2 green, 4 black. Any other value, 3
            // included, leaves the image view unchanged. The vehicle type id then picks the shape.
            int deviceStatus = liveDataList.get(i).getDeviceStatus();

            if (deviceStatus == 0) {
                // Type ids "1" and "5" give the car, "2" truck, "3" bus, "4" van, "6" bike, "7"
                // scooty, "56" pcr, "58" ambulance and "61" pickup drawable. A null id or any
                // other id falls back to the car.
                if (liveDataList.get(i).getVehicleTypeId() != null){
                if (liveDataList.get(i).getVehicleTypeId().equalsIgnoreCase("1")){
                    myViewHolder.carImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_car_red));
                }else if (liveDataList.get(i).getVehicleTypeId().equalsIgnoreCase("2")){
                    myViewHolder.carImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.truck_red));
                }else if (liveDataList.get(i).getVehicleTypeId().equalsIgnoreCase("3")){
                    myViewHolder.carImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.bus_red));
                }else if (liveDataList.get(i).getVehicleTypeId().equalsIgnoreCase("4")){
                    myViewHolder.carImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.van_red));
                }else if (liveDataList.get(i).getVehicleTypeId().equalsIgnoreCase("5")){
                    myViewHolder.carImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_car_red));
                }else if (liveDataList.get(i).getVehicleTypeId().equalsIgnoreCase("6")){
                    myViewHolder.carImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.bike_red));
                }else if (liveDataList.get(i).getVehicleTypeId().equalsIgnoreCase("7")){
                    myViewHolder.carImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.scooty_red));
                }else if (liveDataList.get(i).getVehicleTypeId().equalsIgnoreCase("58")){
                    myViewHolder.carImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ambulance_red));
                }else if (liveDataList.get(i).getVehicleTypeId().equalsIgnoreCase("56")){
                    myViewHolder.carImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.pcr_red));
                }
                else if (liveDataList.get(i).getVehicleTypeId().equalsIgnoreCase("61")){
                    myViewHolder.carImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.pickup_red));
                }
                else {
                    myViewHolder.carImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_car_red));
                }
                }else {
                myViewHolder.carImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_car_red));
            }
            } else if (deviceStatus == 1) {
                // Same type-to-shape mapping in yellow. The checks come in a different order, but
                // the ids are distinct, so the result is the same.
                if (liveDataList.get(i).getVehicleTypeId() != null){
                    if (liveDataList.get(i).getVehicleTypeId().equalsIgnoreCase("1")){
                        myViewHolder.carImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_car_yellow));
                    }else if (liveDataList.get(i).getVehicleTypeId().equalsIgnoreCase("2")){
                        myViewHolder.carImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.truck_yellow));
                    }else if (liveDataList.get(i).getVehicleTypeId().equalsIgnoreCase("3")){
                        myViewHolder.carImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.bus_yellow));
                    }else if (liveDataList.get(i).getVehicleTypeId().equalsIgnoreCase("4")){
                        myViewHolder.carImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.van_yellow));
                    }else if (liveDataList.get(i).getVehicleTypeId().equalsIgnoreCase("5")){
                        myViewHolder.carImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_car_yellow));
                    }else if (liveDataList.get(i).getVehicleTypeId().equalsIgnoreCase("6")){
                        myViewHolder.carImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.bike_yellow));
                    }else if (liveDataList.get(i).getVehicleTypeId().equalsIgnoreCase("7")){
                        myViewHolder.carImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.scooty_yellow));

                    }else if (liveDataList.get(i).getVehicleTypeId().equalsIgnoreCase("56")){
                        myViewHolder.carImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.pcr_yellow));
                    }
                    else if (liveDataList.get(i).getVehicleTypeId().equalsIgnoreCase("61")){
                        myViewHolder.carImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.pickup_yellow));
                    }
                    else if (liveDataList.get(i).getVehicleTypeId().equalsIgnoreCase("58")){
                        myViewHolder.carImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ambulance_yellow));
                    }
                    else {
                        myViewHolder.carImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_car_yellow));
                    }
                }else {
                    myViewHolder.carImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_car_yellow));
                }
            } else if (deviceStatus == 2) {
                // Same mapping in green.
                if (liveDataList.get(i).getVehicleTypeId() != null){
                    if (liveDataList.get(i).getVehicleTypeId().equalsIgnoreCase("1")){
                        myViewHolder.carImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_car_green));
                    }else if (liveDataList.get(i).getVehicleTypeId().equalsIgnoreCase("2")){
                        myViewHolder.carImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.truck_green));
                    }else if (liveDataList.get(i).getVehicleTypeId().equalsIgnoreCase("3")){
                        myViewHolder.carImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.bus_green));
                    }else if (liveDataList.get(i).getVehicleTypeId().equalsIgnoreCase("4")){
                        myViewHolder.carImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.van_green));
                    }else if (liveDataList.get(i).getVehicleTypeId().equalsIgnoreCase("5")){
                        myViewHolder.carImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_car_green));
                    }else if (liveDataList.get(i).getVehicleTypeId().equalsIgnoreCase("6")){
                        myViewHolder.carImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.bike_green));
                    }else if (liveDataList.get(i).getVehicleTypeId().equalsIgnoreCase("7")){
                        myViewHolder.carImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.scooty_green));
                    }else if (liveDataList.get(i).getVehicleTypeId().equalsIgnoreCase("56")){
                        myViewHolder.carImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.pcr_green));
                    }
                    else if (liveDataList.get(i).getVehicleTypeId().equalsIgnoreCase("61")){
                        myViewHolder.carImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.pickup_green));
                    }
                    else if (liveDataList.get(i).getVehicleTypeId().equalsIgnoreCase("58")){
                        myViewHolder.carImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ambulance_green));
                    }
                    else {
                        myViewHolder.carImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_car_green));
                    }
                }else {
                    myViewHolder.carImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_car_green));
                }
            } else if (deviceStatus == 4) {
                // Same mapping in black.
                if (liveDataList.get(i).getVehicleTypeId() != null){
                    if (liveDataList.get(i).getVehicleTypeId().equalsIgnoreCase("1")){
                        myViewHolder.carImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_car_black));
                    }else if (liveDataList.get(i).getVehicleTypeId().equalsIgnoreCase("2")){
                        myViewHolder.carImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.truck_black));
                    }else if (liveDataList.get(i).getVehicleTypeId().equalsIgnoreCase("3")){
                        myViewHolder.carImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.bus_black));
                    }else if (liveDataList.get(i).getVehicleTypeId().equalsIgnoreCase("4")){
                        myViewHolder.carImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.van_black));
                    }else if (liveDataList.get(i).getVehicleTypeId().equalsIgnoreCase("5")){
                        myViewHolder.carImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_car_black));
                    }else if (liveDataList.get(i).getVehicleTypeId().equalsIgnoreCase("6")){
                        myViewHolder.carImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.bike_black));
                    }else if (liveDataList.get(i).getVehicleTypeId().equalsIgnoreCase("7")){
                        myViewHolder.carImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.scooty_black));
                    }else if (liveDataList.get(i).getVehicleTypeId().equalsIgnoreCase("56")){
                        myViewHolder.carImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.pcr_black));
                    }
                    else if (liveDataList.get(i).getVehicleTypeId().equalsIgnoreCase("61")){
                        myViewHolder.carImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.pickup_black));
                    }
                    else if (liveDataList.get(i).getVehicleTypeId().equalsIgnoreCase("58")){
                        myViewHolder.carImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ambulance_black));
                    }
                    else {
                        myViewHolder.carImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_car_black));
                    }
                }else {
                    myViewHolder.carImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_car_black));
                }
            }
            // Only "1" shows the blue key; any other value shows the transparent key. A null
            // ignition status throws and the outer catch ends the binding.
            if (liveDataList.get(i).getIgnitionStatus().equalsIgnoreCase("1")) {
                myViewHolder.keyImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ignition_blue));
            } else {
                myViewHolder.keyImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ignitiontrans));
            }

            // The sensor status is read as a string of single-character flags. An empty string or
            // the literal text "null" skips the AC and door icons entirely.
            String status = liveDataList.get(i).getDigitalSensorStatus();
            if (!status.equalsIgnoreCase("") && !status.equalsIgnoreCase("null")) {
                String[] digitalStatus = (" " + status).split("(?!^)", -1); // digitalStatus[1] is the first character, as the indices below count; "(?!^)" never splits before the first character, so every Android version gives the same array

                // Each pass reads the same fixed positions 7 and 8, so the icons match what one
                // pass would set. For example, "00000011" gives digitalStatus[7] and [8] both "1",
                // so the door and AC icons are blue. A character other than 0 or 1 leaves that
                // icon unchanged. A string shorter than eight characters throws at index 8, and
                // the outer catch then skips coordinates, the click handler and the billing check.
                for (int j = 0; j < digitalStatus.length; j++) {
                    if (digitalStatus[8].equals("0")) {
                        myViewHolder.AcImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.snowflaketrans));
                    }
                    if (digitalStatus[8].equals("1")) {
                        myViewHolder.AcImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.snowflake_blue));
                    }
                    if (digitalStatus[7].equals("0")) {
                        myViewHolder.doorImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.cardoortrans));
                    }
                    if (digitalStatus[7].equals("1")) {
                        myViewHolder.doorImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.cardoor_blue));
                    }
                }
            }

            // Only the longitude is checked for null. When it is null, a toast appears on every
            // bind of this row and no tap listener is attached here.
            if (liveDataList.get(i).getLongitude() != null) {
                myViewHolder.coordinateTextView.setText(decimalFormat.format(Double.valueOf(liveDataList.get(i).getLatitude())) + " , "
                        + decimalFormat.format(Double.valueOf(liveDataList.get(i).getLongitude())));

                // The listener reads liveDataList.get(i) when the tap happens, using the position
                // captured at bind time. filter() calls notifyDataSetChanged, which rebinds the
                // rows, so positions are refreshed after the list changes.
                myViewHolder.main_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The map screen opens only when a connection is reported; otherwise a
                        // toast is shown.
                        if (InternetConnection.checkConnection(activity)) {
                            myViewHolder.progressBar.setVisibility(View.VISIBLE);
                            Intent intentMap = new Intent(activity, GoogleMapDetailsActivity.class);
                            intentMap.putExtra("Latitude", liveDataList.get(i).getLatitude());
                            intentMap.putExtra("Longitude", liveDataList.get(i).getLongitude());
                            // Most extras go through String.valueOf, so a null field arrives as
                            // the text "null" rather than as a missing extra.
                            intentMap.putExtra("CarStatus", String.valueOf(liveDataList.get(i).getDeviceStatus()));
                            intentMap.putExtra("RegistrationNo", String.valueOf(liveDataList.get(i).getRegistrationNo()));
                            intentMap.putExtra("VoiceNo", String.valueOf(liveDataList.get(i).getVoiceNo()));
                            intentMap.putExtra("DeviceSerial", String.valueOf(liveDataList.get(i).getDeviceSerial()));
                            intentMap.putExtra("DeviceTag", String.valueOf(liveDataList.get(i).getDeviceTag()));
                            intentMap.putExtra("DeviceId", String.valueOf(liveDataList.get(i).getDeviceId()));
                            intentMap.putExtra("VehicleTypeId", String.valueOf(liveDataList.get(i).getVehicleTypeId()));
                            activity.startActivity(intentMap);
                            myViewHolder.progressBar.setVisibility(View.GONE);
                        } else {
                            CustomToast.showToastMessageSecond(activity, activity.getString(R.string.checkInternetConnection));
                        }
                    }
                });
            } else {
                CustomToast.showToastMessageSecond(activity, "No Data found.");
            }

            // The billing date must match "yyyy-MM-dd HH:mm:ss". A null value or a value in any
            // other form throws, and the outer catch ends the binding.
            String string = liveDataList.get(i).getNextBillingDate();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d = format.parse(string);

            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            // Moves back seven days. Calendar carries the change across month and year ends.
            cal.add(Calendar.DAY_OF_YEAR, -7);
            String newTime = format.format(cal.getTime());

            Date beforeSevenDay = format.parse(newTime);
            // This is the billing date parsed again, not today. Today is read from
            // System.currentTimeMillis() below.
            Date currentDate = format.parse(string);

            // Suppose the billing date is three days ahead. Now falls after the start of the
            // seven-day window and before the billing date, so the row shows "soon expired" in
            // yellow. If the date is ten days ahead, neither branch runs and the label's
            // visibility is left as it was. Once the date has passed, the row shows "expired" in
            // red with a grey background and struck-through registration. A time exactly equal to
            // either boundary matches neither branch.
            if (System.currentTimeMillis() > beforeSevenDay.getTime() && System.currentTimeMillis() < currentDate.getTime()) {
                myViewHolder.expiredTextView.setVisibility(View.VISIBLE);
                myViewHolder.expiredTextView.setText(activity.getString(R.string.soon_expired));
                myViewHolder.expiredTextView.setTextColor(activity.getResources().getColor(R.color.yellow));
            } else if (System.currentTimeMillis() > currentDate.getTime()) {
                myViewHolder.expiredTextView.setVisibility(View.VISIBLE);
                myViewHolder.expiredTextView.setText(activity.getString(R.string.expired));
                myViewHolder.expiredTextView.setTextColor(activity.getResources().getColor(R.color.red));
                myViewHolder.view_layout.setBackgroundColor(activity.getResources().getColor(R.color.dark_light));
                // OR-ing the strike-through flag keeps the paint flags already on the view.
                myViewHolder.vicalNoTextView.setPaintFlags(myViewHolder.vicalNoTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }

            // Attached on every binding that gets this far, whatever the label currently shows. A
            // tap opens the renewal screen with no extras.
            myViewHolder.expiredTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, RenewLicenseActivity.class);
                    activity.startActivity(intent);
                }
            });

        } catch (Exception e) {
            // Only logs the failure; the row stays partly bound.
            Log.e("Error", "value" + e);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the displayed list, so after filter() only matching vehicles are counted.
        return liveDataList.size();
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it changes whenever filtering shifts rows.
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        // Returning the position gives every position its own view type. RecyclerView reuses a
        // holder only for the same type, so a holder is reused only at the same position. State
        // left by one binding, such as the grey background or strike-through, stays with that
        // position's holder.
        return i;
    }

    /**
     * Looks up every child view once per inflated row, so binding does not search the hierarchy
     * again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView vicalNoTextView, speedTextView, distanceTextView, locationTextView, haltTimeTextView,
                coordinateTextView, expiredTextView, lastUpdateTextView;
        ImageView carImageView, AcImageView, keyImageView, doorImageView;
        LinearLayout main_layout;
        ProgressBar progressBar;
        RelativeLayout view_layout;
        View leftSideView;

        public MyViewHolder(View view) {
            super(view);
            // leftSideView is looked up but nothing else in this class reads it.
            leftSideView = view.findViewById(R.id.leftSideView);
            vicalNoTextView = view.findViewById(R.id.vicalNoTextView);
            speedTextView = view.findViewById(R.id.speedTextView);
            distanceTextView = view.findViewById(R.id.distanceTextView);
            locationTextView = view.findViewById(R.id.locationTextView);
            carImageView = view.findViewById(R.id.carImageView);
            keyImageView = view.findViewById(R.id.keyImageView);
            AcImageView = view.findViewById(R.id.AcImageView);
            doorImageView = view.findViewById(R.id.doorImageView);
            haltTimeTextView = view.findViewById(R.id.haltTimeTextView);
            coordinateTextView = view.findViewById(R.id.coordinateTextView);
            lastUpdateTextView = view.findViewById(R.id.lastUpdateTextView);
            main_layout = view.findViewById(R.id.main_layout);
            view_layout = view.findViewById(R.id.view_layout);
            // The label comes from the id expiredImageView. The layout must hold a TextView under
            // that id, or this assignment throws ClassCastException when the holder is built.
            expiredTextView = view.findViewById(R.id.expiredImageView);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }

    /**
     * Slides the text horizontally from 800 to -600 pixels over seven seconds and restarts
     * forever. The field keeps only the latest animation, so starting it on another view does not
     * stop earlier ones.
     */
    private void setFadeAnimation(TextView textView) {
        anim = new TranslateAnimation(800f, -600f, 0f, 0f);
        anim.setDuration(7000);
        anim.setRepeatMode(TranslateAnimation.RESTART);
        anim.setRepeatCount(TranslateAnimation.INFINITE);
        textView.startAnimation(anim);
    }

    /**
     * Matching is case-insensitive in the default locale and tests for a substring of the
     * registration number. For example, the query "b1" keeps "AB12" and drops "CD34". An empty
     * query restores every vehicle from the copy. A vehicle with a null registration number throws
     * here.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // The displayed list is cleared before refilling, so rows always come from the copy and
        // never from an earlier filtered result.
        liveDataList.clear();
        if (charText.length() == 0) {
            liveDataList.addAll(filterableLiveDataList);
        } else {
            for (Vehicle vehicleInfo : filterableLiveDataList) {
                if (vehicleInfo.getRegistrationNo().toLowerCase(Locale.getDefault()).contains(charText)) {
                    liveDataList.add(vehicleInfo);
                }
            }
        }
        // Rebinds every row, which also refreshes the positions captured by the tap listeners.
        notifyDataSetChanged();
    }

    /**
     * Replaces both the displayed list and the copy with the given vehicles, so a previous filter
     * is dropped and all vehicles are listed. It does not notify the adapter itself.
     */
    public void setListData(List<Vehicle> vehiclesList) {
        this.liveDataList.clear();
        this.liveDataList.addAll(vehiclesList);
        this.filterableLiveDataList.clear();
        this.filterableLiveDataList.addAll(vehiclesList);
    }
}
