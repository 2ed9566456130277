/*
 * Moves from the security result screen to the scan screen. It first requests loads for the scan,
 * back and result-native ad caches, then starts WifiScanActivity with a title extra and finishes
 * the current activity. No premium check is made and no ad is shown along the way.
 */
package app.click;

import android.content.Intent;
import android.view.View;

import com.zennora.channel.helper.analyzer.base.WifiApp;
import com.zennora.channel.helper.analyzer.ui.activity.WifiScanActivity;
import com.zennora.channel.helper.analyzer.ui.activity.WifiSecurityRActivity;

import app.ads.AdManager;
import app.ads.InterstitialAdManager;
import app.ads.NativeAdManager;

public final class SecurityToScanClick implements View.OnClickListener {
    public final WifiSecurityRActivity activity;

    @Override
    public final void onClick(View view) {
        final WifiSecurityRActivity activity = this.activity;
        int value = WifiSecurityRActivity.DEFAULT_VALUE;
        InterstitialAdManager resultCacheAd = NativeAdManager.resultCache;
        resultCacheAd.loadAd(activity, WifiApp.adBean.getClScan(), resultCacheAd, WifiApp.remoteConfigReady, 0, true);
        InterstitialAdManager searchAd = NativeAdManager.searchCache;
        searchAd.loadAd(activity, WifiApp.adBean.getClBack(), searchAd, WifiApp.remoteConfigReady, 0, true);
        AdManager resultNativeAd = NativeAdManager.resultNativeCache;
        resultNativeAd.loadAd(activity, WifiApp.adBean.getClResultNative(), resultNativeAd, WifiApp.remoteConfigReady, 0, true);
        Intent intent = new Intent(activity, WifiScanActivity.class);
        // The title is passed as a string extra under the key SCAN_TITLE.
        intent.putExtra("SCAN_TITLE", "Wifi Security");
        activity.startActivity(intent);
        // Finishing after startActivity takes the security screen off the back stack, so Back from
        // the scan screen does not return to it.
        activity.finish();
    }

    public SecurityToScanClick(WifiSecurityRActivity activity) {
        this.activity = activity;
    }
}
