/*
 * Watches each repeat of the scan screen's rotation animation and decides when the spin may stop.
 * Once the animation has played 5000 ms, it cancels the spin unless the scan interstitial in
 * resultCache is still being fetched. The start, end and cancel callbacks are empty.
 */
package app.click;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.zennora.channel.helper.analyzer.base.WifiApp;
import com.zennora.channel.helper.analyzer.ui.activity.WifiScanActivity;

import app.ads.InterstitialAdManager;
import app.ads.NativeAdManager;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class ScanProgressListener implements Animator.AnimatorListener {
    public final WifiScanActivity activity;

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
    }

    public ScanProgressListener(WifiScanActivity wifiScanActivity) {
        this.activity = wifiScanActivity;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
        ValueAnimator valueAnimator = this.activity.rotationAnimator;
        Long playTime;
        if (valueAnimator != null) {
            playTime = valueAnimator.getCurrentPlayTime();
        } else {
            playTime = null;
        }
        // Below 5000 ms nothing is checked, so this listener never stops the spin earlier. For
        // example, a repeat at 3200 ms does nothing, while one at 5400 ms goes on to the ad check.
        if (playTime >= 5000L) {
            InterstitialAdManager interstitialAdManager = NativeAdManager.resultCache;
            boolean z = true;
            // keep spinning only while no ad is cached and a load is still running
            if (WifiApp.remoteConfigReady) {
                InterstitialAd cachedAd = interstitialAdManager.secondaryAd;
                if (cachedAd == null && interstitialAdManager.loading) {
                    z = false;
                }
            } else {
                InterstitialAd cachedAd = interstitialAdManager.primaryAd;
                if (cachedAd == null && interstitialAdManager.loading) {
                    z = false;
                }
            }
            // A load that ended without an ad also stops the spin, because loading is then false.
            // With the slot null and loading still true, the check simply runs again on the next
            // repeat.
            if (z) {
                Animator valueAnimator2 = this.activity.rotationAnimator;
                if (valueAnimator2 != null) {
                    valueAnimator2.cancel();
                }
            }
        }
    }
}
