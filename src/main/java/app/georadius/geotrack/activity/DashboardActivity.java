/*
 * Runs the main tracking screen: three top tabs (dashboard, live, map) swap fragments into
 * fragment_view, a row of vehicle-status buttons filters them, and a bottom bar either shows that
 * top area again or swaps report, billing, user and vehicle fragments into fragment_view_main. The
 * fields deviceStatus and checkFragment are the shared state. Each status button stores its code
 * in deviceStatus, then either opens a live fragment for it (while the dashboard is current) or
 * forwards it to the registered OnPageRefreshListener. UserPreference supplies DefaultPage and
 * UserTypeId, which pick the first top tab and decide whether billing and user tabs appear. Tab
 * choices are written back under FragmentType.
 */
package app.georadius.geotrack.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.georadius.geotrack.R;
import app.georadius.geotrack.callBack.OnPageRefreshListener;
import app.georadius.geotrack.common.CustomToast;
import app.georadius.geotrack.common.InternetConnection;
import app.georadius.geotrack.common.UserPreference;
import app.georadius.geotrack.fragment.BillingFragment;
import app.georadius.geotrack.fragment.DashboadFragment;
import app.georadius.geotrack.fragment.GoogleMapClusterFragment;
import app.georadius.geotrack.fragment.LiveFragment;
import app.georadius.geotrack.fragment.ReportsFragment;
import app.georadius.geotrack.fragment.UserListFragment;
import app.georadius.geotrack.fragment.VehicleListFragment;

import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Inflates its own layout into the content_frame of BaseActivity's view tree and overrides
 * BaseActivity's refresh-listener getter and setter to hold a single listener.
 */
public class DashboardActivity extends BaseActivity
{
    /**
     * The five status TextViews (moving, idle, stopped, no data, all) are handed to every top-tab
     * fragment this activity builds; the rest are tab labels recoloured on selection.
     */
    TextView selectDashbordTextView, selectLiveTextView, selectMapTextView, movingTextView,
            idleTextView, stoppedTextView, noDataTextView, allDataTextView, homeTextView, reportTextView, billingTextView,
            userTextView, editVehicleTextView;
    /**
     * Clickable rows: three top tabs, five status filters and five bottom tabs, plus
     * mainRelativeLayout, which the home tab shows and every other bottom tab hides.
     */
    RelativeLayout dashboardRLayout, liveRLayout, mapRLayout, movingLayout, idleLayout,
            stoppedLayout, noDataLayout, allDataLayout, homeRelativeLayout, reportRelativeLayout,
            billingRelativeLayout, adduserRelativeLayout, vehicleRelativeLayout, mainRelativeLayout;
    /**
     * Container for bottom-tab fragments; each bottom handler makes it visible exactly when it
     * hides mainRelativeLayout, and home does the reverse.
     */
    FrameLayout fragment_view_main;
    ImageView home_icon_image, report_icon_image, billing_icon_image, user_icon_image, edit_icon_image;
    UserPreference userPreference;
    LinearLayout mainLayout;
    BaseActivity baseActivity;
    /**
     * Shared by the three top-tab handlers, which reset its duration, offset and fill before every
     * start; the status buttons build their own local animations instead.
     */
    Animation fadeAnimation;
    /**
     * True while the dashboard tab is current. The status buttons read it to choose between
     * opening a new live fragment and notifying the listener. getDashBoardPage sets it true, and
     * the live and map page methods set it false.
     */
    Boolean checkFragment;
    /**
     * Last status code chosen by a status button; it is passed to the live and map fragments, so
     * switching between those tabs keeps the chosen filter.
     */
    String deviceStatus;

    /**
     * Field defaults: a fade from 20% to full opacity, the dashboard flag on, and code "5", the
     * same code the all-data button sets.
     */
    public DashboardActivity()
    {
        fadeAnimation = new AlphaAnimation(0.2f, 1.0f);
        checkFragment = true;
        deviceStatus = "5";
    }

