package is.dorrezo.android.landsnet;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stub.ApiServer;

/**
 * Runs the app in Robolectric against the stand-in API server, which starts once and stays up.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static ApiServer server;

    private final List<ActivityController<?>> launched = new ArrayList<>();
    private int stoppedPort = -1;

    @Before
    public void hostStartsTheApp() throws IOException {
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty("landsnet.endpoint", server.endpoint());
        }
        // What Android does before the app runs: the providers that the manifest declares.
        FirebaseApp.clearInstancesForTest();
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void closeActivitiesAndRestartServer() throws IOException {
        for (ActivityController<?> controller : launched) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        if (stoppedPort != -1) {
            server = ApiServer.start(stoppedPort);
        }
    }

    /** The server goes down until the test ends, then comes back on the same port. */
    protected void stopServer() {
        stoppedPort = server.port();
        server.stop();
    }

    protected <T extends Activity> ActivityController<T> launch(ActivityController<T> controller) {
        launched.add(controller);
        controller.setup();
        return controller;
    }

    protected MainActivity launchMain() {
        return launch(Robolectric.buildActivity(MainActivity.class)).get();
    }

    /** Lets the main looper run, on Robolectric's clock, until the condition holds. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    protected static Fragment shown(Activity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Opens drawer item {@code item} and waits until its list holds {@code rows} rows. */
    protected static ListView openList(MainActivity activity, int item, int listId, int rows) throws Exception {
        activity.selectItem(item);
        await(() -> activity.findViewById(listId) != null
                && ((ListView) activity.findViewById(listId)).getAdapter().getCount() == rows);
        return activity.findViewById(listId);
    }

    /** How often the server has been asked for {@code path}. */
    protected static long asked(String path) {
        return server.requests().stream().filter(path::equals).count();
    }

    /** Row {@code position} as the list's own adapter binds it. */
    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Where a pull at the top of the list ends: Robolectric draws no frames, so the spinner's own
     * animation never reaches the listener.
     */
    protected static void pull(SwipeRefreshLayout refresh) throws Exception {
        refresh.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
