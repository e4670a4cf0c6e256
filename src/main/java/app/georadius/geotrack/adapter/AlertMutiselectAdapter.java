/*
 * Lists alert types as checkable rows for multiple selection, and reports taps to an
 * OnSelectVehicleListener instead of changing the data itself. Each bind sets the row's name and
 * checkbox from the matching AlertData. A checkbox click sends the row position, plus the opposite
 * of the stored selection, to onSelectAlertType. The checkbox only shows a lasting new state after
 * that AlertData is changed and the row is bound again, because every bind resets the checkbox
 * from the model.
 */
package app.georadius.geotrack.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.georadius.geotrack.R;
import app.georadius.geotrack.callBack.OnSelectVehicleListener;
import app.georadius.geotrack.dao_class.AlertData;

import java.util.List;

public class AlertMutiselectAdapter extends RecyclerView.Adapter<AlertMutiselectAdapter.MyViewHolder> {

    /**
     * Backing list, read by position on every bind and held by reference, so changes the listener
     * makes to these objects appear on the next rebind.
     */
    List<AlertData> alertDataList;
    Context applicationContext;
    OnSelectVehicleListener onSelectVehicleListener;

    public AlertMutiselectAdapter(Context applicationContext, List<AlertData> alertDataList, OnSelectVehicleListener onSelectVehicleListener, String multichoose) {

        this.applicationContext = applicationContext;
        this.alertDataList = alertDataList;
        this.onSelectVehicleListener = onSelectVehicleListener;
    }

    @Override
    public AlertMutiselectAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.multiselect_list_layout, parent, false);
        return new AlertMutiselectAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final AlertMutiselectAdapter.MyViewHolder holder, final int position) {
        holder.vehical_nameTextView.setText(alertDataList.get(position).getAlertTypeName());

        // The check state is set in both branches because view holders are recycled and may still
        // carry a previous row's check state.
        if(alertDataList.get(position).getSelectVehicle()){
            holder.selectVehicleCheckbox.setChecked(true);
        }
        else{
            holder.selectVehicleCheckbox.setChecked(false);
        }
        // The listener captures the position given at bind time and reads the selection only when
        // clicked; for example, a row stored as selected sends (position, false) and an unselected
        // one sends (position, true).
        holder.selectVehicleCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(alertDataList.get(position).getSelectVehicle()){
                    onSelectVehicleListener.onSelectAlertType(position,false);
                }
                else{
                    onSelectVehicleListener.onSelectAlertType(position,true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return alertDataList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView vehical_nameTextView;
        CheckBox selectVehicleCheckbox;
        public MyViewHolder(View itemView) {
            super(itemView);
              vehical_nameTextView=itemView.findViewById(R.id.vehical_nameTextView);
             selectVehicleCheckbox=itemView.findViewById(R.id.selectVehicleCheckbox);
        }
    }
}
