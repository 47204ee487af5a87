/*
 * Reacts to the system connectivity-change broadcast. It logs the state of the active network, and
 * when that network is connected it asks RemessageService to start sending again. Other actions,
 * and a missing active network, lead only to a log line or nothing.
 */
package ru.torvovio.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import ru.torvovio.app.messaging.RemessageService
import timber.log.Timber

/**
 * Matched against the incoming intent's action in onReceive.
 */
const val CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE"

class NetworkConnectionReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Read before the action check. It is null when there is no active network, which is
        // handled by the else branch.
        val activeNetwork = cm.activeNetworkInfo
        if (CONNECTIVITY_CHANGE == intent.action) {
            if (activeNetwork != null) {
                Timber.i("network connection changed {isAvailable: " + activeNetwork.isAvailable + " isConnected: " + activeNetwork.isConnected + " isConnectedOrConnecting: " + activeNetwork.isConnectedOrConnecting + " isFailover: " + activeNetwork.isFailover + " isRoaming: " + activeNetwork.isRoaming + "}")
                // Only a connected network triggers sending. One that is still connecting does
                // not.
                if (activeNetwork.isConnected) {
                    Timber.i("network connected - scheduling remessage sending ")
                    RemessageService.startKickSending(context)
                }
            } else {
                Timber.i("active network not found")
            }
        }
    }
}
