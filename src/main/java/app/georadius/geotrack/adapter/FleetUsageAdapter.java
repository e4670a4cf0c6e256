/*
 * Lists fleet usage per vehicle, one row per FleetDatum, showing its registration number and three
 * lines for idle, moving and stopped time. Each time line joins an hours value and a percentage
 * from the item into one string. The adapter does no arithmetic and keeps the list reference
 * passed in.
 */
package app.georadius.geotrack.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.georadius.geotrack.R;
import app.georadius.geotrack.dao_class.FleetDatum;

import java.util.List;

public class FleetUsageAdapter extends RecyclerView.Adapter<FleetUsageAdapter.MyViewHolder> {

    List<FleetDatum> fleetusageList;
    Context applicationContext;

    public FleetUsageAdapter(Context applicationContext, List<FleetDatum> fleetusageList) {
        this.applicationContext = applicationContext;
        this.fleetusageList = fleetusageList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fleet_report_list_layout, parent, false);
        return new MyViewHolder(v);

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Values are concatenated as returned, so an idling time of 2.5 with a share of 25 shows
        // as "2.5 Hrs | 25%". A null getter result would appear as the text "null".
        holder.idle_textView.setText(fleetusageList.get(position).getIdlingTime() + " Hrs | " + fleetusageList.get(position).getPerIdleTime() + "%");
        holder.moving_textView.setText(fleetusageList.get(position).getMovingTime() + " Hrs | " + fleetusageList.get(position).getPerMovingTime() + "%");
        holder.stopped_textView.setText(fleetusageList.get(position).getStoppageTime() + " Hrs | " + fleetusageList.get(position).getPerStoppageTime() + "%");
        // The registration number is shown as is, with no prefix or unit.
        holder.registrationTextView.setText(fleetusageList.get(position).getRegistrationNo());
    }

    @Override
    public int getItemCount() {
        // Row count equals the list size; an empty list shows no rows.
        return fleetusageList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * These views are looked up once per inflated row in the constructor, so binding only sets
         * text.
         */
        TextView registrationTextView, idle_textView, moving_textView, stopped_textView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            registrationTextView = itemView.findViewById(R.id.registrationTextView);

            idle_textView = itemView.findViewById(R.id.idle_textView);
            moving_textView = itemView.findViewById(R.id.moving_textView);
            stopped_textView = itemView.findViewById(R.id.stopped_textView);
        }
    }
}
