/*
 * After the spin ends, waits 500 ms; if the screen is still resumed, it marks Stopping when
 * flagged, waits 500 ms more, then runs the callback.
 */
package com.zennora.channel.helper.analyzer.ui.activity

import kotlinx.coroutines.delay
import state.ConnectionState

suspend fun AnimatorEndCoroutine(activity: WifiVpnActivity, b: Boolean, c: () -> Unit) {
    delay(500L)

    if (activity.resumed) {

        if (b) {
            WifiVpnActivity.connectionState = ConnectionState.Stopping
        }

        delay(500L)
        c.invoke()

    }
}
