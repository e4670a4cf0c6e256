/*
 * Covers the live part of GoogleMapDetailsActivity: the tracking read-out and truck marker, the
 * parking switch, immobilising behind a password check, a temporary share link, the nearest
 * vehicles, repeat polling and an HTTP failure. Each test sets the portal's reply with answer
 * before the action that asks for it. It then checks the request captured by sent and waits for
 * the reply to show in views, toasts, dialogs or started activities. Actions behind a dialog are
 * reached through ShadowDialog's latest dialog. resourceOf and paint turn icon and tint state into
 * values that assertEquals can compare.
 */
package app.georadius.geotrack.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.georadius.geotrack.R;
import app.georadius.geotrack.activity.GoogleMapDetailsActivity;
import googlemapsstandin.StandInMap;
import trackerportal.TrackerPortal;

public class DetailsTest extends MapTestBase {

    /**
     * Reads back the drawable resource the ImageView's image was created from, so icons can be
     * compared by resource id.
     */
    private static int resourceOf(GoogleMapDetailsActivity details, int id) {
        return shadowOf(((ImageView) details.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Builds the SRC_ATOP tint the screen is expected to set; it is compared with the view's
     * getColorFilter by equals.
     */
    private static PorterDuffColorFilter paint(GoogleMapDetailsActivity details, int color) {
        return new PorterDuffColorFilter(ContextCompat.getColor(details, color), PorterDuff.Mode.SRC_ATOP);
    }

    @Test
    public void showsTheLiveDataAndMarkerAndSwitchesParking() throws Exception {
        GoogleMapDetailsActivity details = openDetails("2");
        assertEquals("21", sent("tracking_data.php", "json").get("device_id"));
        // Each label is matched with " +" because the gap between label and value is one or more
        // spaces.
        assertTrue(text(details, R.id.speedTextView).matches("Speed: +0Kmph"));
        assertTrue(text(details, R.id.distanceTextView).matches("Distance: +12.5Km."));
        assertTrue(text(details, R.id.coordinateTextView).matches("Coordinate: +12.971600, 77.594600"));
        assertTrue(text(details, R.id.locationTextView).matches("Location: +MG Road On 10:15"));
        assertTrue(text(details, R.id.haltTextView).matches("Halt Time: +01:20"));
        assertTrue(text(details, R.id.fuelTextView).matches("Fuel: +35"));
        assertTrue(text(details, R.id.temperatureTextView).matches("Temperature: +4.5"));
        assertTrue(text(details, R.id.odoMeterTextView).matches("OdoMeter: +12040"));
        assertTrue(text(details, R.id.driverNameTextView).matches("Driver Name: +Ravi"));
        assertEquals(R.drawable.ignition_blue, resourceOf(details, R.id.ignitionImageView));
        assertEquals(R.drawable.cardoor_blue, resourceOf(details, R.id.doorImageView));
        StandInMap map = map(details.getSupportFragmentManager());
        Marker truck = map.markers().get(0);
        assertEquals(new LatLng(12.9716, 77.5946), truck.getPosition());
        // The marker is turned to the vehicle's direction, 90 degrees here.
        assertEquals(90f, truck.getRotation(), 0);
        assertEquals(R.drawable.truck_0, map.icon(truck));

        // parking is off (0, green); submitting turns it on: red at once, and the portal is told 1
        ImageView parking = details.findViewById(R.id.parking_fab);
        assertEquals(paint(details, R.color.green_poly), parking.getColorFilter());
        answer("geofence", "parking", "{'result':0,'message':'Parking mode on'}");
        tap(parking);
        // Submitting the parking dialog flips the status from 0 to 1 and sends it.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.submitTextView));
        // The tint turns red at submit, before the portal has answered.
        assertEquals(paint(details, R.color.red), parking.getColorFilter());
        TrackerPortal.Request sent = sent("geofence.php", "parking");
        assertEquals("1", sent.get("parking_status"));
        assertEquals("21", sent.get("device_id"));
        waitFor(() -> "Parking mode on".equals(ShadowToast.getTextOfLatestToast()));
        // The reply does not undo the change: the button stays red once the toast is shown.
        assertEquals(paint(details, R.color.red), parking.getColorFilter());
    }

    /**
     * Opens the immobiliser dialog, types the password and confirms; the login check and then the
     * command follow from the OK tap.
     */
    private static void typePassword(GoogleMapDetailsActivity details, String password) {
        tap(details.findViewById(R.id.mobelige_fab));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.passwordEditText)).setText(password);
        tap(dialog.findViewById(R.id.okButton));
    }

    @Test
    public void immobilisesOnlyAfterThePasswordCheck() throws Exception {
        GoogleMapDetailsActivity details = openDetails("2");
        // The unlock icon shows that the lock state has been read, which the test waits for before
        // immobilising.
        waitFor(() -> resourceOf(details, R.id.mobelige_fab) == R.drawable.unlock_icon);
        answer("login_result", "login", "{'result':1,'message':'Invalid password'}");
        typePassword(details, "wrong");
        waitFor(() -> "Invalid password".equals(ShadowToast.getTextOfLatestToast()));
        // A failed login must stop the command from being sent at all.
        assertTrue(portal.requests("device_command_result.php", "add").isEmpty());

        answer("login_result", "login", "{'result':0}");
        answer("device_command_result", "add", "{'result':0,'message':'Command sent'}");
        typePassword(details, "secret");
        // The second login request is the one with the right password, so the test waits for it
        // before reading what was sent.
        waitFor(() -> portal.requests("login_result.php", "login").size() == 2);
        assertEquals("secret", sent("login_result.php", "login").get("password"));
        TrackerPortal.Request command = sent("device_command_result.php", "add");
        // The command is "1100" and the vehicle is named by device id 21.
        assertEquals("1100", command.get("command"));
        assertEquals("21", command.get("vehicle"));
        waitFor(() -> "Command sent".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void sharesALiveLinkValidForTwoHours() throws Exception {
        GoogleMapDetailsActivity details = openDetails("2");
        answer("vehicle_result", "temp_access", "{'result':0,'data':{'tempurl':'https://track.example/t/abc'}}");
        // The time is taken before the tap so the validity can be checked against a known lower
        // bound.
        long before = System.currentTimeMillis();
        tap(details.findViewById(R.id.share_fab));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RadioGroup durations = dialog.findViewById(R.id.radioGroup);
        tap(durations.getChildAt(0));
        tap(dialog.findViewById(R.id.shareTextView));
        // The validity is parsed in the same pattern and local zone. The first radio option should
        // set it two hours ahead.
        Date validity = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(sent("vehicle_result.php", "temp_access").get("validity_date"));
        long twoHours = 2 * 3600 * 1000;
        // twoHours is 7,200,000 ms. The sent validity must land within 5 s of before plus that,
        // which allows for the run time and the seconds-only format.
        assertTrue(Math.abs(validity.getTime() - before - twoHours) < 5000);
        Intent[] chooser = new Intent[1];  // the share sheet, past any other screen started before it
        // Started activities are drained one by one until the chooser turns up.
        waitFor(() -> {
            Intent started = shadowOf(details).getNextStartedActivity();
            if (started != null && Intent.ACTION_CHOOSER.equals(started.getAction())) {
                chooser[0] = started;
            }
            return chooser[0] != null;
        });
        // The chooser wraps the actual share intent, which carries the link as plain text.
        Intent share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://track.example/t/abc", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void listsTheNearestVehicles() throws Exception {
        GoogleMapDetailsActivity details = openDetails("2");
        answer("vehicle_result", "nearest_vehicles", "{'result':0,'data':[{'registration_no':'KA22','time_duration':'5 min',"
                + "'distance':'1.2 km','driver_name':'Anil','driver_phone_number':'98000'}]}");
        tap(details.findViewById(R.id.near_vehicle_fab));
        assertEquals("21", sent("vehicle_result.php", "nearest_vehicles").get("device_id"));
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.nearestVehicleRecyclerView);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("KA22", text(list.getChildAt(0), R.id.tvRegistrationNo));
        // Duration and distance are joined as "duration (distance)".
        assertEquals("5 min (1.2 km)", text(list.getChildAt(0), R.id.tvDuration));
    }

    @Test
    public void pollsOnceAnIntervalAfterAPauseOrTheLiveTabAndKeepsAVehicleWithoutPositionWhereItWas() throws Exception {
        ActivityController<GoogleMapDetailsActivity> screen = build(GoogleMapDetailsActivity.class, detailsOf("2"));
        GoogleMapDetailsActivity details = shown(screen.get());
        // This vehicle has null coordinates, with a new place and time, so only the text fields
        // can change.
        answer("tracking_data", "json", "{'result':0,'data':{'vehicles':[" + vehicle("21", "KA21", 2, null, null)
                + ",'speed':'30','location':'Tunnel','last_update_time':'10:16','ignition_status':'1','digital_sensor_status':'','parking_status':0}]}}");
        // Pause and resume restart the polling; the tap on the live tab below also touches it.
        screen.pause().resume();
        tap(details.findViewById(R.id.map_locationImageView));
        int before = portal.requests("tracking_data.php", "json").size();
        // The poll is awaited in real time: after nine seconds asleep, waitFor catches the next
        // request.
        Thread.sleep(9000);
        waitFor(() -> portal.requests("tracking_data.php", "json").size() > before);
        // One more second, then a looper idle, checks that exactly one request came, so pausing,
        // resuming and tapping did not stack extra polls.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, portal.requests("tracking_data.php", "json").size());

        // The location text takes the new place, while the coordinates and the marker keep the
        // previous position because the reply has none.
        waitFor(() -> text(details, R.id.locationTextView).contains("Tunnel"));
        assertTrue(text(details, R.id.coordinateTextView).matches("Coordinate: +12.971600, 77.594600"));
        assertEquals(new LatLng(12.9716, 77.5946), map(details.getSupportFragmentManager()).markers().get(0).getPosition());
    }

    @Test
    public void anHttpErrorShowsAsAFailure() throws Exception {
        Intent intent = detailsOf("2");
        // Deleting these reply files leaves the portal with no answer for the tracking data and
        // the immobiliser check, so those requests fail.
        new File(folder.getRoot(), "tracking_data/json.json").delete();
        new File(folder.getRoot(), "device_command_result/app_checkmobilize.json").delete();
        GoogleMapDetailsActivity details = open(GoogleMapDetailsActivity.class, intent);
        sent("tracking_data.php", "json");
        // After the failed tracking request the progress indicator must still be hidden.
        waitFor(() -> details.findViewById(R.id.avi_progress).getVisibility() == View.GONE);
        tap(details.findViewById(R.id.near_vehicle_fab));
        sent("vehicle_result.php", "nearest_vehicles");
        // The nearest-vehicles request has failed too, and the failure is shown as the errorText
        // toast.
        waitFor(() -> details.getString(R.string.errorText).equals(ShadowToast.getTextOfLatestToast()));
        // The dialog's progress bar is hidden again after the failure rather than left spinning.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.progressBar).getVisibility());
    }
}
