package is.dorrezo.android.landsnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import is.dorrezo.android.landsnet.news.NewsWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

public class NewsTest extends AppTest {

    private static final String NEWS = "/grid/api/v1/news/getnews/";

    @Test
    @Config(qualifiers = "xhdpi")
    public void newsShowDateTitleAndTheImageForTheDensity() throws Exception {
        MainActivity activity = launchMain();
        activity.selectItem(1);
        await(() -> activity.findViewById(R.id.newsListView) != null);
        ListView news = activity.findViewById(R.id.newsListView);
        await(() -> news.getAdapter().getCount() == 3);

        View first = row(news, 0);
        assertEquals("15. desember 2026", text(first, R.id.newsDate));
        assertEquals("Ný flutningslína tekin í notkun á Norðurlandi", text(first, R.id.newsTitle));
        // imgPath + imgId + "/" + imgId + "@x.jpg" at density 2.
        await(() -> server.requests().contains("/img/n201/n201@x.jpg"));
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void aPullAtTheTopAsksTheServerAgain() throws Exception {
        MainActivity activity = launchMain();
        activity.selectItem(1);
        await(() -> activity.findViewById(R.id.newsListView) != null
                && ((ListView) activity.findViewById(R.id.newsListView)).getAdapter().getCount() == 3);
        long asked = server.requests().stream().filter(NEWS::equals).count();

        SwipeRefreshLayout refresh = activity.findViewById(R.id.swiperefresh_layout);
        pull(refresh);

        await(() -> !refresh.isRefreshing());
        assertEquals(asked + 1, server.requests().stream().filter(NEWS::equals).count());
    }

    @Test
    public void aTapOpensTheArticleAndHomeClosesIt() throws Exception {
        MainActivity activity = launchMain();
        activity.selectItem(1);
        await(() -> activity.findViewById(R.id.newsListView) != null
                && ((ListView) activity.findViewById(R.id.newsListView)).getAdapter().getCount() == 3);
        ListView news = activity.findViewById(R.id.newsListView);

        news.performItemClick(row(news, 1), 1, 1);
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsWebViewActivity.class.getName(), article.getComponent().getClassName());

        NewsWebViewActivity shown = launch(Robolectric.buildActivity(NewsWebViewActivity.class, article)).get();
        ViewGroup content = shown.findViewById(android.R.id.content);
        assertEquals("https://app.powergrid.example/frettir/kerfisaaetlun",
                shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
        shadowOf(shown).clickMenuItem(android.R.id.home);
        assertTrue(shown.isFinishing());
    }
}
