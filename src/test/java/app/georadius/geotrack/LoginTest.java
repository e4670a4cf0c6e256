/*
 * Drives LoginActivity under Robolectric against the local portal that PortalTestBase starts,
 * writing each reply with answer() before the screen needs it. typeLogin answers the domain
 * lookup, opens the screen, fills company id, user name and password and taps login; each test
 * then waits with sent() or waitFor() and checks what was sent, what UserPreference saved, the
 * latest toast and the next activity started.
 */
package app.georadius.geotrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.georadius.geotrack.activity.DashboardActivity;
import app.georadius.geotrack.activity.LoginActivity;
import app.georadius.geotrack.activity.SplashActivity;
import app.georadius.geotrack.common.UserPreference;
import trackerportal.TrackerPortal;

public class LoginTest extends PortalTestBase {

    private LoginActivity typeLogin(String company, String user, String password) throws Exception {
        // Written before the screen is built because opening it already sends a get_domain_name
        // request; its domain_url is later saved as DomainName.
        answer("get_domain_name", null, "{'result':0,'data':{'domain_url':'fleet.example'}}");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.companyIdEditText)).setText(company);
        ((EditText) activity.findViewById(R.id.userNameEditText)).setText(user);
        ((EditText) activity.findViewById(R.id.passwordEditText)).setText(password);
        tap(activity.findViewById(R.id.loginButton));
        return activity;
    }

    @Test
    public void loginSavesTheUserAndOpensTheDashboard() throws Exception {
        answer("login_result", "login", "{'result':0,'message':'Welcome','data':{'hash_key':'h42','user_id':'12',"
                + "'user_name':'asha','phone':'98450','email':'a@x.in','group_id':'5','user_type_id':'-6'}}");
        LoginActivity activity = typeLogin("C77", "asha", "secret");

        TrackerPortal.Request login = sent("login_result.php", "login");
        // Index 1 because the lookup goes out twice, once when the screen opens and again on the
        // tap, and only the second can carry the typed company id.
        assertEquals("C77", portal.requests("get_domain_name.php", null).get(1).get("instance_id"));
        assertEquals("asha", login.get("username"));
        assertEquals("POST", login.method);
        assertEquals("secret", login.get("password"));
        // The reply arrives on OkHttp's threads, so the main looper is run until the screen
        // finishes before its next activity is checked.
        waitFor(activity::isFinishing);
        assertEquals(DashboardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Each value comes from the login reply, except DomainName from the lookup and CompanyId
        // from the typed field.
        UserPreference preference = UserPreference.getInstance(activity);
        assertEquals("h42", preference.getData("HashKey"));
        assertEquals("12", preference.getData("UserId"));
        assertEquals("5", preference.getData("GroupId"));
        assertEquals("-6", preference.getData("UserTypeId"));
        assertEquals("fleet.example", preference.getData("DomainName"));
        assertEquals("C77", preference.getData("CompanyId"));
        assertEquals("Welcome", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyFieldShowsItsErrorAndSendsNoLogin() throws Exception {
        LoginActivity activity = typeLogin("C77", "asha", "");
        // Only the lookup sent on opening arrives: with an empty password the tap sends neither a
        // second lookup nor a login.
        waitFor(() -> portal.requests().size() == 1);
        assertEquals("Please enter password", ((EditText) activity.findViewById(R.id.passwordEditText)).getError().toString());
        assertTrue(portal.requests("login_result.php", "login").isEmpty());
    }

    @Test
    public void aRefusedLoginShowsTheServersMessage() throws Exception {
        answer("login_result", "login", "{'result':1,'message':'Invalid username or password'}");
        LoginActivity activity = typeLogin("C77", "asha", "wrong");
        sent("login_result.php", "login");
        waitFor(() -> "Invalid username or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // HashKey still reads empty, so the refused login saved nothing under it.
        assertEquals("", UserPreference.getInstance(activity).getData("HashKey"));
    }

    @Test
    public void anHttpErrorOnTheDomainLookupOrTheLoginShowsTheFailureAndKeepsTheLoginPage() throws Exception {
        // No answers are written, so this screen's lookup has no prepared reply; waiting for its
        // spinner to hide lets that failure finish before the second screen opens.
        LoginActivity start = Robolectric.buildActivity(LoginActivity.class).setup().get();
        sent("get_domain_name.php", null);
        waitFor(() -> start.findViewById(R.id.avi_progress).getVisibility() == View.GONE);
        LoginActivity activity = typeLogin("C77", "asha", "secret");
        sent("login_result.php", "login");
        // With no login answer written the login call fails, and the screen shows its own fixed
        // message instead of one from the server.
        waitFor(() -> "Please Enter Correct Username and Password.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", UserPreference.getInstance(activity).getData("HashKey"));
    }

    @Test
    public void theLauncherOpensTheLoginPageOrTheDashboardBySavedLogin() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("app.georadius.geotrack");
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        // Saves a full login, so the next splash screen routes to the dashboard instead of the
        // login page.
        login("-6");
        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(DashboardActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }
}
