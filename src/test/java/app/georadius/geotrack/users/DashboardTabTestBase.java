/*
 * Helpers for tests that open the dashboard and switch to one of its bottom-bar tabs. openTab logs
 * in, gives the Dashboard tab's tracking request an empty fleet, opens the activity, taps the tab
 * and settles; it keeps the activity so nextStarted can read what later taps start. The other
 * helpers act on the tab's user list: row count, swiping a row open, pulling to refresh.
 */
package app.georadius.geotrack.users;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daimajia.swipe.SwipeLayout;

import java.lang.reflect.Field;
import java.time.Duration;

import app.georadius.geotrack.PortalTestBase;
import app.georadius.geotrack.R;
import app.georadius.geotrack.activity.DashboardActivity;

/** Opens the dashboard (its Dashboard tab answered) and one of its bottom-bar tabs. */
public abstract class DashboardTabTestBase extends PortalTestBase {
    /**
     * Set by openTab; nextStarted reads intents from it, so openTab must run first.
     */
    private DashboardActivity dashboard;

    protected DashboardActivity openTab(int tab) throws Exception {
        login("-6");
        // The Dashboard tab asks for tracking data as soon as it opens, so it gets an empty fleet
        // with all counts at zero.
        answer("tracking_data", "json", "{'result':0,'data':{'vehicles':[],'moving_count':0,'idling_count':0,"
                + "'stopped_count':0,'unreachable_count':0,'alert_count':0}}");
        dashboard = open(DashboardActivity.class, null);
        tap(dashboard.findViewById(tab));
        settle();
        return dashboard;
    }

    protected void settle() {
        // Runs only main-looper work due within the next 100 ms of Robolectric's clock; anything
        // posted later stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected RecyclerView list(DashboardActivity activity) {
        return activity.findViewById(R.id.userListRecyclerView);
    }

    protected int rows(RecyclerView list) {
        // Returns -1 when no adapter was ever set, which tells "list never loaded" apart from
        // "loaded but empty" (0).
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The row at a position swiped open, as a user does to reach its buttons. */
    protected View swiped(RecyclerView list, int position) {
        View row = row(list, position);
        ((SwipeLayout) row.findViewById(R.id.swipe)).open(false);
        return row;
    }

    /** Pull to refresh, as the layout's gesture ends. */
    protected void pullToRefresh(View root) throws Exception {
        // Reads SwipeRefreshLayout's private listener field by name and calls onRefresh directly,
        // as the gesture's end does; if the library renames the field, getDeclaredField throws
        // NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(root.findViewById(R.id.pullToRefresh))).onRefresh();
    }

    protected Intent nextStarted() {
        // Each call takes the next started intent off Robolectric's queue, so two calls never
        // return the same intent.
        return shadowOf(dashboard).getNextStartedActivity();
    }
}
