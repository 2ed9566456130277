/*
 * Opens WifiScanActivity with its SCAN_TITLE extra set to "Wifi Security" each time it is invoked.
 */
package com.zennora.channel.helper.analyzer.ui.activity

import android.content.Intent

internal class OpenWifiSecurityAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke(): Unit {
        val intent = Intent(activity, WifiScanActivity::class.java).apply {
            putExtra("SCAN_TITLE", "Wifi Security")
        }
        activity.startActivity(intent)
    }
}
