/*
 * Renders one row per notification alert setting: the alert name, its active time window, seven
 * day markers coloured from a binary day string, and an on/off switch. Whether the alert is
 * enabled is read from getAppNotification. Any non-null value other than "0" counts as enabled,
 * which both colours the days from the string and checks the switch. Otherwise every day turns
 * grey and the switch is cleared. Tapping the switch does not change the data here; it only
 * reports the row's position and alert type id to the OnPageRefreshListener.
 */
package app.georadius.geotrack.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.georadius.geotrack.R;
import app.georadius.geotrack.callBack.OnPageRefreshListener;
import app.georadius.geotrack.dao_class.NotificationSettingData;

import java.util.List;

public class NotificationSettingAdapter extends RecyclerView.Adapter<NotificationSettingAdapter.MYViewHolder> {
    Context applicationContext;
    List<NotificationSettingData> notificationSettingDataList;
    /**
     * Receives each switch tap; the adapter keeps no state of its own about the change.
     */
    OnPageRefreshListener onPageRefreshListener;

    public NotificationSettingAdapter(Context applicationContext, List<NotificationSettingData> notificationSettingDataList,
                                      OnPageRefreshListener onPageRefreshListener) {
        this.applicationContext = applicationContext;
        this.notificationSettingDataList = notificationSettingDataList;
        this.onPageRefreshListener=onPageRefreshListener;
    }

