/*
 * Tests the dashboard's navigation drawer and the account pages it leads to: logout, profile, the
 * notification bell, feedback, about and service provider, plus the forgot-password page reached
 * from the login screen. Each test first registers the portal's replies with answer. It then
 * reaches a screen through launch, drawerItem or follow, acts on its views, and checks the request
 * the page sent (sent, assertParams) and the toast, view or started intent that results. Replies
 * are registered before the page that asks for them is opened, because the bell, profile and
 * service provider pages send their request as they open. An action left with no reply drives a
 * page down its failure path. The Gallery provider and galleryPicture give the feedback picker a
 * real PNG file to hand back.
 */
package app.georadius.geotrack.dashboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

import app.georadius.geotrack.R;
import app.georadius.geotrack.activity.*;
import app.georadius.geotrack.activity.geofencing.ShowGeofencingListActivity;
import app.georadius.geotrack.common.UserPreference;
import trackerportal.TrackerPortal;

/**
 * Every test here starts from the saved login that launch("-6") or login sets up, so the user id
 * "7", user name "fleetadmin", hash "hash1" and group "3" asserted below all come from that login.
 */
public class DrawerAndAccountTest extends DashboardTestBase {

    /** The phone's media store, holding the one picture the gallery hands back. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric builds the provider instance itself; galleryPicture sets this
         * before any query, and the value carries over between tests until it is set again.
         */
        static File picture;

        /**
         * Returning true marks the provider as ready; the insert, delete and update methods that
         * follow are no-ops, because only query and reads of the picture are used.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

        /**
         * Whatever URI, projection or selection is asked for, the answer is the same one-row
         * cursor.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The two columns are the document id and the MediaStore DATA column, so code that
            // resolves a picked URI to a file path finds the picture's real path in the DATA
            // column.
            MatrixCursor cursor = new MatrixCursor(new String[]{"document_id", android.provider.MediaStore.Images.Media.DATA});
            // The id ends in 5, matching the last segment of the URI that galleryPicture hands to
            // the page.
            cursor.addRow(new Object[]{"image:5", picture.getPath()});
            return cursor;
        }
    }

    /** Lets the drawer's slide run to its end, as the frames a phone draws would. */
    @Test
    public void theDrawerShowsTheUserOpensAndClosesByTheMenuButtonAndEachItemOpensItsPage() throws Exception {
        // The header shows the name and phone of the saved login, joined here with one space so
        // both are checked in a single assertion.
        DashboardActivity activity = launch("-6");
        View header = ((com.google.android.material.navigation.NavigationView) activity.findViewById(R.id.navigationView)).getHeaderView(0);
        assertEquals("fleetadmin 9876500000", text(header, R.id.userNameTextView) + " " + text(header, R.id.userPhoneTextView));
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The menu button toggles the drawer; settle lets the slide animation finish, because
        // isDrawerOpen only changes once the slide has run to its end.
        tap(activity, R.id.slide_menu);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        tap(activity, R.id.slide_menu);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        // Pairs each drawer or page item with the screen it must start, including the dashboard's
        // own distance item, the profile picture and the bell.
        Object[][] items = {{R.id.distanceTextView, DashboardActivity.class}, {R.id.feedBackTextView, FeedBackActivity.class},
                {R.id.parkingTextView, ParkingModeActivity.class}, {R.id.aboutTextView, AboutActivity.class},
                {R.id.serviceProviderTextView, ServiceProviderActivity.class}, {R.id.notificationSettingTextView, SettingActivity.class},
                {R.id.maintenanceTextView, VehicleMaintenanceActivity.class}, {R.id.geoFencingTextView, ShowGeofencingListActivity.class},
                {R.id.userImageView, UserProfileActivity.class}, {R.id.notificationAlert, NotificationAlertActivirty.class}};
        // drawerItem reopens the drawer before each header item if the previous tap closed it, so
        // the items can be tapped one after another on the same dashboard.
        for (Object[] item : items) {
            assertEquals(((Class<?>) item[1]).getName(), drawerItem(activity, (Integer) item[0]).getComponent().getClassName());
        }
        // Opening a page from the drawer finishes the dashboard, and the activity still reports
        // that after the loop.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logOutAsksThenRemovesTheLoginAndOpensTheLoginPage() throws Exception {
        // The reply is registered before launch so that it is already in place when the dialog's
        // positive button sends logoutApp.
        answer("login_result", "logoutApp", "{'result':0,'message':'Logged out'}");
        DashboardActivity activity = launch("-6");
        drawerItem(activity, R.id.loguotTextView);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure, You want Logout your account?", shadowOf(dialog).getMessage().toString());
        // Only the positive button sends the logout request; the assertion reads the user id the
        // request carried.
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("7", sent("login_result.php", "logoutApp").get("user_id"));
        // The page finishes after the reply arrives on another thread, so the test waits before
        // checking the intent that was started.
        waitFor(activity::isFinishing);
        started(activity, LoginActivity.class);
        UserPreference preference = UserPreference.getInstance(activity);
        // After a successful logout the hash and user id read back as empty, while the group id
        // keeps its value.
        assertEquals("", preference.getData("HashKey"));
        assertEquals("", preference.getData("UserId"));
        assertEquals("3", preference.getData("GroupId"));
    }

