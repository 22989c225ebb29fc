package is.dorrezo.android.landsnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import is.dorrezo.android.landsnet.utils.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTest {

    private MainActivity activity;
    private String appId;

    private void openSettings() throws Exception {
        activity = launchMain();
        appId = Utils.getAppId(activity);
        // Opens drawer entry 6, the settings screen, directly rather than through a tap.
        activity.selectItem(6);
        // The screen sends the stored states (push on, night off) when it opens.
        await(() -> Boolean.TRUE.equals(server.pushState(appId)) && Boolean.FALSE.equals(server.nightState(appId)));
    }

    private SharedPreferences saved() {
        // The preference file whose pushState and pushStateNight keys the screen writes.
        return activity.getSharedPreferences("pushStateSharedPreferences", Context.MODE_PRIVATE);
    }

    @Test
    public void turningPushOffTellsTheServerHidesTheNightRowAndIsSaved() throws Exception {
        openSettings();
        activity.findViewById(R.id.checkboxPushNotification).performClick();

        // The default is true, so a false result proves a false was saved.
        await(() -> Boolean.FALSE.equals(server.pushState(appId)) && !saved().getBoolean("pushState", true));
        // The night row is hidden with INVISIBLE, so it keeps its layout space.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.container_night_push).getVisibility());
    }

    @Test
    public void nightPushIsSavedWhenTheServerTakesItAndTurnedBackWhenItFails() throws Exception {
        openSettings();
        activity.findViewById(R.id.checkboxPushNotificationNight).performClick();
        await(() -> Boolean.TRUE.equals(server.nightState(appId)) && saved().getBoolean("pushStateNight", false));

        // After this, every request from the app fails.
        stopServer();
        activity.findViewById(R.id.checkboxPushNotificationNight).performClick();
        await(() -> activity.getString(R.string.change_state_failed).equals(latestToast()));
        // The failed second change must not overwrite the true saved after the first click.
        assertTrue(saved().getBoolean("pushStateNight", false));
    }

    @Test
    public void aNightChangeThatFailsAfterTheScreenIsLeftStillToasts() throws Exception {
        openSettings();
        stopServer();
        activity.findViewById(R.id.checkboxPushNotificationNight).performClick();
        // Leaves settings before the failing reply can arrive. executePendingTransactions makes
        // the switch happen now, so the failure lands after the screen is gone.
        activity.selectItem(0);
        activity.getFragmentManager().executePendingTransactions();

        // The performance screen's own requests fail too, so their toasts may come later.
        await(() -> ShadowToast.showedToast(activity.getString(R.string.change_state_failed)));
        // The default is true, so passing requires a stored false, meaning the failed change was
        // not saved.
        assertFalse(saved().getBoolean("pushStateNight", true));
    }
}
