/*
 * Turns each received FCM message into a system notification plus an in-app local broadcast, and
 * passes refreshed registration tokens on to the shared LandsnetClient. onMessageReceived hands
 * the message to sendNotification. sendNotification logs the message's fields, reads the "message"
 * and "infoId" data entries and builds a tap intent to MainActivity carrying the selected id. It
 * then posts the notification and broadcasts the same text and id locally. onNewToken forwards the
 * token through sendRegistrationToServer to registerPush, and nothing is kept between calls, so
 * each message is handled on its own.
 */
package is.dorrezo.android.landsnet.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import is.dorrezo.android.landsnet.MainActivity;
import is.dorrezo.android.landsnet.R;
import is.dorrezo.android.landsnet.api.LandsnetClient;
import is.dorrezo.android.landsnet.utils.Utils;

import java.util.Map;

/**
 * Tekur við FCM skilaboðum og birtir þau sem tilkynningar.
 */
public class FMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        sendNotification(remoteMessage);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        sendRegistrationToServer(token);
    }

    /**
     * Create and show notification for received FCM message.
     */
    private void sendNotification(RemoteMessage remoteMessage) {
        Log.d("Gunnar", "RemoteMessage= " + remoteMessage);
        Log.d("Gunnar", "getCollapseKey= " + remoteMessage.getCollapseKey());
        Log.d("Gunnar", "getFrom= " + remoteMessage.getFrom());
        Log.d("Gunnar", "getMessageId= " + remoteMessage.getMessageId());
        Log.d("Gunnar", "getMessageType= " + remoteMessage.getMessageType());
        Log.d("Gunnar", "getTo= " + remoteMessage.getTo());
        Log.d("Gunnar", "getSentTime= " + remoteMessage.getSentTime());
        Log.d("Gunnar", "getTtl= " + remoteMessage.getTtl());

        // Both the logging below and the message and infoId lookups use this map; on a message
        // without data it is empty and every lookup returns null.
        Map<String, String> data = remoteMessage.getData();

        if (data.size() > 0) {
            Log.d("Gunnar", "getData= " + data);

            for (Map.Entry<String, String> entry : data.entrySet()) {
                Log.d("Gunnar", "data.entry -> " + entry.getKey() + "= " + entry.getValue());
            }
        }

        RemoteMessage.Notification notification = remoteMessage.getNotification();

        if (notification != null) {
            Log.d("Gunnar", "getNotification= " + notification);
            Log.d("Gunnar", "getBody= " + notification.getBody());
            Log.d("Gunnar", "getBodyLocalizationKey= " + notification.getBodyLocalizationKey());
            Log.d("Gunnar", "getClickAction= " + notification.getClickAction());
            Log.d("Gunnar", "getColor= " + notification.getColor());
            Log.d("Gunnar", "getIcon= " + notification.getIcon());
            Log.d("Gunnar", "getSound= " + notification.getSound());
            Log.d("Gunnar", "getTag= " + notification.getTag());
            Log.d("Gunnar", "getTitle= " + notification.getTitle());
            Log.d("Gunnar", "getTitleLocalizationKey= " + notification.getTitleLocalizationKey());

            String[] args = notification.getBodyLocalizationArgs();

            // Each localization arg is logged with a trailing separator, so args a, b, c log as
            // "a, b, c, ".
            if (args != null) {
                StringBuilder stringBuilder = new StringBuilder();

                for (String arg : args) {
                    stringBuilder.append(arg).append(", ");
                }

                Log.d("Gunnar", "getBodyLocalizationArgs= " + stringBuilder);
            }
        }

        final String msg = data.get("message");
        // Without an integer infoId, -1 opens the announcements with none selected.
        int selectedId = -1;
        try {
            // A missing infoId passes null to parseInt, which also throws NumberFormatException,
            // so absent and non-numeric values end the same way.
            selectedId = Integer.parseInt(data.get("infoId"));
        } catch (NumberFormatException e) {
            // selectedId stays -1.
        }

        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("notificationsIdLandsnet", selectedId);
        intent.putExtra("openNotifications", true);

        String channelId = getString(R.string.default_notification_channel_id);
        // The request code is the current time cut to an int, giving each notification its own
        // PendingIntent; with one shared code, FLAG_UPDATE_CURRENT would rewrite the extras of
        // earlier notifications, and tapping an older one would open the newest infoId.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        android.app.Notification systemNotification = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_push_icon)
                .setContentTitle(getString(R.string.app_name))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                .setContentText(msg)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build();

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // A time-based id keeps earlier notifications in the tray instead of replacing them; two
        // messages in the same millisecond share an id, so the second replaces the first.
        notificationManager.notify((int) System.currentTimeMillis(), systemNotification);

        // While MainActivity is open, its receiver shows the message in the in-app banner.
        Intent showText = new Intent(MainActivity.ACTION_SHOW_TEXT);
        showText.putExtra("keyInfoDetail", msg);
        showText.putExtra("notificationsIdLandsnet", selectedId);
        // The broadcast stays inside this app's process and is simply dropped when no receiver is
        // registered; the system notification is shown either way.
        LocalBroadcastManager.getInstance(this).sendBroadcast(showText);
    }

    private void sendRegistrationToServer(String token) {
        Log.d("Gunnar", "token received");

        // Sends the app id from Utils with the new token; nothing here retries if the call fails.
        LandsnetClient.sharedClient().registerPush(Utils.getAppId(this), token);
    }
}
