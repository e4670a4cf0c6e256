/*
 * Full-screen parking alarm: on start it plays a looping tone and blinks the device number label
 * once a second. Each of the two buttons stops the tone and posts a parking status update. The
 * reply decides where the user goes: "open" launches the splash screen on success, and every other
 * outcome closes this screen. The request body is the same for both buttons; only the follow-up
 * navigation depends on which was pressed.
 */
package app.georadius.geotrack.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.georadius.geotrack.R;
import app.georadius.geotrack.api.ApiClient;
import app.georadius.geotrack.api.ApiInterface;
import app.georadius.geotrack.common.CustomToast;
import app.georadius.geotrack.common.UserPreference;
import app.georadius.geotrack.dao_class.ParkingStatus;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ParkingAlertActivity extends AppCompatActivity
{
    TextView exitTextView, viewTextView;
    ProgressBar progressBar;
    UserPreference userPreference;

    /**
     * Created and started in onCreate with looping on, so the tone repeats until one of the
     * buttons calls stop().
     */
    MediaPlayer mMediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_alert);

        userPreference = new UserPreference(ParkingAlertActivity.this);
        getSupportActionBar().hide();
        viewTextView = findViewById(R.id.viewTextView);
        exitTextView = findViewById(R.id.exitTextView);
        progressBar = findViewById(R.id.progressBar);

        mMediaPlayer = MediaPlayer.create(ParkingAlertActivity.this, R.raw.security_tone);
        // Plays through the music stream, so the media volume setting controls how loud the alarm
        // is.
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setLooping(true);
        mMediaPlayer.start();
        blink();

        exitTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mMediaPlayer.stop();
                changeParkingModeStatus("close");
            }
        });
        viewTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                changeParkingModeStatus("open");
                mMediaPlayer.stop();
            }
        });
    }

    // Toggles the device number's visibility once a second
    private void blink()
    {
        // Created on the thread that calls blink (the main thread, both from onCreate and from the
        // posted runnable), so the posted toggle runs where views may be changed.
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run()
            {
                try
                {
                    // The pause runs on a worker thread so the one-second wait never blocks the
                    // UI; an interruption only ends the wait early.
                    Thread.sleep(1000);
                } catch (Exception e)
                {
                }
                handler.post(new Runnable()
                {
                    public void run()
                    {
                        TextView deviceNoTextView = findViewById(R.id.deviceNoTextView);
                        if (deviceNoTextView.getVisibility() == View.VISIBLE)
                        {
                            deviceNoTextView.setVisibility(View.INVISIBLE);
                        } else
                        {
                            deviceNoTextView.setVisibility(View.VISIBLE);
                        }
                        // Calling blink again from the posted runnable starts the next one-second
                        // cycle on a fresh thread.
                        blink();
                    }
                });
            }
        }).start();
    }

    /**
     * type is "open" or "close" from the buttons; it is not sent to the server and is read only in
     * the success branch.
     */
    private void changeParkingModeStatus(final String type)
    {
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getClient(userPreference.getData("DomainName")).create(ApiInterface.class);
        JsonObject jsonObjectMap = new JsonObject();

        jsonObjectMap.addProperty("action", "parking");
        jsonObjectMap.addProperty("device_id", "678767");
        // The status value is 0 for both buttons, so the server sees the same request whichever
        // was pressed.
        jsonObjectMap.addProperty("parking_status", 0);

        jsonObjectMap.addProperty("latitude", "0.00");
        jsonObjectMap.addProperty("longitude", "0.00");
        jsonObjectMap.addProperty("user_name", userPreference.getData("UserName"));
        jsonObjectMap.addProperty("hash_key", userPreference.getData("HashKey"));
        Call<ParkingStatus> parkingStatusCall = apiInterface.updateParkingStatus(jsonObjectMap);
        parkingStatusCall.enqueue(new Callback<ParkingStatus>()
        {
            @Override
            public void onResponse(Call<ParkingStatus> call, Response<ParkingStatus> response)
            {
                if (response.body() == null)
                {
                    onFailure(call, new HttpException(response));
                    return;
                }
                progressBar.setVisibility(View.GONE);
                if (response.body().getResult() == 0)
                {
                    CustomToast.showToastMessage(ParkingAlertActivity.this, response.body().getMessage());
                    // Matched ignoring case: "open" starts the splash screen and leaves this
                    // activity running, while "close" finishes it.
                    if (type.equalsIgnoreCase("open"))
                    {
                        Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else
                    {
                        finish();
                    }

                } else
                {
                    CustomToast.showToastMessage(ParkingAlertActivity.this, response.body().getMessage());
                    // A non-zero result still closes the screen after showing the server's
                    // message.
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ParkingStatus> call, Throwable t)
            {
                progressBar.setVisibility(View.GONE);
                // Network errors and empty bodies close the screen without any message.
                finish();
            }
        });
    }
}
