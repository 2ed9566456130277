/*
 * Copies the ad's showing flag into adShowing, which gates later native ad shows.
 */
package com.zennora.channel.helper.analyzer.ui.activity

class ResumeFlagUpdater(private val activity: WifiVpnActivity) : ((Boolean) -> Unit) {
    override fun invoke(isShowing: Boolean) {
        activity.adShowing = isShowing
    }

}
