/*
 * Lists fuel log entries, one row per FuelDatum, showing the fuel level together with the start of
 * its log period, and the distance. The level line is built as HTML so that the word "on" renders
 * bold. The distance line is plain text.
 */
package app.georadius.geotrack.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.georadius.geotrack.R;
import app.georadius.geotrack.dao_class.FuelDatum;

import java.util.List;

public class FuelAdapter extends RecyclerView.Adapter<FuelAdapter.MyViewPage> {
    Context applicationContext;
    List<FuelDatum> fuelUsageList;

    public FuelAdapter(Context applicationContext, List<FuelDatum> fuelUsageList) {
        this.applicationContext = applicationContext;
        this.fuelUsageList = fuelUsageList;
    }

    @NonNull
    @Override
    public MyViewPage onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fuel_report_list_layout, parent, false);
        return new MyViewPage(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewPage holder, int position) {
        // For a level of 40 the string is "40%<b> on </b> " followed by the log start and " Hrs".
        // Html.fromHtml turns the b tags into bold spans; any markup characters inside the values
        // are parsed as HTML too.
        String str_fuel = fuelUsageList.get(position).getFuelLevel() + "%" + "<b> on </b> " + fuelUsageList.get(position).getLogDateStart() + " Hrs";
        holder.fuel_level_textView.setText(Html.fromHtml(str_fuel));
        // No space is placed before the unit, so a distance of 12 shows as "12Km".
        holder.distance_textView.setText(fuelUsageList.get(position).getDistance() + "Km");
    }

    @Override
    public int getItemCount() {
        return fuelUsageList.size();
    }

    /**
     * Holds the two text views, found once per inflated row.
     */
    public class MyViewPage extends RecyclerView.ViewHolder {
        TextView distance_textView, fuel_level_textView;

        public MyViewPage(@NonNull View itemView) {
            super(itemView);
            distance_textView = itemView.findViewById(R.id.distance_textView);
            fuel_level_textView = itemView.findViewById(R.id.fuel_level_textView);
        }
    }
}
