/*
 * Tests the news screen. It checks rows with a date and title, the density-specific image request,
 * and pull-to-refresh with the server up and with it down. It also checks an article opened in
 * NewsWebViewActivity, and a NewsResult that carries no news array going through a Parcel.
 */
package is.dorrezo.android.landsnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import is.dorrezo.android.landsnet.models.NewsResult;
import is.dorrezo.android.landsnet.news.NewsWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

public class NewsTest extends AppTest {

    private static final String NEWS = "/grid/api/v1/news/getnews/";

    /**
     * The xhdpi qualifier sets the screen density that decides the image file name awaited below.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void newsShowDateTitleAndTheImageForTheDensity() throws Exception {
        MainActivity activity = launchMain();
        // Item 1 is the news list, with three rows.
        ListView news = openList(activity, 1, R.id.newsListView, 3);

        View first = row(news, 0);
        assertEquals("15. desember 2026", text(first, R.id.newsDate));
        assertEquals("Ný flutningslína tekin í notkun á Norðurlandi", text(first, R.id.newsTitle));
        // imgPath + imgId + "/" + imgId + "@x.jpg" at density 2.
        await(() -> server.requests().contains("/img/n201/n201@x.jpg"));
        // Once the list is filled, the spinner is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void aPullAtTheTopAsksTheServerAgain() throws Exception {
        MainActivity activity = launchMain();
        openList(activity, 1, R.id.newsListView, 3);
        // The count before the pull, so exactly one new request can be checked.
        long before = asked(NEWS);

        SwipeRefreshLayout refresh = activity.findViewById(R.id.swiperefresh_layout);
        pull(refresh);

        await(() -> !refresh.isRefreshing());
        assertEquals(before + 1, asked(NEWS));
    }

    @Test
    public void aPullWhileTheServerIsDownToastsAndStopsTheSpinner() throws Exception {
        MainActivity activity = launchMain();
        openList(activity, 1, R.id.newsListView, 3);
        // The server stops after the list has loaded, so only the pull's request fails.
        stopServer();

        SwipeRefreshLayout refresh = activity.findViewById(R.id.swiperefresh_layout);
        pull(refresh);
        await(() -> !refresh.isRefreshing());
        // The failure is reported by a toast, and the spinner is still turned off.
        assertEquals(activity.getString(R.string.no_connection), latestToast());
    }

    @Test
    public void aResultWithoutNewsComesBackFromAParcel() {
        // Only status and imgPath are set, so the news array is null when writeToParcel runs.
        NewsResult sent = new Gson().fromJson("{\"status\": 0, \"imgPath\": \"/img/\"}", NewsResult.class);
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // Rewinds so createFromParcel reads from the first byte written.
        parcel.setDataPosition(0);

        NewsResult result = NewsResult.CREATOR.createFromParcel(parcel);
        assertEquals("/img/", result.getImgPath());
        // A missing array comes back as null, not as an empty array.
        assertNull(result.getNews());
    }

    @Test
    public void aTapOpensTheArticleAndHomeClosesIt() throws Exception {
        MainActivity activity = launchMain();
        ListView news = openList(activity, 1, R.id.newsListView, 3);

        // The tapped row's article link travels in the Intent under keyNewsWebViewURL.
        news.performItemClick(row(news, 1), 1, 1);
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsWebViewActivity.class.getName(), article.getComponent().getClassName());

        NewsWebViewActivity shown = launch(Robolectric.buildActivity(NewsWebViewActivity.class, article)).get();
        ViewGroup content = shown.findViewById(android.R.id.content);
        // The WebView is the content view's first child, and Robolectric records the URL it was
        // asked to load.
        assertEquals("https://app.powergrid.example/frettir/kerfisaaetlun",
                shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
        // Home finishes the article screen.
        shadowOf(shown).clickMenuItem(android.R.id.home);
        assertTrue(shown.isFinishing());
    }
}
