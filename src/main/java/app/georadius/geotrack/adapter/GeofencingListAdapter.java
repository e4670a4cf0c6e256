/*
 * Lists geofences, one row per GeofenceListData, showing vehicle registration, date range,
 * geofence name and a check-type label. Tapping a row opens ShowGeofenceActivity for it. The
 * adapter holds the ShowGeofencingListActivity itself rather than a plain Context because it
 * starts the next activity from it. The geofence id is passed to that screen as an Intent extra
 * under the key "geofencing_deviceId".
 */
package app.georadius.geotrack.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.georadius.geotrack.R;
import app.georadius.geotrack.activity.geofencing.ShowGeofenceActivity;
import app.georadius.geotrack.activity.geofencing.ShowGeofencingListActivity;
import app.georadius.geotrack.dao_class.GeofenceListData;

import java.util.List;

public class GeofencingListAdapter extends RecyclerView.Adapter<GeofencingListAdapter.MyViewHolder> {
    ShowGeofencingListActivity activity;
    List<GeofenceListData> geofenceListDataList;

    public GeofencingListAdapter(ShowGeofencingListActivity activity, List<GeofenceListData> geofenceListDataList) {
        this.activity = activity;
        this.geofenceListDataList = geofenceListDataList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.geofencing_list_layout, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int positon) {
        holder.vehicle_textView.setText(geofenceListDataList.get(positon).getRegistrationNo());
        // A trailing space is appended to both dates, which also turns a null date into the text
        // "null ".
        holder.fromDateTextView.setText(geofenceListDataList.get(positon).getStartDate() + " ");
        holder.toDateTextView.setText(geofenceListDataList.get(positon).getEndDate() + " ");
        holder.geofenceNametextView.setText(geofenceListDataList.get(positon).getGeofenceName());


        // The check type is a string code mapped to a label: "0" shows "IN", "1" shows "OUT" and
        // "2" shows "IN & OUT". These are three separate if statements, but because the codes
        // differ, at most one can match. For any other code, no setText call runs here.
        if (geofenceListDataList.get(positon).getCheckType().equalsIgnoreCase("2")) {
            holder.checkTypeTextView.setText("IN & OUT");
        }
        if (geofenceListDataList.get(positon).getCheckType().equalsIgnoreCase("1")) {
            holder.checkTypeTextView.setText("OUT");
        }
        if (geofenceListDataList.get(positon).getCheckType().equalsIgnoreCase("0")) {
            holder.checkTypeTextView.setText("IN");
        }

        // A new listener is set on every bind, replacing the one from the holder's earlier
        // position.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(activity, ShowGeofenceActivity.class);
                // The id is read from the list only when the row is tapped, using the position
                // this bind received. The extra therefore names whichever entry sits at that index
                // at tap time.
                in.putExtra("geofencing_deviceId", geofenceListDataList.get(positon).getGeofenceId());
                activity.startActivity(in);
            }
        });

    }

    @Override
    public int getItemCount() {
        return geofenceListDataList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView vehicle_textView, fromDateTextView, toDateTextView, geofenceNametextView, checkTypeTextView, viewMapTextView;
        LinearLayout mainLayout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            vehicle_textView = itemView.findViewById(R.id.vehicle_textView);
            checkTypeTextView = itemView.findViewById(R.id.checkTypeTextView);
            toDateTextView = itemView.findViewById(R.id.toDateTextView);
            fromDateTextView = itemView.findViewById(R.id.fromDateTextView);
            geofenceNametextView = itemView.findViewById(R.id.geofenceNametextView);
            mainLayout = itemView.findViewById(R.id.mainLayout);
        }
    }
}
