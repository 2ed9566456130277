package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.prefs.NetUtils

/**
 * Registered by MainActivity for connectivity, Wi-Fi and location-provider changes; each one is
 * passed on through NetUtils.networkStatus() with the current connected state.
 */
class NetworkChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        NetUtils.networkStatus().value = NetUtils.isConnected(context)
    }
}
