/*
 * Handles a tap on the main screen's security button. The tap guard NetUtils.isPremium() drops
 * taps that come within 500 ms of the last accepted one. An accepted tap starts loads into three
 * shared caches for later screens, then shows the join interstitial from joinCache, with
 * OpenWifiSecurityAction as the follow-up.
 */
package click;

import android.view.View;

import com.zennora.channel.helper.analyzer.base.WifiApp;
import com.zennora.channel.helper.analyzer.ui.activity.MainActivity;
import com.zennora.channel.helper.analyzer.ui.activity.OpenWifiSecurityAction;

import app.ads.AdManager;
import app.ads.InterstitialAdManager;
import app.ads.NativeAdManager;
import app.prefs.NetUtils;

/**
 * Main screen's "Wifi Security" button: like MainAdClick, preloads the scan, back and result ads,
 * then shows the join ad with OpenWifiSecurityAction as the follow-up.
 */
public final class MainWifiSecurityClick implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        final MainActivity activity = this.activity;
        if (!NetUtils.isPremium()) {
            NativeAdManager nativeAdManager = NativeAdManager.INSTANCE;
            InterstitialAdManager resultCacheAd = NativeAdManager.resultCache;
            // Each load names its own cache as the target, passes WifiApp.remoteConfigReady as the
            // slot flag (true fills the secondary slot) and starts at id index 0. resultCache is
            // filled for the clScan placement.
            resultCacheAd.loadAd(activity, WifiApp.adBean.getClScan(), resultCacheAd, WifiApp.remoteConfigReady, 0, true);
            InterstitialAdManager searchAd = NativeAdManager.searchCache;
            searchAd.loadAd(activity, WifiApp.adBean.getClBack(), searchAd, WifiApp.remoteConfigReady, 0, true);
            AdManager resultNativeAd = NativeAdManager.resultNativeCache;
            resultNativeAd.loadAd(activity, WifiApp.adBean.getClResultNative(), resultNativeAd, WifiApp.remoteConfigReady, 0, true);
            nativeAdManager.showAd(activity, WifiApp.adBean.getClJoin(), NativeAdManager.joinCache, new OpenWifiSecurityAction(activity));
        }
    }

    public MainWifiSecurityClick(MainActivity activity) {
        this.activity = activity;
    }
}
