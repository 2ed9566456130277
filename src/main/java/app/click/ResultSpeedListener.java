/*
 * Result screen button leading to the game speed scan. It queues loads on the scan, back and
 * result native caches, then shows the join interstitial from joinCache and hands
 * OpenGameSpeedScanAction to showAd as the follow-up.
 */
package app.click;

import android.view.View;

import com.zennora.channel.helper.analyzer.base.WifiApp;
import com.zennora.channel.helper.analyzer.ui.activity.WifiResultActivity;
import com.zennora.channel.helper.analyzer.ui.activity.OpenGameSpeedScanAction;

import app.ads.AdManager;
import app.ads.InterstitialAdManager;
import app.ads.NativeAdManager;

public final class ResultSpeedListener implements View.OnClickListener {
    public final WifiResultActivity activity;

    public ResultSpeedListener(WifiResultActivity wifiResultActivity) {
        this.activity = wifiResultActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NativeAdManager nativeAdManager = NativeAdManager.INSTANCE;
        InterstitialAdManager resultCache = NativeAdManager.resultCache;
        // The scan interstitial is loaded first here because the scan screen this button leads to
        // shows its ad from resultCache when its animation ends.
        resultCache.loadAd(this.activity, WifiApp.adBean.getClScan(), resultCache, WifiApp.remoteConfigReady, 0, true);
        InterstitialAdManager searchCache = NativeAdManager.searchCache;
        searchCache.loadAd(this.activity, WifiApp.adBean.getClBack(), searchCache, WifiApp.remoteConfigReady, 0, true);
        AdManager resultNativeCache = NativeAdManager.resultNativeCache;
        resultNativeCache.loadAd(this.activity, WifiApp.adBean.getClResultNative(), resultNativeCache, WifiApp.remoteConfigReady, 0, true);
        nativeAdManager.showAd(this.activity, WifiApp.adBean.getClJoin(), NativeAdManager.joinCache, new OpenGameSpeedScanAction(this.activity));
    }
}
