package com.zennora.channel.helper.analyzer.ui.activity

import app.ads.NativeAdManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zennora.channel.helper.analyzer.R
import com.zennora.channel.helper.analyzer.base.WifiApp

class ResetUiAction(private val activity: WifiVpnActivity) : () -> Unit {
    /**
     * The ad call does not delay the reset below; WifiVpnDisconnectedResultLauncher runs only as the ad's
     * callback. The timer and the idle UI are reset at once, and clearing remoteConfigReady marks
     * the state as disconnected.
     */
    override fun invoke() {
        NativeAdManager.showAd(
            activity,
            clAdData = WifiApp.adBean.clDisconnect,
            adCache = NativeAdManager.vResultCache,
            onAdDismissed = WifiVpnDisconnectedResultLauncher(activity)
        )

        activity.resetTimer()

        activity.cachedView<TextView>(R.id.tv_wifi_vpn_btn).text = "Connect"
        activity.cachedView<TextView>(R.id.tv_wifi_vpn_server).isClickable = true
        activity.cachedView<ImageView>(R.id.iv_wifi_vpn_center).isClickable = true
        activity.cachedView<TextView>(R.id.tv_wifi_vpn_btn).isClickable = true

        activity.cachedView<ImageView>(R.id.iv_wifi_vpn_small_center).visibility = View.VISIBLE
        activity.cachedView<ImageView>(R.id.iv_wifi_vpn_small_center).setImageResource(R.mipmap.ic_wifi_vpn_small_logo_disconn)

        activity.cachedView<ImageView>(R.id.iv_wifi_vpn_center).setImageResource(R.mipmap.img_wifi_vpn_center)
        activity.cachedView<ConstraintLayout>(R.id.cl_vpn_home_bg).setBackgroundResource(R.drawable.shape_wifi_main_top_not_bg)

        WifiApp.remoteConfigReady = false

    }

}
