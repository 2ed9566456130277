/*
 * Starts a new speed test from the game speed result screen without showing an interstitial. It
 * first asks the result native cache and the back interstitial cache in searchCache to load, so
 * the screens that follow have them on the way, then opens the speed screen.
 */
package app.click;

import android.content.Intent;
import android.view.View;

import com.zennora.channel.helper.analyzer.base.WifiApp;
import com.zennora.channel.helper.analyzer.ui.activity.WifiGameSpeedRActivity;
import com.zennora.channel.helper.analyzer.ui.activity.WifiSpeedActivity;

import app.ads.AdManager;
import app.ads.InterstitialAdManager;
import app.ads.NativeAdManager;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class GameSpeedRSpeedListener implements View.OnClickListener {
    public final WifiGameSpeedRActivity activity;

    public GameSpeedRSpeedListener(WifiGameSpeedRActivity wifiGameSpeedRActivity) {
        this.activity = wifiGameSpeedRActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AdManager resultNativeCache = NativeAdManager.resultNativeCache;
        resultNativeCache.loadAd(this.activity, WifiApp.adBean.getClResultNative(), resultNativeCache, WifiApp.remoteConfigReady, 0, true);
        InterstitialAdManager searchCache = NativeAdManager.searchCache;
        searchCache.loadAd(this.activity, WifiApp.adBean.getClBack(), searchCache, WifiApp.remoteConfigReady, 0, true);
        this.activity.startActivity(new Intent(this.activity, WifiSpeedActivity.class));
        // The result screen is not finished right away but from a coroutine in its own lifecycle
        // scope, so the coroutine is cancelled with it if the activity is destroyed first.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new WifiGameSpeedRActivity.DelayedFinishCoroutine(this.activity).run(continuation));
    }
}
