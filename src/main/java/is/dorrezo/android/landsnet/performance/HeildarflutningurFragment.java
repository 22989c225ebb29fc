package is.dorrezo.android.landsnet.performance;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;

import is.dorrezo.android.landsnet.MainActivity;
import is.dorrezo.android.landsnet.R;
import is.dorrezo.android.landsnet.announcement.InfoDetailActivity;
import is.dorrezo.android.landsnet.announcement.InfoListAdapter;
import is.dorrezo.android.landsnet.api.Events;
import is.dorrezo.android.landsnet.api.LandsnetClient;
import is.dorrezo.android.landsnet.api.LandsnetEvents.InfosEvent;
import is.dorrezo.android.landsnet.api.LandsnetEvents.MapInfosEvent;
import is.dorrezo.android.landsnet.api.LandsnetEvents.MapMeasurementsEvent;
import is.dorrezo.android.landsnet.api.LandsnetEvents.ServerErrorEvent;
import is.dorrezo.android.landsnet.models.Info;
import is.dorrezo.android.landsnet.models.Measurement;
import is.dorrezo.android.landsnet.models.Snid;
import is.dorrezo.android.landsnet.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Performance tab fragment.
 * In portrait orientation it shows the current amount of power being distributed, a simple
 * animated map and a list of current notices.
 * In landscape orientation it shows the html map in a WebView which occupies the whole screen,
 * together with the Snid list view which provides details on Substations found on the map.
 * Note that this fragment is rather strongly coupled to MainActivity.
 */
