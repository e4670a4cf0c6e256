/*
 * Tests the dashboard's Users tab against scripted portal answers: listing, local search and
 * pull-to-refresh, the add and edit form, vehicle assignment, password reset, delete, and the
 * failure path of each job. Each test sets the portal's answer before the tap that sends the
 * request, then reads the request back to check its fields and waits for the toast, list reload or
 * finish that follows. Rows are reached by swiping them open, and the forms are built from the
 * intents those rows start, so field values come straight from the tapped user.
 */
package app.georadius.geotrack.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.georadius.geotrack.R;
import app.georadius.geotrack.activity.UserAddActivity;
import app.georadius.geotrack.activity.VehicleAssignmentActivity;
import trackerportal.TrackerPortal;

public class UsersTabTest extends DashboardTabTestBase {

    /**
     * Every list answer puts ADMIN first and the tab leaves that entry out, so RAVI is row 0 and
     * MEENA row 1 in the tests below.
     */
    private static final String ADMIN = "{'userid':'7','username':'fleetadmin','email':'admin@x.in','phone':'90000',"
            + "'address':'SFE=','company_name':'Fleet Co'}";
    private static final String RAVI = "{'userid':'21','username':'ravi','email':'ravi@x.in','phone':'98450',"
            + "'address':'MTIgTUcgUm9hZA==','company_name':'Ravi Logistics'}";
    private static final String MEENA = "{'userid':'22','username':'meena','email':'meena@x.in','phone':'98451',"
            + "'address':'NCBQYXJrIFN0','company_name':'Meena Movers'}";

    /**
     * Answers the user search before the tab opens, because the tab searches at once. It waits for
     * one row fewer than answered users: ADMIN, RAVI, MEENA give 2 rows.
     */
    private RecyclerView openUsers(String... users) throws Exception {
        answerUsers(users);
        RecyclerView list = list(openTab(R.id.adduserRelativeLayout));
        waitFor(() -> rows(list) == users.length - 1);
        return list;
    }

    private void answerUsers(String... users) throws Exception {
        // A later call takes effect for later searches; the refresh and delete tests set a shorter
        // list this way before the reload.
        answer("user_result", "search_user_json", "{'result':0,'data':[" + String.join(",", users) + "]}");
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private EditText field(UserAddActivity activity, int id) {
        return activity.findViewById(id);
    }

    private UserAddActivity addForm() {
        // Uses the same "type" extra, "Add", that the tab's add button is checked to put on its
        // intent.
        return Robolectric.buildActivity(UserAddActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                UserAddActivity.class).putExtra("type", "Add")).setup().get();
    }

    /**
     * Overwrites all six fields on every call, so calling it again on the same form starts from
     * known input with only the intended field wrong.
     */
    private void fill(UserAddActivity add, String email, String phone, String address, String company, String password, String confirm) {
        field(add, R.id.userEmailEditText).setText(email);
        field(add, R.id.phoneEditText).setText(phone);
        field(add, R.id.addressEditText).setText(address);
        field(add, R.id.companyNameEditText).setText(company);
        field(add, R.id.passwordEditText).setText(password);
        field(add, R.id.passwordConfirmEditText).setText(confirm);
        tap(add.findViewById(R.id.submitButton));
        settle();
    }

