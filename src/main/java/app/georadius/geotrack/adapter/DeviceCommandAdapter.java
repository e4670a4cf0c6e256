/*
 * Shows the history of commands sent to devices, one row per DcDatum. Each row holds the response,
 * the status, and a one-line summary of command type, target registration and time.
 */
package app.georadius.geotrack.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.georadius.geotrack.R;
import app.georadius.geotrack.dao_class.DcDatum;

import java.util.List;

public class DeviceCommandAdapter extends RecyclerView.Adapter<DeviceCommandAdapter.MyViewHolder> {

    Context applicationContext;
    List<DcDatum> dcDatumList;

    public DeviceCommandAdapter(Context applicationContext, List<DcDatum> dcDatumList) {
        this.applicationContext = applicationContext;
        this.dcDatumList = dcDatumList;
    }

    @Override
    public DeviceCommandAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_command_list_layout, parent, false);
        return new DeviceCommandAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final DeviceCommandAdapter.MyViewHolder holder, final int position) {

        holder.responce_textView.setText(dcDatumList.get(position).getCommandResponse());
        holder.status_textView.setText(dcDatumList.get(position).getCommandStatus());
        // Joins the values with bold connectors: type, then a bold "to", then registration, then a
        // bold "at", then time. The values are inserted unescaped, so any HTML markup characters
        // in them are interpreted as well.
        String commandText=dcDatumList.get(position).getCommandType()+ "<b> to </b> " +dcDatumList.get(position).getRegistrationNo()+ "<b> at </b> " +dcDatumList.get(position).getCommandTime();
        // Html.fromHtml turns the b tags into bold spans instead of showing them as literal text.
        holder.command_textView.setText(Html.fromHtml(commandText));
    }

    @Override
    public int getItemCount() {
        return dcDatumList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView responce_textView,status_textView,command_textView;
        public MyViewHolder(View itemView) {
            super(itemView);
            responce_textView=itemView.findViewById(R.id.responce_textView);
            status_textView=itemView.findViewById(R.id.status_textView);
            command_textView=itemView.findViewById(R.id.command_textView);
        }
    }

}
