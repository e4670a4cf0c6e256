/*
 * Shows a list of nearby vehicles, one row per NearestVehicleData item, each row giving the
 * registration number, the travel time with the distance in brackets, the driver name and the
 * driver phone. The adapter keeps the caller's list by reference, so the caller must change that
 * list and notify the adapter for the rows to update.
 */
package app.georadius.geotrack.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.georadius.geotrack.R;
import app.georadius.geotrack.dao_class.NearestVehicleData;

import java.util.List;

public class NearestVehicleAdapter extends RecyclerView.Adapter<NearestVehicleAdapter.MyViewHolder> {
    Context applicationContext;
    List<NearestVehicleData> nearestVehicleData;


    public NearestVehicleAdapter(Context applicationContext, List<NearestVehicleData> nearestVehicleData) {
        this.applicationContext = applicationContext;
        this.nearestVehicleData = nearestVehicleData;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.nearest_vehicle_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(NearestVehicleAdapter.MyViewHolder holder, final int position) {

            holder.tvRegistrationNo.setText(nearestVehicleData.get(position).getRegistrationNo());
            // Time and distance are joined into one label: a time of "5 min" and a distance of "2
            // km" give "5 min (2 km)".
            holder.tvDuration.setText(nearestVehicleData.get(position).getTimeDuration()+" ("+nearestVehicleData.get(position).getDistance() +")");
            // A null driver name or phone shows "N/A"; an empty string is shown as it is, leaving
            // the field blank.
            if (nearestVehicleData.get(position).getDriver_name() != null)holder.tvDriverName.setText(nearestVehicleData.get(position).getDriver_name());
            else holder.tvDriverName.setText("N/A");
            if (nearestVehicleData.get(position).getDriver_phone_number() != null)holder.tvPhone.setText(nearestVehicleData.get(position).getDriver_phone_number());
            else holder.tvPhone.setText("N/A");
    }

    @Override
    public int getItemCount() {
        return nearestVehicleData.size();
    }

    public  class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * These views are looked up once when the row is inflated, then reused each time
         * RecyclerView rebinds this holder to another position.
         */
        TextView  tvRegistrationNo, tvPhone, tvDuration, tvDriverName;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvRegistrationNo = itemView.findViewById(R.id.tvRegistrationNo);
            tvDuration = itemView.findViewById(R.id.tvDuration);
            tvDriverName = itemView.findViewById(R.id.tvDriverName);
            tvPhone = itemView.findViewById(R.id.tvPhone);
        }
    }
}
