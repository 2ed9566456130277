/*
 * Ends the spin early. On each repeat after 5000 ms of total play time, it cancels the animator
 * once the matching ad cache has an ad or has stopped loading. The flag picks vResultCache for a
 * disconnect spin and vHomeCache for a connect spin.
 */
package com.zennora.channel.helper.analyzer.ui.activity

import app.ads.NativeAdManager
import android.animation.Animator
import com.zennora.channel.helper.analyzer.base.WifiApp

class RotationAnimatorListener(private val flag: Boolean, private val activity: WifiVpnActivity) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {

    }

    // 播放超过5秒且广告已就绪或未在加载时，提前结束动画
    override fun onAnimationRepeat(animation: Animator) {

        if (!flag) {

            val playTime = activity.rotationAnimator?.currentPlayTime!!

            // With 1000 ms turns, repeats fire near 1000, 2000 … ms, so the fifth repeat is the
            // first chance.
            if (playTime >= 5000) {

                val showPare =
                    NativeAdManager.vHomeCache.run {
                        // remoteConfigReady picks the slot checked: secondaryAd when true,
                        // primaryAd when false.
                        if (WifiApp.remoteConfigReady) secondaryAd != null || !loading else primaryAd != null || !loading
                    }

                if (showPare) {
                    activity.rotationAnimator?.cancel()
                }

            }

        } else {

            val playTime = activity.rotationAnimator?.currentPlayTime!!

            if (playTime >= 5000) {

                val showPare =
                    NativeAdManager.vResultCache.run {
                        if (WifiApp.remoteConfigReady) secondaryAd != null || !loading else primaryAd != null || !loading
                    }

                if (showPare) {
                    activity.rotationAnimator?.cancel()
                }
            }

        }
    }

    override fun onAnimationCancel(animation: Animator) {

    }

}