    @NonNull
    @Override
    public MYViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.noti_setting_list_layout, parent, false);
        return new MYViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MYViewHolder myViewHolder, int position) {
        // Html.fromHtml renders the <b> part in bold, so the label "Notification:" stands out from
        // the plain alert name.
        myViewHolder.notificationTypeTextView.setText(Html.fromHtml("<b> Notification: </b>" + notificationSettingDataList.get(position).getAlertTypeName()));
        // Only the start time is tested: a null start shows "00:00:00 - 00:00:00" whatever the end
        // holds.
        if(notificationSettingDataList.get(position).getActiveTimeStart()!=null){
            myViewHolder.alertTimeTextView.setText(Html.fromHtml("<b> Active Time: </b>" + notificationSettingDataList.get(position).getActiveTimeStart() + " - "
                    + notificationSettingDataList.get(position).getActiveTimeEnd()));

        }else {
            myViewHolder.alertTimeTextView.setText(Html.fromHtml("<b> Active Time: </b>" + "00:00:00" + " - "
                    + "00:00:00"));
        }
        // This label carries no value; the days are shown by the background colours of the seven
        // day views below.
        myViewHolder.alertDayTextView.setText(Html.fromHtml("<b> Active Days: </b>"));

        String activeDaysBinary=(notificationSettingDataList.get(position).getActiveDaysBinary());

            // Day colours come from the string only when the alert is enabled; a disabled alert
            // greys all seven days whatever the string holds.
            if(notificationSettingDataList.get(position).getAppNotification()!=null && !notificationSettingDataList.get(position).getAppNotification().equalsIgnoreCase("0")){
                // An empty string or the literal text "null" sets no day background at all, so the
                // day views keep whatever colour they had before this bind.
                if (!activeDaysBinary.equalsIgnoreCase("") &&  !activeDaysBinary.equalsIgnoreCase("null")) {
                    String days[] = (" " + String.format("%8s", activeDaysBinary).replace(' ', '0')).split("(?!^)", -1); // right-aligned to eight characters: days[8] is the last character (Monday) of a seven- or eight-character string; "(?!^)" never splits before the first character, so every Android version gives the same array
                    for (int i = 0; i < days.length; i++) {
                        // Worked example: "1000001" pads to "01000001", giving days of "
                        // ","0","1","0","0","0","0","0","1". days[8] is "1", so Monday is blue;
                        // days[2] is "1", so Sunday is blue; days[3] to days[7] are "0", so
                        // Saturday through Tuesday are grey. days[0] is the added space and
                        // days[1] is the first padded character; neither is read.
                        if (days[8].equals("0")) {
                            myViewHolder.mondayTextView.setBackgroundResource(R.color.dark_gray2);
                        }
                        // A character other than "0" or "1" matches neither test, leaving that
                        // day's colour unchanged.
                        if (days[8].equals("1")) {
                            myViewHolder.mondayTextView.setBackgroundResource(R.color.blue);
                        }
                        // Moving left from the end, days[7] down to days[2] map to Tuesday through
                        // Sunday in that order.
                        if (days[7].equals("0")) {
                            myViewHolder.TuesdayTextView.setBackgroundResource(R.color.dark_gray2);
                        }
                        if (days[7].equals("1")) {
                            myViewHolder.TuesdayTextView.setBackgroundResource(R.color.blue);
                        }
                        if (days[6].equals("0")) {
                            myViewHolder.wednesdayTextView.setBackgroundResource(R.color.dark_gray2);
                        }
                        if (days[6].equals("1")) {
                            myViewHolder.wednesdayTextView.setBackgroundResource(R.color.blue);
                        }
                        if (days[5].equals("0")) {
                            myViewHolder.thushdayTextView.setBackgroundResource(R.color.dark_gray2);
                        }
                        if (days[5].equals("1")) {
                            myViewHolder.thushdayTextView.setBackgroundResource(R.color.blue);
                        }
                        if (days[4].equals("0")) {
                            myViewHolder.fridayTextView.setBackgroundResource(R.color.dark_gray2);
                        }
                        if (days[4].equals("1")) {
                            myViewHolder.fridayTextView.setBackgroundResource(R.color.blue);
                        }
                        if (days[3].equals("0")) {
                            myViewHolder.saturdayTextView.setBackgroundResource(R.color.dark_gray2);
                        }
                        if (days[3].equals("1")) {
                            myViewHolder.saturdayTextView.setBackgroundResource(R.color.blue);
                        }
                        if (days[2].equals("0")) {
                            myViewHolder.sundayTextView.setBackgroundResource(R.color.dark_gray2);
                        }
                        if (days[2].equals("1")) {
                            myViewHolder.sundayTextView.setBackgroundResource(R.color.blue);
                        }

                    }
                }
            }else {
                // Disabled alerts reset all seven days to grey, which also clears colours left
                // from an earlier row on a recycled holder.
                myViewHolder.mondayTextView.setBackgroundResource(R.color.dark_gray2);
                myViewHolder.TuesdayTextView.setBackgroundResource(R.color.dark_gray2);
                myViewHolder.wednesdayTextView.setBackgroundResource(R.color.dark_gray2);
                myViewHolder.thushdayTextView.setBackgroundResource(R.color.dark_gray2);
                myViewHolder.fridayTextView.setBackgroundResource(R.color.dark_gray2);
                myViewHolder.saturdayTextView.setBackgroundResource(R.color.dark_gray2);
                myViewHolder.sundayTextView.setBackgroundResource(R.color.dark_gray2);

            }



        // This is the same enabled test as above, so the switch and the day colours always agree
        // for a row.
        if(notificationSettingDataList.get(position).getAppNotification()!=null && !notificationSettingDataList.get(position).getAppNotification().equalsIgnoreCase("0")){
            myViewHolder.notificationStatus.setChecked(true);
        }else {
            myViewHolder.notificationStatus.setChecked(false);

        }

        // A new listener replaces the old one on every bind, so a recycled holder reports the
        // position and alert type id of the row it now shows.
        myViewHolder.notificationStatus.setOnClickListener(new View.OnClickListener() {
            // The switch state is read when the click arrives: checked sends "in_active" and
            // unchecked sends "active", each with the bound position and alert type id.
            @Override public void onClick(View view) { if(myViewHolder.notificationStatus.isChecked()){
                onPageRefreshListener.onNotificationStatus("in_active",position,notificationSettingDataList.get(position).getAlertTypeId());
            }else {
                onPageRefreshListener.onNotificationStatus("active",position,notificationSettingDataList.get(position).getAlertTypeId());
            }
            }
        });
    }

    @Override
    public int getItemCount() {
        return notificationSettingDataList.size();
    }

    public class MYViewHolder extends RecyclerView.ViewHolder {
        TextView notificationTypeTextView, alertTimeTextView, alertDayTextView, mondayTextView, TuesdayTextView,
            wednesdayTextView, thushdayTextView, fridayTextView, saturdayTextView, sundayTextView;
        Switch notificationStatus;
        public MYViewHolder(@NonNull View itemView) {
            super(itemView);

            notificationTypeTextView = itemView.findViewById(R.id.notificationTypeTextView);
            alertTimeTextView = itemView.findViewById(R.id.alertTimeTextView);
            alertDayTextView = itemView.findViewById(R.id.alertDayTextView);
            mondayTextView = itemView.findViewById(R.id.mondayTextView);
            TuesdayTextView = itemView.findViewById(R.id.TuesdayTextView);
            wednesdayTextView = itemView.findViewById(R.id.wednesdayTextView);
            thushdayTextView = itemView.findViewById(R.id.thushdayTextView);
            fridayTextView = itemView.findViewById(R.id.fridayTextView);
            saturdayTextView = itemView.findViewById(R.id.saturdayTextView);
            sundayTextView = itemView.findViewById(R.id.sundayTextView);
            notificationStatus = itemView.findViewById(R.id.notificationStatus);

        }
    }
}
