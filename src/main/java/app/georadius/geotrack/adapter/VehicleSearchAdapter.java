/*
 * Lists vehicles by registration number so the user can pick one, with a search box that narrows
 * the rows. A tap on a row's layout sends the row index, device id and registration number to
 * OnDeviceSelectedListener.selectRenewLicenseDevice. Each constructor takes one report activity
 * type as that listener. The displayed list is the caller's own list; a copy made at construction
 * is the full set that filter rebuilds from.
 */
package app.georadius.geotrack.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.georadius.geotrack.R;
import app.georadius.geotrack.activity.CameraReportActivity;
import app.georadius.geotrack.activity.FuelReportActivity;
import app.georadius.geotrack.activity.MapHistoryReport;
import app.georadius.geotrack.activity.TripReportActivity;
import app.georadius.geotrack.callBack.OnDeviceSelectedListener;
import app.georadius.geotrack.dao_class.ReturnJson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VehicleSearchAdapter extends RecyclerView.Adapter<VehicleSearchAdapter.MyViewHolder> {
    /**
     * The caller's list, shared rather than copied; filter clears and refills it in place, so the
     * caller sees the filtered rows.
     */
    List<ReturnJson> vehicelRegistrationNoList;
    Context applicationContext;
    OnDeviceSelectedListener onDeviceSelectedListener;
    /**
     * Set only by the TripReportActivity constructor; it is the same object as the listener there.
     */
    TripReportActivity tripReportActivity;
    /**
     * Full set captured at construction, read but never changed by filter.
     */
    List<ReturnJson> filtervehicelRegistrationNoList;

    /**
     * Stores the activity and then uses that same reference as the listener, which compiles
     * because TripReportActivity implements OnDeviceSelectedListener.
     */
    public VehicleSearchAdapter(Context applicationContext, List<ReturnJson> vehicelRegistrationNoList, TripReportActivity tripReportActivity) {
        this.applicationContext = applicationContext;
        this.vehicelRegistrationNoList = vehicelRegistrationNoList;
        this.tripReportActivity = tripReportActivity;
        onDeviceSelectedListener = this.tripReportActivity;

        filtervehicelRegistrationNoList = new ArrayList<>();
        filtervehicelRegistrationNoList.addAll(vehicelRegistrationNoList);
    }

    /**
     * Same setup with a MapHistoryReport as the listener; tripReportActivity stays null.
     */
    public VehicleSearchAdapter(Context applicationContext, List<ReturnJson> vehicelRegistrationNoList, MapHistoryReport onDeviceSelectedListener) {
        this.applicationContext = applicationContext;
        this.vehicelRegistrationNoList = vehicelRegistrationNoList;
        this.onDeviceSelectedListener = onDeviceSelectedListener;

        filtervehicelRegistrationNoList = new ArrayList<>();
        filtervehicelRegistrationNoList.addAll(this.vehicelRegistrationNoList);

    }

    public VehicleSearchAdapter(Context applicationContext, List<ReturnJson> vehicelRegistrationNoList, FuelReportActivity onDeviceSelectedListener) {
        this.applicationContext = applicationContext;
        this.vehicelRegistrationNoList = vehicelRegistrationNoList;
        this.onDeviceSelectedListener = onDeviceSelectedListener;

        filtervehicelRegistrationNoList = new ArrayList<>();
        filtervehicelRegistrationNoList.addAll(this.vehicelRegistrationNoList);

    }

    public VehicleSearchAdapter(Context applicationContext, List<ReturnJson> vehicelRegistrationNoList, CameraReportActivity onDeviceSelectedListener) {
        this.applicationContext = applicationContext;
        this.vehicelRegistrationNoList = vehicelRegistrationNoList;
        this.onDeviceSelectedListener = onDeviceSelectedListener;

        filtervehicelRegistrationNoList = new ArrayList<>();
        filtervehicelRegistrationNoList.addAll(this.vehicelRegistrationNoList);

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.renewlicense_list_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Reads from the displayed list, so after filtering, position counts only the matching
        // rows.
        holder.vehicleNameTextView.setText(vehicelRegistrationNoList.get(position).getRegistrationNo());
        holder.selectVehicleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads device id and registration number from the list when tapped, using the
                // bound position. The listener gets values from the row as it stood at bind time,
                // not an index it must look up.
                onDeviceSelectedListener.selectRenewLicenseDevice(position, vehicelRegistrationNoList.get(position).getDeviceId(), vehicelRegistrationNoList.get(position).getRegistrationNo());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Tracks the displayed list, so the count shrinks while a search is active.
        return vehicelRegistrationNoList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView vehicleNameTextView;
        LinearLayout selectVehicleLayout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            vehicleNameTextView = itemView.findViewById(R.id.vehicleNameTextView);
            selectVehicleLayout = itemView.findViewById(R.id.selectVehicleLayout);

        }
    }

    /**
     * Lower-cases the query and each registration number with the default locale, then keeps
     * substring matches. For example, "12" against KA12 and MH34 keeps only KA12.
     */
    public void filter(String s) {
        s = s.toLowerCase(Locale.getDefault());
        vehicelRegistrationNoList.clear();
        // An empty query brings back every vehicle from the snapshot.
        if (s.length() == 0) {
            vehicelRegistrationNoList.addAll(filtervehicelRegistrationNoList);
        } else {
            for (ReturnJson obj : filtervehicelRegistrationNoList) {
                if (obj.getRegistrationNo().toLowerCase(Locale.getDefault()).contains(s)) {
                    vehicelRegistrationNoList.add(obj);
                }
            }
        }
        // Whole-list refresh, because any rows may have been removed or restored.
        notifyDataSetChanged();
    }
}
