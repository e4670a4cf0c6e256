/*
 * Shows the user list screen, hides the action bar and warns when no connection is found; its
 * floating action button opens UserAddActivity in add mode.
 */
package app.georadius.geotrack.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.georadius.geotrack.R;
import app.georadius.geotrack.common.CustomToast;
import app.georadius.geotrack.common.InternetConnection;
import app.georadius.geotrack.common.UserPreference;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wang.avi.AVLoadingIndicatorView;

public class UserListActivity extends AppCompatActivity {
    RecyclerView userListRecyclerView;
    FloatingActionButton addUserBtn;
    AVLoadingIndicatorView avi_progress;
    UserPreference userPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        getSupportActionBar().hide();
        // The check only shows a warning; the screen still finishes setting up.
        if(!InternetConnection.checkConnection(getApplicationContext())){
            CustomToast.showToastMessage(getApplicationContext(),getString(R.string.checkInternetConnection));
        }
        userPreference = new UserPreference(this);
        addUserBtn = findViewById(R.id.addUserBtn);
        userListRecyclerView = findViewById(R.id.userListRecyclerView);

        addUserBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), UserAddActivity.class);
                // The "Add" value makes UserAddActivity show the add header and password fields
                // and send an add request on submit.
                intent.putExtra("type", "Add");
                startActivity(intent);
            }
        });
    }
}
