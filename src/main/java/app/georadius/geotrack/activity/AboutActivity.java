/*
 * Shows the app name and version on a screen inflated into the base activity's content frame.
 * Pressing back opens the dashboard instead of just closing this screen.
 */
package app.georadius.geotrack.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.georadius.geotrack.R;

public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        // Inflating into content_frame keeps the base activity's surrounding layout. The text
        // views looked up below exist only after this call.
        getLayoutInflater().inflate(R.layout.activity_about, frameLayout);
        getSupportActionBar().hide();

        TextView aboutAppNameTextView = findViewById(R.id.aboutAppNameTextView);
        TextView aboutVersionTextView = findViewById(R.id.aboutVersionTextView);
        aboutAppNameTextView.setText(getString(R.string.app_name));
        // The label is the version string resource followed directly by versionName from the base
        // class; no separator is added here.
        aboutVersionTextView.setText(getString(R.string.app_version) + versionName);
    }

    @Override
    public void onBackPressed() {
        // Back starts the dashboard and then finishes this screen, so it is not left on the back
        // stack.
        Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
        startActivity(intent);
        finish();
    }
}
