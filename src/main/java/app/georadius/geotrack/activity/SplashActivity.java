/*
 * Routes the app at launch by the stored "HashKey" preference: an empty value opens login and any
 * other value opens the dashboard. It shows no layout and finishes at once.
 */
package app.georadius.geotrack.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.georadius.geotrack.common.UserPreference;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserPreference userPreference = new UserPreference(this);
        Intent intent;
        // The case-insensitive compare with "" only separates empty from non-empty; the content of
        // a non-empty key is not checked.
        if (userPreference.getData("HashKey").equalsIgnoreCase("")) {
            intent = new Intent(getApplicationContext(), LoginActivity.class);
        } else {
            intent = new Intent(getApplicationContext(), DashboardActivity.class);
        }
        startActivity(intent);
        // Finishing the splash removes it from the back stack, so back from the next screen does
        // not return here.
        finish();
    }
}
