/*
 * Lists device licences with registration, serial, tag and validity text, colours a status strip
 * by how close the next billing date is, and lets rows be checked for selection. Checkbox taps go
 * to an OnDeviceSelectedListener with the row position and the opposite of the stored selection;
 * the row shows the change after the ReturnJson is updated and rebound. filter narrows the
 * displayed list by registration number, rebuilding it from a snapshot taken in the constructor.
 */
package app.georadius.geotrack.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.georadius.geotrack.R;
import app.georadius.geotrack.callBack.OnDeviceSelectedListener;
import app.georadius.geotrack.dao_class.ReturnJson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DeviceLicenseAdapter extends RecyclerView.Adapter<DeviceLicenseAdapter.MyViewHolder> {
    List<ReturnJson> vehicleNameList;
    Context applicationContext;
    /**
     * Snapshot of every entry at construction time; later additions to vehicleNameList are not in
     * it and disappear after the next filter call.
     */
    List<ReturnJson> filterVehicleNameList;
    OnDeviceSelectedListener onDeviceSelectedListener;
    public DeviceLicenseAdapter(Context applicationContext, List<ReturnJson> vehicleNameList,OnDeviceSelectedListener onDeviceSelectedListener) {
        this.applicationContext = applicationContext;
        this.vehicleNameList = vehicleNameList;
        this.onDeviceSelectedListener = onDeviceSelectedListener;
        // Copies the entries rather than the reference, because filter clears vehicleNameList and
        // needs the full set to rebuild from.
        this.filterVehicleNameList=new ArrayList<>();
        this.filterVehicleNameList.addAll(vehicleNameList);
    }

    @Override
    public DeviceLicenseAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.devices_list_layout, parent, false);
        return new DeviceLicenseAdapter.MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(DeviceLicenseAdapter.MyViewHolder holder, final int position) {
        holder.registration_textView.setText(vehicleNameList.get(position).getRegistrationNo());
        holder.deviceSerial_textView.setText(vehicleNameList.get(position).getDeviceSerial());
        holder.deviceTag_textView.setText(vehicleNameList.get(position).getDeviceTag());
        holder.valid_textView.setText(vehicleNameList.get(position).getDateDisplay());

        // Expects the yyyy-MM-dd HH:mm:ss format. A null or differently formatted value throws
        // into the catch below, which logs it and leaves the strip's background unchanged.
        String nextBillingDate=vehicleNameList.get(position).getNextBillingDate();
        try {
            SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date dt = simpledateformat.parse(nextBillingDate);

            // Seven days in milliseconds is 1000*60*60*24*7 = 604,800,000, which fits in an int,
            // so the int product does not overflow before the subtraction.
            Date expireDate = new Date(dt.getTime() - (1000 * 60 * 60 * 24 * 7));

            Calendar c = Calendar.getInstance();
            c.setTime(dt);
            c.add(Calendar.DATE, -7);
            c.getTime();
            // Formatting and then parsing again truncates the value to whole seconds.
            // beforeExpDate is the billing time minus seven days, and CurrentDate is the billing
            // time itself.
            Date beforeExpDate=simpledateformat.parse(simpledateformat.format(expireDate));
            Date CurrentDate=simpledateformat.parse(nextBillingDate);

            // Yellow while now lies strictly inside the last seven days before billing, red once
            // billing has passed, and green otherwise. For example, billing three days away gives
            // yellow and billing ten days away gives green. A time exactly on either boundary
            // falls through to green, because both comparisons are strict.
            if(System.currentTimeMillis()>beforeExpDate.getTime()&&System.currentTimeMillis()<CurrentDate.getTime()){
                holder.viewStatus.setBackground(applicationContext.getResources().getDrawable(R.drawable.gradiyant_yellow));
            }
            else if(System.currentTimeMillis()>CurrentDate.getTime()){
                holder.viewStatus.setBackground(applicationContext.getResources().getDrawable(R.drawable.gradiyant_red));
            }
            else{
                holder.viewStatus.setBackground(applicationContext.getResources().getDrawable(R.drawable.gradiyant_green));
            }

        }catch (Exception e){
            Log.e("Error","Value"+e);
        }

        // Set in both branches because recycled holders may carry another row's check state.
        if(vehicleNameList.get(position).getSelectVehicle()==true){
            holder.selectCheckBox.setChecked(true);
        }
        else{
            holder.selectCheckBox.setChecked(false);
        }

        // Captures the bind-time position and sends (position, false) for a selected row or
        // (position, true) otherwise; the checkbox itself is only corrected when the row is
        // rebound.
        holder.selectCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(vehicleNameList.get(position).getSelectVehicle()==true){
                    onDeviceSelectedListener.selectDevicesStatus(position,false);
                }
                else{
                    onDeviceSelectedListener.selectDevicesStatus(position,true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return vehicleNameList.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView registration_textView,deviceSerial_textView,deviceTag_textView,valid_textView;
        CheckBox selectCheckBox;
        LinearLayout mainLayout;
        View viewStatus;
        public MyViewHolder(View itemView) {
            super(itemView);
            registration_textView=itemView.findViewById(R.id.registration_textView);
            deviceSerial_textView=itemView.findViewById(R.id.deviceSerial_textView);
            deviceTag_textView=itemView.findViewById(R.id.deviceTag_textView);
            valid_textView=itemView.findViewById(R.id.valid_textView);
            selectCheckBox=(CheckBox)itemView.findViewById(R.id.selectCheckBox);
            mainLayout=itemView.findViewById(R.id.mainLayout);
            viewStatus=itemView.findViewById(R.id.viewStatus);
        }
    }

    /**
     * Lower-cases the query with the default locale and keeps each snapshot entry whose
     * lower-cased registration contains it; an empty query restores every snapshot entry. For
     * example, the query "ab" keeps the registration "XAB12". vehicleNameList is the list object
     * passed to the constructor, so the caller's list changes too.
     */
    public  void filter(String characterText){
        String chartex= characterText.toLowerCase(Locale.getDefault());
        vehicleNameList.clear();
        if(chartex.length()==0){
            vehicleNameList.addAll(filterVehicleNameList);
        }
        else{

            for(ReturnJson returnJson:filterVehicleNameList){
                if(returnJson.getRegistrationNo().toLowerCase(Locale.getDefault()).contains(chartex)){
                    vehicleNameList.add(returnJson);
                }

            }
        }
        // Full refresh, since rows can be removed or restored anywhere in the list.
        notifyDataSetChanged();
    }
}
