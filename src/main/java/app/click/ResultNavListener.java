/*
 * Handles another result screen button that leads to the network test, this time through
 * OpenNetworkTestFromSpeedAction. It refreshes the back, scan and result native caches and then
 * shows the join interstitial from joinCache before that action runs.
 */
package app.click;

import android.view.View;

import com.zennora.channel.helper.analyzer.base.WifiApp;
import com.zennora.channel.helper.analyzer.ui.activity.WifiResultActivity;
import com.zennora.channel.helper.analyzer.ui.activity.OpenNetworkTestFromSpeedAction;

import app.ads.AdManager;
import app.ads.InterstitialAdManager;
import app.ads.NativeAdManager;

public final class ResultNavListener implements View.OnClickListener {
    public final WifiResultActivity activity;

    public ResultNavListener(WifiResultActivity wifiResultActivity) {
        this.activity = wifiResultActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NativeAdManager nativeAdManager = NativeAdManager.INSTANCE;
        InterstitialAdManager searchCache = NativeAdManager.searchCache;
        searchCache.loadAd(this.activity, WifiApp.adBean.getClBack(), searchCache, WifiApp.remoteConfigReady, 0, true);
        InterstitialAdManager resultCache = NativeAdManager.resultCache;
        resultCache.loadAd(this.activity, WifiApp.adBean.getClScan(), resultCache, WifiApp.remoteConfigReady, 0, true);
        AdManager resultNativeCache = NativeAdManager.resultNativeCache;
        resultNativeCache.loadAd(this.activity, WifiApp.adBean.getClResultNative(), resultNativeCache, WifiApp.remoteConfigReady, 0, true);
        // joinCache is also the cache the other result screen buttons show from, so whichever
        // button is pressed first uses the ad it holds.
        nativeAdManager.showAd(this.activity, WifiApp.adBean.getClJoin(), NativeAdManager.joinCache, new OpenNetworkTestFromSpeedAction(this.activity));
    }
}
