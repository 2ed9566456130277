// Stand-in for the Shadowsocks-style VPN core, which is not served here: the binder its services hand
// to a bound connection. It holds the service's state and tells the registered listeners of each change.
package connection

import android.os.Binder
import android.os.Handler
import android.os.Looper
import state.ConnectionState

class VpnServiceStub : Binder() {

    /** What the service calls back on a bound connection. */
    interface Listener {
        fun stateChanged(state: Int)
        fun trafficUpdated(stats: TrafficStats)
    }

    /** The service's ConnectionState, as its ordinal. */
    var state: Int = ConnectionState.Idle.ordinal
        private set

    private val listeners = LinkedHashSet<Listener>()
    private val bandwidthListeners = LinkedHashMap<Listener, Long>()
    private val handler = Handler(Looper.getMainLooper())

    fun registerCallback(cb: Listener) {
        listeners.add(cb)
    }

    fun unregisterCallback(cb: Listener) {
        listeners.remove(cb)
        bandwidthListeners.remove(cb)
    }

    /** Reports the traffic to [cb] every [timeout] ms while connected. */
    fun startListeningForBandwidth(cb: Listener, timeout: Long) {
        if (bandwidthListeners.put(cb, timeout) == null) reportTraffic(cb)
    }

    /** Moves the service to [newState] and tells every registered listener. */
    fun changeState(newState: ConnectionState) {
        state = newState.ordinal
        listeners.toList().forEach { it.stateChanged(state) }
        if (newState == ConnectionState.Connected) bandwidthListeners.keys.toList().forEach { reportTraffic(it) }
    }

    private fun reportTraffic(cb: Listener) {
        val timeout = bandwidthListeners[cb] ?: return
        if (state != ConnectionState.Connected.ordinal) return
        // No tunnel is opened, so no byte has gone either way.
        cb.trafficUpdated(TrafficStats(0, 0))
        handler.removeCallbacksAndMessages(cb)
        handler.postAtTime({ reportTraffic(cb) }, cb, android.os.SystemClock.uptimeMillis() + timeout)
    }
}
