/*
 * Shows a list of vehicle records as swipeable rows, each with registration, type, billing date,
 * voice number and device serial, and marks rows whose next billing date is under seven days away
 * or already past. Swiping a row in from the right reveals its action buttons. Edit opens an edit
 * screen with the record's fields. Reset-date opens a dialog that sends a reset request. Group
 * opens a dialog that fetches assigned users and groups into two nested lists. Both dialogs grow
 * and shrink with a circular reveal anchored on the row's reset button, and filter narrows the
 * shown list in place by registration number.
 */
package app.georadius.geotrack.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.georadius.geotrack.R;
import app.georadius.geotrack.activity.RenewLicenseActivity;
import app.georadius.geotrack.activity.VehicleEditActivity;
import app.georadius.geotrack.api.ApiClient;
import app.georadius.geotrack.api.ApiInterface;
import app.georadius.geotrack.common.UserPreference;
import app.georadius.geotrack.dao_class.ReturnJson;
import app.georadius.geotrack.dao_class.UpdateVehical;
import app.georadius.geotrack.dao_class.UserGroupDetails;
import app.georadius.geotrack.dao_class.VehicleGroup;
import app.georadius.geotrack.dao_class.VehicleUser;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class VehicleSwipeListAdapter extends RecyclerSwipeAdapter< VehicleSwipeListAdapter.SimpleViewHolder> {

    private Context mContext;
    /**
     * The list the rows are bound from; it is the caller's own list, so filter's clear-and-refill
     * also changes what the caller holds.
     */
    private List<ReturnJson> vehicleDataList;
    /**
     * Snapshot copied once in the constructor and used as the source for every filter pass; later
     * changes to the caller's list are not reflected here.
     */
    public List<ReturnJson> vehicleFilterDataList;
    UserPreference userPreference;
    /**
     * Also reassigned on every bind, so after binding it holds the last bound row's date rather
     * than the construction time.
     */
    Calendar calendar;
    Date dateTime;
    /**
     * One pattern serves two jobs: parsing each row's billing date and formatting the timestamp
     * sent with reset requests, so both must use the same form.
     */
    SimpleDateFormat dateFormat;
    /**
     * Formatted once in the constructor, so every reset request sends the adapter's creation time,
     * not the time of the tap.
     */
    String currentDatetime;
    /**
     * Filled by getUserGroupDetails and shown through the two recycler views below; these are
     * fields so the async callback can reach the dialog opened most recently.
     */
    ArrayList<VehicleGroup> vehicleGroupArrayList;
    ArrayList<VehicleUser> vehicleUserArrayList;
    UserGroupAdapter userGroupAdapter;
    UserAssignDialogAdapter userAssignDialogAdapter;
    RecyclerView userRecyclerView;
    RecyclerView userGroupRecyclerView;
    public VehicleSwipeListAdapter(FragmentActivity context, List<ReturnJson> vehicleDataList) {
        this.mContext = context;
        this.vehicleDataList =vehicleDataList ;
        this.vehicleFilterDataList=new ArrayList<ReturnJson>();
        vehicleFilterDataList.addAll(vehicleDataList);
        userPreference=new UserPreference(context);
        calendar = Calendar.getInstance();
        dateTime = calendar.getTime();
        dateFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        currentDatetime= dateFormat.format(dateTime);
    }

    @Override
    public VehicleSwipeListAdapter.SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vehicle_list_layout, parent, false);
        return new VehicleSwipeListAdapter.SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final VehicleSwipeListAdapter.SimpleViewHolder viewHolder, final int position) {
        // Reads the filtered list, so positions refer to what is currently shown, not to the full
        // snapshot.
        final ReturnJson item=vehicleDataList.get(position);
        viewHolder.tvRegistrationNo.setText(item.getRegistrationNo());
        viewHolder.tvVehicleType.setText(item.getVehicleTypeName());
        viewHolder.tvBillingValidity.setText(item.getNextBillingDate());
        viewHolder.tvVoiceNo.setText(item.getVoiceNo());
        viewHolder.tvIMEI.setText(item.getDeviceSerial());
        try {
            String expiryDate=item.getNextBillingDate();
            Date expiredDate;
            Date weekBeforeDate;
            Date mDate;
            // A billing date not in the yyyy-MM-dd HH:mm:ss form throws ParseException, caught
            // below, and the badge for this row is then left unchanged.
            expiredDate = dateFormat.parse(expiryDate);
            // 604800000 ms is 7 × 24 × 60 × 60 × 1000, so this is exactly one week before expiry.
            mDate = new Date(expiredDate.getTime() - 604800000L);
            calendar = Calendar.getInstance();
            calendar.setTime(expiredDate);
            calendar.add(Calendar.DAY_OF_YEAR, -7);
            calendar.getTime();
            String date = dateFormat.format(mDate);
            weekBeforeDate = dateFormat.parse(date);
            expiredDate = dateFormat.parse(expiryDate);
            // Soon-expired holds strictly between one week before and the expiry instant; e.g.
            // expiry three days away is yellow, expiry passed is red, and a now exactly equal to
            // the expiry falls to the hidden branch.
            if(System.currentTimeMillis()>weekBeforeDate.getTime()&&System.currentTimeMillis()<expiredDate.getTime()){
                viewHolder.checkExpiredTextView.setVisibility(View.VISIBLE);
                viewHolder.checkExpiredTextView.setText(mContext.getString(R.string.soon_expired));
                viewHolder.checkExpiredTextView.setTextColor(mContext.getResources().getColor(R.color.yellow));
            }else if(System.currentTimeMillis()>expiredDate.getTime())
            {
                viewHolder.checkExpiredTextView.setVisibility(View.VISIBLE);
                viewHolder.checkExpiredTextView.setText(mContext.getString(R.string.expired));
                viewHolder.checkExpiredTextView.setTextColor(mContext.getResources().getColor(R.color.red));
                // Expired rows also get a darker row background in addition to the red badge.
                viewHolder.swipe.setBackgroundColor(mContext.getResources().getColor(R.color.dark_light));
            }
            else
            {
                viewHolder.checkExpiredTextView.setVisibility(View.GONE);
            }
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        // Drag From Right
        viewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, viewHolder.swipeLayout.findViewById(R.id.bottom_wrapper));
        // Handling different events when swiping
        viewHolder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onClose(SwipeLayout layout) {
                //when the SurfaceView totally cover the BottomView.
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                //you are swiping.
            }

            @Override
            public void onStartOpen(SwipeLayout layout) {

            }

            @Override
            public void onOpen(SwipeLayout layout) {
                //when the BottomView totally show.
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
                //when user's hand released.
            }
        });

        viewHolder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The badge is only tappable while visible, so renewal is reachable from soon-expired and
        // expired rows.
        viewHolder.checkExpiredTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,RenewLicenseActivity.class);
                mContext.startActivity(intent);
            }
        });
        viewHolder.editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's fields travel as string-keyed extras; renaming a key here changes what
                // the edit screen receives.
                Intent intent=new Intent(mContext,VehicleEditActivity.class);
                intent.putExtra("deviceName",item.getRegistrationNo());
                intent.putExtra("deviceId",item.getDeviceId());
                intent.putExtra("deviceSerial",item.getDeviceSerial());
                intent.putExtra("deviceTag",item.getDeviceTag());
                intent.putExtra("deviceVoiceNo",item.getVoiceNo());
                intent.putExtra("vehicleTypeId",item.getVehicleTypeId());
                intent.putExtra("vehicleTypeName",item.getVehicleTypeName());
                mContext.startActivity(intent);
            }
        });

        viewHolder.resetPasswordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item and viewHolder are captured at bind time, so the tap acts on the record
                // this row held when last bound.
                showResetDialog(viewHolder.resetPasswordBtn,position,viewHolder, item.getDeviceId());
            }
        });
        viewHolder.groupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the reset button, not the group button, as the animation anchor, so both
                // dialogs reveal from the same spot.
                showUserGroupDialog(viewHolder.resetPasswordBtn,position,viewHolder,item.getDeviceId());
            }
        });
        // mItemManger is member in RecyclerSwipeAdapter Class
        mItemManger.bindView(viewHolder.itemView, position);
    }

    /**
     * Builds a titleless dialog whose close icon, back key and successful reset all leave through
     * the shrinking reveal, which dismisses the dialog when it ends.
     */
    private void showResetDialog(final Button resetPasswordBtn, int position, VehicleSwipeListAdapter.SimpleViewHolder viewHolder, final String deviceId) {
        final View dialogView = View.inflate(mContext, R.layout.reset_vehicle_dialog, null);
        final Dialog dialog = new Dialog(mContext, R.style.MyAlertDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        final ImageView closeImageView = dialog.findViewById(R.id.closeDialog);
        final Button resetButton=dialog.findViewById(R.id.resetBtn);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing goes through revealShow with the dialog so dismissal waits for the
                // one-second shrink.
                revealShow(dialogView, false, dialog,resetPasswordBtn);
            }
        });resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                ApiInterface api_interface=null;
                // A client is built on each tap from the stored domain, so a changed domain
                // preference takes effect on the next request.
                api_interface= ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class);
                api_interface.resetVehicleDate("vehicleedit","1",deviceId,userPreference.getData("UserName"),
                        userPreference.getData("HashKey"),currentDatetime).enqueue(new Callback<UpdateVehical>() {
                    @Override
                    public void onResponse(Call<UpdateVehical> call, Response<UpdateVehical> response) {
                        // Retrofit gives a null body for non-2xx responses; routing that to
                        // onFailure makes every error show the same toast.
                        if (response.body() == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        // A result of 0 counts as success and closes the dialog; any other code
                        // shows the server's message and leaves the dialog open for another try.
                        if (response.body().getResult()==0){
                            Toast.makeText(mContext,"You are successfully reset your vehicle date.",Toast.LENGTH_LONG).show();
                            revealShow(dialogView, false, dialog,resetPasswordBtn);
                        }
                        else
                        {
                            Toast.makeText(mContext,response.body().getMessage(),Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<UpdateVehical> call, Throwable t) {
                        Toast.makeText(mContext,mContext.getString(R.string.errorText),Toast.LENGTH_LONG).show();
                    }
                });
                }
                catch (Exception e){
                    // Only synchronous failures while building the client or call land here;
                    // network errors arrive in onFailure.
                    Log.e("Error","is"+e);
                }
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Started from onShow so the reveal runs once the window is on screen; dialog is
                // null because the growing branch never dismisses.
                revealShow(dialogView, true, null,resetPasswordBtn);

            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // Consuming the back key stops the dialog's default cancel, which would dismiss it
                // at once instead of after the shrink.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    revealShow(dialogView, false, dialog,resetPasswordBtn);
                    return true;
                }

                return false;
            }
        });

        // A transparent window background keeps the dialog frame from showing around the part not
        // yet covered by the reveal.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Stores the dialog's two recycler views in fields before the request starts, because the
     * response callback sets their adapters; the reply may arrive before or after the dialog
     * shows.
     */
    private void showUserGroupDialog(final Button resetPasswordBtn, int position, VehicleSwipeListAdapter.SimpleViewHolder viewHolder, String deviceId) {
        final View dialogView = View.inflate(mContext, R.layout.user_group_vehicle_dialog, null);
        final Dialog dialog = new Dialog(mContext, R.style.MyAlertDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        final ImageView closeImageView = dialog.findViewById(R.id.closeDialog);
        userRecyclerView=dialog.findViewById(R.id.userRecyclerView);
        userGroupRecyclerView=dialog.findViewById(R.id.userGroupRecyclerView);
        LinearLayoutManager userLayoutManager=new LinearLayoutManager(mContext);
        userRecyclerView.setLayoutManager(userLayoutManager);
        LinearLayoutManager groupLayoutManager=new LinearLayoutManager(mContext);
        userGroupRecyclerView.setLayoutManager(groupLayoutManager);
        getUserGroupDetails(deviceId);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                revealShow(dialogView, false, dialog,resetPasswordBtn);
            }
        });

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                revealShow(dialogView, true, null,resetPasswordBtn);

            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    revealShow(dialogView, false, dialog,resetPasswordBtn);
                    return true;
                }
                return false;
            }
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Fetches the device's groups and users with the stored credentials and, on result 0, gives
     * each nested list its own adapter.
     */
    private void getUserGroupDetails(String deviceId) {
        try {
            ApiInterface api_interface=null;
            api_interface= ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class);
            api_interface.getUserGroupDetails("vehicleusergroup",deviceId,userPreference.getData("UserName"),
                    userPreference.getData("HashKey")).enqueue(new Callback<UserGroupDetails>() {
                @Override
                public void onResponse(Call<UserGroupDetails> call, Response<UserGroupDetails> response) {
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    if (response.body().getResult()==0){
                        // Fresh lists on each reply, so results from an earlier dialog are not
                        // mixed in.
                        vehicleGroupArrayList = new ArrayList<>();
                        vehicleUserArrayList = new ArrayList<>();
                        vehicleGroupArrayList.addAll(response.body().getData().getVehicleGroup());
                        userGroupAdapter = new UserGroupAdapter(mContext, vehicleGroupArrayList);
                        userGroupRecyclerView.setAdapter(userGroupAdapter);
                        vehicleUserArrayList.addAll(response.body().getData().getVehicleUser());
                        userAssignDialogAdapter = new UserAssignDialogAdapter(mContext, vehicleUserArrayList);
                        userRecyclerView.setAdapter(userAssignDialogAdapter);
                    }
                    else
                    {
                        Toast.makeText(mContext,response.body().getMessage(),Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<UserGroupDetails> call, Throwable t) {
                    Toast.makeText(mContext,mContext.getString(R.string.errorText),Toast.LENGTH_LONG).show();
                }
            });
        }
        catch (Exception e){
            Log.e("Error","is"+e);
        }
    }


    @Override
    public int getItemCount() {
        // Counts the filtered list, matching what onBindViewHolder indexes.
        return vehicleDataList.size();
    }

    /**
     * Grows the dialog's content with a circle from radius 0 to the view's diagonal, or shrinks it
     * back and then dismisses; dialog may be null only when reveal is true, and every hide call
     * passes one.
     */
    private void revealShow(View dialogView, boolean reveal, final Dialog dialog, Button actionButton) {

        final View view = dialogView.findViewById(R.id.dialog);

        int w = view.getWidth();
        int h = view.getHeight();

        // The diagonal covers the whole view when the centre lies inside it; e.g. a 300×400 view
        // gives a radius of 500.
        int endRadius = (int) Math.hypot(w, h);

        // Centre is the button's horizontal middle and 56 pixels below its bottom edge; e.g. x
        // 100, width 80, y 20, height 40 gives (140, 116).
        int cx = (int) (actionButton.getX() + (actionButton.getWidth()/2));
        int cy = (int) (actionButton.getY())+ actionButton.getHeight() + 56;


        if (reveal) {
            Animator revealAnimator = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0, endRadius);
            view.setVisibility(View.VISIBLE);
            revealAnimator.setDuration(1000);
            revealAnimator.start();

        } else {

            Animator anim =
                    ViewAnimationUtils.createCircularReveal(view, cx, cy, endRadius, 0);

            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Dismissed only after the shrink ends, so the dialog stays visible for the
                    // whole animation.
                    dialog.dismiss();
                    view.setVisibility(View.INVISIBLE);
                }
            });
            anim.setDuration(1000);
            anim.start();
        }
    }

    /**
     * Case-insensitive substring match on registration number in the default locale; e.g. "mh12"
     * keeps "MH12AB1234", and an empty string restores every record from the snapshot.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        vehicleDataList.clear();
        if (charText.length() == 0) {
            vehicleDataList.addAll(vehicleFilterDataList);
        } else {
            for (ReturnJson wp : vehicleFilterDataList) {
                if (wp.getRegistrationNo().toLowerCase(Locale.getDefault()).contains(charText)) {
                    vehicleDataList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
    /**
     * swipeLayout and swipe both look up R.id.swipe, so they are the same view.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        SwipeLayout swipeLayout;
        TextView tvRegistrationNo,tvVehicleType,tvIMEI,tvBillingValidity,tvVoiceNo,checkExpiredTextView;
        Button deleteBtn,editBtn,groupBtn,resetPasswordBtn;
        SwipeLayout swipe;
        public SimpleViewHolder(View itemView) {
            super(itemView);
            swipeLayout = itemView.findViewById(R.id.swipe);
            tvRegistrationNo =itemView.findViewById(R.id.tvRegistrationNo);
            tvVehicleType =itemView.findViewById(R.id.tvVehicleType);
            tvIMEI =itemView.findViewById(R.id.tvIMEI);
            tvBillingValidity =itemView.findViewById(R.id.tvBillingValidity);
            tvVoiceNo =itemView.findViewById(R.id.tvVoiceNo);
            checkExpiredTextView=itemView.findViewById(R.id.checkExpiredTextView);
            deleteBtn=itemView.findViewById(R.id.deleteBtn);
            editBtn=itemView.findViewById(R.id.editBtn);
            groupBtn=itemView.findViewById(R.id.groupBtn);
            resetPasswordBtn=itemView.findViewById(R.id.resetPasswordBtn);
            swipe=itemView.findViewById(R.id.swipe);

        }
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Must be the id of each row's SwipeLayout so the item manager can find it when binding.
        return R.id.swipe;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the
        // position it was made for.
        return position;
    }
}
