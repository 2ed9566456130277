/*
 * Opens WifiVpnActivity, with no extras, each time it is invoked from MainActivity.
 */
package com.zennora.channel.helper.analyzer.ui.activity

import android.content.Intent

internal class OpenVpnAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke(): Unit {
        val intent = Intent(activity, WifiVpnActivity::class.java)
        activity.startActivity(intent)
    }
}
