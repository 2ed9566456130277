/*
 * After 300 ms, replays the spin with VPN start enabled, its direction from remoteConfigReady and
 * ConnectedUiAction as finish.
 */
package com.zennora.channel.helper.analyzer.ui.activity

import com.zennora.channel.helper.analyzer.base.WifiApp
import kotlinx.coroutines.delay

suspend fun reConnectCoroutine(activity: WifiVpnActivity) {
    delay(300)
    activity.startAnimator(20, WifiApp.remoteConfigReady, true, ConnectedUiAction(activity))
}
