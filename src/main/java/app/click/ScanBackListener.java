package app.click;

import android.view.View;

import com.zennora.channel.helper.analyzer.base.WifiApp;
import com.zennora.channel.helper.analyzer.ui.activity.WifiScanActivity;

import app.ads.NativeAdManager;

/**
 * Back button on the scan screen. It shows the back interstitial from searchCache and leaves
 * finishing to the FinishAction given to showAd.
 */
public final class ScanBackListener implements View.OnClickListener {
    public final WifiScanActivity activity;

    public ScanBackListener(WifiScanActivity wifiScanActivity) {
        this.activity = wifiScanActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NativeAdManager nativeAdManager = NativeAdManager.INSTANCE;
        nativeAdManager.showAd(this.activity, WifiApp.adBean.getClBack(), NativeAdManager.searchCache, new WifiScanActivity.FinishAction(this.activity));
    }
}
