/*
 * Lists announcements in a fragment. On view creation it binds an empty list to an InfoListAdapter
 * and asks the shared LandsnetClient for infos; the result comes back over the event bus to
 * onInfos, which refills that list in place. Pull-to-refresh repeats the request and is enabled
 * only while the list is scrolled to the very top. Tapping a row opens InfoDetailActivity with
 * that Info. When built with an announcement id, a successful load opens the matching announcement
 * and then clears the id. Bus registration happens in onResume and removal in onDestroy.
 */
package is.dorrezo.android.landsnet.announcement;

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
import is.dorrezo.android.landsnet.api.LandsnetEvents.InfosEvent;
import is.dorrezo.android.landsnet.api.LandsnetEvents.ServerErrorEvent;
import is.dorrezo.android.landsnet.models.Info;
import is.dorrezo.android.landsnet.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;

public class Tilkynningar extends Fragment {

    @SuppressWarnings("unused")
    public static final String TAG = Tilkynningar.class.getSimpleName();

    private InfoListAdapter adapter;
    private ArrayList<Info> infos;
    private Activity activity;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * -1 means there is no announcement to open automatically.
     */
    private int announcementId;

    public Tilkynningar(){
        announcementId = -1;
    }

    public Tilkynningar(int announcementId){
        this.announcementId = announcementId;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the Utils.gaView call and for the Toast in onError.
        this.activity = activity;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fg_tilkynningar, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Utils.gaView(activity, "AnnouncementList");
        // Final so the scroll listener can read its first child's position.
        final ListView announcementListView = (ListView) view.findViewById(R.id.annoucementListView);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh_layout);

        announcementListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The Info comes from the adapter and is passed under the same key
                // InfoDetailActivity reads.
                Info selectIt = (Info) parent.getItemAtPosition(position);
                Intent newIntent = new Intent(getActivity(), InfoDetailActivity.class);
                newIntent.putExtra("keyInfoDetail", selectIt);
                startActivity(newIntent);
            }
        });

        announcementListView.setOnScrollListener(new AbsListView.OnScrollListener(){

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            // Example: first visible index 0 with child top 0 enables refresh; the same index with
            // top -20 disables it, so a downward swipe scrolls the list instead of refreshing.
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // an empty list counts as scrolled to the top
                int top = (announcementListView != null && announcementListView.getChildCount() != 0)
                        ? announcementListView.getChildAt(0).getTop() : 0;
                // check if the first item of the list is visible
                boolean firstItemVisible = firstVisibleItem == 0;
                // check if the top of the first item is visible
                boolean topOfFirstItemVisible = top >= 0;
                // enabling or disabling the refresh layout
                swipeRefreshLayout.setEnabled(firstItemVisible && topOfFirstItemVisible);
            }
        });

        // This list object is shared with the adapter, so onInfos must clear and refill it rather
        // than assign a new one.
        infos = new ArrayList<>();
        adapter = new InfoListAdapter(getActivity(), R.layout.list_announcements_item, infos);

        announcementListView.setAdapter(adapter);

        // The response returns asynchronously through Events as an InfosEvent or a
        // ServerErrorEvent, handled by onInfos and onError.
        LandsnetClient.sharedClient().getInfos();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A swipe repeats the same request; the spinner stops only when onInfos or onError
                // runs.
                LandsnetClient.sharedClient().getInfos();

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers us with the bus

        Events.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clean-up

        Events.unregister(this);

    }

    @Subscribe
    public void onInfos(InfosEvent ievent) {
        // A non-success status leaves the current list untouched but still falls through to stop
        // the progress indicators.
        if (ievent.infosResult.getStatus() == LandsnetClient.LANDSNET_CLIENT_STATUS_SUCCEED) {
            infos.clear();
            // The result array is wrapped in a list and copied into infos, which the adapter reads
            // after notifyDataSetChanged.
            infos.addAll(new ArrayList<>(Arrays.asList(ievent.infosResult.getInfos())));

            adapter.notifyDataSetChanged();

            // Opening the detail clears announcementId, so later refreshes do not open the same
            // announcement again.
            if(announcementId != -1){
                for(Info info: infos){
                    if(info.getInfoId() == announcementId){
                        Intent newIntent = new Intent(getActivity(), InfoDetailActivity.class);
                        newIntent.putExtra("keyInfoDetail", info);
                        startActivity(newIntent);
                        announcementId = -1;
                    }
                }
            }
        }
        // Runs after both success and failure statuses, so the first-load bar hides and any
        // pull-to-refresh spinner stops.
        progressBar.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Subscribe
    public void onError(ServerErrorEvent serverErrorEvent){
        // The event's own message is not shown; a generic no_connection string is displayed
        // instead.
        Toast.makeText(activity, getString(R.string.no_connection), Toast.LENGTH_LONG).show();
        progressBar.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
    }


}
