/*
 * Finish action for the spin animation that acts on the last service state stored in
 * WifiVpnActivity.connectionState. In Connected it starts the connection clock, makes the controls
 * clickable again with the connected look, and shows the clSuccessOrFailed ad from vHomeCache,
 * running WifiVpnConnectedResultLauncher on dismissal. In Stopping it asks AppLauncher to stop the
 * VPN, and any other state changes nothing.
 */
package com.zennora.channel.helper.analyzer.ui.activity

import app.ads.NativeAdManager
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zennora.channel.helper.analyzer.R
import com.zennora.channel.helper.analyzer.base.WifiApp
import launcher.AppLauncher
import state.ConnectionState

class ConnectedUiAction(private val activity: WifiVpnActivity) : () -> Unit {
    override fun invoke() {
        when (WifiVpnActivity.connectionState) {
            ConnectionState.Connected -> {

            // startTimer reads this as its start point right after, so the clock begins at
            // 00:00:00; later resumes reuse the same value and keep counting.
            WifiApp.lastFetchTime = SystemClock.uptimeMillis()
            activity.startTimer()

            activity.cachedView<TextView>(R.id.tv_wifi_vpn_btn).text = "Connected"
            activity.cachedView<TextView>(R.id.tv_wifi_vpn_server).isClickable = true
            activity.cachedView<ImageView>(R.id.iv_wifi_vpn_center).isClickable = true
            activity.cachedView<TextView>(R.id.tv_wifi_vpn_btn).isClickable = true

            activity.cachedView<ImageView>(R.id.iv_wifi_vpn_small_center).visibility = View.GONE
            activity.cachedView<ImageView>(R.id.iv_wifi_vpn_center).setImageResource(R.mipmap.ic_wifi_vpn_conn)
            activity.cachedView<ConstraintLayout>(R.id.cl_vpn_home_bg).setBackgroundResource(R.drawable.shape_wifi_main_top_bg)

            NativeAdManager.showAd(
                activity,
                clAdData = WifiApp.adBean.clSuccessOrFailed,
                adCache = NativeAdManager.vHomeCache,
                onAdDismissed = WifiVpnConnectedResultLauncher(activity)
            )

        }

            ConnectionState.Stopping -> {
            AppLauncher.stopVpn()
        }

            else -> Unit
    }

    }

}
