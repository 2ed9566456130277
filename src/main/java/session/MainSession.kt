package session

import android.content.BroadcastReceiver
import android.content.Context

/**
 * What the main screen registers for its lifetime: the network-change receiver, held with the
 * screen that registered it so release() can unregister it when the screen is destroyed.
 */
object MainSession {
    private var host: Context? = null
    private var receiver: BroadcastReceiver? = null

    fun hold(host: Context, receiver: BroadcastReceiver) {
        this.host = host
        this.receiver = receiver
    }

    fun release() {
        receiver?.let { host?.unregisterReceiver(it) }
        host = null
        receiver = null
    }
}
