/*
 * Lists vehicle groups by group name in a RecyclerView, reusing the user row layout and its name
 * view. The group list passed to the constructor drives both the row count and the binding.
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
import app.georadius.geotrack.dao_class.VehicleGroup;
import app.georadius.geotrack.dao_class.VehicleUser;

import java.util.ArrayList;

public class UserGroupAdapter extends RecyclerView.Adapter<UserGroupAdapter.MyViewHolder> {

    Context mContext;
    ArrayList<VehicleGroup> vehicleGroupArrayList;
    ArrayList<VehicleUser> vehicleUserArrayList;

    public UserGroupAdapter(Context context, ArrayList<VehicleGroup> vehicleGroupArrayList) {
        mContext = context;
        this.vehicleGroupArrayList = vehicleGroupArrayList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the same row layout as UserAssignDialogAdapter.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_group_list_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The group name goes into the view with the user name id because this row layout is
        // shared with the user list.
        holder.userNameTextView.setText(vehicleGroupArrayList.get(position).getGroupName());
    }

    @Override
    public int getItemCount() {
        // The row count comes from the group list alone; an empty list shows no rows.
        return vehicleGroupArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView userNameTextView;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            userNameTextView = itemView.findViewById(R.id.userNameTextView);

        }
    }
}
