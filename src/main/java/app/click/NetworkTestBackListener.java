package app.click;

import android.view.View;

import com.zennora.channel.helper.analyzer.base.WifiApp;
import com.zennora.channel.helper.analyzer.ui.activity.WifiNetworkTestRActivity;

import app.ads.NativeAdManager;

/**
 * Back button for the network test result screen. It shows the back interstitial from searchCache,
 * and finishing the screen is left to the FinishAction passed to showAd.
 */
public final class NetworkTestBackListener implements View.OnClickListener {
    public final WifiNetworkTestRActivity activity;

    public NetworkTestBackListener(WifiNetworkTestRActivity wifiNetworkTestRActivity) {
        this.activity = wifiNetworkTestRActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NativeAdManager nativeAdManager = NativeAdManager.INSTANCE;
        nativeAdManager.showAd(this.activity, WifiApp.adBean.getClBack(), NativeAdManager.searchCache, new WifiNetworkTestRActivity.FinishAction(this.activity));
    }
}
