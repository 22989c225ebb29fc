package is.dorrezo.android.landsnet.news;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.otto.Subscribe;

import is.dorrezo.android.landsnet.R;
import is.dorrezo.android.landsnet.api.Events;
import is.dorrezo.android.landsnet.api.LandsnetClient;
import is.dorrezo.android.landsnet.api.LandsnetEvents.NewsEvent;
import is.dorrezo.android.landsnet.api.LandsnetEvents.ServerErrorEvent;
import is.dorrezo.android.landsnet.models.New;
import is.dorrezo.android.landsnet.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * News tab fragment is implemented as a ListView for handling news and a SwipeRefreshLayout to allow
 * the user to refresh the news source.
 */
public class Frettir extends Fragment {
    /** Class name for logging purposes. */
    public static final String TAG = Frettir.class.getSimpleName();
    /** Activity which hosts the fragment. */
    private Activity activity;
    /** List of news. */
    private ArrayList<New> news;
    /** ListView adapter. */
    private NewsListAdapter adapter;
    /** ProgressBar. */
    private ProgressBar progressBar;
    /** SwipeRefreshLayout which allows the user to refresh the news source. */
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The host activity is kept here because it is used later for the analytics call, the detail
     * intent and the error toast.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fg_frettir, container,
                false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Utils.gaView(activity, "NewsList");

        // List view element.
        final ListView newsListView = (ListView) view.findViewById(R.id.newsListView);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh_layout);

        // Initiate an empty list of news.
        news = new ArrayList<>();
        // The adapter holds this same list object. onNews refills it in place, so the field must
        // not be replaced by a new list after this point.
        adapter = new NewsListAdapter(getActivity(), R.layout.list_news_item, news);
        newsListView.setAdapter(adapter);

        // OnClickListener, opens the details view for the user
        newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The row lookup goes through the adapter, so position indexes the current
                // contents of news.
                New item = (New) newsListView.getItemAtPosition(position);
                Intent intent = new Intent(activity, NewsWebViewActivity.class);
                // The link travels under this extra key, and the receiving activity has to read
                // the same key.
                intent.putExtra("keyNewsWebViewURL", item.getLink());
                startActivity(intent);
            }
        });

        newsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // With no rows laid out, scrollY stays 0, so an empty list still allows pull to
                // refresh.
                int scrollY = 0;

                // Check if the first item is already reached to top.
                if (newsListView != null && newsListView.getChildCount() != 0) {
                    scrollY = newsListView.getChildAt(0).getTop();
                }

                // Refresh is enabled only when row 0 is fully at the top. If the first row is
                // scrolled 40 px off, its top is -40, so the swipe scrolls the list instead of
                // triggering a refresh.
                if (firstVisibleItem == 0 && scrollY >= 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });

        // The result comes back as a NewsEvent on the event bus and is delivered only while this
        // fragment is registered.
        LandsnetClient.sharedClient().getNews();

        // Swipe to refresh reloads the news.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LandsnetClient.sharedClient().getNews();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Events.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Events.unregister(this);
    }

    /**
     * A nonzero status leaves the current items untouched. The spinner and the refresh indicator
     * are stopped in both cases.
     */
    @Subscribe
    public void onNews(NewsEvent event) {
        // If status is 0 then there was no error and we can update our list.
        if (event.newsResult.getStatus() == LandsnetClient.LANDSNET_CLIENT_STATUS_SUCCEED) {
            // The image base path is set before notifyDataSetChanged, so the rows rebuilt by that
            // call use it.
            adapter.setImgPath(event.newsResult.getImgPath());

            // Clearing and refilling keeps the list instance shared with the adapter.
            news.clear();
            news.addAll(new ArrayList<>(
                    Arrays.asList(event.newsResult.getNews())));

            // Update adapter.
            adapter.notifyDataSetChanged();
        }
        progressBar.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Subscribe
    public void onError(ServerErrorEvent event) {
        Toast.makeText(activity, getString(R.string.no_connection), Toast.LENGTH_LONG).show();

        progressBar.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
    }
}
