/*
 * Renders one alert per row inside a vehicle's nested list, showing the alert type name, location
 * and time from each AlertchildDatum.
 */
package app.georadius.geotrack.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.georadius.geotrack.R;
import app.georadius.geotrack.dao_class.AlertchildDatum;

import java.util.List;

public class AlertSearchChildAdapter  extends RecyclerView.Adapter<AlertSearchChildAdapter.MyViewHolder> {

    List<AlertchildDatum> alertchildData;
    Context applicationContext;

    /**
     * Holds the given list directly; both the item count and binding read it, so it must not be
     * null.
     */
    public AlertSearchChildAdapter(Context applicationContext, List<AlertchildDatum> alertchildData) {

        this.applicationContext = applicationContext;
        this.alertchildData = alertchildData;

    }

    @Override
    public AlertSearchChildAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.alert_child_list_layout, parent, false);
        return new AlertSearchChildAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final AlertSearchChildAdapter.MyViewHolder holder, final int position) {

        // All three values are set on every bind, so a recycled row never keeps text from an
        // earlier alert.
        holder.alert_textView.setText(alertchildData.get(position).getAlertTypeName());
        holder.location_textView.setText(alertchildData.get(position).getAlertLocation());
        holder.time_textView.setText(alertchildData.get(position).getAlertTime());
    }

    @Override
    public int getItemCount() {
        return alertchildData.size();
    }

    /**
     * Looks up the three text views once per inflated row, so later binds do not search the layout
     * again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView alert_textView,location_textView,time_textView;

        public MyViewHolder(View itemView) {
            super(itemView);
            alert_textView=itemView.findViewById(R.id.alert_textView);
            location_textView=itemView.findViewById(R.id.location_textView);
            time_textView=itemView.findViewById(R.id.time_textView);

        }
    }
}
