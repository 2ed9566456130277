/*
 * Handles a tap in one of two ways, chosen by the mode number given at construction. Mode 0 casts
 * the host to MainActivity and, when NetUtils.isPremium() is false, opens Links.APP_LINK with a
 * VIEW intent aimed first at the com.android.vending package. Any other mode casts the host to
 * WifiVpnResultActivity, loads the scan, back and result-native ad caches, then shows the join ad
 * with a RateOrVpnResultAction. A host of the wrong type for its mode throws ClassCastException on
 * the tap.
 */
package app.click;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zennora.channel.helper.analyzer.base.WifiApp;
import com.zennora.channel.helper.analyzer.ui.activity.MainActivity;
import com.zennora.channel.helper.analyzer.ui.activity.WifiVpnResultActivity;

import app.ads.AdManager;
import app.ads.InterstitialAdManager;
import app.ads.NativeAdManager;
import base.ActivityHolder;
import app.config.Links;
import app.prefs.NetUtils;

public final class RateOrVpnResultClick implements View.OnClickListener {
    public final int mode;
    public final ActivityHolder host;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                final Context context = (MainActivity) this.host;
                int initialIndex = MainActivity.INITIAL_INDEX;
                // When isPremium() returns true, mode 0 does nothing at all. The ad branch below
                // has no such check.
                if (!NetUtils.isPremium()) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    Links links = Links.INSTANCE;
                    intent.setData(Uri.parse(Links.APP_LINK));
                    // Pinning the package to com.android.vending sends the link to that app only.
                    // If it is missing, the link opens in any other app that can show it.
                    intent.setPackage("com.android.vending");
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // Setting the package back to null lets the system match the same VIEW
                        // intent and data against every app, not just the pinned one.
                        intent.setPackage(null);
                        context.startActivity(intent);
                    }
                }
                return;
            default:
                final WifiVpnResultActivity activity = (WifiVpnResultActivity) this.host;
                int flag = WifiVpnResultActivity.DEFAULT_FLAG;
                NativeAdManager nativeAdManager = NativeAdManager.INSTANCE;
                // The three cache loads run before showAd so that their requests are already
                // started when the join ad is displayed.
                InterstitialAdManager resultCacheAd = NativeAdManager.resultCache;
                resultCacheAd.loadAd(activity, WifiApp.adBean.getClScan(), resultCacheAd, WifiApp.remoteConfigReady, 0, true);
                InterstitialAdManager searchAd = NativeAdManager.searchCache;
                searchAd.loadAd(activity, WifiApp.adBean.getClBack(), searchAd, WifiApp.remoteConfigReady, 0, true);
                AdManager resultNativeAd = NativeAdManager.resultNativeCache;
                resultNativeAd.loadAd(activity, WifiApp.adBean.getClResultNative(), resultNativeAd, WifiApp.remoteConfigReady, 0, true);
                nativeAdManager.showAd(activity, WifiApp.adBean.getClJoin(), NativeAdManager.joinCache, new WifiVpnResultActivity.RateOrVpnResultAction(activity));
                return;
        }
    }

    public RateOrVpnResultClick(ActivityHolder host, int mode) {
        this.mode = mode;
        this.host = host;
    }
}