public class HeildarflutningurFragment extends Fragment {
    /**
     * Class name for logging purpose.
     */
    public static final String TAG = HeildarflutningurFragment.class.getSimpleName();
    /**
     * Hosting activity.
     */
    private MainActivity mainActivity;
    /**
     * List of Info objects.
     */
    private ArrayList<Info> infos;
    /**
     * Adapter for the Info ListView.
     */
    private InfoListAdapter adapter;
    /**
     * Whether the map loading has already been delayed once.
     */
    private boolean hasSleep = false;
    /**
     * ProgressBar.
     */
    private ProgressBar progressBar;
    /**
     * Html Map web view.
     */
    private WebView webView;
    /**
     * List of Snids to be displayed in the Map Snid ListView.
     */
    private ArrayList<Snid> snidsList;
    /**
     * Map Snid ListView adapter.
     */
    private SnidCaptionAdapter snidAdapter;
    /**
     * Button which enables the user to open the Snid ListView.
     */
    private Button snid;
    /**
     * Button which enables the user to display the Transmission network map.
     */
    private Button transmission;
    /**
     * Caption for the Snid ListView.
     */
    private LinearLayout captionSnid;
    /**
     * Caption for the transmission map.
     */
    private LinearLayout captionTransmission;
    /**
     * Map Snid ListView.
     */
    private ListView snidListView;
    /**
     * TextView for current power being distributed.
     */
    private TextView totalPower;
    /**
     * ImageView to display during simple map animation.
     */
    private ImageView imageMap;
    /**
     * View that holds both the animated simple map and the imageview which is shown before the animation begins.
     */
    private RelativeLayout imgLayout;
    /**
     * The animated line drawing of the map.
     */
    private MapSimplePathView simpleMap;
    /**
     * The scale factor of the animated map relative to phone's width and height.
     */
    private float scaleFactorSimpleMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fg_heildarflutningur, container,
                false);
    }

    /**
     * Each orientation inflates a different layout, and only the fields for the current one are
     * set. The others stay null, which is why the event handlers test for null.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Utils.gaView(mainActivity, "Performance");

        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            imgLayout = (RelativeLayout) view.findViewById(R.id.imgLayout);
            imageMap = (ImageView) view.findViewById(R.id.imgMap);

            totalPower = (TextView) view.findViewById(R.id.totalPower);

            ImageView maglass = (ImageView) view.findViewById(R.id.mag_glass);

            // Rotate to fulscreen orientation.
            maglass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening the fullscreen map is done by requesting landscape. The landscape
                    // branch below then builds the map.
                    mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            });

            final ListView notificationsList = (ListView) view.findViewById(R.id.notificationsList);

            // Open InfoDetail page when user taps on an announcement.
            notificationsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Info is passed as an intent extra, so it has to stay Serializable or
                    // Parcelable.
                    Info item = (Info) parent.getItemAtPosition(position);
                    Intent intent = new Intent(getActivity(), InfoDetailActivity.class);
                    intent.putExtra("keyInfoDetail", item);
                    startActivity(intent);
                }
            });

            // Set up list adapter.
            infos = new ArrayList<>();
            adapter = new InfoListAdapter(getActivity(),
                    R.layout.list_announcements_item, infos);
            notificationsList.setAdapter(adapter);

            TextView showMore = (TextView) view.findViewById(R.id.txtShowMore);

            // Click on the showmore label will leave to the announcements tab.
            showMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Index 2 has to match the position of the announcements tab in MainActivity.
                    mainActivity.selectItem(2);
                }
            });
        } else {
            mainActivity.getActionBar().hide();
            snidListView = (ListView) view.findViewById(R.id.listViewSnidCaption);

            snidsList = new ArrayList<>();
            snidAdapter = new SnidCaptionAdapter(mainActivity, R.layout.list_caption_snid_item, snidsList);

            snidListView.setAdapter(snidAdapter);


            captionSnid = (LinearLayout) view.findViewById(R.id.mapCaptionSnid);
            captionTransmission = (LinearLayout) view.findViewById(R.id.mapCaptionTransmission);

            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

            webView = (WebView) view.findViewById(R.id.map_web_view);

            // Definitions to enable zoom controls and to disable them.
            webView.getSettings().setBuiltInZoomControls(true);
            // Pinch zoom stays on while the on-screen zoom buttons are hidden.
            webView.getSettings().setDisplayZoomControls(false);
            // Only move events are consumed. Down and up still reach the page, so taps on the map
            // work.
            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Disable scrolling -- do not allow panning of the map.
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        return true;
                    }
                    return false;
                }
            });

            // Wide view handling.
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);

            // Set the progress bar when loading the map.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    progressBar.setProgress(newProgress);
                    Log.i(TAG, "progress bar " + newProgress);
                    // The 500 ms pause happens at most once per fragment instance, at the first
                    // progress report below 100.
                    if (newProgress <= 99 && !hasSleep) {
                        SystemClock.sleep(500);
                        hasSleep = true;
                    }

                    // The bar is hidden only when progress reports exactly 100.
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });

            ImageView backBtn = (ImageView) view.findViewById(R.id.mapBack);

            // Close event for fullscreen map view.
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            });

            // Listener for changing to transmission map.
            transmission = (Button) view.findViewById(R.id.transmission);
            transmission.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    displayTransmission();
                }
            });

            // Listener for changing to Snid listview.
            snid = (Button) view.findViewById(R.id.snid);
            snid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    displaySnid();
                }
            });

            // Performance optimization for the web view.
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setGeolocationEnabled(false);
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            // Javascript is needed to switch the map between the transmission and Snid views.
            webView.getSettings().setJavaScriptEnabled(true);

            // Load the html Map.
            webView.loadUrl("http://app.powergrid.example/map/map.html");
        }

        // All three requests are sent in both orientations. Each handler skips the parts whose
        // views are absent in the current one.
        LandsnetClient.sharedClient().getMapInfo();
        LandsnetClient.sharedClient().getInfos();
        LandsnetClient.sharedClient().getMapMeasurements();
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

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mainActivity = (MainActivity) activity;
    }

    /**
     * In landscape, infos, adapter, imgLayout and imageMap are null, so the list update and the
     * animation are both skipped.
     */
    @Subscribe
    public void onInfos(InfosEvent event) {
        // If status is 0 then there was no error and we can update our list.
        if (event.infosResult.getStatus() == LandsnetClient.LANDSNET_CLIENT_STATUS_SUCCEED) {
            if (infos != null && adapter != null) {
                infos.clear();
                infos.addAll(new ArrayList<>(
                        Arrays.asList(event.infosResult.getInfos())));
                // Update adapter.
                adapter.notifyDataSetChanged();
            }

            // Create simple map animation.
            if (imgLayout != null && imageMap != null) {
                // This call runs measure on imageMap, and the layout params below read the
                // measured size it leaves. Keep it first.
                scaleFactorSimpleMap = getScaleFactorForSimpleMap();

                simpleMap = new MapSimplePathView(getActivity(), null, Utils.getPowerlinePoints(getActivity()),
                        getActivity().getResources().getColor(R.color.light_gray),
                        scaleFactorSimpleMap);
                simpleMap.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                });

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageMap.getMeasuredWidth(),
                        imageMap.getMeasuredHeight());
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                simpleMap.setLayoutParams(layoutParams);

                // The view starts invisible and is shown in onAnimationStart. That way it appears
                // only once the alpha fade from 0 to 1 over 800 ms is running.
                simpleMap.setVisibility(View.INVISIBLE);

                imageMap.setColorFilter(getActivity().getResources().getColor(R.color.dark_red));
                // Every successful InfosEvent in portrait adds another path view to imgLayout.
                imgLayout.addView(simpleMap);


                final ObjectAnimator animator = ObjectAnimator.ofFloat(simpleMap, "alpha", 0f, 1f);
                animator.setDuration(800);

                AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        simpleMap.setVisibility(View.VISIBLE);

                    }
                };


                animator.addListener(animatorListener);

                animator.start();
            }

            Log.i(TAG, "onInfos");
        }
    }

    @Subscribe
    public void onMapInfo(MapInfosEvent event) {
        if (event.mapInfoResult.getStatus() == LandsnetClient.LANDSNET_CLIENT_STATUS_SUCCEED) {
            Snid[] snids = event.mapInfoResult.getSnids();
            // snidAdapter is null in portrait, and a null snids array leaves the current list as
            // it was.
            if (snids != null && snidAdapter != null) {
                snidsList.clear();
                snidsList.addAll(new ArrayList<>(
                        Arrays.asList(snids)));
                snidAdapter.notifyDataSetChanged();
            }

            Log.i(TAG, "onMapInfo");
        }
    }

    @Subscribe
    public void onMapMeasurements(MapMeasurementsEvent event) {
        List<Measurement> measurementsResult = event.measurementsResult;
        if (measurementsResult != null) {
            for (Measurement measurement : measurementsResult) {
                // Only the entry with this exact key sets the total, and the last matching entry
                // wins.
                if (measurement.getKeyMeasurement().equals("TOTAL_POWER_FLOW")) {
                    double d = Double.valueOf(measurement.getMW());
                    // Math.round rounds half up, so 1234.5 MW shows as 1235 and 1234.49 shows as
                    // 1234.
                    int i = (int) Math.round(d);
                    if (totalPower != null) {
                        totalPower.setText(String.valueOf(i));
                    }
                }
            }
        }

        Log.i(TAG, "onMapMeasurements");
    }

    @Subscribe
    public void onError(ServerErrorEvent event) {
        Log.e(TAG, event.message);

        Toast.makeText(mainActivity, getString(R.string.no_connection), Toast.LENGTH_LONG).show();
    }

    /**
     * Display the transmission view.
     */
    public void displayTransmission() {
        this.snid.setBackgroundColor(getResources().getColor(R.color.light_black));
        this.transmission.setBackgroundColor(getResources().getColor(R.color.dark_red));
        // The active button is made unclickable and the other one clickable, so each button only
        // ever switches to the other view.
        this.snid.setClickable(true);
        this.transmission.setClickable(false);
        captionTransmission.setVisibility(View.VISIBLE);
        captionSnid.setVisibility(View.GONE);
        // This clicks the element with id 'network' inside the loaded map page, so that id has to
        // exist there.
        webView.loadUrl("javascript:(function(){document.getElementById('network').click();})()");
    }

    /**
     * Display the Snid ListView.
     */
    public void displaySnid() {
        this.snid.setBackgroundColor(getResources().getColor(R.color.dark_red));
        this.transmission.setBackgroundColor(getResources().getColor(R.color.light_black));
        this.snid.setClickable(false);
        this.transmission.setClickable(true);
        captionTransmission.setVisibility(View.GONE);
        captionSnid.setVisibility(View.VISIBLE);
        webView.loadUrl("javascript:(function(){document.getElementById('snid').click();})()");
    }

    /**
     * Calculates the scale factor for the path drawing of the simple map based on the map image width
     * and the screen density.
     * @return Scale factor.
     */
    private float getScaleFactorForSimpleMap() {
        // Stays 0 for densities below 0.75, and a zero scale draws the map at zero size.
        float scaleFactor = 0f;

        DisplayMetrics displayMetrics = mainActivity.getResources().getDisplayMetrics();

        // A spec of 0 is UNSPECIFIED for both dimensions, so the measured size is the image's
        // natural size rather than its laid-out size.
        imageMap.measure(0, 0);

        float measuredWidth = imageMap.getMeasuredWidth();

        // Each density band has its own divisor. A measured width of 900 at density 2.0 gives 900
        // / 930 ≈ 0.968. Densities of 3 and above share 880.
        if (displayMetrics.density >= 4) {
            scaleFactor = measuredWidth / 880f;
        } else if (displayMetrics.density >= 3) {
            scaleFactor = measuredWidth / 880f;
        } else if (displayMetrics.density >= 2) {
            scaleFactor = measuredWidth / 930f;
        } else if (displayMetrics.density >= 1.5) {
            scaleFactor = measuredWidth / 970f;
        } else if (displayMetrics.density >= 1) {
            scaleFactor = measuredWidth / 1000f;
        } else if (displayMetrics.density >= .75) {
            scaleFactor = measuredWidth / 1030f;
        }

        return scaleFactor;
    }
}
