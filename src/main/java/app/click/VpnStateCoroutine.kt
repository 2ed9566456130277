package app.click

import com.zennora.channel.helper.analyzer.ui.activity.WifiVpnActivity
import kotlinx.coroutines.delay
import vpn.VpnState

suspend fun vpnStateCoroutine(activity: WifiVpnActivity, state: VpnState) {
    // The new state reaches the screen half a second later.
    delay(500)
    activity.updateState(state)
}
