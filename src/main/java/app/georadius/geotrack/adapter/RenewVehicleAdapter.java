/*
 * Lists accounts by email for license renewal and supports filtering them by a search text. The
 * visible list is the caller's own list, which filter clears and refills from a copy taken at
 * construction, so the caller's list changes as the user types. A tap on a row passes its
 * position, user id and email to the RenewLicenseActivity, which serves as the
 * OnDeviceSelectedListener.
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
import app.georadius.geotrack.activity.RenewLicenseActivity;
import app.georadius.geotrack.callBack.OnDeviceSelectedListener;
import app.georadius.geotrack.dao_class.UserGroupSearch;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RenewVehicleAdapter extends RecyclerView.Adapter<RenewVehicleAdapter.MyViewHolder> {
    Context applicationContext;
    List<UserGroupSearch> userGroupSearchList;
    /**
     * A full snapshot taken once in the constructor; entries added to the caller's list later are
     * not in it and drop out at the next filter call.
     */
    List<UserGroupSearch> filteruserGroupSearchList;
    OnDeviceSelectedListener onDeviceSelectedListener;
    RenewLicenseActivity renewLicenseActivity;

    public RenewVehicleAdapter(Context applicationContext, List<UserGroupSearch> userGroupSearchList, RenewLicenseActivity renewLicenseActivity ) {
        this.applicationContext = applicationContext;
        this.userGroupSearchList = userGroupSearchList;
        this.renewLicenseActivity=renewLicenseActivity;
        // The same activity object fills both fields, so it must implement
        // OnDeviceSelectedListener.
        this.onDeviceSelectedListener=renewLicenseActivity;
        filteruserGroupSearchList = new ArrayList<>();
        this.filteruserGroupSearchList.addAll(this.userGroupSearchList);
    }

    @NonNull
    @Override
    public RenewVehicleAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.renewlicense_list_layout, parent, false);
        return new RenewVehicleAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RenewVehicleAdapter.MyViewHolder holder, int position) {
        holder.vehicleNameTextView.setText(userGroupSearchList.get(position).getEmail());
        holder.selectVehicleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind indexes the filtered list, and
                // notifyDataSetChanged after each filter rebinds the rows, so the id and email
                // passed match the row on screen.
                onDeviceSelectedListener.selectRenewLicenseDevice(position, userGroupSearchList.get(position).getUserid(),userGroupSearchList.get(position).getEmail());
            }
        });

    }

    @Override
    public int getItemCount() {
        return userGroupSearchList.size();
    }

    public  class MyViewHolder extends RecyclerView.ViewHolder {
        TextView  vehicleNameTextView;
        LinearLayout  selectVehicleLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            vehicleNameTextView = itemView.findViewById(R.id.vehicleNameTextView);
            selectVehicleLayout = itemView.findViewById(R.id.selectVehicleLayout);

        }
    }
    public void filter(String charText) {
        // Both the query and each email are lowered with the default locale, so the query "AB"
        // matches any email containing "ab".
        charText = charText.toLowerCase(Locale.getDefault());
        userGroupSearchList.clear();
        // An empty query restores every entry of the snapshot.
        if (charText.length() == 0) {
            userGroupSearchList.addAll(filteruserGroupSearchList);
        } else {
            for (UserGroupSearch userGroupSearch : filteruserGroupSearchList) { //this is your filter condition
                if ( userGroupSearch.getEmail().toLowerCase(Locale.getDefault())
                        .contains(charText) ) {
                    userGroupSearchList.add(userGroupSearch);
                }
            }
        }
        // Forces a full rebind, since the list was cleared and refilled in place.
        notifyDataSetChanged();
    }
}
