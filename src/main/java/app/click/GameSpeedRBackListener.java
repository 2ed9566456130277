package app.click;

import android.view.View;

import com.zennora.channel.helper.analyzer.base.WifiApp;
import com.zennora.channel.helper.analyzer.ui.activity.WifiGameSpeedRActivity;

import app.ads.NativeAdManager;

/**
 * Back button for the game speed result screen. It shows the back interstitial from searchCache and
 * leaves finishing the screen to the FinishAction it passes.
 */
public final class GameSpeedRBackListener implements View.OnClickListener {
    public final WifiGameSpeedRActivity activity;

    public GameSpeedRBackListener(WifiGameSpeedRActivity wifiGameSpeedRActivity) {
        this.activity = wifiGameSpeedRActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NativeAdManager nativeAdManager = NativeAdManager.INSTANCE;
        nativeAdManager.showAd(this.activity, WifiApp.adBean.getClBack(), NativeAdManager.searchCache, new WifiGameSpeedRActivity.FinishAction(this.activity));
    }
}
