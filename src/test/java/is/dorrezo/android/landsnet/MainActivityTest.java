/*
 * Tests MainActivity's shell. It covers the seven-row drawer and the fragment, title and tracked
 * screen name that each row brings up. It checks that the chosen screen is kept across recreation,
 * the double-back exit and back in landscape. It also checks that the Events bus accepts repeated
 * and stray register calls. shown reads the fragment in content_frame, and waits run on
 * Robolectric's looper, so fragment transactions and server replies land before the assertions.
 */
package is.dorrezo.android.landsnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.ListView;

import com.google.android.gms.analytics.Tracker;
import com.squareup.otto.Subscribe;

import is.dorrezo.android.landsnet.about.UmAppid;
import is.dorrezo.android.landsnet.announcement.Tilkynningar;
import is.dorrezo.android.landsnet.api.Events;
import is.dorrezo.android.landsnet.api.LandsnetEvents.ServerErrorEvent;
import is.dorrezo.android.landsnet.fees.Gjaldskra;
import is.dorrezo.android.landsnet.keyfigure.LykiltolurFragment;
import is.dorrezo.android.landsnet.news.Frettir;
import is.dorrezo.android.landsnet.performance.HeildarflutningurFragment;
import is.dorrezo.android.landsnet.settings.SettingsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends AppTest {

    @Test
    public void startsOnThePerformanceScreenWithSevenDrawerRows() throws Exception {
        MainActivity activity = launchMain();
        // With no selection made, the performance fragment is shown on start.
        await(() -> shown(activity) instanceof HeildarflutningurFragment);

        ListView drawer = activity.findViewById(R.id.left_drawer);
        assertEquals(7, drawer.getAdapter().getCount());
        assertEquals("Fréttir", text(row(drawer, 1), R.id.list_drawer_item));
        assertEquals("Stillingar", text(row(drawer, 6), R.id.list_drawer_item));
        assertEquals("HEILDARFLUTNINGUR", activity.getActionBar().getTitle().toString());
    }

    @Test
    public void aDrawerTapOpensThatScreenAndEachScreenIsReportedToTheTracker() throws Exception {
        MainActivity activity = launchMain();
        ListView drawer = activity.findViewById(R.id.left_drawer);
        // screens, titles and screenNames line up by drawer position, 0 to 6.
        Class<?>[] screens = {HeildarflutningurFragment.class, Frettir.class, Tilkynningar.class,
                LykiltolurFragment.class, Gjaldskra.class, UmAppid.class, SettingsFragment.class};
        String[] titles = {"HEILDARFLUTNINGUR", "FRÉTTIR", "TILKYNNINGAR", "LYKILTÖLUR", "GJALDSKRÁ",
                "UM APPIÐ", "STILLINGAR"};
        String[] screenNames = {"Performance", "NewsList", "AnnouncementList", "KeyFigures", "PriceList",
                "AboutApp", "Settings"};
        // tracker.get("&cd") reads the screen name last set on this tracker, which each screen
        // change must update.
        Tracker tracker = ((LandsnetApplication) activity.getApplication())
                .getTracker(LandsnetApplication.TrackerName.APP_TRACKER);

        // Walking from 6 down to 0 changes the screen at every step, including back to the start
        // screen, so each assertion sees a new report.
        for (int i = 6; i >= 0; i--) {
            drawer.performItemClick(row(drawer, i), i, i);
            // A final copy of i for the lambda.
            int position = i;
            await(() -> screens[position].isInstance(shown(activity)));
            assertEquals(titles[i], activity.getActionBar().getTitle().toString());
            assertEquals(screenNames[i], tracker.get("&cd"));
        }
        // The same tracker object comes back, since getTracker makes each tracker only once.
        assertSame(tracker, ((LandsnetApplication) activity.getApplication())
                .getTracker(LandsnetApplication.TrackerName.APP_TRACKER));
    }

    @Test
    public void theScreenShownSurvivesRecreation() throws Exception {
        ActivityController<MainActivity> controller = launch(Robolectric.buildActivity(MainActivity.class));
        // Item 4 is fees; after recreate the restored activity must show fees, not the start
        // screen.
        controller.get().selectItem(4);
        controller.recreate();

        await(() -> shown(controller.get()) instanceof Gjaldskra);
        assertEquals("GJALDSKRÁ", controller.get().getActionBar().getTitle().toString());
    }

    @Test
    public void openedFromAPushTheScreenPickedLaterSurvivesRecreation() throws Exception {
        // A push Intent opens an announcement on start; the fees screen picked afterwards must
        // still be shown after recreation.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("openNotifications", true).putExtra("notificationsIdLandsnet", 102);
        ActivityController<MainActivity> controller = launch(Robolectric.buildActivity(MainActivity.class, push));
        controller.get().selectItem(4);
        controller.recreate();

        await(() -> shown(controller.get()) instanceof Gjaldskra);
    }

    @Test
    public void backTwiceExitsAfterTheFirstPressToasts() throws Exception {
        MainActivity activity = launchMain();

        // The first press only shows a toast and leaves the activity running.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.back_pressed), latestToast());
        assertFalse(activity.isFinishing());

        // A second press right after finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backInLandscapeTurnsToPortraitWithoutCountingAsAPress() throws Exception {
        MainActivity activity = launchMain();
        // Back while in landscape turns the screen to portrait, with no toast and no exit.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        activity.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // No toast at all during this test.
        assertNull(latestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theBusTakesARepeatedRegisterAndAStrayUnregister() {
        // initialize keeps any bus already made by an earlier test.
        Events.initialize();
        Object stranger = new Object();
        ErrorCounter counter = new ErrorCounter();

        // Unregistering an object that was never registered does nothing.
        Events.unregister(stranger);
        Events.register(counter);
        // The second register is ignored, so the counter gets one delivery per post.
        Events.register(counter);
        Events.post(new ServerErrorEvent("down"));
        Events.unregister(counter);
        // The second unregister is ignored too.
        Events.unregister(counter);
        Events.post(new ServerErrorEvent("down"));

        // One delivery from the first post; none after unregistering.
        assertEquals(1, counter.errors);
    }

    public static class ErrorCounter {
        int errors;

        @Subscribe
        public void onError(ServerErrorEvent event) {
            errors++;
        }
    }
}