    /**
     * Stays null until setFragmentRefreshListener is called; every status handler checks for null
     * before forwarding to it.
     */
    OnPageRefreshListener onPageRefreshListener;

    /**
     * Returns whatever listener was set most recently, possibly null.
     */
    @Override
    public OnPageRefreshListener getFragmentRefreshListener()
    {
        return onPageRefreshListener;

    }

    /**
     * Replaces any earlier listener, so only one receives status changes at a time.
     */
    @Override
    public void setFragmentRefreshListener(OnPageRefreshListener onPageRefreshListener)
    {
        this.onPageRefreshListener = onPageRefreshListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // content_frame is looked up only after this call, so the view tree BaseActivity sets up
        // is already in place.
        super.onCreate(savedInstanceState);

        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        // Adds the dashboard layout as a child of content_frame, so every findViewById below
        // resolves inside it.
        getLayoutInflater().inflate(R.layout.activity_dashboard, contentFrameLayout);
        getSupportActionBar().hide();

        // One preference store serves the reads of UserTypeId and DefaultPage and the FragmentType
        // writes made by the tab handlers.
        userPreference = UserPreference.getInstance(getApplicationContext());
        // Only whether a token exists is logged, never its value.
        String token = FirebaseInstanceId.getInstance().getToken();
        Log.d("test", "fcm token " + (token != null ? "available" : "missing"));

        // May be null; then the bottom bar keeps the visibility and weights its layout declares.
        String userTypeId = userPreference.getData("UserTypeId");

        mainLayout = findViewById(R.id.mainLayout);
        homeRelativeLayout = findViewById(R.id.homeRelativeLayout);
        reportRelativeLayout = findViewById(R.id.reportRelativeLayout);
        billingRelativeLayout = findViewById(R.id.billingRelativeLayout);
        adduserRelativeLayout = findViewById(R.id.adduserRelativeLayout);
        vehicleRelativeLayout = findViewById(R.id.vehicleRelativeLayout);


        // The weight sum matches the number of bottom tabs left showing: five when the user type
        // is -6, and three after billing and add-user are set to GONE, which also frees their
        // space.
        if (userTypeId != null)
        {
            if (userTypeId.equalsIgnoreCase("-6"))
            {
                mainLayout.setWeightSum(5);
                billingRelativeLayout.setVisibility(View.VISIBLE);
                adduserRelativeLayout.setVisibility(View.VISIBLE);
            } else
            {
                mainLayout.setWeightSum(3);
                billingRelativeLayout.setVisibility(View.GONE);
                adduserRelativeLayout.setVisibility(View.GONE);
            }
        }

        fragment_view_main = findViewById(R.id.fragment_view_main);
        mainRelativeLayout = findViewById(R.id.mainRelativeLayout);


        home_icon_image = findViewById(R.id.home_icon_image);
        report_icon_image = findViewById(R.id.report_icon_image);
        billing_icon_image = findViewById(R.id.billing_icon_image);
        user_icon_image = findViewById(R.id.user_icon_image);
        edit_icon_image = findViewById(R.id.edit_icon_image);

        homeTextView = findViewById(R.id.homeTextView);
        reportTextView = findViewById(R.id.reportTextView);
        billingTextView = findViewById(R.id.billingTextView);
        userTextView = findViewById(R.id.userTextView);
        editVehicleTextView = findViewById(R.id.editVehicleTextView);

        baseActivity = new BaseActivity();

        movingTextView = findViewById(R.id.movingTextView);
        idleTextView = findViewById(R.id.idleTextView);
        stoppedTextView = findViewById(R.id.stoppedTextView);
        noDataTextView = findViewById(R.id.noDataTextView);
        selectMapTextView = findViewById(R.id.selectMapTextView);
        selectLiveTextView = findViewById(R.id.selectLiveTextView);
        selectDashbordTextView = findViewById(R.id.selectDashbordTextView);
        allDataTextView = findViewById(R.id.allDataTextView);

        dashboardRLayout = findViewById(R.id.dashboardRLayout);
        liveRLayout = findViewById(R.id.liveRLayout);
        mapRLayout = findViewById(R.id.mapRLayout);

        movingLayout = findViewById(R.id.movingLayout);
        idleLayout = findViewById(R.id.idleLayout);
        noDataLayout = findViewById(R.id.noDataLayout);
        allDataLayout = findViewById(R.id.allDataLayout);
        stoppedLayout = findViewById(R.id.stoppedLayout);

        // Only warns; setup continues and the default page is still loaded without a connection.
        if (!InternetConnection.checkConnection(getApplicationContext()))
        {
            CustomToast.showToastMessage(DashboardActivity.this, getString(R.string.checkInternetConnection));
        }

        // DefaultPage picks the first top tab, compared case-insensitively: "map" or "Map" opens
        // the map, "Live" the live list, and any other value the dashboard.
        if (userPreference.getData("DefaultPage").equalsIgnoreCase("Map"))
        {
            getMapFragmentPage();
        } else if (userPreference.getData("DefaultPage").equalsIgnoreCase("Live"))
        {
            getLiveFragmentPage();
        } else
        {
            getDashBoardPage();
        }

        dashboardRLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each top tab fades in over 1000 ms after a 500 ms delay, and fill-after holds it
                // at full opacity. The choice is then saved under FragmentType (1 dashboard, 2
                // live, 3 map) before the page is swapped.
                fadeAnimation.setDuration(1000);
                fadeAnimation.setStartOffset(500);
                fadeAnimation.setFillAfter(true);
                v.startAnimation(fadeAnimation);

                userPreference.saveData("FragmentType", "1");

                getDashBoardPage();
            }
        });

        liveRLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                fadeAnimation.setDuration(1000);
                fadeAnimation.setStartOffset(500);
                fadeAnimation.setFillAfter(true);
                v.startAnimation(fadeAnimation);

                userPreference.saveData("FragmentType", "2");

                getLiveFragmentPage();
            }
        });

        mapRLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                fadeAnimation.setDuration(1000);
                fadeAnimation.setStartOffset(500);
                fadeAnimation.setFillAfter(true);
                v.startAnimation(fadeAnimation);

                userPreference.saveData("FragmentType", "3");
                getMapFragmentPage();
            }
        });

        // commit only schedules the fragment transactions above, so none of those fragments has
        // started yet when this logs.
        Log.d("Interface", "value" + onPageRefreshListener);

        movingLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Moving uses code 2. On the dashboard, checkFragment is true, so
                // getLiveFragment("2") builds a live fragment for it. On the live or map tab the
                // flag is false, so "2" goes to onVehicalStatus instead, and nothing changes if no
                // listener is set.
                deviceStatus = "2";

                // This local animation shadows the field: status buttons fade for 500 ms after a
                // 100 ms delay and leave the shared top-tab animation untouched.
                final Animation fadeAnimation = new AlphaAnimation(0.2f, 1.0f);
                fadeAnimation.setDuration(500);
                fadeAnimation.setStartOffset(100);
                fadeAnimation.setFillAfter(true);
                v.startAnimation(fadeAnimation);
                if (checkFragment)
                {
                    getLiveFragment(deviceStatus);
                } else
                {
                    if (getFragmentRefreshListener() != null)
                    {
                        getFragmentRefreshListener().onVehicalStatus(deviceStatus);
                    }
                }
            }
        });

        idleLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Idle uses code 1 and follows the same branch as the moving button.
                deviceStatus = "1";
                final Animation fadeAnimation = new AlphaAnimation(0.2f, 1.0f);
                fadeAnimation.setDuration(500);
                fadeAnimation.setStartOffset(100);
                fadeAnimation.setFillAfter(true);
                v.startAnimation(fadeAnimation);

                if (checkFragment)
                {
                    getLiveFragment(deviceStatus);
                } else
                {
                    if (getFragmentRefreshListener() != null)
                    {
                        getFragmentRefreshListener().onVehicalStatus(deviceStatus);
                    }
                }
            }
        });

        stoppedLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Stopped uses code 0.
                deviceStatus = "0";

                final Animation fadeAnimation = new AlphaAnimation(0.2f, 1.0f);
                fadeAnimation.setDuration(500);
                fadeAnimation.setStartOffset(100);
                fadeAnimation.setFillAfter(true);
                v.startAnimation(fadeAnimation);

                if (checkFragment)
                {
                    getLiveFragment(deviceStatus);
                } else
                {
                    if (getFragmentRefreshListener() != null)
                    {
                        getFragmentRefreshListener().onVehicalStatus(deviceStatus);
                    }
                }
            }
        });

        noDataLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // No-data uses code 4.
                deviceStatus = "4";

                final Animation fadeAnimation = new AlphaAnimation(0.2f, 1.0f);
                fadeAnimation.setDuration(500);
                fadeAnimation.setStartOffset(100);
                fadeAnimation.setFillAfter(true);
                v.startAnimation(fadeAnimation);

                if (checkFragment)
                {
                    getLiveFragment(deviceStatus);
                } else
                {
                    if (getFragmentRefreshListener() != null)
                    {
                        getFragmentRefreshListener().onVehicalStatus(deviceStatus);
                    }
                }
            }
        });

        allDataLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // All uses code 5, the constructor default, so it replaces any filter chosen
                // earlier.
                deviceStatus = "5";

                final Animation fadeAnimation = new AlphaAnimation(0.2f, 1.0f);
                fadeAnimation.setDuration(500);
                fadeAnimation.setStartOffset(100);
                fadeAnimation.setFillAfter(true);
                v.startAnimation(fadeAnimation);

                if (checkFragment)
                {
                    getLiveFragment(deviceStatus);
                } else
                {
                    if (getFragmentRefreshListener() != null)
                    {
                        getFragmentRefreshListener().onVehicalStatus(deviceStatus);
                    }
                }
            }
        });

        homeRelativeLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Home only toggles containers and highlights. It shows mainRelativeLayout with
                // whatever top-tab fragment is already in fragment_view and replaces no fragment.
                if (InternetConnection.checkConnection(getApplicationContext()))
                {
                    mainRelativeLayout.setVisibility(View.VISIBLE);
                    fragment_view_main.setVisibility(View.GONE);

                    // The active tab gets its filled icon and black label, and the other four get
                    // their _un icon and a dark_gray2 label; each bottom handler repeats this
                    // pattern for its own tab.
                    home_icon_image.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.home_icon));
                    report_icon_image.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.reports_icon_un));
                    billing_icon_image.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.billing_icon_un));
                    user_icon_image.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.user_add_icon_un));
                    edit_icon_image.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.vehicle_icon_un));

                    homeTextView.setTextColor(getResources().getColor(R.color.black));
                    reportTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
                    billingTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
                    userTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
                    editVehicleTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
                } else
                {
                    // Offline, the highlighted tab and the visible container stay as they were.
                    CustomToast.showToastMessage(DashboardActivity.this, getString(R.string.checkInternetConnection));
                }
            }
        });

        reportRelativeLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (InternetConnection.checkConnection(getApplicationContext()))
                {
                    // Hides the top-tab area and shows fragment_view_main, which holds the
                    // bottom-tab fragment.
                    mainRelativeLayout.setVisibility(View.GONE);
                    fragment_view_main.setVisibility(View.VISIBLE);

                    home_icon_image.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.home_icon_un));
                    report_icon_image.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.reports_icon));
                    billing_icon_image.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.billing_icon_un));
                    user_icon_image.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.user_add_icon_un));
                    edit_icon_image.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.vehicle_icon_un));

                    homeTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
                    reportTextView.setTextColor(getResources().getColor(R.color.black));
                    billingTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
                    userTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
                    editVehicleTextView.setTextColor(getResources().getColor(R.color.dark_gray2));

                    // A new ReportsFragment is built on every tap and replaces whatever
                    // fragment_view_main held.
                    ReportsFragment reportsFragment = new ReportsFragment();

                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_view_main, reportsFragment);
                    fragmentTransaction.commit();
                } else
                {
                    CustomToast.showToastMessage(DashboardActivity.this, getString(R.string.checkInternetConnection));
                }

            }
        });

        // This row is set to GONE when a stored user type other than -6 is found, so only then can
        // it not be tapped.
        billingRelativeLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (InternetConnection.checkConnection(getApplicationContext()))
                {
                    mainRelativeLayout.setVisibility(View.GONE);
                    fragment_view_main.setVisibility(View.VISIBLE);

                    home_icon_image.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.home_icon_un));
                    report_icon_image.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.reports_icon_un));
                    billing_icon_image.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.billing_icon));
                    user_icon_image.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.user_add_icon_un));
                    edit_icon_image.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.vehicle_icon_un));

                    homeTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
                    reportTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
                    billingTextView.setTextColor(getResources().getColor(R.color.black));
                    userTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
                    editVehicleTextView.setTextColor(getResources().getColor(R.color.dark_gray2));


                    // Same swap as reports, into the same fragment_view_main container.
                    BillingFragment billingFragment = new BillingFragment();

                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_view_main, billingFragment);
                    fragmentTransaction.commit();
                } else
                {
                    CustomToast.showToastMessage(DashboardActivity.this, getString(R.string.checkInternetConnection));
                }
            }
        });

        // Like billing, this row is removed when a stored user type other than -6 is found.
        adduserRelativeLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (InternetConnection.checkConnection(getApplicationContext()))
                {
                    mainRelativeLayout.setVisibility(View.GONE);
                    fragment_view_main.setVisibility(View.VISIBLE);

                    home_icon_image.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.home_icon_un));
                    report_icon_image.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.reports_icon_un));
                    billing_icon_image.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.billing_icon_un));
                    user_icon_image.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.user_add_icon));
                    edit_icon_image.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.vehicle_icon_un));

                    homeTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
                    reportTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
                    billingTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
                    userTextView.setTextColor(getResources().getColor(R.color.black));
                    editVehicleTextView.setTextColor(getResources().getColor(R.color.dark_gray2));

                    UserListFragment userListFragment = new UserListFragment();

                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_view_main, userListFragment);
                    fragmentTransaction.commit();
                } else
                {
                    CustomToast.showToastMessage(DashboardActivity.this, getString(R.string.checkInternetConnection));
                }
            }
        });

        // Visible for every user type; it swaps in the vehicle list the same way as the other
        // bottom tabs.
        vehicleRelativeLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (InternetConnection.checkConnection(getApplicationContext()))
                {
                    mainRelativeLayout.setVisibility(View.GONE);
                    fragment_view_main.setVisibility(View.VISIBLE);

                    home_icon_image.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.home_icon_un));
                    report_icon_image.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.reports_icon_un));
                    billing_icon_image.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.billing_icon_un));
                    user_icon_image.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.user_add_icon_un));
                    edit_icon_image.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.vehicle_icon));

                    homeTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
                    reportTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
                    billingTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
                    userTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
                    editVehicleTextView.setTextColor(getResources().getColor(R.color.black));

                    VehicleListFragment vehicleListFragment = new VehicleListFragment();

                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_view_main, vehicleListFragment);
                    fragmentTransaction.commit();
                } else
                {
                    CustomToast.showToastMessage(DashboardActivity.this, getString(R.string.checkInternetConnection));
                }
            }
        });


    }

    /**
     * Shows the summary fragment in fragment_view and highlights the dashboard tab with a
     * dark_gray2 background and white label. It sets checkFragment so that status taps open the
     * live list. The fragment is not given deviceStatus, so an earlier filter does not reach it.
     */
    private void getDashBoardPage()
    {
        DashboadFragment dashboadFragment = new DashboadFragment(movingTextView, idleTextView, stoppedTextView,
                noDataTextView, allDataTextView);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // fragment_view is the top-tab container, separate from fragment_view_main, so top-tab and
        // bottom-tab fragments never replace each other.
        fragmentTransaction.replace(R.id.fragment_view, dashboadFragment);
        fragmentTransaction.commit();

        dashboardRLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.color.dark_gray2));
        liveRLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.color.white));
        mapRLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.color.white));

        selectDashbordTextView.setTextColor(getResources().getColor(R.color.white));
        selectLiveTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
        selectMapTextView.setTextColor(getResources().getColor(R.color.dark_gray2));

        checkFragment = true;
    }

    /**
     * Opens the live tab for the current deviceStatus and clears checkFragment, so later status
     * taps go to the refresh listener rather than rebuilding this fragment. FragmentType is not
     * saved here; the click handlers and getLiveFragment do that.
     */
    private void getLiveFragmentPage()
    {
        LiveFragment liveFragment = new LiveFragment(movingTextView, idleTextView, stoppedTextView, noDataTextView, allDataTextView, deviceStatus);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_view, liveFragment);
        fragmentTransaction.commit();

        dashboardRLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.color.white));
        liveRLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.color.dark_gray2));
        mapRLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.color.white));

        selectDashbordTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
        selectLiveTextView.setTextColor(getResources().getColor(R.color.white));
        selectMapTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
        checkFragment = false;
    }

    /**
     * Map counterpart of getLiveFragmentPage: it also passes this activity to the fragment and
     * clears checkFragment, so status taps reach the listener.
     */
    private void getMapFragmentPage()
    {
        GoogleMapClusterFragment mapFragment = new GoogleMapClusterFragment(movingTextView, idleTextView, stoppedTextView, noDataTextView,
                allDataTextView, DashboardActivity.this, deviceStatus);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_view, mapFragment);
        fragmentTransaction.commit();

        dashboardRLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.color.white));
        liveRLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.color.white));
        mapRLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.color.dark_gray2));

        selectDashbordTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
        selectLiveTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
        selectMapTextView.setTextColor(getResources().getColor(R.color.white));
        checkFragment = false;
    }

    @Override
    protected void onResume()
    {
        // Clears FLAG_NOT_TOUCHABLE before super.onResume, so the window accepts touches again if
        // that flag was still set when the screen returns.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        super.onResume();
    }

    /**
     * Replaces the default back action. super is never called, so the activity finishes only after
     * Yes, and No just dismisses the dialog.
     */
    @Override
    public void onBackPressed()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(DashboardActivity.this, R.style.DialogTheme);
        builder.setMessage("Are you sure, You want close your app?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                // Yes button clicked
                finish();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                // No button clicked
                // do nothing
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Used by the status buttons while the dashboard is current. It saves FragmentType 2 and shows
     * a live fragment for the given code in fragment_view. Unlike getLiveFragmentPage, it leaves
     * checkFragment true, so further status taps rebuild the live fragment instead of reaching the
     * listener. It also paints the dashboard and map tabs dark_gray rather than white.
     */
    public void getLiveFragment(String deviceStatus)
    {
        userPreference.saveData("FragmentType", "2");
        // The parameter shadows the field; the callers pass the field's value, so both hold the
        // same code here.
        LiveFragment liveFragment = new LiveFragment(movingTextView, idleTextView, stoppedTextView, noDataTextView, allDataTextView, deviceStatus);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_view, liveFragment);
        fragmentTransaction.commit();

        dashboardRLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.color.dark_gray));
        liveRLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.color.dark_gray2));
        mapRLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.color.dark_gray));

        selectDashbordTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
        selectLiveTextView.setTextColor(getResources().getColor(R.color.white));
        selectMapTextView.setTextColor(getResources().getColor(R.color.dark_gray2));
    }
}
