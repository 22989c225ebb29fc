package is.dorrezo.android.landsnet;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.google.firebase.messaging.RemoteMessage;

import is.dorrezo.android.landsnet.announcement.Tilkynningar;
import is.dorrezo.android.landsnet.fcm.FMessagingService;
import is.dorrezo.android.landsnet.models.Info;
import is.dorrezo.android.landsnet.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class PushTest extends AppTest {

    /**
     * Path of the announcement request. Counting requests to it shows whether a message caused a
     * refresh.
     */
    private static final String INFOS = "/grid/api/v1/news/getinfo/";

    /**
     * The Bundle keys are the data fields the service reads. A null infoId stores a null string,
     * which is the no-id case tested below.
     */
    private static RemoteMessage message(String text, String infoId) {
        Bundle data = new Bundle();
        data.putString("message", text);
        data.putString("infoId", infoId);
        return new RemoteMessage(data);
    }

    @Test
    public void aMessagePostsANotificationThatOpensThatAnnouncement() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // setupService builds the service and runs its onCreate. The message is then delivered
        // directly on the test thread, with no Firebase transport involved.
        Robolectric.setupService(FMessagingService.class).onMessageReceived(message("Truflun á Austurlandi", "101"));

        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Truflun á Austurlandi", shadowOf(notification).getContentText());
        // A non-null channel shows that the service created the channel the notification names.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        // contentIntent is a PendingIntent, and the shadow returns the Intent stored in it without
        // sending it.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        // The string "101" from the data must arrive as the int extra 101. The default -1 would
        // show that the extra is missing.
        assertEquals(101, opens.getIntExtra("notificationsIdLandsnet", -1));
        assertTrue(opens.getBooleanExtra("openNotifications", false));
    }

    @Test
    public void aMessageWithoutAnIdStillPostsANotificationThatOpensTheAnnouncements() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Robolectric.setupService(FMessagingService.class).onMessageReceived(message("Viðhald", null));

        Intent opens = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        // The default here is 0, so a result of -1 proves the service put -1 explicitly rather
        // than leaving the extra out.
        assertEquals(-1, opens.getIntExtra("notificationsIdLandsnet", 0));
        assertTrue(opens.getBooleanExtra("openNotifications", false));
    }

    /** The banner that a message shows, once it has slid in. */
    private static View banner(MainActivity activity) throws Exception {
        // The activity is already open, so this message should produce the banner instead of only
        // a system notification.
        Robolectric.setupService(FMessagingService.class).onMessageReceived(message("Truflun á Austurlandi", "101"));
        await(() -> activity.findViewById(R.id.push_notification_message) != null);
        // Advances the main looper's clock by 300 ms and runs the tasks that fall due, so the
        // slide-in finishes before the view is returned.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        return activity.findViewById(R.id.push_notification_message);
    }

    @Test
    public void afterAPauseAndResumeAMessageRefreshesTheAnnouncementsOnce() throws Exception {
        ActivityController<MainActivity> controller = launch(Robolectric.buildActivity(MainActivity.class));
        // The pause and resume cycle is what could leave an extra message receiver behind.
        controller.pause().resume();
        ListView announcements = controller.get().findViewById(R.id.notificationsList);
        // Waits for the three announcements to load so the initial requests are done before the
        // count is taken.
        await(() -> announcements.getAdapter().getCount() == 3);
        long before = asked(INFOS);

        banner(controller.get());
        await(() -> asked(INFOS) > before);
        // A second receiver would have asked at the same moment.
        Thread.sleep(300);
        // Exactly one more request; two would mean two receivers reacted to the single message.
        assertEquals(before + 1, asked(INFOS));
    }

    @Test
    public void theBannerHidesByItselfAfterADragThatIsNoSwipe() throws Exception {
        MainActivity activity = launchMain();
        View banner = banner(activity);

        // Down at (100, 20), move to (200, 120) after 50 ms, up there at 100 ms. This is a 100 px
        // drag right and down, which the test expects not to dismiss the banner.
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 20, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 200, 120, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 200, 120, 0));
        // Past the LONG duration (4250 ms) and the slide-out.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Null means the banner view has been removed from the hierarchy.
        assertNull(activity.findViewById(R.id.push_notification_message));
    }

    @Test
    public void withTheAppOpenTheBannerShowsTheMessageAndItsTapOpensThatAnnouncement() throws Exception {
        MainActivity activity = launchMain();

        View banner = banner(activity);
        assertEquals("Truflun á Austurlandi", text(banner, R.id.push_notification_message));

        banner.performClick();
        // The tap should both switch to the Tilkynningar screen and start the detail activity, so
        // the test waits for both.
        await(() -> shown(activity) instanceof Tilkynningar && shadowOf(activity).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the recorded intent. Its Info must carry the id 101 from
        // the message.
        Info opened = shadowOf(activity).getNextStartedActivity().getParcelableExtra("keyInfoDetail");
        assertEquals(101, opened.getInfoId());
    }

    @Test
    public void aNewTokenReachesTheServerWithThisInstallsAppId() throws Exception {
        // The server stores tokens by app id, so this reads the id the app itself will send.
        String appId = Utils.getAppId(RuntimeEnvironment.getApplication());

        Robolectric.setupService(FMessagingService.class).onNewToken("token-42");

        // The upload is asynchronous. token() gives null until the storepush request arrives, and
        // the equals call tolerates that null.
        await(() -> "token-42".equals(server.token(appId)));
    }
}
