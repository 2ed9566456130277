/*
 * Handles one of the result screen's action buttons. Before leaving, it queues loads on the back,
 * scan and result native caches, then shows the join interstitial from joinCache. The network test
 * screen is opened by OpenNetworkTestAction, which showAd is given as the step to run afterwards.
 */
package app.click;

import android.view.View;

import com.zennora.channel.helper.analyzer.base.WifiApp;
import com.zennora.channel.helper.analyzer.ui.activity.WifiResultActivity;
import com.zennora.channel.helper.analyzer.ui.activity.OpenNetworkTestAction;

import app.ads.AdManager;
import app.ads.InterstitialAdManager;
import app.ads.NativeAdManager;

public final class ResultClickListener implements View.OnClickListener {
    public final WifiResultActivity activity;

    public ResultClickListener(WifiResultActivity wifiResultActivity) {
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
        // The three loads are requested before showAd, so those caches are already fetching by the
        // time the join ad is handled; none of them fills joinCache, which showAd reads here.
        nativeAdManager.showAd(this.activity, WifiApp.adBean.getClJoin(), NativeAdManager.joinCache, new OpenNetworkTestAction(this.activity));
    }
}
