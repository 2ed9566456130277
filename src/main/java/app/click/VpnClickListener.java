/*
 * On the VPN screen, shows the join interstitial from joinCache and gives showAd
 * ServerLineLauncher as the follow-up, after first asking searchCache to load the back
 * interstitial.
 */
package app.click;

import android.view.View;

import com.zennora.channel.helper.analyzer.base.WifiApp;
import com.zennora.channel.helper.analyzer.ui.activity.WifiVpnActivity;
import com.zennora.channel.helper.analyzer.ui.activity.ServerLineLauncher;

import app.ads.InterstitialAdManager;
import app.ads.NativeAdManager;

public final class VpnClickListener implements View.OnClickListener {
    public final WifiVpnActivity activity;

    public VpnClickListener(WifiVpnActivity wifiVpnActivity) {
        this.activity = wifiVpnActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NativeAdManager nativeAdManager = NativeAdManager.INSTANCE;
        InterstitialAdManager searchCache = NativeAdManager.searchCache;
        // Only searchCache is refreshed here, while the result screen buttons also load the scan
        // and result native caches.
        searchCache.loadAd(this.activity, WifiApp.adBean.getClBack(), searchCache, WifiApp.remoteConfigReady, 0, true);
        nativeAdManager.showAd(this.activity, WifiApp.adBean.getClJoin(), NativeAdManager.joinCache, new ServerLineLauncher(this.activity));
    }
}
