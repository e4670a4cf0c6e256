/*
 * Lists notification messages, one text row per NotificationData item, reading from the list the
 * caller hands in without copying it.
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
import app.georadius.geotrack.dao_class.NotificationData;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {
    Context applicationContext;
    List<NotificationData> notificationAlertList;

    public NotificationAdapter(Context applicationContext, List<NotificationData> notificationAlertList) {
        this.applicationContext = applicationContext;
        this.notificationAlertList = notificationAlertList;
    }

    @NonNull
    @Override
    public NotificationAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_list_layout, parent, false);
        return new NotificationAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Each bind overwrites the text, so a recycled row never keeps the previous item's
        // message.
        holder.notificationTextView.setText(notificationAlertList.get(position).getMessage());
    }


    @Override
    public int getItemCount() {
        // The row count follows the shared list; after the caller adds or removes items, it has to
        // notify the adapter before the visible rows match.
        return notificationAlertList.size();
    }

    public  class MyViewHolder extends RecyclerView.ViewHolder {
       TextView notificationTextView;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The row layout must contain a view with this id; otherwise the holder keeps null and
            // setText fails on bind.
            notificationTextView = itemView.findViewById(R.id.notificationTextView);


        }
    }
}