    @Test
    public void aRefusedLogOutShowsItsMessageAndKeepsTheLogin() throws Exception {
        // result 1 marks a refusal; its message is expected as the toast text.
        answer("login_result", "logoutApp", "{'result':1,'message':'Try again later'}");
        DashboardActivity activity = launch("-6");
        drawerItem(activity, R.id.loguotTextView);
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirms that the request went out before the test waits for the toast the reply
        // produces.
        sent("login_result.php", "logoutApp");
        waitFor(() -> "Try again later".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // The refused logout leaves the saved hash in place and the dashboard open.
        assertEquals("hash1", UserPreference.getInstance(activity).getData("HashKey"));
    }

    @Test
    public void theProfileShowsTheUsersDetails() throws Exception {
        answer("user_result", "search_user_json", "{'result':0,'data':[{'userid':'7','username':'fleetadmin','phone':'9876500000',"
                + "'email':'admin@fleet.in','company_name':'Fleet Co','company_address':'MG Road'}]}");
        // The profile page is opened from the intent the profile picture started, and it asks for
        // the user by the saved user id.
        UserProfileActivity profile = open(UserProfileActivity.class, drawerItem(launch("-6"), R.id.userImageView));
        assertEquals("7", sent("user_result.php", "search_user_json").get("userid"));
        // The fields fill in only when the reply arrives, so the test waits on the company name
        // before it reads the others.
        waitFor(() -> "Fleet Co".equals(text(profile, R.id.companyNameTextView)));
        assertEquals("fleetadmin 9876500000 admin@fleet.in MG Road", text(profile, R.id.userNameTextView) + " " + text(profile, R.id.phoneNoTextView)
                + " " + text(profile, R.id.emailTextView) + " " + text(profile, R.id.companyAddTextView));
    }

    @Test
    public void theBellListsTheAppNotificationsOrSaysThereAreNone() throws Exception {
        // Two alert messages, expected as two rows in the same order.
        answer("report_alert_result", "user_specific_app_alert", "{'result':0,'data':[{'message':'KA01AB1111 over speed'},"
                + "{'message':'KA02CD2222 ignition on'}]}");
        DashboardActivity dashboard = launch("-6");
        NotificationAlertActivirty alerts = open(NotificationAlertActivirty.class, drawerItem(dashboard, R.id.notificationAlert));
        assertEquals("hash1", sent("report_alert_result.php", "user_specific_app_alert").get("hash_key"));
        RecyclerView list = alerts.findViewById(R.id.alertRecyclerView);
        // rows idles the main looper and counts the laid-out children, so this wait ends once the
        // adapter has laid out both messages.
        waitFor(() -> rows(list).size() == 2);
        assertEquals("KA01AB1111 over speed", text(rows(list).get(0), R.id.notificationTextView));
        assertEquals("KA02CD2222 ignition on", text(rows(list).get(1), R.id.notificationTextView));

        // Replacing the reply with a refusal before the bell is opened again makes the second page
        // see result 1, show its message as a toast and show the no-data view.
        answer("report_alert_result", "user_specific_app_alert", "{'result':1,'message':'No alerts today'}");
        NotificationAlertActivirty none = open(NotificationAlertActivirty.class, drawerItem(dashboard, R.id.notificationAlert));
        waitFor(() -> "No alerts today".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(visible(none, R.id.noDataTextView));
    }

    @Test
    public void theBellAndTheServiceProviderPageShowAnErrorStatusAsNoData() throws Exception {
        // No reply is registered for the alert list or the group details, so both pages get an
        // error status.
        DashboardActivity dashboard = launch("-6");
        NotificationAlertActivirty alerts = open(NotificationAlertActivirty.class, drawerItem(dashboard, R.id.notificationAlert));
        sent("report_alert_result.php", "user_specific_app_alert");
        // Both the no-data view and the hidden progress indicator are needed, so the wait ends
        // only after the page has fully handled the failure.
        waitFor(() -> visible(alerts, R.id.noDataTextView) && alerts.findViewById(R.id.avi_progress).getVisibility() == View.GONE);

        ServiceProviderActivity provider = open(ServiceProviderActivity.class, drawerItem(dashboard, R.id.serviceProviderTextView));
        sent("group_result.php", "search_group_json");
        waitFor(() -> provider.findViewById(R.id.avi_progress).getVisibility() == View.GONE);
        // With no details received, the company name stays empty.
        assertEquals("", text(provider, R.id.companyNameTextView));
    }

    /**
     * Every feedback test starts from a freshly launched dashboard and the feedback drawer item.
     */
    private FeedBackActivity feedbackPage() throws Exception {
        return open(FeedBackActivity.class, drawerItem(launch("-6"), R.id.feedBackTextView));
    }

    /** A picture in the phone's gallery, as the picker hands it to the page. */
    private Uri galleryPicture(Activity page) throws Exception {
        // The file is created in the test's temporary folder, so its name "issue.png" is what the
        // request must carry as image_file.
        Gallery.picture = folder.newFile("issue.png");
        try (OutputStream out = new FileOutputStream(Gallery.picture)) {
            // A 4x4 bitmap saved as PNG gives the file real image data that the page can decode.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(Gallery.class, "media");
        Uri picked = Uri.parse("content://media/external/images/media/5");
        // Reading the picked URI's stream opens the picture file; the supplier cannot throw a
        // checked exception, so a missing file fails the test as an AssertionError.
        shadowOf(page.getContentResolver()).registerInputStreamSupplier(picked, () -> {
            try {
                return new FileInputStream(Gallery.picture);
            } catch (FileNotFoundException e) {
                throw new AssertionError(e);
            }
        });
        return picked;
    }

    @Test
    public void feedbackSendsTheIssueWithAPictureFromTheGallery() throws Exception {
        answer("feedback", "feedback_submit", "{'result':0,'message':'Thanks for your feedback'}");
        FeedBackActivity page = feedbackPage();
        Uri picked = galleryPicture(page);

        ((Spinner) page.findViewById(R.id.issueTypeSpinner)).setSelection(5);
        idle();
        ((EditText) page.findViewById(R.id.descriptionEditText)).setText("Invoice shows the wrong amount");
        tap(page, R.id.uploadIssueImage);
        // The upload button first opens a dialog, and its positive button is what starts the
        // picker intent checked next.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Hands the picker's result back to the page as a successful pick of the gallery URI, the
        // way the system would deliver it.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // Submitting sends the issue type, description, picture name, app name and login fields in
        // one feedback_submit request.
        tap(page, R.id.submitButton);

        TrackerPortal.Request feedback = sent("feedback.php", "feedback_submit");
        assertParams(feedback, "issue_type", "Payment related", "issue_desc", "Invoice shows the wrong amount", "image_file", "issue.png",
                "app_name", "GeoTrack", "user_id", "7", "user_name", "fleetadmin", "hash_key", "hash1");
        // On success the page shows the reply's message, finishes and starts the dashboard.
        waitFor(page::isFinishing);
        assertEquals("Thanks for your feedback", ShadowToast.getTextOfLatestToast());
        started(page, DashboardActivity.class);
    }

    @Test
    public void feedbackAsksForTheStorageAndOnceAllowedSendsThePickedPicture() throws Exception {
        answer("feedback", "feedback_submit", "{'result':0,'message':'Thanks for your feedback'}");
        // Storage permission is denied before the page opens, so handling the picked picture makes
        // the page request it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        FeedBackActivity page = feedbackPage();
        Uri picked = galleryPicture(page);
        ((Spinner) page.findViewById(R.id.issueTypeSpinner)).setSelection(1);
        idle();
        tap(page, R.id.uploadIssueImage);
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        idle();
        // The pick result is delivered while permission is still denied; the permission request is
        // what it leaves behind.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));
        String[] asked = shadowOf(page).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, asked);
        // Granting the permission and then calling onRequestPermissionsResult with the same
        // request code mirrors how the system answers the request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        page.onRequestPermissionsResult(shadowOf(page).getLastRequestedPermission().requestCode, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        tap(page, R.id.submitButton);
        // The picture picked before the grant is still the one sent.
        assertEquals("issue.png", sent("feedback.php", "feedback_submit").get("image_file"));
    }

    @Test
    public void feedbackWithoutAnIssueTypeAsksForOneAndSendsNothing() throws Exception {
        // Only a description is entered; the issue type is left unselected.
        FeedBackActivity page = feedbackPage();
        ((EditText) page.findViewById(R.id.descriptionEditText)).setText("Something");
        tap(page, R.id.submitButton);
        idle();
        assertEquals("Atleast select any one issue type.", ShadowToast.getTextOfLatestToast());
        // The check ends without any feedback.php request having been recorded.
        assertTrue(portal.requests("feedback.php", null).isEmpty());
    }

    private ForgotPasswordActivity forgotPasswordPage() throws Exception {
        // The login page needs a domain reply before the forgot-password link is used.
        answer("get_domain_name", null, "{'result':0,'data':{'domain_url':'fleet.example'}}");
        LoginActivity login = open(LoginActivity.class, null);
        tap(login, R.id.forgotPasswordTextView);
        return follow(login, ForgotPasswordActivity.class);
    }

    @Test
    public void forgotPasswordSendsThePhoneShowsTheAnswerAndOpensTheLoginPage() throws Exception {
        answer("password_forgot_result", "change_password", "{'result':0,'message':'Password sent to your phone'}");
        ForgotPasswordActivity page = forgotPasswordPage();
        ((EditText) page.findViewById(R.id.phoneEditText)).setText("9876500000");
        tap(page, R.id.submitButton);
        // When only the phone is filled in, the email parameter is sent as an empty string.
        assertParams(sent("password_forgot_result.php", "change_password"), "phone", "9876500000", "email", "");
        // On success the page shows the reply as a toast, finishes and starts the login page.
        waitFor(page::isFinishing);
        assertEquals("Password sent to your phone", ShadowToast.getTextOfLatestToast());
        started(page, LoginActivity.class);
    }

    @Test
    public void forgotPasswordRefusesEmptyFieldsAndShowsARefusal() throws Exception {
        answer("password_forgot_result", "change_password", "{'result':1,'message':'No user with this email'}");
        ForgotPasswordActivity page = forgotPasswordPage();
        // With both fields empty, the page shows a toast and sends no request.
        tap(page, R.id.submitButton);
        idle();
        assertEquals("Please enter at least one field data.", ShadowToast.getTextOfLatestToast());
        assertTrue(portal.requests("password_forgot_result.php", null).isEmpty());

        ((EditText) page.findViewById(R.id.emailEditText)).setText("nobody@fleet.in");
        tap(page, R.id.submitButton);
        assertEquals("nobody@fleet.in", sent("password_forgot_result.php", "change_password").get("email"));
        waitFor(() -> "No user with this email".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        // A refusal starts no other screen.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void anHttpErrorOnLogOutOrForgotPasswordShowsTheFailureAndStays() throws Exception {
        // logoutApp has no registered reply here, so the confirmed logout gets an error status.
        DashboardActivity activity = launch("-6");
        drawerItem(activity, R.id.loguotTextView);
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        sent("login_result.php", "logoutApp");
        // The logout failure shows a general failure toast and keeps the saved hash.
        waitFor(() -> "Something went wrong. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("hash1", UserPreference.getInstance(activity).getData("HashKey"));

        // change_password has no reply either; on this page the failure shows a toast asking for a
        // valid phone or email.
        ForgotPasswordActivity page = forgotPasswordPage();
        ((EditText) page.findViewById(R.id.phoneEditText)).setText("9876500000");
        tap(page, R.id.submitButton);
        sent("password_forgot_result.php", "change_password");
        waitFor(() -> "Please Enter valid phone/email.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
    }

    @Test
    public void theAboutAndServiceProviderPagesShowWhatTheyAreGiven() throws Exception {
        // Company details for the service provider page; the about page needs no reply.
        answer("group_result", "search_group_json", "{'result':0,'data':{'company_name':'Georadius','company_phone':'08041234567',"
                + "'company_email':'care@georadius.in','company_address':'Bengaluru','company_website':'georadius.in'}}");
        DashboardActivity dashboard = launch("-6");
        AboutActivity about = open(AboutActivity.class, drawerItem(dashboard, R.id.aboutTextView));
        assertEquals("GeoTrack", text(about, R.id.aboutAppNameTextView));
        // The about page shows the app name and version text without calling the portal.
        assertEquals("Version 1.1.11", text(about, R.id.aboutVersionTextView));

        ServiceProviderActivity provider = open(ServiceProviderActivity.class, drawerItem(dashboard, R.id.serviceProviderTextView));
        // The service provider page asks for its details by the saved group id.
        assertEquals("3", sent("group_result.php", "search_group_json").get("group_id"));
        waitFor(() -> "Georadius".equals(text(provider, R.id.companyNameTextView)));
        assertEquals("08041234567 care@georadius.in Bengaluru georadius.in", text(provider, R.id.companyPhoneTextView) + " "
                + text(provider, R.id.companyEmailTextView) + " " + text(provider, R.id.companyAddressTextView) + " " + text(provider, R.id.companyWebsiteTextView));
    }
}
