/*
 * Receives a native ad loaded by AdManager.loadAd and writes it back into that manager: it clears
 * the manager's loading flag, fills the slot chosen by fromRefresh along with its load time, and
 * passes the ad on to resultCallback.
 */
package app.ads;

import com.zennora.channel.helper.analyzer.data.ClAdData;

import com.google.android.gms.ads.nativead.NativeAd;

public final class AdLoadCallback implements NativeAd.OnNativeAdLoadedListener {
    public final ClAdData clAdData;
    public final boolean fromRefresh;
    public final AdManager adManager;

    public AdLoadCallback(ClAdData clAdData, boolean fromRefresh, AdManager adManager) {
        this.clAdData = clAdData;
        this.fromRefresh = fromRefresh;
        this.adManager = adManager;
    }

    /** Stores the ad in the slot the load was for, ends the load and tells the manager's listener. */
    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        adManager.loading = false;
        long currentTimeMillis = System.currentTimeMillis();
        // fromRefresh carries AdManager's secondary flag, and the time stored here is what
        // loadAd's 40-minute expiry compares against.
        if (fromRefresh) {
            adManager.secondaryAdTime = currentTimeMillis;
            adManager.secondaryAd = nativeAd;
        } else {
            adManager.primaryAdTime = currentTimeMillis;
            adManager.primaryAd = nativeAd;
        }
        if (adManager.resultCallback != null) {
            adManager.resultCallback.invoke(clAdData.getAdLoca(), false, nativeAd, fromRefresh);
        }
    }
}
