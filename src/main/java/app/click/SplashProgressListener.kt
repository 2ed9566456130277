package app.click

import android.animation.ValueAnimator
import android.widget.ProgressBar
import android.widget.TextView

import com.zennora.channel.helper.analyzer.R
import com.zennora.channel.helper.analyzer.base.WifiApp
import com.zennora.channel.helper.analyzer.ui.activity.WifiSplashActivity

import app.ads.NativeAdManager

class SplashProgressListener(
    private val activity: WifiSplashActivity
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (animation.animatedValue is Int) {
            activity.findViewById<ProgressBar>(R.id.pb_wifi_splash).progress = animation.animatedValue as Int
            activity.findViewById<TextView>(R.id.tv_wifi_splash_percent).text =
                "${animation.animatedValue}%"
        }
        val v = (animation.animatedValue as Int)
        // Up to 20% the animation keeps running whatever the ad state.
        if (v <= 20) return
        // past 20%, stop the progress once the ad is there or no longer loading
        val cache = NativeAdManager.mainCache
        // With remoteConfigReady (VPN connected) the secondary ad is awaited, otherwise the primary; a load that finished
        // without an ad also counts.
        val loaded = if (WifiApp.remoteConfigReady) {
            cache.secondaryAd != null || !cache.loading
        } else {
            cache.primaryAd != null || !cache.loading
        }
        if (loaded) {
            activity.progressAnimator?.cancel()
        }
    }
}
