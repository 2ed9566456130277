/*
 * No-argument callback that opens WifiServerLineActivity on top of the given activity.
 */
package com.zennora.channel.helper.analyzer.ui.activity

import android.content.Intent

class ServerLineLauncher(private val activity: WifiVpnActivity) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent(activity, WifiServerLineActivity::class.java))
    }
}
