package app.click;

import android.view.View;

import com.zennora.channel.helper.analyzer.base.WifiApp;
import com.zennora.channel.helper.analyzer.ui.activity.WifiGameSpeedActivity;

import app.ads.NativeAdManager;

/**
 * Back button for the game speed screen. It shows the back interstitial from searchCache and leaves
 * closing the screen to the CloseGameSpeedAction it passes.
 */
public final class GameSpeedBackListener implements View.OnClickListener {
    public final WifiGameSpeedActivity activity;

    public GameSpeedBackListener(WifiGameSpeedActivity wifiGameSpeedActivity) {
        this.activity = wifiGameSpeedActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NativeAdManager nativeAdManager = NativeAdManager.INSTANCE;
        nativeAdManager.showAd(this.activity, WifiApp.adBean.getClBack(), NativeAdManager.searchCache, new WifiGameSpeedActivity.CloseGameSpeedAction(this.activity));
    }
}
