/*
 * Robolectric tests that drive the dashboard's vehicles tab and the vehicle edit screens against
 * canned portal replies, then check what is listed, filtered and sent. Each test sets replies with
 * answer for a script and action, opens a screen, and acts on it through taps, swipes, spinner
 * selections and pull-to-refresh. It then reads back both the views and the requests recorded by
 * portal. A reply must be set before the screen that sends the request starts, because the screens
 * request while starting; a request left unanswered meets an error status, which several tests use
 * on purpose.
 */
package app.georadius.geotrack.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

import app.georadius.geotrack.R;
import app.georadius.geotrack.activity.DashboardActivity;
import app.georadius.geotrack.activity.RenewLicenseActivity;
import app.georadius.geotrack.activity.VehicleEditActivity;
import app.georadius.geotrack.fragment.UpdateVehicleFragment;
import app.georadius.geotrack.fragment.VehicleFragment;
import trackerportal.TrackerPortal;

/**
 * The shared helpers come from DashboardTabTestBase; the fixtures and helpers below only compose
 * replies and screens for the vehicle tests.
 */
public class VehiclesTabTest extends DashboardTabTestBase {

    /**
     * Its billing date lies far in the future, so its row never shows the expired label; type id 2
     * lands at spinner position 2, after the placeholder.
     */
    private static final String TRUCK = "{'device_id':'501','registration_no':'KA01AB1234','device_serial':'860001',"
            + "'vehicle_type_id':'2','vehicle_type_name':'Truck','device_tag':'day','voice_no':'9000',"
            + "'next_billing_date':'2099-01-01 00:00:00'}";
    /**
     * Its billing date is past, so its row shows the Expired label; its tag is empty.
     */
    private static final String CAR = "{'device_id':'502','registration_no':'MH02CD5678','device_serial':'860002',"
            + "'vehicle_type_id':'1','vehicle_type_name':'Car','device_tag':'','voice_no':'9001',"
            + "'next_billing_date':'2020-01-01 00:00:00'}";

    /**
     * The reply's vehicle_count equals the number of fixtures, and return_json joins them in the
     * order given, so openVehicles(TRUCK, CAR) puts TRUCK at row 0 and CAR at row 1.
     */
    private RecyclerView openVehicles(String... vehicles) throws Exception {
        answer("vehicle_result", "search_json", "{'result':0,'data':{'vehicle_count':" + vehicles.length
                + ",'return_json':[" + String.join(",", vehicles) + "]}}");
        DashboardActivity activity = openTab(R.id.vehicleRelativeLayout);
        RecyclerView list = list(activity);
        // The list fills asynchronously, so callers could otherwise read rows before they exist.
        waitFor(() -> rows(list) == vehicles.length);
        return list;
    }

    /**
     * The id must name a TextView inside the row, or the cast fails.
     */
    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A plain screen showing the fragment, as the vehicle details screens show their vehicle tab. */
    private ActivityController<FragmentActivity> show(Fragment fragment) {
        // setup takes the activity through to resumed, and commitNow adds the fragment at once, so
        // its views exist when show returns.
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return screen;
    }

