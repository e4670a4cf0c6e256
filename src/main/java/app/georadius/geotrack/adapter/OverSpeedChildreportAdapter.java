/*
 * Lists the overspeed entries of one vehicle as the inner list of an overspeed report row, each
 * row showing the recorded speed and a line made of the location name and the start time.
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
import app.georadius.geotrack.dao_class.OverspeedDatum_;

import java.util.List;

public class OverSpeedChildreportAdapter extends RecyclerView.Adapter<OverSpeedChildreportAdapter.MyViewHolder> {
    Context applicationContext;
    /**
     * This is the same list the outer row got from getOverspeedData, read directly without a copy.
     */
    List<OverspeedDatum_> overspeedData;

    public OverSpeedChildreportAdapter(Context applicationContext, List<OverspeedDatum_> overspeedData) {
        this.applicationContext = applicationContext;
        this.overspeedData = overspeedData;
    }

    @NonNull
    @Override
    public OverSpeedChildreportAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.alert_overspeed_child_list_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull OverSpeedChildreportAdapter.MyViewHolder holder, int position) {
        holder.speed_textView.setText(overspeedData.get(position).getSpeed());
        // Location and start time are joined into a single line with " 0n " between them, so a
        // null location or time shows as the text "null".
        holder.location_textView.setText(overspeedData.get(position).getLocationName() + " 0n "+
        overspeedData.get(position).getLogDateStart());
    }

    @Override
    public int getItemCount() {
        // Zero entries give zero rows; the outer adapter shows its own no-data text in that case.
        return overspeedData.size();
    }

    public  class MyViewHolder extends RecyclerView.ViewHolder{
        TextView location_textView,speed_textView;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            location_textView = itemView.findViewById(R.id.location_textView);
            speed_textView = itemView.findViewById(R.id.speed_textView);
        }
    }
}
