package app.click;

import android.view.View;

import com.zennora.channel.helper.analyzer.base.WifiApp;
import com.zennora.channel.helper.analyzer.ui.activity.WifiResultActivity;
import com.zennora.channel.helper.analyzer.ui.activity.WifiResultActivity$OpenNetworkTestAction;

import app.ads.AdManager;
import app.ads.InterstitialAdManager;
import app.ads.NativeAdManager;

/**
 * One of four result-screen buttons that share the same preload-then-show flow and differ only in
 * the action passed to showAd.
 */
public final class ResultClickListener implements View.OnClickListener {
    public final WifiResultActivity activity;

    public ResultClickListener(WifiResultActivity wifiResultActivity) {
        this.activity = wifiResultActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NativeAdManager nativeAdManager = NativeAdManager.INSTANCE;
        InterstitialAdManager backCache = NativeAdManager.backCache;
        // The back, scan and result native caches are filled before the join interstitial shows,
        // so the next screen's ads are already loading.
        backCache.load(this.activity, WifiApp.adBean.getClBack(), backCache, WifiApp.isSelected, 0, true);
        InterstitialAdManager resultCache = NativeAdManager.resultCache;
        resultCache.load(this.activity, WifiApp.adBean.getClScan(), resultCache, WifiApp.isSelected, 0, true);
        AdManager resultNativeCache = NativeAdManager.resultNativeCache;
        resultNativeCache.loadNative(this.activity, WifiApp.adBean.getClResultNative(), resultNativeCache, WifiApp.isSelected, 0, true);
        // OpenNetworkTestAction does the navigation.
        nativeAdManager.showAd(this.activity, WifiApp.adBean.getClJoin(), NativeAdManager.joinCache, new WifiResultActivity$OpenNetworkTestAction(this.activity));
    }
}
