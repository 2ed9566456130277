/*
 * Chooses where the scan screen goes once its animation finishes. The screen's title decides the
 * path: "Game Speed" and "Wifi Security" both show the scan interstitial from resultCache, each
 * with its own follow-up action. Any other title, a null title or a screen that is not resumed
 * leaves the user on the scan screen. Only onAnimationEnd does anything.
 */
package app.click;

import android.animation.Animator;

import com.zennora.channel.helper.analyzer.base.WifiApp;
import com.zennora.channel.helper.analyzer.data.ClAdData;
import com.zennora.channel.helper.analyzer.ui.activity.WifiScanActivity;

import app.ads.InterstitialAdManager;
import app.ads.NativeAdManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScanAnimEndListener implements Animator.AnimatorListener {
    public final WifiScanActivity activity;

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
    }

    public ScanAnimEndListener(WifiScanActivity wifiScanActivity) {
        this.activity = wifiScanActivity;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        WifiScanActivity wifiScanActivity = this.activity;
        // Skipping when the screen is not resumed avoids showing an interstitial and starting a
        // new screen while the scan screen is in the background.
        if (wifiScanActivity.resumed) {
            String titleText = wifiScanActivity.getTitleSupplier();
            if (titleText != null) {
                // string switch on the title: "Wifi Security" or "Game Speed"
                int hashCode = titleText.hashCode();
                NativeAdManager nativeAdManager;
                WifiScanActivity targetActivity;
                ClAdData clScan;
                InterstitialAdManager resultCache;
                Function0<Unit> nextAction;
                // The hash comparisons only pick a branch; the equals calls confirm the exact
                // title, so a different string with a colliding hash still returns without an ad.
                if (hashCode != -2137168917) {
                    if (hashCode != 1130565273 || !titleText.equals("Game Speed")) {
                        return;
                    }
                    nativeAdManager = NativeAdManager.INSTANCE;
                    targetActivity = this.activity;
                    clScan = WifiApp.adBean.getClScan();
                    resultCache = NativeAdManager.resultCache;
                    nextAction = new ScanToSpeedLambda(this.activity);
                } else {
                    if (!titleText.equals("Wifi Security")) {
                        return;
                    }
                    nativeAdManager = NativeAdManager.INSTANCE;
                    targetActivity = this.activity;
                    clScan = WifiApp.adBean.getClScan();
                    resultCache = NativeAdManager.resultCache;
                    nextAction = new SecurityLaunchAction(this.activity);
                }
                // Both branches pass the same ad data and cache; only the action showAd runs
                // afterwards differs, ScanToSpeedLambda for game speed and SecurityLaunchAction
                // for security.
                nativeAdManager.showAd(targetActivity, clScan, resultCache, nextAction);
            }
        }
    }
}
