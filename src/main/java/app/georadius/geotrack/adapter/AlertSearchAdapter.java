/*
 * Shows alert search results grouped by vehicle: each outer row holds a registration number and a
 * nested RecyclerView listing that vehicle's AlertchildDatum entries through
 * AlertSearchChildAdapter. On every bind the row gets a fresh LinearLayoutManager and a fresh
 * child adapter over that datum's child list. A no-data label is shown only when the child list is
 * empty.
 */
package app.georadius.geotrack.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.georadius.geotrack.R;
import app.georadius.geotrack.dao_class.AlertDatum;

import java.util.List;

public class AlertSearchAdapter extends RecyclerView.Adapter<AlertSearchAdapter.MyViewHolder> {

    List<AlertDatum> searchAlertDataList;
    Context applicationContext;
    /**
     * Reassigned on every bind, so it refers only to the child adapter of the most recently bound
     * row.
     */
    AlertSearchChildAdapter  alertSearchChildAdapter;
    public AlertSearchAdapter(Context applicationContext,List<AlertDatum> searchAlertDataList) {

        this.applicationContext = applicationContext;
        this.searchAlertDataList = searchAlertDataList;

    }

    @Override
    public AlertSearchAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.alert_list_layout, parent, false);
        return new AlertSearchAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final AlertSearchAdapter.MyViewHolder holder, final int position) {


       holder.registrationTextView.setText(searchAlertDataList.get(position).getRegistrationNo());
        // A new layout manager per bind keeps each nested list vertical and independent of
        // whichever row the recycled holder showed before.
        LinearLayoutManager manager = new LinearLayoutManager(applicationContext);
        holder.alertChildRecyclerView.setLayoutManager(manager);

        // An empty child list still gets an adapter, so the nested list renders zero items while
        // the label shows. A non-empty list hides the label with GONE so it takes no space in the
        // row.
        if(searchAlertDataList.get(position).getAlertchildData().size()==0){
            holder.no_dataTextView.setVisibility(View.VISIBLE);
            alertSearchChildAdapter = new AlertSearchChildAdapter(applicationContext, searchAlertDataList.get(position).getAlertchildData());
            holder.alertChildRecyclerView.setAdapter(alertSearchChildAdapter);
        }
        else{
            holder.no_dataTextView.setVisibility(View.GONE);
            alertSearchChildAdapter = new AlertSearchChildAdapter(applicationContext, searchAlertDataList.get(position).getAlertchildData());
            holder.alertChildRecyclerView.setAdapter(alertSearchChildAdapter);
        }

    }

    @Override
    public int getItemCount() {
        return searchAlertDataList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView registrationTextView,no_dataTextView;
        RecyclerView alertChildRecyclerView;

        public MyViewHolder(View itemView) {
            super(itemView);
            registrationTextView=itemView.findViewById(R.id.registrationTextView);
            no_dataTextView=itemView.findViewById(R.id.no_dataTextView);
            alertChildRecyclerView=itemView.findViewById(R.id.alertChildRecyclerView);
        }
    }

}
