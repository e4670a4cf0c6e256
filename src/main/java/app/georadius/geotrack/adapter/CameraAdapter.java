/*
 * Lists a device's stored pictures with id, creation date and location, and opens a picture on
 * demand. Each row's view button builds a URL from the DomainName value read through
 * UserPreference and the row's picture id. openImageViewDialog then inflates a dialog, loads that
 * URL into its ImageView with Glide and wires a close icon that dismisses it. The preference store
 * is created once in the constructor from the hosting CameraReportActivity, which also provides
 * the dialog context and the Glide lifecycle.
 */
package app.georadius.geotrack.adapter;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.georadius.geotrack.R;
import app.georadius.geotrack.activity.CameraReportActivity;
import app.georadius.geotrack.common.UserPreference;
import app.georadius.geotrack.dao_class.DevicepictureDatum;

import com.bumptech.glide.Glide;

import java.util.List;

public class CameraAdapter  extends RecyclerView.Adapter<CameraAdapter.MyViewHolder> {

    CameraReportActivity activity;
 List<DevicepictureDatum> cameraDataList;
 UserPreference userPreference;
    public CameraAdapter(CameraReportActivity activity, List<DevicepictureDatum> cameraDataList) {

        this.activity = activity;
        this.cameraDataList = cameraDataList;
        userPreference=new UserPreference(activity);
    }

    @Override
    public CameraAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.camera_list_layout, parent, false);
        return new CameraAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final CameraAdapter.MyViewHolder holder, int position) {
        holder.file_name_textView.setText(cameraDataList.get(position).getDevicepictureId());
        holder.time_textView.setText(cameraDataList.get(position).getCreateDate());
        holder.location_textView.setText(cameraDataList.get(position).getLocation());
        // Copied into a final local so the anonymous click listener can capture the bound
        // position.
        final int pos=position;
        holder.viewImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is https, then the stored domain, then /pic_data_display.php with the
                // picture id as the devicepicture_id query value. The domain is read at click
                // time, so a changed stored value applies to the next tap.
                String imageUrl="https://"+userPreference.getData("DomainName")+"/pic_data_display.php?devicepicture_id="+cameraDataList.get(pos).getDevicepictureId();
                openImageViewDialog(imageUrl);
            }
        });
    }

    private void openImageViewDialog(String imageUrl) {
        View view= LayoutInflater.from(activity).inflate(R.layout.view_image_layout,null);
        // Declared final so the close listener below can dismiss it.
        final AlertDialog dialog=new AlertDialog.Builder(activity).create();
        dialog.setView(view);
        ImageView imageView=view.findViewById(R.id.imageView);
        // Glide ties the load to the activity's lifecycle and fills the image asynchronously, so
        // the dialog can appear before the image does.
        Glide.with(activity).load(imageUrl).into(imageView);
        view.findViewById(R.id.closeImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public int getItemCount() {
        return cameraDataList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView location_textView, file_name_textView,time_textView;
        Button viewImageButton;
        public MyViewHolder(View itemView) {
            super(itemView);
            location_textView=itemView.findViewById(R.id.location_textView);
            file_name_textView=itemView.findViewById(R.id.file_name_textView);
            time_textView=itemView.findViewById(R.id.time_textView);
            viewImageButton=itemView.findViewById(R.id.viewImageButton);
        }
    }
}
