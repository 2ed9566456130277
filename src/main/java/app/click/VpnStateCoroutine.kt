/*
 * Waits 500 ms, then hands the given connection state to the VPN activity's updateState.
 */
package app.click

import com.zennora.channel.helper.analyzer.ui.activity.WifiVpnActivity
import kotlinx.coroutines.delay
import state.ConnectionState

suspend fun vpnStateCoroutine(activity: WifiVpnActivity, state: ConnectionState) {
    delay(500)
    activity.updateState(state)
}
