/*
 * Shows the moving segments of one trip in a RecyclerView, reusing the row layout of the trip
 * list. Each bind fills the speed, start and end lines with bold-labelled HTML and always sets the
 * moving icon. It also hides the interval and distance views, which this data does not fill. No
 * click listener is attached to the rows.
 */
package app.georadius.geotrack.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.georadius.geotrack.R;
import app.georadius.geotrack.dao_class.TripMovingDatum;

import java.util.List;

public class TripMovingAdapter extends RecyclerView.Adapter<TripMovingAdapter.MyViewHolder> {

    List<TripMovingDatum> tripMovingDataList;
    Context applicationContext;

    public TripMovingAdapter(Context applicationContext, List<TripMovingDatum> tripMovingDataList) {
        this.tripMovingDataList = tripMovingDataList;
        this.applicationContext = applicationContext;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same layout as the trip list, so the holder below looks up the same ids.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.trip_list_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // "KMPH" follows the speed with no space, so a speed of "40" renders as "Avg. Speed:
        // 40KMPH".
        String s_speed = "<b>Avg. Speed: </b> "+tripMovingDataList.get(position).getSpeed()+"KMPH";
        // Start and end lines use the same bold "Start:", "End:" and " on " pattern as the trip
        // list rows.
        String start_s = "<b>Start: </b> "+tripMovingDataList.get(position).getStartLocation()+"<b> on </b> "+tripMovingDataList.get(position).getStartDate();
        String end_s = "<b>End: </b> "+tripMovingDataList.get(position).getEndLocation()+"<b> on </b> "+tripMovingDataList.get(position).getEndDate();


        holder.avgSpeedTextView.setText(Html.fromHtml(s_speed));
        holder.startTextView.setText(Html.fromHtml(start_s));
        holder.endTextView.setText(Html.fromHtml(end_s));

        // Every row gets the same moving icon, applied as the view's background.
        holder.carTypeImageView.setBackgroundResource(R.drawable.moving_icon);
        // GONE removes these views from the layout, so they take no space; hiding them on every
        // bind keeps recycled rows consistent.
        holder.intervalTextView.setVisibility(View.GONE);
        holder.DistanceTextView.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // The row count follows the caller's list; an empty list shows no rows.
        return tripMovingDataList.size();
    }

    /**
     * Holder fields line up with the trip_list_layout ids, including the icon and row container.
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
