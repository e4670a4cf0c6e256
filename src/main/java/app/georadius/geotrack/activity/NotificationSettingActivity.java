/*
 * Lets the user view app alert settings and change their status. onCreate loads the user's alert
 * settings and hands them to a NotificationSettingAdapter with this activity as its
 * OnPageRefreshListener, so row actions come back through onNotificationStatus. That callback
 * either opens ChangeNotificationStatusActivity for the alert or sends a status change directly. A
 * successful change rewrites the matching list item in place and refreshes the adapter. The back
 * arrow and the system back key both restart SettingActivity in a cleared task.
 */
package app.georadius.geotrack.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.georadius.geotrack.R;
import app.georadius.geotrack.adapter.NotificationSettingAdapter;
import app.georadius.geotrack.api.ApiClient;
import app.georadius.geotrack.api.ApiInterface;
import app.georadius.geotrack.callBack.OnPageRefreshListener;
import app.georadius.geotrack.common.CustomToast;
import app.georadius.geotrack.common.UserPreference;
import app.georadius.geotrack.dao_class.NotificationSetting;
import app.georadius.geotrack.dao_class.NotificationSettingData;
import app.georadius.geotrack.dao_class.NotificationStatusChange;

import com.wang.avi.AVLoadingIndicatorView;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The listener's other two methods, onEvent and onVehicalStatus, are implemented empty at the end
 * of the class.
 */
public class NotificationSettingActivity extends BaseActivity implements OnPageRefreshListener
{


    ImageView back_image_button,filterImageView;
    TextView headerTextView;
    AVLoadingIndicatorView avi_progress;
    UserPreference userPreference;
    RecyclerView notificationSettingRecyclerView;
    /**
     * Assigned only after a successful load; changeNotificationStatus indexes into it, so a status
     * change assumes the list has already been filled.
     */
    List<NotificationSettingData> notificationSettingDataList;
    NotificationSettingAdapter notificationSettingAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_setting);
        getSupportActionBar().hide();
        userPreference=new UserPreference(NotificationSettingActivity.this);
        avi_progress=findViewById(R.id.avi_progress);
        back_image_button=findViewById(R.id.back_image_button);
        filterImageView=findViewById(R.id.filterImageView);
        headerTextView=findViewById(R.id.headerTextView);


        filterImageView.setVisibility(View.GONE);
        notificationSettingRecyclerView=findViewById(R.id.notificationSettingRecyclerView);

        LinearLayoutManager layoutManager=new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        notificationSettingRecyclerView.setLayoutManager(layoutManager);

       // Started before the header and back button are set up; the callback touches only the
       // spinner, the list and the adapter, which are already bound.
       getNotificationSettingData();

        headerTextView.setText(getString(R.string.notification_setting));
        back_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent=new Intent(getApplicationContext(),SettingActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the task before
                // SettingActivity starts, so pressing back from settings cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });

    }
    private void getNotificationSettingData() {
        avi_progress.setVisibility(View.VISIBLE);
        ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class)
                .getNotificationSettingData("user_appalert_search",userPreference.getData("UserName"),
                        userPreference.getData("HashKey"),userPreference.getData("UserId"))
                .enqueue(new Callback<NotificationSetting>() {
                    @Override
                    public void onResponse(Call<NotificationSetting> call, Response<NotificationSetting> response)
                    {
                        if (response.body() == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        avi_progress.setVisibility(View.GONE);
                        // On result 0 the list and adapter are rebuilt from scratch; any other
                        // code shows the server message and attaches no adapter.
                        if (response.body().getResult() ==0)
                        {

                            notificationSettingDataList=new ArrayList<>();
                            notificationSettingDataList.addAll(response.body().getData());
                            // The activity is passed as the listener so that taps in a row reach
                            // onNotificationStatus with that row's position and alert id.
                            notificationSettingAdapter=new NotificationSettingAdapter(getApplicationContext(),notificationSettingDataList,NotificationSettingActivity.this);
                            notificationSettingRecyclerView.setAdapter(notificationSettingAdapter);
                        }
                        else {
                            CustomToast.showToastMessage(NotificationSettingActivity.this,response.body().getMessage());
                        }


                    }

                    @Override
                    public void onFailure(Call<NotificationSetting> call, Throwable t)
                    {
                        if (t instanceof SocketTimeoutException) {
                            CustomToast.showToastMessage(NotificationSettingActivity.this, "Slow internet detected.");
                        }
                        avi_progress.setVisibility(View.GONE);


                    }

                });

    }
   @Override
    public void onNotificationStatus(String status, int position,String alertId)
    {
        // The match ignores case, so "IN_ACTIVE" also opens the detail screen; any other status
        // sends the change request directly.
        if (status.equalsIgnoreCase("in_active")){
            Intent intent=new Intent(getApplicationContext(),ChangeNotificationStatusActivity.class);
            intent.putExtra("alertId",alertId);
            startActivity(intent);
        }else {
            // The row position is passed along so the reply can update that same item without
            // reloading the whole list.
            changeNotificationStatus(position,alertId);

        }


    }

    private void changeNotificationStatus(final int position,String alertId) {
        avi_progress.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getClient(userPreference.getData("DomainName"))
                .create(ApiInterface.class);
        // The arguments are positional and must follow the ApiInterface parameter order; the same
        // fixed flags and "00:00" times are sent for every alert changed here.
        Call<NotificationStatusChange> statusChangeCall = apiInterface.changeNotificationStatus("1", "alertassignment",
                userPreference.getData("UserName")
                , userPreference.getData("HashKey"), alertId, "0", "1", "0",
                "0", "0", "0", "0", "0", "0","0","00:00","00:00","","",userPreference.getData("UserId"));
        statusChangeCall.enqueue(new Callback<NotificationStatusChange>() {
            @Override
            public void onResponse(Call<NotificationStatusChange> call, Response<NotificationStatusChange> response)
            {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                avi_progress.setVisibility(View.GONE);
                if (response.body().getResult() ==0)
                {
                    // Mirrors the change locally by setting the app notification flag to "0" and
                    // both active times to "00:00:00", then one notifyDataSetChanged redraws the
                    // list.
                    notificationSettingDataList.get(position).setAppNotification("0");
                    notificationSettingDataList.get(position).setActiveTimeStart("00:00:00");
                    notificationSettingDataList.get(position).setActiveTimeEnd("00:00:00");
                    notificationSettingAdapter.notifyDataSetChanged();

                }
                else
                {
                    avi_progress.setVisibility(View.GONE);
                    CustomToast.showToastMessage(NotificationSettingActivity.this,response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<NotificationStatusChange> call, Throwable t)
            {
                avi_progress.setVisibility(View.GONE);
                // Every failure, including an empty body wrapped in HttpException, is shown as the
                // throwable's own text.
                Toast.makeText(getApplicationContext(), "" + t, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        // Same navigation as the back arrow, so both exits land on a fresh SettingActivity; super
        // is not called, and finish() closes this screen.
        Intent intent=new Intent(getApplicationContext(),SettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
    /**
     * Left empty; on this screen only onNotificationStatus reacts to the listener.
     */
    @Override
    public void onEvent()
    {

    }

    @Override
    public void onVehicalStatus(String s)
    {

    }
}
