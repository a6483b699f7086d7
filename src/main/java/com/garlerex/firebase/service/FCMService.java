/*
 * Handles Firebase Cloud Messaging callbacks: a refreshed token only triggers a subscription to
 * the PUSH_RC topic, and each incoming message is checked for a config data key and for a
 * notification payload. A data payload containing CONFIG_STATE sets a CONFIG_STALE flag in the
 * default shared preferences, and nothing here reads it back. A notification payload becomes a
 * local notification that reopens the app's launcher activity, with icon, channel and color taken
 * from application meta-data and falling back to defaults when those are absent.
 */
package com.garlerex.firebase.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.garlerex.core.common.util.ResourceUtil;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FCMService extends FirebaseMessagingService {
    public static final String TAG = "FCM";

    public FCMService() {
    }

    /**
     * Called when the FCM registration token is generated or updated.
     */
        @Override
        public void onNewToken(String token){
            Log.d(TAG,"Refreshed Firebase token");
            // The token itself is neither stored nor sent here; subscribing again on each refresh
            // keeps the new registration attached to the PUSH_RC topic.
            FirebaseMessaging.getInstance().subscribeToTopic("PUSH_RC");
        }

    /**
         * Called when message is received.
         *
         * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
         */
    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage){
        Log.d(TAG,"From: "+remoteMessage.getFrom());
        // 收到config推送时，标记配置已过期
        if(remoteMessage.getData().containsKey("CONFIG_STATE")){
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putBoolean("CONFIG_STALE",true).apply();
        }

        // Check if message contains a notification
        if(remoteMessage.getNotification()!=null){
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            Log.d(TAG,"title:"+remoteMessage.getNotification().getTitle()+" msg:"+remoteMessage.getNotification().getBody());
            // This is null when the package has no launcher activity, and the early return then
            // also skips the super call at the end.
            Intent tmpIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if(tmpIntent == null){
                return;
            }
            // With these flags, tapping the notification brings the app's existing task forward
            // instead of opening a separate copy of the launcher activity.
            tmpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            int notifyIconRes = ResourceUtil.getApplicationIntMetaData("com.google.firebase.messaging.default_notification_icon");
            // A value of 0 is treated as no icon configured, so the app's own icon is used
            // instead.
            if(notifyIconRes == 0){
                notifyIconRes = ResourceUtil.getAppIcon();
            }
            String notifyDefaultChannelId = ResourceUtil.getApplicationMetaData("com.google.firebase.messaging.default_notification_channel_id");

            if(TextUtils.isEmpty(notifyDefaultChannelId)){
                notifyDefaultChannelId = "fcm_fallback_notification_channel";
            }

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Channels exist only from Android O (API 26). The channel is created once, while its
            // id is unregistered, and later messages reuse it, so a new label or importance here
            // does not change an existing channel.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager.getNotificationChannel(notifyDefaultChannelId) == null){
                NotificationChannel channel = new NotificationChannel(notifyDefaultChannelId,
                        ResourceUtil.findStringByName("fcm_fallback_notification_channel_label"),NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
            }

            NotificationCompat.Builder notifyBuilder =
                    new NotificationCompat.Builder(this,notifyDefaultChannelId)
                            .setSmallIcon(notifyIconRes)
                            .setLocalOnly(true)
                            .setAutoCancel(true)
                            .setContentTitle(notification.getTitle())
                            .setContentText(notification.getBody());

            //设置显示的通知图标的背景色 mainfest配置文件里面，meta 里面配置 icon color。
            int notifyColor = ResourceUtil.getApplicationIntMetaData("com.google.firebase.messaging.default_notification_color");
            if(notifyColor != 0){
                // The meta-data value is used as a color resource id and resolved through the app
                // resources; 0 leaves the system default color.
                notifyBuilder.setColor(ResourceUtil.getAppResources().getColor(notifyColor));
            }
            // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
            // PendingIntent whose extras are refreshed. FLAG_IMMUTABLE is required for
            // PendingIntents on Android 12 and later.
            PendingIntent intent = PendingIntent.getActivity(this,0,tmpIntent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            notifyBuilder.setContentIntent(intent);

            Notification build = notifyBuilder.build();

            // Because the id is fixed at 0, a notification with the same tag replaces the earlier
            // one instead of adding another.
            notificationManager.notify(notification.getTag(),0,build);
            startForeground(0, build);
        }
        super.onMessageReceived(remoteMessage);
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }
}
