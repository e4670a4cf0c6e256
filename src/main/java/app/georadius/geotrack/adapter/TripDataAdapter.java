/*
 * Lists vehicle trips in a RecyclerView and lets a tap on a moving trip open the trip detail
 * screen. onBindViewHolder builds five HTML snippets with bold labels and renders them with
 * Html.fromHtml. It picks a status icon from the trip's integer status and installs a click
 * listener that captures that row's status and start and end dates. The device id given at
 * construction is shared by every row and is passed on with the dates when MovingTripActivity
 * starts.
 */
package app.georadius.geotrack.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.georadius.geotrack.R;
import app.georadius.geotrack.activity.MovingTripActivity;
import app.georadius.geotrack.dao_class.TripDatumList;

import java.util.List;

public class TripDataAdapter extends RecyclerView.Adapter<TripDataAdapter.MyViewHolder> {

    List<TripDatumList> tripDataList;
    Context applicationContext;
    /**
     * The same id is used for every row and is forwarded as the "deviceId" extra.
     */
    String deviceId;

    public TripDataAdapter(Context applicationContext,List<TripDatumList> tripDataList,String deviceId) {
        this.applicationContext = applicationContext;
        this.tripDataList = tripDataList;
        this.deviceId = deviceId;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.trip_list_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Each label sits in <b> tags so Html.fromHtml renders it bold while the value stays
        // plain; "<b>Distance: </b> 12" shows a bold "Distance:" followed by 12.
        String avg_s = "<b>Avg. Speed: </b> "+tripDataList.get(position).getAverageSpeed();
        String distance_s = "<b>Distance: </b> "+tripDataList.get(position).getDistance();
        String interval_s = "<b>Interval: </b> "+tripDataList.get(position).getTimeInterval();
        // Each of the start and end lines joins a location and a date with a bold " on " between
        // them.
        String start_s = "<b>Start: </b> "+tripDataList.get(position).getStartLocation()+"<b> on </b> "+tripDataList.get(position).getStartDate();
        String end_s = "<b>End: </b> "+tripDataList.get(position).getEndLocation()+"<b> on </b> "+tripDataList.get(position).getEndDate();

        holder.avgSpeedTextView.setText(Html.fromHtml(avg_s));
        holder.DistanceTextView.setText(Html.fromHtml(distance_s));
        holder.intervalTextView.setText(Html.fromHtml(interval_s));
        holder.startTextView.setText(Html.fromHtml(start_s));
        holder.endTextView.setText(Html.fromHtml(end_s));

        // Status codes 0, 1, 2 and 4 select the stop, idle, moving and no-data icons; no icon is
        // set here for other values.
        int device_status = tripDataList.get(position).getVehicleStatusImage();

        if(device_status==0)
        {
            holder.carTypeImageView.setImageDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.stop_icons));
        }

        if(device_status==1)
        {
            holder.carTypeImageView.setImageDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.idle_icon));
        }
        else if(device_status==2)
        {
            holder.carTypeImageView.setImageDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.moving_icon));
        }
        else if(device_status==4)
        {
            holder.carTypeImageView.setImageDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.nodata_icon));
        }

        // The dates are copied into locals so the listener captures this row's values at bind
        // time.
        String s_date = tripDataList.get(position).getStartDate();
        String e_date = tripDataList.get(position).getEndDate();

        // Each bind installs a new listener that replaces the old one, so a recycled row opens its
        // current trip, not an earlier one.
        holder.main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only moving trips open the trip detail screen
                if(device_status==2)
                {
                    Intent i = new Intent(applicationContext, MovingTripActivity.class);
                    i.putExtra("deviceId", deviceId);
                    i.putExtra("startDate", s_date);
                    i.putExtra("endDate", e_date);
                    // NEW_TASK is required because startActivity is called on the stored context
                    // rather than on an Activity.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    applicationContext.startActivity(i);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count follows the caller's list; an empty list shows no rows.
        return tripDataList.size();
    }

    /**
     * Holder fields line up with the trip_list_layout ids, and main_layout is the view that
     * receives the tap.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView endTextView,intervalTextView,DistanceTextView,avgSpeedTextView,startTextView;
        ImageView carTypeImageView;
        LinearLayout main_layout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            endTextView = itemView.findViewById(R.id.endTextView);
            intervalTextView = itemView.findViewById(R.id.intervalTextView);
            DistanceTextView = itemView.findViewById(R.id.DistanceTextView);
            avgSpeedTextView = itemView.findViewById(R.id.avgSpeedTextView);
            startTextView = itemView.findViewById(R.id.startTextView);
            carTypeImageView = itemView.findViewById(R.id.carTypeImageView);
            main_layout = itemView.findViewById(R.id.main_layout);

        }
    }
}