    /**
     * Tests wait for this before tapping, because a window with the not-touchable flag set takes
     * no touches.
     */
    private static boolean touchable(FragmentActivity screen) {
        return (screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0;
    }

    /**
     * With these two types, every type spinner holds three items: the placeholder at 0, Car at 1
     * and Truck at 2.
     */
    private void answerTypes() throws Exception {
        answer("vehicle_type_result", "display", "{'result':0,'data':[{'vehicle_type_id':'1','vehicle_type_name':'Car'},"
                + "{'vehicle_type_id':'2','vehicle_type_name':'Truck'}]}");
    }

    @Test
    public void theVehiclesTabListsSearchesAndRefreshesTheVehicles() throws Exception {
        RecyclerView list = openVehicles(TRUCK, CAR);
        View truck = row(list, 0);
        assertEquals("KA01AB1234", text(truck, R.id.tvRegistrationNo));
        assertEquals("Truck", text(truck, R.id.tvVehicleType));
        assertEquals("2099-01-01 00:00:00", text(truck, R.id.tvBillingValidity));
        // TRUCK's billing date is in the future, so its expired label stays hidden.
        assertEquals(View.GONE, truck.findViewById(R.id.checkExpiredTextView).getVisibility());
        // The search carries the logged-in user's name and hash key.
        TrackerPortal.Request search = sent("vehicle_result.php", "search_json");
        assertEquals("fleetadmin", search.get("user_name"));
        assertEquals("hash1", search.get("hash_key"));

        ((SearchView) list.getRootView().findViewById(R.id.searchView)).setQuery("mh02", false);
        assertEquals(1, rows(list));
        assertEquals("MH02CD5678", text(row(list, 0), R.id.tvRegistrationNo));

        // After the refresh the list shows TRUCK even though the search field still holds "mh02",
        // so a refresh shows the new reply's rows unfiltered.
        answer("vehicle_result", "search_json", "{'result':0,'data':{'vehicle_count':1,'return_json':[" + TRUCK + "]}}");
        pullToRefresh(list.getRootView());
        // Waiting for a second search request keeps the old TRUCK row from satisfying the check.
        waitFor(() -> portal.requests("vehicle_result.php", "search_json").size() == 2 && rows(list) == 1
                && "KA01AB1234".equals(text(row(list, 0), R.id.tvRegistrationNo)));
    }

    @Test
    public void anExpiredLabelOpensTheRenewal() throws Exception {
        RecyclerView list = openVehicles(TRUCK, CAR);
        // Row 1 is CAR, whose billing date is past.
        TextView expired = row(list, 1).findViewById(R.id.checkExpiredTextView);
        assertEquals(View.VISIBLE, expired.getVisibility());
        assertEquals("Expired", expired.getText().toString());
        tap(expired);
        assertEquals(RenewLicenseActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void editingAVehicleFromItsRowSavesTheChosenTypeRegistrationAndTag() throws Exception {
        answerTypes();
        RecyclerView list = openVehicles(TRUCK, CAR);
        // The edit button is reached by swiping the row; row 0 is TRUCK, so the started intent
        // carries TRUCK's fields.
        tap(swiped(list, 0).findViewById(R.id.editBtn));
        Intent intent = nextStarted();
        assertEquals(VehicleEditActivity.class.getName(), intent.getComponent().getClassName());

        // The edit screen is built from the intent the row started, so the extras the row wrote
        // are what it reads.
        VehicleEditActivity edit = Robolectric.buildActivity(VehicleEditActivity.class, intent).setup().get();
        Spinner types = edit.findViewById(R.id.vehicleTypeSpinner);
        // A count of 3 is the placeholder plus the two answered types.
        waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
        assertEquals("Vehicle type", text(types.getAdapter().getView(0, null, types), R.id.vehicleRegistrationTextView));
        assertEquals("Truck", text(types.getAdapter().getView(2, null, types), R.id.vehicleRegistrationTextView));
        // Position 2 is Truck, chosen from TRUCK's vehicle_type_id 2.
        assertEquals(2, types.getSelectedItemPosition());
        EditText registration = edit.findViewById(R.id.registrationNoEditText);
        EditText tag = edit.findViewById(R.id.deviceTagEditText);
        assertEquals("KA01AB1234", registration.getText().toString());
        assertEquals("day", tag.getText().toString());

        answer("vehicle_result", "vehicleedit", "{'result':0,'message':'Vehicle updated'}");
        // Position 1 is Car, whose id "1" is what the save must send as vehicle_type.
        types.setSelection(1);
        // Settling lets the spinner's selection callback run before the form is submitted.
        settle();
        registration.setText("KA01AB9999");
        tag.setText("night");
        tap(edit.findViewById(R.id.submitButton));
        TrackerPortal.Request save = sent("vehicle_result.php", "vehicleedit");
        assertEquals("501", save.get("device_id"));
        assertEquals("860001", save.get("device_serial"));
        assertEquals("1", save.get("vehicle_type"));
        assertEquals("KA01AB9999", save.get("registration_no"));
        assertEquals("night", save.get("tag"));
        // On success the screen finishes, and then the reply's message shows as a toast.
        waitFor(edit::isFinishing);
        assertEquals("Vehicle updated", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTypePlaceholderIsRefusedAndARefusedSaveShowsItsMessage() throws Exception {
        login("-6");
        answerTypes();
        // The extras mirror CAR, given directly rather than from a list row.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VehicleEditActivity.class).putExtra("deviceId", "502").putExtra("deviceName", "MH02CD5678")
                .putExtra("deviceSerial", "860002").putExtra("vehicleTypeId", "1").putExtra("vehicleTypeName", "Car");
        VehicleEditActivity edit = Robolectric.buildActivity(VehicleEditActivity.class, intent).setup().get();
        Spinner types = edit.findViewById(R.id.vehicleTypeSpinner);
        waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
        // Position 0 is the placeholder, which the form must refuse.
        types.setSelection(0);
        settle();
        tap(edit.findViewById(R.id.submitButton));
        settle();
        assertEquals("Please select a vehicle type.", ShadowToast.getTextOfLatestToast());
        // The refusal sends no request, and the progress loader stays hidden.
        assertTrue(portal.requests("vehicle_result.php", "vehicleedit").isEmpty());
        assertEquals(View.GONE, edit.findViewById(R.id.avi_progress).getVisibility());

        // A result of 1 marks a refused save; its message becomes the toast.
        answer("vehicle_result", "vehicleedit", "{'result':1,'message':'Registration already used'}");
        // Position 2, Truck, sends vehicle_type "2".
        types.setSelection(2);
        settle();
        tap(edit.findViewById(R.id.submitButton));
        assertEquals("2", sent("vehicle_result.php", "vehicleedit").get("vehicle_type"));
        waitFor(() -> "Registration already used".equals(ShadowToast.getTextOfLatestToast()));
        // A refused save leaves the edit screen open.
        assertFalse(edit.isFinishing());
    }

    @Test
    public void resetSendsTheCurrentTimeForTheRowsVehicle() throws Exception {
        RecyclerView list = openVehicles(TRUCK, CAR);
        answer("vehicle_result", "vehicleedit", "{'result':0,'message':'done'}");
        // The two-minute window below absorbs delay and the seconds-only precision of the sent
        // time.
        long before = System.currentTimeMillis();
        tap(swiped(list, 1).findViewById(R.id.resetPasswordBtn));
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.resetBtn));
        TrackerPortal.Request reset = sent("vehicle_result.php", "vehicleedit");
        assertEquals("502", reset.get("device_id"));
        // The reset is a vehicleedit request with data_format "1" and the current time as
        // last_update.
        assertEquals("1", reset.get("data_format"));
        // The sent time has no zone and is parsed in the default zone.
        long sentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(reset.get("last_update")).getTime();
        assertTrue(Math.abs(sentTime - before) < 120000);
        waitFor(() -> "You are successfully reset your vehicle date.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theGroupButtonShowsTheVehiclesGroupsAndUsers() throws Exception {
        RecyclerView list = openVehicles(TRUCK, CAR);
        // One group and two users come back, each shown in its own list in the dialog.
        answer("user_result", "vehicleusergroup", "{'result':0,'data':{'vehicle_group':[{'group_name':'North fleet'}],"
                + "'vehicle_user':[{'username':'ravi'},{'username':'meena'}]}}");
        tap(swiped(list, 0).findViewById(R.id.groupBtn));
        assertEquals("501", sent("user_result.php", "vehicleusergroup").get("device_id"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView groups = dialog.findViewById(R.id.userGroupRecyclerView);
        RecyclerView users = dialog.findViewById(R.id.userRecyclerView);
        waitFor(() -> rows(groups) == 1 && rows(users) == 2);
        assertEquals("North fleet", text(row(groups, 0), R.id.userNameTextView));
        // Row 1 of the users list is meena, the second user in the reply.
        assertEquals("meena", text(row(users, 1), R.id.userNameTextView));
    }

    @Test
    public void aRefusedAnswerShowsItsMessage() throws Exception {
        // A result of 1 refuses the search; its message becomes the toast.
        answer("vehicle_result", "search_json", "{'result':1,'message':'Session expired'}");
        DashboardActivity activity = openTab(R.id.vehicleRelativeLayout);
        waitFor(() -> "Session expired".equals(ShadowToast.getTextOfLatestToast()));
        // rows gives -1 here, the same value checked at 219 after a reply with no result field.
        assertEquals(-1, rows(list(activity)));
    }

    @Test
    public void anErrorStatusLeavesTheListItsDialogsAndTheEditScreenUsable() throws Exception {
        DashboardActivity activity = openTab(R.id.vehicleRelativeLayout); // the list answers 404
        // The tab's root view is taken from the fragment in fragment_view_main, for
        // pull-to-refresh and the loader.
        View tab = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_view_main).getView();
        View loader = tab.findViewById(R.id.avi_progress);
        // The reply for the next refresh is set only after the first failed load has finished.
        waitFor(() -> loader.getVisibility() == View.GONE);
        // This reply has no result field at all.
        answer("vehicle_result", "search_json", "{'message':'Try again later'}");
        pullToRefresh(tab);
        waitFor(() -> loader.getVisibility() == View.GONE);
        RecyclerView list = list(activity);
        assertEquals(-1, rows(list));

        answer("vehicle_result", "search_json", "{'result':0,'data':{'vehicle_count':1,'return_json':[" + TRUCK + "]}}");
        pullToRefresh(tab);
        waitFor(() -> rows(list) == 1);
        // Both the failing reset and the failing group lookup are expected to toast this error
        // text.
        String error = activity.getString(R.string.errorText);
        tap(swiped(list, 0).findViewById(R.id.resetPasswordBtn));
        settle();
        Dialog reset = ShadowDialog.getLatestDialog();
        // Clearing the toasts keeps an earlier, identical error toast from satisfying the wait.
        ShadowToast.reset();
        tap(reset.findViewById(R.id.resetBtn));
        waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        // A failed reset keeps its dialog open.
        assertTrue(reset.isShowing());
        ShadowToast.reset();
        tap(swiped(list, 0).findViewById(R.id.groupBtn));
        waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));

        tap(swiped(list, 0).findViewById(R.id.editBtn));
        VehicleEditActivity edit = open(VehicleEditActivity.class, nextStarted()); // its types answer 404
        View editLoader = edit.findViewById(R.id.avi_progress);
        waitFor(() -> editLoader.getVisibility() == View.GONE);
        tap(edit.findViewById(R.id.submitButton)); // after the row's reset, the second vehicleedit
        // All three conditions must hold: the save was sent, the loader is hidden and the window
        // takes touches again.
        waitFor(() -> portal.requests("vehicle_result.php", "vehicleedit").size() == 2
                && editLoader.getVisibility() == View.GONE && touchable(edit));
        // A failed save leaves the screen open.
        assertFalse(edit.isFinishing());
        // This intent holds only a device id, with no type, so the form has no vehicle type to
        // send.
        VehicleEditActivity untyped = open(VehicleEditActivity.class, new Intent(edit, VehicleEditActivity.class).putExtra("deviceId", "503"));
        waitFor(() -> untyped.findViewById(R.id.avi_progress).getVisibility() == View.GONE);
        tap(untyped.findViewById(R.id.submitButton));
        assertEquals("Please select a vehicle type.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theVehicleFormSendsThePickedVehicleAndRefusesAMissingType() throws Exception {
        login("-6");
        answer("vehicle_result", "search_json", "{'result':0,'data':{'vehicle_count':2,'return_json':[" + TRUCK + "," + CAR + "]}}");
        // Only the vehicle list is answered here, not the vehicle types.
        FragmentActivity form = show(new VehicleFragment()).get(); // its vehicle types answer 404
        Spinner vehicles = form.findViewById(R.id.selectVehicleSpinner);
        View loader = form.findViewById(R.id.avi_progress);
        waitFor(() -> vehicles.getAdapter() != null && loader.getVisibility() == View.GONE);
        // Position 1 is TRUCK, the first vehicle after the placeholder, as its device id 501
        // confirms below.
        vehicles.setSelection(1);
        settle();
        tap(form.findViewById(R.id.submitButton));
        settle();
        // With no types loaded the form refuses before sending, and the loader stays hidden.
        assertEquals("Please select Vehicle Type", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, loader.getVisibility());

        answerTypes();
        answer("vehicle_result", "vehicleedit", "{'result':0,'message':'Vehicle updated'}");
        // A second fragment is shown after the types reply is set, so it loads them.
        FragmentActivity typed = show(new VehicleFragment()).get();
        Spinner picked = typed.findViewById(R.id.selectVehicleSpinner);
        Spinner types = typed.findViewById(R.id.vehicleTypeSpinner);
        waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
        picked.setSelection(1);
        settle();
        // Picking TRUCK preselects Truck at position 2.
        assertEquals(2, types.getSelectedItemPosition());
        tap(typed.findViewById(R.id.submitButton));
        TrackerPortal.Request save = sent("vehicle_result.php", "vehicleedit");
        assertEquals("860001", save.get("device_serial"));
        assertEquals("501", save.get("device_id"));
        assertEquals("2", save.get("vehicle_type"));
        // Back on the placeholder, the save is refused, and the request count stays at 1.
        types.setSelection(0);
        settle();
        tap(typed.findViewById(R.id.submitButton));
        settle();
        assertEquals("Please select Vehicle Type", ShadowToast.getTextOfLatestToast());
        assertEquals(1, portal.requests("vehicle_result.php", "vehicleedit").size());
    }

    @Test
    public void theDetailsVehicleTabKeepsItsVehicleWhenRecreated() throws Exception {
        login("-6");
        // The arguments are TRUCK's device id, voice number, serial, tag and registration, then a
        // context and type id "2".
        ActivityController<FragmentActivity> screen = show(new UpdateVehicleFragment("501", "9000", "860001", "day", "KA01AB1234",
                RuntimeEnvironment.getApplication(), "2")); // its vehicle types answer 404
        // The test waits for the window to take touches before tapping submit.
        waitFor(() -> touchable(screen.get()));
        tap(screen.get().findViewById(R.id.submitButton));
        settle();
        assertEquals("Please select Vehicle Type", ShadowToast.getTextOfLatestToast());

        answerTypes();
        answer("vehicle_result", "vehicleedit", "{'result':0,'message':'Vehicle updated'}");
        // The replies are set before recreating, so the recreated fragment loads the types.
        screen.recreate();
        Spinner types = screen.get().findViewById(R.id.vehicleTypeSpinner);
        // Position 2 comes from type id "2", which was given only to the constructor before the
        // screen was recreated.
        waitFor(() -> types.getAdapter() != null && types.getSelectedItemPosition() == 2);
        tap(screen.get().findViewById(R.id.submitButton));
        TrackerPortal.Request save = sent("vehicle_result.php", "vehicleedit");
        // The save still carries TRUCK's serial, id and registration after recreation.
        assertEquals("860001", save.get("device_serial"));
        assertEquals("501", save.get("device_id"));
        assertEquals("2", save.get("vehicle_type"));
        assertEquals("KA01AB1234", save.get("registration_no"));
    }
}
