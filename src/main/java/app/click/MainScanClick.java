package app.click;

import android.view.View;

import com.zennora.channel.helper.analyzer.base.WifiApp;
import com.zennora.channel.helper.analyzer.ui.activity.MainActivity;
import com.zennora.channel.helper.analyzer.ui.activity.OpenNetTestAction;

import app.ads.AdManager;
import app.ads.InterstitialAdManager;
import app.ads.NativeAdManager;
import app.prefs.NetUtils;

/**
 * Unless the tap comes too soon after the last one, preloads three ads, then shows the join ad with OpenNetTestAction as the
 * follow-up.
 */
public final class MainScanClick implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        final MainActivity activity = this.activity;
        int initialIndex = MainActivity.INITIAL_INDEX;
        // For a repeated tap the click does nothing, so OpenNetTestAction is never reached through
        // this button.
        if (!NetUtils.isPremium()) {
            NativeAdManager nativeAdManager = NativeAdManager.INSTANCE;
            InterstitialAdManager resultCacheAd = NativeAdManager.resultCache;
            // These three loads use the same arguments as the other result-flow handlers, so keep
            // them in step.
            resultCacheAd.loadAd(activity, WifiApp.adBean.getClScan(), resultCacheAd, WifiApp.remoteConfigReady, 0, true);
            InterstitialAdManager searchAd = NativeAdManager.searchCache;
            searchAd.loadAd(activity, WifiApp.adBean.getClBack(), searchAd, WifiApp.remoteConfigReady, 0, true);
            AdManager resultNativeAd = NativeAdManager.resultNativeCache;
            resultNativeAd.loadAd(activity, WifiApp.adBean.getClResultNative(), resultNativeAd, WifiApp.remoteConfigReady, 0, true);
            nativeAdManager.showAd(activity, WifiApp.adBean.getClJoin(), NativeAdManager.joinCache, new OpenNetTestAction(activity));
        }
    }

    public MainScanClick(MainActivity activity) {
        this.activity = activity;
    }
}
