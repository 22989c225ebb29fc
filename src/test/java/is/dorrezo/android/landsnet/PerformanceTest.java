/*
 * Tests the start screen in both orientations. In portrait it checks total power, the
 * announcements preview, the line map views and the magnifier that turns to landscape. In
 * landscape it checks the map page, its Snid captions and the snid and network toggles. It ends
 * with the line points from Utils and their substation flags. The landscape test runs under a
 * "land" qualifier rather than by rotating a portrait activity.
 */
package is.dorrezo.android.landsnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import is.dorrezo.android.landsnet.announcement.InfoDetailActivity;
import is.dorrezo.android.landsnet.announcement.Tilkynningar;
import is.dorrezo.android.landsnet.models.Info;
import is.dorrezo.android.landsnet.performance.MapSimplePathView;
import is.dorrezo.android.landsnet.utils.Utils;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

public class PerformanceTest extends AppTest {

    @Test
    public void portraitShowsTotalPowerAnnouncementsAndTheLineMap() throws Exception {
        MainActivity activity = launchMain();
        ListView announcements = activity.findViewById(R.id.notificationsList);
        ViewGroup imgLayout = activity.findViewById(R.id.imgLayout);
        // Waits for both fetches: three announcements, and three children in imgLayout with the
        // last one the path view.
        await(() -> announcements.getAdapter().getCount() == 3 && imgLayout.getChildCount() == 3);

        // 1834.6 MW in the stand-in's TOTAL_POWER_FLOW, rounded.
        assertEquals("1835", ((TextView) activity.findViewById(R.id.totalPower)).getText().toString());
        assertEquals("Truflun á Austurlandi", text(row(announcements, 0), R.id.title));
        assertTrue(imgLayout.getChildAt(2) instanceof MapSimplePathView);

        // Row 1 holds announcement 102, which is also passed as the click's id.
        announcements.performItemClick(row(announcements, 1), 1, 102);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(InfoDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail Intent carries the tapped announcement itself, not only its id.
        assertEquals(102, detail.<Info>getParcelableExtra("keyInfoDetail").getInfoId());

        // The magnifier asks for landscape, where the map page is shown.
        activity.findViewById(R.id.mag_glass).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void showMoreOpensTheAnnouncementsScreen() throws Exception {
        MainActivity activity = launchMain();
        // Show more switches to the announcements fragment, the same screen as drawer item 2.
        activity.findViewById(R.id.txtShowMore).performClick();

        await(() -> shown(activity) instanceof Tilkynningar);
        assertEquals("TILKYNNINGAR", activity.getActionBar().getTitle().toString());
    }

    /**
     * The land qualifier starts the activity in landscape, so the map page's views are inflated.
     */
    @Test
    @Config(qualifiers = "land")
    public void landscapeShowsTheMapPageSnidCaptionsAndSwitchesBetweenThem() throws Exception {
        MainActivity activity = launchMain();
        ListView captions = activity.findViewById(R.id.listViewSnidCaption);
        // Waits for the three Snid captions from the map info reply.
        await(() -> captions.getAdapter().getCount() == 3);
        WebView map = activity.findViewById(R.id.map_web_view);
        View snidCaption = activity.findViewById(R.id.mapCaptionSnid);
        View transmissionCaption = activity.findViewById(R.id.mapCaptionTransmission);

        assertEquals("http://app.powergrid.example/map/map.html", shadowOf(map).getLastLoadedUrl());
        // The action bar is hidden in landscape.
        assertFalse(activity.getActionBar().isShowing());
        assertEquals("Snið I", text(row(captions, 0), R.id.snidName));
        // Each caption line is painted with the colour parsed from its Snid colour text.
        assertEquals(Color.parseColor("#AA3322"),
                ((ColorDrawable) row(captions, 0).findViewById(R.id.colorLine).getBackground()).getColor());
        // The stand-in writes this colour with spaces around it.
        assertEquals(Color.parseColor("#33AA55"),
                ((ColorDrawable) row(captions, 2).findViewById(R.id.colorLine).getBackground()).getColor());

        // Picking snid shows its captions, hides the transmission ones, stops the button taking
        // clicks, and loads a JavaScript URL that targets the 'snid' element in the map page.
        activity.findViewById(R.id.snid).performClick();
        assertEquals(View.VISIBLE, snidCaption.getVisibility());
        assertEquals(View.GONE, transmissionCaption.getVisibility());
        assertFalse(activity.findViewById(R.id.snid).isClickable());
        assertTrue(shadowOf(map).getLastLoadedUrl().contains("getElementById('snid')"));

        // Picking transmission swaps the captions back and targets the 'network' element.
        activity.findViewById(R.id.transmission).performClick();
        assertEquals(View.GONE, snidCaption.getVisibility());
        assertEquals(View.VISIBLE, transmissionCaption.getVisibility());
        assertTrue(shadowOf(map).getLastLoadedUrl().contains("getElementById('network')"));

        // mapBack asks for portrait again.
        activity.findViewById(R.id.mapBack).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void theLineMapHasASubstationFlagForEachPointFlippedWithinItsBounds() {
        MainActivity activity = launchMain();
        List<Point> points = Utils.getPowerlinePoints(activity);

        // One substation flag for each point, so the two lists index together.
        assertEquals(points.size(), Utils.isSubstation(activity).size());
        // y 420 between 110 and 610, flipped, less the mdpi offset of 20.
        assertEquals(new Point(120, 110 + 610 - 20 - 420), points.get(0));
    }
}
