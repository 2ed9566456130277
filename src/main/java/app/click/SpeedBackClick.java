/*
 * Handles the back button on the speed screen. It asks NativeAdManager to show the back ad from
 * searchCache and hands it a FinishSpeedAction for this activity. finish is not called directly.
 */
package app.click;

import android.view.View;

import com.zennora.channel.helper.analyzer.base.WifiApp;
import com.zennora.channel.helper.analyzer.ui.activity.WifiSpeedActivity;

import app.ads.NativeAdManager;

public final class SpeedBackClick implements View.OnClickListener {
    public final WifiSpeedActivity activity;

    @Override
    public final void onClick(View view) {
        final WifiSpeedActivity activity = this.activity;
        int value = WifiSpeedActivity.ZERO_FLAG;
        NativeAdManager nativeAdManager = NativeAdManager.INSTANCE;
        nativeAdManager.showAd(activity, WifiApp.adBean.getClBack(), NativeAdManager.searchCache, new WifiSpeedActivity.FinishSpeedAction(activity));
    }

    public SpeedBackClick(WifiSpeedActivity activity) {
        this.activity = activity;
    }
}
