/*
 * Handles the back button on the network test screen. It asks NativeAdManager to show the back ad
 * from searchCache and hands it a FinishActivityAction for this activity. The activity is not
 * finished directly here.
 */
package app.click;

import android.view.View;

import com.zennora.channel.helper.analyzer.base.WifiApp;
import com.zennora.channel.helper.analyzer.ui.activity.NetWorkTestActivity;

import app.ads.NativeAdManager;

public final class NetTestBackClick implements View.OnClickListener {
    public final NetWorkTestActivity activity;

    @Override
    public final void onClick(View view) {
        final NetWorkTestActivity activity = this.activity;
        int value = NetWorkTestActivity.INITIAL_ZERO;
        NativeAdManager nativeAdManager = NativeAdManager.INSTANCE;
        nativeAdManager.showAd(activity, WifiApp.adBean.getClBack(), NativeAdManager.searchCache, new NetWorkTestActivity.FinishActivityAction(activity));
    }

    public NetTestBackClick(NetWorkTestActivity activity) {
        this.activity = activity;
    }
}
