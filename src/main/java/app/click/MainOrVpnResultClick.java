/*
 * Picks one of two actions for a tap from the mode number fixed at construction. Mode 0 treats the
 * host as MainActivity and opens its right-hand drawer. Any other mode treats the host as
 * WifiVpnResultActivity, loads three ad caches and then shows the join ad. The host is cast on
 * each click, so a host of the wrong type for the mode fails with ClassCastException only when the
 * view is tapped.
 */
package app.click;

import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.zennora.channel.helper.analyzer.R;
import com.zennora.channel.helper.analyzer.base.WifiApp;
import com.zennora.channel.helper.analyzer.ui.activity.MainActivity;
import com.zennora.channel.helper.analyzer.ui.activity.WifiVpnResultActivity;

import app.ads.AdManager;
import app.ads.InterstitialAdManager;
import app.ads.NativeAdManager;
import base.ActivityHolder;

public final class MainOrVpnResultClick implements View.OnClickListener {
    /**
     * Only 0 selects the drawer branch. Every other value, negative ones included, goes to the ad
     * branch.
     */
    public final int mode;
    public final ActivityHolder host;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                final MainActivity activity = (MainActivity) this.host;
                int initialIndex = MainActivity.INITIAL_INDEX;
                // findCachedView returns a plain View, so the cast expects dl_main to be a
                // DrawerLayout in this activity's layout.
                DrawerLayout layout = (DrawerLayout) activity.findCachedView(R.id.dl_main);
                // Looks up the drawer with gravity 5. A null result throws
                // IllegalArgumentException rather than ignoring the click; openDrawer does both.
                layout.openDrawer(Gravity.RIGHT);
                return;
            default:
                final WifiVpnResultActivity activity2 = (WifiVpnResultActivity) this.host;
                int flag = WifiVpnResultActivity.DEFAULT_FLAG;
                // The scan, back and result-native caches are each loaded with their own manager
                // passed as the cache argument, before the join ad is shown. No premium check is
                // made on this path.
                NativeAdManager nativeAdManager = NativeAdManager.INSTANCE;
                InterstitialAdManager resultCacheAd = NativeAdManager.resultCache;
                resultCacheAd.loadAd(activity2, WifiApp.adBean.getClScan(), resultCacheAd, WifiApp.remoteConfigReady, 0, true);
                InterstitialAdManager searchAd = NativeAdManager.searchCache;
                searchAd.loadAd(activity2, WifiApp.adBean.getClBack(), searchAd, WifiApp.remoteConfigReady, 0, true);
                AdManager resultNativeAd = NativeAdManager.resultNativeCache;
                resultNativeAd.loadAd(activity2, WifiApp.adBean.getClResultNative(), resultNativeAd, WifiApp.remoteConfigReady, 0, true);
                // The action handed to showAd is built on the same activity the ads were loaded
                // for.
                nativeAdManager.showAd(activity2, WifiApp.adBean.getClJoin(), NativeAdManager.joinCache, new WifiVpnResultActivity.MainOrVpnResultAction(activity2));
                return;
        }
    }

    public MainOrVpnResultClick(ActivityHolder host, int mode) {
        this.mode = mode;
        this.host = host;
    }
}
