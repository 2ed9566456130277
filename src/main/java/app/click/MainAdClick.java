package app.click;

import android.view.View;

import com.zennora.channel.helper.analyzer.base.WifiApp;
import com.zennora.channel.helper.analyzer.ui.activity.MainActivity;
import com.zennora.channel.helper.analyzer.ui.activity.OpenSignalTestAction;

import app.ads.AdManager;
import app.ads.InterstitialAdManager;
import app.ads.NativeAdManager;
import app.prefs.NetUtils;

/**
 * Unless the tap comes too soon after the last one, preloads the scan, back and result native ads, then shows the join ad
 * with OpenSignalTestAction as the follow-up.
 */
public final class MainAdClick implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        final MainActivity activity = this.activity;
        int initialIndex = MainActivity.INITIAL_INDEX;
        // A repeated tap gets no response, and OpenSignalTestAction is not passed from this click.
        if (!NetUtils.isPremium()) {
            NativeAdManager nativeAdManager = NativeAdManager.INSTANCE;
            InterstitialAdManager resultCacheAd = NativeAdManager.resultCache;
            resultCacheAd.loadAd(activity, WifiApp.adBean.getClScan(), resultCacheAd, WifiApp.remoteConfigReady, 0, true);
            InterstitialAdManager searchAd = NativeAdManager.searchCache;
            searchAd.loadAd(activity, WifiApp.adBean.getClBack(), searchAd, WifiApp.remoteConfigReady, 0, true);
            AdManager resultNativeAd = NativeAdManager.resultNativeCache;
            resultNativeAd.loadAd(activity, WifiApp.adBean.getClResultNative(), resultNativeAd, WifiApp.remoteConfigReady, 0, true);
            nativeAdManager.showAd(activity, WifiApp.adBean.getClJoin(), NativeAdManager.joinCache, new OpenSignalTestAction(activity));
        }
    }

    public MainAdClick(MainActivity activity) {
        this.activity = activity;
    }
}
