/* Stand-in for Firebase Cloud Messaging (push service), written for this project: the service that
 * receives messages. Nothing delivers messages here; whoever does calls these methods itself. */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of the app's messaging service; subclasses override the callbacks they need.
 */
public class FirebaseMessagingService extends Service {

    /** Called when the registration token changes. */
    public void onNewToken(String token) {
    }

    /** Called for each message received. */
    public void onMessageReceived(RemoteMessage message) {
    }

    /** Called when pending messages were deleted on the server. */
    public void onDeletedMessages() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
