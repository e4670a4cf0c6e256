/*
 * Settings screen inflated into the base activity's content frame, with one wired item that opens
 * notification settings. Both that item and the back button finish this screen, so it leaves the
 * back stack either way.
 */
package app.georadius.geotrack.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import app.georadius.geotrack.R;

public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_setting, frameLayout);
        getSupportActionBar().hide();

        // Tapping the notification settings item starts that screen and finishes this one, so
        // leaving notification settings does not come back here.
        findViewById(R.id.notificationSettingItemTextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), NotificationSettingActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back goes to the dashboard rather than to whatever screen launched this one.
        Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
        startActivity(intent);
        finish();
    }
}