    private AlertDialog confirm(View button) {
        tap(button);
        settle();
        // The latest alert dialog is the one the tap just opened; callers press its buttons or
        // fill its field.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void theUsersTabListsAllButTheLoggedInUserSearchesRefreshesAndOpensTheAddForm() throws Exception {
        RecyclerView list = openUsers(ADMIN, RAVI, MEENA);
        // The search is sent with group_id "3".
        assertEquals("3", sent("user_result.php", "search_user_json").get("group_id"));
        View ravi = row(list, 0);
        assertEquals("ravi", text(ravi, R.id.tvUserName));
        assertEquals("ravi@x.in", text(ravi, R.id.tvEmail));
        assertEquals("98450", text(ravi, R.id.tvPhone));
        assertEquals("Ravi Logistics", text(ravi, R.id.tvCompanyName));

        ((SearchView) list.getRootView().findViewById(R.id.searchView)).setQuery("mee", false);
        assertEquals(1, rows(list));
        assertEquals("meena", text(row(list, 0), R.id.tvUserName));

        // The new answer must be in place before the refresh. The wait needs both a second search
        // and one row, so the old list cannot satisfy it.
        answerUsers(ADMIN, MEENA);
        pullToRefresh(list.getRootView());
        waitFor(() -> portal.requests("user_result.php", "search_user_json").size() == 2 && rows(list) == 1);

        tap(list.getRootView().findViewById(R.id.addUserBtn));
        Intent add = nextStarted();
        assertEquals(UserAddActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("Add", add.getStringExtra("type"));
    }

    @Test
    public void addingAUserSendsTheForm() throws Exception {
        // Only a login is needed: the form is built directly, not reached through the tab.
        login("-6");
        answer("user_result", "add", "{'result':0,'message':'User added'}");
        UserAddActivity add = addForm();
        assertEquals("Add User", text(add, R.id.headerTextView));
        fill(add, "asha@x.in", "98452", "7 Lake Rd", "Asha Tours", "pw123", "pw123");
        TrackerPortal.Request sent = sent("user_result.php", "add");
        // The username sent is the email typed; group_type "3" and user_type "91" are sent
        // although no field sets them.
        assertEquals("asha@x.in", sent.get("username"));
        assertEquals("asha@x.in", sent.get("email"));
        assertEquals("POST", sent.method);
        assertEquals("pw123", sent.get("password"));
        assertEquals("98452", sent.get("phone"));
        assertEquals("7 Lake Rd", sent.get("address"));
        assertEquals("Asha Tours", sent.get("company_name"));
        assertEquals("3", sent.get("group_type"));
        assertEquals("91", sent.get("user_type"));
        // A successful add closes the form.
        waitFor(add::isFinishing);
    }

    @Test
    public void eachEmptyOrWrongFieldShowsItsErrorAndNothingIsSent() throws Exception {
        login("-6");
        UserAddActivity add = addForm();
        fill(add, "", "98452", "7 Lake Rd", "Asha Tours", "pw", "pw");
        assertEquals("Please enter your valid email.", field(add, R.id.userEmailEditText).getError().toString());
        fill(add, "asha@", "98452", "7 Lake Rd", "Asha Tours", "pw", "pw");
        assertEquals("Please enter your valid email.", field(add, R.id.userEmailEditText).getError().toString());
        fill(add, "asha@x.in", "", "7 Lake Rd", "Asha Tours", "pw", "pw");
        assertEquals("Please enter your phone no.", field(add, R.id.phoneEditText).getError().toString());
        fill(add, "asha@x.in", "98452", "", "Asha Tours", "pw", "pw");
        assertEquals("Please enter your address.", field(add, R.id.addressEditText).getError().toString());
        fill(add, "asha@x.in", "98452", "7 Lake Rd", "", "pw", "pw");
        assertEquals("Please enter your company Name.", field(add, R.id.companyNameEditText).getError().toString());
        fill(add, "asha@x.in", "98452", "7 Lake Rd", "Asha Tours", "", "");
        assertEquals("Please enter your password.", field(add, R.id.passwordEditText).getError().toString());
        fill(add, "asha@x.in", "98452", "7 Lake Rd", "Asha Tours", "pw", "PW");
        assertEquals("Please enter your proper confirm password.", field(add, R.id.passwordConfirmEditText).getError().toString());
        fill(add, "asha@x.in", "98452", "7 Lake Rd", "Asha Tours", "pw", "pw2");
        assertEquals("Please enter your proper confirm password.", field(add, R.id.passwordConfirmEditText).getError().toString());
        assertTrue(portal.requests("user_result.php", "add").isEmpty());

        // With valid input but result 1, the portal's message becomes the toast and the form stays
        // open.
        answer("user_result", "add", "{'result':1,'message':'Email already registered'}");
        fill(add, "asha@x.in", "98452", "7 Lake Rd", "Asha Tours", "pw", "pw");
        sent("user_result.php", "add");
        waitFor(() -> "Email already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
    }

    @Test
    public void editingAUserFromItsRowOpensTheFilledFormAndSavesIt() throws Exception {
        RecyclerView list = openUsers(ADMIN, RAVI, MEENA);
        // Row 0 is ravi, so the edit form must show his values and send his user_id "21".
        tap(swiped(list, 0).findViewById(R.id.editBtn));
        UserAddActivity edit = Robolectric.buildActivity(UserAddActivity.class, nextStarted()).setup().get();
        assertEquals("Edit User", text(edit, R.id.headerTextView));
        assertEquals("ravi@x.in", text(edit, R.id.userEmailEditText));
        assertEquals("98450", text(edit, R.id.phoneEditText));
        // The expected address is plain text, unlike the address value in RAVI.
        assertEquals("12 MG Road", text(edit, R.id.addressEditText));
        assertEquals("Ravi Logistics", text(edit, R.id.companyNameEditText));
        // The edit form hides the password field, and the update request is checked without a
        // password.
        assertEquals(View.GONE, edit.findViewById(R.id.passwordEditText).getVisibility());

        answer("user_result", "update", "{'result':0,'message':'User updated'}");
        field(edit, R.id.phoneEditText).setText("98459");
        tap(edit.findViewById(R.id.submitButton));
        TrackerPortal.Request update = sent("user_result.php", "update");
        assertEquals("21", update.get("user_id"));
        assertEquals("ravi@x.in", update.get("email"));
        assertEquals("98459", update.get("phone"));
        assertEquals("12 MG Road", update.get("address"));
        assertEquals("Ravi Logistics", update.get("company_name"));
        waitFor(edit::isFinishing);
        assertEquals("User updated", ShadowToast.getTextOfLatestToast());
    }

    private void pickVehicles(VehicleAssignmentActivity assign, int opener, String inverseUser, int tick, String name) {
        // Keeps the current dialog so the wait below ends only when the tap has opened a new one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        tap(assign.findViewById(opener));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        // reduce keeps the last element, so this checks inverse_user on the newest vehicle search:
        // "1" for the group list, "0" for the user's own list.
        assertEquals(inverseUser, portal.requests("vehicle_result.php", "search").stream()
                .reduce((a, b) -> b).get().get("inverse_user"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // tick is the row index in the dialog and name must match that row, so a changed row order
        // fails here, not at the request.
        View row = row(dialog.findViewById(R.id.selectVehicleRecyclerView), tick);
        assertEquals(name, text(row, R.id.vehical_nameTextView));
        tap(row.findViewById(R.id.selectVehicleCheckbox));
        tap(dialog.findViewById(R.id.ok_button));
        View progress = assign.findViewById(R.id.avi_progress);
        waitFor(() -> progress.getVisibility() == View.GONE);
    }

    @Test
    public void assigningVehiclesFromARowAssignsAndUnassignsTheTickedOnes() throws Exception {
        RecyclerView list = openUsers(ADMIN, RAVI, MEENA);
        tap(swiped(list, 0).findViewById(R.id.assignBtn));
        VehicleAssignmentActivity assign = Robolectric.buildActivity(VehicleAssignmentActivity.class, nextStarted()).setup().get();
        answer("user_result", "vehicleassign", "{'result':0,'message':'Saved'}");

        answer("vehicle_result", "search", "{'result':0,'data':[{'device_id':'101','registration_no':'KA01AA1111'},"
                + "{'device_id':'102','registration_no':'KA01BB2222'}]}");
        // The group list is opened twice and the same row ticked each time, yet the assign request
        // still carries only 102.
        pickVehicles(assign, R.id.groupVehicleTypeTextView, "1", 1, "KA01BB2222");
        // The first vehicle search carries the user from the swiped row, ravi's "21".
        assertEquals("21", portal.requests("vehicle_result.php", "search").get(0).get("user_id"));
        assertEquals("Select Vehicle 1", text(assign, R.id.groupVehicleTypeTextView));
        pickVehicles(assign, R.id.groupVehicleTypeTextView, "1", 1, "KA01BB2222");
        tap(assign.findViewById(R.id.assignButton));
        TrackerPortal.Request assigned = sent("user_result.php", "vehicleassign");
        // status "1" marks an assign; the unassign below sends "0".
        assertEquals("1", assigned.get("status"));
        assertEquals("102", assigned.get("device_id"));
        assertEquals("21", assigned.get("user_id"));
        waitFor(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));

        // The user's own vehicle list is answered with one vehicle, so the tick is row index 0.
        answer("vehicle_result", "search", "{'result':0,'data':[{'device_id':'103','registration_no':'KA01CC3333'}]}");
        pickVehicles(assign, R.id.userVehicleTypeTextView, "0", 0, "KA01CC3333");
        tap(assign.findViewById(R.id.un_assignButton));
        // Waits for the second request so the next read gets the unassign, not the earlier assign.
        waitFor(() -> portal.requests("user_result.php", "vehicleassign").size() == 2);
        TrackerPortal.Request unassigned = sent("user_result.php", "vehicleassign");
        assertEquals("0", unassigned.get("status"));
        assertEquals("103", unassigned.get("device_id"));
    }

    private void failed(String script, String action) {
        sent(script, action);
        waitFor(() -> "Something went wrong. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        // Clears the toast so the next call cannot match the toast left by this one.
        ShadowToast.reset();
    }

    @Test
    public void anHttpErrorOnEachUserJobShowsTheFailureAndKeepsTheScreen() throws Exception {
        // The first user search is unanswered, so the list never gets an adapter: after the search
        // query rows is -1, not 0.
        RecyclerView list = list(openTab(R.id.adduserRelativeLayout));
        sent("user_result.php", "search_user_json");
        View shimmer = list.getRootView().findViewById(R.id.shimmer_view_container);
        waitFor(() -> shimmer.getVisibility() == View.GONE);
        ((SearchView) list.getRootView().findViewById(R.id.searchView)).setQuery("mee", false);
        assertEquals(-1, rows(list));

        answerUsers(ADMIN, RAVI, MEENA);
        pullToRefresh(list.getRootView());
        waitFor(() -> rows(list) == 2);
        AlertDialog reset = confirm(swiped(list, 0).findViewById(R.id.resetPasswordBtn));
        ((EditText) shadowOf(reset).getView()).setText("newpass1");
        tap(reset.getButton(DialogInterface.BUTTON_POSITIVE));
        failed("user_result.php", "reset_password");
        tap(confirm(swiped(list, 1).findViewById(R.id.deleteBtn)).getButton(DialogInterface.BUTTON_POSITIVE));
        failed("user_result.php", "delete");
        // A failed delete leaves both rows in place.
        assertEquals(2, rows(list));

        UserAddActivity add = addForm();
        fill(add, "asha@x.in", "98452", "7 Lake Rd", "Asha Tours", "pw", "pw");
        failed("user_result.php", "add");
        tap(swiped(list, 0).findViewById(R.id.editBtn));
        UserAddActivity edit = Robolectric.buildActivity(UserAddActivity.class, nextStarted()).setup().get();
        // The edit form is submitted unchanged; only the failed update is checked.
        tap(edit.findViewById(R.id.submitButton));
        failed("user_result.php", "update");
        assertFalse(add.isFinishing() || edit.isFinishing());

        tap(swiped(list, 0).findViewById(R.id.assignBtn));
        VehicleAssignmentActivity assign = Robolectric.buildActivity(VehicleAssignmentActivity.class, nextStarted()).setup().get();
        View progress = assign.findViewById(R.id.avi_progress);
        // The failed vehicle search still hides the progress view, and a tap on assign after it
        // still sends a request, which also fails.
        tap(assign.findViewById(R.id.groupVehicleTypeTextView));
        sent("vehicle_result.php", "search");
        waitFor(() -> progress.getVisibility() == View.GONE);
        tap(assign.findViewById(R.id.assignButton));
        sent("user_result.php", "vehicleassign");
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertFalse(assign.isFinishing());
    }

    @Test
    public void resettingAPasswordAndDeletingAUserReloadTheList() throws Exception {
        RecyclerView list = openUsers(ADMIN, RAVI, MEENA);
        // Kept so the wait below can tell that a reload set a new adapter.
        RecyclerView.Adapter<?> first = list.getAdapter();
        answer("user_result", "reset_password", "{'result':0,'message':'Password changed'}");
        AlertDialog reset = confirm(swiped(list, 0).findViewById(R.id.resetPasswordBtn));
        ((EditText) shadowOf(reset).getView()).setText("newpass1");
        tap(reset.getButton(DialogInterface.BUTTON_POSITIVE));
        TrackerPortal.Request sent = sent("user_result.php", "reset_password");
        assertEquals("21", sent.get("user_id"));
        assertEquals("POST", sent.method);
        assertEquals("newpass1", sent.get("password"));
        // A successful reset triggers a second user search and a new adapter as well as the toast.
        waitFor(() -> portal.requests("user_result.php", "search_user_json").size() == 2 && list.getAdapter() != first);
        waitFor(() -> "Password changed".equals(ShadowToast.getTextOfLatestToast()));

        answer("user_result", "delete", "{'result':0,'message':'User deleted'}");
        // Both answers are set before the tap, so the reload after the delete gets the shorter
        // list.
        answerUsers(ADMIN, MEENA);
        tap(confirm(swiped(list, 0).findViewById(R.id.deleteBtn)).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("21", sent("user_result.php", "delete").get("user_id"));
        // The reload is checked three ways: a third search, one row, and meena in row 0.
        waitFor(() -> portal.requests("user_result.php", "search_user_json").size() == 3 && rows(list) == 1
                && "meena".equals(text(row(list, 0), R.id.tvUserName)));
        assertEquals("User deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyNewPasswordSendsNothingAndARefusedDeleteKeepsTheList() throws Exception {
        RecyclerView list = openUsers(ADMIN, RAVI, MEENA);
        // Row 1 is meena; OK is pressed with the dialog's password field left empty.
        tap(confirm(swiped(list, 1).findViewById(R.id.resetPasswordBtn)).getButton(DialogInterface.BUTTON_POSITIVE));
        settle();
        assertEquals("Please enter your password.", ShadowToast.getTextOfLatestToast());
        assertTrue(portal.requests("user_result.php", "reset_password").isEmpty());

        answer("user_result", "delete", "{'result':1,'message':'User has vehicles'}");
        // Result 1 refuses the delete: the portal's message is shown, the two rows stay, and no
        // reload search follows.
        tap(confirm(swiped(list, 1).findViewById(R.id.deleteBtn)).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("22", sent("user_result.php", "delete").get("user_id"));
        waitFor(() -> "User has vehicles".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, rows(list));
        assertEquals(1, portal.requests("user_result.php", "search_user_json").size());
    }
}
