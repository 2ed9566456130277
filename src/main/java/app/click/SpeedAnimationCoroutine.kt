/*
 * Waits 500 ms, passes the activity's Wi-Fi info to the static result callback when both are
 * non-null, then finishes the activity.
 */
package app.click

import com.zennora.channel.helper.analyzer.ui.activity.WifiGameSpeedRActivity
import com.zennora.channel.helper.analyzer.ui.activity.WifiSpeedActivity
import kotlinx.coroutines.delay

suspend fun speedAnimationCoroutine(activity: WifiSpeedActivity) {
    delay(500)
    WifiGameSpeedRActivity.resultCallback?.let { callback ->
        activity.wifiInfo?.let { callback(it) }
    }
    activity.finish()
}
