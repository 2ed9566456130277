// Stand-in for the Shadowsocks-style VPN core, which is not served here: the connection a screen binds to
// the core's service with. Once the service's binder arrives, it registers for the service's state
// changes and passes them, and the service itself, to its Callback.
package connection

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import state.ConnectionState

class VpnServiceConnection : ServiceConnection {

    interface Callback {
        /** The binder of the service has arrived. */
        fun onServiceStatus(service: VpnServiceStub)

        /** The service has moved to [state]. */
        fun onServiceStateChanged(state: ConnectionState)

        /** Traffic figures, every bandwidthTimeout ms while connected. */
        fun onStateChanged(stats: TrafficStats)

        fun onServiceDisconnected()

        /** Raised by the core when its service process dies; the stand-in runs in the app's process. */
        fun onBinderDied()

        /** Raised by the core after saving a profile's traffic; the stand-in carries none to save. */
        fun onTrafficPersisted()
    }

    var service: VpnServiceStub? = null

    /** Ms between traffic reports; 0 asks for none. */
    var bandwidthTimeout: Long = 0

    /** True once bound. */
    var connectionActive = false

    var callback: Callback? = null

    val serviceCallback = object : VpnServiceStub.Listener {
        override fun stateChanged(state: Int) {
            callback?.onServiceStateChanged(ConnectionState.values()[state])
        }

        override fun trafficUpdated(stats: TrafficStats) {
            callback?.onStateChanged(stats)
        }
    }

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        // A host may connect without handing over a binder; then there is no service to follow.
        val service = binder as VpnServiceStub? ?: return
        this.service = service
        service.registerCallback(serviceCallback)
        if (bandwidthTimeout > 0) service.startListeningForBandwidth(serviceCallback, bandwidthTimeout)
        callback?.onServiceStatus(service)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        service?.unregisterCallback(serviceCallback)
        service = null
        callback?.onServiceDisconnected()
    }
}
