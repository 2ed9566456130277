/*
 * A singleton whose clear() empties the ad caches shared through NativeAdManager by nulling both
 * slots of each one: seven interstitial caches and five native caches.
 */
package cache;

import app.ads.AdManager;
import app.ads.InterstitialAdManager;
import app.ads.NativeAdManager;

/** Drops every cached ad held by NativeAdManager, interstitial and native alike. */
public final class InterstitialCache {
    public static final InterstitialCache instance = new InterstitialCache();

    private InterstitialCache() {
    }

    public void clear() {
        InterstitialAdManager[] interstitialCaches = {NativeAdManager.mainCache, NativeAdManager.resultCache,
                NativeAdManager.vHomeCache, NativeAdManager.vResultCache, NativeAdManager.searchCache,
                NativeAdManager.joinCache, NativeAdManager.pareCache};
        for (InterstitialAdManager cache : interstitialCaches) {
            // Both slots are cleared because each cache holds a primary and a secondary ad; the
            // cache objects themselves stay in place for later loads.
            cache.primaryAd = null;
            cache.secondaryAd = null;
        }
        AdManager[] nativeCaches = {NativeAdManager.mainNativeCache, NativeAdManager.resultNativeCache,
                NativeAdManager.vHomeNativeCache, NativeAdManager.vResultNativeCache, NativeAdManager.pareNativeCache};
        for (AdManager cache : nativeCaches) {
            cache.primaryAd = null;
            cache.secondaryAd = null;
        }
    }
}
