/*
 * Shows two push notification switches, one for all-day push and one for night push, loads their
 * stored states from the "pushStateSharedPreferences" preferences and sends every change to the
 * server through LandsnetClient. The main switch's answer arrives in onStateSend as a BasicEvent
 * while the fragment is registered on the event bus; the night switch's answer comes through a
 * Retrofit callback. Each answer either stores the new value or turns the switch back with a
 * toast. The night row is visible only while main push is on, and onViewCreated must find every
 * view before its setState and setStateNight calls, because both touch those views.
 */
package is.dorrezo.android.landsnet.settings;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;

import is.dorrezo.android.landsnet.R;
import is.dorrezo.android.landsnet.api.Events;
import is.dorrezo.android.landsnet.api.LandsnetClient;
import is.dorrezo.android.landsnet.api.LandsnetEvents.BasicEvent;
import is.dorrezo.android.landsnet.models.BasicResult;
import is.dorrezo.android.landsnet.utils.Utils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SettingsFragment extends Fragment {

    public static final String TAG = SettingsFragment.class.getSimpleName();

    private RelativeLayout nightPushContainer;

    //Push notifications
    private TextView txtPush;
    private TextView txtPushExplanation;
    private TextView txtPushExplanationNight;
    private CheckBox checkBoxPushNotification;
    private CheckBox checkBoxPushNotificationNight;

    /**
     * These flags mirror the checkboxes. Each setter changes its flag before calling setChecked,
     * so a listener that fires then sees no difference and sends nothing.
     */
    private boolean isPushActivated;
    private boolean isPushNightActivated;

    /**
     * Kept from onAttach and used for the preferences, the app id sent to the server, and the
     * toasts.
     */
    private Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment is registered from onResume until onDestroy, so bus events also reach it
        // while it is paused or stopped.
        Events.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Events.unregister(this);
    }

    @Override
    public void onCreate(Bundle savedBundle) {
        super.onCreate(savedBundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedBundle) {
        return inflater.inflate(R.layout.fg_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedBundle) {
        Utils.gaView(activity, "Settings");
        nightPushContainer = (RelativeLayout) view.findViewById(R.id.container_night_push);
        SharedPreferences pushStateSettings = activity.getSharedPreferences("pushStateSharedPreferences", Context.MODE_PRIVATE);
        // With nothing stored yet, main push starts on and night push starts off.
        isPushActivated = pushStateSettings.getBoolean("pushState", true);
        isPushNightActivated = pushStateSettings.getBoolean("pushStateNight", false);

        txtPush = (TextView) view.findViewById(R.id.txtPush);
        txtPushExplanation = (TextView) view.findViewById(R.id.txtPushExplanation);
        txtPushExplanationNight = (TextView) view.findViewById(R.id.txt_push_night);
        checkBoxPushNotification = (CheckBox) view.findViewById(R.id.checkboxPushNotification);
        checkBoxPushNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A change that the flag already holds comes from setState itself and is not sent
                // again.
                if (isChecked != isPushActivated) {
                    setState(isChecked);
                }
            }
        });

        checkBoxPushNotificationNight = (CheckBox) view.findViewById(R.id.checkboxPushNotificationNight);
        checkBoxPushNotificationNight.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked != isPushNightActivated) {
                    setStateNight(isChecked);
                }
            }
        });

        // Runs after both listeners are attached. It sends the stored states to the server as well
        // as setting the checkboxes; the listeners see the flags already set and send nothing more.
        setState(isPushActivated);
        setStateNight(isPushNightActivated);
    }

    @SuppressWarnings("unused")
    private void changeState() {
        if (isPushActivated) {
            setState(false);
        } else {
            setState(true);
        }
    }

    @SuppressWarnings("unused")
    private void changeStateNight() {
        if (isPushNightActivated) {
            setStateNight(false);
        } else {
            setStateNight(true);
        }
    }

    /**
     * Updates the flag, the checkbox and the night row, then sends "true" or "false" with the app
     * id. Nothing is stored here; storing waits for the answer in onStateSend.
     */
    private void setState(boolean bool) {
        if (bool) {
            isPushActivated = true;
            checkBoxPushNotification.setChecked(true);
            nightPushContainer.setVisibility(View.VISIBLE);
            LandsnetClient.sharedClient().changeStatePush(Utils.getAppId(activity), "true");
        } else {
            isPushActivated = false;
            checkBoxPushNotification.setChecked(false);
            nightPushContainer.setVisibility(View.INVISIBLE);
            LandsnetClient.sharedClient().changeStatePush(Utils.getAppId(activity), "false");
        }
    }

    /**
     * Writes only the "pushState" key; apply finishes the write in the background.
     */
    private void saveState(boolean bool) {
        SharedPreferences pushStateSettings = activity.getApplicationContext().getSharedPreferences(
                "pushStateSharedPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pushStateSettings.edit();
        editor.putBoolean("pushState", bool);
        editor.apply();
    }


    @Subscribe
    public void onStateSend(BasicEvent basicEvent) {
        // Status 0 counts as success and the current flag is stored. Any other status flips the
        // flag back to its previous value, stores it, sets the checkbox and night row to it and
        // shows a toast.
        if (basicEvent.basicResult.getStatus() == LandsnetClient.LANDSNET_CLIENT_STATUS_SUCCEED) {
            saveState(isPushActivated);
        } else {
            // Example: the user unchecks, so false is sent; a failed answer sets the flag back to
            // true, stores it and checks the box, and the listener sees equal values and sends
            // nothing.
            isPushActivated = !isPushActivated;
            saveState(isPushActivated);
            checkBoxPushNotification.setChecked(isPushActivated);
            nightPushContainer.setVisibility(isPushActivated ? View.VISIBLE : View.INVISIBLE);
            Toast.makeText(activity, getString(R.string.change_state_failed), Toast.LENGTH_LONG).show();
        }
    }

    //Change state night
    private void setStateNight(boolean bool) {
        // Unlike setState, the server answer is handled right here. Success stores the flag as it
        // stands when the answer arrives, and a bad status or a network failure reverts to the
        // opposite of the value sent.
        String isOn = "";
        if (bool) {
            isPushNightActivated = true;
            checkBoxPushNotificationNight.setChecked(true);
            isOn = "true";
        } else {
            isPushNightActivated = false;
            checkBoxPushNotificationNight.setChecked(false);
            isOn = "false";
        }

        LandsnetClient.sharedClient().changeStatePushNight(Utils.getAppId(activity), isOn, new Callback<BasicResult>() {
            @Override
            public void success(BasicResult basicResult, Response response) {
                if (basicResult.getStatus() == LandsnetClient.LANDSNET_CLIENT_STATUS_SUCCEED) {
                    saveStateNight(isPushNightActivated);
                } else {
                    revertNightState(bool);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                revertNightState(bool);
            }
        });
    }

    /**
     * Writes only the "pushStateNight" key, leaving the main push key alone.
     */
    private void saveStateNight(boolean bool) {
        SharedPreferences pushStateSettings = activity.getApplicationContext().getSharedPreferences(
                "pushStateSharedPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pushStateSettings.edit();
        editor.putBoolean("pushStateNight", bool);
        editor.apply();
    }

    /**
     * Sets the flag back to the opposite of the value that was sent, stores and shows it. It may
     * run after the fragment is detached, so the string comes from the kept activity.
     */
    private void revertNightState(boolean sent) {
        // The flag is changed before setChecked, so the night listener sees equal values and does
        // not send again.
        isPushNightActivated = !sent;
        saveStateNight(isPushNightActivated);
        checkBoxPushNotificationNight.setChecked(isPushNightActivated);
        Toast.makeText(activity, activity.getString(R.string.change_state_failed), Toast.LENGTH_LONG).show();
    }



}
