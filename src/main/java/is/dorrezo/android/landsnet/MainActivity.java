/*
 * Hosts one content frame and a left navigation drawer whose seven positions map to fragments, and
 * selectItem is the single path that swaps the fragment, checks the drawer row, sets the
 * upper-cased title and closes the drawer. On creation it fetches a Firebase instance ID token and
 * posts it through LandsnetClient, initializes the event bus, and picks the first screen from a
 * notification intent, a saved drawer index or the default position 0. While resumed it shows
 * local ACTION_SHOW_TEXT broadcasts as a tappable in-app banner and refreshes data when the
 * overview or announcements fragment is open. announcementId is shared state: a pending
 * announcement that selectItem(2) passes on and then resets to -1.
 */
package is.dorrezo.android.landsnet;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.squareup.otto.Subscribe;

import io.fabric.sdk.android.Fabric;

import is.dorrezo.android.landsnet.about.UmAppid;
import is.dorrezo.android.landsnet.announcement.Tilkynningar;
import is.dorrezo.android.landsnet.api.Events;
import is.dorrezo.android.landsnet.api.LandsnetClient;
import is.dorrezo.android.landsnet.api.LandsnetEvents.ServerErrorEvent;
import is.dorrezo.android.landsnet.fees.Gjaldskra;
import is.dorrezo.android.landsnet.keyfigure.LykiltolurFragment;
import is.dorrezo.android.landsnet.leftmenu.DrawerMenuItem;
import is.dorrezo.android.landsnet.leftmenu.MenuAdapter;
import is.dorrezo.android.landsnet.news.Frettir;
import is.dorrezo.android.landsnet.performance.HeildarflutningurFragment;
import is.dorrezo.android.landsnet.settings.SettingsFragment;
import is.dorrezo.android.landsnet.utils.PushNotification;
import is.dorrezo.android.landsnet.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivity extends BaseActivity {
    public static final String TAG = MainActivity.class.getSimpleName();
    public static final String ACTION_SHOW_TEXT = "showText";
    public static final String EXTRA_MESSAGE = "message";
    private static final String NAVIGATION_DRAWER_INDEX = "drawer_index";
    public static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_APP_VERSION = "appVersion";
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private boolean openNotifications = false;
    /**
     * -1 means no specific announcement; it is set just before selectItem(2), which passes it to
     * Tilkynningar and then resets it.
     */
    private int announcementId = -1;

    /**
     * True only during the 2000 ms window after a first back press; a second press inside that
     * window exits.
     */
    private boolean doubleBackToExitPressedOnce;

    private ListView mDrawerList;
    private DrawerLayout mDrawerLayout;
    private MenuAdapter mMenuAdapter;
    /**
     * Index in this list equals the drawer position and the selectItem case, so selectItem reads
     * the title by position.
     */
    private List<DrawerMenuItem> mDrawMenuItemList;
    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * Kept so both drawer toggle callbacks can put the same title back on the action bar.
     */
    private CharSequence mTitle;
    /**
     * Saved in onSaveInstanceState and passed back to selectItem after the activity is recreated,
     * for example on rotation.
     */
    private int currentNavigationDrawerIndex;

    /**
     * The broadcast receiver uses this to find the content view and to show the banner.
     */
    private Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        Log.d("onCreate", "created");
        activity = this;

        // The token arrives asynchronously; the listener is scoped to this activity, and a failed
        // task or a null result sends nothing.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(this, new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if (task.isSuccessful()) {
                            InstanceIdResult result = task.getResult();
                            if (result != null) {
                                String newToken = result.getToken();
                                // Pósta token á okkar API
                                LandsnetClient.sharedClient()
                                        .registerPush(Utils.getAppId(MainActivity.this), newToken);
                            }

                        }
                    }
                });

        // The bus is set up here, before onResume registers this activity for ServerErrorEvent.
        Events.initialize();

        setContentView(R.layout.main);


        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // Every branch at the end of onCreate calls selectItem, which replaces this fragment
        // again.
        fragmentTransaction.replace(R.id.content_frame, new HeildarflutningurFragment()).commit();

        // Til að nýr bakka takki virki
        doubleBackToExitPressedOnce = false;

        // These views must be looked up before the adapter is set and before selectItem runs,
        // since selectItem uses both.
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);

        // List af stikum fyrir menuið
        mDrawMenuItemList = createDrawerMenu();
        mMenuAdapter = new MenuAdapter(this, mDrawMenuItemList);
        mDrawerList.setAdapter(mMenuAdapter);

        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

        // Both callbacks reset the action bar title to mTitle and rebuild the options menu.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_landsneticon,
                R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View view) {
                getActionBar().setTitle(mTitle);
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View view) {
                getActionBar().setTitle(mTitle);
                invalidateOptionsMenu();
            }
        };

        // Set the drawer toggle as the DrawerListener
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        // Ef opnað úr tilkynningu, þá fer maður beint í tilkynningarnar
        if (getIntent().getExtras() != null) {
            openNotifications = getIntent().getExtras().getBoolean("openNotifications", false);
            if (openNotifications) {
                getIntent().putExtra("openNotifications", false);
                // Read before selectItem(2) because that case consumes announcementId and resets
                // it to -1.
                announcementId = getIntent().getExtras().getInt("notificationsIdLandsnet", -1);
                selectItem(2);
                // getExtras() returns a copy, so the intent's own extras are dropped instead.
                getIntent().replaceExtras((Bundle) null);
            } else {
                selectItem(0);
            }
            // Ef snúið, þá skal fara aftur í sama menuItem
        } else if (savedInstanceState != null) {
            // Launch extras take priority over saved state; with neither present, position 0 is
            // used.
            selectItem(savedInstanceState.getInt(NAVIGATION_DRAWER_INDEX));
        } else {
            // Sjálfgefið menuItem
            selectItem(0);
        }
        getActionBar().setIcon(R.drawable.ic_landsneticon_transparent_small);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The event subscription and the broadcast receiver are both registered on each resume.
        Events.register(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter(ACTION_SHOW_TEXT));

    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume registers the receiver again, so it is released here, not in onDestroy.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Events.unregister(this);
    }

    // Hérna er byggt upp menu-stikin
    private List<DrawerMenuItem> createDrawerMenu() {
        // The ids 0 to 6 follow list order and match the cases in selectItem.
        List<DrawerMenuItem> list = new ArrayList<>();
        list.add(new DrawerMenuItem(0, getString(R.string.title_item_heildarflutningur)));
        list.add(new DrawerMenuItem(1, getString(R.string.title_item_fréttir)));
        list.add(new DrawerMenuItem(2, getString(R.string.title_item_tilkynningar)));
        list.add(new DrawerMenuItem(3, getString(R.string.title_item_lykiltölur)));
        list.add(new DrawerMenuItem(4, getString(R.string.title_item_gjaldskrá)));
        list.add(new DrawerMenuItem(5, getString(R.string.title_item_um_appið)));
        list.add(new DrawerMenuItem(6, getString(R.string.title_item_settings)));
        return list;
    }

    /**
     * Accepts positions 0 to 6; any other value throws InternalError. Example: position 2 with
     * announcementId 5 builds Tilkynningar(5), then resets announcementId to -1 so a later drawer
     * tap opens the plain list.
     */
    public void selectItem(int position) {
        Fragment fragment;
        currentNavigationDrawerIndex = position;

        switch (position) {
            case 0:
                fragment = new HeildarflutningurFragment();
                break;
            case 1:
                fragment = new Frettir();
                break;
            case 2:
                fragment = new Tilkynningar(announcementId);
                announcementId = -1;
                break;
            case 3:
                fragment = new LykiltolurFragment();
                break;
            case 4:
                fragment = new Gjaldskra();
                break;
            case 5:
                fragment = new UmAppid();
                break;
            case 6:
                fragment = new SettingsFragment();
                break;
            default:
                throw new InternalError("Wrong menu");
        }

        // Upfærsla á skjánum
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, fragment).commit();

        // Merkja valið stik og setja titilinn
        mDrawerList.setItemChecked(position, true);
        // Goes through the overridden setTitle, so mTitle also holds the upper-cased title for the
        // drawer callbacks.
        setTitle(mDrawMenuItemList.get(position).getTitle().toUpperCase());

        // Loka menuinu
        mDrawerLayout.closeDrawer(mDrawerList);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes taps on the action bar home icon to open or close the drawer.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        getActionBar().setTitle(mTitle);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to views inflated by this
        // activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(NAVIGATION_DRAWER_INDEX, currentNavigationDrawerIndex);
    }

    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            // The ListView position equals the menu index because the adapter was built from
            // mDrawMenuItemList in order.
            selectItem(position);

        }
    }

    @Override
    public void onBackPressed() {
        // Ef skjárinn er í landscape, þá fer hann aftur í portrait
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }

        // Ýta þarf tvisvar á bakka til að loka appinu
        if (doubleBackToExitPressedOnce) {
            doubleBackToExitPressedOnce = false;
            super.onBackPressed();
        } else {
            doubleBackToExitPressedOnce = true;
            Toast.makeText(this, getString(R.string.back_pressed), Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    @Subscribe
    public void onError(ServerErrorEvent serverErrorEvent) {
        // Any server error is logged with its message and shown to the user as a generic
        // no-connection toast.
        Log.e(TAG, serverErrorEvent.message);
        Toast.makeText(this, getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
    }

    String SENDER_ID = "YOUR_SENDER_ID";
    AtomicInteger msgId = new AtomicInteger();
    String regid;

    /**
     * Reads the "keyInfoDetail" text, inflates the banner against the content view without
     * attaching it, refreshes data if a relevant fragment is open, and shows the banner through
     * PushNotification.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            final String message = intent.getStringExtra("keyInfoDetail");
            ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
            View notificationView = LayoutInflater.from(MainActivity.this).inflate(R.layout.push_notification, contentView, false);
            TextView messageView = (TextView) notificationView.findViewById(R.id.push_notification_message);
            messageView.setText(message);

            // Athuga hvaða fragment er opið
            Fragment f = getFragmentManager().findFragmentById(R.id.content_frame);

            // Ef heildarflutningur er opinn, þá þarf að uppfæra innihaldið
            if (f instanceof HeildarflutningurFragment) {
                // Asks the shared client to fetch the info data again so the open screen can
                // update.
                LandsnetClient.sharedClient().getInfos();
            }

            // Ef tilkynningar eru opnar þá þarf að uppfæra innihaldið
            if (f instanceof Tilkynningar) {
                // Clears any pending announcement so the refresh is not tied to an earlier one.
                announcementId = -1;

                LandsnetClient.sharedClient().getInfos();
            }

            notificationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Expects the view's tag to hold the PushNotification that shows this view, so
                    // the tap can dismiss it.
                    PushNotification notification = (PushNotification) view.getTag();
                    notification.dismiss();
                    if (intent.getExtras() != null) {
                        intent.putExtra("openNotifications", false);
                        // The id comes from the broadcast intent and is read before selectItem(2),
                        // which consumes it.
                        announcementId = intent.getExtras().getInt("notificationsIdLandsnet", -1);
                        selectItem(2);
                        intent.getExtras().clear();
                    }
                }
            });

            // The banner shows with the LONG duration and reacts to taps through the listener
            // above.
            PushNotification.make(activity, notificationView).setDuration(PushNotification.Duration.LONG).show();
        }
    };

}
