/*
 * Hosts a ReportsFragment as the whole window content with the action bar hidden; the activity
 * itself holds no other logic.
 */
package app.georadius.geotrack.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.georadius.geotrack.fragment.ReportsFragment;

public class ReportsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        // Replacing into android.R.id.content puts the fragment in the window's root view, so no
        // layout file is inflated here.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new ReportsFragment()).commit();
    }
}
