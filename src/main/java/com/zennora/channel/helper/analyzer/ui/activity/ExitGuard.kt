/*
 * Back handler that finishes the activity only when the connect button is clickable, which
 * startAnimator turns off during the spin; otherwise it shows a toast.
 */
package com.zennora.channel.helper.analyzer.ui.activity

import android.widget.TextView
import android.widget.Toast
import com.zennora.channel.helper.analyzer.R

class ExitGuard(private val activity: WifiVpnActivity) : () -> Unit {
    override fun invoke() {
        if (activity.cachedView<TextView>(R.id.tv_wifi_vpn_btn).isClickable) {
            activity.finish()
        } else {
            Toast.makeText(
                activity,
                "Connecting,will try later",
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
