/*
 * Shows the key figures screen: a list of key/value rows filled from the server, with a progress
 * bar until an answer arrives. onViewCreated binds an empty list to a KeyFigureListAdapter, logs
 * the screen view and asks the shared LandsnetClient for key figures. The fragment registers with
 * Events on resume and unregisters on destroy. While it is registered, a KeyFiguresEvent refills
 * the list and a ServerErrorEvent shows a toast, and both hide the progress bar.
 */
package is.dorrezo.android.landsnet.keyfigure;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.squareup.otto.Subscribe;

import is.dorrezo.android.landsnet.R;
import is.dorrezo.android.landsnet.api.Events;
import is.dorrezo.android.landsnet.api.LandsnetClient;
import is.dorrezo.android.landsnet.api.LandsnetEvents.KeyFiguresEvent;
import is.dorrezo.android.landsnet.api.LandsnetEvents.ServerErrorEvent;
import is.dorrezo.android.landsnet.models.Figure;
import is.dorrezo.android.landsnet.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Klasi fyrir Lykiltölur fragmentið
 */
public class LykiltolurFragment extends Fragment {

    public static final String TAG = LykiltolurFragment.class.getSimpleName();

    private Activity activity;

    private ArrayList<Figure> figures;
    private KeyFigureListAdapter adapter;

    private ProgressBar progressBar;

    /**
     * Geymir Activity tilvikið.
     *
     * @param activity Activity hlutur sem fragmentið tengist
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
        return inflater.inflate(R.layout.fg_lykiltolur, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Utils.gaView(activity, "KeyFigures");

        ListView figureListView = (ListView) view.findViewById(R.id.figureListView);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        figures = new ArrayList<Figure>();
        adapter = new KeyFigureListAdapter(getActivity(), R.layout.list_figure_item, figures);

        figureListView.setAdapter(adapter);

        // The request is sent here, before onResume registers the fragment, and its answer arrives
        // later in onGetKeyFigures or onError.
        LandsnetClient.sharedClient().getKeyFigures();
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
     * Callback sem tekur við lykiltölunum frá netþjóninum
     * og birtir þær í listanum.
     *
     * @param event skilasvarið við kallinu sem geymir gögnin
     */
    @Subscribe
    public void onGetKeyFigures(KeyFiguresEvent event) {
        // On a non-success status the old rows stay unchanged, but the progress bar below is
        // hidden in every case so the spinner never lingers.
        if (event.figuresResult.getStatus() == LandsnetClient.LANDSNET_CLIENT_STATUS_SUCCEED) {
            figures.clear();
            // The figures are copied into the same list object the adapter holds, because swapping
            // in a new list would leave the adapter showing the old one; for example, 5 returned
            // figures clear the list, refill it with 5, and notifyDataSetChanged redraws 5 rows.
            figures.addAll(new ArrayList<Figure>(Arrays.asList(event.figuresResult.getFigures())));
            adapter.notifyDataSetChanged();
        }
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Birtir villuboð þegar eitthvað
     * fer úrskeiðis í samskiptum við netþjóninn.
     *
     * @param errorEvent skilinn með villunni
     */
    @Subscribe
    public void onError(ServerErrorEvent errorEvent) {
        // Every server error shows the same no-connection text, ignoring the event's message, and
        // also ends the loading state.
        Toast.makeText(activity, getString(R.string.no_connection), Toast.LENGTH_LONG).show();
        progressBar.setVisibility(View.GONE);
    }
}
