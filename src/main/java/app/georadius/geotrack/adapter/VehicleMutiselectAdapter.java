/*
 * Shows vehicles as rows, each with a registration number and a checkbox, and narrows the rows as
 * the user types. The displayed list is the caller's own list, and a private copy taken at
 * construction holds the full set; filter rebuilds the displayed list from that copy. Ticking a
 * box changes no data here. It sends the row index and the opposite of the row's getSelectVehicle
 * flag to the OnSelectVehicleListener, and each bind sets the box from that flag.
 */
package app.georadius.geotrack.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.georadius.geotrack.R;
import app.georadius.geotrack.activity.AddMaintenanaceRecordActivity;
import app.georadius.geotrack.activity.VehicleMaintenanceActivity;
import app.georadius.geotrack.callBack.OnSelectVehicleListener;
import app.georadius.geotrack.dao_class.ReturnJson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VehicleMutiselectAdapter extends RecyclerView.Adapter<VehicleMutiselectAdapter.MyViewHolder> {
    Context applicationContext;
    /**
     * The caller's list itself, not a copy: rows are drawn from it, and filter clears and refills
     * it, so the caller's list holds the filtered contents too.
     */
    private List<ReturnJson> vehicleList;
    private OnSelectVehicleListener onSelectVehicleListener;
    /**
     * Snapshot of every vehicle at construction; filter only reads it, so vehicles added to the
     * caller's list later are not in it and are dropped by the next filter call.
     */
    private List<ReturnJson> filterVehicleList;

    /**
     * The size check only skips addAll on an empty list; either way the snapshot starts equal to
     * the list.
     */
    public VehicleMutiselectAdapter(Context applicationContext, List<ReturnJson> vehicleList, OnSelectVehicleListener onSelectVehicleListener) {
        this.applicationContext = applicationContext;
        this.vehicleList = vehicleList;
        this.onSelectVehicleListener = onSelectVehicleListener;

        filterVehicleList = new ArrayList<>();
        if (vehicleList.size() > 0) {
            filterVehicleList.addAll(vehicleList);
        }
    }

    /**
     * Builds the same state as the three-argument constructor: the list is shared and its contents
     * are copied into the snapshot.
     */
    public VehicleMutiselectAdapter(Context applicationContext, List<ReturnJson> vehicleList, OnSelectVehicleListener onSelectVehicleListener, String s) {
        this.applicationContext = applicationContext;
        this.vehicleList = vehicleList;
        this.onSelectVehicleListener = onSelectVehicleListener;

        filterVehicleList = new ArrayList<>();

        filterVehicleList.addAll(vehicleList);

    }

    public VehicleMutiselectAdapter(Context applicationContext, List<ReturnJson> vehicleList, OnSelectVehicleListener onSelectVehicleListener, String s, String s1) {
        this.applicationContext = applicationContext;
        this.vehicleList = vehicleList;
        this.onSelectVehicleListener = onSelectVehicleListener;

        filterVehicleList = new ArrayList<>();

        filterVehicleList.addAll(vehicleList);

    }

    public VehicleMutiselectAdapter(Context applicationContext, List<ReturnJson> vehicleList, OnSelectVehicleListener onSelectVehicleListener, String s, String s1, String s2) {
        this.applicationContext = applicationContext;
        this.vehicleList = vehicleList;
        this.onSelectVehicleListener = onSelectVehicleListener;

        filterVehicleList = new ArrayList<>();

        filterVehicleList.addAll(vehicleList);

    }

    public VehicleMutiselectAdapter(Context applicationContext, List<ReturnJson> vehicleList, OnSelectVehicleListener onSelectVehicleListener, String s, String s1, String s2, String s3) {
        this.applicationContext = applicationContext;
        this.vehicleList = vehicleList;
        this.onSelectVehicleListener = onSelectVehicleListener;

        filterVehicleList = new ArrayList<>();

        filterVehicleList.addAll(vehicleList);

    }

    /**
     * Takes the activity directly as the listener; the assignment compiles because that activity
     * type is an OnSelectVehicleListener.
     */
    public VehicleMutiselectAdapter(Context applicationContext, ArrayList<ReturnJson> vehicleList, AddMaintenanaceRecordActivity onSelectVehicleListener, String s) {
        this.applicationContext = applicationContext;
        this.vehicleList = vehicleList;
        this.onSelectVehicleListener = onSelectVehicleListener;

        filterVehicleList = new ArrayList<>();

        filterVehicleList.addAll(vehicleList);

    }

    public VehicleMutiselectAdapter(Context applicationContext, ArrayList<ReturnJson> vehicleList, VehicleMaintenanceActivity onSelectVehicleListener, String s) {
        this.applicationContext = applicationContext;
        this.vehicleList = vehicleList;
        this.onSelectVehicleListener = onSelectVehicleListener;

        filterVehicleList = new ArrayList<>();

        filterVehicleList.addAll(vehicleList);

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.multiselect_list_layout, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        // Indexes into the displayed list, so after filtering, position refers to the filtered
        // rows, not the original order.
        holder.vehical_nameTextView.setText(vehicleList.get(position).getRegistrationNo());

        // Sets the box in both branches, because a recycled holder may still show the previous
        // row's tick.
        if (vehicleList.get(position).getSelectVehicle()) {
            holder.selectVehicleCheckbox.setChecked(true);
        } else {
            holder.selectVehicleCheckbox.setChecked(false);
        }

        // Captures the bound position. For a ticked row (flag true) the click sends false,
        // otherwise true; the listener must resolve the index against this same displayed list.
        holder.selectVehicleCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (vehicleList.get(position).getSelectVehicle()) {
                    onSelectVehicleListener.onSelectVehicle(position, false);
                } else {
                    onSelectVehicleListener.onSelectVehicle(position, true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Follows the displayed list, so the count drops after filtering.
        return vehicleList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView vehical_nameTextView;
        CheckBox selectVehicleCheckbox;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            vehical_nameTextView = itemView.findViewById(R.id.vehical_nameTextView);
            selectVehicleCheckbox = itemView.findViewById(R.id.selectVehicleCheckbox);
        }
    }

    /**
     * Case-insensitive substring match on registration number. For example, "ab" against AB12 and
     * XY34 keeps only AB12.
     */
    public void filter(String s) {
        // Both sides are lower-cased with the default locale so they compare alike; a null
        // argument throws here.
        s = s.toLowerCase(Locale.getDefault());
        vehicleList.clear();
        // An empty query restores every vehicle from the snapshot.
        if (s.length() == 0) {
            vehicleList.addAll(filterVehicleList);
        } else {
            for (ReturnJson obj : filterVehicleList) {
                if (obj.getRegistrationNo().toLowerCase(Locale.getDefault()).contains(s)) {
                    vehicleList.add(obj);
                }
            }
        }
        // Full refresh, since rows may have been removed or restored anywhere in the list.
        notifyDataSetChanged();
    }
}
