/*
 * Inflates a screen of report tiles and gives each tile a click handler that opens its report
 * activity, except the temperature tile, which only shows a notice. Some handlers add a "Pagetype"
 * extra with a title string, and the rest start their activity with no extras. The fragment loads
 * no data of its own. Its only state is the tile views found in onCreateView and the optional
 * listener that onButtonPressed forwards to until onDetach clears it.
 */
package app.georadius.geotrack.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.georadius.geotrack.R;
import app.georadius.geotrack.activity.AlertReportsActivity;
import app.georadius.geotrack.activity.CameraReportActivity;
import app.georadius.geotrack.activity.DeviceCommandActivity;
import app.georadius.geotrack.activity.DistansceReportActivity;
import app.georadius.geotrack.activity.FleetUsageReportsActivity;
import app.georadius.geotrack.activity.FuelReportActivity;
import app.georadius.geotrack.activity.MapHistoryReport;
import app.georadius.geotrack.activity.OverSpeedReportActivity;
import app.georadius.geotrack.activity.TripReportActivity;

/**
 * Takes no arguments and makes no network calls, so recreating it through the empty constructor
 * loses nothing.
 */
public class ReportsFragment extends Fragment {

    /**
     * Optional receiver for onButtonPressed. While it is null the call is dropped, and onDetach
     * resets it to null so a host the fragment has left is never called.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * One clickable container per report tile, looked up in the inflated layout. Each id must
     * exist in activity_reports, or the setOnClickListener calls below throw a
     * NullPointerException.
     */
    LinearLayout alert_linear_layout,fleet_usage_layout,over_speed_layout, map_history_layout,trips_layout,vehicle_distance_layout,
            fuel_layout, device_command_layout,camera_layout,tempertature_layout;

    public ReportsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View view=inflater.inflate(R.layout.activity_reports, container, false);
        alert_linear_layout= view.findViewById(R.id.alert_linear_layout);
        fleet_usage_layout= view.findViewById(R.id.fleet_usage_layout);
        over_speed_layout= view.findViewById(R.id.over_speed_layout);
        map_history_layout= view.findViewById(R.id.map_history_layout);
        trips_layout= view.findViewById(R.id.trips_layout);
        vehicle_distance_layout= view.findViewById(R.id.vehicle_distance_layout);
        camera_layout= view.findViewById(R.id.camera_layout);
        fuel_layout= view.findViewById(R.id.fuel_layout);
        tempertature_layout= view.findViewById(R.id.tempertature_layout);
        device_command_layout= view.findViewById(R.id.device_command_layout);


        // The alert tile starts its screen with no extras, so the target receives an intent that
        // carries only its class.
        alert_linear_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent alert_report_intent=new Intent(getActivity(), AlertReportsActivity.class);
                startActivity(alert_report_intent);
            }
        });

        fleet_usage_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent fleet_usage_report_intent=new Intent(getActivity(),FleetUsageReportsActivity.class);
                // The Pagetype extra carries a title string under that exact key, so renaming the
                // key here changes what the receiving activity gets.
                fleet_usage_report_intent.putExtra("Pagetype","Fleet usage Report");
                startActivity(fleet_usage_report_intent);
            }
        });

        map_history_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent map_history_report_intent=new Intent(getActivity(),MapHistoryReport.class);
                map_history_report_intent.putExtra("Pagetype","Map History Report");
                startActivity(map_history_report_intent);
            }
        });

        fuel_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent fuel_report_intent=new Intent(getActivity(),FuelReportActivity.class);
                fuel_report_intent.putExtra("Pagetype","Fuel Report");
                startActivity(fuel_report_intent);
            }
        });

        tempertature_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The temperature tile opens no screen and only shows a long toast, using the host
                // activity as context.
                Toast.makeText(getActivity(),"Coming soon!",Toast.LENGTH_LONG).show();
            }
        });

        camera_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent camera_report_intent=new Intent(getActivity(),CameraReportActivity.class);
                // The gallery tile passes its title under the same Pagetype key used by the fleet
                // usage, map history and fuel tiles.
                camera_report_intent.putExtra("Pagetype","Vehicle Gallery");
                startActivity(camera_report_intent);
            }
        });

        // Like the alert tile, the over speed, distance, trip and device command tiles start their
        // activity with no extras.
        over_speed_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent over_speed_report_intent=new Intent(getActivity(),OverSpeedReportActivity.class);
                startActivity(over_speed_report_intent);
            }
        });

        vehicle_distance_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent vehicle_distance_report_intent=new Intent(getActivity(),DistansceReportActivity.class);
                startActivity(vehicle_distance_report_intent);
            }
        });

        trips_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent tripreport_intent=new Intent(getActivity(),TripReportActivity.class);
                startActivity(tripreport_intent);
            }
        });



        device_command_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent device_command_intent=new Intent(getActivity(), DeviceCommandActivity.class);
                startActivity(device_command_intent);
            }
        });

        return view;
    }

    /**
     * Forwards the given Uri to the listener only when one is set; with no listener the call has
     * no effect.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener here keeps onButtonPressed from reaching a host the fragment is no
        // longer attached to.
        mListener = null;
    }


    /**
     * Contract a host implements to receive the Uris passed to onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
