/*
 * Shows the billing menu as five cards, each opening its own billing screen on tap with this
 * screen left on the back stack. The action bar is hidden, and a missing network connection only
 * triggers a warning toast. A bottom-navigation listener maps menu item ids to top-level screens:
 * reports and home keep this activity, while the vehicle, user and billing entries finish it.
 */
package app.georadius.geotrack.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import app.georadius.geotrack.R;
import app.georadius.geotrack.common.CustomToast;
import app.georadius.geotrack.common.InternetConnection;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BillingsActivity extends AppCompatActivity {
    CardView addLicenseCardView,renewCardView, statementCardView, invocesCardView, paymentCardView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billings);
        getSupportActionBar().hide();
        // Only a warning: the cards are still wired, and their taps do not check connectivity.
        if (!InternetConnection.checkConnection(getApplicationContext())){
            CustomToast.showToastMessage(BillingsActivity.this,getString(R.string.checkInternetConnection));
        }
        addLicenseCardView = findViewById(R.id.addLicenseCardView);
        renewCardView = findViewById(R.id.renewCardView);
        statementCardView = findViewById(R.id.statementCardView);
        invocesCardView = findViewById(R.id.invocesCardView);
        paymentCardView = findViewById(R.id.paymentCardView);
        // None of the card listeners call finish(), so Back from a sub-screen returns to this
        // menu.
        addLicenseCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),AddLicenseActivity.class);
                startActivity(intent);
            }
        });
        renewCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),RenewLicenseActivity.class);
                startActivity(intent);
            }
        });
        statementCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),StatementActivity.class);
                startActivity(intent);
            }
        });
        paymentCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),PaymentsActivity.class);
                startActivity(intent);
            }
        });
        invocesCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),InvoicesActivity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Listener for a BottomNavigationView; returning true marks the tapped item as selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // The intent variable declared in the first case is in scope for the later cases of
            // the same switch, which is why they assign it without declaring it.
            switch (item.getItemId()) {
                case R.id.reports_menu:
                    Intent intent = new Intent(getApplicationContext(),ReportsActivity.class);
                    startActivity(intent);
                    return true;
                case R.id.vehical_menu:
                    intent = new Intent(getApplicationContext(),VehicleEditActivity.class);
                    startActivity(intent);
                    finish();
                    return true;
                case R.id.user_add_menu:
                    intent = new Intent(getApplicationContext(),UserAddActivity.class);
                    startActivity(intent);
                    finish();
                    return true;
                // Starts a fresh BillingsActivity and finishes the current one, so the stack holds
                // one copy rather than two.
                case R.id.billing_menu:
                    intent = new Intent(getApplicationContext(),BillingsActivity.class);
                    startActivity(intent);
                    finish();
                    return true;
                // Home opens the dashboard but, like reports, leaves this screen on the stack.
                case R.id.home_menu:
                    intent = new Intent(getApplicationContext(), DashboardActivity.class);
                    startActivity(intent);
                    return true;
            }
            // An unmatched item id returns false, so the navigation view does not mark it as
            // selected.
            return false;
        }
    };
}
