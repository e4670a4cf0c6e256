/*
 * Builds an overspeed report grouped by vehicle: each outer row shows a registration number and
 * hosts its own RecyclerView that lists that vehicle's overspeed entries through
 * OverSpeedChildreportAdapter. Each bind gives the inner list a fresh LinearLayoutManager and a
 * fresh child adapter over the vehicle's getOverspeedData list.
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
import app.georadius.geotrack.dao_class.ParentDatum;

import java.util.List;

public class OverSpeedAdapter extends RecyclerView.Adapter<OverSpeedAdapter.MyViewHolder> {
    Context applicationContext;
    List<ParentDatum> overspeedDatumList;
    /**
     * Holds only the child adapter made by the latest bind; each row's inner RecyclerView keeps
     * its own adapter, so this field does not refer to any particular row.
     */
    OverSpeedChildreportAdapter overSpeedChildreportAdapter;

    public OverSpeedAdapter(Context applicationContext, List<ParentDatum> overspeedDatumList) {
        this.applicationContext = applicationContext;
        this.overspeedDatumList = overspeedDatumList;
    }

    @NonNull
    @Override
    public OverSpeedAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.overspeed_report_list_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull OverSpeedAdapter.MyViewHolder holder, int position) {
        holder.overSpeedTextView.setText(overspeedDatumList.get(position).getRegistrationNo());
        // A RecyclerView draws nothing without a layout manager, so one is set before the adapter
        // on every bind.
        LinearLayoutManager manager = new LinearLayoutManager(applicationContext);
        holder.overSpeedChildRecyclerView.setLayoutManager(manager);

        // An empty entry list shows the no-data text; the child adapter is still attached with
        // zero rows, so a recycled row drops the entries of the vehicle it showed before.
        if(overspeedDatumList.get(position).getOverspeedData().size()==0){
            holder.no_dataTextView.setVisibility(View.VISIBLE);
            overSpeedChildreportAdapter = new OverSpeedChildreportAdapter(applicationContext, overspeedDatumList.get(position).getOverspeedData());
            holder.overSpeedChildRecyclerView.setAdapter(overSpeedChildreportAdapter);
        }else {
            // With entries present the no-data text is hidden, since a recycled holder may have
            // made it visible for an earlier empty vehicle.
            holder.no_dataTextView.setVisibility(View.GONE);
            overSpeedChildreportAdapter = new OverSpeedChildreportAdapter(applicationContext, overspeedDatumList.get(position).getOverspeedData());
            holder.overSpeedChildRecyclerView.setAdapter(overSpeedChildreportAdapter);
        }
    }

    @Override
    public int getItemCount() {
        return overspeedDatumList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView overSpeedTextView, no_dataTextView;
        RecyclerView overSpeedChildRecyclerView;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            overSpeedTextView = itemView.findViewById(R.id.overSpeedTextView);
            no_dataTextView = itemView.findViewById(R.id.no_dataTextView);
            overSpeedChildRecyclerView = itemView.findViewById(R.id.overSpeedChildRecyclerView);

        }
    }
}
