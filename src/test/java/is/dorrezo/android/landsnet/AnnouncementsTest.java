/*
 * Drives the announcements flow through the running app and ApiServer. Drawer item 2 opens a list
 * of three rows, and a tap starts InfoDetailActivity with the tapped Info. The detail shows the
 * fields and an attachment button. tapAndOpen joins the two halves: it checks the Intent
 * MainActivity tried to start and then launches it, because Robolectric records started activities
 * instead of running them. Other tests cover a pull that refetches, a link no app opens, and a
 * push Intent that opens one announcement by id.
 */
package is.dorrezo.android.landsnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import is.dorrezo.android.landsnet.announcement.InfoDetailActivity;
import is.dorrezo.android.landsnet.models.Info;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AnnouncementsTest extends AppTest {

    /**
     * Request path that asked counts, to tell whether a pull reached the server.
     */
    private static final String INFOS = "/grid/api/v1/news/getinfo/";

    /**
     * Going through launch registers the detail controller, so the After step also tears the
     * detail down.
     */
    private InfoDetailActivity tapAndOpen(MainActivity activity, ListView list, int position) {
        // The click passes position as both the position and the id.
        list.performItemClick(row(list, position), position, position);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(InfoDetailActivity.class.getName(), detail.getComponent().getClassName());
        return launch(Robolectric.buildActivity(InfoDetailActivity.class, detail)).get();
    }

    @Test
    public void aTapOpensTheDetailWhoseAttachmentButtonOpensTheLink() throws Exception {
        MainActivity activity = launchMain();
        // Waits until the list under annoucementListView holds 3 rows.
        ListView list = openList(activity, 2, R.id.annoucementListView, 3);
        assertEquals("Fyrirhugað straumleysi vegna viðhalds", text(row(list, 1), R.id.title));
        // The second announcement has no link, so its clip icon is hidden.
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.imgClip).getVisibility());

        InfoDetailActivity detail = tapAndOpen(activity, list, 0);
        View content = detail.findViewById(android.R.id.content);
        // The detail splits the announcement's date into day of month, short month name and hour.
        assertEquals("16", text(content, R.id.dayOfMonth));
        assertEquals("des", text(content, R.id.month));
        assertEquals("14:05", text(content, R.id.hour));
        assertEquals("Truflun á Austurlandi", text(content, R.id.title));
        assertEquals("Lína leysti út kl. 14:05 og var komin aftur í rekstur kl. 14:32.",
                text(content, R.id.infoDetail));
        assertEquals("TILKYNNINGAR", detail.getActionBar().getTitle().toString());

        View attachment = detail.findViewById(R.id.attachementButton);
        assertEquals(View.VISIBLE, attachment.getVisibility());
        attachment.performClick();
        // The button asks for ACTION_VIEW on the link, and Robolectric records that Intent without
        // opening anything.
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://app.powergrid.example/skjol/truflun-101.pdf", view.getDataString());

        // Home on the action bar finishes the detail screen.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void anAnnouncementWithoutALinkHasNoAttachmentButton() throws Exception {
        MainActivity activity = launchMain();
        InfoDetailActivity detail = tapAndOpen(activity, openList(activity, 2, R.id.annoucementListView, 3), 1);

        assertEquals(View.GONE, detail.findViewById(R.id.attachementButton).getVisibility());
    }

    @Test
    public void anAttachmentLinkThatNoAppOpensLeavesTheDetailOpen() {
        // Gson sets only infoId and an empty link; every other field stays null.
        Info info = new Gson().fromJson("{\"infoId\": 104, \"attachementLink\": \"\"}", Info.class);
        // With checkActivities on, starting an Intent that no activity resolves throws, so the
        // click has to cope with a link nothing can open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        InfoDetailActivity detail = launch(Robolectric.buildActivity(InfoDetailActivity.class,
                new Intent().putExtra("keyInfoDetail", info))).get();

        detail.findViewById(R.id.attachementButton).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void aPullAsksTheServerAgainAndStopsTheSpinner() throws Exception {
        MainActivity activity = launchMain();
        openList(activity, 2, R.id.annoucementListView, 3);
        // The count before the pull, so exactly one new request can be checked.
        long before = asked(INFOS);
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swiperefresh_layout);

        pull(refresh);
        await(() -> !refresh.isRefreshing());
        // Exactly one more request: a pull that fetched twice, or not at all, fails here.
        assertEquals(before + 1, asked(INFOS));
    }

    @Test
    public void openedWithAnIdItOpensThatAnnouncementOnce() throws Exception {
        // These extras make MainActivity open the detail of announcement 102 on start.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("openNotifications", true).putExtra("notificationsIdLandsnet", 102);
        MainActivity activity = launch(Robolectric.buildActivity(MainActivity.class, push)).get();

        // Peeking leaves the Intent queued for getNextStartedActivity below.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(102, detail.<Info>getParcelableExtra("keyInfoDetail").getInfoId());
        // The push also switches the main screen to the announcements list.
        assertEquals("TILKYNNINGAR", activity.getActionBar().getTitle().toString());

        // After a pull reloads the list, no second detail opens, so the push id is acted on only
        // once.
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swiperefresh_layout);
        pull(refresh);
        await(() -> !refresh.isRefreshing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
