/*
 * Handles the back button on the security result screen. It asks NativeAdManager to show the back
 * ad from searchCache and passes a FinishActivityAction for this activity. This handler does not
 * call finish itself.
 */
package app.click;

import android.view.View;

import com.zennora.channel.helper.analyzer.base.WifiApp;
import com.zennora.channel.helper.analyzer.ui.activity.WifiSecurityRActivity;

import app.ads.NativeAdManager;

public final class SecurityBackClick implements View.OnClickListener {
    public final WifiSecurityRActivity activity;

    @Override
    public final void onClick(View view) {
        final WifiSecurityRActivity activity = this.activity;
        int value = WifiSecurityRActivity.DEFAULT_VALUE;
        NativeAdManager nativeAdManager = NativeAdManager.INSTANCE;
        nativeAdManager.showAd(activity, WifiApp.adBean.getClBack(), NativeAdManager.searchCache, new WifiSecurityRActivity.FinishActivityAction(activity));
    }

    public SecurityBackClick(WifiSecurityRActivity activity) {
        this.activity = activity;
    }
}
