package app.georadius.geotrack;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.georadius.geotrack.api.ApiClient;
import app.georadius.geotrack.common.UserPreference;
import trackerportal.TrackerPortal;

/** Starts the portal stand-in on 127.0.0.1 with answers the test writes, and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected TrackerPortal portal;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startPortal() throws Exception {
        // Answers are read from the temporary folder, which JUnit creates fresh for each test and
        // deletes afterwards.
        portal = new TrackerPortal(0, folder.getRoot());
        // Points the app's requests at the portal, whatever DomainName is saved.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, portal.url());
        // UserPreference keeps a static instance in yourPreference. Clearing it makes each test
        // start with a fresh one for its own application. Renaming that field breaks every test
        // here with NoSuchFieldException.
        Field instance = UserPreference.class.getDeclaredField("yourPreference");
        instance.setAccessible(true);
        instance.set(null, null);
        // Granted up front, so screens that check these permissions carry on without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // on a phone Firebase's manifest provider initialises it when the process starts; Robolectric starts no providers
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "app.georadius.geotrack.firebaseinitprovider");
    }

    /** Builds, starts and shows an activity as the system does with this intent. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        return build(type, intent).get();
    }

    /** As open(), for a test that drives the activity's lifecycle (pause, resume, recreate) itself. */
    protected <T extends Activity> ActivityController<T> build(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Kept so closeScreens() can take the screen down after the test.
        opened.add(controller);
        return controller;
    }

    /** Closes the screens open() and build() started, which ends the polling threads they run. */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            try {
                // Follows the same order as the system's lifecycle. A controller whose activity
                // has already finished may throw, and that is ignored.
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) { // a screen the test already closed
            }
        }
    }

    @After
    public void stopPortal() {
        portal.stop();
        // Cleared so a test run after this one doesn't keep this portal's address.
        System.clearProperty(ApiClient.BASE_URL_PROPERTY);
    }

    /** The portal answers script.php?action=action with this JSON (action null: no action). */
    protected void answer(String script, String action, String json) throws IOException {
        // Layout: folder/script.json when there is no action, folder/script/action.json when there
        // is one.
        File file = action == null ? new File(folder.getRoot(), script + ".json")
                : new File(new File(folder.getRoot(), script), action + ".json");
        file.getParentFile().mkdirs();
        // Single quotes turn into double quotes, so JSON fits in Java strings without escaping. An
        // apostrophe inside a value turns into a quote too, which breaks the JSON.
        Files.write(file.toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
    }

    /** A logged-in user, as LoginActivity saves it. */
    protected UserPreference login(String userTypeId) {
        UserPreference preference = UserPreference.getInstance(RuntimeEnvironment.getApplication());
        preference.saveData("HashKey", "hash1");
        preference.saveData("UserId", "7");
        preference.saveData("UserName", "fleetadmin");
        preference.saveData("UserNo", "9876500000");
        preference.saveData("GroupId", "3");
        preference.saveData("DomainName", "portal.example");
        preference.saveData("UserTypeId", userTypeId);
        preference.saveData("DefaultPage", "DashBoard");
        return preference;
    }

    /** Runs the main looper until the condition holds (answers arrive on OkHttp's threads). */
    protected void waitFor(BooleanSupplier condition) {
        // Allows 10 s in all, polling every 10 ms. Each round runs the main looper, so callbacks
        // posted from OkHttp's threads get handled.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a condition met in the last round still passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The row view at a position, as the laid-out screen shows it. */
    protected static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // findViewHolderForAdapterPosition gives null for a position that isn't laid out, so this
        // line then throws NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a control as a user does: on the laid-out screen it and every view around it are shown and have a size. */
    protected static void tap(View control) {
        shadowOf(Looper.getMainLooper()).idle();
        // Walks up to the root. The parent above the top view isn't a View, which ends the loop.
        for (View view = control; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            assertTrue(view + " of " + control + " can't be seen", view.getVisibility() == View.VISIBLE && view.getWidth() > 0 && view.getHeight() > 0);
        }
        control.performClick();
    }

    /** Waits for the app to send script.php?action=action and returns the latest such request. */
    protected TrackerPortal.Request sent(String script, String action) {
        waitFor(() -> !portal.requests(script, action).isEmpty());
        List<TrackerPortal.Request> found = portal.requests(script, action);
        // Returns the latest request, since a screen can send the same request more than once.
        return found.get(found.size() - 1);
    }
}
