/*
 * Handles a tap in one of two ways, chosen by the mode number given at construction. Mode 0 casts
 * the host to MainActivity and, when NetUtils.isPremium() is false, shares Links.APP_LINK as plain
 * text through the system chooser. Any other mode casts the host to WifiVpnResultActivity, loads
 * the scan, back and result-native ad caches, then shows the join ad with a
 * ShareOrVpnResultAction. A host of the wrong type for its mode throws ClassCastException when
 * tapped.
 */
package app.click;

import android.content.Context;
import android.content.Intent;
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

public final class ShareOrVpnResultClick implements View.OnClickListener {
    public final int mode;
    public final ActivityHolder host;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                final Context context = (MainActivity) this.host;
                int initialIndex = MainActivity.INITIAL_INDEX;
                // A premium result makes mode 0 do nothing. The ad branch runs with no such check.
                if (!NetUtils.isPremium()) {
                    Intent intent = new Intent("android.intent.action.SEND");
                    Links links = Links.INSTANCE;
                    intent.putExtra("android.intent.extra.TEXT", Links.APP_LINK);
                    intent.setType("text/plain");
                    // createChooser asks the user to pick a target on every share, even if a
                    // default app exists. The chooser title is empty.
                    context.startActivity(Intent.createChooser(intent, ""));
                }
                return;
            default:
                final WifiVpnResultActivity activity = (WifiVpnResultActivity) this.host;
                int flag = WifiVpnResultActivity.DEFAULT_FLAG;
                NativeAdManager nativeAdManager = NativeAdManager.INSTANCE;
                InterstitialAdManager resultCacheAd = NativeAdManager.resultCache;
                resultCacheAd.loadAd(activity, WifiApp.adBean.getClScan(), resultCacheAd, WifiApp.remoteConfigReady, 0, true);
                InterstitialAdManager searchAd = NativeAdManager.searchCache;
                // These cache loads come before showAd, just as in the other result handlers, so
                // their requests have already started when the join ad appears.
                searchAd.loadAd(activity, WifiApp.adBean.getClBack(), searchAd, WifiApp.remoteConfigReady, 0, true);
                AdManager resultNativeAd = NativeAdManager.resultNativeCache;
                resultNativeAd.loadAd(activity, WifiApp.adBean.getClResultNative(), resultNativeAd, WifiApp.remoteConfigReady, 0, true);
                nativeAdManager.showAd(activity, WifiApp.adBean.getClJoin(), NativeAdManager.joinCache, new WifiVpnResultActivity.ShareOrVpnResultAction(activity));
                return;
        }
    }

    public ShareOrVpnResultClick(ActivityHolder host, int mode) {
        this.mode = mode;
        this.host = host;
    }
}
