/*
 * Shows per-device distance report rows, each with the registration number, average speed and
 * total distance taken from a DeviceDatum.
 */
package app.georadius.geotrack.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.georadius.geotrack.R;
import app.georadius.geotrack.dao_class.DeviceDatum;

import java.util.List;

public class DiastanceChildreportAdapter extends RecyclerView.Adapter<DiastanceChildreportAdapter.MyViewHplder> {

    /**
     * Held by reference. The adapter never notifies itself, so whoever changes this list must call
     * a notify method for the rows to update.
     */
    List<DeviceDatum> deviceData;
    Context applicationContext;

    public DiastanceChildreportAdapter(Context applicationContext, List<DeviceDatum> deviceData) {
        this.applicationContext = applicationContext;
        this.deviceData = deviceData;
    }

    @Override
    public DiastanceChildreportAdapter.MyViewHplder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.alert_distance_child_list_layout, parent, false);
        return new DiastanceChildreportAdapter.MyViewHplder(itemView);
    }

    @Override
    public void onBindViewHolder(final DiastanceChildreportAdapter.MyViewHplder holder, final int position) {

         // Speed and distance go straight to setText, so they appear as the DeviceDatum holds
         // them, with no unit or formatting added here.
         holder.avgSpeedTextView.setText(deviceData.get(position).getSpeed());
         holder.distanceTextView.setText(deviceData.get(position).getTotalDistance());
         holder.registrationNoTextView.setText(deviceData.get(position).getRegistrationNo());

    }

    @Override
    public int getItemCount() {
        return deviceData.size();
    }

    /**
     * Caches the three text views once per inflated row, so binds only set text.
     */
    public class MyViewHplder extends RecyclerView.ViewHolder {
        TextView avgSpeedTextView,distanceTextView,registrationNoTextView;

        public MyViewHplder(View itemView) {
            super(itemView);
            avgSpeedTextView=itemView.findViewById(R.id.avgSpeedTextView);
            distanceTextView=itemView.findViewById(R.id.distanceTextView);
            registrationNoTextView=itemView.findViewById(R.id.registrationNoTextView);
        }
    }
}
