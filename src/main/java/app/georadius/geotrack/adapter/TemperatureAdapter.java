/*
 * Shows temperature readings in a RecyclerView, one temperature row per element of the list given
 * to the constructor. The holder finds the location, temperature and time views once. Binding then
 * copies the matching values of the element at that position into them.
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
import app.georadius.geotrack.dao_class.TemperatureDatum;

import java.util.List;

public class TemperatureAdapter extends RecyclerView.Adapter<TemperatureAdapter.MyViewHolder> {

    List<TemperatureDatum> temperatureDataList;
    Context applicationContext;

    public TemperatureAdapter(Context applicationContext,List<TemperatureDatum> temperatureDataList) {
        this.applicationContext = applicationContext;
        this.temperatureDataList = temperatureDataList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.temperature_list_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.location_textView.setText(temperatureDataList.get(position).getLocation());
        // The temperature is shown just as the getter returns it, with no unit or formatting added
        // here.
        holder.temperature_textView.setText(temperatureDataList.get(position).getTemperature());
        // The time column shows the log start time; no end time is displayed.
        holder.time_textView.setText(temperatureDataList.get(position).getLogDateStart());
    }

    @Override
    public int getItemCount() {
        // The row count follows the caller's list, so an empty list shows no rows.
        return temperatureDataList.size();
    }

    /**
     * Holder fields line up with the ids in temperature_list_layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView location_textView,temperature_textView,time_textView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            location_textView = itemView.findViewById(R.id.location_textView);
            temperature_textView = itemView.findViewById(R.id.temperature_textView);
            time_textView = itemView.findViewById(R.id.time_textView);

        }
    }
}
