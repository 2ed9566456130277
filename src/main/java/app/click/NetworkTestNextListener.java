/*
 * Leaves the network test result screen for a new network test with no interstitial shown. It
 * first starts loads on three caches (result native, scan interstitial and back interstitial),
 * then opens the test screen and finishes itself.
 */
package app.click;

import android.content.Intent;
import android.view.View;

import com.zennora.channel.helper.analyzer.base.WifiApp;
import com.zennora.channel.helper.analyzer.ui.activity.NetWorkTestActivity;
import com.zennora.channel.helper.analyzer.ui.activity.WifiNetworkTestRActivity;

import app.ads.AdManager;
import app.ads.InterstitialAdManager;
import app.ads.NativeAdManager;

public final class NetworkTestNextListener implements View.OnClickListener {
    public final WifiNetworkTestRActivity activity;

    public NetworkTestNextListener(WifiNetworkTestRActivity wifiNetworkTestRActivity) {
        this.activity = wifiNetworkTestRActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AdManager resultNativeCache = NativeAdManager.resultNativeCache;
        resultNativeCache.loadAd(this.activity, WifiApp.adBean.getClResultNative(), resultNativeCache, WifiApp.remoteConfigReady, 0, true);
        InterstitialAdManager resultCache = NativeAdManager.resultCache;
        resultCache.loadAd(this.activity, WifiApp.adBean.getClScan(), resultCache, WifiApp.remoteConfigReady, 0, true);
        InterstitialAdManager searchCache = NativeAdManager.searchCache;
        searchCache.loadAd(this.activity, WifiApp.adBean.getClBack(), searchCache, WifiApp.remoteConfigReady, 0, true);
        // Finishing right after starting the test screen removes this result screen, so Back from
        // the new test does not come back here.
        this.activity.startActivity(new Intent(this.activity, NetWorkTestActivity.class));
        this.activity.finish();
    }
}
