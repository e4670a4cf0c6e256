/*
 * Hosts the parking-mode layout inside the base screen: after BaseActivity.onCreate it inflates
 * activity_parking_mode into the content_frame container instead of calling setContentView, then
 * hides the action bar.
 */
package app.georadius.geotrack.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.georadius.geotrack.R;

public class ParkingModeActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        FrameLayout frameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_parking_mode, frameLayout);

        this.getSupportActionBar().hide();
    }
}
