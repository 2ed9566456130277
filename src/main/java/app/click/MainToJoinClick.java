package app.click;

import android.view.View;

import com.zennora.channel.helper.analyzer.base.WifiApp;
import com.zennora.channel.helper.analyzer.ui.activity.MainActivity;
import com.zennora.channel.helper.analyzer.ui.activity.OpenVpnAction;

import app.ads.AdManager;
import app.ads.NativeAdManager;
import app.prefs.NetUtils;

public final class MainToJoinClick implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        final MainActivity activity = this.activity;
        int initialIndex = MainActivity.INITIAL_INDEX;
        NativeAdManager nativeAdManager = NativeAdManager.INSTANCE;
        AdManager vHomeNativeAd = NativeAdManager.vHomeNativeCache;
        // The home native ad is preloaded on every tap, repeated ones included. Only the join ad and
        // its follow-up are gated.
        vHomeNativeAd.loadAd(activity, WifiApp.adBean.getClVHomeNative(), vHomeNativeAd, WifiApp.remoteConfigReady, 0, true);
        if (!NetUtils.isPremium()) {
            // A repeated tap never reaches OpenVpnAction from this click, since it is
            // only passed to showAd inside this check.
            nativeAdManager.showAd(activity, WifiApp.adBean.getClJoin(), NativeAdManager.joinCache, new OpenVpnAction(activity));
        }
    }

    public MainToJoinClick(MainActivity activity) {
        this.activity = activity;
    }
}
