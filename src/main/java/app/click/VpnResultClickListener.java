/*
 * Button on the VPN result screen. It starts loads on the scan, back and result native caches,
 * then shows the join interstitial from joinCache, with VpnResultAction as the step showAd runs
 * next.
 */
package app.click;

import android.view.View;

import com.zennora.channel.helper.analyzer.base.WifiApp;
import com.zennora.channel.helper.analyzer.ui.activity.WifiVpnResultActivity;

import app.ads.AdManager;
import app.ads.InterstitialAdManager;
import app.ads.NativeAdManager;

public final class VpnResultClickListener implements View.OnClickListener {
    public final WifiVpnResultActivity activity;

    public VpnResultClickListener(WifiVpnResultActivity wifiVpnResultActivity) {
        this.activity = wifiVpnResultActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NativeAdManager nativeAdManager = NativeAdManager.INSTANCE;
        InterstitialAdManager resultCache = NativeAdManager.resultCache;
        resultCache.loadAd(this.activity, WifiApp.adBean.getClScan(), resultCache, WifiApp.remoteConfigReady, 0, true);
        InterstitialAdManager searchCache = NativeAdManager.searchCache;
        searchCache.loadAd(this.activity, WifiApp.adBean.getClBack(), searchCache, WifiApp.remoteConfigReady, 0, true);
        AdManager resultNativeCache = NativeAdManager.resultNativeCache;
        resultNativeCache.loadAd(this.activity, WifiApp.adBean.getClResultNative(), resultNativeCache, WifiApp.remoteConfigReady, 0, true);
        // showAd does not wait for the three loads above, and the join interstitial comes from
        // joinCache, which none of them fills.
        nativeAdManager.showAd(this.activity, WifiApp.adBean.getClJoin(), NativeAdManager.joinCache, new WifiVpnResultActivity.VpnResultAction(this.activity));
    }
}
