/*
 * Applies a newly chosen Profile on the VPN home screen. It clicks the connect button, which runs
 * before currentProfile changes, so that listener still finds the previous profile. It then stores
 * the new profile and redraws the server label as setupViews does: "Fastest Server" in random-line
 * mode, otherwise the profile's r.
 */
package com.zennora.channel.helper.analyzer.ui.activity

import android.widget.ImageView
import android.widget.TextView
import com.github.shadowsocks.database.Profile
import com.zennora.channel.helper.analyzer.R
import app.prefs.AppSettings

class ProfileChangeHandler(val activity: WifiVpnActivity) : ((Profile) -> Unit) {
    override fun invoke(profileEntity: Profile) {
        activity.cachedView<TextView>(R.id.tv_wifi_vpn_btn).callOnClick()
        activity.currentProfile = profileEntity
        if (AppSettings.INSTANCE.isRandomLine()) {
            activity.cachedView<ImageView>(R.id.iv_wifi_vpn_server_logo).setImageResource(R.mipmap.ic_wifi_vpn_default_logo)
            activity.cachedView<TextView>(R.id.tv_wifi_vpn_server).text = "Fastest Server"
        } else {
            activity.cachedView<ImageView>(R.id.iv_wifi_vpn_server_logo).setImageResource(R.mipmap.ic_wifi_vpn_us_logo)
            activity.cachedView<TextView>(R.id.tv_wifi_vpn_server).text =
                activity.currentProfile?.r
        }

    }

}
