/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessagingService (the served firebase-messaging needs
 * FirebaseApp and Google's push channel). It is the host that delivers pushes to the app's service: started
 * with action com.google.firebase.MESSAGING_EVENT it hands a RemoteMessage made from the intent's extras to
 * onMessageReceived; with com.google.firebase.messaging.NEW_TOKEN it hands the "token" extra to onNewToken.
 * Delivery happens in onStartCommand, on the thread that starts the service.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    public static final String EXTRA_TOKEN = "token";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
                onMessageReceived(new RemoteMessage(intent.getExtras()));
            } else if (ACTION_NEW_TOKEN.equals(intent.getAction()) && intent.getStringExtra(EXTRA_TOKEN) != null) {
                onNewToken(intent.getStringExtra(EXTRA_TOKEN));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }
}
