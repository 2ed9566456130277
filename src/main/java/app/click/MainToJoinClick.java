package app.click;

import android.view.View;

import com.zennora.channel.helper.analyzer.base.WifiApp;
import com.zennora.channel.helper.analyzer.ui.activity.MainActivity;
import com.zennora.channel.helper.analyzer.ui.activity.MainActivity$OpenVpnAction;

import app.ads.AdManager;
import app.ads.NativeAdManager;
import app.prefs.NetUtils;
import x5.ua0;

public final class MainToJoinClick implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        final MainActivity activity = this.activity;
        int initialIndex = MainActivity.INITIAL_INDEX;
        ua0.g(activity, "this$0");
        NativeAdManager nativeAdManager = NativeAdManager.INSTANCE;
        AdManager vHomeNativeAd = NativeAdManager.vHomeNativeCache;
        WifiApp.Companion companion = WifiApp.COMPANION;
        // The home native ad is preloaded for every user, premium included. Only the join ad and
        // its follow-up are gated.
        vHomeNativeAd.loadAd(activity, WifiApp.adBean.getClVHomeNative(), vHomeNativeAd, WifiApp.remoteConfigReady, 0, true);
        if (!NetUtils.isPremium()) {
            // Premium users never reach MainActivity$OpenVpnAction from this click, since it is
            // only passed to showAd inside this check.
            nativeAdManager.showAd(activity, WifiApp.adBean.getClJoin(), NativeAdManager.joinCache, new MainActivity$OpenVpnAction(activity));
        }
    }

    public MainToJoinClick(MainActivity activity) {
        this.activity = activity;
    }
}
