/*
 * Shows a list of distance-report periods, one row per VehicledistanceDatum with its start and end
 * dates. Each row also holds a vertical RecyclerView that lists that period's device data through
 * DiastanceChildreportAdapter. The adapter keeps the list reference it is given rather than a
 * copy. The child list is built at bind time, so each row's inner list follows whichever item is
 * bound to it.
 */
package app.georadius.geotrack.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.georadius.geotrack.R;
import app.georadius.geotrack.dao_class.VehicledistanceDatum;

import java.util.List;

public class DistancereportAdapter extends RecyclerView.Adapter<DistancereportAdapter.MyviewHolder> {

    List<VehicledistanceDatum> vehicledistanceDatumList;
    /**
     * Holds only the child adapter made by the latest bind. Each row keeps its own child adapter
     * through setAdapter, so this field is not tied to any one row.
     */
    DiastanceChildreportAdapter diastanceChildreportAdapter;
    /**
     * Used for the child layout manager and child adapter; rows themselves are inflated with the
     * parent's context.
     */
    Context applicationContext;

    public DistancereportAdapter(Context applicationContext, List<VehicledistanceDatum> vehicledistanceDatumList) {
        this.vehicledistanceDatumList = vehicledistanceDatumList;
        this.applicationContext = applicationContext;
    }


    @NonNull
    @Override
    public MyviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.distance_report_list_layout, parent, false);
        return new MyviewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyviewHolder holder, int position) {
        // Both labels put a fixed prefix before the date values and apply no formatting to them.
        holder.fromDateTextView.setText("From: " + vehicledistanceDatumList.get(position).getStartDate());
        holder.toDateTextView.setText("To: " + vehicledistanceDatumList.get(position).getEndDate());

        // A fresh LinearLayoutManager is made on each bind because a layout manager can belong to
        // only one RecyclerView.
        LinearLayoutManager manager = new LinearLayoutManager(applicationContext);
        holder.alertChildRecyclerView.setLayoutManager(manager);
        // The child adapter takes this row's getDeviceData() list directly. setAdapter replaces
        // whatever child list the recycled holder showed before.
        diastanceChildreportAdapter = new DiastanceChildreportAdapter(applicationContext, vehicledistanceDatumList.get(position).getDeviceData());
        holder.alertChildRecyclerView.setAdapter(diastanceChildreportAdapter);


    }

    @Override
    public int getItemCount() {
        // One row per list entry; an empty list shows no rows.
        return vehicledistanceDatumList.size();
    }

    public class MyviewHolder extends RecyclerView.ViewHolder {
        TextView fromDateTextView, toDateTextView;
        RecyclerView alertChildRecyclerView;

        public MyviewHolder(@NonNull View itemView) {
            super(itemView);

            fromDateTextView = itemView.findViewById(R.id.fromDateTextView);
            toDateTextView = itemView.findViewById(R.id.toDateTextView);
            alertChildRecyclerView = itemView.findViewById(R.id.alertChildRecyclerView);
        }
    }
}
